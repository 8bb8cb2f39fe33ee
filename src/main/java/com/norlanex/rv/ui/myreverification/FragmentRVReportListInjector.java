/*
 * Declares the single method through which FragmentRVReportList gets injected.
 */
package com.norlanex.rv.ui.myreverification;

/**
 *  FragmentRVReportList  fragment injector
 * 
 */
public interface FragmentRVReportListInjector{
	void injectFragment(FragmentRVReportList fragment);

}
