/*
 * Looks up the two views that RecordListView marks with @BindView in the inflated layout, assigns
 * them to its fields, and clears them again on unbind.
 */
package co.evterix.app.ui.record.view;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class RecordListView_ViewBinding implements Unbinder {
  public RecordListView target;

  @UiThread
  public RecordListView_ViewBinding(RecordListView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, naming the
    // field in its message.
    target.myExpandableListView = Utils.findRequiredViewAsType(source, R.id.rc_record_history_year, "field 'myExpandableListView'", ExpandableListView.class);
    target.mTvNoMore = Utils.findRequiredViewAsType(source, R.id.tv_no_more, "field 'mTvNoMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordListView target = this.target;
    // A second unbind throws, since target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myExpandableListView = null;
    target.mTvNoMore = null;
  }
}
