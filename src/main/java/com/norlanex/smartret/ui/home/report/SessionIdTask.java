/*
 * Sends a SOAP authenticateSession envelope, built from the current user's circle and login
 * number, to the given endpoint on a background thread. The response body is returned only on HTTP
 * 200. onPostExecute then hands it to the callback on the main thread, but only while the fragment
 * is still added. Any failure or non-200 status becomes null, which is reported as onError.
 */
package com.norlanex.smartret.ui.home.report;

import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.model.SmartUser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class SessionIdTask extends AsyncTask<String, Void, String> {

    /**
     * Held weakly so a pending request does not keep a closed fragment reachable; onPostExecute
     * checks it before calling back.
     */
    private final WeakReference<BaseFragment> contextRef;
    /**
     * Kept as a field so the finally block can disconnect whatever was opened.
     */
    private HttpURLConnection connection = null;
    private ReportCallback callback;
    private String lastResponse;
    private String endpointUrl;

    public SessionIdTask(BaseFragment baseFragment, ReportCallback callback, String endpointUrl) {
        this.callback = callback;
        this.endpointUrl = endpointUrl;
        contextRef = new WeakReference<BaseFragment>(baseFragment);
    }

    /**
     * Joins lines with their line breaks dropped, e.g. "<a>\n<b/>" becomes "<a><b/>"; returns null
     * if reading fails and closes the reader once it has been opened.
     */
    private String readStream(InputStream inputStream) {
        BufferedReader reader = null;
        StringBuffer outputBuffer = new StringBuffer();

        try
        {
            reader = new BufferedReader(new InputStreamReader(inputStream));

            String line;

            while ( (line = reader.readLine()) != null)
            {
                outputBuffer.append(line);
            }

        } catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();

                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return outputBuffer.toString();
    }

    @Override
    protected String doInBackground(String... strings) {
        // The envelope carries the current user's circle and login number; all other values are
        // fixed text.
        String rawRequestXml = "<soapenv:Envelope\n" +
                "    xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"\n" +
                "    xmlns:ser=\"http://service.tcs.com/\">\n" +
                "    <soapenv:Header />\n" +
                "    <soapenv:Body>\n" +
                "        <ser:authenticateSession>\n" +
                "            <arg0>\n" +
                "                <circleId>" + SmartUser.getInstance().getUserCircle() + "</circleId>\n" +
                "                <deviceModel>HM NOTE 1LTE</deviceModel>\n" +
                "                <ipDetails>fe80::1fab:874:a431:f2d3%rmnet0</ipDetails>\n" +
                "                <isLogin>N</isLogin>\n" +
                "                <retailerMobileNumber>" + SmartUser.getInstance().getLoginMsisdnNumber() + "</retailerMobileNumber>\n" +
                "            </arg0>\n" +
                "        </ser:authenticateSession>\n" +
                "    </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        try {
            URL  url = new URL(endpointUrl);
            // Wrapped by Firebase Performance so the request is measured.
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setRequestMethod("POST");

            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml");
            // Both timeouts are 100000 ms, i.e. 100 seconds each.
            connection.setConnectTimeout(100000);
            connection.setReadTimeout(100000);
            OutputStream os = connection.getOutputStream();
            // The body is written before the response code is read, which is what sends the
            // request.
            os.write(rawRequestXml.getBytes());
            os.flush();
            connection.connect();

            // Any status other than 200 falls through to return null, which onPostExecute reports
            // as an error.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                 lastResponse = readStream(connection.getInputStream());

                return lastResponse;
            }
        } catch(IOException i) {
            i.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            // Also runs after the successful return, so the connection is released once the body
            // has been read.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        BaseFragment baseFragment =  contextRef.get();
        if (baseFragment != null && baseFragment.isAdded()) {
            if (callback != null) {
                if (s != null)
                    callback.onSessionIdReceived(s);
                else
                    callback.onError();
            }
        }
    }
}
