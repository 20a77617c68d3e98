package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

/**
 * Screenshot Utils
 */
public class ScreenshotUtils {
    /**
     * Capture the full content of a ScrollView
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        return captureFullHeightGroup(scrollView);
    }

    /**
     * Capture the full content of a NestedScrollView
     */
    public static Bitmap captureNestedScrollView(NestedScrollView nestedScrollView) {
        return captureFullHeightGroup(nestedScrollView);
    }

    /**
     * Capture a view group's full height
     */
    public static Bitmap captureViewGroup(ViewGroup viewGroup) {
        return captureFullHeightGroup(viewGroup);
    }

    /**
     * The height is the sum of the children, so this fits scroll containers that have a single
     * tall child. It returns null when no child has been laid out yet.
     */
    public static Bitmap captureFullHeightGroup(ViewGroup viewGroup) {
        viewGroup.setDrawingCacheEnabled(true);
        viewGroup.buildDrawingCache();

        int totalHeight = 0;

        //Sum up the heights of all children
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            totalHeight += viewGroup.getChildAt(i).getHeight();
        }

        if (totalHeight <= 0) {
            return null;
        }

        // ARGB_4444 halves the memory compared with ARGB_8888 but reduces colour depth. The height
        // is never smaller than the visible group.
        Bitmap bitmap = Bitmap.createBitmap(viewGroup.getWidth(),
                Math.max(viewGroup.getHeight(), totalHeight),
                Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bitmap);
        viewGroup.draw(canvas);

        return bitmap;
    }

    /**
     * Capture a view in its current size, drawn over its background or white if it has none
     */
    public static Bitmap captureView(View bitmapView) {
        // Throws if the view has not been laid out, because the width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(bitmapView.getWidth(), bitmapView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = bitmapView.getBackground();
        // The background is drawn first so transparent areas are not left blank.
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        bitmapView.draw(canvas);

        return bitmap;
    }
}
