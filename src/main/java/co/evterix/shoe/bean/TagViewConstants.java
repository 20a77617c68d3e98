package co.evterix.shoe.bean;

import android.graphics.Color;

/**
 * The default tag colours: white text on a gray tag that turns darker when pressed, white delete
 * indicator and border.
 */
public class TagViewConstants {

    public static final int DEFAULT_TAG_TEXT_COLOR = Color.parseColor("#ffffff");
    public static final int DEFAULT_TAG_LAYOUT_COLOR = Color.parseColor("#4A4A4A");
    public static final int DEFAULT_TAG_LAYOUT_COLOR_PRESS = Color.parseColor("#232425");
    public static final int DEFAULT_TAG_DELETE_INDICATOR_COLOR = Color.parseColor("#ffffff");
    public static final int DEFAULT_TAG_LAYOUT_BORDER_COLOR = Color.parseColor("#ffffff");
}
