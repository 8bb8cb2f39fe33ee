/*
 * Holds the mutable state of one detection flow: builders for face comparison, liveness, sanity,
 * tampering and card info results, plus captured selfies, card images, QR data and upload
 * identifiers. It has no logic; each field starts null, false or a fresh TVExifData and is filled
 * by other code.
 */
package com.ralnonex.tvcoresdk.external

import org.json.JSONObject

class DetectionSession {

    var compareFacesBuilder: TVCompareFacesResult.Builder? = null;
    var livenessBuilder: TVLivenessResult.Builder? = null;
    var selfieSanityBuilder: TVSanityResult.Builder? = null;
    var idSanityBuilder: TVSanityResult.Builder? = null
    var idTamperingBuilder: TVSanityResult.Builder? = null
    var livenessMetadata: JSONObject? = null;
    var error: TVDetectionError? = null;
    var selfieImages: MutableList<SelfieImage>? = null;
    var selfieVideos: List<ByteArray>? = null;
    var exifData: TVExifData = TVExifData();
    var cardInfoBuilder: TVCardInfoResult.Builder? = null;

    var isRequiredFrontQrImage = false
    var isRequiredBackQrImage = false

    var imageUploadTag: String? = null
    /**
     * LinkedHashSet keeps video IDs per frame tag in insertion order without duplicates, and the
     * key itself may be null.
     */
    var mapVideoIds: MutableMap<BaseDetectionFragment.FrameTag?, LinkedHashSet<String>>? = null

    var croppedCardFrontImageId: String? = null
    var croppedCardBackImageId: String? = null

    var frontIdQr: TVCardQr? = null
    var backIdQr: TVCardQr? = null
    var detectIDCardResult: TVDetectIDCardsResult? = null
    var frontCardImage: TVImageClass? = null
    var backCardImage: TVImageClass? = null
    var cachedFrontCardImage: TVImageClass? = null

}
