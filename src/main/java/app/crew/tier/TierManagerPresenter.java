/*
 * Fetches a tier's manager info and splits its admin list by role into a three-entry map for
 * TierManagerCallback, while the other methods each send one role or membership change to
 * CrewTierApi and report success or the error message back to the same view. Every call except
 * searchMembersLive subscribes on the io scheduler and delivers on the main thread;
 * searchMembersLive sets no schedulers and publishes into memberLiveData instead of calling the
 * view. The view and the API client are set once in the constructor and shared by all calls.
 */
package app.crew.tier;

import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.crew.bean.crew.multiTier.MemberEntity;
import co.evterix.crew.bean.crew.multiTier.TierManagerInfo;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.crew.ui.tier.manager.TierManagerCallback;

import crew.api.CrewTierApi;

import android.os.Handler;
import android.os.Looper;

import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.RxFunctionDefaults;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TierManagerPresenter extends BaseRxPresenter implements TierManagerContract {
    private TierManagerCallback view;
    private CrewTierApi tierService;
    /**
     * Written only by searchMembersLive; it is public, so callers read or observe it directly
     * rather than through the view.
     */
    public RxLiveData<List<MemberEntity>> memberLiveData;

    public TierManagerPresenter(TierManagerCallback view) {
       super();
        this.view = view;
        this.tierService = ApiFactory.create(CrewTierApi.class);
        memberLiveData = new RxLiveData<>();
    }

    /**
     * Sends tierId with a fixed 0 and emits a map whose key 1 holds entries with role 9, key 2
     * entries with role 8, and key 3 a list that nothing fills here.
     */
    public void loadTierManagers(int tierId) {
        tierService.getTierManagers(tierId, 0)
                .map(new RxFunctionDefaults<TierManagerInfo, Map<Integer, List<MemberEntity>>>() {
                    @Override
                    public Map<Integer, List<MemberEntity>> apply(TierManagerInfo tierManagerInfo) {
                        List<MemberEntity> ownerList = new ArrayList<>();
                        List<MemberEntity> adminList = new ArrayList<>();
                        List<MemberEntity> shadowList = new ArrayList<>();
                        // A null response skips showTierManager and still yields the map, with all
                        // three lists empty.
                        if (tierManagerInfo != null) {
                            // Posted to the main thread from inside map, which runs on the io
                            // scheduler, before the lists are built.
                            new Handler(Looper.getMainLooper()).post(() -> view.showTierManager(tierManagerInfo));

                            // Role 9 entries are taken however many admins there are.
                            for (MemberEntity entity : tierManagerInfo.getAdminList()) {
                                if (entity.getRole() == 9) {
                                    ownerList.add(entity);
                                }
                            }

                            // Role 8 entries are kept only when the admin list has more than one
                            // entry, so a list holding just one role 8 member gives an empty key 2
                            // list.
                            if (tierManagerInfo.getAdminList().size() > 1) {
                                for (MemberEntity entity : tierManagerInfo.getAdminList()) {
                                    if (entity.getRole() == 8) {
                                        adminList.add(entity);
                                    }
                                }
                            }
                        }

                        // Keys 1, 2 and 3 are what showTierMembers receives in onNext.
                        Map result = new HashMap();
                        result.put(1, ownerList);
                        result.put(2, adminList);
                        result.put(3, shadowList);
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<Map<Integer, List<MemberEntity>>>() {
                    @Override
                    public void onNext(Map<Integer, List<MemberEntity>> tierManagerInfo) {
                        view.showTierMembers(tierManagerInfo);
                    }

                    // On failure the view gets the message and then null in place of the map, so
                    // showTierMembers has to accept null.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showToast(e.getMessage());
                        view.showTierMembers(null);
                    }
                });
    }

    /**
     * Calls promoteRoleInTier on the API and, on success, passes the requested role to
     * onTierRemoved; failure only shows a toast.
     */
    public void updateRoleInTier(int crewid, int tierId, int nodeId, int uid, int role) {
        tierService.promoteRoleInTier(crewid, tierId, nodeId, uid, role)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>() {
                    @Override
                    public void onNext(String aVoid) {
                        view.onTierRemoved(role);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showToast(e.getMessage());
                    }
                });
    }

    /**
     * Calls removeMemberFromTier on the API and passes the requested role to onTierSelected on
     * success.
     */
    public void updateRoleLevel(int crewid, int tierId, int nodeId, int uid, int role) {
        tierService.removeMemberFromTier(crewid, tierId, nodeId, uid, role)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>() {
                    @Override
                    public void onNext(String aVoid) {
                        view.onTierSelected(role);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showToast(e.getMessage());
                    }
                });
    }

    /**
     * Calls assignRole, which takes no node id, and passes the role to onTierChanged on success.
     */
    public void updateMemberRole(int crewid, int tierId, int uid, int role) {
        tierService.assignRole(crewid, tierId, uid, role)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>() {
                    @Override
                    public void onNext(String aVoid) {
                        view.onTierChanged(role);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showToast(e.getMessage());
                    }
                });
    }

    /**
     * Without subscribeOn or observeOn the request runs and emits on whatever thread the API
     * observable uses, and the list is handed to memberLiveData with postValue; errors fall to
     * RxObserver's own onError.
     */
    public void searchMembersLive(int crewid, int tierId, int nodeId, int role, String nodeType, String key) {

        tierService.searchTierMembers(crewid,tierId,nodeId,role,nodeType,key)
                .subscribe(new RxObserver<List<MemberEntity>>() {
                    @Override
                    public void onNext(List<MemberEntity> crewSearchMembers) {
                        memberLiveData.postValue(crewSearchMembers);
                    }
                });
    }
}
