/*
 * Binds the row holder's textView from the inflated row and clears it on unbind.
 * findRequiredViewAsType fails with the quoted field name if the id is missing.
 */
package co.evterix.topic.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class MyListFragment$RVA$VH_ViewBinding implements Unbinder {
  public MyListFragment.RVA.VH target;

  @UiThread
  public MyListFragment$RVA$VH_ViewBinding(MyListFragment.RVA.VH target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyListFragment.RVA.VH target = this.target;
    // target is nulled before the field is cleared, so a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
