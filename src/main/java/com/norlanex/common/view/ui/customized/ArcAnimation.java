/*
 * Animation that moves an ArcGraph's arcAngle from its value at construction toward a target
 * angle, pushing each frame's angle into the graph and requesting a new layout.
 */
package com.norlanex.common.view.ui.customized;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ArcAnimation extends Animation {
    private float fromAngle;
    private float toAngle;
    private ArcGraph graph;

    public ArcAnimation(ArcGraph graph, float toAngle) {
        this.graph = graph;
        // The start angle is captured when the animation object is built, not when it starts
        // running. If the graph's angle changes in between, the animation still begins from the
        // captured value.
        this.fromAngle = graph.getArcAngle();
        this.toAngle = toAngle;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // This is linear interpolation on the interpolated time. For example, going from 0 to 180
        // at interpolatedTime 0.25 gives 0 + 180 × 0.25 = 45.
        float angle = fromAngle + ((toAngle - fromAngle) * interpolatedTime);
        graph.setArcAngle(angle);
        // requestLayout schedules a new measure and layout pass for the graph, rather than only a
        // redraw.
        graph.requestLayout();
    }
}
