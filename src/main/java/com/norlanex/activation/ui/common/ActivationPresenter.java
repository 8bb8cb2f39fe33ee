/*
 * Presenter contract for activation screens; it declares no members of its own beyond
 * MvpPresenter.
 */
package com.norlanex.activation.ui.common;

import com.norlanex.core.base.MvpPresenter;

public interface ActivationPresenter<V> extends MvpPresenter {

}
