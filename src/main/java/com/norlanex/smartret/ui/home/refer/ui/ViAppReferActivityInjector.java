package com.norlanex.smartret.ui.home.refer.ui;

// Injector for ViAppReferActivity
public interface ViAppReferActivityInjector {
  // Injects dependencies into the given 'ViAppReferActivity' type
  // injectable members.
  void inject(ViAppReferActivity viAppReferActivity);
  }
