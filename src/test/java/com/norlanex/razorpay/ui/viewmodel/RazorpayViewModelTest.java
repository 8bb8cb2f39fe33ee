/*
 * Drives RazorpayViewModel through its intent channel one event at a time. After each event it
 * waits until the UiState LiveData holds the state class expected for that step. In the first test
 * the steps feed each other: the retry answer's app transaction id starts the order, the order id
 * goes into the checkout payload and into verification, and the checkout callback's message is
 * passed on to verification. The second test stops at the order step, where MmidFailed appears
 * instead of an order.
 */
package com.norlanex.razorpay.ui.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.razorpay.data.repository.RazorpayRepository;
import com.norlanex.razorpay.ui.intent.ErrorMessageIntent;
import com.norlanex.razorpay.ui.intent.MmidFailed;
import com.norlanex.razorpay.ui.intent.OrderSuccessState;
import com.norlanex.razorpay.ui.intent.PaymentEvent;
import com.norlanex.razorpay.ui.intent.PaymentPayload;
import com.norlanex.razorpay.ui.intent.PaymentRetryIntent;
import com.norlanex.razorpay.ui.intent.TrxnSuccessState;
import com.norlanex.razorpay.ui.intent.UiState;
import com.norlanex.razorpay.ui.intent.VerifyErrorState;
import com.norlanex.razorpay.ui.intent.VerifyPayment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An auto-C2C payment as the payment screen drives it: the order is made and polled on the stand-in
 * server, the checkout payload built, the retailer leaves the checkout unpaid and verification
 * reports it so; a retailer without a merchant id gets the MMID failure.
 */
@RunWith(RobolectricTestRunner.class)
public class RazorpayViewModelTest {
    private RazorpayViewModel viewModel;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The retry delay setting is zeroed before the view model is built, so any wait the view
        // model reads from it is nothing.
        PrefsManager.getInstance().setString("SP_RAZORPAY_RETRY_DELAY_IN_SECONDS", "0");
        viewModel = new RazorpayViewModel(app, new RazorpayRepository(app, ClusterRequestHelper.getInstance(), new Gson()));
    }

    /**
     * Offers the event, then polls up to 300 times (idle the main looper, sleep 50 ms, about 15 s)
     * until the current state is an instance of expected. On timeout the assertion message is the
     * state's string form, and on success the state is returned cast to expected.
     */
    private <T extends UiState> T send(PaymentEvent event, Class<T> expected) throws InterruptedException {
        viewModel.getIntentChannel().offer(event);
        for (int i = 0; i < 300 && !expected.isInstance(viewModel.getUiState().getValue()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(String.valueOf(viewModel.getUiState().getValue()), expected.isInstance(viewModel.getUiState().getValue()));
        return expected.cast(viewModel.getUiState().getValue());
    }

    @Test
    public void paymentLeftInTheCheckoutEndsUnpaid() throws Exception {
        String appTrxId = send(new PaymentRetryIntent("9876543210", "9876543211", "C2C1001"), TrxnSuccessState.class)
                .getData().getAppTrxId();
        String orderId = send(new ErrorMessageIntent(appTrxId), OrderSuccessState.class).getData().getId();
        UiState.PaymentPayload payload = send(new PaymentPayload("150.50", orderId), UiState.PaymentPayload.class);
        // The amount is in the smallest currency unit: 150.50 × 100 = 15050.
        assertEquals(15050, payload.getPayload().getInt("amount"));
        assertEquals(orderId, payload.getPayload().getString("order_id"));

        // The callback body is a JSON string whose error.description becomes the state's message.
        UiState.PaymentErrorCallbackData error = send(new PaymentEvent.PaymentErrorCallback(
                "{\"error\":{\"description\":\"Payment cancelled by user\"}}", null), UiState.PaymentErrorCallbackData.class);
        assertEquals("Payment cancelled by user", error.getMessage());

        VerifyErrorState verified = send(new VerifyPayment(appTrxId, orderId, "Not Valid", "Not Valid",
                "payment_failed", false, error.getMessage()), VerifyErrorState.class);
        assertEquals("1005", verified.getData().getExceptionCode());
        assertFalse(verified.getData().getSuccess());
    }

    @Test
    public void retailerWithoutMerchantIdGetsTheMmidFailure() throws Exception {
        String appTrxId = send(new PaymentRetryIntent("9000000001", "9876543211", "C2C1002"), TrxnSuccessState.class)
                .getData().getAppTrxId();
        // For this number the order step ends in MmidFailed instead of OrderSuccessState, and the
        // assertion inside send is the whole check.
        send(new ErrorMessageIntent(appTrxId), MmidFailed.class);
    }
}
