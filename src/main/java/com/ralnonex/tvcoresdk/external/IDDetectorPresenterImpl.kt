/*
 * Drives one side of an ID card capture screen by responding to lifecycle and UI callbacks from a
 * weakly held view. Captured card images and QR crops are stored in the shared detection session,
 * and then either uploaded through a server connection helper or left for the host app. When EXIF
 * recording is enabled, a 100 ms timer samples sensor values into the session's EXIF data while an
 * alert is showing. Alert changes are recorded as timed intervals, and saveExif writes all of it
 * as an encrypted maker note into the captured JPEG. The expected order is onSetupView (creates
 * the helper), onStartFlow (sensors and timer), onPrepareToFinishCapturing (consumes the image),
 * then onReset or onDestroy to release sensors and the timer.
 */
package com.ralnonex.tvcoresdk.external

import android.graphics.Bitmap

import androidx.exifinterface.media.ExifInterface

import com.otaliastudios.cameraview.size.Size
import com.ralnonex.apisdk.data.TVApiError
import com.ralnonex.apisdk.utils.GsonUtils
import com.ralnonex.apisdk.utils.Log
import com.ralnonex.tvcoresdk.external.CoreIDDetectorFragment.AlertCode
import com.ralnonex.tvcoresdk.external.CoreIDDetectorFragment.CommonAlert
import com.ralnonex.tvcoresdk.external.CoreIDDetectorFragment.ResetReason
import com.ralnonex.tvcoresdk.internal.DeviceInfoProvider
import com.ralnonex.tvcoresdk.internal.TVSensorUtils
import com.ralnonex.tvcoresdk.internal.TVClientSettingsResolver
import com.ralnonex.tvcoresdk.internal.TVFileUtils
import com.ralnonex.tvcoresdk.internal.TVSessionState

import java.lang.ref.WeakReference
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import org.json.JSONException
import org.json.JSONObject

/**
 * Open so subclasses can override finishCapturing. The view is held weakly, so every view access
 * goes through the nullable view getter and silently does nothing once the view is gone.
 */
