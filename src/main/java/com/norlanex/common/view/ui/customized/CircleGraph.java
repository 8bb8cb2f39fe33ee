/*
 * Draws a ring graph made of stroked arcs that all start at the top of the circle and sweep
 * clockwise. The constructors build one set of paints whose stroke width depends on density.
 * onMeasure makes the view square from the offered height. onDraw picks arc colours and sweeps
 * from the shared fields stateL, percent, thresholdB, upperLimit, mtdSweep, lmtdSweep and
 * displayPercent. While stateL stays at -1, only the full grey ring is drawn.
 */
package com.norlanex.common.view.ui.customized;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norlanex.common.view.R;
import com.norlanex.core.utils.CommonUtils;

public class CircleGraph extends View {
	private Paint outerPaint, greenPaint, darkPaint, redPaint, lightRedPaint,
			innerPaint, outerRingPaint;
	private Paint largeTextPaint, smallTextPaint;
	/**
	 * These package-visible fields drive the drawing. percent is compared with upperLimit and
	 * thresholdB to choose a colour scheme, and totalSweep is the full-circle sweep in degrees.
	 */
	int thresholdB = 190, percent = 90, upperLimit, totalSweep = 360;
	private RectF arcBounds = null;
	private int margin = 15;
	private float previousStroke = 0, strokeSize = 0;
	private int colorIndexH = -1;
	/**
	 * Inset of the arc bounds from each side of the view, in pixels. The two-argument constructor
	 * reads it from the radius attribute.
	 */
	private float radius = 20;
	private int stateL = -1;
	/**
	 * Sweep angles in degrees for the two overlaid arcs. displayPercent is also passed straight to
	 * drawArc as a sweep.
	 */
	private int mtdSweep = 0, lmtdSweep = 0, displayPercent = 0;
	private int stateR = 0;
	private int stateV = -1;
	private int stateM1 = -1;
	private Context context;

	public CircleGraph(Context context) {
		super(context);
		this.context = context;
		initPaints(context);
	}

