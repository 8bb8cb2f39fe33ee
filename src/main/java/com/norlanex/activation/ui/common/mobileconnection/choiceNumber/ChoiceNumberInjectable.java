/*
 * The generated component is cast to this type to inject ChoiceNumberFragment fields.
 */
package com.norlanex.activation.ui.common.mobileconnection.choiceNumber;

public interface ChoiceNumberInjectable {
    void inject(ChoiceNumberFragment choiceNumberFragment);
}
