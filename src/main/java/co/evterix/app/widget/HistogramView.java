/*
 * Draws a bar chart on top of the axis labels, grid lines and unit text that it draws through
 * methods inherited from ChartBaseView. When chartData is set, onDraw draws the inherited
 * background, then one bar per entry of values, then the inherited line, so the line ends up above
 * the bars. Each bar is a stroked line along its top plus a filled rectangle below it. The
 * rectangle is shaded with a vertical gradient that fades from partly opaque at the tallest bar's
 * height to transparent at the bottom. The tallest and shortest bars can take their own colours
 * from maxBarColor and minBarColor, which are read at draw time.
 */
package co.evterix.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import app.util.TimeUtils;

import java.util.List;

/**
 * 柱状图view
 */
public class HistogramView extends ChartBaseView{
	/**
	 * 画笔的宽度
	 */
	public float strokeWidth = 10f;

	public HistogramView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HistogramView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HistogramView(Context context) {
		super(context);
	}

	
	@Override
	public void init() {
		super.init();
		// Sets progress to 1 after the base initialisation, replacing whatever value it set;
		// onDraw passes this value to drawChartBackground and drawChartLine.
		progress=1;
	}

	@Override
	public float getMaxXValue() {
		// With no explicit x maximum (0), the bar count becomes the x range, so each value gets
		// one equal slot: 7 values give a maximum of 7 and slots of rect.width()/7. With values
		// null and maxXValue 0 the result is 0.
		if(maxXValue == 0 && values != null){
			return values.length;
		}else{
			return maxXValue;
		}
	}
	
	/**
	 * 绘制背景和线条
	 * @param canvas 画板
	 * @param rect 当前绘制的范围
	 * @param barValues 所有柱的数值
	 * @param maxValueX x轴最大值
	 * @param maxValueY y轴最大值
	 */
	public final void drawBars(Canvas canvas,Rect rect, float barValues[], float maxValueX, float maxValueY) {

		// Width in pixels of one x unit, which is one bar slot when the range comes from the
		// default in getMaxXValue.
		float xWidth = rect.width()/(maxValueX);
		Paint barPaint = new Paint(chartPaint);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(strokeWidth);
		Paint bgPaint = new Paint(chartPaint);
		bgPaint.setStyle(Paint.Style.FILL);

		// Finds the largest and smallest values. maxA starts at 0, so when every value is negative
		// no bar matches the maximum; on an empty array neither loop body runs.
		float maxA = 0;
		float minA = Float.MAX_VALUE;
		for(float temp:barValues){
			if(temp > maxA) maxA = temp;
			if(temp < minA) minA = temp;
		}
		
		for(int i=0;i<barValues.length;i++){
			float temp = barValues[i];
			// These colour overrides read maxBarColor on the maximum bar and minBarColor on the
			// minimum bar. When several bars tie with the maximum, all of them take the colour. If
			// all values are equal, only the max branch applies.
			int barColor = chartPaint.getColor();
			//根据数据最大值那条替换颜色
			if(temp == maxA&&maxBarColor!=0)
			{
			  barColor=maxBarColor;
			}
			//根据数据最小值那条替换颜色
			else if(temp == minA)
			{
				barColor=minBarColor!=0?minBarColor:chartPaint.getColor();
			}
			
			// Pixels per y unit: a 200 px tall chart with maxValueY 50 gives 4, so a bar of value
			// 10 rises 40 px above rect.bottom. When maxValueY is 0 or less, the raw height is the
			// scale, so each unit is one full chart height.
			float proportion = rect.height();
			if(maxValueY > 0){
				proportion /= maxValueY;
			}
			int red = Color.red(barColor);
			int blue = Color.blue(barColor);
			int green = Color.green(barColor);
			// The gradient spans the same vertical range for every bar, from the top of the
			// tallest bar at alpha 120 down to rect.bottom at alpha 0, so a shorter bar shows only
			// its fainter lower part.
			Shader shader = new LinearGradient(0, rect.bottom - (proportion * maxA), 
					0, rect.bottom, 
					new int[] {Color.argb(120, red, green, blue), Color.argb(0, red, green, blue)}, 
					null, Shader.TileMode.MIRROR);
			
			bgPaint.setShader(shader);
			
			barPaint.setColor(Color.argb(255, red, green, blue));
			
			// Every bar but the first starts 2 px into its slot, and each ends 2 px before the
			// slot's end, leaving a gap between neighbours; with xWidth 50, bar 1 spans left+52 to
			// left+98. The line marks the bar top at full alpha, and the rectangle fills the space
			// below it with the gradient.
			canvas.drawLine(rect.left + (xWidth * i) + (i == 0 ? 0 : 2), rect.bottom - (temp * (proportion)),rect.left + (xWidth * (i+1))-2, rect.bottom - (temp * (proportion)), barPaint);
			//绘制背景
			canvas.drawRect(rect.left +(xWidth * i) + (i == 0 ? 0 : 2), rect.bottom - (temp*(proportion)), rect.left + (xWidth * (i+1)) - 2, rect.bottom, bgPaint);
		}
	}
	@Override
	@SuppressLint("DrawAllocation")
	public void onDraw(Canvas canvas) {
		String tag="HistogramView onDraw";
		TimeUtils.startTiming(tag);
		//记录绘制图表的矩形区域
		Rect chartRect = getChartRect();
		// Axis labels are skipped when their lists are empty, but grid lines and unit text are
		// always drawn.
		if (xLabels.size() > 0) {
			// 绘制横坐标
			drawLabels(canvas, getXLabelRect(), chartRect, xLabels,
					getMaxXLable());
		}
		if (yLabels.size() > 0) {
			// 绘制纵坐标
			drawYLabels(canvas, getYLabelRect(), yLabels,
					getMaxYValue(), getMinYValue());
		}
		drawGridLines(canvas, getChartRect(), yLabels, getMaxYValue(),
				getMinYValue());
		// 绘制横坐标单位
		drawXUnit(canvas, getXUnitRect(), getUnitTextX());
		// 绘制纵坐标单位
		drawYUnit(canvas, getYUnitRect(), getUnitTextY());
		// Bars are drawn after the inherited background and before the inherited line, so the line
		// lies above them.
		if (chartData != null) {
			// 绘制背景
			drawChartBackground(canvas, chartRect, progress);
			drawBars(canvas, chartRect, values, getMaxXValue(), getMaxYValue());
			// 绘制线条
			drawChartLine(canvas, chartRect, progress);
		}
		
		tag="Histogram time="+TimeUtils.elapsedTime(tag);
	}
	/**
	 * A value of 0 means no override, because drawBars tests each field against 0; fully
	 * transparent black therefore cannot be chosen as an override colour.
	 */
	public int minBarColor;
	public int maxBarColor;
	
