/*
 * Connects the views of a step detail screen to fields of the activity and attaches click handlers
 * to three image views, then undoes both on unbind. The constructor finds each required view by id
 * under source, casts it, and stores it in the target. It also keeps the clickable views here so
 * unbind can detach their listeners. Unbind may run only once; a second call throws.
 */
package co.evterix.warmup.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.warmup.R;

public class WarmUpStepDetailActivity_ViewBinding implements Unbinder {
    public WarmUpStepDetailActivity target;

    /**
     * These references stay valid after the target's fields are nulled, so unbind can still reach
     * the views to remove their listeners.
     */
    public View beforeView;
    public View nextView;
    public View closeView;

    @UiThread
    public WarmUpStepDetailActivity_ViewBinding(final WarmUpStepDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source; the description string names
        // the field and method for that error.
        view = Utils.findRequiredView(source, R.id.imageview_step_detail_before, "field 'mIvBefore' and method 'playBefore'");
        target.mIvBefore = Utils.castView(view, R.id.imageview_step_detail_before, "field 'mIvBefore'", ImageView.class);
        beforeView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap calls
        // playBefore once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.playBefore();
            }
        });
        view = Utils.findRequiredView(source, R.id.imageview_step_detail_next, "field 'mIvNext' and method 'playNext'");
        target.mIvNext = Utils.castView(view, R.id.imageview_step_detail_next, "field 'mIvNext'", ImageView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.playNext();
            }
        });
        // Views without handlers are found and cast in one call, and no reference to them is kept
        // here.
        target.mBigContentTv = Utils.findRequiredViewAsType(source, R.id.textview_step_detail_big_content, "field 'mBigContentTv'", TextView.class);
        target.mSmallContentTv = Utils.findRequiredViewAsType(source, R.id.textview_step_detail_small_content, "field 'mSmallContentTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imageview_step_detail_close, "field 'mStepDetailCloseIv' and method 'closeDetail'");
        target.mStepDetailCloseIv = Utils.castView(view, R.id.imageview_step_detail_close, "field 'mStepDetailCloseIv'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeDetail();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_step_detail, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WarmUpStepDetailActivity target = this.target;
        // The target field doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBefore = null;
        target.mIvNext = null;
        target.mBigContentTv = null;
        target.mSmallContentTv = null;
        target.mStepDetailCloseIv = null;
        target.mRecyclerView = null;

        // Each anonymous listener holds the activity, so removing it lets the views release that
        // reference.
        beforeView.setOnClickListener(null);
        beforeView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
