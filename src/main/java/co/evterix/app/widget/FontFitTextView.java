/*
 * Shrinks the text size so the current text fits on one line within the view's width minus its
 * horizontal padding, capped at 12dp. Refitting runs on measure, whenever the width changes and on
 * each text change. Each pass copies the view's own paint into a scratch Paint, binary-searches a
 * pixel size between 2 and 100, and applies the result with setTextSize in pixels.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.ScreenUtils;

/**
 * 根据控件宽度自动调整字号的TextView
 */
public class FontFitTextView extends AppCompatTextView {
    /**
     * Scratch paint used only for measuring, so trial sizes never change the paint the view draws
     * with.
     */
    public Paint paint;

    public FontFitTextView(Context context) {
        super(context);
        initPaint();
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.set(getPaint());
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The width comes straight from the spec size and the height from super's measurement, so
        // the view claims the full offered width in every measure mode.
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int height = this.getMeasuredHeight();
        fitText(getText().toString(), parentWidth);
        this.setMeasuredDimension(parentWidth, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            fitText(getText().toString(), w);
        }
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        fitText(text.toString(), this.getWidth());
    }

    public final void fitText(final String text, final int viewWidth) {
        // A width of 0 or less skips fitting; for example, onTextChanged can fire before layout,
        // when getWidth() is still 0.
        if (viewWidth <= 0) {
            return;
        }
        int targetWidth = viewWidth - getPaddingLeft() - getPaddingRight();

        float hi = 100;
        float low = 2;
        final float threshold = 0.5f; // How close we have to be

        paint.set(this.getPaint());

        // The range starts at 98 and halves each pass, so it takes 8 passes (98/256 ≈ 0.38) to
        // fall under 0.5. A width equal to the target counts as too big, so low only moves to
        // sizes that fit. If even 2px does not fit, low stays 2.
        while ((hi - low) > threshold) {
            float size = (hi + low) / 2;
            paint.setTextSize(size);
            if (paint.measureText(text) >= targetWidth) {
                hi = size; // too big
            } else {
                low = size; // too small
            }
        }

        // Use low. Now low is smaller, so it at least fits for sure
        // 字号不超过12dp
        low = Math.min(low, ScreenUtils.dp2px(getContext(), 12));
        // The unit is pixels because the search measured in pixels; the default sp unit would
        // rescale the value.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
    }
}
