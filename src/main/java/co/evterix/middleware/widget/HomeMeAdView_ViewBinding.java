/*
 * Looks up HomeMeAdView's three child views in the given root and assigns them to its fields;
 * unbind clears those fields and throws if called again after the first time.
 */
package co.evterix.middleware.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class HomeMeAdView_ViewBinding implements Unbinder {
    public HomeMeAdView target;

    @UiThread
    public HomeMeAdView_ViewBinding(HomeMeAdView target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type, and the message
        // names the field.
        target.itemView = Utils.findRequiredViewAsType(source, R.id.itemView, "field 'itemView'", LinearLayout.class);
        target.iv_activity_img = Utils.findRequiredViewAsType(source, R.id.iv_activity_img, "field 'iv_activity_img'", ImageView.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeMeAdView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemView = null;
        target.iv_activity_img = null;
        target.iv_close = null;
    }
}
