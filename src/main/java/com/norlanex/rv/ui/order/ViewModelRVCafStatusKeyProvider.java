package com.norlanex.rv.ui.order;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ViewModelRVCafStatusKeyProvider - provides the checked view model key of ViewModelRVCafStatus.
 */
public final class ViewModelRVCafStatusKeyProvider implements Provider {
	@Override
	public String get() {
		return getKey();
	}

	 /**
	    * Provides the internal ViewModel fully qualified Name
	    */
	public static String getKey() {
		// The key comes from ViewModelRVCafStatusClassName; renaming the view model means updating
		// that string.
		return Preconditions.checkNotNullFromProvides(ViewModelRVCafStatusClassName.getClassName());
	}
	
   
}
