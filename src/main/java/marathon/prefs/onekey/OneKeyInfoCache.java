/*
 * Caches the one-key sign-up info as a single object under the oneKeyInfo key of the default
 * KeyValueStore, and reads it back with a fallback.
 */
package marathon.prefs.onekey;

import co.evterix.marathon.bean.one_key.OneKeyInfo;

import app.util.KeyValueStore;

/**
 * 一键报名 - 一键报名信息
 */

public class OneKeyInfoCache {
    public KeyValueStore prefs;

    public OneKeyInfoCache() {
        prefs = KeyValueStore.getDefault();
    }

    /**
     * 保存一键报名信息
     *
     * @param info 信息
     */
    public void saveOneKeyInfo(OneKeyInfo info) {
        prefs.putObject("oneKeyInfo", info);
    }


    /**
     * 获取信息，没有缓存或读取失败时返回新对象
     */
    public OneKeyInfo getOneKeyInfo() {
        try {
            if (prefs.contains("oneKeyInfo")) {
                OneKeyInfo info = prefs.getObject("oneKeyInfo", OneKeyInfo.class);
                if (info != null) {
                    // A stored type of 0 is read as 1; the change is not written back.
                    if (info.identificationtype == 0) {
                        info.identificationtype = 1;
                    }
                    return info;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing key, a null read or an exception all end here with a fresh OneKeyInfo.
        return new OneKeyInfo();
    }


}
