/*
 * send lists the files whose names begin with "log.txt" and sorts them by path. It zips them with
 * ZipArchiver, reads the zip back and base64-encodes it. It then posts the bucket name, "Logs.zip"
 * and that text to the uploadLogs procedure of UserMgmtAdapterVIL through ClusterRequestHelper.
 * Every failure before or during the call goes through deliverError. A reply counts as success
 * only when its exception code is "1000".
 */
package com.norlanex.core.utils;

import android.app.Application;
import android.util.Base64;

import com.google.gson.Gson;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.model.BaseResponseModel;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import org.apache.log4j.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Sends the app's log to the server: log.txt and its rolled-over backups (log.txt.1 ...) in the
 * files directory, where the splash screen configures file logging, are zipped into
 * FileUtils.getLogsZipPath and uploaded as base64 under the bucket name the caller gives. The
 * listener, when there is one, gets the reply; a failure comes as a model with code "-1". The
 * request's headers say whose device it is.
 */
public class LogHelper {

    public interface ResponseListener {
        void onSuccess(BaseResponseModel baseResponseModel);

        void onError(BaseResponseModel baseResponseModel);
    }

    private final Logger logger = Logger.getLogger(LogHelper.class);
    private final Application application;
    /**
     * May be null; then results are only logged.
     */
    private final ResponseListener listener;

    public LogHelper(Application application, ResponseListener listener) {
        this.application = application;
        this.listener = listener;
    }

    /** The push message's request: the same upload, without a listener. */
    public void uploadLogs(String bucketName) {
        send(bucketName);
    }

    public void send(String bucketName) {
        // listFiles returns null when the directory cannot be read, and this is handled below the
        // same way as an empty list.
        File[] logs = application.getFilesDir().listFiles((dir, name) -> name.startsWith("log.txt"));
        String zipPath = FileUtils.getLogsZipPath(application);
        if (logs == null || logs.length == 0) {
            deliverError("No logs to send");
            return;
        }
        // Files sort by path text: log.txt comes before log.txt.1, and log.txt.10 sorts before
        // log.txt.2.
        Arrays.sort(logs);
        String[] paths = new String[logs.length];
        for (int i = 0; i < logs.length; i++) {
            paths[i] = logs[i].getAbsolutePath();
        }
        String zip;
        try {
            if (!new ZipArchiver(paths, zipPath).zipFiles()) {
                deliverError("Could not zip the logs");
                return;
            }
            // NO_WRAP keeps the base64 text on one line, without a line break every 76 characters.
            zip = Base64.encodeToString(readAll(new File(zipPath)), Base64.NO_WRAP);
        } catch (IOException e) {
            deliverError(e.getMessage());
            return;
        }
        Object[] params = new Object[]{bucketName, "Logs.zip", zip};
        ClusterRequestHelper.getInstance().invokeAdapterNoMap("UserMgmtAdapterVIL", "uploadLogs", params, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse wlResponse) {
                String text = wlResponse.getResponseText();
                // Keeps only the text from the first "{" to the last "}", so anything around the
                // JSON object in the reply is dropped before parsing.
                BaseResponseModel model = new Gson().fromJson(text.substring(text.indexOf("{"), text.lastIndexOf("}") + 1), BaseResponseModel.class);
                logger.info("uploadLogs " + model.getExceptionCode());
                // Without a listener the exception code is only logged, as on the push message's
                // path.
                if (listener == null) return;
                if ("1000".equals(model.getExceptionCode())) {
                    listener.onSuccess(model);
                } else {
                    listener.onError(model);
                }
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                // A network or adapter failure takes the same "-1" path, carrying the failure's
                // message.
                deliverError(wlFailResponse.getErrorMsg());
            }
        });
    }

    private void deliverError(String message) {
        logger.info("uploadLogs failed: " + message);
        if (listener == null) return;
        BaseResponseModel model = new BaseResponseModel();
        model.setExceptionCode("-1");
        model.setExceptionMsg(message);
        listener.onError(model);
    }

    /**
     * Loops because one read may return fewer bytes than asked. At end of stream it stops and
     * returns the array with the rest left as zeros.
     */
    private static byte[] readAll(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return data;
        }
    }
}
