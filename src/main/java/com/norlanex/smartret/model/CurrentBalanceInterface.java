/*
 * Callback through which an implementer receives a current balance as a string.
 */
package com.norlanex.smartret.model;

public interface CurrentBalanceInterface {

    void setCurrentBal(String currentBal);
}
