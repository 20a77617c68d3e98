/*
 * Fetches pending join requests for a crew. The caller's tier is resolved from the crew state and
 * the current user id, and the request list is fetched. Handled entries are then dropped by
 * removeHandled before the switch to the main thread, and the remainder is posted to members.
 */
package co.evterix.crew.viewmodel;

import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.bean.crew.recordInfo.JoinApplyMember;

import rx.android.schedulers.AndroidSchedulers;

import app.core.UserManager;
import app.api.ApiFactory;
import app.lib.common.check.ListValidator;
import crew.api.CrewApi;
import app.crew.util.TierInfoHelper;

import java.util.Iterator;
import java.util.List;

public class CrewApplyViewModel extends RxViewModel {
    public CrewApi api = ApiFactory.create(CrewApi.class);


    public RxLiveData<List<JoinApplyMember>> members = new RxLiveData<>();

    public void loadApplyMembers(CrewStateV2 state) {
        // The tier depends on both the crew state and the signed-in user's uid, so UserManager
        // must hold user info before this is called.
        int tier = TierInfoHelper.getInstance().resolveTier(state.crewid, state.nodeId, UserManager.getUserInfo().getUid(), state.role, state.nodeType);
        // The map step runs before observeOn, so the filtering happens on the emitting thread, not
        // the main thread.
        api.getJoinApplyList(state.crewid, tier, 0)
                .map(CrewApplyViewModel::removeHandled)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<JoinApplyMember>>() {
                    @Override
                    public void onNext(List<JoinApplyMember> list) {
                        members.postValue(list);
                    }
                });
    }

    // 只保留 stat 为 0 的申请
    public static List<JoinApplyMember> removeHandled(List<JoinApplyMember> list) {
        // Filters in place and returns the same list, so any holder of it sees the removals; the
        // list must support Iterator.remove, which also avoids ConcurrentModificationException.
        // Example: stats 0, 1, 0, 2 leave the two entries with stat 0.
        ListValidator.validate(list);
        Iterator<JoinApplyMember> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getStat() != 0) {
                iterator.remove();
            }
        }
        return list;
    }


}
