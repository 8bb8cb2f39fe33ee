/*
 * Provides dependency-injection plumbing for CafStatusFragment. It holds a
 * FragmentComponentManager created lazily under a lock, a component-backed ContextWrapper served
 * by getContext and the layout inflater, and Hilt's ViewModel factory wrapped around the default
 * one. Each onAttach overload first builds the wrapper and then injects the fragment once through
 * CafStatusFragmentInjector on the component object. Because the wrapper is kept per instance,
 * attaching the same instance to a different activity is rejected.
 */
package com.norlanex.activation.ui.dkyc.fn.caf;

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

abstract class CafStatusBaseFragment extends BaseFragment implements GeneratedComponentManager {
   private ContextWrapper contextWrapper;
   private boolean disableGetContextFix;
   /**
    * Volatile so that the unlocked first check in getComponentManager reads a fully built manager
    * written by another thread.
    */
   private volatile FragmentComponentManager componentManager;
   private final Object componentLock = new Object();
   /**
    * Both onAttach overloads call inject, and this flag keeps the injector from running a second
    * time.
    */
   private boolean injected = false;

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   public final FragmentComponentManager getComponentManager() {
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            // The second check inside the lock stops two threads that both saw null from creating
            // two managers.
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   protected void inject() {
      if (!this.injected) {
         // The flag is set before injecting, so a re-entrant call during injection returns early.
         this.injected = true;
         ((CafStatusFragmentInjector) this.generatedComponent()).inject((CafStatusFragment) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   @Override
   public Context getContext() {
      // With no host context this returns null. If the fix is reported disabled, it returns the
      // wrapper created at attach instead.
      if (super.getContext() == null && !this.disableGetContextFix) {
         return null;
      } else {
         this.injectIfNecessary();
         return this.contextWrapper;
      }
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // The inflater is cloned onto the component-backed wrapper, so views inflated for this
      // fragment see that context instead of the bare activity.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.injectIfNecessary();
      this.inject();
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper currentWrapper = this.contextWrapper;
      // A second attach is allowed only if the existing wrapper resolves to the same activity.
      // Otherwise the state check fails.
      Preconditions.checkState(currentWrapper == null || FragmentComponentManager.findActivity(currentWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.injectIfNecessary();
      this.inject();
   }

   private void injectIfNecessary() {
      // The wrapper and the flag are computed once, on the first onAttach or getContext call, from
      // the host context at that moment.
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hilt's fragment factory is layered over the default, so ViewModelProvider(this) in the
      // subclass goes through it.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }
}
