/*
 * Binds the marathon fragment's list field to the view with id list, failing when that view is
 * missing or of another type, and sets the field back to null on unbind; a second unbind throws.
 */
package co.evterix.app.view.my_event.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

import com.rallaria.pullupswiperefreshlayout.list.SwipeRefreshListView;

public class MyEventOnlineMarathonFragment_ViewBinding implements Unbinder {
  public MyEventOnlineMarathonFragment target;

  @UiThread
  public MyEventOnlineMarathonFragment_ViewBinding(MyEventOnlineMarathonFragment target,
      View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEventOnlineMarathonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
