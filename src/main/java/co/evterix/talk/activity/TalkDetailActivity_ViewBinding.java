/*
 * Connects TalkDetailActivity's view fields and click handlers to a view tree, and disconnects
 * them again. The constructor looks up each view in source and stores it in the activity's field.
 * For clickable views it also keeps its own reference and sets a DebouncingOnClickListener that
 * calls the activity's handler: the four article slots all call onRecomment, and both comment
 * areas call onCommentsClick. unbind reverses this by nulling the activity's fields and clearing
 * the listeners on the views it kept, and it may run only once.
 */
package co.evterix.talk.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.other.R;
import co.evterix.talk.widget.ObservableScrollView;

/**
 * Binds the article screen's views and clicks; the second comments target (a fixed id) is bound
 * only when the layout has it.
 */
public class TalkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null target means unbind has already run.
   */
  public TalkDetailActivity target;

  /**
   * The view fields here hold the clickable views apart from the activity's fields, so unbind can
   * still reach them to clear their listeners after nulling the activity's fields.
   */
  public View viewClickToRefresh;

  public View viewLayoutHotComment;

  /**
   * Null when the layout has no view with this id; unbind checks for that.
   */
  public View view2131427457;

  public View viewBtnWriteComment;

  public View viewLayoutArticle1;

  public View viewLayoutArticle2;

  public View viewLayoutArticle3;

  public View viewLayoutArticle4;

  @UiThread
  public TalkDetailActivity_ViewBinding(TalkDetailActivity target) {
    // Without an explicit root, views are looked up in the window's whole decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TalkDetailActivity_ViewBinding(final TalkDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field, and for clickable views the method, in the error
    // raised when the required view is missing or of the wrong type.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    // click_to_refresh is stored as a plain View; its clicks call onClickToRefresh.
    view = Utils.findRequiredView(source, R.id.click_to_refresh, "field 'click_to_refresh' and method 'onClickToRefresh'");
    target.click_to_refresh = view;
    viewClickToRefresh = view;
    // Clicks pass through ButterKnife's debouncing listener, which filters repeated clicks before
    // doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToRefresh();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_subject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tv_subject'", TextView.class);
    target.tv_source_name = Utils.findRequiredViewAsType(source, R.id.tv_source_name, "field 'tv_source_name'", TextView.class);
    target.tv_read_count = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tv_read_count'", TextView.class);
    target.tv_collect_count = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'tv_collect_count'", TextView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.tv_public_date = Utils.findRequiredViewAsType(source, R.id.tv_public_date, "field 'tv_public_date'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.layout_hot_comment, "field 'layout_hot_comment' and method 'onCommentsClick'");
    target.layout_hot_comment = view;
    viewLayoutHotComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view to onCommentsClick, the same handler the optional view below
        // uses.
        target.onCommentsClick(p0);
      }
    });
    // Looked up with plain findViewById rather than the required helper, so a layout without this
    // view is allowed.
    view = source.findViewById(2131427457);
    if (view != null) {
      view2131427457 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCommentsClick(p0);
        }
      });
    }
    target.layout_comment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layout_comment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_write_comment, "field 'btn_write_comment' and method 'onWriteComment'");
    target.btn_write_comment = view;
    viewBtnWriteComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWriteComment();
      }
    });
    // These two views are only stored, with no click handling.
    target.layout_more_article = Utils.findRequiredView(source, R.id.layout_more_article, "field 'layout_more_article'");
    target.layout_relation_article = Utils.findRequiredView(source, R.id.layout_relation_article, "field 'layout_relation_article'");
    view = Utils.findRequiredView(source, R.id.layout_article1, "field 'layout_article1' and method 'onRecomment'");
    // castView checks that the found view is a FrameLayout before it is stored; the untyped view
    // is kept for unbind.
    target.layout_article1 = Utils.castView(view, R.id.layout_article1, "field 'layout_article1'", FrameLayout.class);
    viewLayoutArticle1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecomment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_article2, "field 'layout_article2' and method 'onRecomment'");
    target.layout_article2 = Utils.castView(view, R.id.layout_article2, "field 'layout_article2'", FrameLayout.class);
    viewLayoutArticle2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecomment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_article3, "field 'layout_article3' and method 'onRecomment'");
    target.layout_article3 = Utils.castView(view, R.id.layout_article3, "field 'layout_article3'", FrameLayout.class);
    viewLayoutArticle3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecomment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_article4, "field 'layout_article4' and method 'onRecomment'");
    target.layout_article4 = Utils.castView(view, R.id.layout_article4, "field 'layout_article4'", FrameLayout.class);
    viewLayoutArticle4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecomment(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkDetailActivity target = this.target;
    // A second unbind call fails here instead of going over fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above catches any later call.
    this.target = null;

    target.scrollView = null;
    target.click_to_refresh = null;
    target.tv_title = null;
    target.tv_subject = null;
    target.tv_source_name = null;
    target.tv_read_count = null;
    target.tv_collect_count = null;
    target.tv_comment_count = null;
    target.tv_public_date = null;
    target.mWebView = null;
    target.layout_hot_comment = null;
    target.layout_comment = null;
    target.btn_write_comment = null;
    target.layout_more_article = null;
    target.layout_relation_article = null;
    target.layout_article1 = null;
    target.layout_article2 = null;
    target.layout_article3 = null;
    target.layout_article4 = null;

    // Listeners are removed from the kept views so those views stop calling into the activity.
    viewClickToRefresh.setOnClickListener(null);
    viewClickToRefresh = null;
    viewLayoutHotComment.setOnClickListener(null);
    viewLayoutHotComment = null;
    // Only the optional view can be null here, so it is the only one checked.
    if (view2131427457 != null) {
      view2131427457.setOnClickListener(null);
      view2131427457 = null;
    }
    viewBtnWriteComment.setOnClickListener(null);
    viewBtnWriteComment = null;
    viewLayoutArticle1.setOnClickListener(null);
    viewLayoutArticle1 = null;
    viewLayoutArticle2.setOnClickListener(null);
    viewLayoutArticle2 = null;
    viewLayoutArticle3.setOnClickListener(null);
    viewLayoutArticle3 = null;
    viewLayoutArticle4.setOnClickListener(null);
    viewLayoutArticle4 = null;
  }
}
