/*
 * Holds the fields of a request as flat string properties that Gson maps to and from JSON through
 * their @SerializedName keys. Every property starts as an empty string, so a new instance
 * serializes with every key present rather than leaving unset ones out. Callers fill the
 * properties one at a time through their setters, and the class applies no checks or call order of
 * its own. Supporting documents are described by repeated groups of keys: an entry for the file or
 * name, an image, latitude, longitude and a date-time, all kept as text. toString returns the JSON
 * that Gson produces for the object.
 */
package com.norlanex.activation.pdreactivation.data.model

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

@Keep
class PDRRequest {
    @SerializedName("PDRRequesterName")
    var pdrRequesterName: String = ""

    @SerializedName("PDRRequestType")
    var pdrRequestType: String = ""

    @SerializedName("Relationship")
    var relationShip: String = ""

    @SerializedName("RelationshipType")
    var relationshipType: String = ""

    @SerializedName("TransferorName")
    var transferorName: String = ""

    @SerializedName("OldName")
    var oldName: String = ""

    @SerializedName("ContractIDOrNo")
    var contractIDOrNo: String = ""

    @SerializedName("OldAltNo")
    var oldAltNo: String = ""

    @SerializedName("OldEmail")
    var oldEmail: String = ""

    @SerializedName("OldTarrifPlan")
    var oldTarrifPlan: String = ""

    /**
     * Key matching is exact and case-sensitive. This key is lowercase while its neighbours are
     * capitalised, so incoming JSON with "Reason" would leave this property at its empty default.
     */
    @SerializedName("reason")
    var reason: String = ""

    /**
     * Each document side uses five keys that share one prefix: the bare prefix, then _Img,
     * _Img_Lat, _Img_Long and _Img_Date_Time. Coordinates and timestamps are stored as text, so no
     * number or date parsing happens in this class.
     */
    @SerializedName("PDR_TOO_DeathCertificateNameFront")
    var pdrTOODeathCertificateNameFront: String = ""

    @SerializedName("PDR_TOO_DeathCertificateNameFront_Img")
    var pdrTOODeathCertificateNameFrontImg: String = ""

    @SerializedName("PDR_TOO_DeathCertificateNameFront_Img_Lat")
    var pdrTOODeathCertificateNameFrontImgLat: String = ""

    @SerializedName("PDR_TOO_DeathCertificateNameFront_Img_Long")
    var pdrTOODeathCertificateNameFrontImgLong: String = ""

    @SerializedName("PDR_TOO_DeathCertificateNameFront_Img_Date_Time")
    var pdrTOODeathCertificateNameFrontImgDateTime: String = ""

    @SerializedName("PDR_TOO_DeathCertificateNameBack")
    var pdrTOODeathCertificateNameBack: String = ""

    @SerializedName("PDR_TOO_DeathCertificateNameBack_Img")
    var pdrTOODeathCertificateNameBackImg: String = ""

    @SerializedName("PDR_TOO_DeathCertificateNameBack_Img_Lat")
    var pdrTOODeathCertificateNameBackImgLat: String = ""

    @SerializedName("PDR_TOO_DeathCertificateNameBack_Img_Long")
    var pdrTOODeathCertificateNameBackImgLong: String = ""

    @SerializedName("PDR_TOO_DeathCertificateNameBack_Img_Date_Time")
    var pdrTOODeathCertificateNameBackImgDateTime: String = ""

    @SerializedName("PDR_TOO_RelationshipProofNameFront")
    var pdrTOORelationshipProofNameFront: String = ""

    @SerializedName("PDR_TOO_RelationshipProofNameFront_Img")
    var pdrTOORelationshipProofNameFrontImg: String = ""

    @SerializedName("PDR_TOO_RelationshipProofNameFront_Img_Lat")
    var pdrTOORelationshipProofNameFrontImgLat: String = ""

    @SerializedName("PDR_TOO_RelationshipProofNameFront_Img_Long")
    var pdrTOORelationshipProofNameFrontImgLong: String = ""

    /**
     * The property name is spelled differently from its neighbours, but the JSON key follows the
     * same _Img_Date_Time pattern, so the serialized output matches the other groups.
     */
    @SerializedName("PDR_TOO_RelationshipProofNameFront_Img_Date_Time")
    var pdrTOORelationshipProofNameFrontImgDAteTime: String = ""

    @SerializedName("PDR_TOO_RelationshipProofNameBack")
    var pdrTOORelationshipProofNameBack: String = ""

