/*
 * Builds one JSON verification request from the shared verification session and the logged-in
 * user, sends it through PosAddressService, and reports progress and outcome through the loading
 * and response LiveData inherited from BaseViewModel. submitEVRequest is the only public entry
 * point; it calls getRequestBody, which assembles user details, shop, local and UID address
 * objects, plus an image array. Every builder reads the same session object at submit time, so the
 * session must be fully populated before submission. The image helpers each append to and return
 * one shared JsonArray, and their nesting fixes the order of entries. valueOrDefault normalizes
 * nullable strings throughout.
 */
package com.evlatix.ui

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.constant.AppConstants
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.InputSanitizer
import com.evlatix.data.models.EVerificationSession
import com.evlatix.data.services.PosAddressService
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * smartUser supplies identity, code and role fields for the payload, while preferencesHelper is
 * read only for the affidavit amount.
 */
class PosPVRequestViewModel(
    private val mApplication: Application,
    private val preferencesHelper: PrefsManager,
    private val smartUser: SmartUser,
    val repository: PosAddressService) : BaseViewModel(mApplication) {

    /**
     * Fetched once when the view model is created; all builders below read from this same object,
     * so later changes to the instance are picked up only if getInstance returns the same object.
     */
    private var session: EVerificationSession = EVerificationSession.getInstance()

    /**
     * Sets loading, then collects the service flow; the UI is notified either through the catch
     * branch with a synthetic error response or through collect with the server's response, and
     * loading is cleared in both.
     */
    fun submitEVRequest() {
        viewModelScope.launch {
            // Loading is raised before the request body is built, so observers see progress for
            // the whole operation.
            loadingLiveData.value = true
            // The argument is evaluated before the flow is created, so anything thrown while
            // building the body happens before onStart and is outside the catch operator below.
            repository.submitAddressRequest(getRequestBody())
                .onStart { logInfo("submitEVRequest onStart") }
                .onCompletion  { logInfo("submitEVRequest onCompletion ${it?.message}") }
                .catch {
                    // catch only sees exceptions from upstream of it; on such a failure the
                    // message is wrapped in a fresh BaseResponseModel so observers of
                    // responseLiveData handle errors and successes through one channel.
                    loadingLiveData.value = false
                    logInfo("submitEVRequest catch ${it.message}")
                    responseLiveData.value = BaseResponseModel().apply {
                        exceptionMsg = it.message
                        // A fixed code marks client-side failures, separate from any exceptionCode
                        // the server returns; "-1" in the log below appears only when the emitted
                        // value or its code is null.
                        exceptionCode  ="Not Valid"
                    }
                }.collect {
                    loadingLiveData.value = false
                    logInfo("submitEVRequest collect exceptionCode ${it.value?.exceptionCode ?: "-1"}")
                    // Posts the emitted item's value as received, which may be null.
                    responseLiveData.value = it.value
                }
        }
    }

    /**
     * The request has exactly five top-level keys: userDetails, shopAddress, localAddress,
     * uidAddress and allImages.
     */
    private fun getRequestBody(): JsonObject {
        val requestObj = JsonObject()
        requestObj.add("userDetails", getUserDetailObj())
        requestObj.add("shopAddress", getShopAddressObj())
        requestObj.add("localAddress", getLocalAddressObj())
        requestObj.add("uidAddress", getUidAddressObj())
        requestObj.add("allImages", getAllImagesArray())
        logInfo("getRequestBody")
        return requestObj
    }

    /**
     * Mixes session fields, passed through valueOrDefault, with smartUser fields, which are added
     * as returned; the affidavit flag and user type switch a few keys between two shapes.
     */
    private fun getUserDetailObj(): JsonObject {
        return JsonObject().apply {
            addProperty("transaction_id", session.trxnId)
            addProperty("circle_id", smartUser.getUserCircle())
            addProperty("pos_name", smartUser.getPosName())
            // retailer_name and pos_name carry the same value from getPosName.
            addProperty("retailer_name", smartUser.getPosName())
            addProperty("pos_number", smartUser.getLoginMsisdnNumber())
            addProperty("pos_brand", "Vi")
            addProperty("posAlternateNumber", valueOrDefault(session.altNumber))
            addProperty("modeOfAuthentication", valueOrDefault(session.modeOfAuthentication))
            addProperty("emailId", valueOrDefault(session.email))
            addProperty("retailer_org_code", smartUser.getPosCode())
            addProperty("pos_entity_id", smartUser.getCposEntityId())
            addProperty("retailer_term_code", smartUser.getTermCode())
            addProperty("registrationNumber", valueOrDefault(session.registrationNo))
            addProperty("PanNumber", valueOrDefault(session.panNo))
            addProperty("GSTIN", valueOrDefault(session.gstIn))
            // When an affidavit was given, the amount comes from preferences with an empty-string
            // fallback if the key is absent; otherwise the amount is blank and the flag is "N".
            if (session.isAffidavitGiven) {
                addProperty("affidavitAmount", preferencesHelper.getString(
                    "SP_EV_AFFIDAVIT_AMNT", ""))
                addProperty("isAffidavitGiven", "Y")
            } else {
                addProperty("affidavitAmount", "")
                addProperty("isAffidavitGiven", "N")
            }
            // The comparison is exact and case-sensitive, so any other user type, including "ret"
            // or null, takes the SBA branch with the retailer MSISDN and SBA POS code.
            if (smartUser.getUserType().equals("RET")) {
                addProperty("retailer_etop_no", smartUser.getLoginMsisdnNumber())
                addProperty("pos_role", "RET")
                addProperty("pos_code", smartUser.getPosCode())
            } else {
                addProperty("retailer_etop_no", smartUser.getRetailerMsisdn())
                addProperty("pos_code", smartUser.getSbaPosCode())
                addProperty("pos_role", "SBA")
            }
            addProperty("posActivationOfficerName", smartUser.getPosName())
            addProperty("posActivationOfficerDesignation", "Retailer")
        }
    }

    /**
     * Address parts from the UID response pass through
     * InputSanitizer.removeEkycAddressBlockingChars, whereas the PIN-master, identifier and score
     * fields use valueOrDefault; the name and care-of fields use a separate sanitizer.
     */
    private fun getUidAddressObj(): JsonObject {
        val detailedAddress = session.uidResponse
        return JsonObject().apply {
            addProperty(
                "UIDAIAddhouseNoBuilding",
                InputSanitizer.removeEkycAddressBlockingChars(detailedAddress.house)
            )
            addProperty(
                "UIDAIAddStreetAddressRoadName",
                InputSanitizer.removeEkycAddressBlockingChars(detailedAddress.street)
            )
            addProperty(
                "UIDAIAddAreaSectorLocality",
                InputSanitizer.removeEkycAddressBlockingChars(detailedAddress.locality)
            )
            addProperty(
                "UIDAIAddLandmark",
                InputSanitizer.removeEkycAddressBlockingChars(detailedAddress.landmark)
            )
            addProperty(
                "UIDAIAddVillageCity",
                InputSanitizer.removeEkycAddressBlockingChars(detailedAddress.villageTownCity)
            )
            addProperty(
                "UIDAIAddDistrict",
                InputSanitizer.removeEkycAddressBlockingChars(detailedAddress.district)
            )
            addProperty(
                "UIDAIAddState",
                InputSanitizer.removeEkycAddressBlockingChars(detailedAddress.state)
            )
            addProperty(
                "UIDAIAddPincode",
                InputSanitizer.removeEkycAddressBlockingChars(detailedAddress.pincode)
            )

            // The PIN-master district, state and city come from the session, not from the UID
            // response, so the payload carries both versions side by side.
            addProperty("PINMASTERAddDistrict", valueOrDefault(session.masterDist))
            addProperty("PINMASTERAddState", valueOrDefault(session.masterState))
            addProperty("PINMASTERAddVillageCity", valueOrDefault(session.masterCity))

            addProperty("PosAadhaarNumber", valueOrDefault(detailedAddress.aadhaarNumber))
            addProperty("PosUidTokenNumber", valueOrDefault(detailedAddress.uidToken))
            // When the session says an Aadhaar number was used, the VID field is sent blank;
            // otherwise it carries adharOrVidNumber.
            if (session.isAdharNumber) {
                addProperty("PosAgentAadharVidNumber", "")
            } else {
                addProperty("PosAgentAadharVidNumber", valueOrDefault(session.adharOrVidNumber))
            }
            addProperty("PosUniqueEkycResponseCode", valueOrDefault(detailedAddress.respCode))
            addProperty("PosUniqueEkycResponseCodeDateTime", valueOrDefault(detailedAddress.respDateTime))
            addProperty("UidVsLivePosImgScore", valueOrDefault(session.uidVsLiveImgScore))
            addProperty("BmdModel", valueOrDefault(session.bmdModel))
            addProperty("BmdNumber", valueOrDefault(session.bmdModelNo))
            // Name and care-of use removeFatherNameBlockingChars rather than the address sanitizer
            // applied to the address lines above.
            addProperty("UIDAIPOSName", InputSanitizer.removeFatherNameBlockingChars(detailedAddress.name))
            addProperty("UIDAIPOSDOB", valueOrDefault(detailedAddress.dob))
            addProperty("PosFatherSpouseName", InputSanitizer.removeFatherNameBlockingChars(detailedAddress.careof))
        }
    }

    /**
     * Every local address field goes through valueOrDefault, so a null field becomes
     * AppConstants.DEFAULT_EMPTY rather than a JSON null.
     */
    private fun getLocalAddressObj(): JsonObject {
        val address = session.localAddress
        return JsonObject().apply {
            addProperty("LocalAddHouseNoBuilding", valueOrDefault(address.houseBuilding))
            addProperty("LocalAddStreetAddressRoadName", valueOrDefault(address.streetName))
            addProperty("LocalAddAreaSectorLocality", valueOrDefault(address.areaName))
            addProperty("LocalAddLandmark", valueOrDefault(address.landmark))
            addProperty("LocalAddCity", valueOrDefault(address.city))
            addProperty("LocalAddDistrict", valueOrDefault(address.district))
            addProperty("LocalAddState", valueOrDefault(address.state))
            addProperty("LocalAddPincode", valueOrDefault(address.pincode))
        }
    }

    /**
     * Same shape as the local address with a ShopAdd prefix, except that city is sent under the
     * VillageCity key and a shop name is appended.
     */
    private fun getShopAddressObj(): JsonObject {
        val shopAddress = session.shopAddress
        return JsonObject().apply {
            addProperty("ShopAddHouseNoBuilding", valueOrDefault(shopAddress.houseBuilding))
            addProperty("ShopAddStreetAddressRoadName", valueOrDefault(shopAddress.streetName))
            addProperty("ShopAddAreaSectorLocality", valueOrDefault(shopAddress.areaName))
            addProperty("ShopAddLandmark", valueOrDefault(shopAddress.landmark))
            addProperty("ShopAddVillageCity", valueOrDefault(shopAddress.city))
            addProperty("ShopAddDistrict", valueOrDefault(shopAddress.district))
            addProperty("ShopAddState", valueOrDefault(shopAddress.state))
            addProperty("ShopAddPincode", valueOrDefault(shopAddress.pincode))
            // The shop name is the POS name from smartUser, not a session value.
            addProperty("RetShopName", smartUser.getPosName())
        }
    }

    /**
     * Evaluated innermost first, so entries appear as registration, GSTIN, affidavit, shop proof,
     * local proof, PAN front, eKYC retailer photo, then live photo and both Aadhaar sides;
     * reordering the nesting reorders the array.
     */
    private fun getAllImagesArray(): JsonArray {
        return getPosLivePhotoAndAadhaar(
            getEkycRetailerPhoto(
                getPanCardFront(
                    getLocalAddressProofImages(
                        getShopAddressProofImages(
                            getAffidavitImages(
                                getGstInImages(
                                    getRegistrationNoImages(JsonArray())
                                )
                            )
                        )
                    )
                )
            )
        )
    }

    /**
     * Appends three entries unconditionally, even when the session photo is null, in which case
     * value falls back to the default.
     */
    private fun getPosLivePhotoAndAadhaar(allImagesArray: JsonArray): JsonArray {
        val livePhotoObj = JsonObject()
        livePhotoObj.addProperty("name", "POS_LIVE_PHOTO")
        livePhotoObj.addProperty("type", "POS_LIVE_PHOTO")
        livePhotoObj.addProperty("imageName", "POS_LIVE_PHOTO.jpeg")
        livePhotoObj.addProperty("value", valueOrDefault(session.customerLivePhoto))
        livePhotoObj.addProperty("datetime", valueOrDefault(session.customerLivePhotoDateTime))
        livePhotoObj.addProperty("latitude", valueOrDefault(session.customerLivePhotoLat))
        livePhotoObj.addProperty("longitude", valueOrDefault(session.customerLivePhotoLng))
        allImagesArray.add(livePhotoObj)

        val aadhaarPhotoObjFront = JsonObject()
        aadhaarPhotoObjFront.addProperty("name", "AADHAAR_CARD_FRONT")
        aadhaarPhotoObjFront.addProperty("type", "AADHAAR_CARD_FRONT")
        aadhaarPhotoObjFront.addProperty("imageName", "AADHAAR_CARD_FRONT.jpeg")
        aadhaarPhotoObjFront.addProperty("value", valueOrDefault(session.adharFrontPhoto))
        aadhaarPhotoObjFront.addProperty("datetime", valueOrDefault(session.adharFrontPhotoDateTime))
        aadhaarPhotoObjFront.addProperty("latitude", valueOrDefault(session.adharFrontPhotoLat))
        aadhaarPhotoObjFront.addProperty("longitude", valueOrDefault(session.adharFrontPhotoLng))
        allImagesArray.add(aadhaarPhotoObjFront)

        val aadhaarPhotoObjBack = JsonObject()
        aadhaarPhotoObjBack.addProperty("name", "AADHAAR_CARD_BACK")
        aadhaarPhotoObjBack.addProperty("type", "AADHAAR_CARD_BACK")
        aadhaarPhotoObjBack.addProperty("imageName", "AADHAAR_CARD_BACK.jpeg")
        aadhaarPhotoObjBack.addProperty("value", valueOrDefault(session.adharBackPhoto))
        aadhaarPhotoObjBack.addProperty("datetime", valueOrDefault(session.adharBackPhotoDateTime))
        aadhaarPhotoObjBack.addProperty("latitude", valueOrDefault(session.adharBackPhotoLat))
        aadhaarPhotoObjBack.addProperty("longitude", valueOrDefault(session.adharBackPhotoLng))
        allImagesArray.add(aadhaarPhotoObjBack)
        return allImagesArray
    }

    /**
     * Takes the photo from the UID response; datetime, latitude and longitude are sent as literal
     * empty strings because this image has no capture metadata.
     */
    private fun getEkycRetailerPhoto(allImagesArray: JsonArray): JsonArray {
        val retailerPhotoObj = JsonObject()
        retailerPhotoObj.addProperty("name", "EKYC_RETAILER_PHOTO")
        retailerPhotoObj.addProperty("type", "EKYC_RETAILER_PHOTO")
        retailerPhotoObj.addProperty("imageName", "EKYC_RETAILER_PHOTO.jpeg")
        retailerPhotoObj.addProperty("value", valueOrDefault(session.uidResponse.photo))
        retailerPhotoObj.addProperty("datetime", "")
        retailerPhotoObj.addProperty("latitude", "")
        retailerPhotoObj.addProperty("longitude", "")
        allImagesArray.add(retailerPhotoObj)
        return allImagesArray
    }

    /**
     * A null list is treated as empty, giving zero entries.
     */
    private fun getRegistrationNoImages(allImagesArray: JsonArray): JsonArray {
        for ((i, registrationModel) in
                (session.registrationNoImages ?: emptyList()).withIndex()) {
            // Entries without image data are skipped, but the file number still uses the original
            // index: with images [null, data] only BUSINESS_REGISTRATION_DOCUMENT2.jpeg is added.
            if (registrationModel.imageBase64 != null) {
                val registrationImagesObj = JsonObject()
                registrationImagesObj.addProperty("name", "BUSINESS_REGISTRATION_DOCUMENT")
                registrationImagesObj.addProperty("type",
                    valueOrDefault(session.registrationNoDocType))
                registrationImagesObj.addProperty("imageName",
                    "BUSINESS_REGISTRATION_DOCUMENT${i + 1}.jpeg")
                registrationImagesObj.addProperty("value",
                    valueOrDefault(registrationModel.imageBase64))
                registrationImagesObj.addProperty("datetime",
                    valueOrDefault(registrationModel.imageDateTime))
                registrationImagesObj.addProperty("latitude",
                    valueOrDefault(registrationModel.imageLat))
                registrationImagesObj.addProperty("longitude",
                    valueOrDefault(registrationModel.imageLong))
                allImagesArray.add(registrationImagesObj)
            }
        }
        return allImagesArray
    }

    /**
     * Same skip and numbering rules as the registration images, with name and type both fixed to
     * GSTIN.
     */
    private fun getGstInImages(allImagesArray: JsonArray): JsonArray {
        for ((i, gstInModel) in (session.gstInImages ?: emptyList()).withIndex()) {
            if (gstInModel.imageBase64 != null) {
                val gstnImagesObj = JsonObject()
                gstnImagesObj.addProperty("name", "GSTIN")
                gstnImagesObj.addProperty("type", "GSTIN")
                gstnImagesObj.addProperty("imageName", "GSTIN${i + 1}.jpeg")
                gstnImagesObj.addProperty("value", valueOrDefault(gstInModel.imageBase64))
                gstnImagesObj.addProperty("datetime", valueOrDefault(gstInModel.imageDateTime))
                gstnImagesObj.addProperty("latitude", valueOrDefault(gstInModel.imageLat))
                gstnImagesObj.addProperty("longitude", valueOrDefault(gstInModel.imageLong))
                allImagesArray.add(gstnImagesObj)
            }
        }
        return allImagesArray
    }

    /**
     * Adds affidavit images regardless of isAffidavitGiven; whether any appear depends only on the
     * session's affidavitImages list.
     */
    private fun getAffidavitImages(allImagesArray: JsonArray): JsonArray {
        for ((i, affidavitImageModel) in
                (session.affidavitImages ?: emptyList()).withIndex()) {
            if (affidavitImageModel.imageBase64 != null) {
                val affidavitImagesObj = JsonObject()
                affidavitImagesObj.addProperty("name", "AFFIDAVIT")
                affidavitImagesObj.addProperty("type", "AFFIDAVIT")
                affidavitImagesObj.addProperty("imageName", "AFFIDAVIT${i + 1}.jpeg")
                affidavitImagesObj.addProperty("value", valueOrDefault(affidavitImageModel.imageBase64))
                affidavitImagesObj.addProperty("datetime", valueOrDefault(affidavitImageModel.imageDateTime))
                affidavitImagesObj.addProperty("latitude", valueOrDefault(affidavitImageModel.imageLat))
                affidavitImagesObj.addProperty("longitude", valueOrDefault(affidavitImageModel.imageLong))
                allImagesArray.add(affidavitImagesObj)
            }
        }
        return allImagesArray
    }

    /**
     * Always adds exactly one PAN entry, even if no PAN image was captured.
     */
    private fun getPanCardFront(allImagesArray: JsonArray): JsonArray {
        val panFrontObj = JsonObject()
        panFrontObj.addProperty("name", "PAN_CARD_FRONT")
        panFrontObj.addProperty("type", "PAN_CARD_FRONT")
        panFrontObj.addProperty("imageName", "PAN_CARD_FRONT.jpeg")
        panFrontObj.addProperty("value", valueOrDefault(session.panFront))
        panFrontObj.addProperty("datetime", valueOrDefault(session.panFrontDateTime))
        panFrontObj.addProperty("latitude", valueOrDefault(session.panFrontLat))
        panFrontObj.addProperty("longitude", valueOrDefault(session.panFrontLong))
        allImagesArray.add(panFrontObj)
        return allImagesArray
    }

    /**
     * The type of every local proof image is the local address docType, and numbering follows the
     * original list index as in the other loops.
     */
    private fun getLocalAddressProofImages(allImagesArray: JsonArray): JsonArray {
        for ((i, localAddressImageModel) in
                (session.localAddressProofImages ?: emptyList()).withIndex()) {
            if (localAddressImageModel.imageBase64 != null) {
                val localAddressObj = JsonObject()
                localAddressObj.addProperty("name", "LOCAL_ADD_PROOF")
                localAddressObj.addProperty("type", valueOrDefault(session.localAddress.docType))
                localAddressObj.addProperty("imageName", "LOCAL_ADD_PROOF${i + 1}.jpeg")
                localAddressObj.addProperty("value", valueOrDefault(localAddressImageModel.imageBase64))
                localAddressObj.addProperty("datetime", valueOrDefault(localAddressImageModel.imageDateTime))
                localAddressObj.addProperty("latitude", valueOrDefault(localAddressImageModel.imageLat))
                localAddressObj.addProperty("longitude", valueOrDefault(localAddressImageModel.imageLong))
                allImagesArray.add(localAddressObj)
            }
        }
        return allImagesArray
    }

    /**
     * Mirrors the local proof loop but takes its type from shopAddress.docType and uses the
     * SHOP_ADD_PROOF prefix.
     */
    private fun getShopAddressProofImages(allImagesArray: JsonArray): JsonArray {
        for ((i, shopAddressImageModel) in
                (session.shopAddressProofImages ?: emptyList()).withIndex()) {
            if (shopAddressImageModel.imageBase64 != null) {
                val shopAddressObj = JsonObject()
                shopAddressObj.addProperty("name", "SHOP_ADD_PROOF")
                shopAddressObj.addProperty("type", valueOrDefault(session.shopAddress.docType))
                shopAddressObj.addProperty("imageName", "SHOP_ADD_PROOF${i + 1}.jpeg")
                shopAddressObj.addProperty("value", valueOrDefault(shopAddressImageModel.imageBase64))
                shopAddressObj.addProperty("datetime", valueOrDefault(shopAddressImageModel.imageDateTime))
                shopAddressObj.addProperty("latitude", valueOrDefault(shopAddressImageModel.imageLat))
                shopAddressObj.addProperty("longitude", valueOrDefault(shopAddressImageModel.imageLong))
                allImagesArray.add(shopAddressObj)
            }
        }
        return allImagesArray
    }

    /**
     * Maps only null to AppConstants.DEFAULT_EMPTY; an empty or blank string passes through
     * unchanged.
     */
    private fun valueOrDefault(data: String?): String {
        return data ?: AppConstants.DEFAULT_EMPTY
    }
}
