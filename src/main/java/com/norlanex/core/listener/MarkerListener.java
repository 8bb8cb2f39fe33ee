/*
 * Interface with no methods, usable only as a type tag.
 */
package com.norlanex.core.listener;

public abstract interface MarkerListener {
}
