package com.norlanex.ekyc.camera.utility;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.norlanex.core.base.BaseActivity;

import java.io.File;

/**
 * Takes a document photo with the device camera and keeps it as "imgName".png in the document
 * folder, where the e-verification screens pick it up when they resume. A cancelled capture keeps
 * nothing.
 */
public class EVCameraActivity extends BaseActivity {
    private static final int REQUEST_CAPTURE = 41;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            String imgName = getIntent().getStringExtra("imgName");
            if (photo != null && imgName != null) {
                CameraFileUtils.saveBitmapAsPng(CameraFileUtils.getDocumentDir(this) + File.separator + imgName + ".png", photo);
            }
        }
        finish();
    }
}
