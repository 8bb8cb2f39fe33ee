/*
 * A MutableLiveData that delivers each value set through it at most once. setValue raises a shared
 * pending flag, and every observer passed to observe is wrapped so it runs only if it atomically
 * clears that flag.
 */
package com.norlanex.activation.ui.common.mobileconnection

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> :MutableLiveData<T>() {

    private val pendingIndicator = AtomicBoolean(false)

    override fun setValue(value: T?) {
        // The flag is raised before super.setValue so that the dispatch this call triggers already
        // sees the value as pending.
        pendingIndicator.set(true)
        super.setValue(value)
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T?>) {

        if(hasActiveObservers()) {

        }

        // Deliver each value only once, to whichever observer sees it first
        super.observe(owner, Observer<T?> {
            if (pendingIndicator.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        })

    }

}
