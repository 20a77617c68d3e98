/*
 * Extends UserListCallback and adds methods that receive lists of user details and levels to
 * display.
 */
package app.user.view;

import co.evterix.app.bean.user.UserDetail;
import co.evterix.user.bean.Level;

import app.ui.user.UserListCallback;

import java.util.List;

public interface UserDetailView extends UserListCallback {

	void showUserDetails(List<UserDetail> users);
	
	void showLevels(List<Level> levels);

}
