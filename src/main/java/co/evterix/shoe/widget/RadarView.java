/*
 * Draws a radar chart centred in the view: a background disc, concentric grid rings with spokes, a
 * title and rating word outside each vertex, and a filled polygon whose vertices sit at each
 * item's share of maxValue along its spoke. setDataList must supply at least three items and
 * derives pointCount, levelCount and angleStep from the count; onSizeChanged derives radius from
 * the view size. onDraw moves the origin to the centre and, only once data is set, draws grid,
 * labels, scores and data area in that order. The same Paint and Path objects are reused on every
 * pass.
 */
package co.evterix.shoe.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.util.ResourceUtils;
import shoe.radar.data.RadarData;
import co.evterix.shoe.R;

import java.util.List;

public class RadarView extends View {
    //雷达点
    public int pointCount = 3;
    //级别
    public int levelCount = 4;
    //角度步
    public float angleStep;
    /**
     * 起始角度，第 i 个数据点的角度为 startAngle + angleStep / 2 + angleStep * i
     */
    public float startAngle = (float) (60 * Math.PI / 180);

    public Paint gridPaint;
    public Paint dataPaint;
    public Paint labelPaint;
    public Paint backgroundPaint;
    public Path gridPath;
    public Path dataPath;
    public float radius;
    public int viewWidth;
    public int viewHeight;
    public List<RadarData> dataList;
    /**
     * An item whose value equals this reaches the outer ring; a larger value goes past it.
     */
    public float maxValue = 100;//最大百分比
    public int gridColor = 0xffffffff;
    /**
     * This colour has no alpha byte, so drawDataArea sets alpha to 255 before drawing with it.
     */
    public int dataColor = 0x4278ff;
    /**
     * Takes gridColor's value at construction. drawScores resets labelPaint to it after changing
     * the colour.
     */
    public int labelColor = gridColor;
    public float gridStrokeWidth = 0.5f;
    public float dataStrokeWidth = 0.5f;
    public float labelTextSize = 12;
    public float scoreTextSize = 10;
    public float scoreOffset = 3;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 初始化所有的Paint
     */
    public final void initPaints() {
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(gridColor);
        gridPaint.setStyle(Paint.Style.STROKE);

        dataPaint = new Paint();
        dataPaint.setAntiAlias(true);
        dataPaint.setColor(dataColor);
        dataPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(labelColor);


        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#212428"));
        backgroundPaint.setStyle(Paint.Style.FILL);

        gridPath = new Path();
        dataPath = new Path();

    }

    /**
     * 绘制背景网格
     */
    public final void drawGrid(Canvas canvas) {
        gridPaint.setStrokeWidth(dpToPx(getContext(), gridStrokeWidth));
        // Ring spacing chosen so the last ring, i = levelCount - 1, lands on radius. With three
        // points levelCount is 4, so rings sit at 0, radius/3, 2·radius/3 and radius; i = 0 draws
        // a zero-size circle.
        float r = radius / (levelCount - 1);
        for (int i = 0; i < levelCount; i++) {
            float curR = r * i;
            canvas.drawCircle(0, 0, r * i, gridPaint);

            for (int j = 0; j < levelCount; j++) {
                float x = (float) (curR * Math.sin(startAngle + angleStep / 2 + angleStep * j));
                float y = (float) (curR * Math.cos(startAngle + angleStep / 2 + angleStep * j));

                // Spokes run from the centre to the outer ring only, so they are drawn during the
                // last level's iteration.
                if (i == levelCount - 1) {
                    gridPath.reset();
                    gridPath.moveTo(0, 0);
                    gridPath.lineTo(x, y);
                    canvas.drawPath(gridPath, gridPaint);
                }

            }

        }

    }

    /**
     * 绘制文字
     */
    public final void drawLabels(Canvas canvas) {
        labelPaint.setTextSize(spToPx(getContext(), labelTextSize));
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        float fontHeight = fm.descent - fm.ascent;
        for (int i = 0; i < pointCount; i++) {
            //Add font height and offset to the radius so that the text is drawn outside the point
            float x = (float) ((radius + fontHeight + labelTextSize) * Math.sin(startAngle + angleStep / 2 + angleStep * i));
            float y = (float) ((radius + fontHeight + labelTextSize) * Math.cos(startAngle + angleStep / 2 + angleStep * i));
            String text = dataList.get(i).getTitle();
            // Subtracting half the measured width centres the text on its spoke direction; y is
            // the text baseline.
            canvas.drawText(text, x - labelPaint.measureText(text) / 2, y, labelPaint);
        }
    }

