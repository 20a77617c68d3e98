/*
 * Binds a LikeAppleBottomDialog to its layout. The constructor looks up each button by id under
 * source, stores it in the dialog's public field, keeps the view, and attaches a debounced
 * listener that calls the matching handler. unbind undoes all of this and succeeds only once per
 * binding.
 */
package co.evterix.app.widget.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.base.R;

public class LikeAppleBottomDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public LikeAppleBottomDialog target;

  public View titleView;

  public View positiveView;

  public View negativeView;

  @UiThread
  public LikeAppleBottomDialog_ViewBinding(final LikeAppleBottomDialog target, View source) {
    this.target = target;

    View view;
    // The description text names the field and method in the error ButterKnife raises when this id
    // is absent under source.
    view = Utils.findRequiredView(source, R.id.btn_like_apple_dialog_title, "field 'mBtnTitle' and method 'onTiTleClick'");
    target.mBtnTitle = Utils.castView(view, R.id.btn_like_apple_dialog_title, "field 'mBtnTitle'", Button.class);
    titleView = view;
    // The debouncing listener collapses rapid repeated taps, so onTiTleClick runs once for them
    // rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTiTleClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_like_apple_dialog_positive, "field 'mBtnPositive' and method 'onPositiveClick'");
    target.mBtnPositive = Utils.castView(view, R.id.btn_like_apple_dialog_positive, "field 'mBtnPositive'", Button.class);
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPositiveClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_like_apple_dialog_negative, "field 'mBtnNegative' and method 'onNegativeClick'");
    target.mBtnNegative = Utils.castView(view, R.id.btn_like_apple_dialog_negative, "field 'mBtnNegative'", Button.class);
    negativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNegativeClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LikeAppleBottomDialog target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the dialog from holding the button views after unbinding.
    target.mBtnTitle = null;
    target.mBtnPositive = null;
    target.mBtnNegative = null;

    // Listeners are removed so the views no longer call into the dialog once unbound.
    titleView.setOnClickListener(null);
    titleView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;
    negativeView.setOnClickListener(null);
    negativeView = null;
  }
}
