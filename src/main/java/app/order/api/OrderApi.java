/*
 * Declares the Retrofit call on the ec host that fetches orders from my-orders, sending isAll as a
 * field.
 */
package app.order.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.qiyukf.bean.QiyukfOrder;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.GET;

import rx.Observable;

@PriradexHost(PriradexHost.Host.ec)
public interface OrderApi {

    @GET("/ec_api/my-orders")
    Observable<List<QiyukfOrder>> getMyOrders(@Field("isAll") boolean isAll);
}
