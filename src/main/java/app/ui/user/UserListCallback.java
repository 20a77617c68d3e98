package app.ui.user;

import co.evterix.app.bean.user.UserDetail;

import java.util.List;

/**
 * Receives the users that RecommendUserPresenter loads.
 */
public interface UserListCallback {
    void onUsersLoaded(List<UserDetail> users);
}
