/*
 * Read-only holder for an overlay variant that carries a pair of float offsets and a pair of
 * integer margins, both starting as null.
 */
package com.norlanex.common.view.ui.customized.balloontooltip.overlay;

import kotlin.Pair;

public final class PairOverlay extends OverlayParams {
    private Pair<Float, Float> offsets;
    private Pair<Integer, Integer> margins;

    public final Pair<Float, Float> getOffsets() {
        return offsets;
    }

    public final Pair<Integer, Integer> getMargins() {
        return margins;
    }

    protected PairOverlay() {
        super();
    }

}
