/*
 * Wires FilterVH's single text view as both its field and its click target, forwarding debounced
 * clicks to onTextClick. unbind nulls the field, removes the listener, and throws on a second
 * call.
 */
package co.evterix.bet.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.bet.R;

public class BetFilterAdapter$FilterVH_ViewBinding implements Unbinder {
  public BetFilterAdapter.FilterVH target;

  public View textViewView;

  @UiThread
  public BetFilterAdapter$FilterVH_ViewBinding(final BetFilterAdapter.FilterVH target,
      View source) {
    this.target = target;

    View view;
    // One lookup provides both the field and the click source. castView throws if the view is not
    // a TextView, and the quoted text names the field in that error.
    view = Utils.findRequiredView(source, R.id.textView, "field 'textView' and method 'onTextClick'");
    target.textView = Utils.castView(view, R.id.textView, "field 'textView'", TextView.class);
    // Held only so unbind can remove the click listener.
    textViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BetFilterAdapter.FilterVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind throw instead of nulling twice.
    this.target = null;

    target.textView = null;

    textViewView.setOnClickListener(null);
    textViewView = null;
  }
}
