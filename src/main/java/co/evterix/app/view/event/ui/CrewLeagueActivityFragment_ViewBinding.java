/*
 * Binds and clears the list view of CrewLeagueActivityFragment: the constructor looks up R.id.list
 * in the given root and assigns it to the fragment field, and unbind sets that field to null.
 */
package co.evterix.app.view.event.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

import com.rallaria.pullupswiperefreshlayout.list.SwipeRefreshListView;

public class CrewLeagueActivityFragment_ViewBinding implements Unbinder {
  private CrewLeagueActivityFragment target;

  @UiThread
  public CrewLeagueActivityFragment_ViewBinding(CrewLeagueActivityFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrewLeagueActivityFragment target = this.target;
    // A second unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
