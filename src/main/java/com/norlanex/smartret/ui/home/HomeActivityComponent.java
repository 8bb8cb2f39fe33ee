package com.norlanex.smartret.ui.home;

import com.norlanex.razorpay.ui.view.RazorpayActivityInjector;
import com.norlanex.simexmodule.storyboard.SimexMainActivityInjector;
import com.norlanex.smartret.ui.home.refer.ui.ViAppReferActivityInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

// Activity-level component gathering the injectors of all activities.
public abstract class HomeActivityComponent implements com.garrevia.GarreViaActivityInjector,
        RazorpayActivityInjector, com.norlanex.recharge.RechargeActivityInjector,
        com.norlanex.rv.ui.RvActivityInjector, SimexMainActivityInjector, ActivityInjector,
        ViAppReferActivityInjector, com.evlatix.EVerificationInjector,
        dagger.hilt.android.components.ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
