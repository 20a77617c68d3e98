/*
 * Lays out a string as a row of TickerDigit instances, one per character, and drives their roll
 * animations. setText resizes the row at its front and retargets every digit. animate either snaps
 * all digits to their targets or starts them one after another from the rightmost, each delayed by
 * the summed durations of the digits to its right. draw paints each digit and shifts the canvas
 * right by that character's width.
 */
package app.ticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import co.evterix.middleware.widget.ticker.NumberTextView;

import java.util.ArrayList;
import java.util.List;

public class TickerText {

    public List<TickerDigit> digits = new ArrayList<>();
    public TickerMetrics metrics;
    public NumberTextView.OnUpdateListener listener;
    public NumberTextView.OnEndListener endListener;
    public long totalDelay;

    public TickerText(TickerMetrics metrics, NumberTextView.OnUpdateListener l, NumberTextView.OnEndListener d) {
        this.endListener = d;
        this.metrics = metrics;
        this.listener = l;
    }

    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            digits.clear();
            return;
        }

        char[] chars = text.toCharArray();
        // Digits are added and removed only at index 0, so the rightmost digits keep their state
        // and roll like an odometer. For example, going from 99 to 100 adds one new leading digit.
        if (chars.length > digits.size()) {
            while (digits.size() < chars.length) {
                TickerDigit digit = new TickerDigit(metrics, listener);
                // A new digit starts settled on '0' with its frame already computed, so it rolls
                // up from 0.
                digit.updateFrame(1);

                digits.add(0, digit);
            }
        } else if (chars.length < digits.size()){
            while (digits.size() > chars.length) {
                List<TickerDigit> temp = digits;
                temp.remove(0);
            }

        }

        for (int i = 0; i < digits.size(); ++i) {
            TickerDigit e = digits.get(i);
            e.setTargetChar(chars[i]);
        }
    }

    public void setEndListener(NumberTextView.OnEndListener e) {
        endListener = e;
    }

    public void animate(boolean animate) {
        if (!animate) {
            for (int i = 0; i < digits.size(); i++) {
                digits.get(i).updateFrame(1);
            }
        } else {
            totalDelay = 0;
            // Example: with durations 300, 0 and 450 from left to right, the rightmost digit
            // starts at 0 ms, the middle at 450 ms and the leftmost at 450 ms.
            for (int i = digits.size() - 1; i >= 0; --i) {
                TickerDigit digit = digits.get(i);
                // Only the leftmost digit, which starts last, carries the end listener; clearing
                // it on the others stops a reused digit from firing an old listener.
                if (i == 0) {
                    digit.setEndListener(endListener);
                } else {
                    digit.setEndListener(null);
                }
                digit.startAnimation(totalDelay);
                // 后面可乘以一个coefficient 用来加速和减速动画
                totalDelay += (digit.getDuration());
            }



        }
    }

    public int getTextWidth() {
        int width = 0;
        for (int i = 0; i < digits.size(); i++) {
            TickerDigit digit = digits.get(i);
            width += metrics.measureChar(digit.getTargetChar());
        }
        return width;
    }

    public void draw(Canvas c, Paint p) {
        int size = digits.size();
        for (int i = 0; i < size; ++i) {
            TickerDigit td = digits.get(i);
            td.draw(c, p);
            // The translations add up on the canvas and are not undone here.
            c.translate(metrics.measureChar(td.getTargetChar()), 0);

        }
    }
}
