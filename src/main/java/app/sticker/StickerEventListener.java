/*
 * Callbacks for the down, move and up phases of a touch on a sticker. Each receives the
 * StickerView and the raw MotionEvent.
 */
package app.sticker;

import android.view.MotionEvent;

import co.evterix.app.widget.sticker.StickerView;

/**
 * To hold the event of Sticker.
 */
public interface StickerEventListener {
    void onTouchDown(StickerView stickerView, MotionEvent event);

    void onTouchMove(StickerView stickerView, MotionEvent event);

    void onTouchUp(StickerView stickerView, MotionEvent event);

}
