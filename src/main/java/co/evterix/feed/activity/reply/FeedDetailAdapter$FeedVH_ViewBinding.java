/*
 * Wires a FeedVH header to its inflated layout. The constructor looks up eight views and stores
 * them in the holder's fields. It then attaches debounced click listeners that forward to the
 * holder's share, sort, like-list and overflow handlers. Views that only receive clicks are kept
 * in this binding's own fields so that unbind can detach them. unbind clears the holder fields and
 * every listener, and throws if called a second time.
 */
package co.evterix.feed.activity.reply;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class FeedDetailAdapter$FeedVH_ViewBinding implements Unbinder {
  public FeedDetailAdapter.FeedVH target;

  /**
   * Each of the following fields holds a click-only view or a view that is both bound and clicked.
   * They are set once by the constructor and nulled by unbind.
   */
  public View shareRunView;

  public View moreLikeView;

  public View sortView;

  public View wechatView;

  public View momentView;

  public View weiboView;

  public View qqView;

  public View moreView;

  @UiThread
  public FeedDetailAdapter$FeedVH_ViewBinding(FeedDetailAdapter.FeedVH target, View source) {
    this.target = target;

    View view;
    // Every findRequiredView call throws with the quoted description when the id is missing from
    // source, so the header layout must contain all of these ids.
    view = Utils.findRequiredView(source, R.id.container, "field 'mLinearLayout'");
    target.mLinearLayout = Utils.castView(view, R.id.container, "field 'mLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_share, "field 'layout_share'");
    target.layout_share = Utils.castView(view, R.id.layout_share, "field 'layout_share'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'iv_like'");
    target.iv_like = Utils.castView(view, R.id.iv_like, "field 'iv_like'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_feed_like_count, "field 'tv_feed_like_count'");
    target.tv_feed_like_count = Utils.castView(view, R.id.tv_feed_like_count, "field 'tv_feed_like_count'", TextView.class);
    // iv_more_like is stored as a plain View with no castView check, because the holder only
    // changes its visibility.
    view = Utils.findRequiredView(source, R.id.iv_more_like, "field 'iv_more_like'");
    target.iv_more_like = view;
    view = Utils.findRequiredView(source, R.id.tv_comment_count, "field 'tv_comment_count'");
    target.tv_comment_count = Utils.castView(view, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tv_sort'");
    target.tv_sort = Utils.castView(view, R.id.tv_sort, "field 'tv_sort'", TextView.class);
    // iv_share_run is both a field and a click target, so one lookup serves both and the same view
    // is kept in shareRunView.
    view = Utils.findRequiredView(source, R.id.iv_share_run, "field 'ivShareRun' and method 'onPriradex'");
    target.ivShareRun = Utils.castView(view, R.id.iv_share_run, "field 'ivShareRun'", ImageView.class);
    shareRunView = view;
    // DebouncingOnClickListener lets rapid repeated taps produce only one call to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPriradex(p0);
      }
    });
    // layout_more_like, layout_sort and the share icons get no holder field; only their listeners
    // reach the holder.
    view = Utils.findRequiredView(source, R.id.layout_more_like, "method 'onLikeMore'");
    moreLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeMore(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sort, "method 'onSort'");
    sortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSort(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_wechat, "method 'onWechat'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWechat(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_wechat_moment, "method 'onMoment'");
    momentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_weibo, "method 'onWeibo'");
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeibo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_qq, "method 'onQQ'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQQ(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onMore'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMore(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedDetailAdapter.FeedVH target = this.target;
    // Clearing target before the rest makes any later unbind throw instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder fields lets the views be released even if the holder outlives this
    // binding.
    target.mLinearLayout = null;
    target.layout_share = null;
    target.iv_like = null;
    target.tv_feed_like_count = null;
    target.iv_more_like = null;
    target.tv_comment_count = null;
    target.tv_sort = null;
    target.ivShareRun = null;

    // Each listener closure captures target, so removing it breaks the reference from the view
    // back to the holder.
    shareRunView.setOnClickListener(null);
    shareRunView = null;
    moreLikeView.setOnClickListener(null);
    moreLikeView = null;
    sortView.setOnClickListener(null);
    sortView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    momentView.setOnClickListener(null);
    momentView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
