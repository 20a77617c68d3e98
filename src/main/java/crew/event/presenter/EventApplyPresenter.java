/*
 * Supports an event application screen: it submits join requests, shows the apply items kept in
 * KeyValueStore for an event, and shows one-key info. One-key info is shown from cache first and
 * then from the network. A stored copy with a positive lasttime is shown at once; the server copy
 * is then stamped, stored as JSON under the same key and shown again. Join outcomes reach the view
 * through onApplyResult with a success flag.
 */
package crew.event.presenter;

import app.api.ApiFactory;
import app.base.BasePresenter;
import app.crew.ui.event.EventApplyCallback;
import app.util.KeyValueStore;
import co.evterix.app.bean.OneKeyInfoV2;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.event.ApplyItem;
import com.alibaba.fastjson.JSON;
import crew.api.EventApi;
import crew.api.OneKeyApi;
import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.DefaultCallHelper;
import java.util.List;

public class EventApplyPresenter extends BasePresenter<EventApplyCallback> implements EventApplyView {
    private OneKeyApi oneKeyService;
    private EventApi eventService;

    public EventApplyPresenter(EventApplyCallback callback) {
        super(callback);
        oneKeyService = ApiFactory.create(OneKeyApi.class);
        eventService = ApiFactory.create(EventApi.class);
    }

    @Override
    public void joinEvent(int crewid, String eventId, String content) {
        getData().showProgressDialog(R.string.loading);
        eventService.joinEvent(crewid, eventId, content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Appending an empty string turns a null message into the text "null"
                        // instead of passing null to the view.
                        getData().onApplyResult(false, e.getMessage() + "");
                        getData().dismissProgressDialog();
                    }

                    @Override
                    public void onNext(String json) {
                        getData().onApplyResult(true, json);
                        getData().dismissProgressDialog();
                    }
                });
    }


    @Override
    public void showApplyItems(String eventid) {
        // The key is built from the event id; for event id 42 it reads event_applyitem_42.
        List<ApplyItem> applyItems = KeyValueStore.getInstance().getList("event_applyitem_" + eventid, ApplyItem.class);
        // Nothing is shown when the list is missing or empty.
        if (applyItems != null && applyItems.size() > 0)
            getData().showApplyItems(applyItems);
    }

    @Override
    public void loadOneKeyInfo() {
        // show the cached info first, then refresh it from the server
        OneKeyInfoV2 keyInfo = KeyValueStore.getInstance().getObject("one_key_info", OneKeyInfoV2.class);
        // Only the refresh below sets lasttime, so a positive value marks a copy stored by an
        // earlier successful load.
        if (keyInfo != null && keyInfo.getLasttime() > 0) getData().showOneKeyInfo(keyInfo);

        oneKeyService.loadOneKeyDetails("get")
                .doOnNext(new DefaultCallHelper<OneKeyInfoV2>() {
                    @Override
                    public void accept(OneKeyInfoV2 data) {
                        // Stores whole seconds; integer division truncates, so 1999 ms becomes 1.
                        data.setLasttime((int) (System.currentTimeMillis() / 1000));
                        // Written under the key read at the start of this method, so the next call
                        // shows this copy first.
                        KeyValueStore.getInstance().putString("one_key_info", JSON.toJSONString(data));
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OneKeyInfoV2>() {
            @Override
            public void onNext(OneKeyInfoV2 response) {
                getData().showOneKeyInfo(response);
            }
        });
    }
}
