/*
 * Holds one shared bind-info object in a static field. Set, get and clear are synchronized on the
 * class, so calls from different threads see each other's writes.
 */
package app.util;

import co.evterix.app.bean.IBindInfo;

/**
 * 临时保存绑定相关信息
 */
public class BindInfoHolder {

    // 绑定信息
    public static IBindInfo bindInfo;

    public synchronized static void setBindInfo(IBindInfo info) {
        bindInfo = info;
    }

    public synchronized static IBindInfo getBindInfo() {
        return bindInfo;
    }

    public synchronized static void clearBindInfo() {
        bindInfo = null;
    }
}
