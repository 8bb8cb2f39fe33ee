package com.norlanex.smartret.ui.home.refer.ui;

// Injector for ReferWhatsappBotFragment
public interface ReferWhatsappBotFragmentInjector {
  // Injects dependencies into the given 'ReferWhatsappBotFragment' type
  // injectable members.
  void inject(ReferWhatsappBotFragment referWhatsappBotFragment);
  }
