/*
 * Assigns the RunFinishPbView's two text views from the source view. No listeners are attached.
 * unbind nulls both fields and throws if it is called again.
 */
package co.evterix.middleware.widget.run;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

public final class RunFinishPbView_ViewBinding implements Unbinder {
  public RunFinishPbView target;

  @UiThread
  public RunFinishPbView_ViewBinding(RunFinishPbView target, View source) {
    this.target = target;

    target.tv_pb = Utils.findRequiredViewAsType(source, R.id.tv_pb, "field 'tv_pb'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    RunFinishPbView target = this.target;
    // Only the first unbind succeeds, because target is set to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pb = null;
    target.tv_desc = null;
  }
}
