/*
 * Describes how a single tag is drawn: its text, text color and size, normal and pressed layout
 * colors, corner radius, border, and an optional delete indicator. Each public constructor passes
 * through the private init, and TagViewConstants or fixed numbers fill in whatever the constructor
 * doesn't take. The six constructors therefore differ only in id, text and layout color. Fields
 * stay public so a caller can change any style after construction.
 */
package co.evterix.shoe.bean;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * 标签bean
 */
public class Tag implements Serializable {

    public int id; // unique id of this tag
    public String text; // tag text
    public int tagTextColor; // text color
    public float tagTextSize; // text size
    public int layoutColor; // layout color of this tag
    public int layoutColorPress; // layout color of this tag when it has been pressed
    public boolean isDeletable; // if enable to delete this tag

    /**
     * The constructors fill these from the defaults even though they also set isDeletable to
     * false.
     */
    public int deleteIndicatorColor; // if has been set true, you should set the indicator color
    public float deleteIndicatorSize; // if has been set true, you should set the indicator size
    /**
     * Corner radius; every constructor sets 8.0F.
     */
    public float radius;
    public String deleteIcon; // the 'text' of delete indicator

    /**
     * Border width; every constructor sets it to 0.0F, though layoutBorderColor is still filled
     * from the defaults.
     */
    public float layoutBorderSize;
    public int layoutBorderColor;
    /**
     * Neither init nor any constructor sets this, so it stays null unless a caller assigns it.
     */
    public Drawable background;

    /**
     * init never touches this, so every constructor leaves it true.
     */
    public boolean tagCanClick = true;

    /**
     * @param deleteIcon the 'text' of delete indicator
     * @param layoutBorderSize 边框大小
     * @param layoutBorderColor 边框颜色
     */
    private void init(int id, String text, int tagTextColor, float tagTextSize, int layoutColor,
                     int layoutColorPress, boolean isDeletable, int deleteIndicatorColor, float deleteIndicatorSize,
                     float radius, String deleteIcon,float layoutBorderSize,int layoutBorderColor) {
        // Copies each argument into its field without checks; a null text or deleteIcon is stored
        // as is.
        this.id = id;
        this.text = text;
        this.tagTextColor = tagTextColor;
        this.tagTextSize = tagTextSize;
        this.layoutColor = layoutColor;
        this.layoutColorPress = layoutColorPress;
        this.isDeletable = isDeletable;
        this.deleteIndicatorColor = deleteIndicatorColor;
        this.deleteIndicatorSize = deleteIndicatorSize;
        this.radius = radius;
        this.deleteIcon = deleteIcon;
        this.layoutBorderSize = layoutBorderSize;
        this.layoutBorderColor = layoutBorderColor;
    }

    public Tag(String text) {
        // Defaults: id 0, text size 13.0F, not deletable, delete indicator size 13.0F, radius
        // 8.0F, border 0.0F, and colors from TagViewConstants. The other constructors repeat these
        // and replace only id and layout color.
        init(0, text, TagViewConstants.DEFAULT_TAG_TEXT_COLOR,
                13.0F, TagViewConstants.DEFAULT_TAG_LAYOUT_COLOR,
                TagViewConstants.DEFAULT_TAG_LAYOUT_COLOR_PRESS, false,
                TagViewConstants.DEFAULT_TAG_DELETE_INDICATOR_COLOR, 13.0F,
                8.0F, "\u00d7",
                0.0F,TagViewConstants.DEFAULT_TAG_LAYOUT_BORDER_COLOR);
    }

    public Tag(String text, int layoutColor) {
        init(0, text, TagViewConstants.DEFAULT_TAG_TEXT_COLOR,
                13.0F, layoutColor,
                TagViewConstants.DEFAULT_TAG_LAYOUT_COLOR_PRESS, false,
                TagViewConstants.DEFAULT_TAG_DELETE_INDICATOR_COLOR, 13.0F,
                8.0F, "\u00d7",
                0.0F,TagViewConstants.DEFAULT_TAG_LAYOUT_BORDER_COLOR);
    }

    /**
     * Color.parseColor turns a string such as "#FF0000" into an int color and throws
     * IllegalArgumentException when it can't parse it, so construction fails on a bad string.
     */
    public Tag(String text, String layoutColor) {
        init(0, text, TagViewConstants.DEFAULT_TAG_TEXT_COLOR,
                13.0F, Color.parseColor(layoutColor),
                TagViewConstants.DEFAULT_TAG_LAYOUT_COLOR_PRESS, false,
                TagViewConstants.DEFAULT_TAG_DELETE_INDICATOR_COLOR, 13.0F,
                8.0F, "\u00d7",
                0.0F,TagViewConstants.DEFAULT_TAG_LAYOUT_BORDER_COLOR);
    }

    /**
     * Constructors that take no id use 0, so all such tags share id 0.
     */
    public Tag(int id, String text) {
        init(id, text, TagViewConstants.DEFAULT_TAG_TEXT_COLOR,
                13.0F, TagViewConstants.DEFAULT_TAG_LAYOUT_COLOR,
                TagViewConstants.DEFAULT_TAG_LAYOUT_COLOR_PRESS, false,
                TagViewConstants.DEFAULT_TAG_DELETE_INDICATOR_COLOR, 13.0F,
                8.0F, "\u00d7",
                0.0F,TagViewConstants.DEFAULT_TAG_LAYOUT_BORDER_COLOR);
    }

    public Tag(int id, String text, int layoutColor) {
        init(id, text, TagViewConstants.DEFAULT_TAG_TEXT_COLOR,
                13.0F, layoutColor,
                TagViewConstants.DEFAULT_TAG_LAYOUT_COLOR_PRESS, false,
                TagViewConstants.DEFAULT_TAG_DELETE_INDICATOR_COLOR, 13.0F,
                8.0F, "\u00d7",
                0.0F,TagViewConstants.DEFAULT_TAG_LAYOUT_BORDER_COLOR);
    }

    /**
     * Parses the color the same way as the String-color constructor, but keeps the caller's id.
     */
    public Tag(int id, String text, String layoutColor) {
        init(id, text, TagViewConstants.DEFAULT_TAG_TEXT_COLOR,
                13.0F, Color.parseColor(layoutColor),
                TagViewConstants.DEFAULT_TAG_LAYOUT_COLOR_PRESS, false,
                TagViewConstants.DEFAULT_TAG_DELETE_INDICATOR_COLOR, 13.0F,
                8.0F, "\u00d7",
                0.0F,TagViewConstants.DEFAULT_TAG_LAYOUT_BORDER_COLOR);
    }



}
