/*
 * Binds the single TextView of a RecordStatisView.TabVH: the constructor finds the required view
 * with id tab_text in the source and stores it on the target, and unbind clears it, throwing
 * IllegalStateException on a second call.
 */
package co.evterix.app.ui.record.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class RecordStatisView$TabVH_ViewBinding implements Unbinder {

  public RecordStatisView.TabVH target;

  @UiThread
  public RecordStatisView$TabVH_ViewBinding(RecordStatisView.TabVH target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.tab_text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordStatisView.TabVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