open class IDDetectorPresenterImpl(
    val weakView: WeakReference<IDDetectorView>,
    val tvAppState: TVSessionState
) : IDDetectorPresenter {

    /**
     * Replaced on each onStartFlow when EXIF recording is on, and cancelled and cleared in
     * onDestroy.
     */
    var recordSensorDataTimer: Timer? = null
    /**
     * Created only in onSetupView when shouldCallApi is true. It stays null in UI-only or
     * capture-only mode, which is why every use is null-safe.
     */
    private var idServerConnectionHelper: IdServerConnectionHelper? = null

    // Exif properties
    protected var isExifDataSaved: Boolean = false
    /**
     * Set in onActivityCreated. onPrepareToFinishCapturing subtracts it from the current time and
     * logs whole seconds, so 2999 ms logs 2.
     */
    private var startUserActivityTime: Long = 0
    /**
     * Set when QR detection starts. onQrDetected logs the elapsed time in whole seconds, so 4500
     * ms gives 4.
     */
    private var startQRDetectionTime: Long = 0
    /**
     * Holds the last code passed to onErrorMessageChanged. It gates sensor sampling and suppresses
     * logging of repeated alerts.
     */
    var currentIdAlertCode: AlertCode =
        CommonAlert.NONE

    /**
     * These four references are read from tvAppState once, when the presenter is constructed.
     */
    val configDecider: TVClientSettingsResolver = tvAppState.events
    val configurationByLocal: LocalClientConfig = tvAppState.localConfig
    val configurationByHostApp: TVSDKConfiguration = tvAppState.configuration
    val session: DetectionSession = tvAppState.session

    /**
     * Built lazily in setupSensor and discarded in onReset, so the next setupSensor creates a new
     * one tagged for the side shown at that time.
     */
    var sensorUtil: TVSensorUtils? = null
    private var sensorListener: TVSensorUtils.OrientationListener? = null

    //// Exif part
    protected val shouldRecordExifData: Boolean
        get() = configDecider.enableIdRecordExifData && !isExifDataSaved

    /**
     * Stored in the session rather than the presenter. onStartFlow replaces it with a fresh
     * instance on each flow while recording is enabled.
     */
    var exifData: TVExifData
        get() = session.exifData
        set(value) {
            session.exifData = value
        }

    //get alert of current showing overlay
    fun getCurrentExifAlert(): MutableList<TVExifAlert>? {
        // Precedence is back side, then QR reading, otherwise front. The other three accessors
        // below use the same order, so a read and a write during one overlay hit the same slot.
        return if (view?.isBackSide == true) exifData.exifAlert.backIdAlerts
        else if (view?.isReadingQRCode == true) exifData.exifAlert.qrIdAlerts
        else exifData.exifAlert.frontIdAlerts
    }

    fun setCurrentExifAlert(listAlert: MutableList<TVExifAlert>?) {
        if (view?.isBackSide == true) exifData.exifAlert.backIdAlerts = listAlert
        else if (view?.isReadingQRCode == true) exifData.exifAlert.qrIdAlerts = listAlert
        else exifData.exifAlert.frontIdAlerts = listAlert
    }

    //get user action exif data of current showing overlay
    fun getExifUserAction(): TVExifDuration? {
        return if (view?.isBackSide == true) exifData.exifUserAction.backId
        else if (view?.isReadingQRCode == true) exifData.exifUserAction.qrId
        else exifData.exifUserAction.frontId
    }

    fun setExifUserAction(timeExifDuration: TVExifDuration?) {
        if (view?.isBackSide == true) exifData.exifUserAction.backId = timeExifDuration
        else if (view?.isReadingQRCode == true) exifData.exifUserAction.qrId = timeExifDuration
        else exifData.exifUserAction.frontId = timeExifDuration
    }

    /**
     * Closes the open user-action and alert intervals at the current time and serialises all EXIF
     * data to JSON. It stores the JSON encrypted in the maker note, then reloads both the bitmap
     * and the bytes from the rewritten file so the image carries the metadata.
     */
    private fun saveExif(imageTV: TVImageClass) {
        if (!configDecider.enableIdRecordExifData) return
        // Marking the data as saved turns shouldRecordExifData false. That stops the timer's
        // sampling and alert recording until onStartFlow resets the flag.
        isExifDataSaved = true
        getExifUserAction()?.endTime = System.currentTimeMillis()
        getCurrentExifAlert()?.lastOrNull()?.endTime = System.currentTimeMillis()

        val file = TVFileUtils.saveBitmap(
            view!!.viewContext, imageTV.image,
            "id_image.jpg"
        )

        // The file from saveBitmap is assumed non-null here; a null result throws.
        val exif = ExifInterface(file!!)
        // Locks the same list the timer thread appends to, so serialisation never iterates it
        // while a sample is being added.
        val dataValue: String = synchronized(exifData.exifSensorData) { GsonUtils.toJson(exifData) }
        exif.setAttribute(
            ExifInterface.TAG_MAKER_NOTE, TVCommonUtils.encrypt(
                dataValue.toByteArray(),
                "EXIF_SECRET_KEY_PLACEHOLDER".toByteArray()
            )
        )
        exif.saveAttributes()
        // The in-memory image is swapped for the decoded file content, so later uploads or session
        // saves use the version with the maker note.
        imageTV.image = TVGraphicsUtils.bitmapFromFile(file.absolutePath)
        imageTV.imageByteArray = TVFileUtils.readFileBytes(file)

        Log.d(TAG, "EXIF data " + TVCommonUtils.decrypt(exif.getAttribute(ExifInterface.TAG_MAKER_NOTE), "EXIF_SECRET_KEY_PLACEHOLDER".toByteArray()))
        // The temporary file is deleted once its bitmap and bytes are held in memory.
        file.delete()
    }

    // Sensor part
    private fun setupSensor() {
        // Sensors are needed for either the vertical-angle check or EXIF recording. On every path
        // where they cannot be used, the capture button is enabled unless the card checker governs
        // it.
        if (configDecider.isEnableIdCardVerticalCheck || shouldRecordExifData) {
            val context = view?.viewContext
            if (context == null) {
                if (!isEnableCardChecker) {
                    view?.enableCaptureButton(true)
                }
                return
            }

            // Reused across calls until onReset. The "id_back"/"id_front" tag is fixed by the side
            // at creation time.
            if (sensorUtil == null) {
                sensorUtil = TVSensorUtils(
                    view?.viewContext!!,
                    configDecider.idCardVerticalCheckThreshold, configDecider.idCardShouldSupportNonGeometrySensorDevices,
                    (if (isBackSide) "id_back" else "id_front"), configDecider.idCardVerticalCheckTimeSecond
                )
            }

            // On a device lacking the required sensors, both the vertical check and sensor
            // sampling are skipped for this flow.
            if (!sensorUtil!!.hasRequiredSensors()) {
                if (!isEnableCardChecker) {
                    view?.enableCaptureButton(true)
                }
                return
            }

            sensorUtil!!.registerSensors()

            // The listener forwards orientation results only for the vertical check. In EXIF-only
            // mode, sensors are registered and the timer polls their values instead.
            if (configDecider.isEnableIdCardVerticalCheck) {
                if (sensorListener == null) {
                    sensorListener = object : TVSensorUtils.OrientationListener {
                        override fun onDeviceOrientationChanged(
                            orientationIsCorrect: Boolean,
                            orientationIsNotNeeded: Boolean
                        ) {
                            view?.onDeviceOrientationChanged(orientationIsCorrect)
                        }
                    }
                }
                sensorUtil!!.setListener(sensorListener)
            }
        } else {
            if (!isEnableCardChecker) {
                view?.enableCaptureButton(true)
            }
        }
    }

    /**
     * Samples are taken only while recording is active and an alert other than NONE is current.
     */
    val shouldCollectSensorData: Boolean
        get() = shouldRecordExifData && currentIdAlertCode != CommonAlert.NONE

    protected val view: IDDetectorView?
        get() = weakView.get()

    /**
     * If the local config is UI-only or the host app requests capture-only mode, images stay in
     * the session and frames go to the host app.
     */
    override val shouldCallApi: Boolean
        get() = !configurationByLocal.isUiOnly && !configurationByHostApp.isIdCaptureOnlyMode

    /**
     * For example, a card id "abc" on the back side gives "id_card.abc.back".
     */
    override val mediaLabel: String
        get() = "id_card." + configurationByHostApp.cardType?.cardId + (if (isBackSide) ".back" else ".front")

    /**
     * Returns false when the view has already been collected.
     */
    val isBackSide: Boolean
        get() = view?.isBackSide ?: false

    override val isEnableCardChecker: Boolean
        get() = configDecider.isEnableCardChecker(isBackSide, configurationByHostApp.cardType?.cardId)

    /**
     * Stops sampling and sensor callbacks. The server helper is not touched here.
     */
    override fun onDestroy() {
        recordSensorDataTimer?.cancel()
        recordSensorDataTimer = null
        sensorUtil?.unregisterSensors()
    }

    override fun onViewCreated() {
        LoggerManager.logEvent(LoggerManager.getIdEventTag(isBackSide), "user_activity.show", null)
    }

    override fun onActivityCreated() {
        startUserActivityTime = System.currentTimeMillis()
    }

    override fun onStartFlow() {
        setupSensor()
        idServerConnectionHelper?.enableTaskListener()
        // Each flow starts with a fresh EXIF record and a cleared saved flag. The user-action
        // interval opens in whichever slot the current overlay selects.
        if (configDecider.enableIdRecordExifData) {
            isExifDataSaved = false
            exifData = TVExifData()

            //set exif atribute
            exifData.exifDeviceInfo.deviceId = DeviceInfoProvider.deviceId ?: ""
            exifData.exifDeviceInfo.deviceModel = DeviceInfoProvider.deviceModel
            exifData.exifDeviceInfo.osVersion = DeviceInfoProvider.getOSVersion()
            exifData.exifDeviceInfo.sdkVersion = "3.0.1.7"
            exifData.exifDeviceInfo.ipAddress = TVCommonUtils.getIpAddress(view?.viewContext) ?: ""
            setExifUserAction(TVExifDuration(System.currentTimeMillis()))
            exifData.exifAlert.selfieAlerts = mutableListOf()

            // Cancelling first means repeated onStartFlow calls never leave two sampling tasks
            // running.
            recordSensorDataTimer?.cancel()
            recordSensorDataTimer = Timer()
            // Runs on the Timer's own thread, immediately and then every 100 ms. Each axis falls
            // back to 0f if sensorUtil was cleared by onReset or a sensor has no values.
            recordSensorDataTimer!!.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    if (shouldCollectSensorData && sensorUtil != null) {
                        val data = TVExifMultipleSensorsData()
                        data.timestamp = System.currentTimeMillis()

                        data.accelerometer.x = sensorUtil?.getAccelValues()?.get(0)
                            ?: 0f
                        data.accelerometer.y = sensorUtil?.getAccelValues()?.get(1)
                            ?: 0f
                        data.accelerometer.z = sensorUtil?.getAccelValues()?.get(2)
                            ?: 0f

                        data.magnetometer.x =
                            sensorUtil?.getMagneticValues()?.get(0) ?: 0f
                        data.magnetometer.y =
                            sensorUtil?.getMagneticValues()?.get(1) ?: 0f
                        data.magnetometer.z =
                            sensorUtil?.getMagneticValues()?.get(2) ?: 0f

                        data.gyroscope.x =
                            sensorUtil?.getGyroValues()?.get(0) ?: 0f
                        data.gyroscope.y =
                            sensorUtil?.getGyroValues()?.get(1) ?: 0f
                        data.gyroscope.z =
                            sensorUtil?.getGyroValues()?.get(2) ?: 0f

                        val sensorList = exifData.exifSensorData
                        synchronized(sensorList) { sensorList.add(data) }
                    }
                }
            }, 0, 100)
        }
    }

    override fun onSetupView() {
        if (view == null) return

        if (shouldCallApi) {
            // The callbacks run via the fragment's main handler. Only the first reported error
            // reaches the view.
            idServerConnectionHelper = IdServerConnectionHelper(object : IdServerConnectionHelper.VerifyIDTamperingListener {
                override fun onVerifySucceed() {
                    finishCapturing()
                }

                override fun onError(errors: List<TVApiError>) {
                    view?.onAPIErrors(errors[0])
                }

                override fun onUploadCompleted() {
                    // With the confirm screen skipped, a sanity check runs after upload, and its
                    // success leads to finishCapturing through onVerifySucceed.
                    if (configurationByHostApp.isSkipConfirmScreen) {
                       idServerConnectionHelper?.doSanityCheck()
                    } else {
                        finishCapturing()
                    }
                }
            }, view!!.fragmentMainHandler, isBackSide)
        }
    }

    override fun onPrepareToFinishCapturing(imageTV: TVImageClass) {
        // Only the front side decides whether a QR image is required, before the image is uploaded
        // or stored.
        if (!isBackSide) {
            session.isRequiredFrontQrImage = shouldDetectQrCode
        }
        sensorUtil?.unregisterSensors()
        LoggerManager.logEvent(
            LoggerManager.getIdEventTag(isBackSide),
            "user_activity", LoggerManager.createLogData(
                "time_capture_in_seconds",
                (System.currentTimeMillis() - startUserActivityTime) / 1000
            )
        )
        // saveExif must run before the upload or the session save, because it rewrites imageTV's
        // bitmap and bytes.
        saveExif(imageTV)
        if (shouldCallApi) {
            callServerToCheckImages(imageTV, view?.qrImage)
        } else {
            saveIdCardBitmap(imageTV)
            saveQrImage(view?.qrImage)
            finishCapturing()
        }
    }

    override fun onClickCaptureButton() {
        LoggerManager.logEvent(LoggerManager.getIdEventTag(isBackSide), "user_activity.capture", null)
    }

    override fun onFinishAutoCapturing() {
        LoggerManager.logEvent(LoggerManager.getIdEventTag(isBackSide), "sdk_ui.auto_capture", null)
    }

    override fun onReset(currentResetReason: ResetReason) {
        sensorUtil?.unregisterSensors()
        sensorUtil = null
        sensorListener = null
        // Sensor objects are discarded so setupSensor rebuilds them. Pending server work is
        // cancelled for every reset reason except ON_STOP.
        if (currentResetReason != ResetReason.ON_STOP) {
            idServerConnectionHelper?.cancel()
        }
    }

    override fun saveQrImage(imageTV: TVImageClass?) {
        // A null image is ignored. Otherwise, any earlier QR for that side is replaced by a
        // single-image list.
        imageTV?.let { imageClass ->
            if (isBackSide) {
                session.backIdQr =
                    TVCardQr(session.isRequiredBackQrImage, mutableListOf(imageClass))
            } else {
                session.frontIdQr =
                    TVCardQr(session.isRequiredFrontQrImage, mutableListOf(imageClass))
            }
        }
    }

    override fun onFinishIDCapturing() {
        // QR detection is entered only on the first front capture that needs it. This closes the
        // front user-action interval and opens a QR one before the view switches mode.
        if (shouldDetectQrCode && session.frontIdQr == null) {
            session.isRequiredFrontQrImage = true
            startQRDetectionTime = System.currentTimeMillis()
            exifData.exifUserAction.frontId?.endTime = System.currentTimeMillis()
            exifData.exifUserAction.qrId = TVExifDuration(System.currentTimeMillis())
            view?.startQRDetection()
        } else {
            view?.prepareToFinishWithoutQrImage()
        }
    }


    private fun saveIdCardBitmap(idCardImage: TVImageClass) {
        if (isBackSide) {
            session.backCardImage = idCardImage
        } else {
            session.frontCardImage = idCardImage
        }
    }

    protected open fun finishCapturing() {
        // Either ends the step directly or shows the confirm screen, depending on the host
        // setting.
        if (configurationByHostApp.isSkipConfirmScreen) {
            view?.finishCurrentStep()
        } else {
            view?.openConfirmFragment()
        }
    }

    override fun onFrameBatchReadyToShip(frameTag: BaseDetectionFragment.FrameTag, frames: ArrayList<TVFrameClass>, frameBatchShippingListener: FrameBatchShippingListener?) {
        val additionalInfo = HashMap<String, String>()
        // The frame tag lowercased with the root locale.
        additionalInfo["type"] = frameTag.toString().lowercase(Locale.ROOT)
        // Batches go to the server when API calls are allowed, otherwise to the host app, with the
        // same type entry either way.
        if (shouldCallApi) {
            idServerConnectionHelper?.uploadFrameBatch(frameTag, frames, additionalInfo, frameBatchShippingListener)
        } else {
            view?.sendFrameBatchToHostApp(frameTag, frames, additionalInfo, frameBatchShippingListener)
        }
    }

    override fun onQrDetected(source: String, previewSize: Size, qrBitmap: Bitmap) {
        val jsonObject = JSONObject()
        // A failed put is only printed. The event is still logged with whatever fields were added.
        try {
            jsonObject.put("source", source)
            jsonObject.put("time_capture_in_seconds", (System.currentTimeMillis() - startQRDetectionTime) / 1000)
            jsonObject.put("preview_size", previewSize.width.toString() + "x" + previewSize.height.toString())
            jsonObject.put("qr_size", qrBitmap.width.toString() + "x" + qrBitmap.height.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        LoggerManager.logEvent("id_qr", "sdk.scan_qr_ok", jsonObject)
    }

    override val shouldDetectQrCode: Boolean
        get() {
            val isEnableScanQR = configDecider.isEnableScanQRFlow
            // Scanning is on only when the flag is enabled and the view's card label equals the
            // fixed label, ignoring case.
            return isEnableScanQR && "cccd_new.front".equals(view?.cardLabel, true)
        }

    private fun callServerToCheckImages(imageTV: TVImageClass, qrImage: TVImageClass?) {
        view?.onCallingApi()
        idServerConnectionHelper?.uploadCardImage(imageTV)
        // The QR image is uploaded only when it actually holds a bitmap.
        qrImage?.apply {
            if (image != null) {
                idServerConnectionHelper?.uploadQrImage(this)
            }
        }
    }

    override fun onErrorMessageChanged(alertCode: AlertCode) {
        // While recording, the previous alert is closed at the current time and the new one
        // appended. Each entry therefore spans until the next change or saveExif.
        if (shouldRecordExifData) {
            if (exifData.exifAlert.selfieAlerts == null) {
                exifData.exifAlert.selfieAlerts = mutableListOf()
            }
            val currentTime = System.currentTimeMillis()
            if (getCurrentExifAlert() != null && getCurrentExifAlert()!!.size > 0) {
                getCurrentExifAlert()!!.last().endTime = currentTime
            }
            if (getCurrentExifAlert() == null) {
                setCurrentExifAlert(mutableListOf())
            }
            getCurrentExifAlert()!!.add(TVExifAlert(alertCode.toString(), currentTime))
            Log.e(TAG, "onErrorMessageChanged $alertCode")
        }

        // NONE and repeats are not logged. The sequence A, A, NONE, A logs A twice: first from
        // NONE to A, then again after NONE.
        if ((alertCode != CommonAlert.NONE) && currentIdAlertCode != alertCode) {
            logAlertEvent(alertCode)
        }
        currentIdAlertCode = alertCode
    }

    private fun logAlertEvent(alertCode: AlertCode) {
        // Logging is skipped once the view is gone, since isBackSide would then default to the
        // front tag.
        if (view != null) {
            LoggerManager.logEvent(
                LoggerManager.getIdEventTag(isBackSide), "sdk_ui.show_alert",
                LoggerManager.createLogData("alert", alertCode)
            )
        }
    }

    companion object {
        private val TAG = IDDetectorPresenterImpl::class.java.simpleName
    }
}
