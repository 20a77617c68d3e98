/*
 * Connects one marathon card holder to its layout. The constructor looks up each required child of
 * the source view by resource id, casts it to the expected type and stores it in the matching
 * field of the target holder; unbind clears those same fields. Through ButterKnife's Utils, an id
 * that is missing, or a view of the wrong type, throws an exception that names the field, so the
 * layout must contain every listed id. unbind works once; the target reference is nulled first, so
 * a second call throws.
 */
package co.evterix.marathon.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.widget.LeftTopTipView;
import co.evterix.marathon.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class OlMarathonHolder_ViewBinding implements Unbinder {
    /**
     * Needed so unbind can reach the holder's fields; set to null by unbind, which is how a
     * repeated unbind is detected.
     */
    public OlMarathonHolder target;

    @UiThread
    public OlMarathonHolder_ViewBinding(OlMarathonHolder target, View source) {
        this.target = target;

        // Each quoted description is used only in the exception message when the lookup fails.
        target.layout_marathon_card = Utils.findRequiredViewAsType(source, R.id.layout_marathon_card, "field 'layout_marathon_card'", ViewGroup.class);
        target.tv_ol = Utils.findRequiredViewAsType(source, R.id.tv_ol, "field 'tv_ol'", TextView.class);
        target.tv_olmarathon_name = Utils.findRequiredViewAsType(source, R.id.tv_olmarathon_name, "field 'tv_olmarathon_name'", TextView.class);
        target.tv_olmarathon_date = Utils.findRequiredViewAsType(source, R.id.tv_olmarathon_date, "field 'tv_olmarathon_date'", TextView.class);
        target.tv_apply_tips = Utils.findRequiredViewAsType(source, R.id.tv_olmarathon_apply_tips, "field 'tv_apply_tips'", TextView.class);
        target.tv_marathon_status_decription = Utils.findRequiredViewAsType(source, R.id.tv_marathon_status_decription, "field 'tv_marathon_status_decription'", TextView.class);
        target.tv_apply_status = Utils.findRequiredViewAsType(source, R.id.tv_apply_status, "field 'tv_apply_status'", TextView.class);
        target.iv_medal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'iv_medal'", SimpleDraweeView.class);
        // This field, view and click_view are bound as plain View, so no type check applies to
        // them.
        target.view_marathon_type = Utils.findRequiredView(source, R.id.view_marathon_type, "field 'view_marathon_type'");
        target.lefttoptipview_marathon_status = Utils.findRequiredViewAsType(source, R.id.lefttoptipview_marathon_status, "field 'lefttoptipview_marathon_status'", LeftTopTipView.class);
        // The holder field named view is filled from the shadow_view id, not from an id named
        // view.
        target.view = Utils.findRequiredView(source, R.id.shadow_view, "field 'view'");
        target.click_view = Utils.findRequiredView(source, R.id.click_view, "field 'click_view'");
    }

    @CallSuper
    @Override
    public void unbind() {
        OlMarathonHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the bound views.
        target.layout_marathon_card = null;
        target.tv_ol = null;
        target.tv_olmarathon_name = null;
        target.tv_olmarathon_date = null;
        target.tv_apply_tips = null;
        target.tv_marathon_status_decription = null;
        target.tv_apply_status = null;
        target.iv_medal = null;
        target.view_marathon_type = null;
        target.lefttoptipview_marathon_status = null;
        target.view = null;
        target.click_view = null;
    }
}
