/*
 * Shrinks an image file on disk to fit a limit given in kilobytes, overwriting the source in place
 * as JPEG. compress first decodes a bitmap downsampled by a power of two toward 600 pixels on the
 * longer side. Only if the file exceeds the limit does it run CompressTask in the background
 * behind a progress dialog, which rewrites the file at falling JPEG quality until it fits or
 * reaches a floor, with one retry at a lower floor. The task reads and writes this instance's
 * fields, so each instance should run one compression at a time.
 */
package com.norlanex.ekyc.camera.utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

@SuppressWarnings("ALL")
public class ImageCompressor {
    private Bitmap bitmap;
    /**
     * compressing is true from onPreExecute until a run succeeds; retryAllowed grants one retry
     * per compress call.
     */
    private Boolean compressing, compressionDone, retryAllowed;
    private Boolean scaled;

    /**
     * Limits for decodeScaledBitmap; only maxHeight enters the scale formula, where it is compared
     * with the longer image side.
     */
    private float maxHeight;
    private float maxWidth;

    private double maxBytes;
    private long originalSize;

    private File file;
    private CompressionListener callback;

    private ProgressDialog progressDialog;

    /**
     * Called with no arguments, so a listener cannot tell success from failure and has to inspect
     * the file itself.
     */
    public interface CompressionListener {
        void onCompressed( );
    }

    public ImageCompressor() {

        this.maxHeight = 600;
        this.maxWidth = 600;

        this.originalSize = 0;
        this.bitmap = null;
        this.compressing = false;
        this.retryAllowed = true;
        this.compressionDone = false;
        this.scaled = false;
    }

