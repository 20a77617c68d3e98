/*
 * Links a BetPartinVH to its row views. The constructor resolves the cover, title, time, status,
 * account and private-flag views by id, fails if any is missing, and assigns them to the holder.
 * It also sets a debouncing click listener on the history layout that calls the holder's
 * onItemClick, which logs the tap and opens the class detail screen. unbind clears the holder
 * reference, the six fields and the listener, and throws if called twice.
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

public class BetPartinAdapter$BetPartinVH_ViewBinding implements Unbinder {
    public BetPartinAdapter.BetPartinVH holder;

    /**
     * Held only so unbind can remove the click listener it carries.
     */
    public View historyLayout;

    @UiThread
    public BetPartinAdapter$BetPartinVH_ViewBinding(final BetPartinAdapter.BetPartinVH holder, View source) {
        this.holder = holder;
        holder.iv_class_cover = Utils.findRequiredViewAsType(source, R.id.iv_class_cover, "field 'iv_class_cover'", SimpleDraweeView.class);
        holder.tv_class_title = Utils.findRequiredViewAsType(source, R.id.tv_class_title, "field 'tv_class_title'", TextView.class);
        holder.tv_class_time = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'tv_class_time'", TextView.class);
        holder.tv_class_status = Utils.findRequiredViewAsType(source, R.id.tv_class_status, "field 'tv_class_status'", TextView.class);
        holder.iv_for_the_account = Utils.findRequiredViewAsType(source, R.id.iv_for_the_account, "field 'iv_for_the_account'", ImageView.class);
        holder.iv_private_flag = Utils.findRequiredViewAsType(source,R.id.iv_private_flag,"field 'iv_private_flag'",ImageView.class);

        View view = Utils.findRequiredView(source, R.id.layout_histroy, "method 'onItemClick'");
        historyLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // holder is the final constructor argument, so the listener keeps calling it even
                // after this.holder is cleared, until unbind removes the listener.
                holder.onItemClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BetPartinAdapter.BetPartinVH target = this.holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
