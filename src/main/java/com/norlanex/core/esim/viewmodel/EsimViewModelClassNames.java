/*
 * Returns the fully qualified class name of the eSIM view model as a fixed string.
 */
package com.norlanex.core.esim.viewmodel;

public final class EsimViewModelClassNames {
    public static String getViewModelClassName() {
        return "com.norlanex.core.esim.viewmodel.ESIMViewModel";
    }
}
