/*
 * Shows a referral screen that loads a list of referral apps from the server, fills a spinner with
 * them and renders a QR code for the selected app's link with its logo drawn in the centre.
 * onCreate binds views, then requests app details; handleDetailsResponse passes the apps array to
 * parseApps, which adds up download totals, builds per-app count rows and wires the spinner. Each
 * spinner selection starts a QrCodeTask and writes the app id, referral code and referral text to
 * PrefsStore. sendSms later reads the app id and referral code back to request an SMS invite for a
 * phone number typed on the scan tab. A radio group switches between the scan layout and the
 * downloads layout, which is replaced by an empty-invite layout while the total is zero.
 */
package com.jalrilin.analytics;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityQRCodeGeneration extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private static final String TAG = ActivityQRCodeGeneration.class.getName();
    /**
     * Retained bitmap field; the task below sets the image view directly and does not write here.
     */
    Bitmap qrBitmap;
    /**
     * Filled only by parseApps and shared as the backing list of the spinner adapter, so entries
     * must not be removed while the spinner shows them.
     */
    ArrayList<AppItem> apps = new ArrayList<>();
    private RadioGroup tabGroup;
    private RadioButton scanRadio, downloadsRadio;
    private LinearLayout scanLayout, downloadsLayout, emptyInviteLayout, downloadCountLayout;
    EditText msisdnInput;
    private EditText secondMsisdnInput;
    private Button submitButton, submitSecondButton;
    TextView totalDownloadText;
    private TextView termsTextView, howWorksTextView, referralIdTextView;
    ImageView qrImageView;
    /**
     * Sum of every app's download_count, added up in parseApps; onCheckedChanged compares it with
     * zero to choose between the downloads layout and the empty-invite layout.
     */
    private int totalDownloads = 0;
    private int selectedTabColor, unselectedTabColor;
    private Spinner refLinksSpinner;
    /**
     * Shows the referral label only when a non-empty string is stored under the same key
     * onItemSelected writes the referral text to, and hides it otherwise.
     */
    private void updateReferralLabel(){
        if (!PrefsStore.getString(this, "", "").isEmpty()) {
            referralIdTextView.setVisibility(View.VISIBLE);
            referralIdTextView.setText(PrefsStore.getString(this, "", ""));
        } else{
            referralIdTextView.setVisibility(View.GONE);
        }
    }
    /**
     * Each element must carry all seven string keys; getString throws JSONException on a missing
     * key, and that exception reaches the catch in handleDetailsResponse. download_count must also
     * parse as a decimal integer.
     */
    private void parseApps(final JSONArray apps) throws JSONException {
        for (int i = 0; i < apps.length(); i++) {
            JSONObject jsonObject = apps.getJSONObject(i);

            this.apps.add(new AppItem(jsonObject.getString("app_id"), jsonObject.getString("app_name"), jsonObject.getString("link"), jsonObject.getString("download_count"), jsonObject.getString("referral_id"), jsonObject.getString("referral_text"), jsonObject.getString("logo")));
            // Running total, for example counts "3" and "5" give "Total Download : 8".
            totalDownloads += Integer.parseInt(jsonObject.getString("download_count"));
        }
        totalDownloadText.setText("Total Download : " + totalDownloads);

        showDownloadCounts();
        // The adapter wraps this.apps directly, so spinner positions match list indices.
        ItemSpinnerAdapter dataAdaterHRV = new ItemSpinnerAdapter(this, R.layout.item_spinner, this.apps);
        dataAdaterHRV.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        refLinksSpinner.setAdapter(dataAdaterHRV);
        refLinksSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
                // The selected item drives three things: a background QR build from its link and
                // logo URL, and the preferences that sendSms and updateReferralLabel read later.
                AppItem selApp = (AppItem) parent.getItemAtPosition(position);
                if (parent.getItemAtPosition(position) != null) {
                    new QrCodeTask(qrImageView, selApp.getLink()).execute(selApp.getLogoUrl());
                    // Stored under the keys sendSms reads, so an SMS request always uses the most
                    // recently selected app.
                    PrefsStore.putString(ActivityQRCodeGeneration.this, "referral_code", selApp.getReferralCode());
                    PrefsStore.putString(ActivityQRCodeGeneration.this, "SEPARATE_APP_ID", selApp.getAppId());
                    PrefsStore.putString(ActivityQRCodeGeneration.this, "", selApp.getReferralText());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Sends request type 12's sibling, request 13, carrying the selected app id, referral code and
     * the given number; before any selection both stored values fall back to empty strings.
     */
    private void sendSms(String destination) {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("app_id", PrefsStore.getString(this, "SEPARATE_APP_ID", ""));
            jsonObject.put("referral_code", PrefsStore.getString(this, "referral_code", ""));
            jsonObject.put("customer_msisdn", destination);

            // Shown before the request; only onResponse dismisses it.
            DialogUtils.showProgress(this);
            ServerRequest.sendRequest(this, jsonObject.toString(), 13, new ServerRequest.Callback() {
                @Override
                public void onResponse(String response) {
                    DialogUtils.dismissProgress();
                    try {
                        JSONObject jsonObject1 = new JSONObject(response);
                        // optInt yields 0 when statusCode is absent, which falls to the error
                        // alert.
                        if (jsonObject1.optInt("statusCode") == 200) {
                            // Both number fields are cleared on success, whichever button sent the
                            // request.
                            msisdnInput.setText("");
                            secondMsisdnInput.setText("");
                            DialogUtils.showAlert(ActivityQRCodeGeneration.this, "Success", "SMS Sent Successfully!");
                        } else {
                            DialogUtils.showAlert(ActivityQRCodeGeneration.this, "Error", "SMS Sent error!");
                        }
                    } catch (JSONException e) {
        		e.printStackTrace();
                    }
                    // Runs after the alert, or after a parse failure, so the keyboard is hidden on
                    // every response.
                    DialogUtils.hideKeyboard(ActivityQRCodeGeneration.this);
                }

                @Override
                public boolean onComplete(boolean error) {
                    return false;
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one TextView per app, in list order, showing "name : count" under the downloads layout;
     * calling it again appends a second set of rows.
     */
    private void showDownloadCounts() {

        int size = apps.size();
        TextView views[] = new TextView[size];
        for (int i = 0; i < size; i++) {
            TextView view = new TextView(this);
            view.setText(apps.get(i).getAppName() + " : " + apps.get(i).getDownloadCount());
            downloadCountLayout.addView(view);
            views[i] = view;
        }
    }

    private void bindViews() {
        // read intent string value is present or not
        selectedTabColor = getIntent().hasExtra("tab_select_color_code") ? Color.parseColor(getIntent().getStringExtra("tab_select_color_code")) : androidx.core.content.ContextCompat.getColor(this, R.color.gray);
        unselectedTabColor = getIntent().hasExtra("tab_unselect_color_code") ? Color.parseColor(getIntent().getStringExtra("tab_unselect_color_code")) : androidx.core.content.ContextCompat.getColor(this, R.color.light_blue);

        scanLayout = (LinearLayout) findViewById(R.id.layout_scan);
        downloadsLayout = (LinearLayout) findViewById(R.id.layout_downloads);
        emptyInviteLayout = (LinearLayout) findViewById(R.id.layout_emptyinvite);
        downloadCountLayout = (LinearLayout) findViewById(R.id.ll_download_count);
        qrImageView = (ImageView) findViewById(R.id.imageBarcode);

        msisdnInput = (EditText) findViewById(R.id.et_enter_msisdn);
        totalDownloadText = (TextView) findViewById(R.id.tv_no_activation);

        // Both submit buttons and both text links share this activity as their click listener, and
        // onClick tells them apart by view id.
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        submitSecondButton = (Button) findViewById(R.id.btn_submit1);

        termsTextView = findViewById(R.id.tv_tcText);
        howWorksTextView = findViewById(R.id.tv_howWorks);
        howWorksTextView.setOnClickListener(this);
        termsTextView.setOnClickListener(this);
        submitSecondButton.setOnClickListener(this);
        secondMsisdnInput = (EditText) findViewById(R.id.et_enter_msisdn1);

        // init tabs
        tabGroup = (RadioGroup) findViewById(R.id.radio_group);
        // Listener is set before the check below so the group reports the scan tab through this
        // activity.
        tabGroup.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener) this);
        scanRadio = (RadioButton) findViewById(R.id.radio_button_scan);
        scanRadio.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.gray));
        downloadsRadio = (RadioButton) findViewById(R.id.radio_button_downloads);
        scanRadio.setChecked(true);
        // Called directly so the scan tab's layouts and colours are applied at start; it needs the
        // three layouts and both radio buttons bound above it.
        onCheckedChanged(tabGroup, R.id.radio_button_scan);

        refLinksSpinner = (Spinner) findViewById(R.id.spinnerRefLinks);
        referralIdTextView = (TextView) findViewById(R.id.referral_id);
    }

    /**
     * A "success" status, compared case-insensitively, hands response.apps to parseApps; any other
     * status shows a non-cancelable dialog whose button closes the activity. Malformed JSON or
     * missing keys instead show a plain alert and leave the activity open.
     */
    private void handleDetailsResponse(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equalsIgnoreCase("success")) {

                JSONObject responseJsonObject = jsonObject.getJSONObject("response");
                JSONArray appsArray = responseJsonObject.getJSONArray("apps");
                parseApps(appsArray);
            } else {
                // Skips the dialog while the activity is finishing, since it is built on this
                // activity.
                if (!isFinishing()) {
                    new AlertDialog.Builder(this)
                            .setTitle("Error")
                            .setMessage("Details not available!")
                            .setCancelable(false)
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DialogUtils.showAlert(this, "Error", "Details not available!");
        }
        DialogUtils.hideKeyboard(this);
    }

    /**
     * Encodes the text as a 500x500 QR matrix and copies it into a bitmap pixel by pixel, set
     * modules black and the rest white; returns null when ZXing rejects the arguments, while a
     * WriterException propagates to the caller.
     */
    Bitmap generateQrCode(String myCodeText) throws WriterException {

        BitMatrix bitMatrix;
        try {
            bitMatrix = new MultiFormatWriter().encode(
                    myCodeText,
                    BarcodeFormat.QR_CODE,
                    500, 500, null
            );

        } catch (IllegalArgumentException Illegalargumentexception) {
            return null;
        }
        int bitMatrixWidth = bitMatrix.getWidth();
        int bitMatrixHeight = bitMatrix.getHeight();
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];
        for (int y = 0; y < bitMatrixHeight; y++) {
            // Row-major index: pixel (x, y) lands at y * width + x.
            int offset = y * bitMatrixWidth;
            for (int x = 0; x < bitMatrixWidth; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ?
                        getResources().getColor(R.color.black) : getResources().getColor(R.color.white);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);
        bitmap.setPixels(pixels, 0, 500, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.radio_button_scan) {
                if (!scanLayout.isShown()) {
                    scanLayout.setVisibility(View.VISIBLE);
                    downloadsLayout.setVisibility(View.GONE);
                    emptyInviteLayout.setVisibility(View.GONE);
                    scanRadio.setTextColor(selectedTabColor);
                    downloadsRadio.setTextColor(unselectedTabColor);
                }
        } else if (i == R.id.radio_button_downloads) {

                // For example, before the details response arrives the total is still 0, so the
                // empty-invite layout is shown instead of the counts.
                if (totalDownloads == 0) {
                    downloadsLayout.setVisibility(View.GONE);
                    emptyInviteLayout.setVisibility(View.VISIBLE);
                } else {
                    downloadsLayout.setVisibility(View.VISIBLE);
                    emptyInviteLayout.setVisibility(View.GONE);
                }
                scanLayout.setVisibility(View.GONE);
                downloadsRadio.setTextColor(selectedTabColor);
                scanRadio.setTextColor(unselectedTabColor);

        }
    }

    @Override
    public void onClick(View v) {
        // A number needs at least 10 characters before it is sent, so "98765" gets an inline
        // error; a valid entry clears the error first.
        if (v.getId() == R.id.btn_submit1 || v.getId() == R.id.btn_submit) {
            if (v.getId() == R.id.btn_submit) {
                if (msisdnInput.getText().toString().isEmpty()
                        || msisdnInput.getText().toString().length() < 10) {
                    msisdnInput.setError("Enter valid msisdn");
                } else {
                    String phoneNumber = msisdnInput.getText().toString();
                    msisdnInput.setError(null);
                    sendSms(phoneNumber);
                }
            } else if (v.getId() == R.id.btn_submit1) {
                if (secondMsisdnInput.getText().toString().isEmpty() || secondMsisdnInput.getText().toString().length() < 10) {
                    secondMsisdnInput.setError("Enter valid msisdn");
                } else {
                    String phoneNumber = secondMsisdnInput.getText().toString();
                    secondMsisdnInput.setError(null);
                    sendSms(phoneNumber);
                }

            }
        } else if (v.getId() == R.id.tv_tcText) {
            Intent intentTACPage = new Intent(this, TermsAndConditionsActivity.class);
            // pageContent 1 and 2 select which stored text TermsAndConditionsActivity shows.
            intentTACPage.putExtra("pageContent", 1);
            startActivity(intentTACPage);
        } else if (v.getId() == R.id.tv_howWorks) {
            Intent intentHowWorksPage = new Intent(this, TermsAndConditionsActivity.class);
            intentHowWorksPage.putExtra("pageContent", 2);
            startActivity(intentHowWorksPage);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_code_generator);

        bindViews();

        JSONObject appDetailJsonObject = new JSONObject();
        try {
            // The retailer's number is read from preferences; an empty default is sent if none is
            // stored.
            appDetailJsonObject.put("msisdn", PrefsStore.getString(this, "retailIdProfile", ""));
            appDetailJsonObject.put("type", "1");

            // Request type 12 fetches the app list; the reply is handled entirely by
            // handleDetailsResponse.
            ServerRequest.sendRequest(this, appDetailJsonObject.toString(), 12, new ServerRequest.Callback() {
                @Override
                public void onResponse(String response) {
                    handleDetailsResponse(response);
                }
                @Override
                public boolean onComplete(boolean error) {
                    return false;
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    // Draws bmp centred on top of qr
    public Bitmap overlayBitmap(Bitmap bmp, Bitmap qr) {
        // The result takes qr's size and config, so the QR code sets the canvas. For example, on
        // a 500x500 QR code, a 100x100 logo is drawn at (200, 200).
        Bitmap bmOverlay = Bitmap.createBitmap(qr.getWidth(), qr.getHeight(), qr.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        // Full canvas width and height; the halving happens in the drawBitmap offsets below.
        int centreX = canvas.getWidth();
        int centreY = canvas.getHeight();
        // The QR code is drawn first so the logo drawn next covers its centre.
        canvas.drawBitmap(qr, new Matrix(), null);
        canvas.drawBitmap(bmp, (centreX - bmp.getWidth())/2, (centreY - bmp.getHeight())/2, null);
        return bmOverlay;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only delegates; the activity starts no sub-activities for a result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Downloads the logo and builds the QR code off the main thread, then draws the logo over the
     * code. The QR bitmap is passed through the task's qr field; the task's own result is the logo.
     */
    private class QrCodeTask extends AsyncTask<String, Void, Bitmap> {
        ImageView iv;
        String qrStr;
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
         * background step completes.
         */
        Bitmap qr;

        public QrCodeTask(ImageView iv, String qrStr) {
            this.iv = iv;
            this.qrStr = qrStr;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DialogUtils.showProgress(ActivityQRCodeGeneration.this);
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            String imageURL = args[0];
            Bitmap bmp = null;
            try {
                // The QR code is built before the download, so a download failure still leaves qr
                // set, while a QR failure skips the download because both share one catch.
                qr = generateQrCode(qrStr);

                // Download Image from URL
                try (InputStream input = FirebasePerfUrlConnection.openStream(new java.net.URL(imageURL))) {
                    // Decode Bitmap
                    bmp = BitmapFactory.decodeStream(input);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return bmp;
        }

        @Override
        protected void onPostExecute(Bitmap bmp) {
            if (!isFinishing()) {
                // No QR code clears the image, no logo shows the plain code, and both present give
                // the overlaid version.
                Bitmap overlaid = qr == null ? null : (bmp == null ? qr : overlayBitmap(bmp, qr));
                iv.setImageBitmap(overlaid);
                iv.setAdjustViewBounds(true);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);

                // Refreshed here because onItemSelected has stored the new referral text by the
                // time the task finishes.
                updateReferralLabel();

                // Skipped when the activity is finishing, along with the image update.
                DialogUtils.dismissProgress();
            }
        }
    }
}
