/*
 * Base presenter that holds at most one view between attachView and detachView. getView returns
 * null once the view is detached, so subclasses check isViewAttached before using it.
 */
package com.norlanex.core.base;

import org.apache.log4j.Logger;

public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {
    private V view;
    protected Logger logger;

    @Override
    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    @Override
    public void attachView(V mvpView) {
        this.view = mvpView;
    }

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Please call Presenter.onAttach(MvpView) before" + " requesting data to the Presenter");
        }
    }
}
