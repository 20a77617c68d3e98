/*
 * Loads a crew layer in two stages. It shows the cached layer from EventStore at once, or a
 * placeholder named "-", then fetches the layer from CrewNodeApi, saves it as fastjson JSON, and
 * shows it again. The first argument of showCrewLayer is false for the cached or placeholder layer
 * and true for the fetched one. Views that are CrewLayerPanelView get no progress dialog and no
 * error toast. Every view call is null-checked, because the one-argument constructor passes a null
 * view.
 */
package crew.layer.presenter;

import android.text.TextUtils;

import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CrewLayer;

import com.alibaba.fastjson.JSON;

import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.DefaultCallHelper;

import app.api.ApiFactory;
import app.base.BasePresenter;
import crew.event.cache.EventStore;
import crew.api.CrewNodeApi;
import crew.view.layer.CrewLayerPanelView;
import crew.view.layer.CrewLayerView;

public class LayerPresenter extends BasePresenter<CrewLayerView> implements LayerView {

    public EventStore layerDao;
    public CrewNodeApi crewApi;

    public LayerPresenter(CrewLayerView layerView, EventStore layerDao) {
        super(layerView);
        this.layerDao = layerDao;
        crewApi = ApiFactory.create(CrewNodeApi.class);
    }

    /**
     * 获取圈层信息
     */
    @Override
    public void loadLayer(int crewId, int nodeId, int layerId) {
        CrewLayer crewLayer = layerDao.getLayer();
        if (crewLayer != null) {
            if (getData() != null) {
                getData().showCrewLayer(false, crewLayer);
            }
        } else {
            // When nothing is cached, a placeholder with the name "-" is shown so the view always
            // gets a layer first.
            CrewLayer temp = new CrewLayer();
            temp.setNodeName("-");
            if (getData() != null) {
                getData().showCrewLayer(false, temp);
            }
        }

        // Panel views skip the progress dialog; all other views show it while the fetch runs.
        if (getData() != null && !(getData() instanceof CrewLayerPanelView)) {
            getData().showProgressDialog(R.string.loading);
        }
        crewApi.getLayer(crewId, nodeId, layerId).doOnNext(new DefaultCallHelper<CrewLayer>() {
            @Override
            public void accept(CrewLayer crewLayer) throws Exception {
                String jsonStr = null;
                // Only a non-null layer is serialized and saved, so a null response keeps the old
                // cache.
                if (crewLayer != null) {
                    jsonStr = JSON.toJSONString(crewLayer);
                    layerDao.saveLayer(jsonStr);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<CrewLayer>() {
            @Override
            public void onNext(CrewLayer crewLayer) {
                if (getData() != null) {
                    // true marks this as the server copy, replacing the cached one shown earlier.
                    getData().showCrewLayer(true, crewLayer);
                    getData().dismissProgressDialog();
                }
            }

            @Override
            public void onCompleted() {
                if (getData() != null && !(getData() instanceof CrewLayerPanelView)) {
                    getData().dismissProgressDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getData() != null) {
                    getData().dismissProgressDialog();
                    // A toast appears only for non-panel views and only when the error has a
                    // non-empty message.
                    if (!TextUtils.isEmpty(e.getMessage()) && !(getData() instanceof CrewLayerPanelView)) {
                        getData().showToast(e.getMessage() + "");
                    }
                }
            }
        });
    }

    /**
     * Built with no view, so getData() is null, and loadLayer only fetches and saves the layer to
     * the cache.
     */
    public LayerPresenter(EventStore layerDao) {
        super(null);
        this.layerDao = layerDao;
        crewApi = ApiFactory.create(CrewNodeApi.class);
    }
}
