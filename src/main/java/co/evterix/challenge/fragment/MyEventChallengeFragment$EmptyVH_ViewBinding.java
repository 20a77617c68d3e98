/*
 * Connects the empty-state holder to its inflated item view: the constructor looks up the required
 * text view and leave button and sends button clicks to the holder's onLeave. unbind clears both
 * references and the click listener, and a second unbind throws because the target is nulled on
 * the first call.
 */
package co.evterix.challenge.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.challenge.R;

public class MyEventChallengeFragment$EmptyVH_ViewBinding implements Unbinder {
  public MyEventChallengeFragment.EmptyVH target;

  public View leaveButton;

  @UiThread
  public MyEventChallengeFragment$EmptyVH_ViewBinding(final MyEventChallengeFragment.EmptyVH target,
      View source) {
    this.target = target;

    View view;
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_leave, "method 'onLeave'");
    leaveButton = view;
    // The debouncing listener ignores a burst of quick repeated taps, so onLeave runs once for
    // them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeave(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEventChallengeFragment.EmptyVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_empty = null;

    leaveButton.setOnClickListener(null);
    leaveButton = null;
  }
}
