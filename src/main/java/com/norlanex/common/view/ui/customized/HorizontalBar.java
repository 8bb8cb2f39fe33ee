/*
 * A rounded horizontal bar that shows a value and a comparison value as two coloured child layers.
 * Each layer's width is a percentage of the bar width. initializeViewValue turns value and
 * compareValue into percentages of total, picks colours and percentages by case, then sizes the
 * layers through updateLayerWidths. onMeasure records the width, and onSizeChanged reapplies the
 * stored percentages once the real size is known. The static maxWidth is shared by all bars and
 * gives a width to a bar that has not been measured yet.
 */
package com.norlanex.common.view.ui.customized;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norlanex.common.view.R;

public  class HorizontalBar extends LinearLayout {

    /**
     * Last positive width measured by any HorizontalBar, shared across all instances.
     */
    private static int maxWidth;
    /**
     * firstLayerPercent and secondLayerPercent are kept so the layer widths can be recomputed
     * after a size change.
     */
    private double percent, comparePercent, firstLayerPercent, secondLayerPercent;
    public final static int DEFAULT_VALUE = 0;
    private View firstLayer,secondLayer;
    private int value,total,compareValue,measuredWidth,measuredHeight;

    private Context context;

    public HorizontalBar(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        removeAllViews();
        LayoutInflater lf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lf.inflate(R.layout.horizontal_bar, this, true);
        firstLayer=findViewById(R.id.layerFirst);
        secondLayer=findViewById(R.id.layerSecond);
        setBackground(getResources().getDrawable(R.drawable.rect_bar_background));
        setClipChildren(true);
    }

    /**
     * Builds a new GradientDrawable on each call, with the same radius on all four corners: eight
     * values, an x and a y for each corner.
     */
    private void applyRoundedBackground(int color, View drawView) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        float cornerRadius = getResources().getDimension(R.dimen.corner_radius);
        drawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        drawView.setBackground(drawable);
    }

    /**
     * Before the first measure pass, measuredWidth is 0, so the width of the last measured bar is
     * used. If no bar has been measured yet, both layers get width 0. Widths truncate to int, so
     * width 300 at 60% gives 180 px.
     */
    private void updateLayerWidths() {
        if(measuredWidth<=0)
            measuredWidth=maxWidth;
            ViewGroup.LayoutParams params=firstLayer.getLayoutParams();
            params.width=(int)(measuredWidth*(firstLayerPercent/100.0));
            firstLayer.setLayoutParams(params);

            params=secondLayer.getLayoutParams();
            params.width=(int)(measuredWidth*(secondLayerPercent/100.0));
            secondLayer.setLayoutParams(params);
    }
   
    public void initializeViewValue(int value, int total, int compareValue){
        this.value = value;
        this.total = total;
        this.compareValue = compareValue;

        // With a total of zero or less nothing changes, so nothing is divided by zero and the bar
        // keeps its previous look.
        if (total > 0) {
            // The cast to double keeps fractions: value 30, compareValue 20 and total 50 give 60.0
            // and 40.0.
            percent = value * 100 / (double) total;
            comparePercent = compareValue * 100 / (double) total;

            firstLayer.setVisibility(View.VISIBLE);
            secondLayer.setVisibility(View.VISIBLE);

            // When value leads, below 100% the first layer is dark at percent and the second is
            // green at comparePercent. The example above gives 60% and 40%.
            if (value > compareValue) {
                if(percent<100.0) {
                    applyRoundedBackground(getResources().getColor(R.color.colorDarkMTD), firstLayer);
                    applyRoundedBackground(getResources().getColor(R.color.colorGreenGraph), secondLayer);
                    firstLayerPercent = percent;
                    secondLayerPercent = comparePercent;
                }
                else if(percent == 100.0){//actual is 100%
                    applyRoundedBackground(getResources().getColor(R.color.colorGreenGraph), firstLayer);
                    applyRoundedBackground(getResources().getColor(R.color.colorDarkMTD), secondLayer);
                    firstLayerPercent = 100.0;
                    secondLayerPercent = 100.0;
                }
                else{//when actual percent > 100
                    applyRoundedBackground(getResources().getColor(R.color.colorGreenGraph), firstLayer);
                    applyRoundedBackground(getResources().getColor(R.color.colorDarkMTD), secondLayer);
                    // Above 100% the first layer is full and the second shows the overflow: 150%
                    // gives 100 and 50. From 200% on, the second layer is full as well.
                    firstLayerPercent = 100.0;
                    if(percent < 200.0)
                        secondLayerPercent = percent-100;
                    else{
                        applyRoundedBackground(getResources().getColor(R.color.colorDarkMTD), secondLayer);
                        secondLayerPercent = 100.0;
                    }
                }
            } else {
                // When value does not lead, both at exactly 100% uses green and dark at full
                // width.
                if(percent == 100.0 && comparePercent == 100.0){ //When both actual and compare value is 100%
                    applyRoundedBackground(getResources().getColor(R.color.colorGreenGraph), firstLayer);
                    applyRoundedBackground(getResources().getColor(R.color.colorDarkMTD), secondLayer);
                    firstLayerPercent = 100.0;
                    secondLayerPercent = 100.0;
                }
                else if(percent == comparePercent){
                    // Any other tie paints both layers green at the shared percentage.
                    applyRoundedBackground(getResources().getColor(R.color.colorGreenGraph), firstLayer);
                    applyRoundedBackground(getResources().getColor(R.color.colorGreenGraph), secondLayer);
                    firstLayerPercent = Math.abs(comparePercent);
                    secondLayerPercent = Math.abs(percent);
                }
                else{
                    // When value is behind, light red comes first at comparePercent and red second
                    // at percent. Math.abs makes a negative ratio positive, so value -30 of 100
                    // gives a width of 30%.
                    applyRoundedBackground(getResources().getColor(R.color.colorLmtdRed), firstLayer);
                    applyRoundedBackground(getResources().getColor(R.color.colorMtdRed), secondLayer);
                    firstLayerPercent=Math.abs(comparePercent);
                    secondLayerPercent = Math.abs(percent);
                }
            }
            updateLayerWidths();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {//clips drawing to the rounded bar shape
        Path clippingPath = new Path();
        float cornerRadius=getResources().getDimension(R.dimen.corner_radius);
        // The rounded clip uses the same corner_radius as the layer backgrounds and is applied to
        // the current clip bounds.
        clippingPath.addRoundRect(new RectF(canvas.getClipBounds()), cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(clippingPath);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Only positive widths update the shared maxWidth, so a zero-width pass leaves it
        // unchanged.
        if(measuredWidth>0)
            maxWidth=measuredWidth;
        setMeasuredDimension(measuredWidth, measuredHeight);
        // super.onMeasure measures the children and sets the final measured size itself, replacing
        // the values set just before.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Resizes the layers from the stored percentages using the width recorded in onMeasure.
        // Before any initializeViewValue call, both percentages are 0.
        updateLayerWidths();
    }

    public HorizontalBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HorizontalBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

}
