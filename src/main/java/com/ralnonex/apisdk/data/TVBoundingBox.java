/*
 * Describes a quadrilateral by four separately stored corner points, each a float x/y pair mapped
 * by Gson from top_left, top_right, bottom_left and bottom_right, so the shape need not be
 * axis-aligned.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

public class TVBoundingBox {
    @SerializedName("top_left")
    private Point topLeft;

    @SerializedName("top_right")
    private Point topRight;

    @SerializedName("bottom_left")
    private Point bottomLeft;

    @SerializedName("bottom_right")
    private Point bottomRight;

    public Point getBottomLeft() {
        return bottomLeft;
    }

    public Point getBottomRight() {
        return bottomRight;
    }

    public Point getTopLeft() {
        return topLeft;
    }

    public Point getTopRight() {
        return topRight;
    }

    public void setBottomLeft(Point bottomLeft) {
        this.bottomLeft = bottomLeft;
    }

    /**
     * Writes the same bottomRight field that getBottomRight reads.
     */
    public void setBottom_right(Point bottom_right) {
        this.bottomRight = bottom_right;
    }

    public void setTopLeft(Point topLeft) {
        this.topLeft = topLeft;
    }

    public void setTopRight(Point topRight) {
        this.topRight = topRight;
    }

    /**
     * Coordinates are primitive floats, so a point whose JSON lacks x or y reads that coordinate
     * as 0.
     */
    public static class Point {
        @SerializedName("x")
        private float x;
        @SerializedName("y")
        private float y;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }
}
