/*
 * Overlay variant that carries no data and is shared through the single INSTANCE, since its
 * constructor is private.
 */
package com.norlanex.common.view.ui.customized.balloontooltip.overlay;

public final class NoOverlay extends OverlayParams {

    public static final NoOverlay INSTANCE = new NoOverlay();

    private NoOverlay() {
        super();
    }

}
