/*
 * Turns document OCR results into OcrData records, decides whether their confidence scores meet a
 * configured minimum, and manages QR-derived data in the shared HypervergeSession singleton.
 * mapOcrResult is the main entry: it builds an OcrData from OcrResult.Details, prefers QR data for
 * Aadhaar, then calls isAiScoreValid. That method reads the other captured sides from the session
 * slots (ocrPoiFront/Back, ocrPoaFront/Back) and compares field confidences with SmartUser's
 * ocrConfidenceScore. checkQrDataAvailableForDocument copies a QR-read side into the other slot,
 * or clears the slots, and sets session flags. Raw JSON is parsed only for passport and visa, and
 * the country table is filled lazily on first lookup.
 */
package com.ai

import co.hyperverge.hypersnapsdk.objects.HVDocConfig
import com.ai.data.AIApiStatus
import com.ai.data.models.AIRequestData
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.Extensions.getJsonObject
import com.norlanex.ekyc.hyperverge.HypervergeConfig
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.ekyc.hyperverge.model.OcrData
import com.norlanex.ekyc.hyperverge.model.OcrResult
import org.apache.log4j.Logger
import org.json.JSONException
import org.json.JSONObject

object AIUtil {

    /**
     * Created on first use, so loading the object does not touch log4j.
     */
    private val mLogger: Logger by lazy { Logger.getLogger(AIUtil::class.java) }

    /**
     * Starts empty and is filled once by initCountryList when getCountryCode or getCountryList
     * first finds it empty. Keys are display names matched exactly and case-sensitively; values
     * are lowercase three-letter codes or the literal "Other".
     */
    private val countryCodeMap = hashMapOf<String, String>()

