/*
 * Draws two rows of text under an arc graph: four captions taken from string resources at
 * construction, and up to four values supplied through setValues. initPaint builds the shared text
 * paint and fills the caption list once. onDraw lays both rows out left to right in fixed pixel
 * steps, and setValues replaces the values and asks for a redraw. Horizontal positions depend on
 * the density bucket from CommonUtils and on static sizes read from ArcGraph.
 */
package com.norlanex.common.view.ui.customized;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.norlanex.common.view.R;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;

import java.util.ArrayList;

public class ArcLables extends View {

	private Paint textPaint;
	/**
	 * Scratch values that every onDraw overwrites: arcDistance is the horizontal step between
	 * entries and labelX is the running x position.
	 */
	private int arcDistance ;
	private int labelX ;
	private ArrayList<String> labels;
	private ArrayList<String> values;
	private Context context;
	
	
public ArcLables(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context= context;
		labels = new ArrayList<String>();
		values = new ArrayList<String>();
		setWillNotDraw(false);
		initPaint(context);
	}

	/**
	 * Puts the left edge of the text's ink at xOffset. getTextBounds reuses r, so r.left becomes
	 * the text's left bearing, and subtracting it cancels that offset. yOffset is the baseline,
	 * not the top of the text.
	 */
	private void drawLabel(Canvas canvas, Paint paint, String label, int xOffset, int yOffset) {
		Rect r = new Rect();
		canvas.getClipBounds(r);
		int cHeight = r.height();
		int cWidth = r.width();
		paint.setTextAlign(Paint.Align.LEFT);
		paint.getTextBounds(label, 0, label.length(), r);
		canvas.drawText(label, xOffset - r.left, yOffset, paint);
	}

	/**
	 * Gives the x of the first caption: 8 for bucket "XHDPI1", 18 for "HDPI" or "XHDPI", and 10
	 * for any other bucket.
	 */
	private int getStartPoint(){
		if(CommonUtils.getDensityBucket(context).equals("XHDPI1")){
			return 8;

		}else if(CommonUtils.getDensityBucket(context).equals("HDPI") || CommonUtils.getDensityBucket(context).equals("XHDPI")){
			return 18;

		}else{
			return 10;

		}
	}

	/**
	 * With a null context nothing is set up, which leaves textPaint null and the caption list
	 * empty, although onDraw needs both.
	 */
	public void initPaint(Context context) {
		if (context != null) {
			int fontsize = (int) 0;
			if (CommonUtils.getDensityBucket(context).equals("HDPI")) {
				fontsize = getResources().getDimensionPixelSize(
						R.dimen.fontsize_10);

			}

			else {
				fontsize = getResources().getDimensionPixelSize(
						R.dimen.fontsize_11);
			}

			textPaint = new Paint();
			textPaint.setStyle(Paint.Style.FILL);
			textPaint.setColor(getResources().getColor(
					R.color.color_faint_black));
			textPaint.setStrokeWidth(getResources().getDisplayMetrics().density
					* 2.5F);
			textPaint.setAntiAlias(true);
			textPaint.setTextSize(fontsize);

			SmartUser smartUser = SmartUser.getInstance();
			// Each branch adds four captions, which onDraw reads by index 0 to 3. The "ASM" user
			// type gets a different third and fourth caption.
			if(smartUser != null && smartUser.getUserType().equals("ASM")){
				labels.add(this.context.getResources().getString(R.string.tol));
				labels.add(this.context.getResources().getString(R.string.dro));
				labels.add(this.context.getResources().getString(R.string.fao));
				labels.add(this.context.getResources().getString(R.string.tao));
			}else{

				labels.add(this.context.getResources().getString(R.string.tol));
				labels.add(this.context.getResources().getString(R.string.dro));
				labels.add(this.context.getResources().getString(R.string.uao));
				labels.add(this.context.getResources().getString(R.string.fao));
			}


		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Doubling the height and then taking 3/6 or 1/2 of it gives getHeight() in both cases, so
		// in a 60 px tall view every baseline sits at y = 60.
		int height = getHeight() * 2;
		int width = ArcGraph.measuredWidth;

		labelX = getStartPoint();
		arcDistance = getResources().getDimensionPixelSize(
				R.dimen.graph_arc_distance);


		// The caption row starts at getStartPoint() and steps by graph_arc_distance. For example,
		// start 10 and step 100 put the captions at 10, 110, 210 and 310.
		for (int i = 0; i < 4; i++) {
			drawLabel(canvas, textPaint, this.labels.get(i), labelX, height * 3
					/ 6);
			labelX = labelX + arcDistance;
		}


		width = width * 1 / 2;
		// The value row starts 10 px left of ArcGraph.arcSize on HDPI and 20 px left of it
		// otherwise, and it steps 5 px wider than the caption row.
		if (CommonUtils.getDensityBucket(context).equals("HDPI")) {
			labelX = ArcGraph.arcSize - 10;
			
		} else {
			labelX = ArcGraph.arcSize - 20;
		}

		arcDistance = arcDistance + 5;

		// At most four values are drawn because the loop stops at index 4. A single-character
		// value at index 0 or 3 moves 20 px to the right.
		if(values.size() > 0){
			for (int i = 0; i < values.size(); i++) {
				if(i != 4){
					if (i == 0 || i == 3) {
						if (values.get(i).length() == 1) {
							drawLabel(canvas, textPaint, values.get(i), labelX + 20, height / 2);
						} else {
							drawLabel(canvas, textPaint, values.get(i), labelX, height / 2);

						}

					} else {
						drawLabel(canvas, textPaint, values.get(i), labelX, height / 2);

					}
					labelX = labelX + arcDistance;
				}else{
					break;
				}
			}
		}else{
			// With no values, a dash fills each of the four slots.
			for (int i = 0; i < 4; i++) {
				if(i != 4){
					drawLabel(canvas, textPaint, "-", labelX, height / 2);
					labelX = labelX + arcDistance;
				}else{
					break;
				}
			}
		}



		labelX=getStartPoint();
	}

	public ArcLables(Context context) {
		super(context);
		this.context = context;
		labels = new ArrayList<String>();
		values = new ArrayList<String>();
		initPaint(context);
	}

	public ArcLables(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		labels = new ArrayList<String>();
		values = new ArrayList<String>();
		initPaint(context);
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	/**
	 * Replaces all values with arr, in order. An empty call brings the dashes back.
	 */
	public void setValues(String... arr){

		if(values != null){
			values.clear();
		}
		for (String s : arr)
			values.add(s);

		invalidate();
	}

}
