/*
 * A DrawableStickerIcon with no added state or behaviour.
 */
package app.sticker;

import android.graphics.drawable.Drawable;

public class SimpleDrawableIcon extends DrawableStickerIcon {
    public SimpleDrawableIcon(Drawable drawable) {
        super(drawable);
    }
}
