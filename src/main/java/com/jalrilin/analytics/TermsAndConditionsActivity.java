/*
 * Shows one of two stored texts with a matching title, chosen by the integer pageContent extra;
 * the close image finishes the activity.
 */
package com.jalrilin.analytics;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class TermsAndConditionsActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView closeImage;
    public TextView contentView, titleView;
    public int pageType;
    public String pageContent = "";

    private void bindViews(){
        closeImage = (ImageView) findViewById(R.id.img_close);
        contentView = (TextView) findViewById(R.id.tv_pageContent);
        titleView = (TextView) findViewById(R.id.tv_pageTitle);
        closeImage.setOnClickListener(this);
        // Without the extra, pageType stays 0.
        if(getIntent().hasExtra("pageContent")) {
            pageType = getIntent().getIntExtra("pageContent", 0);
        }
        // 1 shows terms and conditions, 2 shows how invites work; any other value leaves the title
        // as laid out and the content empty.
        switch (pageType){
            case 1:
                titleView.setText(getResources().getString(R.string.termsAndConditions));
                pageContent = PrefsStore.getString(TermsAndConditionsActivity.this, "terms_and_conditions",  "");
                break;
            case 2:
                titleView.setText(getResources().getString(R.string.howInviteWorks));
                pageContent = PrefsStore.getString(TermsAndConditionsActivity.this, "how_invite_works",  "");
                break;
        }
        contentView.setText(pageContent);
    }

    @Override
    public void onClick(View view) {
        // Compared by reference, so only the bound close image ends the screen.
        if(view == closeImage)
            finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_and_condiions);
        bindViews();
    }
}
