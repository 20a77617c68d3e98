package co.evterix.app.widget.sticker;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The view hosting the stickers; their icons pass touches to it through app.sticker's
 * StickerEventListener.
 */
public class StickerView extends FrameLayout {
    /**
     * Where the last touch on an icon went down, in this view's coordinates.
     */
    public final PointF iconDownPoint = new PointF();

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A touch went down on an icon: the gesture it starts is measured from this point.
     */
    public void onIconTouchDown(MotionEvent event) {
        iconDownPoint.set(event.getX(), event.getY());
    }
}
