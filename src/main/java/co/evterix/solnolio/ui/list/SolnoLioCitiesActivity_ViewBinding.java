/*
 * Connects the two view fields of SolnoLioCitiesActivity to views in a source layout and clears
 * them again. The constructor looks up each view by id and type; unbind sets the fields to null
 * and drops the target, so a second unbind throws IllegalStateException.
 */
package co.evterix.solnolio.ui.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.widget.QuickQueryLayout;
import co.evterix.solnolio.R;

/**
 * Binding for the two view fields of SolnoLioCitiesActivity. Each view must exist in the layout,
 * or the lookup fails.
 */
public class SolnoLioCitiesActivity_ViewBinding implements Unbinder {
  public SolnoLioCitiesActivity target;

  @UiThread
  public SolnoLioCitiesActivity_ViewBinding(SolnoLioCitiesActivity target, View source) {
    this.target = target;

    // The string argument names the field in the error raised when the view is missing or has the
    // wrong type.
    target.mQuickQueryLayout = Utils.findRequiredViewAsType(source, R.id.quickQueryLayout, "field 'mQuickQueryLayout'", QuickQueryLayout.class);
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_domain_city, "field 'rvCity'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SolnoLioCitiesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuickQueryLayout = null;
    target.rvCity = null;
  }
}
