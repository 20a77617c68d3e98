/*
 * Binds FeedSearchTopicActivity's search view and recycler view from the layout, failing if either
 * id is missing or has another type, and nulls both on unbind.
 */
package co.evterix.feed.activity.post;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.widget.SearchViewV2;
import co.evterix.feed.R;

public class FeedSearchTopicActivity_ViewBinding implements Unbinder {
  public FeedSearchTopicActivity target;

  @UiThread
  public FeedSearchTopicActivity_ViewBinding(FeedSearchTopicActivity target, View source) {
    this.target = target;

    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", SearchViewV2.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedSearchTopicActivity target = this.target;
    // Nulling target before the fields are cleared makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_view = null;
    target.recyclerView = null;
  }
}
