/*
 * Fills TitleVH's single text field from source and clears it on unbind, which throws if called
 * again.
 */
package co.evterix.other.ui.search.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.other.R;

public class TitleVH_ViewBinding implements Unbinder {
    public TitleVH target;

    @UiThread
    public TitleVH_ViewBinding(TitleVH target, View source) {
        this.target = target;

        // Fails at construction if textView is missing or is not a TextView.
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TitleVH target = this.target;
        // Throws if unbind has already run, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
    }
}
