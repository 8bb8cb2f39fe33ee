/*
 * Exercises AiReportViewModel against a Room store. Reports added with initiateTransaction are
 * counted through AIReportRepository, and sendReport is expected to upload and then delete them.
 * Every read and clear of the store goes through a single-thread executor, and storedWhen idles
 * the main looper between reads so the model's posted work can proceed. The second test holds the
 * lock of the server adapter class to pause an upload mid-request, inserts a report during that
 * pause, and checks that this report survives the clear.
 */
package com.norlanex.core.dbhelper.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.norlanex.core.prefs.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.IntPredicate;

/**
 * AI-check reports stored through the view model are uploaded by sendReport
 * (SalesServiceAdapterNew/submitAIReport on the stand-in server), which answers "1000", and the
 * store is then emptied.
 */
@RunWith(RobolectricTestRunner.class)
public class AiReportViewModelTest {

    /**
     * Reports differ only in transaction id and customer number; all other fields are fixed.
     */
    private static AIReportEntity report(String trxnId, String customer) {
        return new AIReportEntity(trxnId, customer, "Asha", "9876543210", "MH", "PREPAID", "NEW",
                "VI", "Retail", "SUBMITTED", "01-01-2024 10:00", 1, 1, 0, 0, 0, 0, "1", "2");
    }

    /** Room refuses the main thread, so the test reads and clears the store on this one. */
    private static final ExecutorService DB = Executors.newSingleThreadExecutor();

    /** Waits (idling the main looper) until the number of stored, sendable reports passes the check. */
    private static int storedWhen(AIReportRepository store, IntPredicate done) throws Exception {
        // The loop always runs at least once, so the result is the last size read. A null list
        // counts as 0, and after 300 tries without a match the last size goes to the assertion.
        int size = -1;
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The read is submitted to DB and awaited, which keeps Room off the main thread.
            List<AIReportEntity> list = DB.submit(store::getAllReports).get();
            size = list == null ? 0 : list.size();
            if (done.test(size)) break;
            Thread.sleep(50);
        }
        return size;
    }

    @Test
    public void storedReportsAreUploadedAndCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing first keeps preference values from earlier tests out of this one.
        PrefsManager.getInstance().clearAll();
        PrefsManager.getInstance().setString("enc_key", "YOUR_ENC_KEY");

        AIReportRepository store = new AIReportRepository(app);
        // Empties the store so the counts below start from zero.
        DB.submit(store::deleteAll).get();
        AiReportViewModel model = new AiReportViewModel(app);
        model.initiateTransaction(report("100001", "9123456780"));
        model.initiateTransaction(report("100002", "9123456781"));
        // The inserts may finish after initiateTransaction returns, so the count is polled until
        // it reaches 2.
        assertEquals(2, storedWhen(store, n -> n == 2));

        model.sendReport();
        assertEquals(0, storedWhen(store, n -> n == 0));
    }

    @Test
    public void reportStoredWhileSendingIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsManager.getInstance().clearAll();
        PrefsManager.getInstance().setString("enc_key", "YOUR_ENC_KEY");
        AIReportRepository store = new AIReportRepository(app);
        DB.submit(store::deleteAll).get();
        AiReportViewModel model = new AiReportViewModel(app);
        model.initiateTransaction(report("100001", "9123456780"));
        assertEquals(1, storedWhen(store, n -> n == 1));

        // The stand-in's synchronized submitAIReport answers only after the second report is stored.
        Object server = ClassLoader.getSystemClassLoader().loadClass("stubserver.adapters.SalesServiceAdapterNew");
        // Holding this class's lock blocks the synchronized submitAIReport, so the upload stays in
        // flight.
        synchronized (server) {
            model.sendReport();
            // Waits until some thread's top stack frame is submitAIReport, which means the request
            // has reached the server and is blocked. Only then is the second report inserted, so
            // it is stored while that request is pending.
            for (int i = 0; i < 300 && Thread.getAllStackTraces().values().stream()
                    .noneMatch(s -> s.length > 0 && s[0].getMethodName().equals("submitAIReport")); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            DB.submit(() -> store.insertReport(report("100002", "9123456781"))).get();
        }
        // Leaving the synchronized block releases the lock and lets the upload finish. The count
        // is expected to settle at 1, the report stored mid-upload, rather than 0.
        assertEquals(1, storedWhen(store, n -> n == 1));
    }
}
