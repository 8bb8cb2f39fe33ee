/*
 * Empty Serializable type with no fields, so its instances carry no data.
 */
package com.norlanex.simexlib.idea.model.nonekyc;

import java.io.Serializable;

public class SimexErrorHandler implements Serializable {
}
