package com.norlanex.core.utils;

/**
 * Which address lines CommonUtils.checkAddressGibberish found repeated within a line or equal to
 * another line.
 */
public enum AddressGibberishErrorType {
    ADD1_DUPLICATE, ADD2_DUPLICATE, ADD3_DUPLICATE, ADD1_ADD2_SAME, ADD1_ADD3_SAME, ADD2_ADD3_SAME, ADD1_ADD2_ADD3_SAME
}
