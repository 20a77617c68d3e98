/*
 * Declares binding and unbinding of third-party accounts by platform id.
 */
package app.user.presenter;

import app.base.Unsubscribable;

public interface ThirdPartBindView extends Unsubscribable {
    void bind(String id, String openid, String token, String userinfo);

    void unbind(String id);
}
