/*
 * Draws a single line of text through a ticker controller that can animate from the old string to
 * a new one, and sizes itself from the text width and font metrics plus padding. Color, size and
 * style are read once from XML, with a text appearance applied before the view's own attributes;
 * later setters write into the shared paint. The paint is shared with the metrics object, so size
 * and typeface changes go through reset to refresh the metrics before the size check. The
 * controller's update and end callbacks both recheck the measured size and redraw, so animation
 * frames trigger a layout only when width or height changes.
 */
package co.evterix.middleware.widget.ticker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import co.evterix.middleware.R;

import app.ticker.TickerMetrics;
import app.ticker.TickerText;

public class NumberTextView extends View {

    /**
     * Delay in milliseconds between setting text with animation and the start of that animation;
     * 1000 unless changed through setDelayMillis.
     */
    public int delayMillis = 1000;

    /**
     * Content sizes from the last onMeasure, kept so requestLayoutIfSizeChanged can tell whether
     * new text or a new font needs a fresh layout pass.
     */
    public int measuredWidth;
    public int measuredHeight;

    public interface OnEndListener {

        void onEnd();
    }

    public interface OnUpdateListener {

        void update();
    }

    public TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Built on the same paint object, so after the paint's size or typeface changes its metrics
     * stay stale until updateMetrics runs in reset.
     */
    public final TickerMetrics ticker = new TickerMetrics(paint);

    public OnUpdateListener updateListener = new OnUpdateListener() {
        @Override
        public void update() {
            refreshLayout(NumberTextView.this);
            invalidate();
        }
    };

    public OnEndListener endListener = new OnEndListener() {
        @Override
        public void onEnd() {
            refreshLayout(NumberTextView.this);
            invalidate();
        }
    };

    // 当前显示的字符串
    public String text;

    // 用于处理动画效果
    public TickerText tickerController = new TickerText(ticker, updateListener, endListener);

    public int textColor;
    public float textSize;
    public int textStyle;


    public NumberTextView(Context context) {
        this(context, null);
    }

    public NumberTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources resources = context.getResources();

        TextAttributes textAttrs = new TextAttributes(resources);

        TypedArray arr = context.obtainStyledAttributes(
                attrs, R.styleable.NumberTextView, defStyleAttr, 0);

        int textAppearanceId = arr.getResourceId(
                R.styleable.NumberTextView_android_textAppearance, -1);
        // The text appearance is applied first and the view's own attributes second, so a value
        // set directly on the view wins over the appearance.
        if (textAppearanceId != -1) {
            TypedArray arrTextAppearance = context.obtainStyledAttributes(
                    textAppearanceId, R.styleable.NumberTextView);
            textAttrs.applyTypedArray(arrTextAppearance);
            arrTextAppearance.recycle();
        }

        textAttrs.applyTypedArray(arr);

        if (!TextUtils.isEmpty(textAttrs.text)) {
            tickerController.setText(this.text);
        }

        // Only a nonzero style rebuilds the typeface; setTypeface derives the bold or italic
        // variant of the paint's current typeface from the stored style.
        if (textAttrs.textStyle != 0) {
            this.textStyle = textAttrs.textStyle;
            setTypeface(paint.getTypeface());
        }

        setTextColor(textAttrs.textColor);
        setTextSize(textAttrs.textSize);

        // If the XML has no text, this is null like this.text, so setTextAndAnimate returns at its
        // equality check.
        setTextAndAnimate(textAttrs.text, false);

        arr.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted sizes are stored before resolveSize caps or forces them, so later size checks
        // compare against what the content needed, not what the parent granted.
        measuredWidth = computeWidth();
        measuredHeight = computeHeight();

