/*
 * Binds BetInviteCardDialog's share image field and its cancel and save buttons, whose debounced
 * click handlers call onCancel and onSave. Both buttons are kept so that unbind can remove their
 * listeners. unbind also nulls the image field and throws if it is called a second time. Each
 * lookup fails with an exception when its id is absent from the given root.
 */
package co.evterix.bet.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.bet.R;

public class BetInviteCardDialog_ViewBinding implements Unbinder {
  public BetInviteCardDialog target;

  public View btnCancelView;

  public View btnSaveView;

  @UiThread
  public BetInviteCardDialog_ViewBinding(BetInviteCardDialog target, View source) {
    this.target = target;

    target.mIvShareView = Utils.findRequiredViewAsType(source, R.id.iv_share_view, "field 'mIvShareView'", ImageView.class);
    // One local is reused for both buttons, while the fields keep each of them for unbind.
    View view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSave'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BetInviteCardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvShareView = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
