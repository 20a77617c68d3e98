/*
 * Connects FeedTagOverviewFragment to its layout. The constructor stores the two recycler views
 * and the recent-tags container in the fragment and routes clicks on the delete icon and the five
 * category rows to the fragment's handlers. It keeps those six views so unbind can detach their
 * listeners. The fragment calls unbind from onDestroyView, after which its bound fields are null
 * and a second call throws.
 */
package co.evterix.app.ui.picture;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class FeedTagOverviewFragment_ViewBinding implements Unbinder {
  public FeedTagOverviewFragment target;

  public View viewDelete;

  public View viewTopic;

  public View viewMatch;

  public View viewRoute;

  public View viewBrand;

  public View viewShoe;

  /**
   * Any id missing from the fragment's layout makes the lookup throw an IllegalStateException
   * naming the quoted field or method, so renaming an id in the layout breaks the screen here.
   */
  @UiThread
  public FeedTagOverviewFragment_ViewBinding(final FeedTagOverviewFragment target, View source) {
    this.target = target;

    View view;
    target.rvTagUsed = Utils.findRequiredViewAsType(source, R.id.rv_tag_used, "field 'rvTagUsed'", RecyclerView.class);
    target.llTagUsed = Utils.findRequiredViewAsType(source, R.id.ll_tag_used, "field 'llTagUsed'", RelativeLayout.class);
    target.rvTagSearch = Utils.findRequiredViewAsType(source, R.id.rv_tag_search, "field 'rvTagSearch'", RecyclerView.class);
    // The delete icon and category rows are click targets only, with no field on the fragment.
    // Each is remembered here only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_feed_delete, "method 'onDeleteClick'");
    viewDelete = view;
    // Debounced: after one click, further clicks on debounced views are dropped until the listener
    // re-enables itself on the main thread, so a double tap opens a single confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tag_topic, "method 'onTopicClick'");
    viewTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tag_match, "method 'onMatchClick'");
    viewMatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMatchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tag_route, "method 'onRouteClick'");
    viewRoute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRouteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tag_brand, "method 'onBrandClick'");
    viewBrand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBrandClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tag_shoe, "method 'onShoeClick'");
    viewShoe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShoeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedTagOverviewFragment target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTagUsed = null;
    target.llTagUsed = null;
    target.rvTagSearch = null;

    // Listeners are removed because each anonymous listener captures the fragment. These fields
    // are never null here, since the constructor either assigns all six or throws.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewTopic.setOnClickListener(null);
    viewTopic = null;
    viewMatch.setOnClickListener(null);
    viewMatch = null;
    viewRoute.setOnClickListener(null);
    viewRoute = null;
    viewBrand.setOnClickListener(null);
    viewBrand = null;
    viewShoe.setOnClickListener(null);
    viewShoe = null;
  }
}
