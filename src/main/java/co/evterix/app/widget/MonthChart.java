/*
 * Draws a bar chart whose layout is picked from the data length: 7 bars for a week, 12 for a year,
 * any other count for the days of a month. Each slot gets a grey full-height track and a red bar
 * scaled against maxData, with axis labels below and, except in the year layout, a dot under
 * highlightIndex. startAnimation raises barMaxHeight every 16 ms on the main thread so the red
 * bars grow until they fill the bar area. setDatas, resetDatas and clearDatas change the data the
 * next draw uses.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import co.evterix.app.R;

import rx.android.schedulers.AndroidSchedulers;

import app.rx.SafeSubscriber;
import app.util.ScreenUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class MonthChart extends View {
    /**
     * The default length of 7 selects the week layout until data is set.
     */
    public float[] datas = new float[7];
    public float maxData = 5;

    /** 最大高度 */
    public float barMaxHeight = 100;
    public Subscription subscription;

    /**
     * The bottom 40 dp is reserved for labels and markers; bars occupy the rest of the height.
     */
    final int DP_40 = 40;

    /**
     * Field initialisers run after the View constructor, so getContext() is already available; the
     * array is indexed by bar position in the week layout.
     */
    public String[] weekLabels = new String[]{
            getContext().getString(R.string.record_statis_mon) ,
            getContext().getString(R.string.record_statis_tue),
            getContext().getString(R.string.record_statis_wed),
            getContext().getString(R.string.record_statis_thu),
            getContext().getString(R.string.record_statis_fri),
            getContext().getString(R.string.record_statis_sat),
            getContext().getString(R.string.record_statis_sun)
    };

    public int highlightIndex = 1;

    public Paint paint = new Paint();
    public RectF barRect = new RectF();

    public void startAnimation(){
        // Bars restart from 10 px, and each 16 ms tick adds 1/30 of the bar-area height; with a
        // 300 px area, 10 reaches 300 after 29 ticks, and the next step to 310 is rejected, ending
        // the animation.
        barMaxHeight = 10;
        stopAnimation();

        subscription = Observable
                .interval(0, 16, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        try {
                            boolean fits = setBarMaxHeightIfFits(getBarMaxHeight() + getBarHeight() / 30);

                            if(!fits){
                                stopAnimation();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void stopAnimation(){
        // Safe to call repeatedly, since the reference is cleared after unsubscribing.
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
            subscription = null;
        }
    }

    public MonthChart(Context context) {
        super(context);
        init();
    }

    public MonthChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MonthChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
    }

    public float getBarHeight(){
        return getBarViewBottom() - getBarViewTop();
    }

    private float getBarViewLeft(){
        return 0;
    }

    private float getBarViewRight(){
        return getWidth();
    }

    private float getBarViewTop(){
        return 0;
    }

    private float getBarViewBottom(){
        // Height minus 40 dp converted to pixels, so getBarHeight() is the full track height used
        // for the grey bars.
        return getHeight() - dpToPx(getContext(),DP_40);
    }

    public float getBarMaxHeight() {
        return barMaxHeight;
    }

    public float[] getDatas() {
        return datas;
    }

    public float getMaxData() {
        return maxData;
    }

    private float getWeekBarWidth(){
        int cellNum = datas.length;
        // For 7 bars each slot takes 2.5 widths except the last, so 320 px gives (6×2.5+1)=16
        // units, 20 px bars and lefts at 0, 50, …, 300.
        return (float) ((getBarViewRight() - getBarViewLeft()) / ((cellNum - 1) * 2.5 + 1));
    }

    private float getMonthBarWidth(){
        int cellNum = datas.length;
        // Month slots step 1.5 widths; 30 bars over 320 px give 320/44.5 ≈ 7.2 px bars.
        return (float) ((getBarViewRight() - getBarViewLeft()) / ((cellNum - 1) * 1.5 + 1));
    }

    private float getYearBarWidth() {
        int cellNum = datas.length;
        // Year slots step 1.8 widths; 12 bars divide the width by 20.8.
        return (float) ((getBarViewRight() - getBarViewLeft()) / ((cellNum - 1) * 1.8 + 1));
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 12 dp at density 1.5
        // gives 18.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStyle(Paint.Style.FILL);

        for (int i = 0; i < datas.length; i++) {
            float bottom = getBarViewBottom();
            float width , left;
            // The layout branch here must match the width helpers and drawLabels, which choose by
            // the same lengths.
            if(datas.length == 7) {
                width = getWeekBarWidth();
                left = (float) (getBarViewLeft() + i * width * 2.5);
            } else if(datas.length == 12) {
                width = getYearBarWidth();
                left = (float) (getBarViewLeft() + i * width * 1.8);
            } else {
                width = getMonthBarWidth();
                left = (float) (getBarViewLeft() + i * width * 1.5);
            }

            float right = left + width;

            //淡灰色
            paint.setColor(ContextCompat.getColor(getContext(), R.color.BackgroundSecondary));
            // The grey track is always full height, independent of the animation.
            barRect.set(left, bottom - getBarHeight(), right, bottom);
            canvas.drawRect(barRect, paint);

            //红色
            paint.setColor(ContextCompat.getColor(getContext(),R.color.ThemePrimaryRed));
            // The red bar is scaled through toBarHeight, so it grows with barMaxHeight during the
            // animation.
            barRect.set(left, bottom - toBarHeight(datas[i]), right, bottom);
            canvas.drawRect(barRect, paint);
        }
        drawLabels(canvas);
        if (datas.length != 12) { //年统计不显示标识
            drawMarker(canvas);
        }

        super.onDraw(canvas);
    }

    public void setDatas(float[] datas) {
        // The array is kept by reference and no redraw is requested; callers invalidate or animate
        // afterwards.
        this.datas = datas;
        int len = datas.length;
        // Starting at 1 means negative or all-zero data still yields maxData 5.
        maxData = 1f;
        for (int i = 0; i < len; i++) {
            if (datas[i] > maxData) {
                maxData = datas[i];
            }
        }
        // Rounds the maximum down to a multiple of 5, then adds 5, so the scale always exceeds the
        // largest value: 12 gives 15, 10 gives 15, 0 gives 5.
        maxData -= maxData % 5;
        maxData += 5;
    }

    public void setDatasWithHighlight(float[] datas, int highlightIndex){
        this.highlightIndex = highlightIndex;
        setDatas(datas);
    }

    public void clearDatas(){
        // Zeroes in place without recomputing maxData or redrawing.
        for(int i=0;i<datas.length;i++){
            datas[i] = 0;
        }
    }

    public void resetDatas(int activeCount, int highlight){
        // A fresh zero array of the given length switches the layout; maxData keeps its old value.
        datas = new float[activeCount];
        this.highlightIndex = highlight;
        invalidate();
    }

    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.ascent;
    }

    public static float measureTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    public boolean setBarMaxHeightIfFits(float barMaxHeight){
        // Returning false is what stops startAnimation, so barMaxHeight stays at the last height
        // that fitted.
        if(barMaxHeight > (getBarViewBottom() - getBarViewTop())){
            return false;
        }

        invalidate();
        this.barMaxHeight = barMaxHeight;
        return true;
    }

    /**
     * 画坐标值
     * @param canvas
     */
    public final void drawLabels(Canvas canvas){
        paint.setColor(Color.parseColor("#666677"));
        paint.setTextSize(dpToPx(getContext(),12));
        // The baseline sits (50 dp − text height)/2 above the bottom edge.
        float top = getHeight() - (dpToPx(getContext(),50) - getTextHeight(paint)) / 2;
        for (int i = 0; i < datas.length; i++) {
            if(datas.length == 7){
                String label = weekLabels[i];
                // Week labels step 2.48 bar widths and are shifted right by 5 dp.
                canvas.drawText(label, getBarViewLeft() - measureTextWidth(paint, label) / datas.length + i * getWeekBarWidth() * 2.48f + dpToPx(getContext(),5), top, paint);
            } else if(datas.length == 12){
                String label = String.valueOf(i+1);
                canvas.drawText(label, getBarViewLeft() - measureTextWidth(paint, label) / datas.length + i * getYearBarWidth() * 1.8f  + dpToPx(getContext(),3), top, paint);
            } else {
                int index = i+1;
                String label = String.valueOf(index);
                // Month labels keep day 1, multiples of 5, and the last day of 28- or 29-day
                // months; others become a dot, so a 30-day month shows 1, 5, …, 30.
                if(i!=0 && index%5!=0&&!(datas.length==28&&label.equals("28"))&&!(datas.length==29&&label.equals("29"))){
                    label = "·";
                }
                // The last label is right-aligned to the view edge so it cannot overflow.
                if(index == datas.length){
                    canvas.drawText(label, getBarViewRight() - measureTextWidth(paint, label), top, paint);
                }else{
                    canvas.drawText(label, getBarViewLeft() - measureTextWidth(paint, label) / datas.length + i * getMonthBarWidth() * 1.5f - (label.equals("·") ? -dpToPx(getContext(),3) : dpToPx(getContext(),1)), top, paint);
                }
            }
        }
    }

    public final float toBarHeight(float rawData) {
        if (rawData == 0) {
            return 0;
        }
        // Height is proportional to barMaxHeight/maxData: 300 px, maxData 15 and value 12 give 240
        // px, and non-zero values are lifted to at least 2 dp.
        float height = barMaxHeight / maxData * rawData;
        return height < ScreenUtils.dp2px(2f)? ScreenUtils.dp2px(2f) : height;
    }

    /**
     * 画标识
     * @param canvas
     */
    public final void drawMarker(Canvas canvas){
        paint.setColor(ContextCompat.getColor(getContext(), R.color.ThemePrimaryRed));
        paint.setTextSize(dpToPx(getContext(),6));
        float top = getHeight() - (dpToPx(getContext(),20) - getTextHeight(paint)) / 2;
        for (int i = 0; i < datas.length; i++) {
            // Only the slot equal to highlightIndex gets a dot; an index outside the data draws
            // none.
            if(i == highlightIndex) {
                String marker = "●";
                canvas.drawText(marker, (float) (getBarViewLeft() - measureTextWidth(paint, marker) / datas.length + i * getWeekBarWidth() * 2.5) + (datas.length == 7 ? dpToPx(getContext(),6) : 0), top, paint);
            }
        }
    }
}
