/*
 * Manages files under the app's private files directory: JSON blobs stored as name plus ".json",
 * subfolders for profile, banner and log data created on first request, and bulk deletion of
 * top-level files. Most methods catch their own exceptions and report failure as false, an empty
 * string or a printed stack trace. PDFs in the profile folder are opened through a FileProvider
 * URI with a viewer, falling back to a share chooser.
 */
package com.norlanex.core.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

import org.apache.log4j.Logger;

public class FileUtils {


    /**
     * Returns true only when the file existed and was deleted; a missing file or any exception
     * gives false.
     */
    public static boolean deleteJsonFile(Context context, String fileName) {
        try {
            String filesDir = context.getFilesDir().getAbsolutePath();
            String filePath = filesDir + File.separator + fileName + ".json";
            File file = new File(filePath);
            if (file.exists()) {
                return file.delete();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * method used to Delete all files in files Directory
     * leaving subdirectories such as profile untouched
     *
     * @param context Current activity context
     */
    public static void deleteAllFiles(Context context) {
        try {
            String filesDir = context.getFilesDir().getAbsolutePath();
            File xmlFileDir = new File(filesDir);
            if (xmlFileDir.exists()) {
                // Only plain files at the top level are removed, so folders such as profile,
                // Banner and Logs and their contents stay; listFiles returning null throws inside
                // the try and is printed.
                for (File file : xmlFileDir.listFiles()) {
                    if (file.isFile()) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method used to Delete files in files Directory
     * whose extension is in the given list
     *
     * @param context    Current activity context
     * @param extensions extensions of the files to delete
     */
    public static void deleteFilesWithExtensions(Context context, List<String> extensions) {
        try {
            String filesDir = context.getFilesDir().getAbsolutePath();
            File xmlFileDir = new File(filesDir);
            // A null list deletes nothing; matching is exact and case-sensitive because
            // List.contains uses equals, so "PDF" does not match "pdf".
            if (xmlFileDir.exists() && extensions != null) {
                for (File file : xmlFileDir.listFiles()) {
                    if (file.isFile()) {
                        String ext = getFileExtension(file);
                        if (extensions.contains(ext)) {
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text after the last dot, e.g. "a.tar.gz" gives "gz"; names without a dot, or
     * whose only dot is the first character like ".nomedia", give "".
     */
    private static String getFileExtension(File f) {
        String ext = "";
        String fileName = f.getName();
        int i = fileName.lastIndexOf(".");
        if (i > 0) {
            ext = fileName.substring(i + 1);
        }
        return ext;
    }

    /**
     * method used to get the profile dir string
     *
     * @param context Current activity context
     * @return directory path
     */
    public static String getProfileDir(Context context) {
        // mkdir makes only this one folder and its result is ignored, so the path is returned even
        // if creation failed.
        File profile = new File(context.getFilesDir() + File.separator + "profile");
        if (!profile.exists()) {
            profile.mkdir();
        }
        return profile.getAbsolutePath();
    }

    public static String getBannerDir(Context context) {
        File profile = new File(context.getFilesDir() + File.separator + "Banner");
        if (!profile.exists()) {
            profile.mkdir();
        }
        return profile.getAbsolutePath();
    }

    /**
     * Same create-on-demand pattern as getProfileDir, for the Logs folder that getLogsZipPath
     * builds on.
     */
    public static String getLogsDir(Application context) {
        File profile = new File(context.getFilesDir() + File.separator + "Logs");
        if (!profile.exists()) {
            profile.mkdir();
        }
        return profile.getAbsolutePath();
    }


    /**
     * method used to get the pdf file path inside the profile dir
     *
     * @param context Current activity context
     * @return file path
     */
    public static String getPdfPath(String agreement, Context context) {
        // Only builds the path inside the profile folder, creating that folder if needed; the PDF
        // itself is not checked for existence.
        return getProfileDir(context) + File.separator + agreement + ".pdf";
    }

    public static void openPdf(Context context, String pdfPath) {
        File file = new File(pdfPath);
        // getUriForFile needs a FileProvider registered under the package name plus ".provider"
        // whose paths cover this file; otherwise it throws before any intent is built.
        Uri path = FileProvider.getUriForFile(context,context.getApplicationContext().getPackageName()+".provider",file);
        // If no activity handles PDFs, or starting the viewer throws, the file is offered through
        // the share chooser instead.
        if (isPdfViewerAvailable(context))
        {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NEW_TASK lets the call work from a non-Activity context, and the read grant lets the
            // viewer open the content URI.
            pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try
            {
                context.startActivity(pdfIntent);
            }
            catch(Exception e){
                sharePdf(path, context);
            }
        }
        else {
            sharePdf(path, context);
        }


    }

    public static boolean saveBitmapAsPng(String path, Bitmap bitmap) {
        File filePath = new File(path);
        try (OutputStream fout = new FileOutputStream(filePath)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Checks the same name-plus-.json path that writeJsonFile and readJsonFile use.
     */
    public static boolean jsonFileExists(Application context, String fileName) {
        try {
            String filesDir = context.getFilesDir().getAbsolutePath();
            String filePath = filesDir + File.separator + fileName + ".json";
            File file = new File(filePath);
            return file.exists();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Asks the package manager for activities matching only the PDF MIME type; an empty list means
     * no viewer is installed.
     */
    private static Boolean isPdfViewerAvailable(Context context) {
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.setType("application/pdf");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo =
                pm.queryIntentActivities(pdfIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo.isEmpty()) {
            return false;
        }
        return true;
    }

    private static void sharePdf(Uri uri, Context context) {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("application/pdf");

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "digital agreement");

        emailIntent.putExtra(Intent.EXTRA_TEXT, "digital agreement");
        emailIntent.putExtra(Intent.EXTRA_STREAM,uri);
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            // Wrapping in a chooser lets the user pick any app accepting a PDF stream; when none
            // can start, the failure is only logged.
            context.startActivity(Intent.createChooser(emailIntent, "Send email"));
        } catch (Exception e) {
            Logger.getLogger(FileUtils.class).info("No intent found for mail" + e.getLocalizedMessage());
        }
    }

    public static boolean writeJsonFile(Context context, String fileName, String data) {
        try {
            // MODE_PRIVATE replaces any existing file of that name, and the writer uses the
            // platform default charset.
            try (FileOutputStream fOut = context.openFileOutput(fileName + ".json", Context.MODE_PRIVATE);
                 OutputStreamWriter osw = new OutputStreamWriter(fOut)) {
                osw.write(data);
                osw.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static String readJsonFile(Context context, String fileName) {
        String ret = "";
        try {

            FileInputStream inputStream = context.openFileInput(fileName + ".json");
            InputStreamReader inputStreamReader =
                    new InputStreamReader(inputStream);
            int i = -1;
            final int bufferLength = 100;
            char[] buffer = new char[bufferLength];
            // Reads up to 100 characters per call and appends each chunk until read reports the
            // end with -1.
            while ( (i = inputStreamReader.read(buffer)) > 0) {
                ret += String.copyValueOf(buffer, 0, i);
            }
            inputStreamReader.close();
        } catch (FileNotFoundException e) {
            // missing file yields an empty result
        } catch (IOException e) {
            // read failure yields the text read so far
        }

        return ret;
    }

    /** The app's data files directory (what the push logout removes). */
    public static String getDataFilePath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Calling this also creates the Logs folder if needed, since it goes through getLogsDir.
     */
    public static String getLogsZipPath(Application application) {
        return getLogsDir(application) + File.separator + "Logs.zip";
    }

    public static boolean saveBase64File(String path, String filebase64String) {
        File file = new File(path);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Base64.decode throws IllegalArgumentException on malformed input, which the
            // IOException handler does not catch, so it reaches the caller.
            fos.write(Base64.decode(filebase64String, Base64.DEFAULT));

            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
