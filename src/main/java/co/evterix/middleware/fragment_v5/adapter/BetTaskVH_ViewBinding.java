/*
 * Extends the base binding so the run button calls BetTaskVH.onViewClicked through a debouncing
 * listener. It keeps the button view so unbind can detach that listener before the base binding
 * clears the shared view fields.
 */
package co.evterix.middleware.fragment_v5.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class BetTaskVH_ViewBinding extends BaseTaskVH_ViewBinding {
  public BetTaskVH target;

  public View btnRunView;

  @UiThread
  public BetTaskVH_ViewBinding(final BetTaskVH target, View source) {
    super(target, source);

    // This target field shadows the base one, and both point to the same holder until their own
    // unbind runs.
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_run, "method 'onViewClicked'");
    btnRunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here, before the listener is touched.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnRunView.setOnClickListener(null);
    btnRunView = null;

    // Runs last, nulling the base fields and the base target.
    super.unbind();
  }
}
