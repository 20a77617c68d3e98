/*
 * Fills the four view fields of a ClapHolder by id from a source view and clears them again on
 * unbind. The constructor is meant for the UI thread, and each lookup fails with an exception when
 * a view is missing or has the wrong type, so the source layout must contain all four ids.
 */
package co.evterix.app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.avatar.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ClapHolder_ViewBinding implements Unbinder {
    public ClapHolder holder;

    @UiThread
    public ClapHolder_ViewBinding(ClapHolder holder, View source) {
        this.holder = holder;
        holder.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", SimpleDraweeView.class);
        holder.tv_name = Utils.findRequiredViewAsType(source, co.evterix.map.R.id.tv_name, "field 'tv_name'", TextView.class);
        holder.tv_action = Utils.findRequiredViewAsType(source, co.evterix.app.R.id.tv_action, "field 'tv_action'", TextView.class);
        holder.iv_clap = Utils.findRequiredViewAsType(source, co.evterix.app.R.id.iv_clap, "field 'iv_clap'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ClapHolder holder = this.holder;
        // A second unbind throws, because the first one already nulled the holder reference.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.iv_avatar = null;
        holder.tv_name = null;
        holder.tv_action = null;
        holder.iv_clap = null;
    }
}
