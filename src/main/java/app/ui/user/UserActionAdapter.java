package app.ui.user;

import co.evterix.app.bean.user.UserDetail;

/**
 * A UserActionListener that ignores every call, so callers override only the ones they need.
 */
public class UserActionAdapter implements UserActionListener {
    @Override
    public void onUserClick(UserDetail userDetail) {
    }

    @Override
    public void onUserAction(UserDetail userDetail, int actionType) {
    }

    @Override
    public void onUserStateChanged(UserDetail userDetail, int state) {
    }
}