    /**
     * Only called while the map is empty; a repeat call would simply rewrite the same pairs.
     */
    private fun initCountryList() {

        mLogger.info("initCountryList")

        // Entries mapped to "Other" give the same lookup result as a name that is not in the map
        // at all, so they only matter for getCountryList.
        countryCodeMap["Afghanistan"] = "afg"
        countryCodeMap["Albania"] = "alb"
        countryCodeMap["Algeria"] = "dza"
        countryCodeMap["Andorra"] = "Other"
        countryCodeMap["Angola"] = "Other"
        countryCodeMap["Argentina"] = "arg"
        countryCodeMap["Armenia"] = "Other"
        countryCodeMap["Australia"] = "aus"
        countryCodeMap["Austria"] = "aut"
        countryCodeMap["Azerbaijan"] = "aze"
        countryCodeMap["Bahamas"] = "Other"
        countryCodeMap["Bahrain"] = "Other"
        countryCodeMap["Bangladesh"] = "bgd"
        countryCodeMap["Barbados"] = "Other"
        countryCodeMap["Belarus"] = "Other"
        countryCodeMap["Belgium"] = "bel"
        countryCodeMap["Belize"] = "Other"
        countryCodeMap["Benin"] = "Other"
        countryCodeMap["Bhutan"] = "Other"
        countryCodeMap["Bosnia and Herzegovina"] = "bih"
        countryCodeMap["Bosnian"] = "Other"
        countryCodeMap["Botswana"] = "Other"
        countryCodeMap["Brazil"] = "bra"
        countryCodeMap["Brunei Darussalam"] = "Other"
        countryCodeMap["Bulgaria"] = "bgr"
        countryCodeMap["Burkina Faso"] = "Other"
        countryCodeMap["Burundi"] = "Other"
        countryCodeMap["Cambodia"] = "khm"
        countryCodeMap["Cameroon"] = "Other"
        countryCodeMap["Canada"] = "can"
        countryCodeMap["Cape Verde Islands"] = "Other"
        countryCodeMap["Chad"] = "Other"
        countryCodeMap["Chile"] = "chl"
        countryCodeMap["China"] = "chn"
        countryCodeMap["Colombia"] = "col"
        countryCodeMap["Congo"] = "Other"
        countryCodeMap["Costa Rica"] = "Other"
        countryCodeMap["Croatia"] = "hrv"
        countryCodeMap["Cuba"] = "Other"
        countryCodeMap["Cyprus"] = "Other"
        countryCodeMap["Czech Republic"] = "cze"
        countryCodeMap["Denmark"] = "dnk"
        countryCodeMap["Djibouti"] = "Other"
        countryCodeMap["Dominican Republic"] = "Other"
        countryCodeMap["Ecuador"] = "Other"
        countryCodeMap["Egypt"] = "egy"
        countryCodeMap["El Salvador"] = "Other"
        countryCodeMap["England"] = "Other"
        countryCodeMap["Eritrea"] = "Other"
        countryCodeMap["Estonia"] = "est"
        countryCodeMap["Ethiopia"] = "Other"
        countryCodeMap["Fiji"] = "Other"
        countryCodeMap["Finland"] = "fin"
        countryCodeMap["France"] = "fra"
        countryCodeMap["Gabon"] = "Other"
        countryCodeMap["Gambia"] = "Other"
        countryCodeMap["Georgia"] = "geo"
        countryCodeMap["Germany"] = "deu"
        countryCodeMap["Ghana"] = "gha"
        countryCodeMap["Greece"] = "grc"
        countryCodeMap["Grenada"] = "Other"
        countryCodeMap["Guatemala"] = "gtm"
        countryCodeMap["Guinea"] = "Other"
        countryCodeMap["Guyana"] = "Other"
        countryCodeMap["Haiti"] = "hti"
        countryCodeMap["Honduras"] = "hnd"
        // This key is all capitals, and lookups are exact, so callers must pass "HONGKONG" in this
        // form to get "hkg".
        countryCodeMap["HONGKONG"] = "hkg"
        countryCodeMap["Hungary"] = "hun"
        countryCodeMap["Iceland"] = "Other"
        countryCodeMap["Indonesia"] = "idn"
        countryCodeMap["Iran"] = "Other"
        countryCodeMap["Iraq"] = "Other"
        countryCodeMap["Ireland"] = "irl"
        countryCodeMap["Israel"] = "isr"
        countryCodeMap["Italy"] = "ita"
        countryCodeMap["Jamaica"] = "Other"
        countryCodeMap["Japan"] = "jpn"
        countryCodeMap["Jordan"] = "jor"
        countryCodeMap["Kazakhstan"] = "Other"
        countryCodeMap["Kenya"] = "ken"
        countryCodeMap["Kuwait"] = "Other"
        countryCodeMap["Laos"] = "Other"
        countryCodeMap["Latvia"] = "lva"
        countryCodeMap["Lebanon"] = "Other"
        countryCodeMap["Liberia"] = "Other"
        countryCodeMap["Libya"] = "lby"
        countryCodeMap["Lithuania"] = "ltu"
        countryCodeMap["Macedonia"] = "mkd"
        countryCodeMap["Madagascar"] = "Other"
        countryCodeMap["Malawi"] = "Other"
        countryCodeMap["Malaysia"] = "mys"
        countryCodeMap["Maldives"] = "Other"
        countryCodeMap["Mali"] = "Other"
        countryCodeMap["Malta"] = "Other"
        countryCodeMap["Mauritania"] = "Other"
        countryCodeMap["Mauritius"] = "Other"
        countryCodeMap["Mexico"] = "mex"
        countryCodeMap["Moldova"] = "mda"
        countryCodeMap["Monaco"] = "Other"
        countryCodeMap["Mongolia"] = "Other"
        countryCodeMap["Montenegro"] = "mne"
        countryCodeMap["Morocco"] = "mar"
        countryCodeMap["Mozambique"] = "Other"
        countryCodeMap["Myanmar"] = "Other"
        countryCodeMap["Namibia"] = "Other"
        countryCodeMap["Nepal"] = "npl"
        countryCodeMap["Netherlands"] = "nld"
        countryCodeMap["New Zealand"] = "nzl"
        countryCodeMap["Nicaragua"] = "Other"
        countryCodeMap["Niger"] = "Other"
        countryCodeMap["Nigeria"] = "nga"
        countryCodeMap["North Korea"] = "Other"
        countryCodeMap["Norway"] = "nor"
        countryCodeMap["Oman"] = "Other"
        countryCodeMap["Pakistan"] = "pak"
        countryCodeMap["Palestine"] = "Other"
        countryCodeMap["Panama"] = "Other"
        countryCodeMap["Paraguay"] = "Other"
        countryCodeMap["Peru"] = "Other"
        countryCodeMap["Philippines"] = "phl"
        countryCodeMap["Poland"] = "pol"
        countryCodeMap["Portugal"] = "prt"
        countryCodeMap["Qatar"] = "Other"
        countryCodeMap["Romania"] = "rou"
        countryCodeMap["Russia"] = "rus"
        countryCodeMap["Rwanda"] = "Other"
        countryCodeMap["Saudi Arabia"] = "sau"
        countryCodeMap["Scotland"] = "Other"
        countryCodeMap["Senegal"] = "Other"
        countryCodeMap["Serbia"] = "srb"
        countryCodeMap["Seychelles"] = "Other"
        countryCodeMap["Sierra Leone"] = "Other"
        countryCodeMap["Singapore"] = "sgp"
        countryCodeMap["Slovakia"] = "svk"
        countryCodeMap["Slovenia"] = "svn"
        countryCodeMap["Somalia"] = "Other"
        countryCodeMap["South Africa"] = "zaf"
        countryCodeMap["South Korea"] = "Other"
        countryCodeMap["Spain"] = "esp"
        countryCodeMap["Sri Lanka"] = "lka"
        countryCodeMap["Sudan"] = "Other"
        countryCodeMap["Suriname"] = "Other"
        countryCodeMap["Swaziland"] = "Other"
        countryCodeMap["Sweden"] = "swe"
        countryCodeMap["Switzerland"] = "che"
        countryCodeMap["Syria"] = "Other"
        countryCodeMap["Taiwan"] = "Other"
        countryCodeMap["Tajikistan"] = "Other"
        countryCodeMap["Tanzania"] = "Other"
        countryCodeMap["Thailand"] = "tha"
        countryCodeMap["Tibet"] = "Other"
        countryCodeMap["Togo"] = "Other"
        countryCodeMap["Trinidad and Tobago"] = "Other"
        countryCodeMap["Tunisia"] = "tun"
        countryCodeMap["Turkey"] = "tur"
        countryCodeMap["Turkmenistan"] = "Other"
        countryCodeMap["Tuvali"] = "Other"
        countryCodeMap["UAE"] = "Other"
        countryCodeMap["Uganda"] = "Other"
        countryCodeMap["UK"] = "gbr"
        countryCodeMap["Ukraine"] = "ukr"
        countryCodeMap["Uruguay"] = "Other"
        countryCodeMap["USA"] = "usa"
        countryCodeMap["Uzbekistan"] = "uzb"
        countryCodeMap["Vanuata"] = "Other"
        countryCodeMap["Venezuela"] = "ven"
        countryCodeMap["Vietnam"] = "Other"
        countryCodeMap["Wales"] = "Other"
        countryCodeMap["Western Samoa"] = "Other"
        countryCodeMap["Yemen"] = "Other"
        countryCodeMap["Yugoslavia"] = "Other"
        countryCodeMap["Zaire"] = "Other"
        countryCodeMap["Zambia"] = "Other"
        countryCodeMap["Zimbabwe"] = "Other"
    }

    /**
     * Checks the address confidence of one side of a proof-of-address document. isOcrAddressValid
     * is set only by mapOcrResult when an OCR address block was present. isBack picks which stored
     * POA slot is checked alongside: if neither this data nor that stored side carries an OCR
     * address, the result is false. If the stored slot is null, that early rejection is skipped.
     */
    private fun isAddressScoreValid(data: OcrData, minValue: Int, isBack: Boolean): Boolean {
        val fullAddressScore = data.confAddress
        mLogger.info("## fullAddressScore ConfScore : $fullAddressScore")

        val hyperVergeSession = HypervergeSession.getInstance()
        val ocrPoaFront: OcrData? = hyperVergeSession.ocrPoaFront
        val ocrPoaBack: OcrData? = hyperVergeSession.ocrPoaBack

        val isOcrAddressScoreValid = data.isOcrAddressValid
        mLogger.info("## isOcrAddressScoreValid $isOcrAddressScoreValid")
        // Callers pass isBack = true when scoring a front capture, so the stored back side is the
        // one checked here.
        if (isBack) {
            if (!isOcrAddressScoreValid && ocrPoaBack != null && !ocrPoaBack.isOcrAddressValid) {
                mLogger.info("## Address is null for both document ")
                return false
            }
        } else {
            if (!isOcrAddressScoreValid && ocrPoaFront != null && !ocrPoaFront.isOcrAddressValid) {
                mLogger.info("## Address is null for both document ")
                return false
            }
        }


        // True when this data has no OCR address, so there is nothing to score, or when its
        // confidence meets the minimum. Example with minValue 70: address present with confidence
        // 65 gives false; no address here while the stored side has one gives true.
        val isValid = !isOcrAddressScoreValid or (fullAddressScore >= minValue)

        mLogger.info("## isAddressScoreValid isValid $isValid")
        return isValid
    }

