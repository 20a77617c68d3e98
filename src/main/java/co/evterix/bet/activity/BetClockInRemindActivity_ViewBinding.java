/*
 * Finds the reminder screen's settings and follow buttons, stores them in the activity, and sends
 * their debounced clicks to onSettingClicked and onFollowClicked; unbind reverses this and may run
 * only once.
 */
package co.evterix.bet.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.bet.R;

public class BetClockInRemindActivity_ViewBinding implements Unbinder {
    public BetClockInRemindActivity target;

    public View viewBtnSetting;

    public View viewBtnFollow;

    @UiThread
    public BetClockInRemindActivity_ViewBinding(final BetClockInRemindActivity target, View source) {
        this.target = target;

        View view;
        // Each button is both a field and a click source, so it is found as a View, kept for
        // unbinding, and cast to TextView for the activity field. A missing or mistyped view fails
        // here during binding.
        view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btnSetting' and method 'onSettingClicked'");
        target.btnSetting = Utils.castView(view, R.id.btn_setting, "field 'btnSetting'", TextView.class);
        viewBtnSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btn_follow' and method 'onFollowClicked'");
        target.btn_follow = Utils.castView(view, R.id.btn_follow, "field 'btn_follow'", TextView.class);
        viewBtnFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFollowClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BetClockInRemindActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran, and a repeat call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSetting = null;
        target.btn_follow = null;

        // Each listener captured target, so removing them keeps the buttons from holding the
        // activity.
        viewBtnSetting.setOnClickListener(null);
        viewBtnSetting = null;
        viewBtnFollow.setOnClickListener(null);
        viewBtnFollow = null;
    }
}
