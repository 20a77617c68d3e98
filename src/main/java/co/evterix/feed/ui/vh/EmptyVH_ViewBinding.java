/*
 * Binds EmptyVH's stub view and progress bar by id from an inflated layout, failing if either id
 * is missing. unbind clears both fields.
 */
package co.evterix.feed.ui.vh;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.feed.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class EmptyVH_ViewBinding implements Unbinder {
    public EmptyVH target;

    @UiThread
    public EmptyVH_ViewBinding(EmptyVH target, View source) {
        this.target = target;

        target.stubView = Utils.findRequiredView(source, R.id.stubView, "field 'stubView'");
        target.mpb = Utils.findRequiredViewAsType(source, R.id.mpb, "field 'mpb'", MaterialProgressBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // unbind works only once: target is cleared first, so any later call throws
        // IllegalStateException.
        EmptyVH target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.stubView = null;
        target.mpb = null;
    }
}