    /**
     * Returns true without scoring when the data was read from a QR code, or when the relevant
     * other side in the session already holds QR data. Otherwise the front is scored with
     * isFrontDocumentScoreValid, the POA sides with isAddressScoreValid, and both for a combined
     * document's front. POI back sides are never scored. The minimum always comes from
     * SmartUser.ocrConfidenceScore.
     */
    @JvmStatic
    fun isAiScoreValid(isPoi: Boolean = true, isFront: Boolean, isPoaPoiSame: Boolean = false, ocrData: OcrData): Boolean {
        val ocrConfidenceScore = SmartUser.getInstance().ocrConfidenceScore
        mLogger.info("## AI isAiScoreValid ConfScore : $ocrConfidenceScore")
        mLogger.info("## isAiScoreValid ocrData.isQr : ${ocrData.isQr}")
        // isQr is set by mapOcrResult only when the QR code carried an Aadhaar number.
        if (ocrData.isQr) {
            mLogger.info("## isAiScoreValid QR read. no validation required")
        } else {
            // A single document used as both identity and address proof. Its QR shortcuts below
            // look only at the POA slots.
            if (isPoaPoiSame) {
                if (isFront) {
                    // Checks whether the stored POA back slot holds QR data.
                    if (isQrPresent(false, true)) {
                        mLogger.info("## isAiScoreValid isPoaPoiSame isFront as QR present for Back")
                        return true
                    } else {
                        mLogger.info("## isAiScoreValid isPoaPoiSame isFront as QR not available for Back")
                    }
                    mLogger.info("## isAiScoreValid isPoaPoiSame isFront")
                    // Because && short-circuits, the address is checked only after the front
                    // fields have passed.
                    return isFrontDocumentScoreValid(ocrData, ocrConfidenceScore) && isAddressScoreValid(ocrData, ocrConfidenceScore, isBack = true)
                } else {
                    // Here the check is on the stored POA front slot.
                    if (isQrPresent(false, false)) {
                        mLogger.info("## isAiScoreValid isPoaPoiSame isFront as QR present for Front")
                        return true
                    } else {
                        mLogger.info("## isAiScoreValid isPoaPoiSame back as QR not available for Back")
                    }
                    mLogger.info("## isAiScoreValid isPoaPoiSame back")
                    return isAddressScoreValid(ocrData, ocrConfidenceScore, isBack = false)
                }
            } else {
                mLogger.info("## isAiScoreValid not isPoaPoiSame")
                // Address-only document: the QR shortcut mirrors the combined case, and only the
                // address score is compared.
                if (!isPoi) {
                    mLogger.info("## isAiScoreValid isPoa isFront $isFront")
                    if (isFront) {
                        if (isQrPresent(false, true)) {
                            mLogger.info("## isAiScoreValid not isPoaPoiSame POA isFront as QR present for back")
                            return true
                        }
                        return isAddressScoreValid(ocrData, ocrConfidenceScore, isBack = true)
                    } else {
                        if (isQrPresent(false, false)) {
                            mLogger.info("## isAiScoreValid not isPoaPoiSame POA isBack as QR present for back")
                            return true
                        }
                        return isAddressScoreValid(ocrData, ocrConfidenceScore, isBack = false)
                    }
                } else {
                    mLogger.info("## isAiScoreValid isPoi isFront $isFront")
                    if (isFront) {
                        // Checks the stored POI back slot for QR data before scoring the front
                        // fields.
                        if (isQrPresent(true, true)) {
                            mLogger.info("## isAiScoreValid not isPoaPoiSame POI isFront as QR present for back")
                            return true
                        }
                        return isFrontDocumentScoreValid(ocrData, ocrConfidenceScore)
                    } else {
                        // A POI back capture always passes, whatever its scores.
                        return true
                    }
                }
            }
        }
        // Reached only when ocrData.isQr is true; every other path returns above.
        return true
    }

    /**
     * Exact, case-sensitive membership test against the Aadhaar names accepted for QR checking.
     * For example "Aadhaar card" matches, while "aadhaar card" does not. The list is rebuilt on
     * every call.
     */
    private fun isDocumentExistForQr(docName: String): Boolean {
        val list = arrayListOf<String>()
        list.add("UID-Aadhaar Card")
        list.add("UID Card")
        list.add("Aadhar")
        list.add("Aadhaar Card")
        list.add("Aadhar Card")
        list.add("AADHAR CARD")
        list.add("Aadhaar card")
        list.add("UID-Aadhaar Card")
        list.add("Aadhaar card")
        list.add("UID-Aadhaar Card")
        list.add("Aadhaar card")

        mLogger.info("isDocumentExistForQr Doc name : $docName")
        mLogger.info("isDocumentExistForQr contains in list : ${list.contains(docName)}")
        return list.contains(docName)
    }

    /**
     * True only when both the front and back slots for the chosen kind (POI or POA) are non-null.
     */
    private fun isFrontBackDocCaptured(isPoi: Boolean): Boolean {
        val hyperVergeSession = HypervergeSession.getInstance()
        mLogger.info("isFrontBackDocCaptured isPoi Doc : $isPoi")
        if (isPoi) {
            if (hyperVergeSession.ocrPoiFront != null && hyperVergeSession.ocrPoiBack != null) {
                mLogger.info("isFrontBackDocCaptured Both PoiFront and PoiBak Captured")
                return true
            }
        } else {
            if (hyperVergeSession.ocrPoaFront != null && hyperVergeSession.ocrPoaBack != null) {
                mLogger.info("isFrontBackDocCaptured  Both PoaFront and PoaBak Captured")
                return true
            }
        }
        return false
    }

