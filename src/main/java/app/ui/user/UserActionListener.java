package app.ui.user;

import co.evterix.app.bean.user.UserDetail;

/**
 * Receives what UserDetailPresenter reports about one user: the loaded detail, an action taken on
 * the user (with its type), and a change of the user's state.
 */
public interface UserActionListener {
    void onUserClick(UserDetail userDetail);

    void onUserAction(UserDetail userDetail, int actionType);

    void onUserStateChanged(UserDetail userDetail, int state);
}
