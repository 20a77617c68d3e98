/*
 * Looks up the autoScaleLayout and progressBar views in a PictureVH's inflated item layout and
 * assigns them to the holder's fields, failing if either view is missing or of the wrong type.
 * unbind nulls both fields again. unbind may run only once, because it clears target first and
 * throws on a second call.
 */
package co.evterix.middleware.widget.run.adapter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.widget.AutoScaleLayout;
import co.evterix.middleware.R;

public class ShareRecordCardAdapter$PictureVH_ViewBinding implements Unbinder {
  public ShareRecordCardAdapter.PictureVH target;

  @UiThread
  public ShareRecordCardAdapter$PictureVH_ViewBinding(ShareRecordCardAdapter.PictureVH target,
      View source) {
    this.target = target;

    target.autoScaleLayout = Utils.findRequiredViewAsType(source, R.id.autoScaleLayout, "field 'autoScaleLayout'", AutoScaleLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareRecordCardAdapter.PictureVH target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoScaleLayout = null;
    target.progressBar = null;
  }
}
