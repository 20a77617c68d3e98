/*
 * Contract for a WeChat code-based login that can also be unsubscribed.
 */
package app.base;

public interface WechatLoginView extends Unsubscribable {

    void loginWechat(String appid, String secret, String code);

}
