/*
 * Assigns the activity's recycler view and no-likes text by id, failing at once if either is
 * missing or has another type. unbind nulls both fields and throws if it is called a second time.
 */
package co.evterix.feed.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class FeedAllLikesActivity_ViewBinding implements Unbinder {
  public FeedAllLikesActivity target;

  @UiThread
  public FeedAllLikesActivity_ViewBinding(FeedAllLikesActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_no_like = Utils.findRequiredViewAsType(source, R.id.tv_no_like, "field 'tv_no_like'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedAllLikesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_no_like = null;
  }
}
