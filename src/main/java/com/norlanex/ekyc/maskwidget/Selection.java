/*
 * Holds a start and end pair read by EditableText.removeSelection. Both begin at -1, and only
 * package code can create one.
 */
package com.norlanex.ekyc.maskwidget;

public class Selection {

    private int start = -1;
    private int end = -1;

    Selection() {
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
