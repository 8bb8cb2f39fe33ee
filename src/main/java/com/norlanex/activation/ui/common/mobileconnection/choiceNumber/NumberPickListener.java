/*
 * Receives the number a dialog picked; the flag is true for prime or priced picks.
 */
package com.norlanex.activation.ui.common.mobileconnection.choiceNumber;

import com.norlanex.activation.model.VILMSISDNSearchResult;

public interface NumberPickListener {

    void onNumberSelected(VILMSISDNSearchResult number, boolean isSpecialVanity);
}
