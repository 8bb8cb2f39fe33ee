package com.norlanex.core.utils;

/**
 * The icon at the left of the action bar: the menu (hamburger), back, or home.
 */
public enum ActionBarIcon {
    HAMBURGER, BACK, HOME
}
