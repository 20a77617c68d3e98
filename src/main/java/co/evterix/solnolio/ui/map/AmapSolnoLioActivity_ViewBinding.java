/*
 * Binds nine views of the AmapSolnoLioActivity layout to that activity's fields, and clears them
 * again later. The constructor looks up each id in the given root view and casts it to the field's
 * type. It must therefore run only after the activity's content view holds all these ids. unbind
 * then nulls every field so the activity no longer keeps the views. A binding object is created,
 * used, and unbound a single time.
 */
package co.evterix.solnolio.ui.map;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.solnolio.R;
import co.evterix.solnolio.widget.RemindSolnoLioView;
import co.evterix.solnolio.widget.SolnoLioRelativeLayout;
import co.evterix.solnolio.widget.SwitcherView;

import com.amap.api.maps.MapView;

public class AmapSolnoLioActivity_ViewBinding implements Unbinder {
    public AmapSolnoLioActivity target;

    @UiThread
    public AmapSolnoLioActivity_ViewBinding(AmapSolnoLioActivity target, View source) {
        this.target = target;

        // Each lookup uses ButterKnife's required-view helper. The helper throws when the id is
        // absent from source or the view has another type, and its message includes the quoted
        // field name.
        target.rl_domain_detail_root = Utils.findRequiredViewAsType(source, R.id.rl_domain_detail_root, "field 'rl_domain_detail_root'", SolnoLioRelativeLayout.class);
        target.bgTopbar = Utils.findRequiredView(source, R.id.v_topbar_bg, "field 'bgTopbar'");
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview_runplace, "field 'mapView'", MapView.class);
        target.mRemindSolnoLioView = Utils.findRequiredViewAsType(source, R.id.remindrunplaceview_runplace, "field 'mRemindSolnoLioView'", RemindSolnoLioView.class);
        target.imageview_my_location = Utils.findRequiredViewAsType(source, R.id.imageview_my_location, "field 'imageview_my_location'", ImageView.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.switcherView = Utils.findRequiredViewAsType(source, R.id.switcherView, "field 'switcherView'", SwitcherView.class);
        target.flQuestion = Utils.findRequiredViewAsType(source, R.id.fl_solnolio_question, "field 'flQuestion'", FrameLayout.class);
        target.flShare = Utils.findRequiredViewAsType(source, R.id.fl_solnolio_share, "field 'flShare'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AmapSolnoLioActivity target = this.target;
        // A second unbind finds target already null and fails here, so each binding can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference first, then resets the activity's fields through the
        // local copy.
        this.target = null;

        target.rl_domain_detail_root = null;
        target.bgTopbar = null;
        target.mapView = null;
        target.mRemindSolnoLioView = null;
        target.imageview_my_location = null;
        target.toolbar_title = null;
        target.switcherView = null;
        target.flQuestion = null;
        target.flShare = null;
    }
}