    /**
     * Every one of the five confidences must be at least minValue. Gender, father/husband and DOB
     * confidences of 0 are treated as 100, so an unreported field does not fail the check.
     * Document number and name get no such substitution, so a 0 there fails any positive minimum.
     * Example with minValue 70: document 85, gender 0→100, name 72, father 0→100, DOB 68 fails on
     * DOB alone.
     */
    private fun isFrontDocumentScoreValid(data: OcrData, minValue: Int): Boolean {
        val documentIDScore = data.confDocumentNo
        val genderScore = if (data.confGender == 0) 100 else data.confGender
        val nameScore = data.confCustomerName
        val fatherOrHusbandNameScore = if (data.confFatherOrHusband == 0) 100 else data.confFatherOrHusband
        val dob = data.confDOB
        val dobScore = if (dob == 0) 100 else dob

        mLogger.info("## documentIDScore ConfScore : $documentIDScore")
        mLogger.info("## genderScore ConfScore : $genderScore")
        mLogger.info("## nameScore ConfScore : $nameScore")
        mLogger.info("## fatherOrHusbandNameScore ConfScore : $fatherOrHusbandNameScore")
        mLogger.info("## dob ConfScore : $dobScore")

        val confScoreList = listOf(documentIDScore, genderScore, nameScore, fatherOrHusbandNameScore, dobScore)
        if (confScoreList.all { it >= minValue }) {
            mLogger.info("## front document confidence score is valid")
            return true
        } else {
            mLogger.info("## confidence score is not valid")
            return false
        }
    }

    /**
     * Besides answering, this changes the session. If the front slot holds QR data, the back slot
     * is replaced with a clone of it marked isQr = false; otherwise the same happens from back to
     * front. Front is tried first. The original side keeps isQr = true, so a repeat call copies it
     * again.
     */
    private fun isQrDataAvailable(isPoi: Boolean): Boolean {
        val hyperVergeSession = HypervergeSession.getInstance()
        mLogger.info("isQrDataAvailable isPoi Doc : $isPoi")
        if (isPoi) {
            if (hyperVergeSession.ocrPoiFront != null && hyperVergeSession.ocrPoiFront?.isQr == true) {
                mLogger.info("isQrDataAvailable ocrPoiFront true")
                hyperVergeSession.ocrPoiBack = hyperVergeSession.ocrPoiFront?.clone()
                hyperVergeSession.ocrPoiBack?.isQr = false
                return true
            } else if (hyperVergeSession.ocrPoiBack != null && hyperVergeSession.ocrPoiBack?.isQr == true) {
                mLogger.info("isQrDataAvailable ocrPoiBack true")
                hyperVergeSession.ocrPoiFront = hyperVergeSession.ocrPoiBack?.clone()
                hyperVergeSession.ocrPoiFront?.isQr = false
                return true
            }
        } else {
            if (hyperVergeSession.ocrPoaFront != null && hyperVergeSession.ocrPoaFront?.isQr == true) {
                mLogger.info("isQrDataAvailable ocrPoaFront true")
                hyperVergeSession.ocrPoaBack = hyperVergeSession.ocrPoaFront?.clone()
                hyperVergeSession.ocrPoaBack?.isQr = false
                return true
            } else if (hyperVergeSession.ocrPoaBack != null && hyperVergeSession.ocrPoaBack?.isQr == true) {
                mLogger.info("isQrDataAvailable ocrPoaBack true")
                hyperVergeSession.ocrPoaFront = hyperVergeSession.ocrPoaBack?.clone()
                hyperVergeSession.ocrPoaFront?.isQr = false
                return true
            }
        }
        mLogger.info("isQrDataAvailable QR data not available")
        return false
    }

    /**
     * Read-only check of one of the four session slots: true only when that slot exists and is
     * flagged as QR-read.
     */
    private fun isQrPresent(isPoi: Boolean, isBack: Boolean): Boolean {
        val hyperVergeSession = HypervergeSession.getInstance()
        if (isPoi) {
            if (isBack) {
                if (hyperVergeSession.ocrPoiBack != null && hyperVergeSession.ocrPoiBack?.isQr == true) {
                    mLogger.info("## POI Back have QR ")
                    return true
                } else {
                    mLogger.info("## POI Back don't have QR ")
                    return false
                }
            } else {
                if (hyperVergeSession.ocrPoiFront != null && hyperVergeSession.ocrPoiFront?.isQr == true) {
                    mLogger.info("## POI Front have QR ")
                    return true
                } else {
                    mLogger.info("## POI Front don't have QR ")
                    return false
                }
            }
        } else {
            if (isBack) {
                if (hyperVergeSession.ocrPoaBack != null && hyperVergeSession.ocrPoaBack?.isQr == true) {
                    mLogger.info("## POA Back have QR ")
                    return true
                } else {
                    mLogger.info("## POA Back don't have QR ")
                    return false
                }
            } else {
                if (hyperVergeSession.ocrPoaFront != null && hyperVergeSession.ocrPoaFront?.isQr == true) {
                    mLogger.info("## POA Front have QR ")
                    return true
                } else {
                    mLogger.info("## POA Front don't have QR ")
                    return false
                }
            }
        }
    }

