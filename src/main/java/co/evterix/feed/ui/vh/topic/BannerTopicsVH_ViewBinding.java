/*
 * Binds the carousel row's ViewPager and dot RadioGroup into BannerTopicsVH's fields. No click
 * handlers are involved. unbind nulls both fields and drops the target, and the holder must not
 * touch them afterwards.
 */
package co.evterix.feed.ui.vh.topic;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class BannerTopicsVH_ViewBinding implements Unbinder {
    public co.evterix.feed.ui.vh.topic.BannerTopicsVH target;

    @UiThread
    public BannerTopicsVH_ViewBinding(co.evterix.feed.ui.vh.topic.BannerTopicsVH target, View source) {
        this.target = target;

        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radios, "field 'mRadioGroup'", RadioGroup.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        co.evterix.feed.ui.vh.topic.BannerTopicsVH target = this.target;
        // A null target marks bindings already cleared, so unbinding twice fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRadioGroup = null;
        target.viewPager = null;
    }
}
