package co.evterix.app.bean.user;

import co.evterix.app.bean.IBindInfo;

import app.core.UserInfo2;

public interface IMyInfo extends IBindInfo, UserInfo2 {
    void save(String uid);

    void update(String uid);

    String getLastLoginType();

    String getLastLoginInfoKeyIdV2();

    void saveLoginInfoV2(String infoKeyname, String loginType, String lastLoginname, String uid);
}
