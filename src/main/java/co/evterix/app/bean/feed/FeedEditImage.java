/*
 * Holds the editing state of one image in a feed post: the original path, the path of the edited
 * result, placed tags, an optional theme, stickers, a filter and a scale mode, plus whether
 * editing is allowed. Constructors that take only a source path start editedPath equal to
 * sourcePath, so an unedited image reports its original file as the result until setEditedPath
 * points it at new output. The tag and sticker lists start empty, but the full constructor and the
 * setters store the caller's lists by reference, so they may end up null or shared. DATA and ICONS
 * are parallel lookup tables for watermark choices.
 */
package co.evterix.app.bean.feed;

import co.evterix.app.base.R;

import java.util.ArrayList;
import java.util.List;

public class FeedEditImage {

    public String sourcePath;
    public String editedPath;

    /**
     * Starts as an empty list so callers of the short constructors can add tags without a null
     * check.
     */
    public List<FeedTag> tags = new ArrayList<>();

    public FeedTheme theme;

    public List<FeedSticker> stickers = new ArrayList<>();

    public int filter;

    public int scaleType;

    /**
     * Labels for the watermark choices; entry i pairs with ICONS[i], so both arrays must keep the
     * same length and order (15 entries each).
     */
    public final static String[] DATA = {"常规", "天气", "时间", "城市", "路线", "跑团", "专业", "跑者", "口号", "简约", "多样", "文字", "心情", "生活", "自然"};

    public final static int[] ICONS = {R.drawable.icon_watermark_normal, R.drawable.icon_watermark_weather, R.drawable.icon_watermark_time, R.drawable.icon_watermark_city,
                                       R.drawable.icon_watermark_route, R.drawable.icon_watermark_rungroup, R.drawable.icon_watermark_profession, R.drawable.icon_watermark_runner,
                                       R.drawable.icon_watermark_slogan, R.drawable.icon_watermark_simplicity, R.drawable.icon_watermark_diverse, R.drawable.icon_watermark_text,
                                       R.drawable.icon_watermark_mood, R.drawable.icon_watermark_life, R.drawable.icon_watermark_nature};

    public boolean canEdit;

    public FeedEditImage() {

    }

    public FeedEditImage(String sourcePath) {
        this.sourcePath = sourcePath;
        // Until an edit is saved, the result path is the source path itself.
        this.editedPath = sourcePath;
    }

    public FeedEditImage(String sourcePath, int scaleType, boolean canEdit) {
        this.sourcePath = sourcePath;
        this.editedPath = sourcePath;
        this.scaleType = scaleType;
        this.canEdit = canEdit;
    }

    /**
     * Stores every argument as given; the lists are kept by reference, so later changes to the
     * caller's lists show up here.
     */
    public FeedEditImage(String sourcePath, String editedPath, List<FeedTag> tags, FeedTheme theme, List<FeedSticker> stickers, int filter, int scaleType,
                         boolean canEdit) {
        this.sourcePath = sourcePath;
        this.editedPath = editedPath;
        this.tags = tags;
        this.theme = theme;
        this.stickers = stickers;
        this.filter = filter;
        this.scaleType = scaleType;
        this.canEdit = canEdit;
    }

    public FeedEditImage(String sourcePath, int scaleType, boolean canEdit, FeedTheme theme) {
        this.sourcePath = sourcePath;
        this.editedPath = sourcePath;
        this.scaleType = scaleType;
        this.canEdit = canEdit;
        this.theme = theme;
    }

    public String getEditedPath() {
        return editedPath;
    }

    public int getFilter() {
        return filter;
    }

    public int getScaleType() {
        return scaleType;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public List<FeedSticker> getStickers() {
        return stickers;
    }

    public List<FeedTag> getTags() {
        return tags;
    }

    public FeedTheme getTheme() {
        return theme;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setEditedPath(String editedPath) {
        this.editedPath = editedPath;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public void setStickers(List<FeedSticker> stickers) {
        this.stickers = stickers;
    }

    public void setTags(List<FeedTag> tags) {
        this.tags = tags;
    }

    public void setTheme(FeedTheme theme) {
        this.theme = theme;
    }
}
