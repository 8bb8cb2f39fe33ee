/*
 * An empty HashMap subclass that maps Double keys to Recharge values.
 */
package com.norlanex.smartret.ui.home.vtopup.choice_recharge;

import com.norlanex.smartret.ui.home.vtopup.recharge.Recharge;

import java.util.HashMap;

class ChoiceRechargeAdapter$1 extends HashMap<Double, Recharge> {
}
