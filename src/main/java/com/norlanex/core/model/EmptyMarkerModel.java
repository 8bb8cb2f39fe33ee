/*
 * Declares a final class with no fields or methods.
 */
package com.norlanex.core.model;

public final class EmptyMarkerModel {
}
