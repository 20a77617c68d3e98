/*
 * Connects DeviceGarminActivity's three view fields to the views in a source layout, and routes
 * clicks on the unbind button and the connect guide to onViewClicked and onConnectGuideClicked.
 * Both click listeners are DebouncingOnClickListener instances. The two clickable views are kept
 * so that unbind can detach their listeners and release every reference.
 */
package co.evterix.app.watch.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.watch.R;

public class DeviceGarminActivity_ViewBinding implements Unbinder {
    public DeviceGarminActivity target;

    public View unbindButtonView;
    public View connectGuideView;

    @UiThread
    public DeviceGarminActivity_ViewBinding(final DeviceGarminActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, and its message names the
        // field and method that need the view.
        view = Utils.findRequiredView(source, R.id.unbind_button, "field 'unbind_button' and method 'onViewClicked'");
        target.unbind_button = Utils.castView(view, R.id.unbind_button, "field 'unbind_button'", Button.class);
        unbindButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.connect_guide, "field 'connect_guide' and method 'onConnectGuideClicked'");
        target.connect_guide = Utils.castView(view, R.id.connect_guide, "field 'connect_guide'", TextView.class);
        connectGuideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConnectGuideClicked();
            }
        });
        target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceGarminActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.unbind_button = null;
        target.connect_guide = null;
        target.info = null;

        // Clearing the listeners stops the views from holding the activity through their anonymous
        // handlers.
        unbindButtonView.setOnClickListener(null);
        unbindButtonView = null;
        connectGuideView.setOnClickListener(null);
        connectGuideView = null;
    }
}
