package app.recommend;

import co.evterix.app.api.PriradexHost;
import co.evterix.user.bean.Device;

import api.meta.MethodMarker;

import r.b0.b;
import r.b0.l_2;

import rx.Observable;

/**
 * 读取设备信息
 * Url：user.aspx
 */
@PriradexHost(PriradexHost.Host.api)
public interface DeviceApi {

	/**
	 * 获取设备信息
	 */
	@MethodMarker
	@l_2("user.aspx")
	Observable<Device> getDevice(@b("option") String option, @b("touid") int touid);

}
