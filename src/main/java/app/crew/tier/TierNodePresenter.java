/*
 * Loads a crew's tier nodes, flags the node the current user belongs to as selected, and hands the
 * list to TierListCallback on the main thread. The user id is read once at construction, while
 * crew id, node, role and node type come from CrewStateStore on each load, and TierInfoHelper
 * resolves them to one node id.
 */
package app.crew.tier;

import co.evterix.crew.bean.crew.CrewTierInfo;

import app.api.ApiFactory;
import app.base.BasePresenter;
import app.core.UserManager;
import app.crew.ui.tier.TierListCallback;
import app.crew.util.TierInfoHelper;

import crew.api.CrewTierApi;
import crew.cache.CrewStateStore;

import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.DefaultCallHelper;
import rx.schedulers.Schedulers;

import java.util.List;

public class TierNodePresenter extends BasePresenter<TierListCallback> implements TierNodeView {

    public TierListCallback view;
    public CrewTierApi service;
    public CrewStateStore nodeDataSource;
    private int uid;
    public TierInfoHelper nodeHelper;

    public TierNodePresenter(TierListCallback view) {

        super(view);
        this.view = view;
        service = ApiFactory.create(CrewTierApi.class);
        nodeDataSource = new CrewStateStore();
        // Read once here, so every load uses the uid of the user signed in at construction.
        uid = UserManager.getUserInfo().getUid();
        nodeHelper = TierInfoHelper.getInstance();
    }


    @Override
    public void loadTierNodes(final int crewid, int type, int nodeType) {
        // Arguments are passed to getTierNodes in order; the first is used as the crew id.
        service.getTierNodes(crewid, type, nodeType)
                .subscribeOn(Schedulers.io())
                .doOnNext(new DefaultCallHelper<List<CrewTierInfo>>() {
                    @Override
                    public void accept(List<CrewTierInfo> tierList) {

                        // 标记当前用户所在的层级为选中
                        int nodeId = nodeHelper.resolveTier(nodeDataSource.getCrewId()
                                , nodeDataSource.getState().nodeId, uid,
                                nodeDataSource.getState().role, nodeDataSource.getState().nodeType);
                        // Only the first node with a matching id is flagged; if none matches, no
                        // node is selected.
                        for (CrewTierInfo info : tierList) {
                            if (info.getNodeId() == nodeId) {
                                info.setSelect(true);
                                break;
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CrewTierInfo>>() {
                    @Override
                    public void onNext(List<CrewTierInfo> tierList) {
                        view.showTiers(tierList);
                    }

                    // Failure shows only the message; showTiers is not called.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showToast(e.getMessage());

                    }
                });
    }
}
