/*
 * Connects the activity's linearLayout field to the R.id.linear view in the given source when
 * constructed, and sets that field back to null on unbind.
 */
package co.evterix.crew.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.crew.R;

public class CrewAppEventApplyActivity_ViewBinding implements Unbinder {
    public CrewAppEventApplyActivity target;

    @UiThread
    public CrewAppEventApplyActivity_ViewBinding(CrewAppEventApplyActivity target, View source) {
        this.target = target;

        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CrewAppEventApplyActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.linearLayout = null;
    }
}
