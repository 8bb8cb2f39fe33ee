package com.norlanex.rv.ui.myreverification.viewmodel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ViewModelRVReportListKeyProvider - provides the checked view model key of ViewModelRVReportList.
 */
public final class ViewModelRVReportListKeyProvider implements Provider {
	@Override
	public String get() {
		return getKey();
	}

	 /**
	    * Provides the internal ViewModel fully qualified Name
	    */
	public static String getKey() {
		// The key comes from ViewModelRVReportListClassName; renaming the view model means
		// updating that string.
		return Preconditions.checkNotNullFromProvides(ViewModelRVReportListClassName.getClassName());
	}
	
   
}
