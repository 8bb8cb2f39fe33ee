/*
 * Read-only holder for an overlay variant that carries one float dimension and one integer
 * resource id, both starting as null.
 */
package com.norlanex.common.view.ui.customized.balloontooltip.overlay;

public final class DimensionOverlay extends OverlayParams {
    private Float dimension;
    private Integer resourceId;

    public final Float getDimension() {
        return dimension;
    }

    public final Integer getResourceId() {
        return resourceId;
    }

    protected DimensionOverlay() {
        super();
    }

}
