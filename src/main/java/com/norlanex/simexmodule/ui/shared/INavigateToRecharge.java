/*
 * Serializable single-action callback, so it can be passed inside a Bundle.
 */
package com.norlanex.simexmodule.ui.shared;

import java.io.Serializable;

public interface INavigateToRecharge extends Serializable {
  void navigateToRecharge();
}
