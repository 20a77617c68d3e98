// Stand-in for the zbar scanner library's scan frame: a plain view drawing the frame and a scan line
// that moves across it in line_speed milliseconds while scanning.
package cn.bertsir.zbar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Draws a centred white square two thirds of the shorter side and, while scanning, a green line
 * sweeping down it once per lineSpeed milliseconds, redrawn every 16 ms.
 */
public class ScanView extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineSpeed = 3000;
    private boolean scanning;
    private long startedAt;

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setLineSpeed(int speed) {
        lineSpeed = Math.max(1, speed);
    }

    public void startScan() {
        scanning = true;
        startedAt = SystemClock.uptimeMillis();
        invalidate();
    }

    public void onResume() {
        startScan();
    }

    public void onPause() {
        scanning = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth(), getHeight()) * 2 / 3;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.WHITE);
        canvas.drawRect(left, top, left + size, top + size, paint);
        if (scanning) {
            float f = ((SystemClock.uptimeMillis() - startedAt) % lineSpeed) / (float) lineSpeed;
            paint.setColor(Color.GREEN);
            canvas.drawLine(left, top + size * f, left + size, top + size * f, paint);
            postInvalidateDelayed(16);
        }
    }
}
