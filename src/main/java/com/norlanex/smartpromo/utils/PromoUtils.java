/*
 * Static helpers for the promoter home. They build the SMS permission list and record a permanent
 * denial in a PreferenceStore. They show a settings prompt that cannot be dismissed and open this
 * app's system settings. For the profile picture, they copy a picked URI into the profile image
 * file, decode and downscale a picture, and save a bitmap as PNG.
 */
package com.norlanex.smartpromo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.prefs.PreferenceStore;
import com.norlanex.core.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The promoter home's helpers: SMS permissions, the app-settings prompt and the profile picture
 * (picked, scaled down and kept as the profile image file).
 */
public final class PromoUtils {
    /**
     * Preference key for a boolean that isPermissionPermanentlyDenied reads and
     * setPreferenceBoolean can write.
     */
    public static final String PERMISSION_DENIED_KEY = "sms_permission_denied";

    private PromoUtils() {
    }

    public static String[] getSmsPermissions() {
        // A new array is returned on each call, so callers may change it freely.
        return new String[]{Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS};
    }

    /** True once the user refused the SMS permissions with "don't ask again". */
    public static boolean isPermissionPermanentlyDenied(PreferenceStore prefs) {
        // Returns false when the key was never written.
        return prefs.getBoolean(PERMISSION_DENIED_KEY, false);
    }

    public static void setPreferenceBoolean(PreferenceStore prefs, String key, boolean value) {
        prefs.putBoolean(key, value);
    }

    public static void showSettingsDialog(View anchor, Activity activity, String message, String button,
                                          ConfirmListener listener) {
        // setCancelable(false) means back or an outside tap cannot close the dialog, so the
        // listener always gets exactly one of onConfirm or onCancel.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button, (dialog, which) -> listener.onConfirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancel())
                .show();
    }

    public static void openAppSettings(Activity activity) {
        // The "package" URI points the settings screen at this app's own details page.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    public static void requestPermissions(Activity activity, List<String> permissions, int requestCode, String rationale) {
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), requestCode);
    }

    /** The crop works on a copy of the picked picture, kept as the profile image file. */
    public static void prepareCropUri(Context context, Uri source) throws IOException {
        // The target is the same file that StringUtils.getProfileImageFile returns, so every copy
        // overwrites the current profile picture.
        File target = getCropFile(context);
        try (InputStream in = context.getContentResolver().openInputStream(source);
             FileOutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at end of stream. When the resolver
            // gives a null stream, the target is still created but left empty.
            while (in != null && (read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    public static File getCropFile(Context context) {
        return StringUtils.getProfileImageFile(context);
    }

    /** The picture scaled so its longer side is at most maxSize pixels. */
    public static Bitmap loadScaledBitmap(Context context, Uri uri, int maxSize) throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // The whole image is decoded at full size before scaling, so a very large picture
            // needs its full size in memory.
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Not a picture: " + uri);
        }
        // The longer side sets the scale, capped at 1 so a picture is never enlarged. For example,
        // 4000x3000 with maxSize 1000 gives 0.25, so the result is 1000x750, while 800x600 keeps
        // scale 1.
        float scale = Math.min(1f, (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // Math.max(1, …) keeps each side at least one pixel. For example, 5000x1 scaled by 0.2
        // rounds its height to 0, which becomes 1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public static void saveBitmapToFile(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect. The file is created
            // or truncated before writing.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static void notifyGallery(Uri uri, Context context) {
        // Asks the media scanner to index the given URI so gallery apps can see it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }
}
