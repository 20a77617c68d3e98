/*
 * Draws a single progress arc inside the largest square that fits the drawable's bounds, inset by
 * the outline width. Determinate progress is stored premultiplied by PROGRESS_FACTOR (±360
 * degrees) and drawn from the top of the circle. Indeterminate progress is used directly as the
 * start angle of a fixed 90° arc. The arc's stroke width and colour come from shadePaint, which is
 * set up in the constructor and by setRingColor.
 */
package co.evterix.app.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;

@Keep
public class RunCircularProgressDrawable extends Drawable {
    public static final String TAG = "CircularProgressDrawable";
    public static final String PROGRESS_PROPERTY = "progress";
    public static final String CIRCLE_FILL_PROPERTY = "circleScale";
    public boolean indeterminate = false ;//不定进度
    /**
     * Starts at -360 and is negated to +360 when isBreak is false. With +360, setProgress(0.25)
     * stores 90, and the arc sweeps -90°, counter-clockwise from the top. With -360 the stored
     * value is -90 and the sweep is +90°, clockwise.
     */
    public int PROGRESS_FACTOR = -360 ;//clockwise or Counter-clockwise(顺时针还是逆时针)
    public final RectF arcElements;
    public final int ringWidth;//宽度
    public int outlineWidth = 1;//宽度
    public final Paint paint;
    public final Paint shadePaint;
    public boolean isCenter =false;
    public int paintStyle=0;

    public int outlineColor;//外环颜色
    public int ringStartColor;//动态进度的开始颜色
    public int ringEndColor;//动态进度的结束颜色
    public int centerColor;//内圆颜色
    public float circleScale;//内容填充的比例
    public float progress;//弧的角度:默认0~360

    public RunCircularProgressDrawable(int ringWidth, int outlineColor, int ringStartColor,int ringEndColor,int centerColor,boolean isBreak) {
        this.ringWidth = ringWidth;
        this.outlineColor = outlineColor;
        this.ringStartColor = ringStartColor ;
        this.ringEndColor = ringEndColor ;
        this.centerColor = centerColor;
        this.outlineWidth = 1 ;
        this.progress = 0;

        paint = new Paint();
        paint.setAntiAlias(true);

        shadePaint = new Paint();
        // SRC_ATOP shows the arc only where the destination already has alpha, blended over it.
        shadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        shadePaint.setAntiAlias(true);
        shadePaint.setStyle(Paint.Style.STROKE);
        shadePaint.setStrokeWidth(ringWidth);
        // isCenter is still false here, so the cap is always ROUND. Setting isCenter later does
        // not change the cap, although it does change drawArc's useCenter.
        shadePaint.setStrokeCap(isCenter?Paint.Cap.BUTT:Paint.Cap.ROUND) ;//设置样式为圆形
        shadePaint.setColor(ringStartColor);//设置画笔的颜色

        arcElements = new RectF();
        // 设置圆环属性
        circleScale=1.0f ;

        indeterminate = false ;
        if(!isBreak){
            PROGRESS_FACTOR = - PROGRESS_FACTOR ;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        drawBackGround(canvas);
    }

    private void drawBackGround(Canvas canvas) {
        // 圆环的半径
        final Rect bounds = getBounds();
        // The arithmetic is integer before the float conversion. For example, bounds of 200x100
        // with outlineWidth 1 give (100-2)/2 = 49.
        final float radius =
                ((bounds.height() > bounds.width() ? bounds.width() : bounds.height()) - outlineWidth * 2) / 2;
        float w = bounds.width(), h = bounds.height();//获取边界的宽高
        //在边界内居中
        float cx = (w - 2 * radius) / 2 ;//圆环X坐标
        float cy = (h - 2 * radius) / 2 ;//圆环y坐标
        // This is outlineWidth/2 rounded up: 1→1, 2→1, 3→2. The oval is inset by this on every
        // side.
        int strkWidth = outlineWidth%2!=0?(1+outlineWidth/2):outlineWidth/2 ;//计算偏移
        float x0 = cx + strkWidth;//圆环辐射外的左边界X坐标
        float y0 = cy + strkWidth;//圆环辐射外的上边界y坐标
        float x1 = cx + 2 * radius - strkWidth;//圆环辐射内的右边界X坐标
        float y1 = cy + 2 * radius - strkWidth;//圆环辐射内的下边界y坐标

        // 设置圆环的位置
        arcElements.set(x0, y0, x1, y1);
        int angle = 0 ;//0是依然是从当前开始x轴,180是从x轴负方向,
        if(indeterminate){//不定进度
            // In indeterminate mode progress is the raw start angle, and the arc length is always
            // 90°.
            canvas.drawArc(arcElements,  progress, 90,isCenter,shadePaint);
        }else{
            // The arc starts at -90° (12 o'clock), and its sweep is the negated stored value.
            canvas.drawArc(arcElements,  angle-90, - progress,isCenter,shadePaint);
        }
    }

    public int getCenterColor() {
        return centerColor;
    }

    public float getCircleScale() {
        return circleScale;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    public int getOutlineWidth() {
        return outlineWidth;
    }

    public float getProgress() {
        // Undoes the scaling done in setProgress. For example, stored 90 with factor 360 returns
        // 0.25.
        return indeterminate?progress:(progress/PROGRESS_FACTOR);
    }

    public int getRingColor() {
        return ringStartColor ;
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    @Override
    public int getOpacity() {
        return paint.getAlpha();
    }

    @Override
    public void setAlpha(int i) {
        paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    public void setCenterColor(int centerColor) {
        this.centerColor = centerColor;
        invalidateSelf();
    }

    public void setCircleScale(float circleScale) {
        this.circleScale = circleScale;
        invalidateSelf();
    }

    /**
     * The stored progress is not converted when the mode changes. Set the mode before setProgress,
     * or an old value will be read in the other scale.
     */
    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
    }

    public void setOutlineColor(int outlineColor) {
        this.outlineColor = outlineColor;
        invalidateSelf();
    }

    public void setOutlineWidth(int outlineWidth) {
        // Changes the geometry on the next draw but does not call invalidateSelf.
        this.outlineWidth = outlineWidth;
    }

    public void setProgress(float progress) {
        if(this.indeterminate){
            this.progress=progress;
        }else{
            // For example, 0.5 becomes 180 or -180 degrees, depending on the sign of
            // PROGRESS_FACTOR.
            this.progress=PROGRESS_FACTOR*progress;
        }
        invalidateSelf();
    }

    public void setRingColor(int ringColor) {
        this.ringStartColor = ringColor;
        // The paint is updated as well as the field, because draw reads the colour from
        // shadePaint.
        shadePaint.setColor(ringColor);
        invalidateSelf();
    }

}
