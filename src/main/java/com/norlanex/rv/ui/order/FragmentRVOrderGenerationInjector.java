package com.norlanex.rv.ui.order;

/**
 *  Entry point of the generated component that injects FragmentRVOrderGeneration.
 */
public interface FragmentRVOrderGenerationInjector{
	/**
	 * Implemented by the generated component; the base class casts generatedComponent() to this
	 * type.
	 */
	void injectFragment(FragmentRVOrderGeneration fragment);

}
