/*
 * Holds one submission as 54 mutable String properties that Gson turns into a JSON object or fills
 * from one, each property bound to the exact key in its SerializedName annotation. After four
 * top-level values come five document groups of ten properties each, all with the same layout: a
 * front name and a back name, then, for each side, an image value with its latitude, longitude and
 * date-time. Callers set the properties one by one before serializing, and nothing here checks
 * that a group is complete or consistent.
 */
package com.norlanex.activation.too.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming the class and its members, which Gson needs
 * because it finds the fields by reflection.
 */
@Keep
class TooSubmitData {
    /**
     * Gson matches keys case-sensitively, so the mixed casing here and in "TOOType" must stay
     * exactly as written; renaming the Kotlin property leaves the JSON key unchanged.
     */
    @SerializedName("CiF_Type")
    var cifType: String = ""

    /**
     * Every property starts as an empty string, so an object serialized before it is filled still
     * writes each key with "" instead of leaving the key out, because Gson skips only nulls by
     * default.
     */
    @SerializedName("Relationship")
    var relationShip: String = ""

    @SerializedName("TransferorName")
    var transferorName: String = ""

    @SerializedName("TOOType")
    var typeOfToo: String = ""

    /**
     * In the first document group, the two name fields are separate from the image fields that
     * follow, so one side can carry a name without an image, or an image without a name.
     */
    @SerializedName("TOO_RelationshipProofNameFront")
    var tooRelationshipProofNameFront: String = ""

    @SerializedName("TOO_RelationshipProofNameBack")
    var tooRelationshipProofNameBack: String = ""

    /**
     * The image, latitude, longitude and date-time for one side are four independent strings, and
     * coordinates are not parsed as numbers, so their format (for example "12.97") is whatever the
     * caller sets.
     */
    @SerializedName("TOO_RelationshipProofNameFront_Img")
    var tooRelationshipProofNameFrontImg: String = ""

    @SerializedName("TOO_RelationshipProofNameFront_Img_Lat")
    var tooRelationshipProofNameFrontImgLat: String = ""

    @SerializedName("TOO_RelationshipProofNameFront_Img_Long")
    var tooRelationshipProofNameFrontImgLong: String = ""

    @SerializedName("TOO_RelationshipProofNameFront_Img_Date_Time")
    var tooRelationshipProofNameFrontImgDAteTime: String = ""

    @SerializedName("TOO_RelationshipProofNameBack_Img")
    var tooRelationshipProofNameBackImg: String = ""

    @SerializedName("TOO_RelationshipProofNameBack_Img_Lat")
    var tooRelationshipProofNameBackImgLat: String = ""

    @SerializedName("TOO_RelationshipProofNameBack_Img_Long")
    var tooRelationshipProofNameBackImgLong: String = ""

    @SerializedName("TOO_RelationshipProofNameBack_Img_Date_Time")
    var tooRelationshipProofNameBackImgDateTime: String = ""

    /**
     * The second group uses the same ten-field layout as the first, and its keys differ only in
     * the prefix, so a typo in one key drops just that single value.
     */
    @SerializedName("TOO_LegalHeircertificateNameFront")
    var tooLegalHeircertificateNameFront: String = ""

    @SerializedName("TOO_LegalHeircertificateNameBack")
    var tooLegalHeircertificateNameBack: String = ""

    @SerializedName("TOO_LegalHeircertificateNameFront_Img")
    var tooLegalHeircertificateNameFrontImg: String = ""

    @SerializedName("TOO_LegalHeircertificateNameFront_Img_Lat")
    var tooLegalHeircertificateNameFrontImgLat: String = ""

    @SerializedName("TOO_LegalHeircertificateNameFront_Img_Long")
    var tooLegalHeircertificateNameFrontImgLong: String = ""

    @SerializedName("TOO_LegalHeircertificateNameFront_Img_Date_Time")
    var tooLegalHeircertificateNameFrontImgDateTime: String = ""

    @SerializedName("TOO_LegalHeircertificateNameBack_Img")
    var tooLegalHeircertificateNameBackImg: String = ""

    @SerializedName("TOO_LegalHeircertificateNameBack_Img_Lat")
    var tooLegalHeircertificateNameBackImgLat: String = ""

    @SerializedName("TOO_LegalHeircertificateNameBack_Img_Long")
    var tooLegalHeircertificateNameBackImgLong: String = ""

