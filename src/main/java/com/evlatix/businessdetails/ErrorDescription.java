/*
 * Result codes for a document ID, type or capture failure, or for success.
 */
package com.evlatix.businessdetails;

public enum ErrorDescription {
    DOC_ID_ERROR,
    DOC_TYPE_ERROR,
    DOC_CAPTURE_ERROR,
    SUCCESS
}
