/*
 * Binds the coupon dialog's coupon and close images under the inflated view, stores them in the
 * dialog, and forwards their debounced clicks to onCouponClick and onCloseClick; unbind clears the
 * fields and listeners and throws if repeated.
 */
package co.evterix.bet.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.bet.R;

public class BetCouponDialog_ViewBinding implements Unbinder {
    public BetCouponDialog target;

    public View viewIvCoupon;

    public View viewIvClose;

    @UiThread
    public BetCouponDialog_ViewBinding(final BetCouponDialog target, View source) {
        this.target = target;

        View view;
        // Lookup and cast happen while the dialog view is being bound, so a layout missing either
        // image fails immediately rather than on the first tap.
        view = Utils.findRequiredView(source, R.id.iv_coupon, "field 'iv_coupon' and method 'onCouponClick'");
        target.iv_coupon = Utils.castView(view, R.id.iv_coupon, "field 'iv_coupon'", ImageView.class);
        viewIvCoupon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCouponClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onCloseClick'");
        target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        viewIvClose = view;
        // onCloseClick takes no parameter, so the clicked view is not passed along, unlike the
        // coupon handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BetCouponDialog target = this.target;
        // A repeat unbind throws, because target was nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_coupon = null;
        target.iv_close = null;

        // Dropping the listeners releases the dialog reference that each image view held through
        // its captured target.
        viewIvCoupon.setOnClickListener(null);
        viewIvCoupon = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
