/*
 * Shows a reward screen with two exits. The close icon finishes with no result set, and the
 * rewards button sets resultCode first, so the caller can tell the two apart.
 */
package com.norlanex.smartret.ui.upi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.norlanex.core.base.BaseActivity;
import com.norlanex.smartret.R;

public class MysteryRewardActivity extends BaseActivity {

    /**
     * This field is public, static and not final, so the caller compares against it directly, and
     * any change here changes what the rewards button returns.
     */
    public static int resultCode = 1269;

    private ImageView scratchCardImage;
    private ImageView closeImage;
    private Button rewardsButton;


    private void initViews() {
        scratchCardImage = findViewById(R.id.img_scratch_card);
        closeImage = findViewById(R.id.close);
        rewardsButton = findViewById(R.id.button_go_rewards);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rewardsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setResult has to run before finish so that the caller receives this code.
                MysteryRewardActivity.this.setResult(resultCode);
                finish();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, or findViewById returns null and attaching the
        // listeners throws.
        setContentView(R.layout.layout_mystery_rewards);
        initViews();
    }
}
