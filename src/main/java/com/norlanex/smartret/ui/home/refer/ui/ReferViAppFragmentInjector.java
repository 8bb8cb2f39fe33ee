package com.norlanex.smartret.ui.home.refer.ui;

// Injector for ReferViAppFragment
public interface ReferViAppFragmentInjector {
  // Injects dependencies into the given 'ReferViAppFragment' type
  // injectable members.
  void inject(ReferViAppFragment referViAppFragment);
  }
