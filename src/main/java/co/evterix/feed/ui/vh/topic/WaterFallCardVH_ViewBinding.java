/*
 * Connects the card's views to WaterFallCardVH fields and click methods, and later undoes that
 * connection. The constructor finds each view by id in source and stores it in the holder's field.
 * It gives five views a DebouncingOnClickListener that forwards to onAvatar, onLike or
 * onItemClick, and keeps each of those views so unbind can detach its listener. unbind nulls the
 * holder's view fields and removes the listeners, and it may run only once.
 */
package co.evterix.feed.ui.vh.topic;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.feed.R;

public class WaterFallCardVH_ViewBinding implements Unbinder {
	public WaterFallCardVH target;

	public View viewAvatar;
	public View viewName;
	public View viewLikeButton;
	public View viewLikeCount;
	public View viewItem;

	@UiThread
	public WaterFallCardVH_ViewBinding(final WaterFallCardVH target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onAvatar'");
		target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", VipUserHeadViewV2.class);
		viewAvatar = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onAvatar(v);
			}
		});
		// The name text forwards to onAvatar just as the avatar does, so both open the author.
		view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onAvatar'");
		target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
		viewName = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onAvatar(v);
			}
		});
		target.tv_memo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tv_memo'", TextView.class);
		target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
		// The button and the count text both call onLike, so a tap on either counts as a like tap.
		view = Utils.findRequiredView(source, R.id.btn_like, "field 'iv_like' and method 'onLike'");
		target.iv_like = Utils.castView(view, R.id.btn_like, "field 'iv_like'", Button.class);
		viewLikeButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onLike(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_feed_like_count, "field 'tv_feed_like_count' and method 'onLike'");
		target.tv_feed_like_count = Utils.castView(view, R.id.tv_feed_like_count, "field 'tv_feed_like_count'", TextView.class);
		viewLikeCount = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onLike(v);
			}
		});
		target.iv_gif_play = Utils.findRequiredViewAsType(source, R.id.iv_gif_play, "field 'iv_gif_play'", ImageView.class);
		// The itemView id is bound only for its click method and fills no holder field.
		view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
		viewItem = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onItemClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		WaterFallCardVH target = this.target;
		// target doubles as the bound flag, so a second unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.iv_avatar = null;
		target.tv_name = null;
		target.tv_memo = null;
		target.iv_cover = null;
		target.iv_like = null;
		target.tv_feed_like_count = null;
		target.iv_gif_play = null;

		// Removing the listeners drops the anonymous classes that capture target.
		viewAvatar.setOnClickListener(null);
		viewAvatar = null;
		viewName.setOnClickListener(null);
		viewName = null;
		viewLikeButton.setOnClickListener(null);
		viewLikeButton = null;
		viewLikeCount.setOnClickListener(null);
		viewLikeCount = null;
		viewItem.setOnClickListener(null);
		viewItem = null;
	}
}
