/*
 * Hilt base layer under the step-one MVI fragment. On attach it wraps the host context, then gets
 * the component from a lazily created, lock-guarded FragmentComponentManager and injects the
 * concrete FragmentRechargePlanStepOne through FragmentRechargePlanStepOneInjector. getContext and
 * the layout inflater both hand out wrapped contexts tied to this fragment. Both onAttach
 * overloads call injection, and a flag keeps it to one run. The default ViewModel factory is
 * passed through Hilt's fragment factory.
 */
package com.norlanex.recharge.ui.planselectionstep1;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.norlanex.core.base.mvibase.BaseMVIFragment;
import com.norlanex.core.base.mvibase.MviIntent;
import com.norlanex.core.base.mvibase.ViewState;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

/* Hilt base for FragmentRechargePlanStepOne: wraps the context and injects the fragment once. */
public abstract class PlanStepOneHiltFragment<Intent extends MviIntent, State extends ViewState>
        extends BaseMVIFragment<Intent, State> implements GeneratedComponentManager {

    /**
     * Null until the first initComponentContext call; only assigned while null, so the first host
     * context seen stays wrapped for the fragment's lifetime.
     */
    private ContextWrapper componentContext;

    /**
     * Captured together with componentContext; while false, getContext returns null whenever the
     * fragment has no host context.
     */
    private boolean getContextFixDisabled;

    /**
     * Volatile so the unlocked first check in componentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager cachedComponentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Set before the injector call and never reset, so a second onAttach skips injection.
     */
    private boolean injected = false;

    /**
     * Both values come from super.getContext(), the raw host context, so this must run after
     * super.onAttach has set it.
     */
    private void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking: the outer check skips the lock once the manager exists; the inner
     * check stops two threads that both saw null from each creating a manager.
     */
    public final FragmentComponentManager componentManager() {
        if (this.cachedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = createComponentManager();
                }
            }
        }
        return this.cachedComponentManager;
    }

    /**
     * Hook called at most once per instance, from inside componentManager's lock.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }


    protected void injectFragment() {
        // Precondition: this instance must be a FragmentRechargePlanStepOne and the component must
        // implement FragmentRechargePlanStepOneInjector, or the casts throw ClassCastException.
        if (!this.injected) {
            this.injected = true;
            ((FragmentRechargePlanStepOneInjector) generatedComponent()).injectFragmentRechargePlanStepOne((FragmentRechargePlanStepOne) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // With no host context this returns null unless the fix flag is disabled; when disabled,
        // the check is skipped and the wrapper already built, if any, is returned.
        if (super.getContext() == null && !this.getContextFixDisabled) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first so super.getContext() is non-null when the wrapper is built.
        super.onAttach(context);
        initComponentContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The clone carries a wrapper around the inflater, so views inflated for this fragment get
        // a context tied to it.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Once a wrapper exists, the activity found beneath it must be the one now passed in;
        // re-attaching to a different activity makes checkState throw with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectFragment();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the inherited factory to Hilt's fragment factory, which is returned instead.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // The first call here creates the component manager.
        return componentManager().generatedComponent();
    }
}
