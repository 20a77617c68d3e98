/*
 * Animates one character of a rolling-number display by rolling vertically through the digits 0–9
 * from currentChar to targetChar. setTargetChar fixes the from and to indices, the direction and
 * the duration. startAnimation then runs a ValueAnimator, and each frame calls updateFrame to
 * recompute currentIndex and drawY before notifying the update listener so the owner redraws. draw
 * paints the digit at currentIndex together with its neighbours one line above and below, and the
 * end listener fires once the roll finishes.
 */
package app.ticker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import co.evterix.middleware.widget.ticker.NumberTextView;

public class TickerDigit {

    /**
     * A digit's position in this array equals its numeric value; indexOfDigit and the rolling
     * arithmetic rely on that order.
     */
    public static final char[] DIGITS = new char[]{'0','1','2','3','4','5','6','7', '8', '9'};

    /**
     * 分离的valueAnimator动画
     */
    public ValueAnimator animator;

    // 动画方向 +1: 向上 -1: 向下
    public int direction;
    /**
     * An extra vertical shift that fades out linearly as the animation fraction grows; a frame at
     * fraction 1 resets it to 0.
     */
    public float offset;
    public char currentChar = '0';
    public char targetChar;
    public float textHeight;
    // 当前控件的绘制，均是以currentIndex为基准， 向上或向下进行绘制
    // 绘制区域的上，下边界均需要启用这个位置
    public int currentIndex;
    public int toIndex;
    // 绘制区域的y位置
    public float drawY;
    public int fromIndex;
    public long duration;

    public TickerMetrics metrics;
    public NumberTextView.OnUpdateListener startListener;
    public NumberTextView.OnEndListener endListener;

    public TickerDigit(TickerMetrics metrics, NumberTextView.OnUpdateListener l) {
        // One animator is reused for every roll; startAnimation cancels and restarts it rather
        // than creating a new one.
        this.animator = ValueAnimator.ofFloat(1f);
        this.metrics = metrics;
        this.startListener = l;
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                updateFrame(animator.getAnimatedFraction());
                startListener.update();
            }
        });

        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after cancel(), so even a cancelled roll is
                // forced onto its final frame and its target character.
                updateFrame(1f);
                startListener.update();
                if (endListener != null) {
                    endListener.onEnd();
                }
            }
        });
    }

    public final void updateDirection() {
        fromIndex = indexOfDigit(currentChar);
        toIndex = indexOfDigit(targetChar);

        // Equal indices give direction +1 with zero distance, so nothing rolls. A non-digit maps
        // to -1: rolling from '5' to a letter gives fromIndex 5, toIndex -1 and direction -1.
        if (fromIndex > toIndex) {
            direction = -1;
        } else {
            direction = 1;
        }
    }

    public char getTargetChar() {
        return targetChar;
    }

    public void setEndListener(NumberTextView.OnEndListener endListener) {
        this.endListener = endListener;
    }

    /**
     * Call this before startAnimation. It reads fromIndex from currentChar, so the roll starts
     * from whatever was last settled or drawn.
     */
    public void setTargetChar(char targetChar) {
        this.targetChar = targetChar;
        updateDirection();
        computeDuration();
    }

    /**
     * 延迟启动动画
     * @param delay 延迟时间
     */
    public void startAnimation(long delay) {
        // Cancelling a running roll fires the end handling first, which completes the frame at the
        // current targetChar and calls any end listener before the restart.
        if (this.animator.isRunning()) {
            this.animator.cancel();
        }
        this.animator.setStartDelay(delay);
        this.animator.setDuration(duration);
        this.animator.start();
    }

    public long getDuration() {
        return duration;
    }

    public void computeDuration() {
        // Each digit step takes 150 ms: rolling 2 to 7 gives 5 * 150 = 750 ms, and equal digits
        // give 0.
        duration = Math.abs(toIndex - fromIndex) * 150;
    }

    /**
     * 更新偏移
     * @param fraction value animator 的执行值
     */
    public void updateFrame(float fraction) {
        // At the final frame the digit settles on its target, so the next setTargetChar rolls from
        // here.
        if (fraction == 1f) {
            this.currentChar = targetChar;
            this.offset = 0f;
        }

        float lineHeight = metrics.getLineHeight(); // 单个字的lineHeight
        float v = Math.abs(toIndex - fromIndex) * lineHeight * fraction;
        int rollingLen = (int) (v / lineHeight); // 当前滚动过得字的条数
        // Example: from 2 to 7 with lineHeight 40 and fraction 0.5, v = 5*40*0.5 = 100 and
        // rollingLen = 2. drawY is then 0.5*40 = 20, plus half the offset, plus the baseline minus
        // the text offset.
        drawY = Math.abs(v/lineHeight - rollingLen) * lineHeight + offset * (1 - fraction) +
                (metrics.getBaseline() - metrics.getTextOffset());
        // Counts the whole lines passed in the roll direction. At fraction 1, rollingLen equals
        // the distance, so currentIndex equals toIndex and the fractional part of drawY is 0.
        currentIndex = fromIndex + rollingLen * direction;
        this.textHeight = lineHeight;
    }

    public void draw(Canvas canvas, Paint p) {
        // While the centre digit draws, currentChar follows it, so retargeting mid-roll starts
        // from the visible digit. Index -1 leaves currentChar unchanged.
        if (drawDigit(canvas, p, currentIndex, drawY)) {
            if (currentIndex >= 0) {
                currentChar = DIGITS[currentIndex];
            }
        }
        // The next digit in the roll direction is drawn one line above and the previous one one
        // line below; drawDigit skips any index that falls outside 0–9.
        drawDigit(canvas, p, currentIndex + direction, drawY - textHeight);
        drawDigit(canvas, p, currentIndex - direction, drawY + textHeight);
    }

    /**
     * 绘制数字
     * @param c 画布
     * @param p paint
     * @param index digit 数字
     * @param y y轴偏移
     * @return 是否是正常绘制
     */
    public final boolean drawDigit(Canvas c, Paint p, int index, float y) {
        // indexOfDigit returns -1 for a non-digit, so such a target character is drawn as it is in
        // the centre slot.
        if (index == -1) {
            c.drawText(String.valueOf(targetChar), 0, y, p);
            return true;
        }
        if (index < 0 || index >= DIGITS.length) {
            return false;
        }
        c.drawText(DIGITS, index, 1, 0, y, p);
        return true;
    }

    public final int indexOfDigit(char c) {
        for (int i = 0; i < DIGITS.length; ++i) {
            if (c == DIGITS[i]) {
                return i;
            }
        }
        return -1;
    }
}
