/*
 * A touch handler that passes touch-down to StickerView.onIconTouchDown and ignores move and up.
 */
package app.sticker;

import android.view.MotionEvent;

import co.evterix.app.widget.sticker.StickerView;

public class DefaultStickerListener implements StickerEventListener {
    @Override
    public void onTouchDown(StickerView view, MotionEvent event) {
        view.onIconTouchDown(event);
    }

    @Override
    public void onTouchMove(StickerView view, MotionEvent event) {

    }

    @Override
    public void onTouchUp(StickerView view, MotionEvent event) {

    }
}