    /**
     * Reads only the bounds first, then decodes with a power-of-two inSampleSize whose exponent is
     * the rounded base-half logarithm of maxHeight over the longer side. A 2400 by 1800 image
     * gives 600/2400 = 0.25, exponent 2, scale 4 and a 600 by 450 bitmap. A 1300 pixel side gives
     * round(1.12) = 1 and 650 pixels, so rounding can leave the result above 600. Any exception
     * returns null.
     */
    private Bitmap decodeScaledBitmap() {
        Bitmap scaledBitmap = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(file);
            BitmapFactory.decodeStream(fis , null, o);
            fis.close();
            int scale = 1;
            // Images already within 600 by 600 decode at full size.
            if (o.outHeight > maxHeight || o.outWidth > maxWidth) {
                scale = (int)Math.pow(2, (int)Math.round(Math.log(maxHeight / (double)Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            FileInputStream fis2 = new FileInputStream(file);
            scaledBitmap = BitmapFactory.decodeStream(fis2, null, o2);
            fis2.close();
        } catch(Exception e) {
            e.printStackTrace();
        }

        return scaledBitmap;
    }

    /*
         * @param imageFile: Absolute  filepath string for the source image
         * @param size: Output target file size in kilo bytes (kB)
         * */
    public void compress( Activity activity , String imageFile , long size , CompressionListener callback ) {

        // A size of 200 gives a maxBytes of 204800. The bitmap is decoded before the size check,
        // even when the file already fits and the callback fires at once with no task. Resetting
        // retryAllowed gives each call its own single retry.
        this.callback = callback;
        this.file = new File(imageFile);
        this.originalSize = file.length();
        this.compressing = false;
        this.compressionDone = true;
        this.retryAllowed = true;
        this.scaled = false;
        this.maxBytes = size * 1024.0;
        this.bitmap = decodeScaledBitmap();
        if (maxBytes < originalSize) {
            CompressTask task = new CompressTask(activity);
            task.execute();
        } else
            callback.onCompressed();
    }

    /**
     * Non-static inner class, so besides activity, quality and compressedSize every field it
     * changes belongs to the enclosing ImageCompressor.
     */
    public class CompressTask extends AsyncTask <Void,Void,Boolean> {

        private Activity activity;
        private int quality ;
        private long compressedSize;

        /**
         * Any exception or OutOfMemoryError is only printed, leaving whatever was written at the
         * path.
         */
        public void writeJpeg( String out , int quality ) {
            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(out);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch( Exception e ) {
                e.printStackTrace();
            } catch( OutOfMemoryError oom ) {
                oom.printStackTrace();
            }
        }

        /**
         * The floor is 16 on the first run and 8 on the retry. The bitmap is first written over
         * the source at quality 100, then each pass lowers quality by one and re-reads the file
         * length. With a 100 kB limit (102400 bytes) and a 300 kB first write, it tries 99, 98 and
         * so on until a write is 102399 bytes or less.
         */
        protected Boolean compressImage( Void... infoInput ) {
            this.quality = retryAllowed ? 16 : 8;

            int bestQuality = 100;
            Boolean done = false;

            OutputStream ops = null;
            try {
                ops = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ops);
                ops.flush();
                ops.close();
            } catch( Exception ie ) {
                ie.printStackTrace();
            } catch( OutOfMemoryError oom ) {
                oom.printStackTrace();
            } finally {
                if( ops != null ) try { ops.close(); } catch( Exception ce ) { ce.printStackTrace(); }
            }

            if( originalSize + 1 <= maxBytes )
                done = true;
            else
                // Lower the JPEG quality one step at a time until the file fits the size limit
                for( Integer step = 1  ;  step != null ; ) {
                    File infile = file;
                    int sz = (int) Math.ceil( infile.length() );
                    // The +1 makes the test strict: a file of exactly maxBytes still counts as too
                    // large.
                    if( sz + 1 <= maxBytes ) {
                        done = true;
                        break;
                    } else {
                        done = false;
                        // Deleting before each rewrite means that if writeJpeg cannot open the
                        // path, no file remains and its length reads 0.
                        infile.delete();
                        // Reached once bestQuality has fallen to the floor: from 100, one step per
                        // pass reaches 16 after 84 writes, and a result still too large gets one
                        // more write at the floor and ends with done false.
                        if( bestQuality <= quality )  {
                            // Attempt compression
                            writeJpeg( file.getAbsolutePath(), quality );
                            break;
                        }
                        bestQuality = bestQuality - step;
                        writeJpeg( file.getAbsolutePath() , bestQuality );
                    }
                }
            File infile = file;
            compressedSize = infile.length();
            // An empty output counts as failure too and is deleted. A run still above the limit
            // keeps the file written at the floor quality, as the original is already overwritten.
            if( done && compressedSize != 0 )
                return true;
            else {
                if( compressedSize == 0 ) infile.delete();
                return false;
            }
        }

        @Override protected Boolean doInBackground( Void ... infoInput ) {
            return compressImage( infoInput );
        }

        /**
         * Dismisses the dialog and weighs a retry only while the activity is alive and the dialog
         * is showing; otherwise nothing here changes state. A failed first run clears
         * retryAllowed, decodes the bitmap again if it is null, and starts a second task with
         * floor 8 from the bitmap in memory.
         */
        protected void handleResult( Boolean result ) {

            if(null != activity && !activity.isFinishing() ) {
                if( progressDialog!= null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if( result ) {
                        compressing = false;
                    } else if( retryAllowed ) {
                        retryAllowed = false;
                        if( bitmap == null ) bitmap = decodeScaledBitmap();
                        new CompressTask(activity).execute();
                        super.onPostExecute( result );
                    }
                }
            }
            // callback.onCompressed follows every task except one that starts a retry, so a retried run reports once.
            super.onPostExecute( result );
        }

        /**
         * Replaces the outer instance's progress dialog; the quality set here is overwritten as
         * soon as compressImage runs.
         */
        private CompressTask( Activity activity ) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            this.compressedSize = 0;
            this.quality = 51;

            this.activity = activity;
        }

        @Override protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            compressing = true;
        }

        /**
         * retryAllowed flips only when handleResult starts a retry, so comparing it before and
         * after the call is how that one task skips the callback.
         */
        @Override protected void onPostExecute( Boolean result ) {
            boolean retryPending = retryAllowed;
            handleResult( result );
            if( retryPending == retryAllowed )
                callback.onCompressed();
        }
    }
}