    @SerializedName("PDR_TOO_RelationshipProofNameBack_Img")
    var pdrTOORelationshipProofNameBackImg: String = ""

    @SerializedName("PDR_TOO_RelationshipProofNameBack_Img_Lat")
    var pdrTOORelationshipProofNameBackImgLat: String = ""

    @SerializedName("PDR_TOO_RelationshipProofNameBack_Img_Long")
    var pdrTOORelationshipProofNameBackImgLong: String = ""

    @SerializedName("PDR_TOO_RelationshipProofNameBack_Img_Date_Time")
    var pdrTOORelationshipProofNameBackImgDateTime: String = ""

    @SerializedName("PDR_TOO_LegalHeircertificateNameFront")
    var pdrTOOLegalHeircertificateNameFront: String = ""

    @SerializedName("PDR_TOO_LegalHeircertificateNameFront_Img")
    var pdrTOOLegalHeircertificateNameFrontImg: String = ""

    @SerializedName("PDR_TOO_LegalHeircertificateNameFront_Img_Lat")
    var pdrTOOLegalHeircertificateNameFrontImgLat: String = ""

    @SerializedName("PDR_TOO_LegalHeircertificateNameFront_Img_Long")
    var pdrTOOLegalHeircertificateNameFrontImgLong: String = ""

    @SerializedName("PDR_TOO_LegalHeircertificateNameFront_Img_Date_Time")
    var pdrTOOLegalHeircertificateNameFrontImgDateTime: String = ""

    @SerializedName("PDR_TOO_LegalHeircertificateNameBack")
    var pdrTOOLegalHeircertificateNameBack: String = ""

    @SerializedName("PDR_TOO_LegalHeircertificateNameBack_Img")
    var pdrTOOLegalHeircertificateNameBackImg: String = ""

    @SerializedName("PDR_TOO_LegalHeircertificateNameBack_Img_Lat")
    var pdrTOOLegalHeircertificateNameBackImgLat: String = ""

    @SerializedName("PDR_TOO_LegalHeircertificateNameBack_Img_Long")
    var pdrTOOLegalHeircertificateNameBackImgLong: String = ""

    @SerializedName("PDR_TOO_LegalHeircertificateNameBack_Img_Date_Time")
    var pdrTOOLegalHeircertificateNameBackImgDateTime: String = ""

    /**
     * From here on the groups change shape. The bare key is followed by _Name, _Lat, _Long and
     * _Date_Time, with no _Img segment, so copying a suffix from the certificate groups above
     * would produce a different key.
     */
    @SerializedName("PDR_SIM_COPY")
    var pdrSimCopy: String = ""

    @SerializedName("PDR_SIM_COPY_Name")
    var pdrSimCopyName: String = ""

    @SerializedName("PDR_SIM_COPY_Lat")
    var pdrSimCopyLat: String = ""

    @SerializedName("PDR_SIM_COPY_Long")
    var pdrSimCopyLong: String = ""

    @SerializedName("PDR_SIM_COPY_Date_Time")
    var pdrSimCopyDateTime: String = ""

    @SerializedName("PDR_TERM_CELL_APPROVAL_FRONT")
    var pdrTermCellApprovalfront: String = ""

    @SerializedName("PDR_TERM_CELL_APPROVAL_FRONT_Name")
    var pdrTermCellApprovalFrontName: String = ""

    @SerializedName("PDR_TERM_CELL_APPROVAL_FRONT_Lat")
    var pdrTermCellApprovalFrontLat: String = ""

    @SerializedName("PDR_TERM_CELL_APPROVAL_FRONT_Long")
    var pdrTermCellApprovalFrontLong: String = ""

    @SerializedName("PDR_TERM_CELL_APPROVAL_FRONT_Date_Time")
    var pdrTermCellApprovalFrontDateTime: String = ""

    @SerializedName("PDR_TERM_CELL_APPROVAL_BACK")
    var pdrTermCellApprovalBack: String = ""

    @SerializedName("PDR_TERM_CELL_APPROVAL_BACK_Name")
    var pdrTermCellApprovalBackName: String = ""

    @SerializedName("PDR_TERM_CELL_APPROVAL_BACK_Lat")
    var pdrTermCellApprovalBackLat: String = ""

    @SerializedName("PDR_TERM_CELL_APPROVAL_BACK_Long")
    var pdrTermCellApprovalBackLong: String = ""

    @SerializedName("PDR_TERM_CELL_APPROVAL_BACK_Date_Time")
    var pdrTermCellApprovalBackDateTime: String = ""


    override fun toString(): String {
        return Gson().toJson(this)
    }

}