        setMeasuredDimension(resolveSize(measuredWidth, widthMeasureSpec),
                resolveSize(measuredHeight, heightMeasureSpec));
    }

    public static void refreshLayout(NumberTextView view) {
        view.requestLayoutIfSizeChanged();
    }

    /**
     * Compares freshly computed sizes with those from the last onMeasure and requests a layout
     * only on a difference, so a text change of equal width costs just the callers' redraw.
     */
    public final void requestLayoutIfSizeChanged() {
        boolean hasWidthChanged = measuredWidth != computeWidth();
        boolean hasHeightChanged = measuredHeight != computeHeight();

        if (hasWidthChanged || hasHeightChanged) {
            requestLayout();
        }
    }

    public final int computeWidth() {
        return tickerController.getTextWidth() + getPaddingLeft() + getPaddingRight();
    }

    public final int computeHeight() {
        // The height is the line height minus the text offset, plus the view's own padding.
        return (int) ticker.getLineHeight() - ticker.getTextOffset()
                + getPaddingTop() + getPaddingBottom();
    }

    @Override
    public void draw(Canvas canvas) {
        // The ticker text is painted after the view's own drawing, so it lies over the background.
        super.draw(canvas);
        tickerController.draw(canvas, paint);
    }

    public static TickerText getTickerController(NumberTextView view) {
        return view.tickerController;
    }

    public void setTextAndAnimate(String text, boolean animate) {

        // TextUtils.equals treats two nulls as equal, so setting null twice, or the same string
        // again, does nothing, not even restarting an animation.
        if (TextUtils.equals(text, this.text)) {
            return;
        }

        tickerController.setText(text);
        this.text = text;

        setContentDescription(text);

        if (animate) {
            setVisibility(View.VISIBLE);

            // The view's handler is null while detached; a new Handler then binds to the calling
            // thread's looper, so the call must come from a thread that has one.
            Handler handler = getHandler();

            if (null == handler) {
                handler = new Handler();
            }

            // The controller already has the new text; only the start of the animation waits
            // delayMillis.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getTickerController(NumberTextView.this).animate(true);
                }
            }, delayMillis);

        } else {
            // Without animation the controller jumps to the new text at once, and the size check
            // and redraw happen here instead of in the callbacks.
            tickerController.animate(false);
            requestLayoutIfSizeChanged();
            invalidate();
        }
    }

    /**
     * 获取文本baseline
     */
    public float getBaseLineY() {
        return ticker.getTextOffset();
    }

    /**
     * 获取当前对应的text
     */
    public String getText() {
        return text;
    }

    /**
     * 获取textPaint 操作
     */
    public TextPaint getTextPaint() {
        return paint;
    }

    /**
     * 设置显示动画的间隔
     */
    public void setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    /**
     * 设置动画结束后调用的回调
     */
    public void setEndListener(OnEndListener endListener) {
        // The listener is also passed to the controller, taking the place of the default end
        // callback, which rechecked the size and redrew.
        this.endListener = endListener;
        this.tickerController.setEndListener(endListener);
    }

    /**
     * 设置text，并伴随动画
     */
    public void setText(String text) {
        setTextAndAnimate(text, true);
    }

    public void setTextColor(int textColor) {

        // Equal colors are skipped, so repeated calls cause no redraw; the field starts at 0, so a
        // first call with 0 is also skipped.
        if (this.textColor != textColor) {
            this.textColor = textColor;
            paint.setColor(this.textColor);
            invalidate();
        }
    }

    public void setTextSize(float textSize) {

        // The size is in pixels and goes straight to the paint; a change needs reset because line
        // height and text offset depend on it.
        if (this.textSize != textSize) {

            this.textSize = textSize;
            paint.setTextSize(this.textSize);
            reset();
        }
    }

    /**
     * 重置
     */
    public final void reset() {
        // Metrics must be refreshed before the size check, since computeHeight reads the line
        // height and text offset from them.
        ticker.updateMetrics();
        requestLayoutIfSizeChanged();
        invalidate();
    }

    public void setTypeface(Typeface tf) {

        // Only the three style constants change the typeface; any other value, including normal
        // (0), applies tf as given. For example, Typeface.BOLD turns tf into its bold variant via
        // Typeface.create.
        if (textStyle == Typeface.BOLD_ITALIC) {
            tf = Typeface.create(tf, Typeface.BOLD_ITALIC);

        } else if (textStyle == Typeface.BOLD) {
            tf = Typeface.create(tf, Typeface.BOLD);

        } else if (textStyle == Typeface.ITALIC) {
            tf = Typeface.create(tf, Typeface.ITALIC);
        }

        paint.setTypeface(tf);

        reset();
    }

    /**
     * Collects styling read from XML; defaults set in the constructor survive any attribute a
     * typed array lacks.
     */
    public class TextAttributes {

        public int gravity;

        public int textColor = Color.BLACK;
        public float textSize;
        public int textStyle;

        public String text;

        /**
         * At a scaled density of 3.0, the 12sp default becomes 36 pixels.
         */
        public TextAttributes(Resources res) {
            // 默认大小，已经转化为px
            this.textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 12, res.getDisplayMetrics());
            this.gravity = Gravity.LEFT | Gravity.START;
        }

        public void applyTypedArray(TypedArray arr) {
            this.gravity = arr.getInt(R.styleable.NumberTextView_android_gravity, this.gravity);
            // Unlike the other fields, text has no fallback, so each call replaces it, with null
            // when the array has no text attribute.
            this.text = arr.getString(R.styleable.NumberTextView_android_text);
            this.textColor = arr.getColor(R.styleable.NumberTextView_android_textColor, this.textColor);
            this.textSize = arr.getDimension(R.styleable.NumberTextView_android_textSize, this.textSize);
            this.textStyle = arr.getInt(R.styleable.NumberTextView_android_textStyle, this.textStyle);
        }
    }
}
