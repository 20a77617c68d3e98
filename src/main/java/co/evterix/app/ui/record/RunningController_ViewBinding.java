/*
 * Connects RunningController to its layout. ButterKnife.bind in the controller finds this class by
 * its name and runs the constructor with the layout as the source. The constructor looks up each
 * view by id, stores it in the controller's fields, and wires click listeners for camera,
 * continue, pause and lock to the matching handlers. unbind reverses both steps and may run only
 * once.
 */
package co.evterix.app.ui.record;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.app.widget.CircleProgressButton;

public class RunningController_ViewBinding implements Unbinder {
    public RunningController target;

    /**
     * The four views that carry click listeners, kept here so unbind can remove those listeners
     * after the controller's fields have been nulled.
     */
    public View viewCamera;
    public View viewContinue;
    public View viewPause;
    public View viewLock;

    @UiThread
    public RunningController_ViewBinding(final RunningController target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout and uses the description
        // text in the message, so a layout lacking any of these views fails at bind time.
        view = Utils.findRequiredView(source, R.id.fl_camera, "field 'fl_camera' and method 'onCamera'");
        target.fl_camera = view;
        viewCamera = view;
        // The debouncing listener drops a click that arrives while an earlier debounced click is
        // still pending, so a quick double tap does not run a handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCamera(p0);
            }
        });
        target.layout_controller = Utils.findRequiredView(source, R.id.layout_controller, "field 'layout_controller'");
        target.layout_running_status_pause = Utils.findRequiredView(source, R.id.layout_running_status_pause, "field 'layout_running_status_pause'");
        target.layout_running_status_track_pause = Utils.findRequiredView(source, R.id.layout_running_status_track_pause, "field 'layout_running_status_track_pause'");
        view = Utils.findRequiredView(source, R.id.btn_run_go_on, "field 'btn_run_go_on' and method 'onContinue'");
        target.btn_run_go_on = view;
        viewContinue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinue(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the class check in one step for the two
        // finish buttons.
        target.btn_run_finish = Utils.findRequiredViewAsType(source, R.id.btn_run_finish, "field 'btn_run_finish'", CircleProgressButton.class);
        target.btn_run_finish_track = Utils.findRequiredViewAsType(source, R.id.btn_run_finish_track, "field 'btn_run_finish_track'", CircleProgressButton.class);
        view = Utils.findRequiredView(source, R.id.btn_run_pause, "field 'btn_run_pause' and method 'onRunPause'");
        // castView checks that the view is a RunStartButton, so a different class in the layout
        // makes binding throw instead of failing later.
        target.btn_run_pause = Utils.castView(view, R.id.btn_run_pause, "field 'btn_run_pause'", RunStartButton.class);
        viewPause = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRunPause(p0);
            }
        });
        target.layout_button1 = Utils.findRequiredView(source, R.id.layout_button1, "field 'layout_button1'");
        target.layout_button2 = Utils.findRequiredView(source, R.id.layout_button2, "field 'layout_button2'");
        view = Utils.findRequiredView(source, R.id.fl_lock, "field 'fl_lock' and method 'onLock'");
        target.fl_lock = view;
        viewLock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLock(p0);
            }
        });
        target.layout_lock = Utils.findRequiredView(source, R.id.layout_lock, "field 'layout_lock'");
        target.btn_unlock = Utils.findRequiredViewAsType(source, R.id.btn_unlock, "field 'btn_unlock'", CircleProgressButton.class);
        target.fake_view_bg = Utils.findRequiredView(source, R.id.fake_view_bg, "field 'fake_view_bg'");
        target.fake_ico_iv = Utils.findRequiredView(source, R.id.fake_ico_iv, "field 'fake_ico_iv'");
    }

    @CallSuper
    @Override
    public void unbind() {
        RunningController target = this.target;
        // A second call finds target already null and throws, so unbind can run only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view fields are cleared; the controller's activity, listener and state fields are
        // left as they are.
        target.fl_camera = null;
        target.layout_controller = null;
        target.layout_running_status_pause = null;
        target.layout_running_status_track_pause = null;
        target.btn_run_go_on = null;
        target.btn_run_finish = null;
        target.btn_run_finish_track = null;
        target.btn_run_pause = null;
        target.layout_button1 = null;
        target.layout_button2 = null;
        target.fl_lock = null;
        target.layout_lock = null;
        target.btn_unlock = null;
        target.fake_view_bg = null;
        target.fake_ico_iv = null;

        // Removing the click listeners keeps a stale view from calling handlers on a controller
        // whose fields are now null.
        viewCamera.setOnClickListener(null);
        viewCamera = null;
        viewContinue.setOnClickListener(null);
        viewContinue = null;
        viewPause.setOnClickListener(null);
        viewPause = null;
        viewLock.setOnClickListener(null);
        viewLock = null;
    }
}