    @SerializedName("TOO_LegalHeircertificateNameBack_Img_Date_Time")
    var tooLegalHeircertificateNameBackImgDateTime: String = ""

    /**
     * The third group follows the same layout, with each side's image metadata kept next to its
     * image value.
     */
    @SerializedName("TOO_DeathCertificateNameFront")
    var tooDeathCertificateNameFront: String = ""

    @SerializedName("TOO_DeathCertificateNameBack")
    var tooDeathCertificateNameBack: String = ""

    @SerializedName("TOO_DeathCertificateNameFront_Img")
    var tooDeathCertificateNameFrontImg: String = ""

    @SerializedName("TOO_DeathCertificateNameFront_Img_Lat")
    var tooDeathCertificateNameFrontImgLat: String = ""

    @SerializedName("TOO_DeathCertificateNameFront_Img_Long")
    var tooDeathCertificateNameFrontImgLong: String = ""

    @SerializedName("TOO_DeathCertificateNameFront_Img_Date_Time")
    var tooDeathCertificateNameFrontImgDateTime: String = ""

    @SerializedName("TOO_DeathCertificateNameBack_Img")
    var tooDeathCertificateNameBackImg: String = ""

    @SerializedName("TOO_DeathCertificateNameBack_Img_Lat")
    var tooDeathCertificateNameBackImgLat: String = ""

    @SerializedName("TOO_DeathCertificateNameBack_Img_Long")
    var tooDeathCertificateNameBackImgLong: String = ""

    @SerializedName("TOO_DeathCertificateNameBack_Img_Date_Time")
    var tooDeathCertificateNameBackImgDateTime: String = ""

    /**
     * The fourth group follows the same layout and uses this prefix on all ten keys.
     */
    @SerializedName("TOO_NOCTransferorFront")
    var tooNOCTransferorFront: String = ""

    @SerializedName("TOO_NOCTransferorBack")
    var tooNOCTransferorBack: String = ""

    @SerializedName("TOO_NOCTransferorFront_Img")
    var tooNOCTransferorFrontImg: String = ""

    @SerializedName("TOO_NOCTransferorFront_Img_Lat")
    var tooNOCTransferorFrontImgLat: String = ""

    @SerializedName("TOO_NOCTransferorFront_Img_Long")
    var tooNOCTransferorFrontImgLong: String = ""

    @SerializedName("TOO_NOCTransferorFront_Img_Date_Time")
    var tooNOCTransferorFrontImgDateTime: String = ""

    @SerializedName("TOO_NOCTransferorBack_Img")
    var tooNOCTransferorBackImg: String = ""

    @SerializedName("TOO_NOCTransferorBack_Img_Lat")
    var tooNOCTransferorBackImgLat: String = ""

    @SerializedName("TOO_NOCTransferorBack_Img_Long")
    var tooNOCTransferorBackImgLong: String = ""

    @SerializedName("TOO_NOCTransferorBack_Img_Date_Time")
    var tooNOCTransferorBackImgDateTime: String = ""

    /**
     * The fifth and last group follows the same ten-field layout as the four before it.
     */
    @SerializedName("TOO_POITransferorFront")
    var tooPOITransferorFront: String = ""

    @SerializedName("TOO_POITransferorBack")
    var tooPOITransferorBack: String = ""

    @SerializedName("TOO_POITransferorFront_Img")
    var tooPOITransferorFrontImg: String = ""

    @SerializedName("TOO_POITransferorFront_Img_Lat")
    var tooPOITransferorFrontImgLat: String = ""

    @SerializedName("TOO_POITransferorFront_Img_Long")
    var tooPOITransferorFrontImgLong: String = ""

    @SerializedName("TOO_POITransferorFront_Img_Date_Time")
    var tooPOITransferorFrontImgDateTime: String = ""

    @SerializedName("TOO_POITransferorBack_Img")
    var tooPOITransferorBackImg: String = ""

    @SerializedName("TOO_POITransferorBack_Img_Lat")
    var tooPOITransferorBackImgLat: String = ""

    @SerializedName("TOO_POITransferorBack_Img_Long")
    var tooPOITransferorBackImgLong: String = ""

    /**
     * When Gson reads a JSON object that lacks any of these keys, that property keeps its ""
     * default, because Gson builds the object through the no-argument constructor.
     */
    @SerializedName("TOO_POITransferorBack_Img_Date_Time")
    var tooPOITransferorBackImgDateTime: String = ""
}