	private void initPaints(Context context) {
		outerPaint = new Paint();
		greenPaint = new Paint();
		darkPaint = new Paint();
		redPaint = new Paint();
		lightRedPaint = new Paint();
		innerPaint = new Paint();
		outerRingPaint = new Paint();

		// strokeSize and previousStroke both start at 0, so the first call takes the density-based
		// width.
		if (strokeSize == previousStroke) {
			strokeSize = getCircleStrokeSize();
		}

		// outer grey ring
		outerPaint.setStyle(Paint.Style.STROKE);
		outerPaint.setColor(getResources().getColor(R.color.colorOuterGrey));
		outerPaint.setStrokeWidth(strokeSize);
		// green ring
		greenPaint.setStyle(Paint.Style.STROKE);
		greenPaint.setColor(getResources().getColor(R.color.colorGreenGraph));
		greenPaint.setStrokeWidth(strokeSize);
		greenPaint.setStrokeJoin(Paint.Join.ROUND);
		greenPaint.setStrokeCap(Paint.Cap.ROUND);
		// dark ring
		darkPaint.setStyle(Paint.Style.STROKE);
		darkPaint.setColor(getResources().getColor(R.color.colorDarkMTD));
		darkPaint.setStrokeWidth(strokeSize);
		darkPaint.setStrokeJoin(Paint.Join.ROUND);
		darkPaint.setStrokeCap(Paint.Cap.ROUND);
		// red ring
		redPaint.setStyle(Paint.Style.STROKE);
		redPaint.setColor(getResources().getColor(R.color.colorMtdRed));
		redPaint.setStrokeWidth(strokeSize);
		redPaint.setStrokeJoin(Paint.Join.ROUND);
		redPaint.setStrokeCap(Paint.Cap.ROUND);
		// light red ring
		lightRedPaint.setStyle(Paint.Style.STROKE);
		lightRedPaint.setColor(getResources().getColor(R.color.colorLmtdRed));
		lightRedPaint.setStrokeWidth(strokeSize);
		lightRedPaint.setStrokeJoin(Paint.Join.ROUND);
		lightRedPaint.setStrokeCap(Paint.Cap.ROUND);

		largeTextPaint = new Paint();
		largeTextPaint.setStyle(Paint.Style.FILL);
		largeTextPaint.setColor(getResources().getColor(
				R.color.colorBackground_grey));
		largeTextPaint.setStrokeWidth(getResources().getDisplayMetrics().density
				* 2.5F);
		largeTextPaint.setAntiAlias(true);
		largeTextPaint.setTextSize(40);

		smallTextPaint = new Paint();
		smallTextPaint.setStyle(Paint.Style.FILL);
		smallTextPaint.setColor(getResources().getColor(
				R.color.colorBackground_grey));
		smallTextPaint.setStrokeWidth(getResources().getDisplayMetrics().density
				* 2.5F);
		smallTextPaint.setAntiAlias(true);
		smallTextPaint.setTextSize(25);


		innerPaint.setStyle(Paint.Style.STROKE);
		innerPaint.setColor(getResources().getColor(
				R.color.circle_graph_inner));
		innerPaint.setStrokeWidth(strokeSize);
		innerPaint.setStrokeJoin(Paint.Join.ROUND);
		innerPaint.setStrokeCap(Paint.Cap.ROUND);

		outerRingPaint.setStyle(Paint.Style.STROKE);
		outerRingPaint.setColor(getResources().getColor(
				R.color.circle_graph_outer));
		outerRingPaint.setStrokeWidth(strokeSize);
		outerRingPaint.setStrokeJoin(Paint.Join.ROUND);
		outerRingPaint.setStrokeCap(Paint.Cap.ROUND);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The bounds are a square of the smaller side, inset by radius. A 200 x 200 view with
		// radius 20 gives (20, 20, 180, 180). In Canvas.drawArc, angle 270 is twelve o'clock and
		// positive sweeps run clockwise.
		int arcBoundsSize = minOf(getWidth(), getHeight());
		arcBounds = new RectF(radius, radius, arcBoundsSize - radius,
				arcBoundsSize - radius);

		if (stateL > -1) {
			// The grey ring is drawn first as a track, and the coloured arcs are painted over it.
			canvas.drawArc(arcBounds, 270, totalSweep, false, this.outerPaint);
			// upperLimit defaults to 0, so for any percent of 0 or more this first branch wins
			// while upperLimit stays above -1.
			if (upperLimit > -1 && percent >= upperLimit) {
				canvas.drawArc(arcBounds, 270,  mtdSweep, false, this.greenPaint);
				// At 100 or more the dark arc covers the whole circle. Below that, displayPercent
				// is read as degrees, so 90 draws a quarter ring.
				if(displayPercent >= 100)
					canvas.drawArc(arcBounds, 270, totalSweep, false, this.darkPaint);
				else{
					canvas.drawArc(arcBounds, 270, displayPercent,
							false, this.darkPaint);
				}
			} else if (thresholdB > -1 && percent >= thresholdB) {
				// The longer arc is drawn first so the shorter one lands on top and both stay
				// visible. With mtdSweep 200 and lmtdSweep 120, dark runs from 0 to 200 degrees
				// with green over the first 120.
				if (mtdSweep > lmtdSweep) {
					canvas.drawArc(arcBounds, 270, mtdSweep,
							false, this.darkPaint);
					canvas.drawArc(arcBounds, 270, lmtdSweep,
							false, this.greenPaint);
				} else if (mtdSweep == lmtdSweep) {
					canvas.drawArc(arcBounds, 270, mtdSweep, false,
							this.darkPaint);
				}

				else {
					canvas.drawArc(arcBounds, 270, lmtdSweep,
							false, this.greenPaint);

					canvas.drawArc(arcBounds, 270, mtdSweep, false,
							this.darkPaint);

				}

			} else if (percent > -1 && percent < thresholdB) {
				// Below thresholdB the same longer-first layering is used, with the red and light
				// red paints.
				if (mtdSweep > lmtdSweep) {
					canvas.drawArc(arcBounds, 270, mtdSweep,
							false, this.redPaint);
					canvas.drawArc(arcBounds, 270, lmtdSweep,
							false, this.lightRedPaint);
				} else if (mtdSweep == lmtdSweep) {
					canvas.drawArc(arcBounds, 270, mtdSweep, false,
							this.redPaint);
				}

				else {

					canvas.drawArc(arcBounds, 270, lmtdSweep,
							false, this.lightRedPaint);
					canvas.drawArc(arcBounds, 270, mtdSweep, false,
							this.redPaint);
				}

			}

			else if(thresholdB > -1 && percent>thresholdB) {
				canvas.drawArc(arcBounds, 270, totalSweep, false, this.innerPaint);
				canvas.drawArc(arcBounds, 270, mtdSweep, false, this.outerRingPaint);
			}
		} else {
			canvas.drawArc(arcBounds, 270, totalSweep, false, this.outerPaint);

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		// margin is 8% of the offered width, so 500 px gives 40. The measured size is height by
		// height, which makes the view square on its height.
		margin = (w * 8) / 100;
		setMeasuredDimension(h, h);
	}

	private int minOf(int w, int h) {
		return w < h ? w : h;
	}

	public CircleGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Reads the radius dimension and keeps 20 px when the attribute is absent. recycle runs in
		// finally, so the TypedArray is returned even if reading throws.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.CircleGraph, 0, 0);
		try {
			radius = a.getDimension(R.styleable.CircleGraph_radius, radius);
		} finally {
			a.recycle();
		}
		initPaints(this.context);
	}

	/**
	 * This constructor does not read attrs, so radius stays at 20.
	 */
	public CircleGraph(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initPaints(context);
	}

	/**
	 * Stroke width in pixels: 12 on HDPI and 18 otherwise.
	 */
	private float getCircleStrokeSize() {
		if (CommonUtils.getDensityBucket(context).equals("HDPI")) {
			return 12;
		} else {
			return 18;
		}
	}

	/**
	 * Only updates the field. The new inset shows on the next onDraw, which this setter does not
	 * request.
	 */
	public void setRadius(float dimension) {
		this.radius = dimension;
	}
	
}
