/*
 * Connects a ScreeLikeView to its inflated layout by assigning the name, count and checkbox views
 * to the view's fields. Clicks on the checkbox and on the row container call onCheckbox and
 * onLayout through debouncing listeners. Both clicked views are kept so unbind can detach those
 * listeners, and unbind may run only once per binding.
 */
package co.evterix.user.activity.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.user.R;

public class ScreeLikeView_ViewBinding implements Unbinder {
	public ScreeLikeView target;
	public View viewCheckbox;
	public View viewLayoutUser;
	
	@UiThread
	public ScreeLikeView_ViewBinding(final ScreeLikeView target, View source) {
		this.target = target;
		
		View view;
		target.mTvScreenName = Utils.findRequiredViewAsType(source, R.id.tv_screen_name, "field 'mTvScreenName'", TextView.class);
		target.mTvScreenNum = Utils.findRequiredViewAsType(source, R.id.tv_screen_num, "field 'mTvScreenNum'", TextView.class);
		// One lookup serves both the checkbox field and its click handler, so the same view is
		// cast and also kept for unbinding.
		view = Utils.findRequiredView(source, R.id.checkbox, "field 'mCheckBox' and method 'onCheckbox'");
		target.mCheckBox = Utils.castView(view, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
		viewCheckbox = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onCheckbox();
			}
		});
		view = Utils.findRequiredView(source, R.id.layout_user, "method 'onLayout'");
		viewLayoutUser = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onLayout();
			}
		});
	}
	
	@CallSuper
	@Override
	public void unbind() {
		ScreeLikeView target = this.target;
		// A second unbind fails here, because the first call already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.mTvScreenName = null;
		target.mTvScreenNum = null;
		target.mCheckBox = null;
		
		viewCheckbox.setOnClickListener(null);
		viewCheckbox = null;
		viewLayoutUser.setOnClickListener(null);
		viewLayoutUser = null;
	}
}
