/*
 * Drives the crew tier-management screen with five mutating calls (create, update, delete, move
 * node, rename) and two reads. Each mutation runs its API request on io and reports on the main
 * thread, hiding loading on success and toasting the error text after the base RxObserver handling
 * on failure; none of them reloads the tier data. loadTierInfo reshapes the fetched
 * TierManagerInfo so the type-3 node becomes its default group, drops admin users from the shared
 * user cache, then shows it. searchMembers publishes results through the memberList live data
 * rather than the view.
 */
package app.crew.tier;

import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.crew.bean.crew.multiTier.MemberEntity;
import co.evterix.crew.bean.crew.multiTier.NodeEntity;
import co.evterix.crew.bean.crew.multiTier.TierManagerInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.base.BaseRxPresenter;
import app.api.ApiFactory;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.util.ListUtils;
import app.crew.ui.tier.manager.TierManagerInfoCallback;
import crew.api.CrewTierApi;

import java.util.ArrayList;
import java.util.List;

public class TierManagerPresenter2 extends BaseRxPresenter implements TierNodeContract {
    public CrewTierApi tierApi;
    public TierManagerInfoCallback view;
    /**
     * Holds the latest member search result; observers read it here because searchMembers never
     * calls the view.
     */
    public RxLiveData<List<MemberEntity>> memberList;

    public UserProvider2 crewCache;

    public TierManagerPresenter2(TierManagerInfoCallback view) {
        this.view = view;
        tierApi = ApiFactory.create(CrewTierApi.class);
        crewCache = ProviderManager.userProvider();
        memberList= new RxLiveData<>();
    }

    @Override
    public void createGroup(int crewId, int tier, int groupId, int cloneGroupId, int groupName) {
        // The reply string is discarded; success only hides loading.
        tierApi.createGroup(crewId, tier, groupId, cloneGroupId, groupName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first, then the error message is toasted.
                        super.onError(e);
                        view.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void updateGroup(int crewId, int tier, int groupId, int nodeId, int groupName) {
        tierApi.updateGroup(crewId, tier, groupId, nodeId, groupName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void deleteGroup(int crewId, int tier, int groupId, int nodeId) {
        // Same reporting as createGroup: hide loading on success, toast on error.
        tierApi.deleteGroup(crewId, tier, groupId, nodeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void moveNode(int crewId, int tier, int groupId, int nodeId, int targetId) {
        // targetId is passed as the last API argument; reporting matches createGroup.
        tierApi.moveNode(crewId, tier, groupId, nodeId, targetId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void renameGroup(int crewId, int tier, int groupId, int nodeId, int groupName) {
        tierApi.renameGroup(crewId, tier, groupId, nodeId, groupName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        view.hideLoading();
                    }
                });
    }


    /*===============================================
    =========  Case 1：获取组织架构信息！！！
    ==============================================*/
    @Override
    public void loadTierInfo(int crewId, int tier) {
        tierApi.getTierManagerInfo(crewId, tier)
                .subscribeOn(Schedulers.io())
                .map(info -> {
                    List<Integer> uids = new ArrayList<>();

                    // The node list is reshaped and admin uids collected only when info is
                    // non-null and isLast() is false; otherwise uids stays empty and info passes
                    // through unchanged.
                    if (info != null && !info.isLast()) {
                        NodeEntity defaultGroup = null;
                        List<NodeEntity> unDefaultGroups = new ArrayList<>();
                        for (NodeEntity node : info.getNodeList()) {
                            // node type 3 marks the default group
                            if (node.getNodeType() == 3) {
                                // If several nodes have type 3, the last one wins and the earlier
                                // ones end up in neither the node list nor the default group.
                                defaultGroup = node;
                            } else {
                                unDefaultGroups.add(node);
                            }
                        }
                        // Non-default nodes keep their original order; defaultGroup stays null
                        // when no node has type 3.
                        info.setNodeList(unDefaultGroups);
                        info.setDefaultGroup(defaultGroup);
                        // Collects the uid field of each admin entry.
                        uids = ListUtils.pluckFieldValues(info.getAdminList(), "uid");
                    }
                    // Runs even when uids is empty; the listed admins are removed from the user
                    // cache before the info reaches the view.
                    crewCache.removeUsers(uids);
                    return info;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<TierManagerInfo>() {
                    @Override
                    public void onNext(TierManagerInfo info) {
                        // The map step can pass null through, as RxJava 1 allows null items, so
                        // the view is called only with real info.
                        if (null != info) {
                            view.showTierManager(info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showToast(e.getMessage());
                    }
                });

    }

    /*=================================================
    ====== Case 2! 联想查找
    ================================================*/
    public void searchMembers(int crewId, int tier, int groupId, int nodeId, final String keyword, final String renameContent) {
        // No scheduler operators here, so onNext runs on whatever thread the API emits on; the
        // list goes to memberList through postValue, and errors get only RxObserver's default
        // handling.
        tierApi.searchMembers(crewId, tier, groupId, nodeId, keyword,renameContent).subscribe(new RxObserver<List<MemberEntity>>() {
            @Override
            public void onNext(List<MemberEntity> list) {
                memberList.postValue(list);
            }
        });

    }
}
