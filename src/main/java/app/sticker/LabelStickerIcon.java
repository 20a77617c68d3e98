/*
 * A drawable sticker icon that also carries a label, label color, label style and hint. They are
 * set once in the constructor and only read back, and none of them affects drawing here.
 */
package app.sticker;

import android.graphics.drawable.Drawable;

public class LabelStickerIcon extends DrawableStickerIcon {
    public String label;
    public int labelColor;
    public int labelStyle;
    public String hint;

    public LabelStickerIcon(Drawable drawable, String label, int labelColor, int labelStyle, String hint) {
        super(drawable);
        this.label = label;
        this.labelColor = labelColor;
        this.labelStyle = labelStyle;
        this.hint = hint;
    }

    public String getLabel() {
        return label;
    }

    public int getLabelStyle() {
        return labelStyle;
    }

    public String getHint() {
        return hint;
    }

    public int getLabelColor() {
        return labelColor;
    }
}
