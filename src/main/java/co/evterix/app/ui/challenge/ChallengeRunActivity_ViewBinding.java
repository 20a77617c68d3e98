/*
 * Binds the activity's views by id, points the button, location and back views at startRun,
 * location and back, and undoes all of it in unbind.
 */
package co.evterix.app.ui.challenge;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.map.widget.MultiMapView;

public class ChallengeRunActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind then fails.
     */
    public ChallengeRunActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    public View goRunView;

    public View locationView;

    public View backView;

    @UiThread
    public ChallengeRunActivity_ViewBinding(final ChallengeRunActivity target, View source) {
        this.target = target;

        View view;
        // Fails when a view with this id is missing or has another type, naming the field in the
        // message.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.multiMapView, "field 'mapView'", MultiMapView.class);
        target.iv_gps_status = Utils.findRequiredViewAsType(source, R.id.iv_gps_status, "field 'iv_gps_status'", ImageView.class);
        target.iv_load_error = Utils.findRequiredViewAsType(source, R.id.imageview_load_error, "field 'iv_load_error'", ImageView.class);
        target.iv_load_success = Utils.findRequiredViewAsType(source, R.id.imageview_load_success, "field 'iv_load_success'", ImageView.class);
        target.iv_load_timeout = Utils.findRequiredViewAsType(source, R.id.imageview_load_timeout, "field 'iv_load_timeout'", ImageView.class);
        target.iv_load_neterror = Utils.findRequiredViewAsType(source, R.id.imageview_load_neterror, "field 'iv_load_neterror'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_challenge, "field 'progressBar'", ProgressBar.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.textView_challenge_tip, "field 'tv_tip'", TextView.class);
        // One lookup serves both the tv_go_run field and the startRun click.
        view = Utils.findRequiredView(source, R.id.textView_challenge_go_run, "field 'tv_go_run' and method 'startRun'");
        target.tv_go_run = Utils.castView(view, R.id.textView_challenge_go_run, "field 'tv_go_run'", TextView.class);
        goRunView = view;
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // does not start a run or a retry twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startRun(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_challenge_run_location, "method 'location'");
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.location(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.textView_challenge_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChallengeRunActivity target = this.target;
        // Guards against a second unbind after the target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields are cleared so it no longer holds these views.
        target.mapView = null;
        target.iv_gps_status = null;
        target.iv_load_error = null;
        target.iv_load_success = null;
        target.iv_load_timeout = null;
        target.iv_load_neterror = null;
        target.progressBar = null;
        target.tv_tip = null;
        target.tv_go_run = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        goRunView.setOnClickListener(null);
        goRunView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
