/*
 * Forwards member search and tier role changes to CrewTierApi and reports results to TierCallback.
 * The search reshapes its result into a map holding a uid list and the member list, and the view
 * receives both; each change call only hides the loading indicator on success and shows the error
 * message on failure. All calls subscribe on the io scheduler and deliver on the main thread, and
 * no state is kept between calls beyond the view and API client set in the constructor.
 */
package app.crew.tier;

import co.evterix.crew.bean.crew.multiTier.CrewSearchMember;

import app.api.ApiFactory;
import app.base.BasePresenter;
import app.crew.ui.tier.TierCallback;

import crew.api.CrewTierApi;

import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.RxFunctionDefaults;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TierOperationsPresenter extends BasePresenter<TierCallback> implements TierOperations {

    private TierCallback tierView;
    private CrewTierApi tierService;

    public TierOperationsPresenter(TierCallback tierCallback) {
        super(tierCallback);
        this.tierView = tierCallback;
        tierService = ApiFactory.create(CrewTierApi.class);
    }

    @Override
    public void searchMembers(int crewId, String keyword) {
        // The fixed values 0 and 300 go with every search; the map step builds the view's input on
        // the io scheduler.
        tierService.searchMembers(crewId, keyword, 0, 300)
                .subscribeOn(Schedulers.io())
                .map(new RxFunctionDefaults<List<CrewSearchMember>, HashMap<Integer, List>>() {
                    @Override
                    public HashMap<Integer, List> apply(List<CrewSearchMember> crewSearchMembers) {
                        // uids follows the order of the results, one entry per member with
                        // duplicates kept; an empty result gives two empty lists.
                        List<Integer> uids = new ArrayList<>();
                        HashMap hashMap = new HashMap();

                        for (CrewSearchMember s : crewSearchMembers) {
                            uids.add(s.getUid());
                        }
                        // onNext reads exactly these keys, 1 for uids and 2 for members.
                        hashMap.put(1, uids);
                        hashMap.put(2, crewSearchMembers);
                        return hashMap;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HashMap<Integer, List>>() {
                    @Override
                    public void onNext(HashMap<Integer, List> stringListHashMap) {
                        // Arguments go members first and uids second, the reverse of the key
                        // order.
                        tierView.showSearchResult(stringListHashMap.get(2), stringListHashMap.get(1));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        tierView.showToast(e.getMessage());
                    }
                });
    }

    /**
     * 晋升身份
     */
    @Override
    public void promoteRoleInTier(int crewid, int tierId, int nodeId, int uid, int role) {
        // Success carries no data to the view beyond hideLoading; the response string is ignored.
        tierService.promoteRoleInTier(crewid, tierId, nodeId, uid, role)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        tierView.hideLoading();
                    }

                    // This override shows the message but does not call hideLoading itself.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        tierView.showToast(e.getMessage());
                    }
                });
    }

    /**
     * 从某个节点被移除
     */
    @Override
    public void removeMemberFromTier(int crewid, int tierId, int nodeId, int uid, int role) {
        // Same flow as promoteRoleInTier, using removeMemberFromTier on the API.
        tierService.removeMemberFromTier(crewid, tierId, nodeId, uid, role)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        tierView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        tierView.showToast(e.getMessage());
                    }
                });
    }

    //加入
    @Override
    public void assignRole(int crewid, int tierId, int uid, int role) {
        // Unlike the node-based calls, assignRole sends no node id.
        tierService.assignRole(crewid, tierId, uid, role)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        tierView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        tierView.showToast(e.getMessage());
                    }
                });
    }

    /**
     * Like assignRole but also sends nodeId, through assignRoleInTier on the API.
     */
    @Override
    public void assignRoleInTier(int crewid, int tierId, int nodeId, int uid, int role) {
        tierService.assignRoleInTier(crewid, tierId, nodeId, uid, role)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        tierView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        tierView.showToast(e.getMessage());
                    }
                });
    }

    /**
     * 降身份
     */
    @Override
    public void demoteRoleInTier(int crewid, int tierId, int nodeId, int uid, int role) {
        // Calls demoteRoleInTier on the API; success hides loading and failure shows the message.
        tierService.demoteRoleInTier(crewid, tierId, nodeId, uid, role)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        tierView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        tierView.showToast(e.getMessage());
                    }
                });
    }
}
