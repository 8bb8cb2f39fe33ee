package com.ralnonex.tvcoresdk.external

/** Why a selfie frame was refused by the liveness detector. */
enum class LivenessDetectorInvalidType {
    NO_FACE, FACE_NOT_FOUND, MULTIPLE_FACES, FACE_TOO_SMALL, FACE_TOO_LARGE, FACE_OUT_OF_RECT, NOT_VERTICAL, VERTICAL_CHECK_FAILED
}
