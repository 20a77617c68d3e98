/*
 * Fetches orders through OrderApi.getMyOrders and publishes each result on one LiveData that
 * QiyukfOrderActivity observes.
 */
package co.evterix.qiyukf.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.api.ApiFactory;
import app.order.api.OrderApi;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.qiyukf.R;
import co.evterix.qiyukf.bean.QiyukfOrder;

import java.util.List;

public class OrderViewModel extends RxViewModel {
    public OrderApi orderApi = ApiFactory.create(OrderApi.class);
    public RxLiveData<List<QiyukfOrder>> orders = new RxLiveData<>();

    public void loadOrders(boolean isNet) {
        // A cancelable progress indicator with the loading text is shown before each request.
        requestStrategy.showCancelableProgressById(R.string.loading);
        orderApi.getMyOrders(isNet).subscribe(new RequestSubscriber<List<QiyukfOrder>>() {
            @Override
            public void onNext(List<QiyukfOrder> result) {
                // postValue hands the list to observers on the main thread, so the result may
                // arrive on any thread.
                orders.postValue(result);
            }
        });
    }

    /**
     * Returns the same instance each time, so one observer receives every later load.
     */
    public MutableLiveData<List<QiyukfOrder>> getOrders() {
        return orders;
    }
}
