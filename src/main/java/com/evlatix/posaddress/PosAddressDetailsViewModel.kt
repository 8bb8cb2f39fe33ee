/*
 * Holds the state behind a two-part point-of-sale address form, one shop address and one local
 * address, and checks and saves it into the shared EVerificationSession. fetchPosAddressDetails
 * fills the shop address from the service. A PIN code answer starts a chain through
 * onStateSelected and onDistrictSelected to setCity, and each step writes the updated data object
 * back into its LiveData. submitAddresses validates shop first, then reveals and validates local,
 * and only then copies both into the session. Each shop/local method branches on the shopType and
 * localType strings, and any other type string changes nothing.
 */
package com.evlatix.posaddress

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.model.StateWiseDetailsModelVil
import com.norlanex.core.utils.AddressGibberishErrorType
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.InputSanitizer
import com.norlanex.core.utils.Result2
import com.norlanex.ekyc.R
import com.evlatix.data.models.EVerificationSession
import com.evlatix.data.models.POSAddressDetails
import com.evlatix.data.models.PosAddressDetailsData
import com.evlatix.data.services.PosAddressService
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class PosAddressDetailsViewModel(
    private val application: Application,
    private val repositoryImpl: PosAddressService,
    private val smartUser: SmartUser
) : BaseViewModel(application) {

    // --- Address type constants ---
    val shopType = "TYPE_SHOP"
    /**
     * Every method compares its addressType argument against these two strings with ==, so callers
     * must pass exactly these values.
     */
    val localType = "TYPE_LOCAL"

    val emptyString = ""
    /**
     * Each spinner selection Pair starts as an empty name paired with this index.
     */
    val noSelection = -987

    /**
     * Shared session object. handleEkycPinCodeResponse edits its uidResponse in place, and
     * submitAddresses writes the final addresses into it.
     */
    private var eVerificationSession: EVerificationSession = EVerificationSession.getInstance()

    // --- Shop Address LiveData ---
    val shopData: PosAddressDetailsData by lazy {
        // The shop form starts with its form visible.
        PosAddressDetailsData(
            fieldVisibility = View.VISIBLE,
            addressType = shopType,
            formVisibility = View.VISIBLE
        )
    }

    // --- Local Address LiveData ---
    val localData: PosAddressDetailsData by lazy {
        // The local form starts hidden (GONE). submitAddresses depends on this, because the first
        // submit only reveals this form.
        PosAddressDetailsData(
            fieldVisibility = View.VISIBLE,
            addressType = localType,
            formVisibility = View.GONE
        )
    }

    /**
     * Reading shopData here forces the lazy value at construction. The LiveData and the property
     * therefore hold the same object, so changes to the LiveData value also show through shopData,
     * and the same is true for localData below.
     */
    val shopDataLiveData = MutableLiveData(shopData)
    val localDataLiveData = MutableLiveData(localData)

    // --- Common UI ---
    val errorMessage = MutableLiveData("")
    /**
     * Holds a title and message for an alert dialog. onPinCodeResponse posts here when the PIN
     * code is out of station.
     */
    val alertMessage = MutableLiveData(Pair("", ""))
    val shopProofFlag = MutableLiveData(false)
    val localSameAsShop = MutableLiveData(false)
    val localFlag = MutableLiveData(false)

    // --- Address Spinner Selection ---
    val shopStateSelection = MutableLiveData(Pair("", noSelection))
    val localStateSelection = MutableLiveData(Pair("", noSelection))
    val shopDistrictSelection = MutableLiveData(Pair("", noSelection))
    val localDistrictSelection = MutableLiveData(Pair("", noSelection))

    // --- UI Events ---
    val detailsLiveData = MutableLiveData<PosAddressDetailsData>()
    val submitSuccess = MutableLiveData<Boolean>()
    val validationResult = MutableLiveData<Pair<String, String>>()
    /**
     * Set to a view id that the screen should scroll to. Only submitAddresses sets it, when it
     * reveals the local form.
     */
    val scrollTargetId = MutableLiveData<Int?>(null)

    /**
     * Fetch PoS Address Details from repository
     */
    fun fetchPosAddressDetails(): Job =
        viewModelScope.launch {
            // A "RET" user, compared without regard to case, looks up by its own login number. Any
            // other user type uses the retailer number held on the user.
            val retailerContact = if (smartUser.userType.equals("RET", ignoreCase = true)) {
                smartUser.loginMsisdnNumber
            } else {
                smartUser.retailerMsisdn
            }
            val posCode = smartUser.posCode
            val cposId = smartUser.cposEntityId
            val userType = smartUser.userType
            val userCircle = smartUser.userCircle
            // The returned flow is collected in viewModelScope, so the lookup ends when the
            // ViewModel is cleared. onStart shows the loader, and onCompletion hides it whether
            // the flow ends normally or through catch.
            repositoryImpl.lookupAddressDetails(posCode, retailerContact, cposId, userType, userCircle)
                .onStart {
                    loadingLiveData.postValue(true)
                }
                .catch { e ->
                    logInfo(e.message.toString())
                    // A thrown exception is shown as its message, or as its toString when the
                    // message is null.
                    errorMessage.postValue(e.message ?: e.toString())
                    loadingLiveData.postValue(false)
                }
                .onCompletion {
                    loadingLiveData.postValue(false)
                }
                .collect { result ->
                    when (result) {
                        is Result2.Success -> {
                            // A success with a null value still runs the copy below, so all four
                            // shop fields become empty strings.
                            val addressDetails: POSAddressDetails? = result.value
                            val shopItem = shopDataLiveData.value
                            shopItem?.let {
                                // Only house, street, area and pincode are replaced, and the other
                                // fields of the item are kept by copy. The same container object
                                // is then posted again so that observers are notified.
                                it.posAddressItem = it.posAddressItem.copy(
                                    houseBuilding = addressDetails?.addressLine1 ?: emptyString,
                                    streetName = addressDetails?.addressLine2 ?: emptyString,
                                    areaName = addressDetails?.addressLine3 ?: emptyString,
                                    pincode = addressDetails?.pinCode ?: emptyString
                                )
                                shopDataLiveData.postValue(it)
                            }
                        }

                        is Result2.Error -> {
                            // Error results only set errorMessage. Any other result type is
                            // ignored.
                            logInfo(result.message.toString())
                            errorMessage.postValue(result.message)
                        }

                        else -> {}
                    }
                }
        }

    /**
     * Handle PIN code responses for both SHOP and LOCAL addresses.
     */
    fun onPinCodeResponse(
        stateWiseDetailsModel: StateWiseDetailsModelVil?,
        addressType: String,
        pinCode: String
    ) {
        // A null model clears the form of the given type through the trailing elvis, so an unknown
        // PIN code leaves no stale state, district or city.
        stateWiseDetailsModel?.let {
            logInfo("stateWiseDetailsModel.isOutStationFlag = " + it.isOutStationFlag)

            // An out-of-station PIN code is not allowed for either form. The alert names the form
            // that rejected it, and the form is then cleared.
            if (it.isOutStationFlag) {
                val message = when {
                    // The same format string is used for both types, filled with "Shop" or
                    // "Local". An unknown type gets an empty message.
                    addressType == shopType -> String.format(
                        getStringResource(
                            R.string.pos_verification_alert_local_pincode
                        ), "Shop"
                    )
                    addressType == localType -> String.format(
                        getStringResource(
                            R.string.pos_verification_alert_local_pincode
                        ), "Local"
                    )
                    else -> emptyString
                }
                // The alert is posted before the data is cleared, and both use postValue, so they
                // reach observers in that order.
                alertMessage.postValue(Pair(getStringResource(R.string.alert), message))
                clearAddressData(addressType)
            } else {
                // Update state data for correct type
                if (addressType == shopType) {
                    val shopDataValue = shopDataLiveData.value
                    // The callback gives the state name that was picked. Writing the same object
                    // back to .value notifies observers, and onStateSelected then loads the
                    // districts for that state.
                    shopDataValue?.updateStateData(
                        application, it, pinCode
                    ) { stateName ->
                        shopDataLiveData.value = shopDataValue
                        onStateSelected(addressType, stateName)
                    }
                } else if (addressType == localType) {
                    val localDataValue = localDataLiveData.value
                    // This mirrors the shop branch for the local form.
                    localDataValue?.updateStateData(
                        application, it, pinCode
                    ) { stateName ->
                        localDataLiveData.value = localDataValue
                        onStateSelected(addressType, stateName)
                    }
                }
            }
        } ?: clearAddressData(addressType)
    }


    /**
     * Handle PIN code response for e-KYC
     */
    fun handleEkycPinCodeResponse(stateWiseDetailsModel: StateWiseDetailsModelVil?) {
        // A null model does nothing and posts no result. The model itself is only logged, and the
        // checks below use the session's uidResponse.
        stateWiseDetailsModel?.let { stateModel ->
            logInfo("handlePinCodeResponseForEkyc:: $stateModel")
            // Get Aadhaar data
            val uid = eVerificationSession.uidResponse
            val uState = uid.state
            val uDist = uid.district
            val uCity = uid.villageTownCity
            logInfo("adharState:: $uState")
            logInfo("adharDist:: $uDist")
            logInfo("adharCity:: $uCity")
            // State, district and city must all be valid strings, or the result is "failed" with
            // the invalid-data message and the session is left unchanged.
            val isNotValidUidData =
                !(CommonUtils.isValidString(uState) && CommonUtils.isValidString(uDist) && CommonUtils.isValidString(
                    uCity
                ))
            if (isNotValidUidData) {
                validationResult.postValue(
                    Pair(
                        "failed",
                        application.getString(R.string.pos_verification_error_pincode_data_invalid)
                    )
                )
                return
            }

            // Empty address lines are replaced with "."
            val line1 = uid.house
            // The replacements are written into the session's uidResponse itself, and line1 to
            // line3 keep the values from before the change for the logs below.
            uid.house = if (CommonUtils.isValidString(line1)) line1 else "."
            val line2 = uid.street
            uid.street = if (CommonUtils.isValidString(line2)) line2 else "."
            val line3 = uid.locality
            uid.locality = if (CommonUtils.isValidString(line3)) line3 else "."

            val subdist = uid.subdistrict
            val postOffice = uid.postoffice
            // The district is joined with the optional subdistrict and post office. For example,
            // subdistrict "A", district "B" and post office "C" give "A-B-C". Without the post
            // office this gives "A-B", and without the subdistrict "B-C". With neither, "B" is
            // kept as it is.
            var combineDist = uid.district

            // Build combined district string
            when {
                CommonUtils.isValidString(subdist) && CommonUtils.isValidString(postOffice) -> {
                    combineDist = "$subdist-$combineDist-$postOffice"
                }

                CommonUtils.isValidString(subdist) -> {
                    combineDist = "$subdist-$combineDist"
                }

                CommonUtils.isValidString(postOffice) -> {
                    combineDist += "-$postOffice"
                }
            }

            // The joined text is sanitized before it replaces the session district.
            combineDist = InputSanitizer.sanitizeText(combineDist)
            uid.district = combineDist
            logInfo("##:: line1 UID $line1")
            logInfo("##:: line2 UID $line2")
            logInfo("##:: line3 UID $line3")
            logInfo("##:: line1 updated " + uid.house)
            logInfo("##:: line2 updated " + uid.street)
            logInfo("##:: line3 updated " + uid.locality)
            logInfo("##:: subdist $subdist")
            logInfo("##:: postOffice $postOffice")
            logInfo("##:: combineDist $combineDist")

            // Success is signalled as the pair ("1000", "success"). Observers tell this apart from
            // the failure pair by its first element.
            validationResult.postValue(Pair("1000", "success"))
        }
    }

    /**
     * Validate and submit address details
     */
    fun submitAddresses() {
        // --- Step 1: Validate SHOP address ---
        val shopValidation = validateAddress(shopType, shopDataLiveData.value)
        // validateAddress returns this exact text only on success. Any other text, including an
        // empty one, is posted as the error, and submission stops.
        if (shopValidation != "validation successful") {
            errorMessage.postValue(shopValidation)
            return
        }

        // --- Step 2: If LOCAL form is hidden, expand it ---
        localDataLiveData.value?.let { local ->
            if (local.formVisibility == View.GONE) {
                // The first submit with the local form hidden only shows that form and scrolls to
                // its card. The local address is validated on the next submit.
                local.formVisibility = View.VISIBLE
                localDataLiveData.postValue(local)
                // The target id is the local address card in the layout.
                scrollTargetId.postValue(R.id.mcvLocalAddressData)
                return
            }
        }

        // --- Step 3: Validate LOCAL address ---
        val localValidation = validateAddress(localType, localDataLiveData.value)
        if (localValidation != "validation successful") {
            errorMessage.postValue(localValidation)
            return
        }

        // --- Step 4: Save address data to session ---
        shopDataLiveData.value?.let { shop ->
            eVerificationSession.shopAddress = shop.posAddressItem
            eVerificationSession.shopAddressProofImages = shop.docCaptureList
        }

        // The local data is saved even when localSameAsShop is true. The flag is stored separately
        // below.
        localDataLiveData.value?.let { local ->
            eVerificationSession.localAddress = local.posAddressItem
            eVerificationSession.localAddressProofImages = local.docCaptureList
        }

        // A null flag is stored as false.
        eVerificationSession.isLocalAddressSameAsShopAddress =
            localSameAsShop.value ?: false

        // --- Step 5: Signal successful submission ---
        submitSuccess.postValue(true)
    }


    /**
     * onStateSelected
     * @param addressType "TYPE_SHOP" or "TYPE_LOCAL"
     * @param stateName the state selected
     */
    fun onStateSelected(addressType: String, stateName: String) {
        // This is the second step of the cascade. updateDistData gives back a district, the
        // container is written back to notify observers, and onDistrictSelected then loads the
        // cities.
        if (addressType == shopType) {
            val shopDataValue = shopDataLiveData.value
            shopDataValue?.updateDistData(
                application,
                stateName
            ) { dist ->
                shopDataLiveData.value = shopDataValue
                onDistrictSelected(addressType, dist)
            }
        } else if (addressType == localType) {
            // This mirrors the shop branch for the local form.
            val localDataValue = localDataLiveData.value
            localDataValue?.updateDistData(
                application,
                stateName
            ) { dist ->
                localDataLiveData.value = localDataValue
                onDistrictSelected(addressType, dist)
            }
        }
    }


    /**
     * Validate the input for a given address type (SHOP / LOCAL).
     * @return success or error message
     */
    fun validateAddress(
        addressType: String,
        posAddressViewData: PosAddressDetailsData?
    ): String {
        // The text is built as a type prefix, a space, and then the message for the first problem
        // found. A null data object skips everything and returns an empty string.
        val validationError = StringBuilder("")
        posAddressViewData?.let { addressData ->
            if (addressType == shopType) {
                validationError.append(getStringResource(R.string.pos_verification_error_msg_shop_address))
            } else if (addressType == localType) {
                validationError.append(getStringResource(R.string.pos_verification_error_msg_local_address))
            }
            validationError.append(" ")
            // The when stops at the first empty field, in form order, so only one field message is
            // reported at a time.
            when {
                addressData.posAddressItem.houseBuilding.trim().isEmpty() ->
                    validationError.append(getStringResource(R.string.pos_verification_error_msg_building_number_is_empty))
                addressData.posAddressItem.streetName.trim().isEmpty() ->
                    validationError.append(getStringResource(R.string.pos_verification_error_msg_street_is_empty))
                addressData.posAddressItem.areaName.trim().isEmpty() ->
                    validationError.append(getStringResource(R.string.pos_verification_error_msg_area_is_empty))
                addressData.posAddressItem.landmark.trim().isEmpty() ->
                    validationError.append(getStringResource(R.string.pos_verification_error_msg_landmark_is_empty))
                addressData.posAddressItem.pincode.trim().isEmpty() ->
                    validationError.append(getStringResource(R.string.pos_verification_error_msg_pincode_is_empty))
                // The PIN code is checked only for a trimmed length below 6. For example, "5600"
                // fails here, while a 7-character value passes.
                addressData.posAddressItem.pincode.trim().length < 6 ->
                    validationError.append(getStringResource(R.string.pos_verification_error_msg_pincode_length))
                addressData.posAddressItem.state.trim().isEmpty() ->
                    validationError.append(getStringResource(R.string.pos_verification_error_msg_state_is_empty))
                addressData.posAddressItem.district.trim().isEmpty() ->
                    validationError.append(getStringResource(R.string.pos_verification_error_msg_district_is_empty))
                addressData.posAddressItem.city.trim().isEmpty() ->
                    validationError.append(getStringResource(R.string.pos_verification_error_msg_city_is_empty))

                else -> {
                    // Document validation based on address type

                    if (addressType == shopType) {
                        // A shop address needs an image path on the first captured proof document.
                        val firstDoc = addressData.docCaptureList.first().imagePath
                        if (firstDoc.isNullOrEmpty()) {
                            validationError.append(getStringResource(R.string.pos_verification_proof_is_empty))
                            return validationError.toString()
                        }
                    }

                    if (addressType == localType) {
                        // A local address marked as same-as-shop needs a first proof image.
                        if (localSameAsShop.value == true) {
                            val firstDoc = addressData.docCaptureList.first().imagePath
                            if (firstDoc.isNullOrEmpty()) {
                                validationError.append("front and back is mandatory")
                                return validationError.toString()
                            }
                        }
                    }

                    // A local address with its own proof needs at least two captured entries, and
                    // the second must have an image path. A null localSameAsShop matches neither
                    // local branch.
                    if (addressType == localType && localSameAsShop.value == false) {
                        if (addressData.docCaptureList.size < 2) {
                            validationError.append("front and back is mandatory")
                            return validationError.toString()
                        }

                        val secondDoc = addressData.docCaptureList[1].imagePath
                        if (secondDoc.isNullOrEmpty()) {
                            validationError.append("front and back is mandatory")
                            return validationError.toString()
                        }
                    }

                    // --- Gibberish validation
                    val duplicateAddress = CommonUtils.checkAddressGibberish(
                        addressData.posAddressItem.houseBuilding,
                        addressData.posAddressItem.streetName,
                        addressData.posAddressItem.areaName
                    )
                    // The type prefix is removed here. The result is either exactly "validation
                    // successful" or, when problems are found, an empty string while the per-field
                    // messages are set by applyAddressErrors.
                    validationError.clear()
                    if (duplicateAddress == null || duplicateAddress.isEmpty()) {
                        validationError.append("validation successful")
                    } else {
                        applyAddressErrors(
                            duplicateAddress,
                            addressType,
                            addressData
                        )
                    }
                }
            }

        }
        // This is also reached after every field-level branch of the when, returning prefix, space
        // and message.
        return validationError.toString()
    }

    /**
     * set City
     * @param addressType "TYPE_SHOP" or "TYPE_LOCAL"
     * @param cityName the city selected
     */
    fun setCity(addressType: String, cityName: String) {
        // The city is set on the item in place, and the container is assigned back to .value so
        // that observers redraw. A null LiveData value stays null.
        if (addressType == shopType) {
            val shopDataValue = shopDataLiveData.value
            shopDataValue?.posAddressItem?.city = cityName
            shopDataLiveData.value = shopDataValue
        } else if (addressType == localType) {
            val localDataValue = localDataLiveData.value
            localDataValue?.posAddressItem?.city = cityName
            localDataLiveData.value = localDataValue
        }
    }


    /**
     * onDistrictSelected
     * @param addressType "TYPE_SHOP" or "TYPE_LOCAL"
     * @param distName the district selected
     */
    fun onDistrictSelected(addressType: String, distName: String) {
        // This is the last step of the cascade. updateCityData gives back a city, which setCity
        // stores on the matching address.
        if (addressType == shopType) {
            val shopDataValue = shopDataLiveData.value
            shopDataValue?.updateCityData(
                application,
                distName
            ) { city ->
                shopDataLiveData.value = shopDataValue
                setCity(addressType, city)
            }
        } else if (addressType == localType) {
            val localDataValue = localDataLiveData.value
            localDataValue?.updateCityData(
                application,
                distName
            ) { city ->
                localDataLiveData.value = localDataValue
                setCity(addressType, city)
            }
        }
    }

    /**
     * Clear address values
     * @param addressType "TYPE_SHOP" or "TYPE_LOCAL"
     */
    private fun clearAddressData(addressType: String) {
        // The result of clearAdapterData is posted as the new value. When the LiveData held null,
        // null is posted again.
        if (addressType == shopType) {
            val shopDataValue = shopDataLiveData.value
            val clearedShop = shopDataValue?.clearAdapterData()
            shopDataLiveData.postValue(clearedShop)
        } else if (addressType == localType) {
            val localDataValue = localDataLiveData.value
            val clearedLocal = localDataValue?.clearAdapterData()
            localDataLiveData.postValue(clearedLocal)
        }
    }


    /**
     * Text is resolved from the application context.
     */
    private fun getStringResource(id: Int): String = application.getString(id)

    /**
     * Apply address validation errors to the UI fields.
     */
    private fun applyAddressErrors(
        errors: List<AddressGibberishErrorType>,
        type: String,
        posAddressViewData: PosAddressDetailsData
    ) {
        // Each error type sets a message on its own field error LiveData. The paired types set one
        // shared message on every field named in the pair. Types not listed are ignored.
        for (error in errors) {
            when (error) {
                // Building number repeats itself.
                AddressGibberishErrorType.ADD1_DUPLICATE ->
                    posAddressViewData.houseBuildingError.postValue(
                        getStringResource(R.string.pos_address_building_number_is_repetitive)
                    )

                AddressGibberishErrorType.ADD2_DUPLICATE ->
                    posAddressViewData.streetNameError.postValue(
                        getStringResource(R.string.pos_addres_street_name_is_repetitive)
                    )

                AddressGibberishErrorType.ADD3_DUPLICATE ->
                    posAddressViewData.areaNameError.postValue(
                        getStringResource(R.string.pos_addres_area_name_is_repetitive)
                    )

                // Building number and street are the same. Both fields show the same message.
                AddressGibberishErrorType.ADD1_ADD2_SAME -> {
                    val buildingStreetMsg =
                        getStringResource(R.string.pos_addres_building_number_and_street_name_are_same)
                    posAddressViewData.houseBuildingError.postValue(buildingStreetMsg)
                    posAddressViewData.streetNameError.postValue(buildingStreetMsg)
                }

                AddressGibberishErrorType.ADD1_ADD3_SAME -> {
                    val buildingAreaMsg =
                        getStringResource(R.string.pos_address_building_number_and_area_name_are_same)
                    posAddressViewData.houseBuildingError.postValue(buildingAreaMsg)
                    posAddressViewData.areaNameError.postValue(buildingAreaMsg)
                }

                AddressGibberishErrorType.ADD2_ADD3_SAME -> {
                    val streetAreaMsg =
                        getStringResource(R.string.pos_address_street_name_and_area_name_are_same)
                    posAddressViewData.streetNameError.postValue(streetAreaMsg)
                    posAddressViewData.areaNameError.postValue(streetAreaMsg)
                }

                // All three lines are the same, so all three fields show one message.
                AddressGibberishErrorType.ADD1_ADD2_ADD3_SAME -> {
                    val allSameMsg =
                        getStringResource(R.string.pos_address_building_number_street_name_and_area_name_are_same)
                    posAddressViewData.houseBuildingError.postValue(allSameMsg)
                    posAddressViewData.streetNameError.postValue(allSameMsg)
                    posAddressViewData.areaNameError.postValue(allSameMsg)
                }

                else -> {}
            }
        }

        // Update LiveData with modified data based on type
        if (type == shopType) {
            // The container is posted again after its field errors are set, so that observers of
            // the whole form see the change.
            shopDataLiveData.postValue(posAddressViewData)
        } else if (type == localType) {
            localDataLiveData.postValue(posAddressViewData)
        }
    }

}
