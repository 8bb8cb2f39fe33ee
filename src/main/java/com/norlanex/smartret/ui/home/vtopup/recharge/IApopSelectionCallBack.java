/*
 * No-argument selection callback; extending Serializable lets implementations travel inside
 * serialized state.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge;

import java.io.Serializable;

public interface IApopSelectionCallBack extends Serializable{

     void onApopSelected();
}
