/*
 * Adds no behaviour to LinearLayout: both constructors pass straight through, so the page's layout
 * comes entirely from its children and attributes.
 */
package co.evterix.app.widget.picture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 相册页的外层：上面是大图预览，下面是相册列表。
 */
public class AlbumNestedLinearLayout extends LinearLayout {

    public AlbumNestedLinearLayout(Context context) {
        super(context);
    }

    public AlbumNestedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
