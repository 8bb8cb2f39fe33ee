package com.norlanex.rv.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.rv.data.RepositoryRV;
import com.norlanex.rv.data.RvSessionStore;
import com.norlanex.rv.ui.authentication.models.RvValidateMsisdnData;
import com.norlanex.rv.ui.authentication.viewmodel.ViewModelRVMsisdnAuthentication;
import com.norlanex.rv.ui.myreverification.models.ReportRVData;
import com.norlanex.rv.ui.myreverification.viewmodel.ViewModelRVReportList;
import com.norlanex.rv.util.RvRepositoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Document-photo reverification of a 10-digit number against the stand-in server: customer OTP
 * sent and checked, the number's reverification status (with its CAF number) and profile, then the
 * CAF form submitted and shown in the retailer's report; the number can't be re-verified twice,
 * a wrong OTP is refused and a 9-digit number gets no OTP.
 */
@RunWith(RobolectricTestRunner.class)
public class ReverificationDkycTest {

    /**
     * Polls up to 300 times, idling the main looper and sleeping 50 ms each round, so it waits
     * about 15 seconds at most; it returns null if no value arrives in that time.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 300 && data.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        T value = data.getValue();
        ((androidx.lifecycle.MutableLiveData<T>) data).setValue(null);
        return value;
    }

    @Test
    public void numberIsReverifiedWithItsCafNumberOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsManager.getInstance().setString("enc_key", "YOUR_ENC_KEY");
        SmartUser user = SmartUser.getInstance();
        user.setLoginMsisdnNumber("9876543210");
        user.setUserType("RET");
        user.setUserCircle("13");
        ViewModelRVMsisdnAuthentication auth = new ViewModelRVMsisdnAuthentication(app,
                new RvRepositoryProvider(app, PrefsManager.getInstance(), ClusterRequestHelper.getInstance(), new Gson()));
        String customer = "9000000001";

        // A nine-digit number is refused with code 1001 and gets no OTP file.
        auth.sendOTP("900000000", "RV_CUSTOMER", user.getLoginMsisdnNumber(), "RV", "13");
        assertEquals("1001", await(auth.getServiceResponse()).getExceptionCode());
        auth.sendOTP(customer, "RV_CUSTOMER", user.getLoginMsisdnNumber(), "RV", "13");
        assertEquals("1000", await(auth.getServiceResponse()).getExceptionCode());
        String otp = new String(Files.readAllBytes(Paths.get("target/sms/" + customer + ".txt"))).replaceAll("\\D", "");
        // Builds a wrong OTP by raising only the first digit by one, wrapping past nine: "4821"
        // becomes "5821" and "9821" becomes "0821". The result therefore always differs from the
        // real OTP.
        auth.verifyAndSubmitOTP(customer, (char) ('0' + (otp.charAt(0) - '0' + 1) % 10) + otp.substring(1));
        assertEquals("1002", await(auth.getOtpVerifyResult()).getExceptionCode());
        auth.verifyAndSubmitOTP(customer, otp);
        assertEquals("1000", await(auth.getOtpVerifyResult()).getExceptionCode());

        auth.checkStatusOfEnteredMobileNumber(customer, user.getLoginMsisdnNumber(), "13", user.getLoginMsisdnNumber(), "RVDkyc");
        RvValidateMsisdnData status = await(auth.getValidateMsisdnResult());
        assertEquals("Y", status.getFinalRVAllowed());
        // What the MSISDN screen keeps of it, then the documents, photos and OTPs the later screens keep.
        RvSessionStore session = RvSessionStore.INSTANCE;
        // Drops what earlier tests left in the shared store before the values the screens would
        // keep are set.
        session.clearAll();
        session.setMsisdn(customer);
        session.setMsisdnValidation(status);
        session.setAuthMessage(status.getCustomerCircle());
        session.setSuccessMessage(status.getSegment());
        // The submission reads the transaction id from ActivationSession, so it carries the CAF
        // number that the status check returned.
        ActivationSession.getInstance().setTransactionId(status.getRVCAFNumber());
        auth.getSubscriberProfileData(status.getCustomerCircle(), status.getSegment(), customer);
        session.setCustInfo(await(auth.getCustInfo()));
        assertEquals("Asha", session.getCustInfo().getFirstName());
        session.setEmail(otp);
        session.setAddress("Aadhar");
        session.setCity("123412341234");
        session.setSimNumber("cG9pIGZyb250");
        session.setOtp("cG9pIGJhY2s=");
        session.setPoiType("Y3VzdG9tZXI=");
        session.setSignaturePath("cG9z");
        session.setLongitude("4321");

        RepositoryRV repository = new RvRepositoryProvider(app, PrefsManager.getInstance(),
                ClusterRequestHelper.getInstance(), new Gson()).getRvDkycRepository();
        ViewModelRVCafStatus caf = new ViewModelRVCafStatus(app, repository);
        caf.prepareRvCafJson();
        assertEquals("1000", await(caf.getBaseResponse()).getExceptionCode());
        // Submitting the same CAF a second time is refused with 1002, and the status check that
        // follows reports that no further reverification is allowed.
        caf.prepareRvCafJson();
        assertEquals("1002", await(caf.getBaseResponse()).getExceptionCode());
        auth.checkStatusOfEnteredMobileNumber(customer, user.getLoginMsisdnNumber(), "13", user.getLoginMsisdnNumber(), "RVDkyc");
        assertEquals("N", await(auth.getValidateMsisdnResult()).getFinalRVAllowed());

        ViewModelRVReportList report = new ViewModelRVReportList(app, repository);
        report.getTafcopRV();
        // The retailer's list holds the other re-verifications of the run too.
        String rows = "";
        // Joins each row's number and status, ending each with ";", so that a failed assertion
        // prints the whole list, which also holds rows from other tests.
        for (ReportRVData row : await(report.getReportLiveData()).getList()) rows += row.getRvMsisdn() + " " + row.getRvStatus() + ";";
        assertTrue(rows, rows.contains(customer + " SUBMITTED;"));
    }
}
