/*
 * Binds a TitleVH's single text view to its inflated layout through ButterKnife and clears that
 * field on unbind, which may be called only once before it throws.
 */
package co.evterix.solnolio.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.solnolio.R;

public class SolnoLioCitiesAdapter$TitleVH_ViewBinding implements Unbinder {

    public SolnoLioCitiesAdapter.TitleVH target;

    @UiThread
    public SolnoLioCitiesAdapter$TitleVH_ViewBinding(SolnoLioCitiesAdapter.TitleVH target,
        View source) {
        this.target = target;

        target.textView =
            Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SolnoLioCitiesAdapter.TitleVH target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind hit the already-cleared check above.
        this.target = null;

        target.textView = null;
    }
}
