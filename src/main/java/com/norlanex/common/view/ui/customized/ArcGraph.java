/*
 * Custom view that draws up to four nested upper-half arcs, each coloured by how a compared value
 * stands against an actual value and a target. Each setArcValue call fills one slot: it parses and
 * rounds the three strings, builds the slot's label and precomputes the sweeps. onMeasure then
 * fixes the size and spacing, and onDraw resets the running offset and passes the canvas to
 * setGraphMain or setGraphSub according to the fromScreen attribute. The static size and offset
 * fields are shared by every ArcGraph in the process, so each measure or draw pass overwrites them
 * for all instances.
 */
package com.norlanex.common.view.ui.customized;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norlanex.common.view.R;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;

/**
 * Class to draw the arc graph
 */

public class ArcGraph extends View {
    /**
     * A new rectangle is built for each arc during drawing. This field holds the most recent one.
     */
    private RectF arcRect = null;
    private Paint greyPaint;
    private Paint greenPaint;
    private Paint darkPaint;
    private Paint redPaint;
    private Paint lightRedPaint;
    private Paint targetPaint;
    private Paint textPaint;
    private Paint alertPaint;
    private float strokeWidth;
    private float arcAngle;   // set and get the arc angle
    /**
     * Android measures drawArc angles clockwise from three o'clock. Starting at 180 puts the start
     * at nine o'clock, and the same 180 used as a sweep draws the full upper half.
     */
    private int startAngle = 180;
    private int maxPercent = 100;
    /**
     * Slot 0 of this array gates drawing. If its sweep is not positive, every arc is drawn in the
     * grey branch.
     */
    private int[] sweepAngles = new int[4];
    private String[] labels = new String[4];
    /**
     * These static fields belong to the class, not to one view. arcOffset grows as each arc is
     * drawn, which moves the next ring inward.
     */
    public static int arcSize, measuredWidth, startOffset, arcOffset;
    private int arcDistance, textDistance;
    int textY;
    private int screenType;
    private String[] subLabels = new String[]{"TOL", "DRO", "UAO", "FAO"};//For Multiple Arc's
    /**
     * Per-slot sweep of the compared value scaled against the actual value. It is used by the red
     * and light-green branches and is only recomputed when the slot has a target.
     */
    private int[] arcSweeps = new int[4];
    /*set values of LM,LMTD AND index of array*/
    int[] actualValues = new int[4],
            targetValues = new int[4],
            compareValues = new int[4];
    /**
     * Next slot to fill. setArcValue ignores calls once this reaches 4, and initPaints resets it
     * to 0 without clearing the arrays.
     */
    int index = 0;

    Context context;

    /**
     * Constructor of arc graph
     */
    public ArcGraph(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        // The attributes are read before initPaints because the stroke width and text size depend
        // on screenType. The finally block returns the TypedArray even if reading the attribute
        // throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.ArcGraph, 0, 0);
        try {
            screenType = typedArray.getInteger(R.styleable.ArcGraph_fromScreen, 1);//1 for the main graph, 2 for the sub graph
        } finally {
            typedArray.recycle();
        }
        initPaints(this.context);//initialize paints to draw the arc


    }


    /**
     * drawLabel(), draws the text horizontally centred at the given y
     */

    private void drawLabel(Canvas canvas, Paint textPaint, String text, int y) {
        // The same Rect first holds the canvas clip width and is then overwritten with the text
        // bounds. The clip width must be saved before the reuse.
        Rect clipBounds = new Rect();
        canvas.getClipBounds(clipBounds);
        clipBounds.height();
        int width = clipBounds.width();

        textPaint.setTextAlign(Paint.Align.LEFT);
        if (text == null || text.length() <= 0) {
            text = "--";
        }
        textPaint.getTextBounds(text, 0, text.length(), clipBounds);
        // Subtracting the left bearing centres the visible glyphs. For example, a 300-pixel clip,
        // 60-pixel text and left 2 give x = 150 − 30 − 2 = 118.
        float x = width / 2.0F - clipBounds.width() / 2.0F - clipBounds.left;
        canvas.drawText(text, x, y, textPaint);
    }

    /**
     * parseRoundedInt() method to round off values
     */

