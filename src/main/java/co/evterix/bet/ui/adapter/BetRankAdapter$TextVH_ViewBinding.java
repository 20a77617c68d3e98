/*
 * Binds the single text view of a TextVH by id when the holder is built and nulls it on unbind; a
 * second unbind throws IllegalStateException because the first one clears the target reference.
 */
package co.evterix.bet.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.bet.R;

public class BetRankAdapter$TextVH_ViewBinding implements Unbinder {
  public BetRankAdapter.TextVH target;

  @UiThread
  public BetRankAdapter$TextVH_ViewBinding(BetRankAdapter.TextVH target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BetRankAdapter.TextVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
