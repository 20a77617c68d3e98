package co.evterix.shoe.bean;

import android.graphics.Color;

/**
 * The default colours of a shoe tag: dark text on a light chip that darkens while pressed, a grey
 * delete mark and no visible border.
 */
public class TagViewConstants {
    public static final int DEFAULT_TAG_TEXT_COLOR = Color.parseColor("#333333");
    public static final int DEFAULT_TAG_LAYOUT_COLOR = Color.parseColor("#F2F2F2");
    public static final int DEFAULT_TAG_LAYOUT_COLOR_PRESS = Color.parseColor("#DDDDDD");
    public static final int DEFAULT_TAG_DELETE_INDICATOR_COLOR = Color.parseColor("#999999");
    public static final int DEFAULT_TAG_LAYOUT_BORDER_COLOR = Color.TRANSPARENT;
}
