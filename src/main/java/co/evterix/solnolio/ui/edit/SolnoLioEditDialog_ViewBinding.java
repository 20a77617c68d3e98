/*
 * Binds the dialog's close icon, pager and three page dots, and clears them on unbind. The dots
 * are fetched as plain Views with no cast, while the icon and pager are type-checked.
 */
package co.evterix.solnolio.ui.edit;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.solnolio.R;

/**
 * Fills SolnoLioEditDialog's fields from dialog_solnolio_edit.
 */
public class SolnoLioEditDialog_ViewBinding implements Unbinder {
    public SolnoLioEditDialog dialog;

    @UiThread
    public SolnoLioEditDialog_ViewBinding(SolnoLioEditDialog dialog, View source) {
        this.dialog = dialog;

        dialog.iv_domain_dialog_cancel = Utils.findRequiredViewAsType(source, R.id.iv_domain_dialog_cancel, "field 'iv_domain_dialog_cancel'", ImageView.class);
        dialog.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
        dialog.v_domain_dot1 = Utils.findRequiredView(source, R.id.v_domain_dot1, "field 'v_domain_dot1'");
        dialog.v_domain_dot2 = Utils.findRequiredView(source, R.id.v_domain_dot2, "field 'v_domain_dot2'");
        dialog.v_domain_dot3 = Utils.findRequiredView(source, R.id.v_domain_dot3, "field 'v_domain_dot3'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SolnoLioEditDialog dialog = this.dialog;
        // Throws on a repeat call, because the first unbind has already nulled this.dialog.
        if (dialog == null) throw new IllegalStateException("Bindings already cleared.");
        this.dialog = null;

        // After this the dialog's five view fields are null, so dialog code that runs later must
        // not rely on them.
        dialog.iv_domain_dialog_cancel = null;
        dialog.view_pager = null;
        dialog.v_domain_dot1 = null;
        dialog.v_domain_dot2 = null;
        dialog.v_domain_dot3 = null;
    }
}
