package com.norlanex.rv.ui.ekyc.pos;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ViewModelPosBiometricRVKeyProvider - provides the checked view model key of ViewModelPosBiometricRV.
 */
public final class ViewModelPosBiometricRVKeyProvider implements Provider {
	@Override
	public String get() {
		return getKey();
	}

	 /**
	    * Provides the internal ViewModel fully qualified Name
	    */
	public static String getKey() {
		// The key comes from ViewModelPosBiometricRVClassName; renaming the view model means
		// updating that string.
		return Preconditions.checkNotNullFromProvides(ViewModelPosBiometricRVClassName.getClassName());
	}
	
   
}
