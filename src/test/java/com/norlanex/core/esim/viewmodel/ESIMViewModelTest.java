/*
 * Runs the eSIM steps through ESIMViewModel with a repository from ESimModule. getSimNumber yields
 * an ICCID, initiateQRCodeGeneration for that ICCID yields a Base64 QR image, and sendOtpOnMail
 * yields a uuid used to verify the OTP. Each step posts to a LiveData that await polls, and each
 * feeds the next, so they must run in this order. The OTP is read from the file the mail step
 * writes under target/mail, and a wrong OTP is tried before the right one.
 */
package com.norlanex.core.esim.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norlanex.core.esim.di.ESimModule;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * eSIM for a new customer, as the activation screens drive it: a profile is held, its QR code is
 * polled until made, and the customer's mail is confirmed by the OTP sent there (a wrong one refused).
 */
@RunWith(RobolectricTestRunner.class)
public class ESIMViewModelTest {

    /**
     * Polls up to 300 times at 50 ms with the main looper idled. It returns null on timeout, and
     * the caller then fails on the null value.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 300 && data.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return data.getValue();
    }

    @Test
    public void esimIsHeldItsQrCodeMadeAndTheMailConfirmed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A retry delay of 0 seconds lets the QR status polling repeat without waiting.
        PrefsManager.getInstance().setString("SP_ESIM_QR_CODE_RETRY_DELAY_IN_SECONDS", "0");
        ESIMViewModel viewModel = new ESIMViewModel(app, new ESimModule().provideEsimRepository(app,
                ClusterRequestHelper.getInstance(), new Gson()), SmartUser.getInstance());

        JsonObject order = new JsonObject();
        order.addProperty("customerMsisdn", "9000000017");
        order.addProperty("circle", "17");
        viewModel.getSimNumber(order);
        String iccid = await(viewModel.getSimNumberLiveData()).getIccid();
        // Only the prefix is checked, because the ICCID comes from the server; it is reused in the
        // QR request and the expected code.
        assertTrue(iccid.startsWith("8991"));

        JsonObject qr = new JsonObject();
        qr.addProperty("uuid", "TRX17");
        qr.addProperty("iccid", iccid);
        qr.addProperty("customerMsisdn", "9000000017");
        viewModel.initiateQRCodeGeneration(qr);
        // The QR code (a Base64 PNG) carries the profile's activation code.
        java.awt.image.BufferedImage code = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(
                java.util.Base64.getDecoder().decode(await(viewModel.getEsimStatusLiveData()).getQr())));
        // Reads every pixel, row by row with the row stride equal to the width, in the form
        // RGBLuminanceSource takes.
        int[] pixels = code.getRGB(0, 0, code.getWidth(), code.getHeight(), null, 0, code.getWidth());
        // ZXing decodes the image. The text must be an LPA activation code with smdp.localhost as
        // the SM-DP+ address and the held ICCID as the matching id.
        assertEquals("LPA:1$smdp.localhost$" + iccid, new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());

        JsonObject mail = new JsonObject();
        mail.addProperty("emailId", "customer@mail.example");
        viewModel.sendOtpOnMail(mail);
        String uuid = await(viewModel.getEmailSendOtpLiveData()).getUuid();
        // Stripping every non-digit leaves the mailed code as the OTP.
        String otp = new String(Files.readAllBytes(Paths.get("target/mail/customer@mail.example.txt")),
                StandardCharsets.UTF_8).replaceAll("\\D", "");
        // Picks a code that cannot equal the real one (111111 if the OTP is 000000, otherwise
        // 000000), and the server must refuse it with 1002.
        viewModel.verifyMailOtp(uuid, "000000".equals(otp) ? "111111" : "000000");
        assertEquals("1002", await(viewModel.getEmailVerifyOtpSuccessLiveData()).getExceptionCode());
        // Clearing the value makes the next await wait for the new answer instead of returning the
        // 1002 still held.
        viewModel.getEmailVerifyOtpSuccessLiveData().setValue(null);
        viewModel.verifyMailOtp(uuid, otp);
        // The mailed OTP is accepted with 1000.
        assertEquals("1000", await(viewModel.getEmailVerifyOtpSuccessLiveData()).getExceptionCode());
    }
}
