package app.ui.user;

import co.evterix.app.bean.user.UserDetail;
import co.evterix.app.domain.UserInfo;

import java.util.List;

/**
 * Receives the user lists that UserListPresenter loads: a page, a refresh, or the users' infos.
 */
public interface UserListListener {
    void onPageLoaded(List<UserDetail> users, int curPage);

    void onUsersRefreshed(List<UserDetail> users);

    void onUserInfosLoaded(List<UserInfo> userInfos);
}
