/*
 * Records where and when each document image in an ownership transfer or cell termination flow was
 * captured, turns captured image files into Base64 text, and checks that required images exist.
 * fetchLocation reads the device position through a GPS tracker and, only when it has a usable
 * fix, hands it to applyLocation. applyLocation writes a timestamp, latitude, longitude and
 * document label into fields of the shared TOO session, chosen by the document type string. The
 * validate methods read image paths from that session and post the first problem they find to
 * validationMessage, which the screen observes through getValidationMessage. The encode methods
 * overwrite session path fields with encoded content, so after encoding those fields no longer
 * hold the paths the validators check.
 */
package com.norlanex.activation.ui.documentdetails

import android.app.Application
import android.content.Context
import android.location.Location
import androidx.lifecycle.MutableLiveData
import com.norlanex.activation.R
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.too.data.models.TOOSession
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.DateTimeUtils
import com.norlanex.core.utils.GpsLocationTracker
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import org.apache.log4j.Logger
import java.io.File

class PDRTermCellDocumentViewModel(private val context: Application) : BaseViewModel(context) {

    private val logger: Logger = Logger.getLogger(this::class.java.simpleName)
    /**
     * Holds the latest validation failure text; postValue lets it be set from any thread, and
     * observers receive only the most recent value.
     */
    private val validationMessage = MutableLiveData<String>()
    private val activationSession: ActivationSession = ActivationSession.getInstance()
    /**
     * Used here only to get the current date-time strings stamped on each capture.
     */
    private val sessionStore: DateTimeUtils = DateTimeUtils.getInstance()
    /**
     * Fetched through getInstance() on first use and reused after that, so every method below
     * reads and writes the same session object.
     */
    private val tooSession by lazy { TOOSession.getInstance() }

    // ---- Location handling ----

    /**
     * Stores the capture time, location and document name for the given document type in the TOO session.
     */
    private fun applyLocation(docType: String, location: Location) {
        // A docType matching no branch writes nothing, yet fetchLocation still returns success.
        // Coordinates are stored with Double.toString, so a latitude of 12.97 is stored as
        // "12.97".
        when (docType) {
            "Too_Poi1_" -> {
                tooSession.apply {
                    poiFrontName = "TOO_POITransferorFront"
                    poiDateTimeFront = sessionStore.getCurrentDateTime()
                    poiLatFront = location.latitude.toString()
                    poiLongFront = location.longitude.toString()
                }
            }

            "Too_Poi2_" -> {
                tooSession.apply {
                    poiBackName = "TOO_POITransferorBack"
                    poiDateTimeBack = sessionStore.getCurrentDateTime()
                    poiLatBack = location.latitude.toString()
                    poiLongBack = location.longitude.toString()
                }
            }

            "Too_Non_Poi1_" -> {
                tooSession.apply {
                    nonPoiDateTimeFront = sessionStore.getCurrentDateTime()
                    nonPoiLatFront = location.latitude.toString()
                    nonPoiLongFront = location.longitude.toString()
                    // The label follows the alive status at the moment of capture. "User Alive"
                    // gives TOO_NOCTransferorFront; any other status gives the death certificate
                    // label. A later change of status does not update the stored label.
                    nonPoiFrontName = if (isUserAlive()) "TOO_NOCTransferorFront" else "PDR_TOO_DeathCertificateNameFront"
                }
            }

            "Too_Non_Poi2_" -> {
                tooSession.apply {
                    nonPoiDateTimeBack = sessionStore.getCurrentDateTime()
                    nonPoiLatBack = location.latitude.toString()
                    nonPoiLongBack = location.longitude.toString()
                    nonPoiBackName = if (isUserAlive()) "TOO_NOCTransferorBack" else "PDR_TOO_DeathCertificateNameBack"
                }
            }

            "Too_BloodOrHair_Poi1_" -> {
                tooSession.apply {
                    bloodOrLegalHairDateTimeFront = sessionStore.getCurrentDateTime()
                    bloodOrLegalHairLatFront = location.latitude.toString()
                    bloodOrLegalHairLongFront = location.longitude.toString()
                    // Only an exact "Blood Relative" type selects the relationship proof label;
                    // every other type selects the legal heir certificate label.
                    bloodOrLegalHairFrontName = if (isBloodRelative()) "PDR_TOO_RelationshipProofNameFront" else "PDR_TOO_LegalHeircertificateNameFront"
                }
            }

            "Too_BloodOrHair_Poi2_" -> {
                tooSession.apply {
                    bloodOrLegalHairDateTimeBack = sessionStore.getCurrentDateTime()
                    bloodOrLegalHairLatBack = location.latitude.toString()
                    bloodOrLegalHairLongBack = location.longitude.toString()
                    bloodOrLegalHairBackName = if (isBloodRelative()) "PDR_TOO_RelationshipProofNameBack" else "PDR_TOO_LegalHeircertificateNameBack"
                }
            }

            "Sim_Term_Poi1_" -> {
                // Each Sim_ branch writes the time, latitude, longitude and label, in that order,
                // into the four fields listed here, not into the poi/nonPoi location fields used
                // above. Readers must look for these values under these field names.
                tooSession.apply {
                    consentFlag = sessionStore.getCurrentDateTime()
                    nonPoiCaptureTime = location.latitude.toString()
                    bloodCaptureTime = location.longitude.toString()
                    poiCaptureTime = "PDR_TERM_CELL_APPROVAL_FRONT"
                }
            }

            "Sim_Term_Poi2_" -> {
                tooSession.apply {
                    poiDocStatus = sessionStore.getCurrentDateTime()
                    bloodSampleStatus = location.latitude.toString()
                    nonPoiDocStatus = location.longitude.toString()
                    transferorCode = "PDR_TERM_CELL_APPROVAL_BACK"
                }
            }

            "Sim_Photo_Act" -> {
                tooSession.apply {
                    poiVerificationStatus = sessionStore.getCurrentDateTime()
                    verificationStatus = location.latitude.toString()
                    verificationTime = location.longitude.toString()
                    customerProfileStatus = "PDR_SIM_COPY"
                }
            }
        }
    }

