/*
 * Injection entry point; BottomSheetCountrySelectionHiltFragment casts its component to this type
 * to inject the sheet.
 */
package com.norlanex.recharge.ui.planselectionstep1.state;

public interface BottomSheetCountrySelectionInjector {
    void injectBottomSheet(BottomSheetCountrySelectionIR frag);
}
