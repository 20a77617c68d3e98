/*
 * Receives loaded one-key info and plain messages from the presenter for display.
 */
package app.onekey.view.callback;

import co.evterix.marathon.bean.one_key.OneKeyInfo;

public interface OneKeyCallback {
    void showOneKeyInfo(OneKeyInfo info);
    void showMessage(String message);
}