    /**
     * Encodes the POI and NOC/death certificate images and stores them in the TOO session.
     */
    fun encodePoiImages() {
        // Each path field is replaced by its encoded result. A second call would therefore treat
        // the encoded text as a path.
        tooSession.poiFrontImagePath = CameraFileUtils.encodeFileBase64(CommonUtils.nonEmptyOrEmpty(tooSession.poiFrontImagePath))
        tooSession.poiBackImagePath = CameraFileUtils.encodeFileBase64(CommonUtils.nonEmptyOrEmpty(tooSession.poiBackImagePath))
        tooSession.nonPoiFrontImagePath = CameraFileUtils.encodeFileBase64(CommonUtils.nonEmptyOrEmpty(tooSession.nonPoiFrontImagePath))
        tooSession.nonPoiBackImagePath = CameraFileUtils.encodeFileBase64(CommonUtils.nonEmptyOrEmpty(tooSession.nonPoiBackImagePath))
    }

    /**
     * Encodes the relationship proof or legal heir certificate images within the TOO session.
     */
    fun encodeTooImages() {
        tooSession.bloodOrLegalHairFrontImagePath = CameraFileUtils.encodeFileBase64(tooSession.bloodOrLegalHairFrontImagePath)
        tooSession.bloodOrLegalHairBackImagePath = CameraFileUtils.encodeFileBase64(CommonUtils.nonEmptyOrEmpty(tooSession.bloodOrLegalHairBackImagePath))
    }

    /**
     * Encodes the cell termination images within the TOO session.
     */
    fun encodeSimImages() {
        // nonPoiLatLongStatus and relationshipStatus are encoded in place. poiStatus receives the
        // encoding of cellTermImagePath, which stays a path.
        tooSession.nonPoiLatLongStatus = CameraFileUtils.encodeFileBase64(tooSession.nonPoiLatLongStatus)
        tooSession.poiStatus = CameraFileUtils.encodeFileBase64(tooSession.cellTermImagePath)
        tooSession.relationshipStatus = CameraFileUtils.encodeFileBase64(CommonUtils.nonEmptyOrEmpty(tooSession.relationshipStatus))
    }

