/*
 * Binds SearchFeedTagActivity's search bar and tag container from the inflated view by id, and
 * fails if either is missing or of the wrong type. unbind nulls both fields and the stored
 * activity, so a second unbind throws IllegalStateException.
 */
package co.evterix.app.ui.picture;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.app.widget.SearchViewV2;

public class SearchFeedTagActivity_ViewBinding implements Unbinder {
  private SearchFeedTagActivity activity;

  @UiThread
  public SearchFeedTagActivity_ViewBinding(SearchFeedTagActivity activity, View source) {
    this.activity = activity;

    activity.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchViewV2.class);
    activity.fl_tag_container = Utils.findRequiredViewAsType(source, R.id.fl_tag_container, "field 'fl_tag_container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFeedTagActivity activity = this.activity;
    // A null activity means unbind already ran.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mSearchView = null;
    activity.fl_tag_container = null;
  }
}
