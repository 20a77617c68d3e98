/*
 * View contract that receives the list of contact users to display.
 */
package app.user.view;

import co.evterix.user.bean.ContactsUser;

import java.util.List;

public interface ContactsView {
	void showContacts(List<ContactsUser> contactUserList);
}
