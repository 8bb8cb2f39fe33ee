/*
 * Injection hook for DocumentNocPoiDeathCertFragmentAct, called once from its base class.
 */
package com.norlanex.activation.ui.documentdetails;

public interface DocumentNocPoiDeathCertFragmentEntryPoint {

    void inject(DocumentNocPoiDeathCertFragmentAct fragment);
}
