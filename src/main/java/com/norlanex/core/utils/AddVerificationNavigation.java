package com.norlanex.core.utils;

/**
 * Where the address-verification flow was started from, so that it returns there.
 */
public enum AddVerificationNavigation {
    SERVICES, MY_PROFILE, ACT, EV_PROCESS, NON_VI_SIM, TRXN_TO_EV
}
