/*
 * A sticker backed by a Drawable, sized by the drawable's intrinsic size and drawn through the
 * sticker's matrix.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class DrawableStickerIcon extends Sticker {
    public Drawable drawable;
    public Rect bounds;

    public DrawableStickerIcon(Drawable drawable) {
        this.drawable = drawable;
        // Bounds are fixed at construction. A drawable without an intrinsic size reports -1,
        // giving an empty Rect(0, 0, -1, -1).
        bounds = new Rect(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // save and restore keep the concatenated matrix from carrying over into later drawing on
        // the same canvas.
        canvas.save();
        canvas.concat(getMatrix());
        drawable.setBounds(bounds);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @NonNull
    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void release() {
        super.release();
        if (drawable != null) {
            // After release, draw, getWidth and getHeight must not be called, because they
            // dereference drawable.
            drawable = null;
        }
    }
}
