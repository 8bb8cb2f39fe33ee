/*
 * Lazily created shared writer that stamps two lines of text onto a saved image and writes a new
 * JPEG. writeWatermarkedImage decodes the file, redraws it onto a fresh ARGB_8888 bitmap, and
 * calls drawWatermark, which builds paints from the config field. That field is set at the start
 * of each writeWatermarkedImage call, so a paint always uses the config of the latest call. The
 * output goes into an "hv" folder under the app's files directory, and the method returns its path
 * or null.
 */
package app.facecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import app.common.Utils;

import co.hyperverge.hypersnapsdk.objects.HVFaceConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WatermarkWriter{

    static WatermarkWriter instance;
    public final String tag = getClass().getSimpleName();
    HVFaceConfig config;

    /**
     * Text size comes from the crop or full-image setting of the config; SRC_OVER blends the text
     * over the existing pixels instead of replacing them.
     */
    private Paint createPaint(boolean isCropImage) {
        Paint paint = new Paint();
        if (isCropImage)
            paint.setTextSize(config.getCropImageWaterMarkTextSizePx());
        else
            paint.setTextSize(config.getFullImageWaterMarkTextSizePx());
        paint.setColor(config.getWaterMarkColor());
        paint.setFakeBoldText(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        return paint;
    }

    public static WatermarkWriter getInstance() {
        if (instance == null) {
            instance = new WatermarkWriter();
        }
        return instance;
    }

    /**
     * Both lines start at the left edge, and y is the text baseline. For a 1000-pixel-high bitmap
     * whose first text is 30 pixels high, text1 sits at 950 and text2 at 990.
     */
    private void drawWatermark(boolean isCropImage, Canvas canvas, String text1, String text2, Bitmap bitmap) {
        Rect boundsText1 = new Rect();
        createPaint(isCropImage).getTextBounds(text1, 0, text1.length(), boundsText1);
        canvas.drawText(text1, 0, bitmap.getHeight() - boundsText1.height() - 20, createPaint(isCropImage));
        canvas.drawText(text2, 0, bitmap.getHeight() - 10, createPaint(isCropImage));
    }

    /**
     * Formats the device's local time at the moment of the call, with a four-digit year and a
     * 24-hour clock.
     */
    private String currentTimestamp(){
        String myFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(myFormat);
        Calendar calendar = Calendar.getInstance();
        return simpleDateFormat.format(calendar.getTime());
    }

    public String writeWatermarkedImage(Context context, HVFaceConfig config, String timestamp, String filePath, boolean isCropImage) {
        try {
            String username = currentTimestamp();
            this.config = config;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            Bitmap src = BitmapFactory.decodeFile(filePath);
            Bitmap resultBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(resultBitmap);
            canvas.drawBitmap(src, 0, 0, null);
            // The first line is the current local time from currentTimestamp, and the second is
            // the caller's timestamp string.
            drawWatermark(isCropImage, canvas, username, timestamp, src);

            File dir = new File(context.getFilesDir(), "hv");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The prefix separates crop and full outputs, and the millisecond suffix keeps
            // successive files apart.
            String fileName = isCropImage ? "FD_watermark_crop_image_" : "FD_watermark_full_image_";
            File filename = new File(dir.getAbsolutePath(), fileName + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = null;
            boolean written = false;

            try {
                out = new FileOutputStream(filename);
                // written stays false if the stream cannot be opened or compression fails, which
                // makes the method return null.
                written = resultBitmap.compress(Bitmap.CompressFormat.JPEG, Utils.imageQuality, out);
            } catch (Exception e) {
                Utils.logError(e);
            }

            // Close errors are only logged and do not change the returned path.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Utils.logError(e);
            }

            return written ? filename.getAbsolutePath() : null;
        } catch (OutOfMemoryError e) {
            Utils.logError(e);
            SdkState.getInstance().getCrashMonitor(context).report(e);
            return null;
        }
    }
}
