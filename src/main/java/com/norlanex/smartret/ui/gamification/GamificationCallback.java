package com.norlanex.smartret.ui.gamification;

/**
 * Generic result callback carrying any payload plus an int code or id.
 */
public interface GamificationCallback {
    void onResult(Object object, int resultCodeOrId);
}
