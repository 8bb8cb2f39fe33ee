/*
 * Welcome screen that collects a referral code and passes it to AnalyticsClient. onCreate clears
 * the first-install flag, keeps the profile id from the intent and builds the views. A code stored
 * under "referrer" is prefilled and locked, the skip button is hidden and proceed is enabled at
 * once. Otherwise the field is editable and proceed stays disabled until the trimmed text reaches
 * minCodeLength. Proceed initialises the analytics client and then records the referral.
 */
package com.jalrilin.analytics;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrilin.analytics.exception.AnalyticsMetadataNotFoundException;
import com.jalrilin.analytics.exception.AnalyticsPermissionsNotSatisfied;

public class WelcomeReferralActivity extends AppCompatActivity {

    /**
     * Minimum trimmed length, 6, that enables the proceed button.
     */
    private int minCodeLength = 6;
    private String referralCode, uniqueProfileId;

    private void setupViews() {
        Button skipBtn = (Button) findViewById(R.id.btn_skip);
        Button proceedBtn = (Button) findViewById(R.id.btn_proceed);
        EditText referralCodeEditText = (EditText) findViewById(R.id.et_referral_code);
        TextView welcomeLabel = (TextView) findViewById(R.id.tv_welcome_lbl);
        String welcomeMsg = PrefsStore.getString(this, "message_welcome", "");
        welcomeLabel.setText(welcomeMsg.equalsIgnoreCase("") ? getString(R.string.welcome_to_refferel) : welcomeMsg);

        // Holds the stored code, so a prefilled entry is what proceed sends even though the
        // watcher never fires for it.
        referralCode = PrefsStore.getString(this, "referrer", "");
        {
            if (!referralCode.equalsIgnoreCase(""))
                referralCodeEditText.setText(PrefsStore.getString(this, "referrer", ""));
        }
        // Skip is offered only when no referral code is stored.
        skipBtn.setVisibility(referralCode.length() > 0 ? View.GONE : View.VISIBLE);

        // A prefilled field is disabled with the cursor at its end; an empty one gets focus and
        // waits for input.
        if (referralCodeEditText.getText().toString().length() != 0) {
            referralCodeEditText.setEnabled(false);
            referralCodeEditText.setSelection(referralCodeEditText.getText().length());
            proceedBtn.setClickable(true);
            proceedBtn.setEnabled(true);
        } else {
            referralCodeEditText.requestFocus();
            referralCodeEditText.setEnabled(true);
            proceedBtn.setClickable(false);
            proceedBtn.setEnabled(false);
        }

        // Added after the prefill, so setText above does not trigger it.
        referralCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example " abc123 " trims to six characters and enables proceed, while
                // "abc12" keeps it disabled.
                if (s.toString().trim().length() >= minCodeLength) {
                    // The trimmed text is stored, matching the length check above.
                    referralCode = s.toString().trim();
                    proceedBtn.setClickable(true);
                    proceedBtn.setEnabled(true);
                } else {
                    proceedBtn.setClickable(false);
                    proceedBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        proceedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Called only for its side effect of setting up the client; either exception
                    // is printed and setReferral still runs.
                    AnalyticsClient.getInstance(WelcomeReferralActivity.this);
                } catch (AnalyticsMetadataNotFoundException e) {
                    e.printStackTrace();
                } catch (AnalyticsPermissionsNotSatisfied analyticsPermissionsNotSatisfied) {
                    analyticsPermissionsNotSatisfied.printStackTrace();
                }

                // The check uses the raw field text, while the value sent is the trimmed code kept
                // by the watcher or the prefilled code.
                if(!referralCodeEditText.getText().toString().equals(""))
                    AnalyticsClient.setReferral(WelcomeReferralActivity.this, referralCode, uniqueProfileId, false);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_screen);

        // Cleared as soon as this screen opens, whatever the user chooses.
        PrefsStore.setFirstInstall(this, false);
        uniqueProfileId = getIntent().getStringExtra("UNIQUE_PROFILE_ID");
        setupViews();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads stored preferences and rebinds the same views; uniqueProfileId keeps the value
        // read in onCreate.
        setupViews();
    }
}