    /**
     * Reads metadata, result.summary and the result.details array, and fills one OcrData from each
     * details entry. Each entry overwrites the previous one, so the last entry wins. The returned
     * status is optInt("statusCode") as text, which is "0" when the key is absent and parsing
     * succeeds. getJSONArray throws JSONException when "details" is missing or not an array, and
     * that turns the status into "500".
     */
    private fun parsePassportData(json: JSONObject): Pair<String, OcrData> {
        var statusCode = json.optInt("statusCode")
        var status = json.optInt("status")
        mLogger.info("parsePassportData HVJson Response : $json")
        mLogger.info("parsePassportData Status Code : $statusCode")
        val ocrData = OcrData()
        try {
            val metadata = json.getJsonObject("metadata")
            val requestId: String = metadata.optString("requestId")
            val transactionId: String = metadata.optString("transactionId")

            val result = json.getJsonObject("result")

            val summaryObj = result.getJsonObject("summary")

            val idActionType: String = summaryObj.optString("action")

            val detailsArrayObj = result.getJSONArray("details")
            for (i in 0 until detailsArrayObj.length()) {
                val detailsJSONObject = detailsArrayObj.getJSONObject(i)

                val idTypeValue: String = detailsJSONObject.optString("idType")
                val fieldsExtractedObj = detailsJSONObject.getJsonObject("fieldsExtracted")

                val firstNameObj = fieldsExtractedObj.getJsonObject("firstName")
                val middleNameObj = fieldsExtractedObj.getJsonObject("middleName")
                val lastNameObj = fieldsExtractedObj.getJsonObject("lastName")
                val fullNameObj = fieldsExtractedObj.getJsonObject("fullName")
                val dateOfBirthObj = fieldsExtractedObj.getJsonObject("dateOfBirth")
                val dateOfIssueObj = fieldsExtractedObj.getJsonObject("dateOfIssue")
                val dateOfExpiryObj = fieldsExtractedObj.getJsonObject("dateOfExpiry")

                val countryCodeObj = fieldsExtractedObj.getJsonObject("countryCode")
                val typeObj = fieldsExtractedObj.getJsonObject("type")

                ocrData.firstName = getJsonValue(firstNameObj)
                ocrData.middleName = getJsonValue(middleNameObj)
                ocrData.lastName = getJsonValue(lastNameObj)
                ocrData.customerName = getJsonValue(fullNameObj)
                ocrData.dob = getJsonValue(dateOfBirthObj)
                ocrData.dateOfIssue = getJsonValue(dateOfIssueObj)
                ocrData.dateOfExpiry = getJsonValue(dateOfExpiryObj)

                val addressObj = fieldsExtractedObj.getJsonObject("address")
                val valueObj: String = addressObj.optString("value")
                val street: String = addressObj.optString("street")
                val zipCode: String = addressObj.optString("zipCode")
                val district: String = addressObj.optString("district")
                val province: String = addressObj.optString("province")
                val houseNumber: String = addressObj.optString("houseNumber")
                val additionalInfo: String = addressObj.optString("additionalInfo")

                // line1 and house_number both take houseNumber, while line2 takes the street.
                ocrData.line1 = houseNumber
                ocrData.line2 = street
                ocrData.district = district
                ocrData.pin = zipCode
                ocrData.house_number = houseNumber
                ocrData.state = province


                val genderObj: JSONObject = fieldsExtractedObj.getJsonObject("gender")
                val idNumberObj: JSONObject = fieldsExtractedObj.getJsonObject("idNumber")
                val placeOfBirthObj: JSONObject = fieldsExtractedObj.getJsonObject("placeOfBirth")
                val placeOfIssueObj: JSONObject = fieldsExtractedObj.getJsonObject("placeOfIssue")
                val yearOfBirthObj: JSONObject = fieldsExtractedObj.getJsonObject("yearOfBirth")
                val ageObj: JSONObject = fieldsExtractedObj.getJsonObject("age")
                val fatherNameObj: JSONObject = fieldsExtractedObj.getJsonObject("fatherName")
                val husbandNameObj: JSONObject = fieldsExtractedObj.getJsonObject("husbandName")
                val nationalityObj: JSONObject = fieldsExtractedObj.getJsonObject("nationality")

                // careOffName always takes the father name, while fatherOrHusband falls back to
                // the husband name when the father name fails isValidString.
                ocrData.careOffName = getJsonValue(fatherNameObj)
                ocrData.gender = getJsonValue(genderObj)
                ocrData.documentNo = getJsonValue(idNumberObj)
                ocrData.placeOfIssue = getJsonValue(placeOfIssueObj)
                ocrData.fatherOrHusband = if (CommonUtils.isValidString(getJsonValue(fatherNameObj))) {
                    getJsonValue(fatherNameObj)
                } else {
                    getJsonValue(husbandNameObj)
                }
                ocrData.placeOfIssue = getJsonValue(placeOfIssueObj)


                val mrzStringObj = fieldsExtractedObj.getJsonObject("mrzString")

                val mrzValue: String = mrzStringObj.optString("value")
                val mrzIdNumber: String = mrzStringObj.optString("idNumber")
                val mrzFullName: String = mrzStringObj.optString("fullName")
                val mrzDateOfBirth: String = mrzStringObj.optString("dateOfBirth")
                val mrzDateOfExpiry: String = mrzStringObj.optString("dateOfExpiry")
                val mrzGender: String = mrzStringObj.optString("gender")
                val mrzNationality: String = mrzStringObj.optString("nationality")

                val homeTownObj = fieldsExtractedObj.getJsonObject("homeTown")

                val croppedImageUrl: String = detailsJSONObject.optString("croppedImageUrl")
                mLogger.info("parsePassportData  JSON Parsed Successfully")
            }
        } catch (e: JSONException) {
            mLogger.info("parsePassportData Parsing Exception : ${e.localizedMessage ?: ""}")
            // The returned OcrData keeps any fields already set before the exception, so callers
            // must check the status, not only the data.
            statusCode = 500
        }
        return Pair(statusCode.toString(), ocrData)
    }

    /**
     * Unlike the passport response, "result" here is an array. From each entry it reads
     * details.visa_number, issue_date and validity into documentNo, dateOfIssue and dateOfExpiry,
     * with the last entry winning. The status is passed through as the raw optString text, and it
     * becomes "500" on any JSONException.
     */
    private fun parseVisaData(json: JSONObject): Pair<String, OcrData> {
        var statusCode = json.optString("statusCode")
        var status = json.optInt("status")
        mLogger.info("parseVisaData HVJson Response : $json")
        mLogger.info("parseVisaData Status Code : $statusCode")

        val ocrData = OcrData()
        try {

            //result array object
            val result = json.getJSONArray("result")

            for (i in 0 until result.length()) {
                val resultJSONObject = result.getJSONObject(i)
                val itemValue: String = resultJSONObject.optString("type")
                val detailsObj = resultJSONObject.getJsonObject("details")
                val visaNumberObj = detailsObj.getJsonObject("visa_number")
                val visaNumberValue: String = visaNumberObj.optString("value")
                val visaNumberConf: String = visaNumberObj.optString("conf")
                val tbrflag: String = visaNumberObj.optString("to-be-reviewed")

                ocrData.documentNo = visaNumberValue

                //issueDate
                val issueDateObj: JSONObject = detailsObj.getJsonObject("issue_date")
                val issueDateValue: String = issueDateObj.optString("value")
                val issueDateConf: String = issueDateObj.optString("conf")
                val issueDateTbrflag: String = issueDateObj.optString("to-be-reviewed")

                ocrData.dateOfIssue = issueDateValue

                //validity
                val validityObj: JSONObject = detailsObj.getJSONObject("validity")
                val validityValue: String = validityObj.optString("value")
                val validityConf: String = validityObj.optString("conf")
                val validityTbrflag: String = validityObj.optString("to-be-reviewed")

                ocrData.dateOfExpiry = validityValue
            }
            mLogger.info("parseVisaData  JSON Parsed Successfully")

        } catch (e: JSONException) {
            mLogger.info("parseVisaData Parsing Exception : ${e.localizedMessage ?: ""}")
            statusCode = "500"
        }

        return Pair(statusCode, ocrData)
    }

