/*
 * Draws a white circular spinner whose arc grows and shrinks as it rotates, then turns into an
 * animated check mark on success. onDraw advances the animation one step per frame and reschedules
 * itself every 5 ms while state is loading or success. In error state it draws one arc frame,
 * calls onFailed and schedules nothing more. Once the check mark is complete, onFinished is posted
 * after 300 ms. Callers drive it by assigning the public state field and registering a listener.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.util.ScreenUtils;

public class LoadingStatusBar extends View {

/*
STATE_NORMAL: 初始状态；
STATE_ERROR： 出错状态；
STATE_SUCCESS： 成功状态，会出现√图标；
STATE_DISAPPEAR: 消失状态，直接看不到UI了；
STATE_LOADING: 加载状态；
*/
    //绘制变量
    public int tick = 0;
    public Paint paint;
    public RectF arcRect;

    /**
     * Progress of the two check-mark strokes in pixels, advanced by onDraw only in success state.
     */
    public int offsetX = 0;
    public int offsetY = 0;
    public int endX = 0;
    public int endY = 0;

    public final static int STATE_NORMAL = -1;
    public final static int STATE_LOADING = 1;
    public final static int STATE_ERROR = 2;
    public final static int STATE_DISAPPEAR = 3;
    public final static int STATE_SUCCESS = 0;

    /**
     * Assigned directly by callers; assigning it does not invalidate, so a new state takes effect
     * on the next draw.
     */
    public int state = STATE_NORMAL;
    //绘制圆的间隙
    public int lastArcStart = -90;
    public int arcStart = -90;
    public int sweepAngle = 120;

    /**
     * Only the XML constructor exists, and it must create paint and arcRect before any onDraw.
     */
    public LoadingStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // STATE_DISAPPEAR: nothing is drawn and no further frame is scheduled, so the animation
        // stops here.
        if (state == STATE_DISAPPEAR) {
            return;
        }
        super.onDraw(canvas);
        this.tick += 5;

        // Geometry uses the width for both axes, so the circle is centred at (w/2, w/2); for width
        // 120 this gives centre 60, check-mark elbow x 20 (w/2 − w/3) and radius 55.
        int startLineX = (getWidth() / 2);
        int startLineY = (getWidth() / 2) - (getWidth() / 3);
        int radius = (getWidth() / 2) - 5;
        arcRect.set(startLineX - radius - 1, startLineX - radius - 1, startLineX + radius + 1, startLineX + radius + 1);
        // While the head has not moved, the sweep grows by 6 per frame (120 to 300 in 30 frames).
        // After that the head advances 6 per frame while the tail shrinks to a 20° minimum. When
        // the head is more than 300° past its last rest point (from −90 that is 216), the cycle
        // restarts with a 20° sweep.
        if (arcStart == lastArcStart) {
            sweepAngle += 6;
        }

        if (sweepAngle >= 300 || arcStart > lastArcStart) {
            arcStart += 6;
            if (sweepAngle > 20) {
                sweepAngle -= 6;
            }
        }

        if (arcStart > lastArcStart + 300) {
            lastArcStart = arcStart;
            sweepAngle = 20;
        }

        canvas.drawArc(arcRect, arcStart, sweepAngle, false, paint);
        // No redraw is scheduled here, so onFailed fires once for each draw made while in error
        // state.
        if (state == STATE_ERROR) {
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }

        if (state == STATE_SUCCESS) {

            // The short stroke runs from the circle's left edge at centre height, growing 1 px
            // right and 2 px down per frame until offsetX reaches radius/2.
            if (offsetX < radius / 2) {
                offsetX += 1;
                offsetY += 2;
            }
            canvas.drawLine(startLineX - radius - 1, startLineX, startLineY + offsetX, startLineX + offsetY, paint);

            // When the short stroke reaches radius/4, its tip becomes the start of the long
            // stroke. Bumping offsetX past that value keeps this branch from running again.
            if (offsetX == radius / 4) {
                endX = offsetX;
                endY = offsetY;
                offsetX += 1;
                offsetY += 1;
            }

            // The long stroke grows up and to the right, 2 px per axis per frame, until endX
            // passes the radius.
            if ((offsetX >= radius / 4) && endX <= radius) {
                endX += 2;
                endY -= 2;
            }

            canvas.drawLine(startLineY + offsetX - 1, startLineX + offsetY, startLineX + endX, startLineX + endY, paint);
            arcStart = 0;
            sweepAngle = 0;
            // Frames continue until the long stroke is done; after that no redraw is scheduled and
            // the finish callback is posted with a 300 ms delay.
            if (endX <= radius) {
                this.postInvalidateDelayed(5);
            } else {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFinished();
                        }
                    }
                }, 300);
            }
        }

        if (state == STATE_LOADING) {
            this.postInvalidateDelayed(5);
        }

    }

    public UploadRecordLoadingListener listener;//加载结束监听事件

    public interface UploadRecordLoadingListener {
        void onFailed();

        void onFinished();
    }


    public void setOnUploadRecordLoadingListener(UploadRecordLoadingListener listener) {
        this.listener = listener;
    }

    /**
     * The stroke is 1 dp wide, white and unfilled, so only the arc outline and the check lines
     * show.
     */
    public final void initPaint() {
        paint = new Paint();
        arcRect = new RectF();
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStrokeWidth(ScreenUtils.dp2px(1));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
    }

}
