package com.norlanex.login.ui.idea;

import com.norlanex.core.base.BasePresenter;

/**
 * Adds nothing to BasePresenter. LoginActivity uses it only for attach and detach.
 */
class LoginPresenter<V> extends BasePresenter<V> {
}