    // To reset document in local session
    private fun resetSessionForDocument(isPoi: Boolean) {
        // Clears both slots of the chosen kind. Afterwards isFrontBackDocCaptured and isQrPresent
        // return false for it until new captures are stored.
        val hyperVergeSession = HypervergeSession.getInstance()
        mLogger.info("setNullInSessionForDocument isPoi Doc : $isPoi")
        if (isPoi) {
            mLogger.info("HyperVerge Session  POI doc to NULL to reset")
            hyperVergeSession.ocrPoiFront = null
            hyperVergeSession.ocrPoiBack = null
        } else {
            mLogger.info("HyperVerge Session  POA doc to NULL to reset")
            hyperVergeSession.ocrPoaFront = null
            hyperVergeSession.ocrPoaBack = null
        }
    }

    /**
     * Marks the first and last AI API call of a journey by putting the string "true", not a
     * boolean, into the header. Any other status leaves the header untouched. The annotation
     * declares the checked JSONException from put for Java callers.
     */
    @Throws(JSONException::class)
    fun addJourneyHeader(aiApiStatus: AIApiStatus, header: JSONObject) {
        if (aiApiStatus == AIApiStatus.STARTED) {
            mLogger.info("AI API Journey Started")
            header.put("startOfJourney", "true")
        } else if (aiApiStatus == AIApiStatus.ENDED) {
            mLogger.info("AI API Journey Ended")
            header.put("endOfJourney", "true")
        }
    }

    /**
     * Compares the document type reported for a capture with the side expected from the request;
     * type matching ignores case, while docName must match exactly. The POI flags are tested
     * first, and isPoaFront is used only when isPoi is false. Any docName not listed, including
     * "PAN card" outside a POI front, falls through to true. Example: a POI front "Passport"
     * reported as "passport_back" returns false.
     */
    fun isDocumentTypeValid(aiRequestData: AIRequestData, type: String): Boolean {
        // The value returned whenever no listed docName matched.
        val isTypeValid = true
        when {
            aiRequestData.isPoi -> {
                if (aiRequestData.isPoiFront) {
                    // checking the captured type against the expected side of the document
                    when (aiRequestData.docName) {
                        "Election Commission ID Card" -> return type.equals("voterid_front", ignoreCase = true) || type.equals("voterid_front_new", ignoreCase = true)
                        "UID-Aadhaar Card" -> return type.equals("aadhaar_front_bottom", ignoreCase = true)
                        "Passport" -> return type.equals("passport_front", ignoreCase = true)
                        "PAN card" -> return type.equals("pan", ignoreCase = true) || type.equals("old_pan", ignoreCase = true)
                    }
                } else {
                    when (aiRequestData.docName) {
                        "Election Commission ID Card" -> return type.equals("voterid_back", ignoreCase = true)
                        "UID-Aadhaar Card" -> return type.equals("aadhaar_back", ignoreCase = true)
                        "Passport" -> return type.equals("passport_back", ignoreCase = true)
                    }
                }
            }
            aiRequestData.isPoaFront -> {
                when (aiRequestData.docName) {
                    "Election Commission ID Card" -> return type.equals("voterid_front", ignoreCase = true) || type.equals("voterid_front_new", ignoreCase = true)
                    "UID-Aadhaar Card" -> return type.equals("aadhaar_front_bottom", ignoreCase = true)
                    "Passport" -> return type.equals("passport_front", ignoreCase = true)
                }
            }
            else -> {
                when (aiRequestData.docName) {
                    "Election Commission ID Card" -> return type.equals("voterid_back", ignoreCase = true)
                    "UID-Aadhaar Card" -> return type.equals("aadhaar_back", ignoreCase = true)
                    "Passport" -> return type.equals("passport_back", ignoreCase = true)
                }
            }
        }
        return isTypeValid
    }

    /**
     * AVAILABLE means both sides were captured and one was QR-read. NOT_AVAILABLE means both were
     * captured without QR, and the slots were cleared. NOT_VALID means the journey is not
     * eligible, or only one side was captured so far.
     */
    enum class QrDataAvailableStatus {
        AVAILABLE, NOT_AVAILABLE, NOT_VALID
    }

    /**
     * Decides whether QR data can stand in for the OCR of a two-sided document, and records the
     * outcome in the session flags isQrDataAvailable and isResetDocument. isResetDocument is true
     * only on the NOT_AVAILABLE path, which also empties the slots, so both sides have to be
     * captured again.
     */
    fun checkQrDataAvailableForDocument(journeyName: String, journeyDoc: String, isPoiDoc: Boolean): QrDataAvailableStatus {
        mLogger.info("##::## journeyName $journeyName")
        mLogger.info("##::## journeyDoc $journeyDoc")
        mLogger.info("##::## isPoiDoc $isPoiDoc")
        val hyperVergeSession = HypervergeSession.getInstance()

        // Eligibility requires the "ACT" journey, an Aadhaar name accepted by
        // isDocumentExistForQr, and SmartUser's isOnlyQrAllowedForDocument.
        return if (isValidJourneyToCheckQr(journeyName, journeyDoc)) {
            mLogger.info("checkQrDataAvailableForDocument Valid journey to check")
            if (isFrontBackDocCaptured(isPoiDoc)) {
                mLogger.info("checkQrDataAvailableForDocument Both Front and back Doc Captured")
                if (isQrDataAvailable(isPoiDoc)) {
                    mLogger.info("checkQrDataAvailableForDocument Qr Data found in document")
                    hyperVergeSession.isQrDataAvailable = true
                    hyperVergeSession.isResetDocument = false
                    return QrDataAvailableStatus.AVAILABLE
                } else {
                    mLogger.info("checkQrDataAvailableForDocument Qr Data not found in document")
                    hyperVergeSession.isQrDataAvailable = false
                    hyperVergeSession.isResetDocument = true
                    resetSessionForDocument(isPoiDoc)
                    return QrDataAvailableStatus.NOT_AVAILABLE
                }
            } else {
                mLogger.info("checkQrDataAvailableForDocument only front or back document captured")
                // isQrDataAvailable still runs here and may copy a QR-read side into the empty
                // slot. Example: only the front was captured, and it came from QR; the back slot
                // is filled, NOT_VALID is returned, and a later call finds both sides captured and
                // returns AVAILABLE.
                hyperVergeSession.isQrDataAvailable = isQrDataAvailable(isPoiDoc)
                hyperVergeSession.isResetDocument = false
                QrDataAvailableStatus.NOT_VALID
            }
        } else {
            mLogger.info("Not Valid journey to check qr")
            hyperVergeSession.isQrDataAvailable = false
            hyperVergeSession.isResetDocument = false
            return QrDataAvailableStatus.NOT_VALID
        }
    }

