/*
 * Binds a BetTipsVH header row: the constructor finds the vertical line view and the tips text
 * view by id and stores them on the holder, and unbind nulls both and throws if the binding was
 * already released.
 */
package co.evterix.bet.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.bet.R;

public class BetPartinAdapter$BetTipsVH_ViewBinding implements Unbinder {
    public BetPartinAdapter.BetTipsVH holder;

    @UiThread
    public BetPartinAdapter$BetTipsVH_ViewBinding(BetPartinAdapter.BetTipsVH target, View source) {
        this.holder = target;
        // Bound as a plain View, since the holder only sets its background colour.
        target.view_line_vertical = Utils.findRequiredView(source, R.id.view_line_vertical, "field 'view_line_vertical'");
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BetPartinAdapter.BetTipsVH target = this.holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        target.view_line_vertical = null;
        target.tv_tips = null;
    }
}
