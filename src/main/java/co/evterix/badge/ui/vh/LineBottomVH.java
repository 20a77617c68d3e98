/*
 * Divider row under a badge group. It only inflates its layout and has no bound views or data.
 */
package co.evterix.badge.ui.vh;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.evterix.badge.R;

/**
 * 徽章下面分割线
 */
public class LineBottomVH extends BadgeBaseVH {

    public LineBottomVH(LayoutInflater inflater, ViewGroup container) {
        super(inflater.inflate(R.layout.item_badge_line_bottom, container, false));
    }
}
