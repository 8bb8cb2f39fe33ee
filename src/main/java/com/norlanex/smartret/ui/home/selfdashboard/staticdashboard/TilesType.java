/*
 * Names sixteen tile kinds; declaration order fixes each constant's ordinal, so reordering changes
 * ordinal-based values.
 */
package com.norlanex.smartret.ui.home.selfdashboard.staticdashboard;

public enum TilesType {
    ALL,
    RECHARGES,
    ACTIVATION,
    CUSTOMERSERVICE,
    DASHBOARD,
    FEEDBACK,
    SELFHELP,
    SIMEX,
    REVERIFICATION,
    MYNETWORK,
    QRCODE,
    SIMUPGRADE,
    FAQ,
    HELP,
    TRAININGVIDEOS,
    REGISTERSAKHI
}
