package com.ai

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.ai.data.AIApiStatus
import com.ai.data.AIChannel
import com.ai.data.models.AICountPurpose
import com.ai.data.models.AIHvTsResponse
import com.ai.data.models.AIRequestData
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.norlanex.core.dbhelper.room.AIReportRepository
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.ekyc.hyperverge.HypervergeConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The AI facade with the HyperVerge stand-in (the trust-vision flag off): a live selfie passes,
 * a PAN card is read, and another document captured for the PAN card is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AIImplTest {
    private lateinit var activity: Activity
    private lateinit var aiImpl: AIImpl

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        PrefsManager.init(app)
        // The settings outlive a test (a TrustVision retailer's login before this one would turn the flag on).
        PrefsManager.getInstance().clearAll()
        HypervergeConfig.initSdk(app, false)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        aiImpl = AIImpl(AIReportRepository(app))
    }

    private fun frame(name: String, pixel: (Int, Int) -> Boolean) {
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        for (y in 0 until 200) for (x in 0 until 200) bitmap.setPixel(x, y, if (pixel(x, y)) Color.BLACK else Color.WHITE)
        val file = File(activity.filesDir, "camera/$name")
        file.parentFile!!.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** A document whose printed QR code carries its page type and fields. */
    private fun document(qr: String) {
        val matrix = QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, 200, 200)
        frame("doc1.png") { x, y -> matrix.get(x, y) }
    }

    private fun run(flow: Flow<AIHvTsResponse>): AIHvTsResponse {
        val result: Deferred<AIHvTsResponse> = CoroutineScope(Dispatchers.IO).async { flow.first() }
        for (i in 0 until 400) {
            if (result.isCompleted) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        @Suppress("OPT_IN_USAGE")
        return result.getCompleted()
    }

    private fun panRequest() = AIRequestData("T1", AIChannel.CUSTOMER, AICountPurpose.OCR, AIApiStatus.STARTED).apply {
        docName = "PAN card"
        isPoi = true
        isPoiFront = true
        isFrontDocument = true
        isSupported = true
    }

    @Test
    fun liveSelfiePasses() {
        frame("face1.png") { x, y -> (x / 40 + y / 40) % 2 == 0 }
        val response = run(aiImpl.doCheckLiveliness(activity,
            AIRequestData("T1", AIChannel.CUSTOMER, AICountPurpose.LIVENESS, AIApiStatus.STARTED)))
        assertEquals("SUCCESS", response.responseCode)
        assertEquals("yes", response.hvLiveFaceResponse!!.result.live)
    }

    @Test
    fun panCardIsReadAndAnotherDocumentRefused() {
        document("""{"type":"pan","name":"RAVI KUMAR","pan_no":"ABCDE1234F"}""")
        val pan = run(aiImpl.doDocumentCapture(activity, panRequest()))
        assertEquals("SUCCESS", pan.responseCode)

        document("""{"type":"aadhaar_back","address":{"value":"12 MG Road"}}""")
        assertEquals("MISMATCH_POI_ID", run(aiImpl.doDocumentCapture(activity, panRequest())).responseCode)
    }
}
