/*
 * Adds the first-share dialog's own click bindings on top of those of BetFullShareDialog. The
 * cancel entry goes to onLayoutClick and the invite entry to onInvide, both through debouncing
 * listeners.
 */
package co.evterix.bet.widget.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.bet.R;

public class BetFirstShareDialog_ViewBinding extends BetFullShareDialog_ViewBinding {
  public BetFirstShareDialog target;
  public View cancelView;
  public View inviteView;

  @UiThread
  public BetFirstShareDialog_ViewBinding(final BetFirstShareDialog target, View source) {
    // The parent binding runs first and binds the inherited views and clicks.
    super(target, source);
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onLayoutClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_invite, "method 'onInvide'");
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInvide(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    // The subclass clears its own target and listeners before handing off to the parent, which
    // keeps its own target field and checks it separately.
    super.unbind();
  }
}
