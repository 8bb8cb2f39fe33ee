package com.norlanex.rv.ui.ekyc.pos;

/**
 *  Entry point of the generated component that injects FragmentPosBiometricRV.
 */
public interface FragmentPosBiometricRVInjector{
	/**
	 * Implemented by the generated component; the base class casts generatedComponent() to this
	 * type.
	 */
	void injectFragment(FragmentPosBiometricRV fragment);

}
