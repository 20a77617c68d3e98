/*
 * Attaches MarathonSetPermissionTipsDialog's setting and cancel handlers to the btn_setting and
 * btn_cancel views, wrapped in DebouncingOnClickListener so quick repeat taps are dropped. Both
 * views are kept in fields so unbind can remove the listeners. unbind works once and throws if the
 * target is already cleared.
 */
package co.evterix.marathon.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.marathon.R;

public class MarathonSetPermissionTipsDialog_ViewBinding implements Unbinder {
    public MarathonSetPermissionTipsDialog target;

    public View settingView;
    public View cancelView;

    @UiThread
    public MarathonSetPermissionTipsDialog_ViewBinding(MarathonSetPermissionTipsDialog target, View source) {
        this.target = target;

        View view;
        // If either id is missing from the layout, the lookup throws and the binding is never
        // completed.
        view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onSetting'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // No dialog fields are cleared here, because the dialog has no bound view fields; only the
        // two click listeners are detached.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        settingView.setOnClickListener(null);
        settingView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
