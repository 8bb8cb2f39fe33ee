package com.norlanex.activation.ui.ekyc.numberemailvalidation;

/**
 * Injection interface for FragmentAlternateNumEmailValidationEkyc.
 */
public interface AlternateNumEmailValidationEkycInjector {
    /** Inject members into FragmentAlternateNumEmailValidationEkyc. */
    void injectFragment(FragmentAlternateNumEmailValidationEkyc fragment);
}
