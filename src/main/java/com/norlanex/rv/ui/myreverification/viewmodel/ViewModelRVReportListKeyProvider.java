package com.norlanex.rv.ui.myreverification.viewmodel;

import dagger.internal.Preconditions;

import javax.inject.a_2;

/**
 * ViewModelRVReportListKeyProvider - provides the checked view model key of ViewModelRVReportList.
 */
public final class ViewModelRVReportListKeyProvider implements a_2 {
	 /**
	    * Provides the internal ViewModel fully qualified Name
	    */
	public static String getKey() {
		// The key comes from ViewModelRVReportListClassName; renaming the view model means
		// updating that string.
		return Preconditions.d(ViewModelRVReportListClassName.getClassName());
	}
	
   
}
