/*
 * Connects EquipmentShoeActivity to its layout: it looks up the required views by id, stores them
 * in the activity's fields, and sends clicks on the add and back icons through debouncing
 * listeners to onAdd and onBackClick. unbind reverses this, can be called only once and throws on
 * a second call.
 */
package co.evterix.shoe.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.widget.PriradexTabLayout;
import co.evterix.app.widget.swipeback.LoopViewPager;
import co.evterix.shoe.R;

public class EquipmentShoeActivity_ViewBinding implements Unbinder {
    public EquipmentShoeActivity target;

    /**
     * These views are kept only so that unbind can detach their listeners.
     */
    public View addView, backView;

    @UiThread
    public EquipmentShoeActivity_ViewBinding(final EquipmentShoeActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the failure raised when the id is missing or the view
        // has the wrong type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", PriradexTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", LoopViewPager.class);
        target.ll_add_friend_guide = Utils.findRequiredViewAsType(source, R.id.ll_add_friend_guide, "field 'll_add_friend_guide'", LinearLayout.class);
        addView = Utils.findRequiredView(source, R.id.iv_add, "method 'onAdd'");
        // The debouncing listener drops rapid repeat taps, so a double tap starts the brand list
        // only once.
        addView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAdd(v);
            }
        });

        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EquipmentShoeActivity target = this.target;
        // target is cleared before anything else, which makes a second unbind fail here instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.ll_add_friend_guide = null;

        addView.setOnClickListener(null);
        addView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
