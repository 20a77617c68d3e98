/*
 * Share panel that takes a theme background and extra vertical padding when it is created.
 */
package co.evterix.middleware.widget.share;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import co.evterix.app.widget.BasicShareView;
import co.evterix.middleware.R;

import app.util.ScreenUtils;

public class BottomShareView extends BasicShareView {
    public BottomShareView(Context context) {
        this(context, null);
    }

    public BottomShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A background already set, for example from XML attributes, is kept. Otherwise
        // BackgroundPrimary is resolved through the theme and its resourceId is used as a color
        // resource, so the attribute must point to one.
        if (getBackground() == null) {
            Resources.Theme theme = context.getTheme();
            TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(R.attr.BackgroundPrimary, typedValue, true);
            setBackgroundColor(ContextCompat.getColor(context, typedValue.resourceId));
        }
        // 16 dp is added to the existing top and bottom padding rather than replacing it, so
        // padding set in XML is kept.
        setPadding(getPaddingLeft(), dpToPx(16) + getPaddingTop(),
                getPaddingRight(), dpToPx(16) + getPaddingBottom());
    }

    public final int dpToPx(float dp) {
        return ScreenUtils.dp2px(dp);
    }
}
