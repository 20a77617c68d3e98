/*
 * Binds the banner cover and tag views into a carousel page holder and sends taps on that page to
 * its onItemClick handler. The constructor fills the holder's fields and keeps the clicked view.
 * unbind clears them and removes the listener, and fails if it is called twice.
 */
package co.evterix.feed.ui.vh.topic;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class BannerTopicsVH$BannerTopicAdapter$VH_ViewBinding implements Unbinder {
    public co.evterix.feed.ui.vh.topic.BannerTopicsVH.BannerTopicAdapter.VH target;

    public View itemView;

    @UiThread
    public BannerTopicsVH$BannerTopicAdapter$VH_ViewBinding(final co.evterix.feed.ui.vh.topic.BannerTopicsVH.BannerTopicAdapter.VH target, View source) {
        this.target = target;

        View view;
        target.iv_banner_cover = Utils.findRequiredViewAsType(source, R.id.iv_banner_cover, "field 'iv_banner_cover'", SimpleDraweeView.class);
        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
        // R.id.itemView is a child id in the page layout, not the holder's root view. A tap ends
        // in onItemClick, which reads the banner set by bind, so bind must run before the page can
        // be tapped.
        view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
        itemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onItemClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        co.evterix.feed.ui.vh.topic.BannerTopicsVH.BannerTopicAdapter.VH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_banner_cover = null;
        target.tv_tag = null;

        // The listener captures target, so it is removed before the reference is dropped.
        itemView.setOnClickListener(null);
        itemView = null;
    }
}
