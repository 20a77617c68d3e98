/*
 * Binds and unbinds BetVH's views: the constructor fills all seven fields from source, and unbind
 * nulls them so the holder no longer keeps the layout.
 */
package co.evterix.other.ui.search.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.other.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class BetVH_ViewBinding implements Unbinder {
    public BetVH target;

    @UiThread
    public BetVH_ViewBinding(BetVH target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the id is missing from the layout or the
        // view is not of the stated class, so a layout change surfaces here rather than at first
        // use.
        target.ivClassCover = Utils.findRequiredViewAsType(source, R.id.iv_class_cover, "field 'ivClassCover'", SimpleDraweeView.class);
        target.tvClassStatus = Utils.findRequiredViewAsType(source, R.id.tv_class_status, "field 'tvClassStatus'", TextView.class);
        target.tvClassTitle = Utils.findRequiredViewAsType(source, R.id.tv_class_title, "field 'tvClassTitle'", TextView.class);
        target.tvClassInfo = Utils.findRequiredViewAsType(source, R.id.tv_class_info, "field 'tvClassInfo'", TextView.class);
        target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
        // view_line2 and layout_bet_class are typed as plain View, so a view of any class with
        // these ids binds.
        target.view_line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
        target.layout_bet_class = Utils.findRequiredView(source, R.id.layout_bet_class, "field 'layout_bet_class'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BetVH target = this.target;
        // Guards against a double unbind, because target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClassCover = null;
        target.tvClassStatus = null;
        target.tvClassTitle = null;
        target.tvClassInfo = null;
        target.tvPeople = null;
        target.view_line2 = null;
        target.layout_bet_class = null;
    }
}
