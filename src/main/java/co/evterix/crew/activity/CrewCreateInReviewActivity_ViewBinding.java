/*
 * Looks up five views by id in the given root and stores them in fields of
 * CrewCreateInReviewActivity, then clears those fields again on unbind. Each lookup is required,
 * so a missing view makes the constructor throw.
 */
package co.evterix.crew.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.crew.R;

public class CrewCreateInReviewActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only until unbind. After that it is null, which marks the binding as
     * already released.
     */
    public CrewCreateInReviewActivity target;

    @UiThread
    public CrewCreateInReviewActivity_ViewBinding(CrewCreateInReviewActivity target, View source) {
        this.target = target;

        target.ivAuditStatus = Utils.findRequiredViewAsType(source, R.id.iv_audit_status, "field 'ivAuditStatus'", ImageView.class);
        target.tvAuditStatus = Utils.findRequiredViewAsType(source, R.id.tv_audit_status, "field 'tvAuditStatus'", TextView.class);
        target.tvAuditTips = Utils.findRequiredViewAsType(source, R.id.tv_audit_tips, "field 'tvAuditTips'", TextView.class);
        target.btnCreate = Utils.findRequiredViewAsType(source, R.id.btn_create, "field 'btnCreate'", TextView.class);
        target.btnIgnore = Utils.findRequiredViewAsType(source, R.id.btn_ignore, "field 'btnIgnore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CrewCreateInReviewActivity target = this.target;
        // A second unbind call throws rather than passing silently, because the first call has
        // already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view field drops the activity's references to the bound view tree.
        target.ivAuditStatus = null;
        target.tvAuditStatus = null;
        target.tvAuditTips = null;
        target.btnCreate = null;
        target.btnIgnore = null;
    }
}
