/*
 * Serializable type with no fields or methods of its own.
 */
package com.norlanex.recharge.data.models;

import java.io.Serializable;

public final class RechargeParameters implements Serializable {
}
