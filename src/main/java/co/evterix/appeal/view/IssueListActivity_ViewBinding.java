/*
 * Binds the activity's RecyclerView and its data and empty LinearLayouts from the content view,
 * checking each id and class. unbind nulls all three after clearing target, so a second unbind
 * throws.
 */
package co.evterix.appeal.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.appeal.R;

public class IssueListActivity_ViewBinding implements Unbinder {
  public IssueListActivity target;

  @UiThread
  public IssueListActivity_ViewBinding(IssueListActivity target, View source) {
    this.target = target;

    // Binding fails here if the content view lacks one of these ids or holds a view of another
    // class.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.layout_data = Utils.findRequiredViewAsType(source, R.id.layout_data, "field 'layout_data'", LinearLayout.class);
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueListActivity target = this.target;
    // target is set to null just below, so a repeated unbind stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.layout_data = null;
    target.layout_empty = null;
  }
}
