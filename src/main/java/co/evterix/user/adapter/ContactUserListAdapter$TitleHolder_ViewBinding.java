/*
 * Assigns a section title holder's text field from its item view and clears it again on unbind,
 * which may be called only once.
 */
package co.evterix.user.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.user.R;

public class ContactUserListAdapter$TitleHolder_ViewBinding implements Unbinder {
	public ContactUserListAdapter.TitleHolder target;
	
	@UiThread
	public ContactUserListAdapter$TitleHolder_ViewBinding(ContactUserListAdapter.TitleHolder target, View source) {
		this.target = target;
		
		// The field named tv_name is bound to the tv_title id of the title layout.
		target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_name'", TextView.class);
	}
	
	@CallSuper
	@Override
	public void unbind() {
		ContactUserListAdapter.TitleHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.tv_name = null;
	}
}
