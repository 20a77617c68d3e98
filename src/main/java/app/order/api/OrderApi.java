package app.order.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.qiyukf.bean.QiyukfOrder;

import java.util.List;

import r.b0.b;
import r.b0.e;

import rx.Observable;

@PriradexHost(PriradexHost.Host.ec)
public interface OrderApi {

    /**
     * Feeds the order list shown by OrderAdapter; isAll is sent as given.
     */
    @e("/ec_api/my-orders")
    Observable<List<QiyukfOrder>> getMyOrders(@b("isAll") boolean isAll);
}
