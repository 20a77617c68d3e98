/*
 * Binds the fragment's five view fields to views found by id in its inflated layout, and clears
 * them again on unbind.
 */
package co.evterix.other.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.widget.swipeback.LoopViewPager;
import co.evterix.other.R;
import co.evterix.app.widget.SelectScrollView;

public class PriradexTalkFragmentV2_ViewBinding implements Unbinder {

    public PriradexTalkFragmentV2 target;

    @UiThread
    public PriradexTalkFragmentV2_ViewBinding(PriradexTalkFragmentV2 target, View source) {
        this.target = target;
        // Each lookup throws IllegalStateException if the view is absent or of another type,
        // naming the field in the message.
        target.layout_ssv = Utils.findRequiredViewAsType(source, R.id.layout_ssv, "field 'layout_ssv'", RelativeLayout.class);
        target.ssv_subject_view = Utils.findRequiredViewAsType(source, R.id.ssv_subject_view, "field 'ssv_subject_view'", SelectScrollView.class);
        target.iv_item_indicator = Utils.findRequiredViewAsType(source, R.id.iv_item_indicator, "field 'iv_item_indicator'", ImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", LoopViewPager.class);
        target.radios_layout = Utils.findRequiredViewAsType(source, R.id.radios_layout, "field 'radios_layout'", RadioGroup.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PriradexTalkFragmentV2 target = this.target;
        // A second unbind throws, since the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Clearing the fields lets the fragment drop its views; code touching them after unbind
        // sees null.
        target.layout_ssv = null;
        target.ssv_subject_view = null;
        target.iv_item_indicator = null;
        target.mViewPager = null;
        target.radios_layout = null;
    }
}
