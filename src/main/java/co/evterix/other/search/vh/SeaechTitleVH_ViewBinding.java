/*
 * Attaches a SeaechTitleVH to its layout by finding the tv_title view under the given root and
 * storing it in the holder. unbind drops that view reference and this binding's own reference to
 * the holder.
 */
package co.evterix.other.search.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.other.R;

public class SeaechTitleVH_ViewBinding implements Unbinder {
  public SeaechTitleVH target;

  @UiThread
  public SeaechTitleVH_ViewBinding(SeaechTitleVH target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeaechTitleVH target = this.target;
    // unbind works only once: a second call finds target already null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
