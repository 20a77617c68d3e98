/*
 * Loads a crew's point items and submits a chosen one, showing the view's loading indicator for
 * each call. Before the list reaches the view, a doOnNext step marks the first item with node type
 * 1 as selected, changing the items in place. Network work is subscribed on io and the view is
 * called on the main thread. A successful submit tells the view to clear its points rather than
 * reloading them.
 */
package crew.join.presenter;

import app.api.ApiFactory;
import app.crew.ui.join.JoinPointsCallback;
import co.evterix.crew.bean.crew.joinSetting.CrewPointItem;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import crew.api.CrewApi;

import compat.rx.functions.DefaultCallHelper;

import java.util.List;

import rx.Subscriber;

public class CrewPointPresenterImpl implements CrewPointPresenter{

    public JoinPointsCallback view;
    public CrewApi service;

    public CrewPointPresenterImpl(JoinPointsCallback view) {
        this.view = view;
        this.service = ApiFactory.create(CrewApi.class);
    }

    @Override
    public void loadPoints(int crewId) {
        view.showLoading();
        service.getJoinPoints(crewId)
               .doOnNext(new DefaultCallHelper<List<CrewPointItem>>() {
                   @Override
                   public void accept(List<CrewPointItem> points) {
                       // 设置跑团默认选中
                       for(CrewPointItem item : points){
                           // The break means at most one item is selected. If no item has type 1,
                           // or the list is empty, nothing is preselected. This runs before
                           // observeOn, so it happens before the switch to the main thread.
                           if(item.getNodeType() == 1) {
                               item.setSelect(true);
                               break;
                           }
                       }
                   }
               })
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<CrewPointItem>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showToast(e.getMessage());
                view.hideLoading();
            }

            @Override
            public void onNext(List<CrewPointItem> items) {
                view.showPointItems(items);
                // The indicator is hidden here on success because onCompleted below is empty.
                view.hideLoading();
            }
        });
    }

    @Override
    public void submitPoint(int crewId, int node_id, int point_id) {
        view.showLoading();
        // The third argument is named point in the interface and point_id here; it is sent as the
        // action's status with the application (first argument) and node ids.
        service.submitCrewAction(crewId, node_id, point_id)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showToast(e.getMessage());
                view.hideLoading();
            }

            @Override
            public void onNext(String s) {
                // On success the view clears its points and no reload is started. On error the
                // points stay and a toast shows.
                view.clearPoints();
                view.hideLoading();
            }
        });
    }
}
