/*
 * A LinkedHashMap subclass with no members of its own, mapping Double keys to Recharge values in
 * insertion order.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge.Cart;

import com.norlanex.smartret.ui.home.vtopup.recharge.Recharge;

import java.util.LinkedHashMap;

class CartItemsFragment$1 extends LinkedHashMap<Double, Recharge>
{
}
