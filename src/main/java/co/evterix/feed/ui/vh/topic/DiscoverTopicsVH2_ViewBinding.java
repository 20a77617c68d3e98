/*
 * Binds the pager and dot group of DiscoverTopicsVH2 into its fields by view id and clears them on
 * unbind. Binding fails at construction if either id is missing from source or has the wrong type.
 * Both fields stay null until this constructor runs.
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

public class DiscoverTopicsVH2_ViewBinding implements Unbinder {
    public co.evterix.feed.ui.vh.topic.DiscoverTopicsVH2 target;

    @UiThread
    public DiscoverTopicsVH2_ViewBinding(co.evterix.feed.ui.vh.topic.DiscoverTopicsVH2 target, View source) {
        this.target = target;

        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radios, "field 'mRadioGroup'", RadioGroup.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        co.evterix.feed.ui.vh.topic.DiscoverTopicsVH2 target = this.target;
        // The cleared target reference marks a completed unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRadioGroup = null;
        target.viewPager = null;
    }
}
