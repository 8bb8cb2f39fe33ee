/*
 * Base presenter for activation screens; its constructor sets the inherited logger to one named
 * after the runtime subclass, so log lines show the concrete presenter.
 */
package com.norlanex.activation.ui.common;

import com.norlanex.core.base.BasePresenter;

import org.apache.log4j.Logger;

public class ActivationBasePresenter<V> extends BasePresenter implements ActivationPresenter<V> {
    public ActivationBasePresenter(){
        logger = Logger.getLogger(this.getClass());
    }
}