    /**
     * Validates NOC or death certificate front image and POI photos for alive users.
     * Posts a validation message and returns false if any required image is missing.
     */
    fun validatePoiImages(): Boolean {
        // The alive status is read once, so the message wording and the POI checks both use the
        // same value.
        val isUserLive = isUserAlive()
        logger.info("isUserLive $isUserLive")
        val docType = if (isUserLive) "NOC" else "Death certificate"
        // The NOC or death certificate front is checked first for every user; POI front and then
        // POI back are checked only for a living user. Only the first missing file is reported.
        // Example: a living user with the NOC present but no POI front gets validation_poi_front,
        // and the back is never checked.
        if (!CameraFileUtils.fileExistsAtRoot(tooSession.nonPoiFrontImagePath)) {
            // docType fills the placeholder in the resource string, so the message names the
            // document that applies to this user.
            val msg = String.format(context.getString(R.string.validation_too_noc_or_death_cert_front), docType)
            validationMessage.postValue(msg)
            return false
        } else if (isUserLive) {
            if (!CameraFileUtils.fileExistsAtRoot(tooSession.poiFrontImagePath)) {
                validationMessage.postValue(context.getString(R.string.validation_poi_front))
                return false
            } else if (!CameraFileUtils.fileExistsAtRoot(tooSession.poiBackImagePath)) {
                validationMessage.postValue(context.getString(R.string.validation_poi_back))
                return false
            }
        }
        return true
    }

    /**
     * Validates relationship proof or legal heir certificate front image.
     * Posts a validation message and returns false if the required image is missing.
     */
    fun validateRelationImages(): Boolean {
        val isUserRelation = isBloodRelative()
        logger.info("isUserRelation $isUserRelation")
        val docType = if (isUserRelation) "relationship proof" else "legal heir certificate"
        // Only the front image is required; the back image is never checked here.
        if (!CameraFileUtils.fileExistsAtRoot(tooSession.bloodOrLegalHairFrontImagePath)) {
            val msg = String.format(context.getString(R.string.validation_too_relation_front), docType)
            validationMessage.postValue(msg)
            return false
        }
        return true
    }

    /**
     * Validates both cell termination images; posts a validation message and returns false if one is missing.
     */
    fun validateSimTermImages(): Boolean {
        // Both checks treat the field as an image path, and both messages are formatted with "Cell
        // Term". The second check runs only when the first file exists.
        if (!CameraFileUtils.fileExistsAtRoot(tooSession.nonPoiLatLongStatus)) {
            val msg = String.format(context.getString(R.string.validation_pdr_too_sim_term_photo), "Cell Term")
            validationMessage.postValue(msg)
            return false
        } else if (!CameraFileUtils.fileExistsAtRoot(tooSession.cellTermImagePath)) {
            val msg = String.format(context.getString(R.string.validation_too_relation_front), "Cell Term")
            validationMessage.postValue(msg)
            return false
        }
        return true
    }

    // ---- Session helpers ----

    private fun isBloodRelative() = tooSession.getRelationshipType() == "Blood Relative"
    /**
     * This is an exact, case-sensitive match; any other status counts as not alive.
     */
    private fun isUserAlive() = tooSession.getUserAliveStatus() == "User Alive"
    /**
     * The mobile number is appended with no separator, so "Too_Poi1_" plus the number gives one
     * unbroken name.
     */
    fun appendCustomerMobile(filePath: String) = "$filePath${activationSession.getCustomerMobileNo()}"
    fun getImageFilePath(fileName: String) = "${CameraFileUtils.getDocumentDir(context)}${File.separator}$fileName.png"
    fun getValidationMessage(): MutableLiveData<String> = validationMessage

    /**
     * There are three outcomes. ("success", "") comes after applyLocation has run. ("failed",
     * error text) means location is enabled but there is no fix. ("failed", "") comes after the
     * GPS settings prompt, so callers that show the second value must handle an empty message.
     */
    fun fetchLocation(docType: String, context: Context?): Pair<String, String> {
        logger.info("getLocation docType $docType")
        val tracker = GpsLocationTracker(context)
        return when {
            tracker.isLocationEnabled() -> {
                val location = tracker.updateLocation()
                // A coordinate of exactly 0.0 counts as no fix. The check reads the tracker's
                // getters, while applyLocation stores the values from the returned location.
                if (location != null && tracker.getLongitude() != 0.0 && tracker.getLatitude() != 0.0) {
                    applyLocation(docType, location)
                    Pair("success", "")
                } else {
                    // this.context is the Application context; the nullable parameter shadows it.
                    Pair("failed", this.context.getString(R.string.error_get_location))
                }
            }

            else -> {
                // Nothing is written to the session here. After the user turns GPS on, the caller
                // has to call fetchLocation again.
                tracker.showGpsSettingsDialog()
                Pair("failed", "")
            }
        }
    }
}
