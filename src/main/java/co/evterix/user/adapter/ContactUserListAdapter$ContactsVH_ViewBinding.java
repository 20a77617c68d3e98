/*
 * Fills a contact row holder's fields from its inflated item view: the avatar, name, initial text,
 * action button and bottom divider, each looked up by id and required to exist. Unbinding sets
 * those fields to null, and it can be done only once.
 */
package co.evterix.user.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.user.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ContactUserListAdapter$ContactsVH_ViewBinding implements Unbinder {
	public ContactUserListAdapter.ContactsVH target;
	
	@UiThread
	public ContactUserListAdapter$ContactsVH_ViewBinding(ContactUserListAdapter.ContactsVH target, View source) {
		this.target = target;
		
		target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", SimpleDraweeView.class);
		target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
		target.tv_face_text = Utils.findRequiredViewAsType(source, R.id.tv_face_text, "field 'tv_face_text'", TextView.class);
		target.btn_friend_accept = Utils.findRequiredViewAsType(source, R.id.btn_friend_accept, "field 'btn_friend_accept'", Button.class);
		// The divider is only shown or hidden, so it is taken as a plain View with no type check.
		target.lineBottom = Utils.findRequiredView(source, R.id.lineBottom, "field 'lineBottom'");
	}
	
	@CallSuper
	@Override
	public void unbind() {
		ContactUserListAdapter.ContactsVH target = this.target;
		// Throws on a repeated unbind, because target was already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.iv_avatar = null;
		target.tv_name = null;
		target.tv_face_text = null;
		target.btn_friend_accept = null;
		target.lineBottom = null;
	}
}
