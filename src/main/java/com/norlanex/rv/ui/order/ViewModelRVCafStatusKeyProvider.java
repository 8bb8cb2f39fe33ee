package com.norlanex.rv.ui.order;

import dagger.internal.Preconditions;

import javax.inject.a_2;

/**
 * ViewModelRVCafStatusKeyProvider - provides the checked view model key of ViewModelRVCafStatus.
 */
public final class ViewModelRVCafStatusKeyProvider implements a_2 {
	 /**
	    * Provides the internal ViewModel fully qualified Name
	    */
	public static String getKey() {
		// The key comes from ViewModelRVCafStatusClassName; renaming the view model means updating
		// that string.
		return Preconditions.d(ViewModelRVCafStatusClassName.getClassName());
	}
	
   
}
