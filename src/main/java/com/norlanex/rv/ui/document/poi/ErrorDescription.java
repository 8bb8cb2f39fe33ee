/*
 * Declares six error constants with no fields or methods attached.
 */
package com.norlanex.rv.ui.document.poi;

public enum ErrorDescription {

    POI_FRONT_ERROR,
    POI_BACK_ERROR,
    CUST_LIVE_IMAGE_ERROR,
    DOC_ID_EMPTY_ERROR,
    INVALID_DOC_ID_ERROR,
    POI_MISMATCH_ERROR,

}