	/**
	 * 设置最大值的颜色
	 * @param maxBarColor
	 */
	public void setMaxBarColor(int maxBarColor) {
		this.maxBarColor = maxBarColor;
	}
	
	/**
	 * 设置最小值的颜色
	 * @param minBarColor
	 */
	public void setMinBarColor(int minBarColor) {
		this.minBarColor = minBarColor;
	}
	
	@Override
	public void drawLabels(final Canvas canvas,Rect labelRect, final Rect chartRect,
			final List<Label> labels, final float chartMaxValue) {
		if(labels == null){
			return;
		}
		// ws is the width of one x unit in chart pixels. Every label except the first is shifted
		// left by half of it, then centred on that point by subtracting half the text width.
		float ws = chartRect.width() / chartMaxValue;
		final Paint mPaint = new Paint();
		mPaint.setColor(Color.parseColor("#f5f5f5"));
		mPaint.setAntiAlias(true);
		mPaint.setAlpha(150);
		mPaint.setTextSize(labelTextSize);
		int y = labelRect.bottom;
		for (int j = 0; j < labels.size(); j++) {
			Label label = labels.get(j);
			float startX = labelRect.left
					+ (labelRect.width() / chartMaxValue * label.value)
					- (j == 0 ? 0 : ws / 2);
			float tWidth = mPaint.measureText(label.text) / 2;
			// A centred label that would pass the chart's right edge is right-aligned to that edge
			// instead: text 40 px wide at startX 490 with chartRect.right 500 gives 490 + 20 - 500
			// > 0, so the text starts at 460.
			if ((startX + tWidth - chartRect.right) > 0) {
				// 超出图表右边界的label靠右绘制
				startX = chartRect.right - mPaint.measureText(label.text);
			} else {
				startX -= tWidth;
			}
			canvas.drawText(label.text, startX, y, mPaint);
		}
	}
}