    /**
     * 绘制分析分数
     */
    public final void drawScores(Canvas canvas) {
        labelPaint.setTextSize(spToPx(getContext(), scoreTextSize));
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        float fontHeight = fm.descent - fm.ascent;
        for (int i = 0; i < pointCount; i++) {
            //Add font height and offset to the radius so that the text is drawn outside the point
            float x = (float) ((radius + fontHeight + labelTextSize) * Math.sin(startAngle + angleStep / 2 + angleStep * i));
            float y = (float) ((radius + fontHeight + labelTextSize) * Math.cos(startAngle + angleStep / 2 + angleStep * i));
            String text;
            // Bands: below 60 is common, 60 up to and including 80 is good, and above 80 is
            // excellent. For example, 80 gives good and 81 gives excellent. The common band uses a
            // different colour from the other two.
            if (dataList.get(i).getPercentage() < 60) {
                text = ResourceUtils.getString(R.string.shoe_add_common, new Object[0]);
                labelPaint.setColor(Color.parseColor("#3399FF"));
            } else if (dataList.get(i).getPercentage() <= 80) {
                text = ResourceUtils.getString(R.string.shoe_add_good, new Object[0]);
                labelPaint.setColor(Color.parseColor("#FFB76B"));
            } else {
                text = ResourceUtils.getString(R.string.shoe_add_excellent, new Object[0]);
                labelPaint.setColor(Color.parseColor("#FFB76B"));
            }

            float width = labelPaint.measureText(text);
            // Uses the same anchor as the titles, but the baseline moves down one line height so
            // the rating sits under its title. With three points, i == 2 is the bottom vertex and
            // gets an extra scoreOffset dp.
            if (i != 2) {
                canvas.drawText(text, x - width / 2, y + fontHeight, labelPaint);
            } else {
                canvas.drawText(text, x - width / 2, y + fontHeight + dpToPx(getContext(), scoreOffset), labelPaint);
            }
        }
        // Restores the colour that drawLabels relies on in the next pass.
        labelPaint.setColor(labelColor);

    }

    /**
     * 绘制中间的实色
     */
    public final void drawDataArea(Canvas canvas) {
        dataPaint.setStrokeWidth(dpToPx(getContext(), dataStrokeWidth));
        dataPaint.setAlpha(255);
        dataPath.reset();
        for (int i = 0; i < pointCount; i++) {
            // Vertex distance is radius scaled by value / maxValue; for example, 50 with maxValue
            // 100 puts the vertex halfway along its spoke.
            double percentage = (dataList.get(i).getPercentage() / maxValue);
            float x = (float) (radius * Math.sin(startAngle + angleStep / 2 + angleStep * i) * percentage);
            float y = (float) (radius * Math.cos(startAngle + angleStep / 2 + angleStep * i) * percentage);

            if (i == 0)
                dataPath.moveTo(x, y);
            else
                dataPath.lineTo(x, y);
        }
        dataPath.close();
        // The outline is stroked first, then the same closed path is filled and stroked at full
        // alpha.
        dataPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(dataPath, dataPaint);
        dataPaint.setAlpha(255);
        dataPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(dataPath, dataPaint);


    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.translate(viewWidth / 2, viewHeight / 2);//Current coordinate system is centered on the view
        // The background disc is drawn even without data. Integer division rounds its radius down.
        canvas.drawCircle(0, 0, Math.min(viewHeight, viewWidth) / 2, backgroundPaint);
        if (hasEnoughData()) {
            drawGrid(canvas);
            drawLabels(canvas);
            drawScores(canvas);
            drawDataArea(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Takes half the smaller side, shrinks it by 6%, then subtracts a fixed 108 px that leaves
        // room for the text drawn beyond radius. For 1080 × 1200: 540 × 0.94 − 108 = 399.6 px.
        radius = Math.min(h, w) / 2 * 0.94F - 108.0F;
        viewWidth = w;
        viewHeight = h;
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 设置传入的数据列表，注意至少要有3个
     */
    public void setDataList(List<RadarData> dataList) {
        // Requires at least three items, and onDraw checks again through hasEnoughData. The list
        // is kept by reference and pointCount is fixed from its size here, so the list must not
        // shrink before the next call, or the draw methods index past its end.
        if (dataList == null || dataList.size() < 3)
            throw new RuntimeException("The number of data can not be less than 3");
        this.dataList = dataList;
        pointCount = dataList.size();
        levelCount = pointCount + 1;
        // Angles feed x = r·sin and y = r·cos, so angle 0 points straight down on screen. With
        // three points angleStep is 120° and startAngle is 60°, giving vertices at 120° (upper
        // right), 240° (upper left) and 360° (straight down). Five items give levelCount 6 and a
        // 72° step.
        angleStep = (float) (Math.PI * 2 / pointCount);
        invalidate();
    }

    /**
     * 判断是否有足够的数据源
     */
    public final boolean hasEnoughData() {
        return dataList != null && dataList.size() >= 3;
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 0.5 dp at density 3 gives 1.5
        // + 0.5 = 2 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int spToPx(Context context, float spValue) {
        // scaledDensity also follows the user's font size setting, so score and label text grow
        // with it.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

}
