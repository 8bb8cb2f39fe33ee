/*
 * Lists where a button may be placed: top left, top right, or nowhere.
 */
package com.ralnonex.tvcoresdk.external;

public enum ButtonLocation {
    TOP_LEFT, TOP_RIGHT, NONE
}
