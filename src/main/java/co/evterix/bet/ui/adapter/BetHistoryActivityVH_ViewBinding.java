/*
 * Connects a BetHistoryActivityVH to the views of its inflated row. The constructor looks up six
 * required views by id and stores each in the holder's matching field. It also attaches a
 * debouncing click listener to the history layout that forwards taps to holder.onItemClick. unbind
 * undoes all of this by nulling the fields and removing the listener; it may run once per binding,
 * and a second call throws.
 */
package co.evterix.bet.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.bet.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class BetHistoryActivityVH_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here marks the binding as already
     * released.
     */
    public BetHistoryActivityVH holder;

    public View historyLayout;

    @UiThread
    public BetHistoryActivityVH_ViewBinding(final BetHistoryActivityVH holder, View source) {
        this.holder = holder;
        holder.iv_class_cover = Utils.findRequiredViewAsType(source, R.id.iv_class_cover, "field 'iv_class_cover'", SimpleDraweeView.class);
        holder.tv_class_title = Utils.findRequiredViewAsType(source, R.id.tv_class_title, "field 'tv_class_title'", TextView.class);
        holder.tv_class_time = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'tv_class_time'", TextView.class);
        holder.tv_class_status = Utils.findRequiredViewAsType(source, R.id.tv_class_status, "field 'tv_class_status'", TextView.class);
        holder.iv_for_the_account = Utils.findRequiredViewAsType(source, R.id.iv_for_the_account, "field 'iv_for_the_account'", ImageView.class);
        holder.iv_private_flag = Utils.findRequiredViewAsType(source,R.id.iv_private_flag,"field 'iv_private_flag'",ImageView.class);

        // The layout is kept in a field so unbind can detach its listener later; the debouncing
        // listener drops rapid repeat taps.
        View view = Utils.findRequiredView(source, R.id.layout_histroy, "method 'onItemClick'");
        historyLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onItemClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BetHistoryActivityVH target = this.holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views so a repeated call stops at the guard above.
        this.holder = null;

        target.iv_class_cover = null;
        target.tv_class_title = null;
        target.tv_class_time = null;
        target.tv_class_status = null;
        target.iv_for_the_account = null;
        target.iv_private_flag = null;

        historyLayout.setOnClickListener(null);
        historyLayout = null;
    }
}
