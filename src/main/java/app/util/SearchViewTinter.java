/*
 * Tints the close button, search hint icon and search button of an androidx SearchView by reading
 * its private fields through reflection. The three field-based methods swallow every exception, so
 * a missing or renamed field leaves the view unchanged rather than crashing.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.SearchView;
import androidx.core.graphics.drawable.DrawableCompat;

import java.lang.reflect.Field;

/**
 * 使用反射改变 SearchView 图标的颜色
 */
public class SearchViewTinter {
    public static void tintCloseButton(SearchView searchView, @ColorInt int color) {
        try {
            // The field name must match the private field in SearchView, or NoSuchFieldException
            // is thrown and silently caught.
            Field field = SearchView.class.getDeclaredField("mCloseButton");
            field.setAccessible(true);
            ImageView closeButton = (ImageView) field.get(searchView);

            tintImage(closeButton, color);
        } catch (Exception ignored) {
        }
    }

    public static void tintSearchHintIcon(SearchView searchView, @ColorInt int color) {
        try {
            Field searchHintIcon = SearchView.class.getDeclaredField("mSearchHintIcon");
            searchHintIcon.setAccessible(true);
            Drawable mSearchHintIcon = (Drawable) searchHintIcon.get(searchView);
            DrawableCompat.setTint(mSearchHintIcon, color);
            // Writes the same tinted drawable back into the field after tinting it in place.
            searchHintIcon.set(searchView, mSearchHintIcon);
        } catch (Exception ignored) {
        }
    }

    public static void tintSearchButton(SearchView searchView, int color) {
        try {
            Field searchButtonField = SearchView.class.getDeclaredField("mSearchButton");
            searchButtonField.setAccessible(true);
            ImageView searchButton = (ImageView) searchButtonField.get(searchView);
            tintImage(searchButton, color);
        } catch (Exception e) {
        }
    }

    /**
     * Tints the current drawable and sets it again so the ImageView shows the change. Unlike the
     * three methods above, this one catches nothing, so its exceptions reach the caller.
     */
    public static void tintImage(ImageView image, int color) {
        Drawable drawable = image.getDrawable();
        DrawableCompat.setTint(drawable, color);
        image.setImageDrawable(drawable);
    }
}
