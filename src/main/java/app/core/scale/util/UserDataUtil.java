package app.core.scale.util;

import com.peng.ppscalelibrary.BleManager.Model.BleUserModel;

/**
 * The person the body scale measures now: set from the measure screen's extras before the search
 * starts, read by the search.
 */
public class UserDataUtil {

    private static final UserDataUtil instance = new UserDataUtil();

    private BleUserModel userModel;

    public static UserDataUtil getInstance() {
        return instance;
    }

    public BleUserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(BleUserModel userModel) {
        this.userModel = userModel;
    }
}
