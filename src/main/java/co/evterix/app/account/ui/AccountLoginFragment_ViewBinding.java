/*
 * Connects AccountLoginFragment's view fields and click handler to the inflated login layout and
 * later disconnects them. The constructor looks up each required view and stores the typed ones in
 * the fragment's fields. It also attaches debouncing click listeners that all forward to
 * onViewClicked, and unbind reverses all of this.
 */
package co.evterix.app.account.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class AccountLoginFragment_ViewBinding implements Unbinder {
  public AccountLoginFragment target;

  /**
   * Views that carry listeners are kept here so unbind can detach them after the fragment's fields
   * are cleared; btn_forget_psw is reachable only through this field.
   */
  public View viewBtnForgetPsw;

  public View viewBtnNext;

  public View viewBtnClean;

  public View viewIvShowPwd;

  @UiThread
  public AccountLoginFragment_ViewBinding(final AccountLoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // without these views fails at bind time.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // btn_next is taken from the co.evterix.bet R class, so that id must exist in the inflated
    // layout even though it belongs to another module.
    view = Utils.findRequiredView(source, co.evterix.bet.R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, co.evterix.bet.R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked, which
    // tells the four views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clean, "field 'btnClean' and method 'onViewClicked'");
    target.btnClean = Utils.castView(view, R.id.btn_clean, "field 'btnClean'", ImageView.class);
    viewBtnClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'ivShowPwd' and method 'onViewClicked'");
    target.ivShowPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'ivShowPwd'", ImageView.class);
    viewIvShowPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_psw, "method 'onViewClicked'");
    viewBtnForgetPsw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountLoginFragment target = this.target;
    // A second call to unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPassword = null;
    target.btnNext = null;
    target.btnClean = null;
    target.ivShowPwd = null;

    // Detaching the listeners means the views no longer hold a reference back to the fragment.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnClean.setOnClickListener(null);
    viewBtnClean = null;
    viewIvShowPwd.setOnClickListener(null);
    viewIvShowPwd = null;
    viewBtnForgetPsw.setOnClickListener(null);
    viewBtnForgetPsw = null;
  }
}