    private int parseRoundedInt(String value) {
        // Callers only pass strings that have passed the numeric regex, so Double.valueOf does not
        // meet letters here. Math.round rounds half up: "12.5" becomes 13 and "-2.5" becomes -2.
        return (int) Math.round(Double.valueOf(value));
    }

    /**
     * getArcStrokeSize(), returns the arc stroke width for the screen type
     */

    private float getArcStrokeSize() {
        // Only screenType 1 gets the main stroke. Every other value, including the 0 left by the
        // constructors that do not read attributes, gets the sub stroke.
        if (screenType == 1) {
            return getResources().getDimensionPixelSize(R.dimen.graph_arc_stroke);
        } else {
            return getResources().getDimensionPixelSize(R.dimen.graph_arc_sub_stroke);
        }
    }

    /**
     * initPaints(), method to initialize Paint objects and setting styles and colors
     */
    public void initPaints(Context context) {
        int textSize;
        // With a null context, no paint is created and index is not reset.
        if (context != null) {
            greyPaint = new Paint();
            greenPaint = new Paint();
            darkPaint = new Paint();
            redPaint = new Paint();
            lightRedPaint = new Paint();
            strokeWidth = getArcStrokeSize();
            if (screenType == 1) {
                textSize = getResources().getDimensionPixelSize(R.dimen.fontsize_11);
            } else {

                textSize = getResources().getDimensionPixelSize(R.dimen.fontsize_9);
            }
            /**Paint definition for grey color**/
            greyPaint.setStyle(Paint.Style.STROKE);
            greyPaint.setColor(getResources().getColor(R.color.colorOuterGrey));
            greyPaint.setStrokeWidth(strokeWidth);

            /**Paint definition for green color**/
            greenPaint.setStyle(Paint.Style.STROKE);
            greenPaint.setColor(getResources().getColor(R.color.colorGreenGraph));
            greenPaint.setStrokeWidth(strokeWidth);
            greenPaint.setStrokeJoin(Paint.Join.ROUND);
            greenPaint.setStrokeCap(Paint.Cap.ROUND);

            /**Paint definition for dark green color**/
            darkPaint.setStyle(Paint.Style.STROKE);
            darkPaint.setColor(getResources().getColor(R.color.colorDarkMTD));
            darkPaint.setStrokeWidth(strokeWidth);
            darkPaint.setStrokeJoin(Paint.Join.ROUND);
            darkPaint.setStrokeCap(Paint.Cap.ROUND);

            /**Paint definition for red color**/
            redPaint.setStyle(Paint.Style.STROKE);
            redPaint.setColor(getResources().getColor(R.color.colorMtdRed));
            redPaint.setStrokeWidth(strokeWidth);
            redPaint.setStrokeJoin(Paint.Join.ROUND);
            redPaint.setStrokeCap(Paint.Cap.ROUND);

            /**Paint definition for light red color**/
            lightRedPaint.setStyle(Paint.Style.STROKE);
            lightRedPaint.setColor(getResources().getColor(R.color.colorLmtdRed));
            lightRedPaint.setStrokeWidth(strokeWidth);
            lightRedPaint.setStrokeJoin(Paint.Join.ROUND);
            lightRedPaint.setStrokeCap(Paint.Cap.ROUND);

            /**Paint definition for target**/
            targetPaint = new Paint();
            targetPaint.setStyle(Paint.Style.STROKE);
            targetPaint.setColor(getResources().getColor(R.color.colorVerticalHorizontalLineTarget));
            // These two widths are raw pixels and are not scaled by density the way the arc
            // strokes are.
            targetPaint.setStrokeWidth(10);

            /**Paint definition for alert green color**/
            alertPaint = new Paint();
            alertPaint.setStyle(Paint.Style.STROKE);
            alertPaint.setColor(getResources().getColor(R.color.colorAlertGreen));
            alertPaint.setStrokeWidth(20);
            alertPaint.setAntiAlias(true);
            alertPaint.setStrokeJoin(Paint.Join.ROUND);
            alertPaint.setStrokeCap(Paint.Cap.ROUND);

            /**Paint definition for text-label color**/

            textPaint = new Paint();
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(getResources().getColor(R.color.color_faint_black));
            textPaint.setStrokeWidth(2.5f * getResources().getDisplayMetrics().density);
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(textSize);

            // Resetting the slot counter lets a later series of setArcValue calls overwrite the
            // slots from 0.
            index = 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The drawing methods increase arcOffset for each arc. Without this reset, every redraw
        // would start further inward and the rings would keep shrinking.
        arcOffset = startOffset;
        if (screenType == 1) {
            setGraphMain(canvas);

        } else if (screenType == 2) {
            setGraphSub(canvas);
        }
    }

    /**
     * onMeasure(), Measure the view and with view size with base arc graph layout
     */

    @Override
    protected void onMeasure(int measureSpecWidth, int measureSpecHeight) {
        final int width = MeasureSpec.getSize(measureSpecWidth);// Getting range of width and height
        final int height = MeasureSpec.getSize(measureSpecHeight);

        // The start offset is picked by density bucket: 60 pixels for XXXHDPI and 35 for all
        // others.
        if (CommonUtils.getDensityBucket(context).equals("XXXHDPI")) {
            startOffset = 60;
        } else {
            startOffset = 35;//offset from top to start arc
        }

        arcDistance = getResources().getDimensionPixelSize(R.dimen.graph_arc_distance);
        textDistance = getResources().getDimensionPixelSize(R.dimen.graph_text_distance);
        // For example, a height of 270 gives 28. setGraphMain replaces this value, and setGraphSub
        // keeps it only for buckets other than XHDPI1 and XXHDPI.
        textY = (height / 9) - 2;

        if (screenType == 1) {
            // The main graph is twice as wide as it is tall because setGraphMain draws the upper
            // half of a square of side 2 × height. For example, a height of 200 gives a measured
            // size of 400 × 200.
            measuredWidth = height * 2;
            setMeasuredDimension(measuredWidth, height);
        } else {

            // The sub graph takes a fraction of the offered width. For example, a width of 1080 in
            // XXXHDPI gives 270 × 720, and in an unlisted bucket it gives 360 × 720.
            if (CommonUtils.getDensityBucket(context).equals("XHDPI1")) {
                measuredWidth = width / 4;
                setMeasuredDimension(measuredWidth, width * 1 / 2);
            } else if (CommonUtils.getDensityBucket(context).equals("XXXHDPI")) {
                measuredWidth = width / 4;
                setMeasuredDimension(measuredWidth, width * 2 / 3);

            } else {
                measuredWidth = width / 3;
                setMeasuredDimension(measuredWidth, width * 2 / 3);
            }
        }

    }

    /**
     * setArcValue(), Sets values of arc's of LM, LMTD
     */


    public void setArcValue(String value1, String value2, String value3) {
        if (index < 4) {

            // Each value must be an optionally negative integer or decimal, such as "7", "-3" or
            // ".5". Null, empty or other text such as "1,000" stores -1, which the rest of the
            // class treats as missing.
            actualValues[index] = value1 != null && value1.length() > 0 && (value1.matches("\\d+") || value1.matches("^-?\\d*\\.\\d+$|^-?\\d+$")) ? parseRoundedInt(value1) : -1;
            targetValues[index] = value2 != null && value2.length() > 0 && (value2.matches("\\d+") || value2.matches("^-?\\d*\\.\\d+$|^-?\\d+$")) ? parseRoundedInt(value2) : -1;
            // This accepts the same formats as the other two fields, so "12.5" becomes 13.
            compareValues[index] = value3 != null && value3.length() > 0 && (value3.matches("\\d+") || value3.matches("^-?\\d*\\.\\d+$|^-?\\d+$")) ? parseRoundedInt(value3) : -1;

            String cycTarget, lm;
            // For the ASM user type, compared with case ignored, the numbers go through
            // CommonUtils.shortenAmount; other users see the plain rounded integer. A missing
            // value shows "--" in both cases.
            String userType = SmartUser.getInstance().getUserType();
            if (userType != null && userType.equalsIgnoreCase("ASM")) {
                lm = compareValues[index] != -1 ? CommonUtils.shortenAmount(String.valueOf(compareValues[index])) : "--";
                cycTarget = targetValues[index] != -1 ? CommonUtils.shortenAmount(String.valueOf(targetValues[index])) : "--";
            } else {
                lm = compareValues[index] != -1 ? String.valueOf(compareValues[index]) : "--";
                cycTarget = targetValues[index] != -1 ? String.valueOf(targetValues[index]) : "--";
            }

            // The label is built from the compared value and the target, in that order, through
            // the text_lm_lmtd string.
            sweepAngles[index] = CommonUtils.computeScaledSize(startAngle, actualValues[index], actualValues[index]);
            labels[index] = context.getResources().getString(R.string.text_lm_lmtd, lm, cycTarget);
            // When the target is -1, arcSweeps keeps whatever this slot held before, which is 0
            // the first time.
            if (targetValues[index] > -1) {
                sweepAngles[index] = CommonUtils.computeScaledSize(startAngle, actualValues[index], actualValues[index]);
                arcSweeps[index] = CommonUtils.computeScaledSize(startAngle, actualValues[index], compareValues[index]);
            }

            index++;
        }
    }

    /**
     * setGraphMain(), method to draw main screen arc graph.
     */


    public void setGraphMain(Canvas canvas) {
        // The arcs are laid out in a square twice the view height, and only its top half falls
        // inside the view.
        int height = getHeight() * 2;
        String arcLabel;
        // This fixed baseline replaces the value set in onMeasure each time the main graph is
        // drawn.
        if (CommonUtils.getDensityBucket(context).equals("XXXHDPI")) {
            textY = 36;
        } else {
            textY = 28;
        }

        for (int i = 0; i < sweepAngles.length; i++) {  //Loop for number of arcs

            // Each ring's box runs from arcOffset to 2 × height − arcOffset. For example, with a
            // view height of 200, a start offset of 35 and an arcDistance of 30, the boxes are
            // 35..365, then 65..335, and so on.
            arcSize = height - arcOffset;
            arcRect = new RectF(arcOffset, arcOffset, arcSize, arcSize);   //Coordinates of current arc to be drawn.
            if (sweepAngles[0] > 0) {   //Checks whether the first arc has a value
//            Main Arc
                canvas.drawArc(arcRect, startAngle, startAngle, false, greyPaint);
                // When the compared value reaches the actual value, the whole light-green half is
                // drawn, and any excess is drawn on top in dark green.
                if ((actualValues[i] > -1 && compareValues[i] > 0) && compareValues[i] >= actualValues[i]) {
//                Arc Light Green
                    canvas.drawArc(arcRect, startAngle, startAngle, false, greenPaint);
                    if ((compareValues[i] - actualValues[i]) > 0) {
                        // The overshoot is the percentage above the actual value, used directly as
                        // degrees. For example, compared 150 and actual 100 give 50. If actual is
                        // 0, the double division gives infinity, the cast yields
                        // Integer.MAX_VALUE, and the branch draws a full dark arc.
                        int overshootAngle = (int) (((double) compareValues[i] / ((double) actualValues[i]) * 100) - 100);

                        if (overshootAngle >= 100) {
//                        Dark Green
                            canvas.drawArc(arcRect, startAngle, startAngle, false, darkPaint);
                        } else {
//                        Dark Green
                            canvas.drawArc(arcRect, startAngle, overshootAngle, false, darkPaint);
                        }
                    }
                } else if (compareValues[i] > 0 && compareValues[i] < targetValues[i]) {
//                    Red Arc
                    canvas.drawArc(arcRect, startAngle, arcSweeps[i], false, redPaint);
                } else if (compareValues[i] > 0 && compareValues[i] >= targetValues[i]) {
//                    Light Green Arc
                    canvas.drawArc(arcRect, startAngle, arcSweeps[i], false, greenPaint);
                }
                arcOffset += arcDistance;
                arcLabel = labels[i];
                drawLabel(canvas, textPaint, arcLabel, textY);
                textY += arcDistance;
            } else {//if values not present
                // A slot with at least a compared value or a target keeps its own label. A slot
                // with neither gets a label built from "--" for both values.
                if ((compareValues[i] > -1 || targetValues[i] > -1)) {
//                    Grey Arc with its label
                    canvas.drawArc(arcRect, startAngle, 180, false, greyPaint);
                    arcLabel = labels[i];
                    drawLabel(canvas, textPaint, arcLabel, textY);
                    arcOffset += arcDistance;
                    textY += arcDistance;
                } else {
//                    Grey Arc with '--' label
                    canvas.drawArc(arcRect, startAngle, 180, false, greyPaint);
                    arcLabel = context.getResources().getString(R.string.text_lm_lmtd, "--", "--");
                    drawLabel(canvas, textPaint, arcLabel, textY);
                    arcOffset += arcDistance;
                    textY += arcDistance;
                }
            }
        }
    }

    public void setGraphSub(Canvas canvas) {
        canvas.getHeight();
        int width = canvas.getWidth();
        // The offset is replaced by a fraction of the canvas width only in these buckets, for
        // example 270 / 6 = 45. Other buckets keep the start offset that onDraw set.
        if ((CommonUtils.getDensityBucket(context).equals("XXXHDPI")) || ((CommonUtils.getDensityBucket(context).equals("XXHDPI")))) {
            arcOffset = width / 6;
        } else if (CommonUtils.getDensityBucket(context).equals("XHDPI1")) {
            arcOffset = width / 9;
        }
        // Only these two buckets reset the baseline here. The others start from the onMeasure
        // value and keep adding to it while drawing.
        if (CommonUtils.getDensityBucket(context).equals("XHDPI1")) {
            textY = 41;
        } else if (CommonUtils.getDensityBucket(context).equals("XXHDPI")) {
            textY = 95;
        }

        for (int i = 0; i < sweepAngles.length; i++) {  //Loop for number of arcs
            // The box is a square of side width − 2 × arcOffset, and only its upper half is drawn.
            arcRect = new RectF(arcOffset, arcOffset, width - arcOffset, width - arcOffset);   //Coordinates of current arc to be drawn.
            if (sweepAngles[0] > 0) {   //Checks whether the first arc has a value
//            Main Arc
                canvas.drawArc(arcRect, startAngle, startAngle, false, greyPaint);
                // Unlike the main graph, there is no check that the compared value is positive. A
                // compared value of 0 with an actual value of 0 takes the light-green branch and
                // draws no dark overshoot.
                if (actualValues[i] > -1 && compareValues[i] >= actualValues[i]) {
//                Arc Light Green
                    canvas.drawArc(arcRect, startAngle, startAngle, false, greenPaint);
                    if ((compareValues[i] - actualValues[i]) > 0) {
                        int overshootAngle = (int) (((double) compareValues[i] / ((double) actualValues[i]) * 100) - 100);

                        if (overshootAngle >= 100) {
//                        Dark Green
                            canvas.drawArc(arcRect, startAngle, startAngle, false, darkPaint);
                        } else {
//                        Dark Green
                            canvas.drawArc(arcRect, startAngle, overshootAngle, false, darkPaint);
                        }
                    }
                } else if (compareValues[i] < targetValues[i]) {
//                    Red Arc
                    canvas.drawArc(arcRect, startAngle, arcSweeps[i], false, redPaint);
                } else if (compareValues[i] >= targetValues[i]) {
//                    Light Green Arc
                    canvas.drawArc(arcRect, startAngle, arcSweeps[i], false, greenPaint);
                }
                // Sub-graph rings step inward by textDistance, not arcDistance.
                arcOffset += textDistance;
                // Sub-graph labels are the fixed subLabels entries in slot order, not the labels
                // built in setArcValue.
                String arcLabel = subLabels[i];
                drawLabel(canvas, textPaint, arcLabel, textY);

                if (CommonUtils.getDensityBucket(context).equals("HDPI")) {
                    textY += textDistance;
                } else {
                    textY += textDistance + 2;
                }

            } else {//if values not present
                // Without a value, a sub-graph ring is drawn grey with no label, and the baseline
                // does not move.
                canvas.drawArc(arcRect, startAngle, 180, false, greyPaint);
                arcOffset += textDistance;
            }
        }
    }

    public ArcGraph(Context context, AttributeSet attrs, int defStyle) {
        // This constructor reads no styled attributes, so screenType stays 0. Paints get the sub
        // sizes, and onDraw draws nothing.
        super(context, attrs, defStyle);
        this.context = context;
        initPaints(context);
    }


    public ArcGraph(Context context) {
        // This constructor also leaves screenType at 0, with the same effect as the three-argument
        // constructor.
        super(context);
        this.context = context;
        initPaints(context);
    }

    /**
     * ArcAnimation reads this once, when it is constructed, to get its starting angle.
     */
    public float getArcAngle() {
        return arcAngle;
    }

    /**
     * ArcAnimation writes this on every frame before requesting a new layout.
     */
    public void setArcAngle(float arcAngle) {
        this.arcAngle = arcAngle;
    }


}
