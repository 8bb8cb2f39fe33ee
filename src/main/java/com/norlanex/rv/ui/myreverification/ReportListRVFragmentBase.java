package com.norlanex.rv.ui.myreverification;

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

/**
 * Hilt base of FragmentRVReportList. Wraps the fragment context with the fragment component and
 * injects the fragment when it is attached.
 */
public abstract class ReportListRVFragmentBase extends BaseFragment implements GeneratedComponentManager {

	// Context wrapper that carries the fragment component; created on the first attach.
	private ContextWrapper componentContext;

	// When set, getContext() returns the wrapper even when the fragment has no context.
	private boolean disableGetContext;

	// Holds the generated component used for injection; created lazily.
	private volatile FragmentComponentManager componentManager;

	// Guards the lazy creation of componentManager.
	private final Object componentLock = new Object();

	// Injection runs only once.
	private boolean injected = false;

	/**
	 * Runs once: later calls keep the first wrapper and the flag read alongside it, even across
	 * re-attaches.
	 */
	private void initializeComponentContext() {
		if (componentContext == null) {
			componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	/**
	 * Returns the component manager which contains a reference to the Hilt generated component.
	 * @return the FragmentComponentManager
	 */
	public final FragmentComponentManager componentManager() {
		// Double-checked locking: volatile publishes a fully built manager to the unlocked read,
		// and the recheck under the lock prevents a second one.
		if (componentManager == null) {
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	/**
	 * Injects this fragment through the generated component, once.
	 */
	protected void inject() {
		// The flag is set before the call, so a re-entrant inject() during injection does nothing.
		if (!injected) {
			injected = true;
			((FragmentRVReportListInjector)generatedComponent()).injectFragment(UnsafeCasts.<FragmentRVReportList>unsafeCast(this));
			
		}
	}

	/**
	 * Returns the wrapped context, or null when the fragment has no context and the fix is not disabled.
	 */
	@Override
	public Context getContext() {
		// disableGetContext is only set when the wrapper is created, so before the first attach a
		// missing host context always yields null.
		if (super.getContext() == null && !disableGetContext) {
			return null;
		}
		initializeComponentContext();
		return componentContext;
	}

	/**
	 * Called when the fragment is attached to its context.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Both onAttach overloads run these steps; the once-only guards make a second run a no-op.
		initializeComponentContext();
		inject();
	}

	/**
	 * Returns an inflater whose context is wrapped with the fragment component.
	 */
	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// A new wrapper is made per call, so views inflated through this inflater resolve the
		// fragment component.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	/**
	 * Called when the fragment is attached to its activity. Fails if the fragment was already
	 * wrapped for a different activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// A retained fragment must not be attached to a different activity.
		ContextWrapper wrappedContext = componentContext;
		// Null means there was no earlier attach to compare; otherwise the wrapped activity must
		// be the same instance, compared by reference.
		boolean isWrappingSamePassedActivity = wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity;
		Preconditions.checkState(
				isWrappingSamePassedActivity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

		initializeComponentContext();
		inject();
	}

	/**
	 * Creates the component manager for this fragment.
	 */
	protected FragmentComponentManager createComponentManager() {
		// Reached through componentManager() only while the field is null, under componentLock.
		return new FragmentComponentManager(this);
	}

	/**
	 * Wraps the default factory so that Hilt view models can be created for this fragment.
	 */
	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	/**
	 * Creates the component manager on first use, so inject() works before anything else touches
	 * it.
	 */
	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}
}
