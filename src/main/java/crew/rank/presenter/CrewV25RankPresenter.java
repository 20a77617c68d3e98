/*
 * Loads the full V25 ranking in one request, with no paging, and shows it on a V25RankCallback. On
 * the io thread it collects every member's uid and picks the current user's rank from the list
 * itself. The uid list and the member list are then passed on the main thread under map keys 1 and
 * 2. No onError override is defined here.
 */
package crew.rank.presenter;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.core.UserManager;
import app.crew.ui.contribution.V25RankCallback;
import co.evterix.crew.bean.crew.rank.CrewV25RankMember;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import crew.api.CrewApi;

import compat.rx.functions.RxFunctionDefaults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrewV25RankPresenter extends BaseRxPresenter implements CrewContributionRankView{

    public V25RankCallback view;
    public CrewApi api;

    public int uid;
    /**
     * Keeps its previous value when the current user is absent from the list.
     */
    public int myRank;

    public CrewV25RankPresenter(V25RankCallback view) {
        this.view = view;

        api = ApiFactory.create(CrewApi.class);
        uid  = UserManager.getUserInfo().getUid();
    }

    public void loadRank(int monthOrWeek, int crewId, String noticeId) {

        api.getV25RankList(monthOrWeek,crewId, noticeId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())// 切换线程以更新我的排名
        .map(new RxFunctionDefaults<List<CrewV25RankMember>, Map<Integer, List>>() {
            @Override
            public Map<Integer, List> apply(List<CrewV25RankMember> rankMembers) {
                // 排行里拿出uid
                List<Integer> uids = new ArrayList<>();

                for (CrewV25RankMember info :rankMembers){
                    uids.add(info.getUid());
                    // The rank comes from the server entry, not from local numbering. If the uid
                    // appears more than once, the last match wins.
                    if(info.getUid() == uid){
                        myRank = info.getRank();
                    }
                }

                Map<Integer, List> maps = new HashMap<>();
                maps.put(1, uids);
                maps.put(2, rankMembers);
                return maps;
            }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RxObserver<Map<Integer, List>>() {

            @Override
            public void onNext(Map<Integer, List> response) {
                // The last argument is always true, whereas the contribution presenter passes page
                // == 0.
                view.showV25Rank(response.get(1),
                        response.get(2),
                        myRank,
                        true);
            }

        });


    }
}