    /**
     * Looks up the code, filling the table first if it is empty, and gives "Other" for unknown
     * names. The match is exact, so "Germany" gives "deu" but "germany" gives "Other". "India" is
     * not a key, so it also gives "Other".
     */
    fun getCountryCode(countryName: String): String {
        if (countryCodeMap.isEmpty()) {
            initCountryList()
        }
        // The map holds no null values, so !! after containsKey does not throw.
        return if (countryCodeMap.containsKey(countryName)) countryCodeMap[countryName]!! else "Other"
    }

    /**
     * Builds a new list on every call: all keys sorted in String order, then "India" inserted at
     * index 0. Upper-case letters sort before lower-case ones, so "UAE", "UK" and "USA" come
     * before "Uganda", and "HONGKONG" comes before "Haiti".
     */
    fun getCountryList(): ArrayList<String> {
        val countryList = arrayListOf<String>()
        if (countryCodeMap.isEmpty()) {
            initCountryList()
        }
        for ((key, _) in countryCodeMap) {
            countryList.add(key)
        }
        countryList.sort()
        countryList.add(0, "India")

        mLogger.info("Country List : $countryList")
        return countryList
    }

    /**
     * Chooses the capture document type. Passport-like names, including the literals "Passport"
     * and "Visa", get PASSPORT. Voter IDs get OTHER with SmartUser's aspect ratio. Aadhaar and PAN
     * cards get CARD, and any other supported name gets OTHER. Unsupported requests get OTHER with
     * the aspect ratio. The ratio is set on the OTHER object itself, so the plain OTHER branch
     * carries whatever ratio was set on it last.
     */
    fun getDocConfig(aiRequestData: AIRequestData): HVDocConfig {
        val docConfig = HVDocConfig()
        if (aiRequestData.isSupported) {
            val docName = aiRequestData.docName
            if (HypervergeConfig.isPassport(docName) || docName == "Passport" || docName == "Visa") {
                docConfig.setDocumentType(HVDocConfig.Document.PASSPORT)
            } else if (HypervergeConfig.isVoterId(docName)) {
                val voterId = HVDocConfig.Document.OTHER
                voterId.setAspectRatio(SmartUser.getInstance().hvAspectRatio)
                docConfig.setDocumentType(voterId)
            } else if (HypervergeConfig.isAadhaarCard(docName) || HypervergeConfig.isPanCard(docName)) {
                docConfig.setDocumentType(HVDocConfig.Document.CARD)
            } else {
                docConfig.setDocumentType(HVDocConfig.Document.OTHER)
            }
        } else {
            val defaultDoc = HVDocConfig.Document.OTHER
            defaultDoc.setAspectRatio(SmartUser.getInstance().hvAspectRatio)
            docConfig.setDocumentType(defaultDoc)
        }
        return docConfig
    }

    /**
     * All three conditions must hold. Because && short-circuits, isDocumentExistForQr and its
     * logging run only when the journey is "ACT".
     */
    fun isValidJourneyToCheckQr(journeyName: String, journeyDoc: String): Boolean {
        val list = arrayListOf<String>()
        list.add("ACT")
        val isOnlyQrAllowedForDocument = SmartUser.getInstance().isOnlyQrAllowedForDocument
        mLogger.info("##::## isOnlyQrAllowedForDocument $isOnlyQrAllowedForDocument")
        return list.contains(journeyName) && isDocumentExistForQr(journeyDoc) && isOnlyQrAllowedForDocument
    }

    /**
     * Dispatches on the exact docName. null or any other name skips parsing and returns status
     * "500" with an empty OcrData.
     */
    fun parseOcrData(hvJsonObject: JSONObject, docName: String?): Pair<String, OcrData> {
        return if (docName == "Passport") {
            parsePassportData(hvJsonObject)
        } else if (docName == "Visa") {
            parseVisaData(hvJsonObject)
        } else {
            mLogger.info("Invalid Doc name : $docName")
            Pair("500", OcrData())
        }
    }

