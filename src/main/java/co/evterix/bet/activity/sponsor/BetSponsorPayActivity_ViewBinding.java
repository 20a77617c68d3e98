/*
 * Binds the sponsor payment screen's amount text, pay layout, pay button and share container into
 * the activity's fields, and sends debounced pay-button clicks to onPayClick. The button view is
 * kept separately so that unbind can remove its listener after the fields are cleared. Every view
 * is looked up as required, so a layout that lacks any id makes binding throw. unbind can run only
 * once.
 */
package co.evterix.bet.activity.sponsor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.widget.pay.PayLayout;
import co.evterix.bet.R;

public class BetSponsorPayActivity_ViewBinding implements Unbinder {
  public BetSponsorPayActivity target;

  public View payButtonView;

  @UiThread
  public BetSponsorPayActivity_ViewBinding(BetSponsorPayActivity target, View source) {
    this.target = target;

    View view;
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
    target.payLayout = Utils.findRequiredViewAsType(source, R.id.payLayout, "field 'payLayout'", PayLayout.class);
    // The single lookup serves both the btn_pay field and the click target, so both use the same
    // view.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onPayClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    payButtonView = view;
    // The debouncing listener drops rapid repeat taps, which limits duplicate order requests from
    // double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPayClick(clicked);
      }
    });
    target.layout_share_priradex = Utils.findRequiredViewAsType(source, R.id.layout_share_priradex, "field 'layout_share_priradex'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BetSponsorPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call fail the null check above.
    this.target = null;

    target.tv_total_amount = null;
    target.payLayout = null;
    target.btn_pay = null;
    target.layout_share_priradex = null;

    // The listener is detached from the kept view because target.btn_pay has already been set to
    // null above.
    payButtonView.setOnClickListener(null);
    payButtonView = null;
  }
}
