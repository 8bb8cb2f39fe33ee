/*
 * Builds a PDRRequest from a TOOSession and an ActivationSession and returns it paired with a
 * status string. The status is "success" when every check that applies passes, "MDM -11" when the
 * deactivated profile is missing, or "MDM -3" when a required image path or value is invalid. The
 * request is returned in every case, holding only what was set before any early return. Fields are
 * filled in a fixed order: old profile details, requester name, request type and reason,
 * death-case documents, then the extra values used when isNonPoiVerified is set.
 */
package com.norlanex.activation.util

import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.pdreactivation.data.model.PDRRequest
import com.norlanex.activation.too.data.models.TOOSession
import com.norlanex.core.utils.CommonUtils
import org.apache.log4j.Logger

class PDRJsonUtil {

    /**
     * Created on first use and named after the runtime class's simple name.
     */
    private val logger: Logger by lazy {
        Logger.getLogger(javaClass.simpleName)
    }

    /**
     * Reports failures through the first element of the pair instead of throwing. Callers should
     * check that status before relying on the request's contents.
     */
    fun createPdrJson(tooSession: TOOSession, activationSession: ActivationSession): Pair<String, PDRRequest?> {
        val pdrRequest = PDRRequest()

        logger.info("###createPDRJson: $tooSession")
        logger.info("userAliveStatus " + tooSession.userAliveStatus)
        logger.info("relationshipType " + tooSession.relationshipType)
        logger.info("isPDRAllowedExceptionalType " + tooSession.isNonPoiVerified)
        // A null profile ends the build at once with "MDM -11" and a request that has none of this
        // method's fields set.
        val deactiveCustProfileData = tooSession.deactiveCustProfileData ?: run {
            logger.info("deactiveCustProfileData is NULL")
            return Pair("MDM -11", pdrRequest)
        }

        // The old name is the first name, a space, and the last name only when it is valid. trim
        // drops the trailing space, so first name "Sam" with a blank last name gives "Sam".
        val oldName = buildString {
            append(deactiveCustProfileData.firstName)
            append(" ")
            if (CommonUtils.isValidString(deactiveCustProfileData.lastName))
                append(deactiveCustProfileData.lastName)
        }.trim()

        pdrRequest.oldName = oldName
        // The requester name comes from the eKYC POI. A missing response, POI or name part is
        // replaced with ".", so with no POI the value is ". ." and it is not trimmed.
        pdrRequest.pdrRequesterName = buildString {
            append(activationSession.ekycCustomerResponse?.poi?.firstName ?: ".")
            append(" ")
            append(activationSession.ekycCustomerResponse?.poi?.lastName ?: ".")
        }
        // Missing optional profile values become empty strings rather than null.
        pdrRequest.contractIDOrNo = deactiveCustProfileData.subscriberId ?: ""
        pdrRequest.oldAltNo = deactiveCustProfileData.alternateNo ?: ""
        pdrRequest.oldEmail = deactiveCustProfileData.emailID ?: ""
        pdrRequest.oldTarrifPlan = deactiveCustProfileData.tariffPlan ?: ""
        pdrRequest.relationShip = tooSession.relationship
        pdrRequest.relationshipType = tooSession.relationshipType
        pdrRequest.transferorName = tooSession.transferorName

        val cifType = tooSession.cifType

        logger.info("cifType "+cifType)

        val userAliveStatus = tooSession.userAliveStatus
            // The request type removes "User " from userAliveStatus and appends "-" plus
            // relationshipType when that is valid. For example, "User Death" with "Blood Relative"
            // gives "Death-Blood Relative", and with no valid relationshipType the result is just
            // "Death".
            val pdrReqType: String = buildString {
                append(userAliveStatus.replace("User ", ""))
                if (CommonUtils.isValidString(tooSession.relationshipType)){
                    append("-")
                    append(tooSession.relationshipType)
                }
            }

        logger.info("pdrRequestType/reason " + pdrReqType)

        pdrRequest.pdrRequestType = pdrReqType

            // reason is set only when cifType contains "TOO". Otherwise this method leaves it
            // unset, while pdrRequestType above is always set.
            if (cifType.contains("TOO")) {
                logger.info("cifType is TOO type");
                pdrRequest.reason = pdrReqType
            } else {
                logger.info("cifType is not TOO type");
            }

            // Any request type containing "Death" needs both the certificate front image path and
            // the relationship front image path. If either is invalid, the method returns "MDM -3"
            // before any document field is copied.
            if (pdrReqType.contains("Death")) {
                logger.info("userAliveStatus " + pdrReqType)
                logger.info("pdr death case match")
                if (!CommonUtils.isValidString(tooSession.nocOrDeathCertFrontImagePath)){
                    logger.info("nocOrDeathCert img missing")
                    return Pair("MDM -3", pdrRequest)
                }
                if (!CommonUtils.isValidString(tooSession.bloodOrLegalHairFrontImagePath)){
                    logger.info("relationship img missing")
                    return Pair("MDM -3", pdrRequest)
                }

                // Front and back certificate entries are copied with name, image path, latitude,
                // longitude and capture time. Only the front paths are checked above, so back
                // values may be copied as empty strings.
                pdrRequest.pdrTOODeathCertificateNameFront = tooSession.nocDeathCertFrontName ?: ""
                pdrRequest.pdrTOODeathCertificateNameFrontImg = tooSession.nocOrDeathCertFrontImagePath ?: ""
                pdrRequest.pdrTOODeathCertificateNameFrontImgLat = tooSession.nocDeathCertLatFront ?: ""
                pdrRequest.pdrTOODeathCertificateNameFrontImgLong = tooSession.nocDeathCertLongFront ?: ""
                pdrRequest.pdrTOODeathCertificateNameFrontImgDateTime = tooSession.nocDeathCertDateTimeFront ?: ""

                pdrRequest.pdrTOODeathCertificateNameBack = tooSession.nocDeathCertBackName ?: ""
                pdrRequest.pdrTOODeathCertificateNameBackImg = tooSession.nocOrDeathCertBackImagePath ?: ""
                pdrRequest.pdrTOODeathCertificateNameBackImgLat = tooSession.nocDeathCertLatBack ?: ""
                pdrRequest.pdrTOODeathCertificateNameBackImgLong = tooSession.nocDeathCertLongBack ?: ""
                pdrRequest.pdrTOODeathCertificateNameBackImgDateTime = tooSession.nocDeathCertDateTimeBack ?: ""

                // The same bloodOrLegalHair session values fill either the relationship-proof
                // fields, for "Blood Relative" ignoring case, or the legal-heir certificate fields
                // for any other relationshipType. Only one of the two sets is filled per request.
                if (tooSession.relationshipType.equals("Blood Relative", ignoreCase = true)) {
                    pdrRequest.pdrTOORelationshipProofNameFront =
                        tooSession.bloodOrLegalHairFrontName ?: ""
                    pdrRequest.pdrTOORelationshipProofNameFrontImg =
                        tooSession.bloodOrLegalHairFrontImagePath ?: ""
                    pdrRequest.pdrTOORelationshipProofNameFrontImgLat =
                        tooSession.bloodOrLegalHairLatFront ?: ""
                    pdrRequest.pdrTOORelationshipProofNameFrontImgLong =
                        tooSession.bloodOrLegalHairLongFront ?: ""
                    pdrRequest.pdrTOORelationshipProofNameFrontImgDAteTime =
                        tooSession.bloodOrLegalHairDateTimeFront ?: ""

                    pdrRequest.pdrTOORelationshipProofNameBack =
                        tooSession.bloodOrLegalHairBackName ?: ""
                    pdrRequest.pdrTOORelationshipProofNameBackImg =
                        tooSession.bloodOrLegalHairBackImagePath ?: ""
                    pdrRequest.pdrTOORelationshipProofNameBackImgLat =
                        tooSession.bloodOrLegalHairLatBack ?: ""
                    pdrRequest.pdrTOORelationshipProofNameBackImgLong =
                        tooSession.bloodOrLegalHairLongBack ?: ""
                    pdrRequest.pdrTOORelationshipProofNameBackImgDateTime =
                        tooSession.bloodOrLegalHairDateTimeBack ?: ""
                } else {
                    pdrRequest.pdrTOOLegalHeircertificateNameFront =
                        tooSession.bloodOrLegalHairFrontName ?: ""
                    pdrRequest.pdrTOOLegalHeircertificateNameFrontImg =
                        tooSession.bloodOrLegalHairFrontImagePath ?: ""
                    pdrRequest.pdrTOOLegalHeircertificateNameFrontImgLat =
                        tooSession.bloodOrLegalHairLatFront ?: ""
                    pdrRequest.pdrTOOLegalHeircertificateNameFrontImgLong =
                        tooSession.bloodOrLegalHairLongFront ?: ""
                    pdrRequest.pdrTOOLegalHeircertificateNameFrontImgDateTime =
                        tooSession.bloodOrLegalHairDateTimeFront ?: ""

                    pdrRequest.pdrTOOLegalHeircertificateNameBack =
                        tooSession.bloodOrLegalHairBackName ?: ""
                    pdrRequest.pdrTOOLegalHeircertificateNameBackImg =
                        tooSession.bloodOrLegalHairBackImagePath ?: ""
                    pdrRequest.pdrTOOLegalHeircertificateNameBackImgLat =
                        tooSession.bloodOrLegalHairLatBack ?: ""
                    pdrRequest.pdrTOOLegalHeircertificateNameBackImgLong =
                        tooSession.bloodOrLegalHairLongBack ?: ""
                    pdrRequest.pdrTOOLegalHeircertificateNameBackImgDateTime =
                        tooSession.bloodOrLegalHairDateTimeBack ?: ""
                }
            }

            // When isNonPoiVerified is set, two more session values must be valid, and either one
            // failing returns "MDM -3". This runs after the death-case block, so a death case may
            // already have its document fields filled when this check fails.
            if (tooSession.isNonPoiVerified) {
                if (!CommonUtils.isValidString(tooSession.nonPoiLatLongStatus)){
                    logger.info("PDR_SIM_COPY img missing")
                    return Pair("MDM -3", pdrRequest)
                }
                if (!CommonUtils.isValidString(tooSession.poiStatus)){
                    logger.info("PDR_TERM_CELL_APPROVAL_FRONT img missing")
                    return Pair("MDM -3", pdrRequest)
                }

                pdrRequest.pdrSimCopy = tooSession.nonPoiLatLongStatus ?: ""
                pdrRequest.pdrSimCopyName = tooSession.customerProfileStatus ?: ""
                pdrRequest.pdrSimCopyLat = tooSession.verificationStatus ?: ""
                pdrRequest.pdrSimCopyLong = tooSession.verificationTime ?: ""
                pdrRequest.pdrSimCopyDateTime = tooSession.poiVerificationStatus ?: ""

                pdrRequest.pdrTermCellApprovalfront = tooSession.poiStatus ?: ""
                pdrRequest.pdrTermCellApprovalFrontName = tooSession.poiCaptureTime ?: ""
                pdrRequest.pdrTermCellApprovalFrontLat = tooSession.nonPoiCaptureTime ?: ""
                pdrRequest.pdrTermCellApprovalFrontLong = tooSession.bloodCaptureTime ?: ""
                pdrRequest.pdrTermCellApprovalFrontDateTime = tooSession.consentFlag ?: ""

                pdrRequest.pdrTermCellApprovalBack = tooSession.relationshipStatus ?: ""
                pdrRequest.pdrTermCellApprovalBackName = tooSession.transferorCode ?: ""
                pdrRequest.pdrTermCellApprovalBackLat = tooSession.bloodSampleStatus ?: ""
                pdrRequest.pdrTermCellApprovalBackLong = tooSession.nonPoiDocStatus ?: ""
                pdrRequest.pdrTermCellApprovalBackDateTime = tooSession.poiDocStatus ?: ""

            }


        // Reached only when no early return fired, so "success" means every check that applied to
        // this session passed.
        logger.info("###PDR Json: $pdrRequest")
        return Pair("success", pdrRequest)
    }
}
