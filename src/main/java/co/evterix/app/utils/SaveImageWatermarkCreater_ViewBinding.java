/*
 * Fills tv_name of a SaveImageWatermarkCreater from its inflated view and clears it on unbind.
 */
package co.evterix.app.utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.base.R;

public class SaveImageWatermarkCreater_ViewBinding implements Unbinder {
  public SaveImageWatermarkCreater target;

  @UiThread
  public SaveImageWatermarkCreater_ViewBinding(SaveImageWatermarkCreater target, View source) {
    this.target = target;

    // Throws if the view lacks a tv_name TextView, with the field description in the message.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveImageWatermarkCreater target = this.target;
    // A second unbind throws, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
  }
}