    /**
     * Returns null when details is null, and in that case no score check is done. The address
     * block is mapped first and marks isOcrAddressValid. For an Aadhaar card with a valid QR
     * value, the QR fields overwrite it and the method returns early. Otherwise the remaining
     * fields are applied in order, and a later field wins over an earlier one that targets the
     * same property. Finally isConfScoreValid comes from isAiScoreValid.
     */
    fun mapOcrResult(aiRequestData: AIRequestData, details: OcrResult.Details?): OcrData? {
        val ocrData: OcrData?
        if (details != null) {
            ocrData = OcrData()
            details.address?.also { address ->
                mLogger.info("##::## got OCR address")

                ocrData.line1 = address.houseNumber
                ocrData.line2 = address.street
                ocrData.line3 = address.locality
                ocrData.city = address.city
                ocrData.district = address.district
                ocrData.pin = address.pin
                ocrData.house_number = address.houseNumber
                ocrData.state = address.state
                ocrData.landmark = address.landmark
                ocrData.careOffName = address.careOf
                ocrData.confAddress = address.conf
                ocrData.isOcrAddressValid = true
            }

            // This docName test ignores case, unlike the exact comparisons elsewhere in this
            // object.
            if (aiRequestData.docName.equals("UID-Aadhaar Card", ignoreCase = true)) {
                val qrData = details.qr
                mLogger.info("##::## QR Data $qrData")

                // The QR path is taken when the QR value is valid. The early return below skips
                // all later field mapping and the isAiScoreValid call, even when the QR lacks an
                // Aadhaar number and isQr ends up false.
                if (qrData != null && CommonUtils.isValidString(qrData.value)) {
                    mLogger.info("##::## got QR address")
                    ocrData.line1 = qrData.houseNumber
                    ocrData.line2 = qrData.street
                    ocrData.line3 = qrData.locality
                    ocrData.pin = qrData.pin
                    ocrData.careOffName = qrData.careOf
                    ocrData.district = qrData.district
                    ocrData.city = qrData.city
                    ocrData.state = qrData.state
                    ocrData.po = qrData.po
                    if (CommonUtils.isValidString(qrData.aadhaar)) {
                        ocrData.documentNo = qrData.aadhaar
                        ocrData.isQr = true
                    } else {
                        mLogger.info("##::## QR Data adhar no not available and marking qr not available")
                        ocrData.documentNo = ""
                        ocrData.isQr = false
                    }
                    // Set above the usual 0–100 range, so the document number passes
                    // isFrontDocumentScoreValid for any minimum up to 101.
                    ocrData.confDocumentNo = 101
                    ocrData.fatherOrHusband = qrData.careOf
                    if (CommonUtils.isValidString(qrData.dob))
                        ocrData.dob = HypervergeConfig.toSafeFileName(qrData.dob)
                    mLogger.info("## AI Partner QR data : true")
                    ocrData.isConfScoreValid = true
                    return ocrData
                } else { // OCR
                    // Aadhaar without usable QR: the document number comes from OCR. It can still
                    // be replaced by a voter, PAN or passport number mapped further down.
                    details.aadhaar?.also { aadhaar ->
                        if (CommonUtils.isValidString(aadhaar.value)) {
                            ocrData.documentNo = aadhaar.value
                            ocrData.confDocumentNo = aadhaar.conf
                        }
                    }
                }
            }

            // Reached for every document except an Aadhaar card with a valid QR value.
            mLogger.info("## AI Partner QR data : false")

            details.father?.also { father ->
                if (CommonUtils.isValidString(father.value)) {
                    ocrData.fatherOrHusband = father.value
                    ocrData.confFatherOrHusband = father.conf

                }
            }

            // A valid husband name replaces a father name set just above, together with its
            // confidence.
            details.husband?.also { husband ->
                if (CommonUtils.isValidString(husband.value)) {
                    ocrData.fatherOrHusband = husband.value
                    ocrData.confFatherOrHusband = husband.conf
                }
            }

            details.placeOfIssue?.also { placeOfIssue ->
                if (CommonUtils.isValidString(placeOfIssue.value)) {
                    ocrData.placeOfIssue = placeOfIssue.value
                    ocrData.confPlaceOfIssue = placeOfIssue.conf
                }
            }

            details.dateOfIssue?.also { dateOfIssue ->
                if (CommonUtils.isValidString(dateOfIssue.value)) {
                    ocrData.doi = dateOfIssue.value
                }
            }

            // doi is applied after dateOfIssue, so it wins when both are valid.
            details.doi?.also { doi ->
                if (CommonUtils.isValidString(doi.value)) {
                    ocrData.doi = doi.value
                }
            }

            details.givenName?.also { givenName ->
                if (CommonUtils.isValidString(givenName.value)) {
                    ocrData.customerName = givenName.value
                    ocrData.confCustomerName = givenName.conf
                }
            }

            // name is applied after givenName and replaces both the value and the confidence.
            details.name?.also { name ->
                if (CommonUtils.isValidString(name.value)) {
                    ocrData.customerName = name.value
                    ocrData.confCustomerName = name.conf
                }
            }

            details.surname?.also { surname ->
                if (CommonUtils.isValidString(surname.value)) {
                    // The surname is appended to whatever customerName holds at this point.
                    // Example: given name "X" with confidence 80 and surname "Y" gives "X Y" with
                    // confidence 80, because the surname's confidence is not used.
                    ocrData.customerName += " ${surname.value}"
                }
            }

            details.dob?.also { dob ->
                if (CommonUtils.isValidString(dob.value)) {
                    ocrData.dob = HypervergeConfig.toSafeFileName(dob.value)
                    ocrData.confDOB = dob.conf
                }
            }

            // date is applied after dob and replaces both the value and confDOB.
            details.date?.also { date ->
                if (CommonUtils.isValidString(date.value)) {
                    ocrData.dob = HypervergeConfig.toSafeFileName(date.value)
                    ocrData.confDOB = date.conf
                }
            }

            details.gender?.also { gender ->
                if (CommonUtils.isValidString(gender.value)) {
                    ocrData.gender = gender.value
                    ocrData.confGender = gender.conf
                }
            }

            // The same surname is also kept on its own, in addition to the copy appended to the
            // name above.
            details.surname?.also { surname ->
                if (CommonUtils.isValidString(surname.value)) {
                    ocrData.surname = surname.value
                }
            }

            // Voter, PAN and passport numbers are applied in that order, so the last valid one
            // sets documentNo and its confidence.
            details.voterid?.also { voterId ->
                if (CommonUtils.isValidString(voterId.value)) {
                    ocrData.documentNo = voterId.value
                    ocrData.confDocumentNo = voterId.conf
                }
            }

            details.panNo?.also { panNo ->
                if (CommonUtils.isValidString(panNo.value)) {
                    ocrData.documentNo = panNo.value
                    ocrData.confDocumentNo = panNo.conf
                }
            }

            details.passportNum?.also { passportNum ->
                if (CommonUtils.isValidString(passportNum.value)) {
                    ocrData.documentNo = passportNum.value
                    ocrData.confDocumentNo = passportNum.conf
                }
            }
        } else {
            ocrData = null
        }

        // isPoiFront is passed as isFront, while isPoi and isPoaPoiSame keep their defaults, so
        // only the POI branch of isAiScoreValid is used here. When isPoiFront is false, that
        // branch returns true. When it is true, the result is true if the stored POI back is
        // QR-read, and otherwise depends on the front field scores.
        ocrData?.also { data ->
            val isPoi: Boolean = aiRequestData.isPoiFront
            data.isConfScoreValid = isAiScoreValid(isFront = isPoi, ocrData = data)
        }

        return ocrData
    }

    /**
     * optString returns an empty string when "value" is absent, so missing fields never produce
     * null.
     */
    private fun getJsonValue(jsonObject: JSONObject): String {
        return jsonObject.optString("value")
    }


}
