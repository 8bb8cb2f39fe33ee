package com.norlanex.activation.too.data.models

import com.norlanex.activation.pdreactivation.data.model.DeactiveCustProfileData

/**
 * Process-wide state of one transfer-of-ownership or PD-number reactivation journey: the numbers
 * looked up, the transferor's answers and the document photos with where and when each was taken.
 * clearInstance() starts the next journey from an empty session.
 */
class TOOSession private constructor() {

    var relationshipType: String? = null
    var cifType: String? = null
    var bloodOrLegalHairFrontImagePath: String? = null
    var userAliveStatus: String? = null
    var customerMsisdn: String? = null
    var bloodOrLegalHairBackImagePath: String? = null
    var poiFrontImagePath: String? = null
    var nonPoiLatLongStatus: String? = null
    var poiStatus: String? = null
    var poiBackImagePath: String? = null
    var bloodOrLegalHairLongFront: String? = null
    var bloodOrLegalHairLongBack: String? = null
    var bloodOrLegalHairLatFront: String? = null
    var bloodOrLegalHairLatBack: String? = null
    var bloodOrLegalHairFrontName: String? = null
    var bloodOrLegalHairDateTimeFront: String? = null
    var bloodOrLegalHairDateTimeBack: String? = null
    var bloodOrLegalHairBackName: String? = null
    var relationship: String? = null
    var nonPoiFrontImagePath: String? = null
    var nocOrDeathCertFrontImagePath: String? = null
    var nocDeathCertLongFront: String? = null
    var nocDeathCertLongBack: String? = null
    var nocDeathCertLatFront: String? = null
    var nocDeathCertLatBack: String? = null
    var nocDeathCertFrontName: String? = null
    var nocDeathCertDateTimeFront: String? = null
    var nocDeathCertDateTimeBack: String? = null
    var nocDeathCertBackName: String? = null
    var custIdentifier: String? = null
    var transferorName: String? = null
    var simTermPhotoFrontFilePath: String? = null
    var simDeactivatedPhotoFilePath: String? = null
    var transactionId: String? = null
    var msisdn: String? = null
    var relationshipStatus: String? = null
    var nonPoiBackImagePath: String? = null
    var nocOrDeathCertBackImagePath: String? = null
    var cellTermImagePath: String? = null
    var simTermTimeDateFront: String? = null
    var simTermTimeDateBack: String? = null
    var simTermPhotoLongFront: String? = null
    var simTermPhotoLongBack: String? = null
    var simTermPhotoLatFront: String? = null
    var simTermPhotoLatBack: String? = null
    var simTermPhotoFrontName: String? = null
    var simTermPhotoBackName: String? = null
    var simTermPhotoBackFilePath: String? = null
    var simDeactivatedPhotoTimeDate: String? = null
    var simDeactivatedPhotoName: String? = null
    var simDeactivatedPhotoLong: String? = null
    var simDeactivatedPhotoLat: String? = null
    var poiLongFront: String? = null
    var poiLongBack: String? = null
    var poiLatFront: String? = null
    var poiLatBack: String? = null
    var poiFrontName: String? = null
    var poiDateTimeFront: String? = null
    var poiDateTimeBack: String? = null
    var poiBackName: String? = null
    var nonPoiBackName: String? = null
    var connectionType: String? = null
    var bloodCaptureTime: String? = null
    var bloodSampleStatus: String? = null
    var consentFlag: String? = null
    var customerProfileStatus: String? = null
    var nonPoiCaptureTime: String? = null
    var nonPoiDateTimeBack: String? = null
    var nonPoiDateTimeFront: String? = null
    var nonPoiDocStatus: String? = null
    var nonPoiFrontName: String? = null
    var nonPoiLatBack: String? = null
    var nonPoiLatFront: String? = null
    var nonPoiLongBack: String? = null
    var nonPoiLongFront: String? = null
    var poiCaptureTime: String? = null
    var poiDocStatus: String? = null
    var poiVerificationStatus: String? = null
    var transferorCode: String? = null
    var verificationStatus: String? = null
    var verificationTime: String? = null
    var isNonPoiVerified: Boolean = false
    var isPoiVerified: Boolean = false
    var isPoiVerified2: Boolean = false
    var isBloodVerified: Boolean = false
    var isTermCell: Boolean = false
    var isPDRAllowedExceptionalType: Boolean = false
    var keySubscriberLookup: TOOKeySubscriberLookup? = null
    var custInfo: TOOCustInfo? = null
    var deactiveCustProfileData: DeactiveCustProfileData? = null

    /** Seed for the journey's transaction id: the time the session was created. */
    val trxnIdSeed: String = System.currentTimeMillis().toString()

    companion object {
        private var instance: TOOSession? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): TOOSession {
            return instance ?: TOOSession().also { instance = it }
        }

        @JvmStatic
        @Synchronized
        fun clearInstance() {
            instance = null
        }
    }
}
