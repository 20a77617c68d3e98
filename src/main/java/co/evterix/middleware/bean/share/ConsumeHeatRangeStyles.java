/*
 * Holds one calorie band, min to max, and the card styles allowed in it. inRange selects the band,
 * replaceBaseUrl prefixes relative image paths with BASE_URL, and getRandomStyle then picks one
 * style, or null when the list is empty.
 */
package co.evterix.middleware.bean.share;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 根据消耗卡路里范围返回消耗卡路里卡片的样式
 */
public class ConsumeHeatRangeStyles {

    public static final String BASE_URL = "http://cdn.sharepages.example/record/share/heat/";

    public int min;
    public int max;

    public List<ConsumeHeatStyle> styles = new ArrayList<>();

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    /**
     * 返回随机样式
     */
    public ConsumeHeatStyle getRandomStyle() {
        if (styles.size() > 0) {
            int randomIndex = new Random().nextInt(styles.size());
            return styles.get(Math.max(0, randomIndex));
        }
        return null;
    }

    public List<ConsumeHeatStyle> getStyles() {
        return styles;
    }

    /**
     * 判断卡路里范围
     */
    public boolean inRange(int value) {
        // Both bounds are inclusive, so with min 100 and max 200 the values 100 and 200 both
        // match.
        return min <= value && value <= max;
    }

    public void replaceBaseUrl() {
        if (styles == null) {
            return;
        }

        for (ConsumeHeatStyle style : styles) {
            style.setBaseUrl(BASE_URL);
        }
    }
}
