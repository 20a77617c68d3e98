/*
 * Looks up the list header and the SwipeRefreshListView by id in the given source view and stores
 * them in the target CrewV1Activity's fields. unbind nulls both fields and can run only once,
 * because the cleared target makes a second call throw IllegalStateException.
 */
package co.evterix.app.ui.crew.crew;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

import com.rallaria.pullupswiperefreshlayout.list.SwipeRefreshListView;

public class CrewV1Activity_ViewBinding implements Unbinder {
  public CrewV1Activity target;

  @UiThread
  public CrewV1Activity_ViewBinding(CrewV1Activity target, View source) {
    this.target = target;

    target.listHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'listHeader'", ViewGroup.class);
    target.mSwipeRefreshListView = Utils.findRequiredViewAsType(source, R.id.swiperefreshlistview_crew, "field 'mSwipeRefreshListView'", SwipeRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrewV1Activity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.listHeader = null;
    target.mSwipeRefreshListView = null;
  }
}
