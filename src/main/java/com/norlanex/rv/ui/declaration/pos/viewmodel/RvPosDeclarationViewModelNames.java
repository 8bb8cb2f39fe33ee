/*
 * Holds the POS declaration view model's class name as a fixed string.
 */
package com.norlanex.rv.ui.declaration.pos.viewmodel;

public final class RvPosDeclarationViewModelNames {
  public static String viewModelClassName() {
    return "com.norlanex.rv.ui.declaration.pos.viewmodel.ViewModelRVPosDeclaration";
  }
}
