/*
 * Connects BetPayActivity's annotated fields and click handlers to an inflated layout, and undoes
 * this in unbind. The constructor looks up each view by id through ButterKnife's Utils, which
 * rejects missing ids. It then assigns the activity's fields and attaches
 * DebouncingOnClickListener instances, which drop rapid repeat clicks. The three clickable views
 * are kept in fields so unbind can detach their listeners. unbind nulls every field it set and
 * throws if called twice.
 */
package co.evterix.bet.activity;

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

public class BetPayActivity_ViewBinding implements Unbinder {
  public BetPayActivity target;

  public View viewShareNearPriradex;

  public View viewSharePriradex;

  public View viewPay;

  @UiThread
  public BetPayActivity_ViewBinding(final BetPayActivity target, View source) {
    this.target = target;

    View view;
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
    target.tv_class_info = Utils.findRequiredViewAsType(source, R.id.tv_class_info, "field 'tv_class_info'", TextView.class);
    target.payLayout = Utils.findRequiredViewAsType(source, R.id.payLayout, "field 'payLayout'", PayLayout.class);
    // The same view is both a field and a click source, so it is also stored in viewSharePriradex
    // for listener removal.
    view = Utils.findRequiredView(source, R.id.layout_share_priradex, "field 'layout_share_priradex' and method 'onPayProtocol'");
    target.layout_share_priradex = Utils.castView(view, R.id.layout_share_priradex, "field 'layout_share_priradex'", ViewGroup.class);
    viewSharePriradex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayProtocol(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_near_priradex, "field 'layout_share_near_priradex' and method 'onPayNearProtocol'");
    target.layout_share_near_priradex = Utils.castView(view, R.id.layout_share_near_priradex, "field 'layout_share_near_priradex'", ViewGroup.class);
    viewShareNearPriradex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayNearProtocol(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onPayClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BetPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_total_amount = null;
    target.tv_class_info = null;
    target.payLayout = null;
    target.layout_share_priradex = null;
    target.layout_share_near_priradex = null;
    target.btn_pay = null;

    // Detaching listeners stops a late click from reaching an activity whose fields are now null.
    viewSharePriradex.setOnClickListener(null);
    viewSharePriradex = null;
    viewShareNearPriradex.setOnClickListener(null);
    viewShareNearPriradex = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
  }
}
