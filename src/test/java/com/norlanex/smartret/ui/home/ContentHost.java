package com.norlanex.smartret.ui.home;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.norlanex.core.base.BaseActivity;
import com.norlanex.smartret.R;

/**
 * Test host for the home screens while HomeActivity is out of the build: a BaseActivity with the
 * content container, content_main_db, that the screens open each other in.
 */
public class ContentHost extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.content_main_db);
        setContentView(content);
    }
}
