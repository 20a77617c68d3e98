/*
 * Binds ChooseFeedRecordActivity's recycler_view and tv_empty from the layout and nulls them again
 * on unbind. A missing or wrongly typed view throws during binding.
 */
package co.evterix.feed.activity.post;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class ChooseFeedRecordActivity_ViewBinding implements Unbinder {
  public ChooseFeedRecordActivity target;

  @UiThread
  public ChooseFeedRecordActivity_ViewBinding(ChooseFeedRecordActivity target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseFeedRecordActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.tv_empty = null;
  }
}
