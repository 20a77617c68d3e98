/*
 * Wires one badge-category tab row: the constructor looks up the tab's label, underline and dot
 * views in the inflated row and stores them in the holder. It then attaches a debounced click
 * listener to the row container that forwards to onTapClick, and unbind reverses all of it.
 */
package co.evterix.badge.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.badge.R;

public class BadgeActivityV2$TapVH_ViewBinding implements Unbinder {
    public BadgeActivityV2.TapVH target;

    public View tapLayoutView;

    @UiThread
    public BadgeActivityV2$TapVH_ViewBinding(final BadgeActivityV2.TapVH target, View source) {
        this.target = target;

        View view;
        target.tv_badge_type = Utils.findRequiredViewAsType(source, R.id.tv_badge_type, "field 'tv_badge_type'", TextView.class);
        target.view_badge_type_line = Utils.findRequiredView(source, R.id.view_badge_type_line, "field 'view_badge_type_line'");
        target.view_badge_type_dot = Utils.findRequiredView(source, R.id.view_badge_type_dot, "field 'view_badge_type_dot'");
        // The click target is kept in tapLayoutView so unbind can detach its listener later; the
        // holder itself has no field for it.
        view = Utils.findRequiredView(source, R.id.ll_badge_tap, "method 'onTapClick'");
        tapLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTapClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BadgeActivityV2.TapVH target = this.target;
        // A second unbind call fails here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_badge_type = null;
        target.view_badge_type_line = null;
        target.view_badge_type_dot = null;

        tapLayoutView.setOnClickListener(null);
        tapLayoutView = null;
    }
}
