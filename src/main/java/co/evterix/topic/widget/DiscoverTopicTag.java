/*
 * Describes one topic tag's text and look as a Serializable value. Every constructor goes through
 * init with the same defaults: text size 13, radius 8, a "×" delete icon of size 13, no border,
 * and not deletable. The constructors differ only in id (0 unless given) and background color,
 * which is taken as TagColors.grayText, an int or a color string. DiscoverTopicsMultiTagLayout
 * reads these fields to build each tag's view and background.
 */
package co.evterix.topic.widget;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import widget.tag.TagColors;

import java.io.Serializable;

public class DiscoverTopicTag implements Serializable {
    public int id;
    public String text;
    /**
     * When true, the generated background also gets a pressed-state drawable in layoutColorPress.
     */
    public boolean tagCanClick;

    public int tagTextColor;

    public int layoutColor;// 背景颜色
    /**
     * This color is used only when tagCanClick is true, and its drawable gets no border.
     */
    public int layoutColorPress;// 按压时的颜色
    public float tagTextSize;

    /**
     * Given in dp and drawn as a stroke only when above 0; every constructor passes 0.
     */
    public float layoutBorderSize;
    public int layoutBorderColor;

    /**
     * Passed to setCornerRadius as is, so it is in pixels rather than dp.
     */
    public float radius;

    // icon
    public String deleteIcon;
    /**
     * These set the delete view's text color and sp size, and deleteIcon is the text it shows and
     * measures.
     */
    public int deleteIndicatorColor;
    public float deleteIndicatorSize;
    /**
     * All constructors set this to false. When true, the delete view is shown and the measured tag
     * width grows.
     */
    public boolean isDeletable;

    /**
     * A non-null drawable is used as is in place of the generated one.
     */
    public Drawable background;
    public boolean isNew;

    {
        // Runs before each constructor body, so every tag starts out clickable.
        tagCanClick = true;
    }

    private void init(int id, String text, int tagTextColor, float tagTextSize,
                      int layoutColor, int layoutColorPress, boolean isDeletable,
                      int deleteIndicatorColor, float deleteIndicatorSize, float radius,
                      String deleteIcon, float layoutBorderSize, int layoutBorderColor) {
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

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public DiscoverTopicTag(String text) {
        init(0, text, TagColors.whiteText, 13,
                TagColors.grayText, TagColors.darkText, false, TagColors.whiteBackground,
                13, 8, "×", 0, TagColors.whiteIcon);
    }
    public DiscoverTopicTag(String text, int layoutColor) {
        init(0, text, TagColors.whiteText, 13,
                layoutColor, TagColors.darkText, false, TagColors.whiteBackground,
                13, 8, "×", 0, TagColors.whiteIcon);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public DiscoverTopicTag(String text, String layoutColor) {
        init(0, text, TagColors.whiteText, 13,
                Color.parseColor(layoutColor), TagColors.darkText, false, TagColors.whiteBackground,
                13, 8, "×", 0, TagColors.whiteIcon);
    }

    public DiscoverTopicTag(int id, String text) {
        init(id, text, TagColors.whiteText, 13,
                TagColors.grayText, TagColors.darkText, false, TagColors.whiteBackground,
                13, 8, "×", 0, TagColors.whiteIcon);
    }

    public DiscoverTopicTag(int id, String text, int layoutColor) {
        init(id, text, TagColors.whiteText, 13,
                layoutColor, TagColors.darkText, false, TagColors.whiteBackground,
                13, 8, "×", 0, TagColors.whiteIcon);
    }

    public DiscoverTopicTag(int id, String text, String layoutColor) {
        init(id, text, TagColors.whiteText, 13,
                Color.parseColor(layoutColor), TagColors.darkText, false, TagColors.whiteBackground,
                13, 8, "×", 0, TagColors.whiteIcon);
    }
}
