package com.ai.data.models

/**
 * Which AI report counter a call updates.
 */
enum class AICountPurpose {
    OCR, LIVENESS, CUSTOMER_NAME, CUSTOMER_PERM_FACE_COMPARE, CUSTOMER_RET_FACE_MATCH, RET_PERM_FACE_COMPARE, FACEMATCH
}
