/*
 * Two authentication choices: FACE and FINGER_PRINT.
 */
package com.norlanex.ekyc.util;

public enum AuthenticationType {

    FACE,
    FINGER_PRINT

}
