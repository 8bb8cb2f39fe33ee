/*
 * Classifies card-number readings of one side, and of a front/back pair, as incorrect, QR/OCR
 * mismatched, clear-versus-invalid or not OK. Per-side checks trust idFinalResult when it holds a
 * decisive code; otherwise they inspect the numbers themselves. Pair checks build on isCorrect and
 * isIdIncorrect, and each pair function returns false when either side is null. Masked numbers
 * containing x, X or * are compared only by length and last four characters.
 */
@file:JvmName("CardSideInfoKt")

package com.ralnonex.tvsdk

import com.ralnonex.tvsdk.Constants.IdNumberFinalResult.ALL_OK
import com.ralnonex.tvsdk.Constants.IdNumberFinalResult.BACKSIDE_QR_OCR_MISMATCH
import com.ralnonex.tvsdk.Constants.IdNumberFinalResult.FRONTSIDE_QR_OCR_MISMATCH
import com.ralnonex.tvsdk.Constants.IdNumberFinalResult.NOT_OK

/**
 * NOT_OK and ALL_OK decide directly. Any other value, including null, counts as incorrect unless
 * one of the three ids is twelve digits or a masked twelve-character string.
 */
fun CardSideInfo.isIdIncorrect() =
    idFinalResult == NOT_OK || (if (idFinalResult == ALL_OK) false
    else !(cardId.isTwelveDigitId() || qrCardId.isTwelveDigitId()
            || ocrCardId.isTwelveDigitId()))

/**
 * When masking applies, "XXXXXXXX1234" against "987654321234" is not a mismatch, because both are
 * twelve long and end in "1234".
 */
fun CardSideInfo.isIdQrOcrMismatch(tailCharacterNumber: Int = 4) =
    when {
        idFinalResult == FRONTSIDE_QR_OCR_MISMATCH ||
                idFinalResult == BACKSIDE_QR_OCR_MISMATCH -> true

        else -> run {
            val qrId = qrCardId
            val ocrId = ocrCardId
            when {
                // A missing reading on either source leaves nothing to disagree with, so it is not
                // a mismatch.
                qrId.isNullOrBlank() -> false
                ocrId.isNullOrBlank() -> false
                else -> when {
                    qrVerdict == Constants.IdNumberIndividualVerdict.AS_PER_STANDARD_MASKED_ID_NUMBER
                            || qrId.isMasked() || ocrVerdict == Constants.IdNumberIndividualVerdict.AS_PER_STANDARD_MASKED_ID_NUMBER
                            || ocrId.isMasked() ->
                        !(qrId.length == ocrId.length && qrId.takeLast(
                            tailCharacterNumber
                        ) == ocrId.takeLast(tailCharacterNumber))
                    else -> qrCardId != ocrCardId
                }
            }
        }
    }

private fun String?.isMasked() = run { this != null && (contains("x", true) || contains("*")) }

private fun String?.isTwelveDigitId(): Boolean {
    if (this?.length != 12) return false
    // A masked string of length twelve passes whatever its other characters are.
    if (isMasked()) return true
    for (char in this) {
        if (!char.isDigit()) return false
    }
    return true
}

private fun isMismatchedPair(str1: String?, str2: String?, tailCharacterNumber: Int = 4) =
    when {
        str1.isNullOrBlank() || str2.isNullOrBlank() -> false
        str1.isMasked() || str2.isMasked() ->
            !(str1?.length == str2?.length && str1?.takeLast(tailCharacterNumber) == str2?.takeLast(
                tailCharacterNumber
            ))
        else -> !(str1?.isEmpty() == true || str1 == str2)
    }

/**
 * Checks all nine id pairings across the two sides, and only when both sides are correct on their
 * own. Null or blank ids never count as mismatched.
 */
fun isMismatch(cardSideInfo1: CardSideInfo?, cardSideInfo2: CardSideInfo?) = when {
    cardSideInfo1 == null || cardSideInfo2 == null -> false
    cardSideInfo1.isCorrect() && cardSideInfo2.isCorrect() ->
        isMismatchedPair(cardSideInfo1.cardId, cardSideInfo2.cardId)
                || isMismatchedPair(cardSideInfo1.cardId, cardSideInfo2.qrCardId)
                || isMismatchedPair(cardSideInfo1.cardId, cardSideInfo2.ocrCardId)
                || isMismatchedPair(cardSideInfo1.qrCardId, cardSideInfo2.cardId)
                || isMismatchedPair(cardSideInfo1.qrCardId, cardSideInfo2.qrCardId)
                || isMismatchedPair(cardSideInfo1.qrCardId, cardSideInfo2.ocrCardId)
                || isMismatchedPair(cardSideInfo1.ocrCardId, cardSideInfo2.cardId)
                || isMismatchedPair(cardSideInfo1.ocrCardId, cardSideInfo2.qrCardId)
                || isMismatchedPair(cardSideInfo1.ocrCardId, cardSideInfo2.ocrCardId)
    else -> false
}

fun isClearOtherInvalid(cardSideInfo1: CardSideInfo?, cardSideInfo2: CardSideInfo?): Boolean =
    if (cardSideInfo1 == null || cardSideInfo2 == null) false
    else cardSideInfo1.run {
        this.isCorrect()
                && cardSideInfo2.isIdIncorrect() && !ocrCardId.isNullOrBlank()
    }

fun isInvalidOtherClear(cardSideInfo1: CardSideInfo?, cardSideInfo2: CardSideInfo?): Boolean =
    isClearOtherInvalid(cardSideInfo2, cardSideInfo1)

/**
 * Each helper returns false on a null side, so a null argument makes this true.
 */
fun isAllOk(frontsideCardSideInfo: CardSideInfo?, backsideCardSideInfo: CardSideInfo?) =
    !isClearOtherInvalid(frontsideCardSideInfo, backsideCardSideInfo)
            && !isClearOtherInvalid(backsideCardSideInfo, frontsideCardSideInfo)
            && !isMismatch(frontsideCardSideInfo, backsideCardSideInfo)

fun CardSideInfo.isCorrect() =
    !isIdIncorrect() && !isIdQrOcrMismatch()

fun isNotOk(cardSideInfo1: CardSideInfo?, cardSideInfo2: CardSideInfo?) =
    if (cardSideInfo1 == null || cardSideInfo2 == null) false
    else cardSideInfo1.run {
        when {
            cardSideInfo1.isIdIncorrect() && cardSideInfo2.isIdIncorrect() -> true
            cardSideInfo2.isIdIncorrect() && ocrCardId.isNullOrBlank()
                    && !cardSideInfo1.isIdQrOcrMismatch() -> true
            cardSideInfo1.isIdIncorrect() && cardSideInfo2.ocrCardId.isNullOrBlank()
                    && !cardSideInfo2.isIdQrOcrMismatch() -> true
            else -> false
        }
    }
