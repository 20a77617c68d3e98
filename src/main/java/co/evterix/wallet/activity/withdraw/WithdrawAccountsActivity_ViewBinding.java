/*
 * Finds the activity's views in the given layout, assigns them to its fields, and wires the two
 * add buttons to onAddAlipay and onAddWechat through debouncing click listeners. unbind reverses
 * this by clearing the fields and listeners, and a second call throws.
 */
package co.evterix.wallet.activity.withdraw;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.wallet.R;

public class WithdrawAccountsActivity_ViewBinding implements Unbinder {
	public WithdrawAccountsActivity target;

	/**
	 * Kept so unbind can remove the listeners set in the constructor.
	 */
	public View viewAddAlipay;
	public View viewAddWechat;

	@UiThread
	public WithdrawAccountsActivity_ViewBinding(final WithdrawAccountsActivity target, View source) {
		this.target = target;

		View view;
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
		target.layout_add_alipay = Utils.findRequiredView(source, R.id.layout_add_alipay, "field 'layout_add_alipay'");
		target.layout_add_wechat = Utils.findRequiredView(source, R.id.layout_add_wechat, "field 'layout_add_wechat'");
		target.add_wallet_account = Utils.findRequiredViewAsType(source, R.id.add_wallet_account, "field 'add_wallet_account'", TextView.class);
		// The description string names the handler in the error Utils raises when the view is
		// absent from the layout.
		view = Utils.findRequiredView(source, R.id.btn_add_alipay, "method 'onAddAlipay'");
		viewAddAlipay = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAddAlipay();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_add_wechat, "method 'onAddWechat'");
		viewAddWechat = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAddWechat();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		WithdrawAccountsActivity target = this.target;
		// target is cleared on the first call, so any later call fails here rather than touching
		// already-nulled views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.layout_add_alipay = null;
		target.layout_add_wechat = null;
		target.add_wallet_account = null;

		viewAddAlipay.setOnClickListener(null);
		viewAddAlipay = null;
		viewAddWechat.setOnClickListener(null);
		viewAddWechat = null;
	}
}
