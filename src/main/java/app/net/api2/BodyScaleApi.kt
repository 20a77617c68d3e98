/*
 * Retrofit interface, routed by its PriradexHost annotation, that fetches the user info list as an
 * RxJava Observable.
 */
package app.net.api2

import co.evterix.app.api.PriradexHost
import co.evterix.ppscale.bean.PPScaleUserInfo
import retrofit2.http.GET
import rx.Observable

/**
 * <p>
 * 人体成分仪相关接口
 */
@PriradexHost(PriradexHost.Host.bodyscale)
interface BodyScaleApi {
    @GET("/bodyScale/getUserInfoList")
    fun getUserInfoList(): Observable<List<PPScaleUserInfo>>
}
