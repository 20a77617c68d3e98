/*
 * Binds the two row layouts of TransactionTypeSelectView from a source view and clears them again
 * on unbind.
 */
package co.evterix.wallet.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.wallet.R;

public class TransactionTypeSelectView_ViewBinding implements Unbinder {
    public TransactionTypeSelectView target;

    @UiThread
    public TransactionTypeSelectView_ViewBinding(TransactionTypeSelectView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or has another type, so the layout
        // must contain both rows as LinearLayouts.
        target.ll_line0 = Utils.findRequiredViewAsType(source, R.id.ll_line0, "field 'll_line0'", LinearLayout.class);
        target.ll_line1 = Utils.findRequiredViewAsType(source, R.id.ll_line1, "field 'll_line1'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransactionTypeSelectView target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_line0 = null;
        target.ll_line1 = null;
    }
}
