/*
 * View contract that receives a single Device to display.
 */
package app.user.view;

import co.evterix.user.bean.Device;

public interface DeviceView {
	void showDevice(Device device);
}
