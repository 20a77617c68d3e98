/*
 * Binds BetDialog's fields to its layout and routes taps on the two buttons to onPositiveButton
 * and onNegativeButton. It does this through debouncing listeners, which ignore a tap that follows
 * closely on another. unbind clears the fields and detaches both listeners.
 */
package co.evterix.bet.widget.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.bet.R;

public class BetDialog_ViewBinding implements Unbinder {
  public BetDialog target;

  public View positiveView;
  public View negativeView;

  @UiThread
  public BetDialog_ViewBinding(final BetDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.content, "field 'tv_content'", TextView.class);
    target.layout_button = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layout_button'", ViewGroup.class);
    // Each button is found once, cast to TextView for the field, and also kept as a plain View so
    // unbind can remove its listener. A missing or wrongly typed view throws at bind time.
    view = Utils.findRequiredView(source, R.id.btn_positive, "field 'btn_positive' and method 'onPositiveButton'");
    target.btn_positive = Utils.castView(view, R.id.btn_positive, "field 'btn_positive'", TextView.class);
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_negative, "field 'btn_negative' and method 'onNegativeButton'");
    target.btn_negative = Utils.castView(view, R.id.btn_negative, "field 'btn_negative'", TextView.class);
    negativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeButton(v);
      }
    });
    // The divider is bound as a plain View, so no cast is needed.
    target.view_middle_line = Utils.findRequiredView(source, R.id.view_middle_line, "field 'view_middle_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BetDialog target = this.target;
    // The null check makes a second unbind throw instead of acting on views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tv_content = null;
    target.layout_button = null;
    target.btn_positive = null;
    target.btn_negative = null;
    target.view_middle_line = null;

    // Detaching the listeners drops their references to the dialog.
    positiveView.setOnClickListener(null);
    positiveView = null;
    negativeView.setOnClickListener(null);
    negativeView = null;
  }
}
