/*
 * Connects a LikeAndCommentVH to its layout. The constructor looks up each required view by id,
 * stores it in the holder's public fields, and attaches debouncing click listeners that forward to
 * the holder's handler methods. The seven clickable views are also kept here so that unbind can
 * detach their listeners. Unbind then clears the holder's fields, and it may be called only once.
 */
package co.evterix.feed.ui.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class LikeAndCommentVH_ViewBinding implements Unbinder {
	/**
	 * A null target marks the bindings as already cleared; unbind checks this first.
	 */
	public LikeAndCommentVH target;

	/**
	 * These references exist only so that unbind can remove the listeners after the target's
	 * fields are cleared.
	 */
	public View viewLike;

	public View viewShare;

	public View viewComment;

	public View viewLocation;

	public View viewTopic;

	public View viewMore;

	public View viewItem;

	@UiThread
	public LikeAndCommentVH_ViewBinding(final LikeAndCommentVH target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is missing from the layout, and the description names
		// the field and the method that needed it.
		view = Utils.findRequiredView(source, R.id.ll_feed_like, "field 'll_feed_like' and method 'onLike'");
		target.ll_feed_like = view;
		viewLike = view;
		// The debouncing listener drops a click that arrives before its debounce resets, so fast
		// repeated taps reach onLike once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onLike(p0);
			}
		});
		// Views that need no click handler are found and cast in a single call.
		target.btn_like = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btn_like'", Button.class);
		view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onShare'");
		// castView checks the type of the view already found, which also serves as the click
		// target.
		target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", Button.class);
		viewShare = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onShare(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_feed_comment, "field 'll_feed_comment' and method 'onRe'");
		target.ll_feed_comment = Utils.castView(view, R.id.ll_feed_comment, "field 'll_feed_comment'", ViewGroup.class);
		viewComment = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onRe(p0);
			}
		});
		target.time_location_layout = Utils.findRequiredViewAsType(source, R.id.time_location_layout, "field 'time_location_layout'", ViewGroup.class);
		target.tv_feed_like_count = Utils.findRequiredViewAsType(source, R.id.tv_feed_like_count, "field 'tv_feed_like_count'", TextView.class);
		target.tv_feed_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_feed_comment_count, "field 'tv_feed_comment_count'", TextView.class);
		view = Utils.findRequiredView(source, R.id.time_location_text_view, "field 'time_location_text_view' and method 'onDomainClick'");
		target.time_location_text_view = Utils.castView(view, R.id.time_location_text_view, "field 'time_location_text_view'", TextView.class);
		viewLocation = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onDomainClick(p0);
			}
		});
		target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
		target.tv_privacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tv_privacy'", TextView.class);
		view = Utils.findRequiredView(source, R.id.ll_topic, "field 'll_topic' and method 'onTopic'");
		target.ll_topic = Utils.castView(view, R.id.ll_topic, "field 'll_topic'", ViewGroup.class);
		viewTopic = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onTopic(p0);
			}
		});
		target.tv_topic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
		// The more button and the whole item view have handlers but no fields, so only the
		// listener references keep them.
		view = Utils.findRequiredView(source, R.id.iv_item_feed_more, "method 'onMoreClick'");
		viewMore = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onMoreClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.like_view, "method 'onItemView'");
		viewItem = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onItemView(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		LikeAndCommentVH target = this.target;
		// A second unbind throws instead of quietly doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ll_feed_like = null;
		target.btn_like = null;
		target.btn_share = null;
		target.ll_feed_comment = null;
		target.time_location_layout = null;
		target.tv_feed_like_count = null;
		target.tv_feed_comment_count = null;
		target.time_location_text_view = null;
		target.time = null;
		target.tv_privacy = null;
		target.ll_topic = null;
		target.tv_topic = null;

		// Listeners are detached before the references are dropped; afterwards the views no longer
		// call into the holder.
		viewLike.setOnClickListener(null);
		viewLike = null;
		viewShare.setOnClickListener(null);
		viewShare = null;
		viewComment.setOnClickListener(null);
		viewComment = null;
		viewLocation.setOnClickListener(null);
		viewLocation = null;
		viewTopic.setOnClickListener(null);
		viewTopic = null;
		viewMore.setOnClickListener(null);
		viewMore = null;
		viewItem.setOnClickListener(null);
		viewItem = null;
	}
}
