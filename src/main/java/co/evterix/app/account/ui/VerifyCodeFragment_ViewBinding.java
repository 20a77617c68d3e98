/*
 * Connects VerifyCodeFragment's annotated fields and click handler to the inflated layout. The
 * constructor finds each view by id, failing if it is missing or of the wrong type, and stores it
 * in the target. Clicks on the timer, next and clean views reach onViewClicked through debouncing
 * listeners. The three clickable views are also kept here so unbind can detach their listeners;
 * unbind nulls every field and may run only once.
 */
package co.evterix.app.account.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class VerifyCodeFragment_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which is what makes a second unbind throw.
	 */
	public VerifyCodeFragment target;
	public View viewCodeTimer;
	public View viewNext;
	public View viewClean;

	@UiThread
	public VerifyCodeFragment_ViewBinding(VerifyCodeFragment target, View source) {
		this.target = target;

		target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
		target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'etPhoneCode'", EditText.class);
		View view;
		view = Utils.findRequiredView(source, R.id.tv_code_timer, "field 'tvCodeTimer' and method 'onViewClicked'");
		target.tvCodeTimer = Utils.castView(view, R.id.tv_code_timer, "field 'tvCodeTimer'", TextView.class);
		viewCodeTimer = view;
		// DebouncingOnClickListener ignores a second click that arrives before its queued
		// re-enable runs, so a quick double tap reaches onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, co.evterix.bet.R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
		target.btnNext = Utils.castView(view, co.evterix.bet.R.id.btn_next, "field 'btnNext'", Button.class);
		viewNext = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_clean, "field 'btnClean' and method 'onViewClicked'");
		target.btnClean = Utils.castView(view, R.id.btn_clean, "field 'btnClean'", ImageView.class);
		viewClean = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		VerifyCodeFragment target = this.target;
		// Guards against unbinding twice, for example if onDestroyView ran again on the same
		// binding.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvPhone = null;
		target.etPhoneCode = null;
		target.tvCodeTimer = null;
		target.btnNext = null;
		target.btnClean = null;

		// Detaching the listeners releases their references to the target, so these views no
		// longer call into the fragment.
		viewCodeTimer.setOnClickListener(null);
		viewCodeTimer = null;
		viewNext.setOnClickListener(null);
		viewNext = null;
		viewClean.setOnClickListener(null);
		viewClean = null;
	}
}
