/*
 * Wires RecordShareActivity's annotated fields and click handlers to views found under a source
 * view, and unbind reverses this exactly once.
 */
package co.evterix.app.ui.record;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.app.widget.AutoScaleLayout;
import co.evterix.app.widget.BasicShareView;

public class RecordShareActivity_ViewBinding implements Unbinder {
  public RecordShareActivity target;

  public View btnShareRestoreView;
  public View changeBackgroundView;

  @UiThread
  public RecordShareActivity_ViewBinding(final RecordShareActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when the id is absent or the view has the wrong type, naming
    // the field or method in the message.
    target.autoScaleLayout = Utils.findRequiredViewAsType(source, R.id.autoScaleLayout, "field 'autoScaleLayout'", AutoScaleLayout.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'shareView'", BasicShareView.class);
    view = Utils.findRequiredView(source, R.id.btn_share_restore, "field 'btnShareRestore' and method 'onRestoreBackground'");
    target.btnShareRestore = Utils.castView(view, R.id.btn_share_restore, "field 'btnShareRestore'", Button.class);
    btnShareRestoreView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRestoreBackground(v);
      }
    });
    // The change-background button has no activity field; the view is kept here only so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_share_change_background, "method 'onChangeBackground'");
    changeBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeBackground(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordShareActivity target = this.target;
    // A second unbind throws because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoScaleLayout = null;
    target.shareView = null;
    target.btnShareRestore = null;

    // Removing the listeners means the views no longer hold this binding and, through it, the
    // activity.
    btnShareRestoreView.setOnClickListener(null);
    btnShareRestoreView = null;
    changeBackgroundView.setOnClickListener(null);
    changeBackgroundView = null;
  }
}
