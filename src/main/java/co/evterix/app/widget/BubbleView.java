/*
 * A text view that paints a filled rounded rectangle in the theme blue behind its text, optionally
 * with a triangular pointer on one side chosen by direction. The pointer's depth is one sixth of
 * the measured height. applyIndicatorPadding adds that same depth to the padding on the pointer
 * side so the text stays inside the body. setDirection requests layout and reapplies the padding,
 * while setHasIndicate only requests layout.
 */
package co.evterix.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import co.evterix.app.base.R;

import app.util.ScreenUtils;
import app.util.ResourceUtils;

public class BubbleView extends AppCompatTextView {

    public Paint paint;
    // indicator side: 1 left, 2 top, 3 right, 4 bottom
    public int direction = 1;
    /**
     * The base padding fields stay 0 until setDefaultPadding runs, and applyIndicatorPadding uses
     * them as they are.
     */
    public int bubblePaddingLeft;
    public int bubblePaddingTop;
    public int bubblePaddingRight;
    public int bubblePaddingBottom;
    public boolean hasIndicate;

    public BubbleView(Context context) {
        this(context, null);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ResourceUtils.getColor(R.color.ThemePrimaryBlue));
        paint.setStyle(Paint.Style.FILL);
    }

    public void setDefaultPadding() {
        // 10 dp horizontally and 6 dp vertically, converted to pixels for the current screen.
        bubblePaddingLeft = ScreenUtils.dp2px(10.0F);
        bubblePaddingTop = ScreenUtils.dp2px(6.0F);
        bubblePaddingRight = ScreenUtils.dp2px(10.0F);
        bubblePaddingBottom = ScreenUtils.dp2px(6.0F);
    }

    public final void applyIndicatorPadding() {
        if (hasIndicate) {
            // Example: a measured height of 60 px gives a pointer depth of 10 px. Before the first
            // measure the height is 0, so nothing extra is added.
            int indicatorHeight = (int) ((float) getMeasuredHeight() / 6);
            if (direction == 1) {
                setPadding(bubblePaddingLeft + indicatorHeight, bubblePaddingTop, bubblePaddingRight, bubblePaddingBottom);
            } else if (direction == 3) {
                setPadding(bubblePaddingLeft, bubblePaddingTop, bubblePaddingRight + indicatorHeight, bubblePaddingBottom);
            } else if (direction == 2) {
                setPadding(bubblePaddingLeft, bubblePaddingTop + indicatorHeight, bubblePaddingRight, bubblePaddingBottom);
            } else if (direction == 4) {
                setPadding(bubblePaddingLeft, bubblePaddingTop, bubblePaddingRight, bubblePaddingBottom + indicatorHeight);
            } else {
                // A direction outside 1 to 4 gets only the base padding.
                setPadding(bubblePaddingLeft, bubblePaddingTop, bubblePaddingRight, bubblePaddingBottom);
            }
        } else {
            setPadding(bubblePaddingLeft, bubblePaddingTop, bubblePaddingRight, bubblePaddingBottom);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (hasIndicate) {
            RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            // This is the same derivation as in applyIndicatorPadding, so the body edge and the
            // text padding line up.
            int indicatorHeight = (int) ((float) getMeasuredHeight() / 6);
            Path trianglePath = new Path();
            if (direction == 1) {
                // Left pointer: the body starts at the pointer depth, the tip sits at x 0 and half
                // height, and the base lies on the body edge from one third to two thirds of the
                // height. Example: height 60 gives tip (0,30) and base (10,20) to (10,40).
                rectF = new RectF(indicatorHeight, 0, getMeasuredWidth(), getMeasuredHeight());
                trianglePath.moveTo(0, (float) getMeasuredHeight() / 2);
                trianglePath.lineTo(indicatorHeight, (float) getMeasuredHeight() / 3);
                trianglePath.lineTo(indicatorHeight, (float) getMeasuredHeight() * 2 / 3);
            } else if (direction == 3) {
                rectF = new RectF(0, 0, getMeasuredWidth() - indicatorHeight, getMeasuredHeight());
                trianglePath.moveTo(getMeasuredWidth(), (float) getMeasuredHeight() / 2);
                trianglePath.lineTo(getMeasuredWidth() - indicatorHeight, (float) getMeasuredHeight() / 3);
                trianglePath.lineTo(getMeasuredWidth() - indicatorHeight, (float) getMeasuredHeight() * 2 / 3);
            } else if (direction == 2) {
                rectF = new RectF(0, indicatorHeight, getMeasuredWidth(), getMeasuredHeight());
                // Top pointer: the tip is at the top center, and the base is twice the depth wide,
                // lying on the body's top edge.
                trianglePath.moveTo((float) getMeasuredWidth() / 2, 0);
                trianglePath.lineTo((float) getMeasuredWidth() / 2 - indicatorHeight, indicatorHeight);
                trianglePath.lineTo((float) getMeasuredWidth() / 2 + indicatorHeight, indicatorHeight);
            } else if (direction == 4) {
                rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight() - indicatorHeight);
                trianglePath.moveTo((float) getMeasuredWidth() / 2, getMeasuredHeight());
                trianglePath.lineTo((float) getMeasuredWidth() / 2 - indicatorHeight, getMeasuredHeight() - indicatorHeight);
                trianglePath.lineTo((float) getMeasuredWidth() / 2 + indicatorHeight, getMeasuredHeight() - indicatorHeight);
            }
            // The corner radius is 10 px on both axes and is not scaled by density. For a
            // direction outside 1 to 4, the rectangle stays full size and the path has no points,
            // so only the rectangle shows.
            canvas.drawRoundRect(rectF, 10, 10, paint);
            trianglePath.close();
            canvas.drawPath(trianglePath, paint);
        } else {
            RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            canvas.drawRoundRect(rectF, 10, 10, paint);
        }
        // super.onDraw runs after the background and pointer, so the text is painted on top of
        // them.
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (hasIndicate) {
            if (direction == 1 || direction == 3) {
                width += (int) ((float) height / 6);
            } else if (direction == 2 || direction == 4) {
                height += (int) ((float) height / 6);
            }
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec));
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec));
        }
    }

    public void setDirection(int direction) {
        this.direction = direction;
        requestLayout();
        // The padding is applied right away using the current measured height, which is from
        // before the requested layout.
        applyIndicatorPadding();
    }

    public void setHasIndicate(boolean hasIndicate) {
        this.hasIndicate = hasIndicate;
        // Padding is not reapplied here, so a caller that wants the text shifted must call
        // applyIndicatorPadding afterwards.
        requestLayout();
    }
}
