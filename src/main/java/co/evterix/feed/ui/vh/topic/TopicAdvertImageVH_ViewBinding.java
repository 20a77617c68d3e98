/*
 * Sets the holder's view fields from views found by id in the inflated row and attaches debounced
 * click listeners that forward to its four handlers. Each clickable view is also kept here so that
 * unbind can detach its listener. unbind nulls the holder's view fields and these references, and
 * it works only once.
 */
package co.evterix.feed.ui.vh.topic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.priradex.videoplayer.video_player_manager.widget.ExpendableVideoPlayerView;
import co.evterix.app.widget.RoundAngleRelativeLayout;
import co.evterix.feed.R;
import co.evterix.feed.widget.FeedReTextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class TopicAdvertImageVH_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, which is how a second call is detected.
   */
  public TopicAdvertImageVH target;

  /**
   * The four clickable views are held so unbind can clear their listeners.
   */
  public View avatarView;

  public View advertView;

  public View advertMoreView;

  public View moreView;

  @UiThread
  public TopicAdvertImageVH_ViewBinding(final TopicAdvertImageVH target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks the id, and the description string names the
    // field and method in that failure.
    view = Utils.findRequiredView(source, R.id.iv_feed_avatar, "field 'ivFeedAvatar' and method 'onAvatar'");
    target.ivFeedAvatar = Utils.castView(view, R.id.iv_feed_avatar, "field 'ivFeedAvatar'", SimpleDraweeView.class);
    avatarView = view;
    // DebouncingOnClickListener drops rapid repeat taps before passing the tap to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatar(p0);
      }
    });
    // Views with no handler are found and cast in one step and are not kept here.
    target.tvFeedNick = Utils.findRequiredViewAsType(source, R.id.tv_feed_nick, "field 'tvFeedNick'", TextView.class);
    target.tvFeedTopMemo = Utils.findRequiredViewAsType(source, R.id.tv_feed_top_memo, "field 'tvFeedTopMemo'", FeedReTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_advert, "field 'ivAdvert' and method 'onAdvert'");
    target.ivAdvert = Utils.castView(view, R.id.iv_advert, "field 'ivAdvert'", SimpleDraweeView.class);
    advertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdvert(p0);
      }
    });
    target.tvGeneralize = Utils.findRequiredViewAsType(source, R.id.tv_generalize, "field 'tvGeneralize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_advert_more, "field 'btnAdvertMore' and method 'onAdvertMore'");
    target.btnAdvertMore = Utils.castView(view, R.id.btn_advert_more, "field 'btnAdvertMore'", FrameLayout.class);
    advertMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdvertMore(p0);
      }
    });
    target.image_content = Utils.findRequiredViewAsType(source, R.id.image_content, "field 'image_content'", RoundAngleRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'btn_more' and method 'onMore'");
    target.btn_more = Utils.castView(view, R.id.tv_more, "field 'btn_more'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMore(p0);
      }
    });
    target.expendableVideoPlayerView = Utils.findRequiredViewAsType(source, R.id.expendablevideoplayerview_feed_video, "field 'expendableVideoPlayerView'", ExpendableVideoPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicAdvertImageVH target = this.target;
    // A second unbind throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFeedAvatar = null;
    target.tvFeedNick = null;
    target.tvFeedTopMemo = null;
    target.ivAdvert = null;
    target.tvGeneralize = null;
    target.btnAdvertMore = null;
    target.image_content = null;
    target.btn_more = null;
    target.expendableVideoPlayerView = null;

    // Clearing the listeners stops the row views from holding the holder through the anonymous
    // listeners.
    avatarView.setOnClickListener(null);
    avatarView = null;
    advertView.setOnClickListener(null);
    advertView = null;
    advertMoreView.setOnClickListener(null);
    advertMoreView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
