/*
 * Supplies the fixed class name from EsimViewModelClassNames as an injectable String, null-checked
 * in the same way as a module provision.
 */
package com.norlanex.core.esim.viewmodel;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EsimViewModelClassNameFactory implements Provider<String> {
    @Override
    public String get() {
        return provideViewModelClassName();
    }

    public static String provideViewModelClassName() {
        return Preconditions.checkNotNullFromProvides(EsimViewModelClassNames.getViewModelClassName());
    }
}
