package com.norlanex.simexmodule.ui.transactiondetails;

import dagger.internal.d_2;

import javax.inject.a_2;

public final class ViewModelClassNameProvider implements a_2 {
    /**
     * Returns the ViewModelClassName string after passing it through d_2.d.
     */
    public static String get() {
        return d_2.d(ViewModelClassName.viewModelClassName());
    }
}
