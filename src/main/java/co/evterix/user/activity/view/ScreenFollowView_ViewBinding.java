/*
 * Assigns a ScreenFollowView's label, count and checkbox fields from views looked up by id in its
 * layout. Clicks on the checkbox go to onCheckbox, and clicks on the row container go to onLayout,
 * both through debouncing listeners. The clicked views are retained so unbind can detach the
 * listeners, and a repeated unbind throws.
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

public class ScreenFollowView_ViewBinding implements Unbinder {
	public ScreenFollowView target;
	public View viewCheckbox;
	public View viewLayoutUser;
	
	@UiThread
	public ScreenFollowView_ViewBinding(final ScreenFollowView target, View source) {
		this.target = target;
		
		View view;
		target.mTvScreenName = Utils.findRequiredViewAsType(source, R.id.tv_screen_name, "field 'mTvScreenName'", TextView.class);
		target.mTvScreenNum = Utils.findRequiredViewAsType(source, R.id.tv_screen_num, "field 'mTvScreenNum'", TextView.class);
		view = Utils.findRequiredView(source, R.id.checkbox, "field 'mCheckBox' and method 'onCheckbox'");
		target.mCheckBox = Utils.castView(view, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
		viewCheckbox = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onCheckbox();
			}
		});
		// The row container has no field, only the onLayout handler, so it is looked up without a
		// cast.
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
		ScreenFollowView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.mTvScreenName = null;
		target.mTvScreenNum = null;
		target.mCheckBox = null;
		
		// The listeners are cleared before the view references are dropped, which releases the
		// target they capture.
		viewCheckbox.setOnClickListener(null);
		viewCheckbox = null;
		viewLayoutUser.setOnClickListener(null);
		viewLayoutUser = null;
	}
}
