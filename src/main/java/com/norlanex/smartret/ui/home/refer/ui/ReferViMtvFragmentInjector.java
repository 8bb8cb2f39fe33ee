package com.norlanex.smartret.ui.home.refer.ui;

// Injector for ReferViMtvFragment
public interface ReferViMtvFragmentInjector {
  // Injects dependencies into the given 'ReferViMtvFragment' type
  // injectable members.
  void inject(ReferViMtvFragment referViMtvFragment);
  }
