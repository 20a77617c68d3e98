/*
 * Attaches MarathonTerminalDialog's handlers to its btn_confirm and btn_cancel views through
 * DebouncingOnClickListener, and keeps both views so unbind can remove the listeners. unbind can
 * run only once; the second call finds target null and throws.
 */
package co.evterix.marathon.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.marathon.R;

public class MarathonTerminalDialog_ViewBinding implements Unbinder {
    public MarathonTerminalDialog target;

    public View confirmView;
    public View cancelView;

    @UiThread
    public MarathonTerminalDialog_ViewBinding(MarathonTerminalDialog target, View source) {
        this.target = target;

        View view;
        // btn_confirm is wired to onSetting, the method that closes the dialog and then notifies
        // its listener.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onSetting'");
        confirmView = view;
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
        // Only the listeners are removed; the dialog holds no bound view fields to clear.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
