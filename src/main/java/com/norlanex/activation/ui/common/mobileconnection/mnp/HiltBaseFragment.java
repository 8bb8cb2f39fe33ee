/*
 * Fragment base that gets its dependencies through Hilt. On attach it wraps the host context and
 * checks that it is not being attached to a different activity. It then injects itself once,
 * through a component manager that is built lazily. Layout inflation and the default ViewModel
 * factory also go through Hilt's FragmentComponentManager and DefaultViewModelFactories. The
 * context wrapper and the injected flag are set on the first attach and never reset.
 */
package com.norlanex.activation.ui.common.mobileconnection.mnp;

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

abstract class HiltBaseFragment extends BaseFragment implements GeneratedComponentManager {
   private ContextWrapper contextWrapper;
   private boolean getContextFixEnabled;
   /**
    * Volatile so that the double-checked lazy creation in getComponentManager hands other threads
    * a fully built manager.
    */
   private volatile FragmentComponentManager componentManager;
   private final Object componentLock = new Object();
   private boolean injected = false;

   public final FragmentComponentManager getComponentManager() {
      if (this.componentManager == null) {
         Object lock = this.componentLock;
         synchronized(lock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   private void initContext() {
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         // Both fields are computed only on the first call, so later calls keep the wrapper bound
         // to the first base context.
         this.getContextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   protected void inject() {
      // The flag makes injection run once even when attach callbacks fire more than once.
      if (!this.injected) {
         this.injected = true;
         ((FragmentInjector)this.generatedComponent()).inject((MnpFragment) UnsafeCasts.unsafeCast(this));
      }

   }

   public Context getContext() {
      // After detach, super.getContext() is null, and null is returned unless the flag read in
      // initContext is set; otherwise the cached wrapper is returned.
      if (super.getContext() == null && !this.getContextFixEnabled) {
         return null;
      } else {
         this.initContext();
         return this.contextWrapper;
      }
   }

   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // Reattaching to another activity would leave the wrapper and component tied to the old one,
      // so checkState throws instead.
      boolean sameActivity = this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity;
      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContext();
      this.inject();
   }

   public void onAttach(Context context) {
      super.onAttach(context);
      this.initContext();
      this.inject();
   }

   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }
}
