/*
 * Declares the call that returns the dynamic configuration as raw text.
 */
package app.net.api;

import rx.Observable;

public interface ConfigApi {

    /**
     * 获取动态配置
     */
    Observable<String> getDynamicConfig();
}
