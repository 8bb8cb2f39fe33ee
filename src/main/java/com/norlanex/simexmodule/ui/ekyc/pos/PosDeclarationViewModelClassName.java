/*
 * Returns a fixed string naming the PosDeclarationViewModel class by its full package path.
 */
package com.norlanex.simexmodule.ui.ekyc.pos;

public final class PosDeclarationViewModelClassName {
  public static String getClassName() {
    return "com.norlanex.simexmodule.ui.ekyc.pos.PosDeclarationViewModel";
  }
}
