/*
 * Presenter contract: attachView binds a screen and detachView releases it.
 */
package com.norlanex.core.base;

public interface MvpPresenter<V extends MvpView> {
    void attachView(V view);

    void detachView();
}
