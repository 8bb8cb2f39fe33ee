/*
 * Converts a TOOSession into a TooSubmitData payload paired with a status string. createTooJson
 * copies the common transferor fields and checks that the required document images are present. It
 * then fills one of two document groups based on userAliveStatus and one of two relationship-proof
 * groups based on relationshipType. A missing required image stops the copy early and returns "MDM
 * -3" with partly filled data; otherwise it returns "success", so the first element of the pair is
 * the only sign of whether the second is complete.
 */
package com.norlanex.activation.util

import com.norlanex.activation.too.data.models.TOOSession
import com.norlanex.activation.too.data.models.TooSubmitData
import com.norlanex.core.utils.CommonUtils
import org.apache.log4j.Logger

class TooJsonUtils {
    fun createTooJson(tooSession: TOOSession): Pair<String, TooSubmitData> {
        val data = TooSubmitData()
        logger.info("###createTooJson TooSession $tooSession")

        data.cifType = tooSession.cifType
        data.relationShip = tooSession.relationship
        data.transferorName = tooSession.transferorName
        // Joins the two session values with a hyphen, e.g. "User Alive" and "Blood Relative" give
        // "User Alive-Blood Relative"; a null value would appear as the text "null" through the
        // string template.
        data.typeOfToo = "${tooSession.userAliveStatus}-${tooSession.relationshipType}"

        // Null image paths become empty strings, so a single isValidString call can test for
        // presence. Only the NOC/death-certificate front, the relationship-proof front and, for a
        // living transferor, both POI paths are checked; the back paths are copied as given.
        val nonPoiFrontUri= tooSession.nocOrDeathCertFrontImagePath ?: ""
        val nonPoiBackUri= tooSession.nocOrDeathCertBackImagePath ?: ""
        val poiFrontUri= tooSession.poiFrontImagePath ?: ""
        val poiBackUri= tooSession.poiBackImagePath ?: ""
        val bloodOrLegalFrontUri= tooSession.bloodOrLegalHairFrontImagePath ?: ""
        val bloodOrLegalBackUri= tooSession.bloodOrLegalHairBackImagePath ?: ""

        logger.info("userAliveStatus ${tooSession.userAliveStatus}")
        logger.info("relationshipType ${tooSession.relationshipType}")

        // Both front-image checks run before any document field is set, so an early "MDM -3" here
        // returns data that carries only the four header fields set above.
        if(!CommonUtils.isValidString(nonPoiFrontUri)) {
            logger.info("nocOrDeathCert img missing")
            return "MDM -3" to data
        }

        if(!CommonUtils.isValidString(bloodOrLegalFrontUri)) {
            logger.info("relationship img missing")
            return "MDM -3" to data
        }

        // This is an exact, case-sensitive match. Any other value goes to the death-certificate
        // branch, unlike the relationshipType test further down, which ignores case.
        if(tooSession.userAliveStatus == "User Alive") {
            logger.info("userAliveStatus ${tooSession.userAliveStatus}")

            data.tooNOCTransferorFront = tooSession.nocDeathCertFrontName
            data.tooNOCTransferorFrontImg = nonPoiFrontUri
            data.tooNOCTransferorFrontImgLat = tooSession.nocDeathCertLatFront
            data.tooNOCTransferorFrontImgLong = tooSession.nocDeathCertLongFront
            data.tooNOCTransferorFrontImgDateTime = tooSession.nocDeathCertDateTimeFront

            // Back-side name, location and time turn null into "", while the front-side values are
            // copied as they are and may stay null.
            data.tooNOCTransferorBack = tooSession.nocDeathCertBackName ?: ""
            data.tooNOCTransferorBackImg = nonPoiBackUri
            data.tooNOCTransferorBackImgLat = tooSession.nocDeathCertLatBack ?: ""
            data.tooNOCTransferorBackImgLong = tooSession.nocDeathCertLongBack ?: ""
            data.tooNOCTransferorBackImgDateTime = tooSession.nocDeathCertDateTimeBack ?: ""

            // Both POI sides are required only for a living transferor. This check runs after the
            // NOC fields are written, so an early return here also includes them.
            if(!CommonUtils.isValidString(poiFrontUri) || !CommonUtils.isValidString(poiBackUri)) {
                logger.info("poi img missing")
                return "MDM -3" to data
            }

            data.tooPOITransferorFront = tooSession.poiFrontName
            data.tooPOITransferorFrontImg = poiFrontUri
            data.tooPOITransferorFrontImgLat = tooSession.poiLatFront
            data.tooPOITransferorFrontImgLong = tooSession.poiLongFront
            data.tooPOITransferorFrontImgDateTime = tooSession.poiDateTimeFront

            data.tooPOITransferorBack = tooSession.poiBackName ?: ""
            data.tooPOITransferorBackImg = poiBackUri
            data.tooPOITransferorBackImgLat = tooSession.poiLatBack ?: ""
            data.tooPOITransferorBackImgLong = tooSession.poiLongBack ?: ""
            data.tooPOITransferorBackImgDateTime = tooSession.poiDateTimeBack ?: ""
        } else {

            // For a deceased transferor the same nocDeathCert session fields fill the
            // death-certificate group instead; no POI images are required or copied.
            data.tooDeathCertificateNameFront = tooSession.nocDeathCertFrontName
            data.tooDeathCertificateNameFrontImg = nonPoiFrontUri
            data.tooDeathCertificateNameFrontImgLat = tooSession.nocDeathCertLatFront
            data.tooDeathCertificateNameFrontImgLong = tooSession.nocDeathCertLongFront
            data.tooDeathCertificateNameFrontImgDateTime = tooSession.nocDeathCertDateTimeFront

            data.tooDeathCertificateNameBack = tooSession.nocDeathCertBackName ?: ""
            data.tooDeathCertificateNameBackImg = nonPoiBackUri
            data.tooDeathCertificateNameBackImgLat = tooSession.nocDeathCertLatBack ?: ""
            data.tooDeathCertificateNameBackImgLong = tooSession.nocDeathCertLongBack ?: ""
            data.tooDeathCertificateNameBackImgDateTime = tooSession.nocDeathCertDateTimeBack ?: ""

        }

        // equals with ignoreCase true also matches "blood relative"; any value that does not match
        // falls to the legal-heir branch.
        if(tooSession.relationshipType.equals("Blood Relative", true)) {

            data.tooRelationshipProofNameFront = tooSession.bloodOrLegalHairFrontName
            data.tooRelationshipProofNameFrontImg = bloodOrLegalFrontUri
            data.tooRelationshipProofNameFrontImgLat = tooSession.bloodOrLegalHairLatFront
            data.tooRelationshipProofNameFrontImgLong = tooSession.bloodOrLegalHairLongFront
            data.tooRelationshipProofNameFrontImgDAteTime = tooSession.bloodOrLegalHairDateTimeFront

            data.tooRelationshipProofNameBack = tooSession.bloodOrLegalHairBackName ?: ""
            data.tooRelationshipProofNameBackImg = bloodOrLegalBackUri
            data.tooRelationshipProofNameBackImgLat = tooSession.bloodOrLegalHairLatBack ?: ""
            data.tooRelationshipProofNameBackImgLong = tooSession.bloodOrLegalHairLongBack ?: ""
            data.tooRelationshipProofNameBackImgDateTime = tooSession.bloodOrLegalHairDateTimeBack ?: ""

        } else {

            // The legal-heir group is filled from the same bloodOrLegalHair session fields as the
            // blood-relative group, and only the target fields differ.
            data.tooLegalHeircertificateNameFront = tooSession.bloodOrLegalHairFrontName
            data.tooLegalHeircertificateNameFrontImg = bloodOrLegalFrontUri
            data.tooLegalHeircertificateNameFrontImgLat = tooSession.bloodOrLegalHairLatFront
            data.tooLegalHeircertificateNameFrontImgLong = tooSession.bloodOrLegalHairLongFront
            data.tooLegalHeircertificateNameFrontImgDateTime = tooSession.bloodOrLegalHairDateTimeFront

            data.tooLegalHeircertificateNameBack = tooSession.bloodOrLegalHairBackName ?: ""
            data.tooLegalHeircertificateNameBackImg = bloodOrLegalBackUri
            data.tooLegalHeircertificateNameBackImgLat = tooSession.bloodOrLegalHairLatBack ?: ""
            data.tooLegalHeircertificateNameBackImgLong = tooSession.bloodOrLegalHairLongBack ?: ""
            data.tooLegalHeircertificateNameBackImgDateTime = tooSession.bloodOrLegalHairDateTimeBack ?: ""

        }

        logger.info("###TOO Json$data")
        return "success" to data
    }

    /**
     * The logger is created lazily on first use and is named after the class's simple name,
     * TooJsonUtils.
     */
    private val logger by lazy { Logger.getLogger(this::class.java.simpleName) }

}
