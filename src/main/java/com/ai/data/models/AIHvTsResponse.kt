/*
 * Holds, in one mutable model, the results and errors that the HV and TV detection types report,
 * with the OCR data, face-match outcome and document flags. Every field has a default, so callers
 * set only those that apply.
 */
package com.ai.data.models

import androidx.annotation.Keep

import co.hyperverge.hypersnapsdk.objects.HVError
import co.hyperverge.hypersnapsdk.objects.HVResponse

import com.norlanex.core.model.BaseResponseModel
import com.norlanex.ekyc.hyperverge.model.FaceMatch
import com.norlanex.ekyc.hyperverge.model.LiveFace
import com.norlanex.ekyc.hyperverge.model.OcrData
import com.ralnonex.tvcoresdk.external.TVDetectionError
import com.ralnonex.tvcoresdk.external.TVDetectionResult
import com.ralnonex.tvcoresdk.external.TVLivenessResult

@Keep
data class AIHvTsResponse(
    var hvError: HVError? = null,
    var hvResponse: HVResponse? = null,
    var hvLiveFaceResponse: LiveFace? = null,
    var hvFaceMatch: FaceMatch? = null,
    var tvDetectionResult: TVDetectionResult? = null,
    var tvDetectionError: TVDetectionError? = null,
    var tvLivenessResult: TVLivenessResult? = null,
    var errorMsg: String? = null,
    var responseCode: String? = null,
    var ocrData: OcrData? = null,
    var faceMatchScore: String = "-1",
    var isFaceMatched: Boolean = false,
    var isFrontDocument: Boolean = true,
    var isPoi: Boolean = true
) : BaseResponseModel()
