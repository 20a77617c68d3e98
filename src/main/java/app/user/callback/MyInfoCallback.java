/*
 * Callback through which UserEditPresenter hands back the refreshed own-profile object after an
 * edit succeeds.
 */
package app.user.callback;

import co.evterix.app.bean.user.IMyInfo;

public interface MyInfoCallback {
    void onMyInfo(IMyInfo userInfo);
}
