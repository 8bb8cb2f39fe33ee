/*
 * An ImageView that shows loading_image spinning with rotate_animation. Every constructor chains
 * to the four-argument one, which starts the rotation at creation. setVisibility then restarts the
 * animation whenever the view becomes visible and clears it for any other visibility.
 */
package com.ralnonex.tvsdk.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ralnonex.tvsdk.R;

@SuppressLint("AppCompatCustomView")
public class LoadingProgressBar extends ImageView {
    public LoadingProgressBar(Context context) {
        this(context, null);
    }

    public LoadingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup();
    }

    private void setup() {
        this.setImageResource(R.drawable.loading_image);
        this.startAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.rotate_animation));
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The animation is reloaded rather than resumed, so it starts from the beginning each
        // time; INVISIBLE and GONE both stop it.
        if (visibility == View.VISIBLE) {
            this.startAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.rotate_animation));
        } else {
            this.clearAnimation();
        }
    }
}
