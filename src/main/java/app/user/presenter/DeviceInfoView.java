/*
 * Declares loading device info for a given id.
 */
package app.user.presenter;

import app.base.Unsubscribable;

public interface DeviceInfoView extends Unsubscribable {

    void loadDeviceInfo(int deviceId);
}
