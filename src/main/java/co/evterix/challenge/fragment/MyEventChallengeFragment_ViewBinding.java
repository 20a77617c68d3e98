/*
 * Looks up the required list view in the fragment's root and assigns it to the fragment's list
 * field. unbind sets the field back to null, and a second unbind throws because the target is
 * cleared on the first call.
 */
package co.evterix.challenge.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.challenge.R;

import com.rallaria.pullupswiperefreshlayout.list.SwipeRefreshListView;

public class MyEventChallengeFragment_ViewBinding implements Unbinder {
  public MyEventChallengeFragment target;

  @UiThread
  public MyEventChallengeFragment_ViewBinding(MyEventChallengeFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEventChallengeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
