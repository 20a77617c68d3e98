/*
 * Loads the current user's VIP point info through PointApi, saves it in PointStore and announces
 * the update on the default EventBus. Saving happens in doOnNext, which runs before the
 * subscriber's onNext posts the PointModel event, so listeners that react by reading the store
 * find the new value already there.
 */
package point.ui;

import co.evterix.point.bean.VipPoint;

import rx.functions.Action1;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.core.UserManager;
import app.point.cache.PointStore;
import app.point.model.PointModel;

import point.api.PointApi;

import org.greenrobot.eventbus.EventBus;

public class PointPresenter extends BaseRxPresenter {
    public PointApi pointApi;
    public PointStore pointStore;
    public EventBus eventBus;

    public PointPresenter() {
        pointApi = ApiFactory.create(PointApi.class);
        this.pointStore = new PointStore();
        this.eventBus = EventBus.getDefault();
    }

    public void loadPointInfo() {
        // The uid is read from UserManager at call time, so each load uses whoever is logged in
        // when it starts.
        pointApi.getPointInfo(UserManager.getUserInfo().getUid())
                .doOnNext(new Action1<VipPoint>() {
                    @Override
                    public void call(VipPoint vipPoint) {
                        pointStore.saveVipPoint(vipPoint);
                    }
                })
                .subscribe(new RxObserver<VipPoint>() {
                    @Override
                    public void onNext(VipPoint vipPoint) {
                        eventBus.post(new PointModel());
                    }
                });

    }
}
