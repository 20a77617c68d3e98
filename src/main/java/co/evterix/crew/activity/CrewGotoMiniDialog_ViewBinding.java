/*
 * Connects CrewGotoMiniDialog's title field and two click handlers, close and open mini program,
 * to views in the dialog layout. unbind clears the field and both listeners and can run once only.
 */
package co.evterix.crew.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.crew.R;

public class CrewGotoMiniDialog_ViewBinding implements Unbinder {
  public CrewGotoMiniDialog target;

  /**
   * Kept so unbind can detach the close listener; the dialog has no field for this view.
   */
  public View viewIvClose;

  public View viewTvGotoMini;

  @UiThread
  public CrewGotoMiniDialog_ViewBinding(final CrewGotoMiniDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tv_title'", TextView.class);
    // Looked up only for its click; a layout without this id fails here.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClick'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_mini, "method 'onGotoMiniClick'");
    viewTvGotoMini = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view so the handler can get a Context from it.
        target.onGotoMiniClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CrewGotoMiniDialog target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;

    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTvGotoMini.setOnClickListener(null);
    viewTvGotoMini = null;
  }
}
