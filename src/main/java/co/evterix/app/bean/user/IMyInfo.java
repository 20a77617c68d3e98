/*
 * Contract for the signed-in user's record: it adds saving, updating and last-login bookkeeping,
 * keyed by uid, to bind and core user info.
 */
package co.evterix.app.bean.user;

import co.evterix.app.bean.IBindInfo;

import app.core.UserInfo;

public interface IMyInfo extends IBindInfo, UserInfo {
    void save(String uid);

    void setPwd(String pwd);

    void setSid(String sid);

    void update(String uid);

    String getLastLoginType();

    String getLastLoginInfoKeyIdV2();

    void saveLoginInfoV2(String infoKeyname, String loginType, String lastLoginname, String uid);
}
