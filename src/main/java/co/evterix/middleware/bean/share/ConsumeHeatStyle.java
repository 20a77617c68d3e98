/*
 * Describes one calorie share card's look: background and logo image URLs, a caption and colour
 * strings, with getters that parse the colours to ints and fall back to white. getLocalStyle
 * chooses the style. With no network it returns getDefaultStyle. Otherwise it parses
 * food_card.json into band lists, keeps the last band containing the calorie count, prefixes that
 * band's relative URLs and picks a random style from it, using the default when nothing matches.
 */
package co.evterix.middleware.bean.share;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

import co.evterix.middleware.R;

import app.util.AppContextHolder;
import app.util.FileUtils;
import app.util.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 消耗卡路里的样式
 */
public class ConsumeHeatStyle {

    public String caption;
    /** 背景图 */
    public String imageUrl = "";
    /** logo */
    public String logoUrl = "";

    /** 强调文字颜色 */
    public String strongTextColor =  "#F7F7F7";
    /** 文本颜色 */
    public String textColor = "#B2F7F7F7";
    /** 背景色 */
    public String backgroundColor = "";

    @ColorInt
    private int getColor(String colorString, @ColorInt int defaultColor) {
        try {
            return Color.parseColor(colorString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultColor;
    }

    /**
     * 默认样式
     */
    public static ConsumeHeatStyle getDefaultStyle() {
        ConsumeHeatStyle style = new ConsumeHeatStyle();
        style.setImageUrl("res://drawable/" + R.mipmap.img_mid_run_share_consume_heat_no_bg);
        style.setLogoUrl("res://drawable/" + R.drawable.ico_mid_run_share_priradex_logo);
        style.setStrongTextColor("#FFFFFF");
        style.setTextColor("#B2FFFFFF");
        return style;
    }

    // 读取本地配置文件---------------------------------------------------------------------------------

    /**
     * 根据本地文件获取到消耗卡路里分享卡的样式
     * @param suggestKicalories 消耗的卡路里
     */
    public static ConsumeHeatStyle getLocalStyle(int suggestKicalories) {
        // Offline, the default style built from local resources is returned without reading the
        // configuration file.
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.get())) {
            return getDefaultStyle();
        }

        String jsonStr = FileUtils.resolveResource(AppContextHolder.get(), "food_card.json");
        Type type = new TypeToken<List<ConsumeHeatRangeStyles>>(){}.getType();
        List<ConsumeHeatRangeStyles> list = new Gson().fromJson(jsonStr, type);
        ConsumeHeatRangeStyles targetStyles = null;
        // The loop does not stop at the first match, so when bands overlap the last matching band
        // in the file wins, and replaceBaseUrl runs on every matching band.
        for (ConsumeHeatRangeStyles styles : list) {
            if (styles.inRange(suggestKicalories)) {
                styles.replaceBaseUrl();
                targetStyles = styles;
            }
        }
        // Both a missing band and a band with an empty style list end in the default style.
        ConsumeHeatStyle targetStyle = targetStyles == null ? null : targetStyles.getRandomStyle();
        return targetStyle == null ? getDefaultStyle() : targetStyle;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getBackgroundColorValue() {
        return getColor(backgroundColor, Color.WHITE);
    }

    public String getCaption() {
        return caption;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getStrongTextColor() {
        return strongTextColor;
    }

    public int getStrongTextColorValue() {
        return getColor(strongTextColor, Color.WHITE);
    }

    public String getTextColor() {
        return textColor;
    }

    public int getTextColorValue() {
        return getColor(textColor, Color.WHITE);
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * 为相对路径的图片资源补上域名前缀
     */
    public void setBaseUrl(String baseUrl) {
        // Only non-empty values that start with neither http nor res count as relative; for
        // example img/a.png becomes BASE_URL followed by img/a.png, while an http URL is kept as
        // it is.
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http") && !imageUrl.startsWith("res")) {
            imageUrl = baseUrl + imageUrl;
        }
        if (!TextUtils.isEmpty(logoUrl) && !logoUrl.startsWith("http") && !logoUrl.startsWith("res")) {
            logoUrl = baseUrl + logoUrl;
        }
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setStrongTextColor(String strongTextColor) {
        this.strongTextColor = strongTextColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
