/*
 * Serializable callback with a single no-argument, no-result notification method.
 */
package com.norlanex.recharge.ui.interfacelist;

import java.io.Serializable;

public interface IRechargeApopSelectionCallBack extends Serializable {
    void onApopSelected();
}
