/*
 * Declares setting a remark text for a user id.
 */
package app.user.presenter;

import app.base.Unsubscribable;

public interface RemarkView extends Unsubscribable {
    void setRemark(int uid, String remark);
}
