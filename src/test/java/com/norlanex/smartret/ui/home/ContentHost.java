package com.norlanex.smartret.ui.home;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.norlanex.core.base.BaseActivity;
import com.norlanex.smartret.R;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Test host for the home screens while HomeActivity is out of the build: a BaseActivity with the
 * content container, content_main_db, that the screens open each other in. Like HomeActivity it
 * has an activity component, so Hilt fragments can be opened in it.
 */
public class ContentHost extends BaseActivity implements GeneratedComponentManager<Object> {
    private ActivityComponentManager componentManager;

    @Override
    public Object generatedComponent() {
        if (componentManager == null) {
            componentManager = new ActivityComponentManager(this);
        }
        return componentManager.generatedComponent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.content_main_db);
        setContentView(content);
    }
}
