package app.recommend;

import co.evterix.app.api.PriradexHost;
import co.evterix.user.bean.Device;

import api.meta.MethodMarker;

import retrofit2.http.Field;
import retrofit2.http.POST;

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
	@POST("user.aspx")
	Observable<Device> getDevice(@Field("option") String option, @Field("touid") int touid);

}
