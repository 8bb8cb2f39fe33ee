package com.norlanex.smartret.ui.home.refer.ui;

// Injector for ReferJobEducationFragment
public interface ReferJobEducationFragmentInjector {
  // Injects dependencies into the given 'ReferJobEducationFragment' type
  // injectable members.
  void inject(ReferJobEducationFragment referJobEducationFragment);
  }
