/*
 * All paths sit under Context.getFilesDir(), and the folder getters create their folder on demand,
 * so a caller can write into the returned path straight away. Many public methods only forward to
 * a few cores (fileExists, deleteIfExists, isLargerThanKb, writeBytes), so changing a core changes
 * each of its aliases. Read and write failures come back as false or an empty string rather than
 * as exceptions.
 */
package com.norlanex.ekyc.camera.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of captured images and documents: the app's document and image folders in its private
 * storage, and saving, copying, sizing, watermarking and deleting the files kept there.
 */
public class CameraFileUtils {
    private static final String DOCUMENT_DIR = "document";
    private static final String IMAGE_DIR = "images";

    private CameraFileUtils() {
    }

    public static String getApplicationMemoryPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getAppDirectory(Context context) {
        return getApplicationMemoryPath(context);
    }

    /**
     * The result of mkdirs is not checked, so the path is returned even when the folder could not
     * be made, and later writes into it then fail.
     */
    private static String ensureDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getDocumentDir(Context context) {
        return ensureDir(context, DOCUMENT_DIR);
    }

    public static String getImageDirectory(Context context) {
        return ensureDir(context, IMAGE_DIR);
    }

    /** Deletes every file in the document folder. */
    public static void clearDocumentDir(Context context) {
        // listFiles gives null when the folder cannot be listed; subfolders are not entered, and
        // delete returns false for one that is not empty.
        File[] files = new File(getDocumentDir(context)).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static boolean fileExists(String path) {
        // A null path counts as absent, which keeps a null from reaching new File in the aliases
        // and in the delete and size checks.
        return path != null && new File(path).exists();
    }

    public static boolean isFileExist(String path) {
        return fileExists(path);
    }

    public static boolean fileExistsAtRoot(String path) {
        return fileExists(path);
    }

    /** True when the file was there and is now deleted. */
    public static boolean deleteIfExists(String path) {
        // The && skips delete for a missing file, so false means either the file was absent or the
        // delete failed.
        return fileExists(path) && new File(path).delete();
    }

    /**
     * The Context is ignored here, as in the other delete overloads.
     */
    public static boolean deleteIfExists(String path, Context context) {
        return deleteIfExists(path);
    }

    public static boolean deleteFile(String path) {
        return deleteIfExists(path);
    }

    public static boolean deleteFile(String path, Context context) {
        return deleteIfExists(path);
    }

    public static boolean deleteDocumentFile(String path, Context context) {
        return deleteIfExists(path);
    }

    public static boolean deleteCapturedImage(String path) {
        return deleteIfExists(path);
    }

    public static boolean isLargerThanKb(String path, int kb) {
        // 1024L makes the product a long, so a large kb cannot overflow int; kb 200 means more
        // than 204800 bytes. A missing file never counts as larger.
        return fileExists(path) && new File(path).length() > kb * 1024L;
    }

    public static boolean isFileLargerThan(String path, int kb) {
        return isLargerThanKb(path, kb);
    }

    /** Each writer below returns false when the file could not be read or written. */
    public static boolean copyFile(File source, File target) {
        // Both streams close even on failure, and opening the target creates or truncates it
        // before any byte is copied.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException | NullPointerException e) {
            return false;
        }
    }

    /** The file's bytes in Base64 (no line breaks), or "" when it can't be read. */
    public static String encodeFileBase64(String path) {
        try {
            // readAllBytes loads the whole file into memory before it is encoded.
            return android.util.Base64.encodeToString(java.nio.file.Files.readAllBytes(new File(path).toPath()), android.util.Base64.NO_WRAP);
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    public static boolean writeBytes(String path, byte[] bytes) {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean saveBytes(String path, byte[] bytes) {
        return writeBytes(path, bytes);
    }

    public static boolean saveBytes(File file, byte[] bytes) {
        return writeBytes(file.getAbsolutePath(), bytes);
    }

    public static boolean saveBitmapAsPng(String path, Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(path)) {
            // compress returns false when the bitmap cannot be encoded; PNG is lossless, so the
            // quality value has no effect here.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes the text over the foot of the image, white on a dark band, and saves it in place (as
     * JPEG when jpeg is true, else PNG).
     */
    public static boolean addWatermark(String path, String text, boolean jpeg) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null || text == null) {
            return false;
        }
        // A decoded bitmap is immutable, so Canvas needs this mutable ARGB_8888 copy to draw on.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The text size is width / 30 with a floor of 12: a 1200 px wide image gets 40 px text,
        // while a 300 px one gets 12 rather than 10.
        float textSize = Math.max(12f, result.getWidth() / 30f);
        paint.setColor(Color.argb(140, 0, 0, 0));
        // The band is two text sizes tall at the bottom edge: with 40 px text on an 800 px high
        // image it spans y 720 to 800, at alpha 140 of 255.
        canvas.drawRect(0, result.getHeight() - textSize * 2, result.getWidth(), result.getHeight(), paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        // The baseline sits half a text size above the bottom and the text starts half a text size
        // in, which keeps it inside the band; long text is clipped at the right edge, not wrapped.
        canvas.drawText(text, textSize / 2, result.getHeight() - textSize / 2, paint);
        // The result is written back to the path it was read from, in the format the jpeg flag
        // picks rather than the file's earlier format.
        try (OutputStream out = new FileOutputStream(path)) {
            return result.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
