/*
 * Attaches a ScreenCommentView's name, count and checkbox fields to views found by id in the
 * inflated layout. Clicks on the checkbox and on the row container are forwarded to onCheckbox and
 * onLayout through debouncing listeners. The two clicked views are held so unbind can remove their
 * listeners before it clears every reference.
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

public class ScreenCommentView_ViewBinding implements Unbinder {
	public ScreenCommentView target;
	public View viewCheckbox;
	public View viewLayoutUser;
	
	@UiThread
	public ScreenCommentView_ViewBinding(final ScreenCommentView target, View source) {
		this.target = target;
		
		View view;
		target.mTvScreenName = Utils.findRequiredViewAsType(source, R.id.tv_screen_name, "field 'mTvScreenName'", TextView.class);
		target.mTvScreenNum = Utils.findRequiredViewAsType(source, R.id.tv_screen_num, "field 'mTvScreenNum'", TextView.class);
		view = Utils.findRequiredView(source, R.id.checkbox, "field 'mCheckBox' and method 'onCheckbox'");
		target.mCheckBox = Utils.castView(view, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
		viewCheckbox = view;
		// The anonymous listener captures target, so clicks keep reaching this view until unbind
		// removes the listener.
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
		ScreenCommentView target = this.target;
		// Unbinding twice throws, because the first call sets target to null.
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
