/*
 * Binds the two child views: the constructor finds pb and pbCover by id inside source and writes
 * them into the target's fields. unbind nulls both fields and drops the target reference, so a
 * second call throws IllegalStateException.
 */
package co.evterix.app.widget;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.base.R;

public class GradientProgressBar_ViewBinding implements Unbinder {
    public GradientProgressBar target;

    @UiThread
    public GradientProgressBar_ViewBinding(GradientProgressBar target, View source) {
        this.target = target;

        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        target.pbCover = Utils.findRequiredViewAsType(source, R.id.pbCover, "field 'pbCover'", StageCoverView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GradientProgressBar target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any repeat call hits the guard above.
        this.target = null;

        target.pb = null;
        target.pbCover = null;
    }
}
