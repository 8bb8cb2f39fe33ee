/*
 * Supplies Hilt dependency injection to the MSISDN fragment. It wraps the fragment's context and
 * layout inflater with its component manager, injects the fragment once on first attach, and
 * routes ViewModel creation through Hilt's default factory. The context wrapper and the component
 * manager are each created lazily and then reused. The Activity overload of onAttach checks that
 * any existing wrapper belongs to the same activity, so the fragment cannot be reattached to a
 * different activity.
 */
package com.norlanex.activation.ui.common.mobileconnection.posttopre.msisdn;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.norlanex.core.base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class PostToPreMsisdnBaseFragment extends BaseFragment implements GeneratedComponentManager {
    private ContextWrapper contextWrapper;
    private boolean contextDisabled = false;

    /**
     * The wrapper is created only once, and the FragmentGetContextFix flag is read at that same
     * moment from the same base context.
     */
    private void attachContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());

        }
    }

    // Lazily initialized in getComponentManager().
    private volatile FragmentComponentManager componentManager;

    // The lock for making sure componentManager is only initialized once.
    private final Object componentManagerLock = new Object();

    /**
     * Double-checked locking: the volatile read avoids locking once the manager is set, and the
     * second check inside the lock stops two threads from each creating one.
     */
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Subclasses may override this to supply another manager; getComponentManager calls it at most
     * once.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Set before inject runs, so a later onAttach never injects a second time.
     */
    private boolean injected = false;

    /**
     * Injects the Fragment if it hasn't been injected yet.
     */
    protected void injectIfNeeded() {
        // The component is cast to PostToPreMsisdnInjector and this instance to
        // PostToPreMsisdnFragment, so the concrete object must be that fragment.
        if (!injected) {
            injected = true;
            ((PostToPreMsisdnInjector) generatedComponent()).inject(((PostToPreMsisdnFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public Context getContext() {
        // Returns null while detached, unless the fix flag is disabled, in which case a wrapper
        // created earlier is still returned.
        if (super.getContext() == null && !contextDisabled) {
            return null;
        }
        attachContextWrapper();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachContextWrapper();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a wrapped context lets views inflated by this fragment reach
        // the same component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A wrapper created earlier must belong to the same activity.
        ContextWrapper topLevelContextWrapper = contextWrapper;
        Preconditions.checkState(
                topLevelContextWrapper == null || FragmentComponentManager.findActivity(topLevelContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        attachContextWrapper();
        injectIfNeeded();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so ViewModels obtained from this fragment can be built through
        // Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
