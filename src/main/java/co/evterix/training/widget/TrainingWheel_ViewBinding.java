/*
 * Binds TrainingWheel's RecyclerView and middle marker view by id. unbind clears both fields, and
 * a second unbind throws.
 */
package co.evterix.training.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.training.R;

public class TrainingWheel_ViewBinding implements Unbinder {
    public TrainingWheel target;

    @UiThread
    public TrainingWheel_ViewBinding(TrainingWheel target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is absent, and the RecyclerView
        // lookup also throws if the view is the wrong type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.view_mid = Utils.findRequiredView(source, R.id.view_mid, "field 'view_mid'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TrainingWheel target = this.target;
        // target is cleared before the fields, so calling unbind again fails here with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.view_mid = null;
    }
}
