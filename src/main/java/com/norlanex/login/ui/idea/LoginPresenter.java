/*
 * Adds no members; LoginActivity uses only the inherited attachView and detachView.
 */
package com.norlanex.login.ui.idea;

import com.norlanex.core.base.BasePresenter;
import com.norlanex.core.base.MvpView;

class LoginPresenter<V extends MvpView> extends BasePresenter<V> {
}
