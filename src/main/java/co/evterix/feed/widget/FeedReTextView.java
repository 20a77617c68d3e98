/*
 * Text view that finds which ClickableSpan lies under a touch and highlights it while pressed. On
 * ACTION_DOWN, onTouchEvent stores the spans at the touched offset in clickSpan. The view's press
 * handling then calls setPressed, which paints an HLBackgroundColorSpan over the first hit span or
 * swaps the whole background to pressedColor, and performClick runs that span's onClick in place
 * of the normal click. setText keeps spannable pointing at the view's own text buffer, so spans
 * set on it apply to the displayed text. onLayout also cuts text past the last allowed line and
 * appends three dots.
 */
package co.evterix.feed.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class FeedReTextView extends AppCompatTextView {
    /**
     * Smallest visible end of the last allowed line at which onLayout truncates; with a lower end
     * the text is left as is.
     */
    public static final int MIN_ELLIPSIS_OFFSET = 3;
    public static boolean debug = false;
    /**
     * Spans under the latest ACTION_DOWN; null after release, and only index 0 is ever used.
     */
    public ClickableSpan[] clickSpan;
    @ColorInt
    public int pressedColor = 0;
    @ColorInt
    public int HlColor = 0;
    @ColorInt
    public int backgroundColor = 0;
    /**
     * The background the view had when the press began, put back on release.
     */
    public Drawable backgroundDrawable;
    /**
     * The view's own buffer when the last setText got a Spannable, else null; while null, span
     * lookup finds nothing and no highlight is added.
     */
    public Spannable spannable;

    public FeedReTextView(Context context) {
        super(context);
        init();
    }

    public FeedReTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedReTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Being clickable lets the view get the full press and release sequence and performClick even
     * without a click listener.
     */
    public final void init() {
        setClickable(true);
    }

    /**
     * Returns an empty string when nothing was hit or the text is empty, and also when the span's
     * bounds make subSequence throw, for example a span no longer in the text, whose start and end
     * read as -1.
     */
    public CharSequence getClickSpanText() {
        Spannable spanned = spannable;
        ClickableSpan span = getCurrentSpan();
        if (span == null || TextUtils.isEmpty(spanned)) {
            return "";
        } else
            try {
                return spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span));
            } catch (Exception e) {
                return "";
            }
    }

    @Nullable
    public ClickableSpan getCurrentSpan() {
        if (clickSpan != null && clickSpan.length > 0) {
            return clickSpan[0];
        }
        return null;
    }

    @NonNull
    public Spannable getSpannable() {
        return SpannableString.valueOf(getText());
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)) {
            Layout layout = getLayout();

            // Truncates only when the text fills maxLines and runs past the last allowed line.
            // Example: maxLines 2, visible end 40, length 55 becomes the first 40 characters plus
            // "...", 43 in all; spans in the kept part carry over, and setText refreshes
            // spannable.
            if (layout.getLineCount() >= getMaxLines()) {
                CharSequence text = getText();
                int lineVisibleEnd = layout.getLineVisibleEnd(getMaxLines() - 1);
                if (lineVisibleEnd >= MIN_ELLIPSIS_OFFSET) {
                    if (text.length() > lineVisibleEnd) {
                        CharSequence ellipsisStr = "...";
                        SpannableStringBuilder remain = new SpannableStringBuilder();
                        remain.append(text.subSequence(0, lineVisibleEnd)).append(ellipsisStr);
                        setText(remain);
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The spans are looked up only here, so a finger that slides onto another span still acts
        // on the one first touched.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            System.currentTimeMillis();
            clickSpan = findClickSpans(event);// 按下的时候就初始化spans，节省onClick中的计算
        }

        return super.onTouchEvent(event); //父类里面做了状态的变更
    }

    /**
     * Depends on clickSpan still holding the hit when the click runs, since setPressed(false)
     * clears it; with no hit the normal click listener runs.
     */
    @Override public boolean performClick() {
        if (clickSpan != null && clickSpan.length > 0) {
            clickSpan[0].onClick(this);
            return true;
        }

        return super.performClick();
    }

    /**
     * Saves the color in backgroundColor. setPressed calls super directly so this saved value is
     * not overwritten by the press colors.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        backgroundColor = color;
    }

    /**
     * On press over a span, only that span's range is highlighted with HlColor and the background
     * stays. On press elsewhere, the whole view uses pressedColor. On release, the hit is
     * forgotten, highlights are removed and the background from before the press is restored.
     */
    @Override public void setPressed(boolean pressed) {
        boolean done = false;
        boolean wasPressed = isPressed();
        // Saves the background only on the change from not pressed to pressed, so repeated
        // setPressed(true) calls never save a press color as the original.
        if (pressed && !wasPressed) {
            backgroundDrawable = getBackground();
        }
        super.setPressed(pressed);
        if (pressed) {
            if (clickSpan != null && clickSpan.length > 0) {
                Spannable output = spannable;
                Object what = clickSpan[0];
                int start = output.getSpanStart(what);
                int end = output.getSpanEnd(what);
                log("span (" + start + " - " + end + ")");
                // A new highlight is added on each pressed call; release removes all of them by
                // type.
                output.setSpan(new HLBackgroundColorSpan(HlColor), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // Puts back the background saved at press start, so a span press never shows
                // pressedColor over the whole view.
                super.setBackground(backgroundDrawable);
                done = true;
            } else {
                // Clears highlights left by an earlier span press before the whole view is
                // painted.
                removeSpansOfType(HLBackgroundColorSpan.class);
                // A new drawable, so that a color background kept above is not changed in place.
                super.setBackground(new ColorDrawable(pressedColor));
            }
        } else {
            // Forgets the hit, so performClick after release falls back to the normal click.
            clickSpan = null;
            removeSpansOfType(HLBackgroundColorSpan.class);
            // Restores only when a press was active, so an extra setPressed(false) does not apply
            // an old saved drawable.
            if (wasPressed) {
                super.setBackground(backgroundDrawable);
            }
        }
        String sss = "setPressed(" + pressed + ")    ";
        if (done) {
            sss += "clickSpan";
        }
        log(sss);
    }

    /**
     * A separate subclass lets removeSpansOfType remove only the press highlights and leave other
     * BackgroundColorSpans in the text.
     */
    public class HLBackgroundColorSpan extends BackgroundColorSpan {

        public HLBackgroundColorSpan(@ColorInt int color) {
            super(color);
        }
    }

    /**
     * This overwrites HlColor, so call setSpanPressedColor afterwards to get a different span
     * highlight.
     */
    public void setPressedColor(@ColorInt int pressedColor) {
        this.pressedColor = pressedColor;
        this.HlColor = pressedColor;
    }

    public void setSpanPressedColor(@ColorInt int HlColor) {
        this.HlColor = HlColor;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        boolean spanned = text instanceof Spannable;
        // Spanned input is forced into a SPANNABLE buffer, so getText returns a Spannable that
        // setPressed can add spans to; plain text leaves spannable null.
        super.setText(text, spanned ? TextView.BufferType.SPANNABLE : type);
        if (spanned) {
            spannable = (Spannable) getText();
        } else {
            spannable = null;
        }
    }

    /**
     * Moves the touch point into layout coordinates by taking off padding and adding scroll, then
     * finds the character offset on that line. Example: x 120, total left padding 20, scrollX 0
     * gives layout x 100. Returns an empty array, not null, when there is no spannable text.
     */
    public ClickableSpan[] findClickSpans(MotionEvent event) {
        if (spannable != null) {
            Spannable text = spannable;

            int x = (int) event.getX();
            int y = (int) event.getY();

            //取到在View范围内的X|Y
            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();
            x += getScrollX();
            y += getScrollY();

            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            return text.getSpans(off, off, ClickableSpan.class);
        }

        return new ClickableSpan[0];
    }

    /**
     * 根据标记类型移除所有标记
     *
     * @param type 标记类型
     * @param <T>  spans类型的泛型
     */
    public <T> void removeSpansOfType(Class<T> type) {
        if (spannable != null) {
            T[] spans;
            spans = spannable.getSpans(0, spannable.length(), type);
            for (Object span : spans) {
                spannable.removeSpan(span);
            }
        }
    }

    /**
     * Prints only while the static debug flag is set, which all instances share.
     */
    public final void log(CharSequence content) {
        if (debug) {
            System.out.println(content);
        }
    }
}
