/*
 * Empty marker interface with no methods; implementing it adds no behavior.
 */
package com.norlanex.activation.listener;

public interface ActivationMarkerListener {
}
