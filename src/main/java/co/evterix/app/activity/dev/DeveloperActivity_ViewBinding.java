/*
 * Connects DeveloperActivity to its layout. The constructor looks up the two EditTexts and stores
 * them in the activity's fields. It then finds eight clickable views and gives each a debouncing
 * listener that forwards to target.onClick, which picks the action by view id. Each clickable view
 * is kept in a field so that unbind can detach its listener and drop the reference. unbind may run
 * only once.
 */
package co.evterix.app.activity.dev;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class DeveloperActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the bindings as cleared.
     */
    public DeveloperActivity target;

    /**
     * Kept only so that unbind can remove the listeners attached in the constructor.
     */
    public View searchUidView;
    public View searchUidMomentView;
    public View searchFidView;
    public View sendToLauncherView;
    public View viewUserDeviceView;
    public View clearUidView;
    public View viewUserInfoView;

    public View createSensorsPropertyView;

    @UiThread
    public DeveloperActivity_ViewBinding(final DeveloperActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife throws if the id is missing from source or the view is not an EditText; the
        // quoted text names the field in that error.
        target.tvUid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tvUid'", EditText.class);
        target.tvFid = Utils.findRequiredViewAsType(source, R.id.tv_fid, "field 'tvFid'", EditText.class);
        // The "method 'onClick'" text is used only in the error message if the view is missing.
        view = Utils.findRequiredView(source, R.id.search_uid, "method 'onClick'");
        searchUidView = view;
        // The debouncing listener ignores a rapid repeat click, so one action is not started twice
        // by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_uid_moment, "method 'onClick'");
        searchUidMomentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_fid, "method 'onClick'");
        searchFidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_to_launcher, "method 'onClick'");
        sendToLauncherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_user_device, "method 'onClick'");
        viewUserDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_uid, "method 'onClick'");
        clearUidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_user_info, "method 'onClick'");
        viewUserInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The eighth clickable view; with the seven above it, this covers every id handled by
        // DeveloperActivity.onClick.
        view = Utils.findRequiredView(source, R.id.create_sensors_property, "method 'onClick'");
        createSensorsPropertyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeveloperActivity target = this.target;
        // A second call to unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest of the teardown, so the check above catches any repeat call.
        this.target = null;

        // Nulls the activity's fields so that it stops referring to views of a layout that has
        // been unbound.
        target.tvUid = null;
        target.tvFid = null;

        // Removing each listener breaks the link from the view back to target through
        // target.onClick before the field is dropped.
        searchUidView.setOnClickListener(null);
        searchUidView = null;
        searchUidMomentView.setOnClickListener(null);
        searchUidMomentView = null;
        searchFidView.setOnClickListener(null);
        searchFidView = null;
        sendToLauncherView.setOnClickListener(null);
        sendToLauncherView = null;
        viewUserDeviceView.setOnClickListener(null);
        viewUserDeviceView = null;
        clearUidView.setOnClickListener(null);
        clearUidView = null;
        viewUserInfoView.setOnClickListener(null);
        viewUserInfoView = null;
        createSensorsPropertyView.setOnClickListener(null);
        createSensorsPropertyView = null;
    }
}
