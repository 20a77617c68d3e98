/*
 * Loads a crew's contribution ranking one page of 20 at a time and passes it to a
 * ContributionRankCallback. The page field picks the page to request and advances after each
 * successful load; lastPage lets an error restore it. Each response is renumbered locally from the
 * page offset, its uids are collected, and the current user's rank is taken from the response's
 * myRank entry. Uids and members travel to the main thread in a map under keys 1 and 2.
 */
package crew.rank.presenter;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.core.UserManager;
import app.crew.ui.contribution.ContributionRankCallback;
import co.evterix.crew.bean.crew.rank.CrewContributionHomePageRankList;
import co.evterix.crew.bean.crew.rank.CrewContributionRankMember;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import crew.api.ContributionApi;

import compat.rx.functions.RxFunctionDefaults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrewContributionRankPresenter extends BaseRxPresenter implements CrewContributionRankView{

    public ContributionRankCallback view;
    public ContributionApi api;

    /**
     * page is the zero-based index of the next page to request. lastPage holds its value after the
     * last successful load.
     */
    public int page = 0;
    public int lastPage = 0;
    public int uid;
    /**
     * Keeps its previous value when a response has no myRank entry matching uid.
     */
    public int myRank;

    public CrewContributionRankPresenter(ContributionRankCallback view) {
        this.view = view;

        api = ApiFactory.create(ContributionApi.class);
        uid  = UserManager.getUserInfo().getUid();
    }

    public void resetPage(){
        page = 0;
    }

    public void loadContributionRank(int crewId, int monthOrWeek,
                                     String noticeId) {

        api.getCrewContributionRankMember(crewId, noticeId, 20, monthOrWeek, page)
           .subscribeOn(Schedulers.io())
           .observeOn(Schedulers.io())// 切换线程以更新我的排名
           .map(new RxFunctionDefaults<CrewContributionHomePageRankList, Map<Integer, List>>() {
               @Override
               public Map<Integer, List> apply(CrewContributionHomePageRankList response) {
                   // 排行里拿出uid
                   List<Integer> uids = new ArrayList<>();
                   CrewContributionRankMember myRankInfo = response.getMyRank();
                   if(myRankInfo != null && myRankInfo.getUid() == uid){
                       myRank = response.getMyRank().getRank();
                   }

                   // Ranks are assigned here and overwrite the server's values. For example, on
                   // page 2 the entries become 41, 42 and so on.
                   int nums = page * 20;
                   for (CrewContributionRankMember info : response.getRankList()){
                       info.setRank(++nums);
                       uids.add(info.getUid());
                   }

                   // Key 1 holds the uid list and key 2 the member list, both as raw List types.
                   Map<Integer, List> maps = new HashMap<>();
                   maps.put(1, uids);
                   maps.put(2, response.getRankList());
                   return maps;
               }
           })
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new RxObserver<Map<Integer, List>>() {

               @Override
               public void onNext(Map<Integer, List> response) {
                   // The last argument is true only when page is 0.
                   view.showContributionRank(response.get(1),
                           response.get(2),
                           myRank,
                           page == 0);
                   page++;
                   lastPage = page;
               }

               @Override
               public void onError(Throwable e) {
                   super.onError(e);
                   // page only changes in onNext, so this matters after resetPage. For example,
                   // after three loads page and lastPage are both 3; resetPage sets page to 0, and
                   // if the reload then fails page goes back to 3.
                   page = lastPage;
               }
           });


    }
}
