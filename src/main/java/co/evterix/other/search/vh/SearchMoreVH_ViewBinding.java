/*
 * Finds the divider and the "more" label of a SearchMoreVH in its row view and sets them to null
 * on unbind. The divider is fetched as a plain View with no type check, while the label must be a
 * TextView.
 */
package co.evterix.other.search.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.other.R;

public class SearchMoreVH_ViewBinding implements Unbinder {
  public SearchMoreVH target;

  @UiThread
  public SearchMoreVH_ViewBinding(SearchMoreVH target, View source) {
    this.target = target;

    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMoreVH target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.tvMore = null;
  }
}
