/*
 * Collects shared string values: selfie display settings, image file names, error-detail keys,
 * card field keys, and the result and verdict codes that CardSideInfo and its extension functions
 * compare against.
 */
package com.ralnonex.tvsdk

object Constants {

    /**
     * These two are var, so any code can change them at runtime for every reader of the object.
     */
    var SELFIE_PROMPT_MESSAGE_PLACEMENT_ON_IMAGE = "on_image"
    var SELFIE_MASK_VIEW_TYPE_SQUARE = "square"

    const val IMAGE_ID_FRONT_FILE_NAME = "id.png"
    const val IMAGE_ID_BACK_FILE_NAME = "id_back.png"
    const val IMAGE_SELFIE_FILE_NAME = "selfie.png"

    const val AADHAAR_CARD_TYPE_ID = "in.aadhaar"

    const val DETAIL_ERROR_FIELD_KEY = "field"
    const val DETAIL_ERROR_FIELD_VALUE_TRANSACTION_ID = "transaction_id"
    const val DETAIL_ERROR_REASON_CODE_KEY ="reason_code"
    const val DETAIL_ERROR_REASON_CODE_VALUE_TRANSACTION_ID = "transaction_id_is_required"
    internal object CardInfoFieldKey {
        const val ID_FINAL_RESULT = "id_final_result"
        const val ID_OCR_FRONTSIDE = "id_ocr_frontside"
        const val ID_OCR_BACKSIDE = "id_ocr_backside"
        const val ID_QR_FRONTSIDE = "id_qr_frontside"
        const val ID_QR_BACKSIDE = "id_qr_backside"
        const val ADDRESS = "address"
        const val ID = "id"
    }

        /**
         * CardSideInfoKt compares idFinalResult with these using exact, case-sensitive equality.
         * Only NOT_OK, ALL_OK and the two QR/OCR mismatch codes are tested there; any other value
         * leaves isIdIncorrect to inspect the numbers.
         */
        internal object IdNumberFinalResult {
        const val NOT_OK = "not_ok"
        const val FRONTSIDE_CLEAR_BACKSIDE_UNAVAILABLE = "frontside_clear_backside_unavailable"
        const val FRONTSIDE_UNAVAILABLE_BACKSIDE_CLEAR = "frontside_unavailable_backside_clear"
        const val FRONTSIDE_BACKSIDE_MISMATCH = "frontside_backside_mismatch"
        const val ALL_OK = "all_ok"
        const val FRONTSIDE_QR_OCR_MISMATCH = "frontside_qr_ocr_mismatch"
        const val BACKSIDE_QR_OCR_MISMATCH = "backside_qr_ocr_mismatch"
    }

        /**
         * AS_PER_STANDARD is CardSideInfo's default verdict for both sources.
         * AS_PER_STANDARD_MASKED_ID_NUMBER makes isIdQrOcrMismatch compare only length and
         * trailing characters.
         */
        internal object IdNumberIndividualVerdict {
        const val AS_PER_STANDARD = "AS_PER_STANDARD"
        const val AS_PER_STANDARD_MASKED_ID_NUMBER = "AS_PER_STANDARD_MASKED_ID_NUMBER"
        const val AADHAAR_ID_NUMBER_INCOMPLETE_INCORRECT = "AADHAAR_ID_NUMBER_INCOMPLETE_INCORRECT"
        const val AADHAAR_ID_NUMBER_UNREADABLE_NOTPRESENT = "AADHAAR_ID_NUMBER_UNREADABLE_NOTPRESENT"
        const val VOTER_ID_NUMBER_INCOMPLETE_INCORRECT = "VOTER_ID_NUMBER_INCOMPLETE_INCORRECT"
        const val VOTER_ID_NUMBER_UNREADABLE_NOTPRESENT = "VOTER_ID_NUMBER_UNREADABLE_NOTPRESENT"
        const val PASSPORT_NUMBER_INCOMPLETE_INCORRECT = "PASSPORT_NUMBER_INCOMPLETE_INCORRECT"
        const val PASSPORT_NUMBER_UNREADABLE_NOTPRESENT = "PASSPORT_NUMBER_UNREADABLE_NOTPRESENT"
    }
}
