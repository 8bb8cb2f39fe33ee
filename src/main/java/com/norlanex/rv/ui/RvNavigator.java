/*
 * Navigation contract: route changes, going back, and opening the POS declaration screen.
 */
package com.norlanex.rv.ui;

public interface RvNavigator {
    void navigateTo(String route, boolean storeFlow);
    void goBack();

    void showPosDeclaration();
}
