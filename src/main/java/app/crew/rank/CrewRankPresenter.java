/*
 * Builds a city's crew ranking in two steps. loadCityEvents fetches the ranked members on io,
 * extracts their uids and hands both lists to the view on the main thread. showRankList turns
 * members into RankData rows using user and extra records from the shared user cache, formatting
 * origin and distance, and passes the rows to the view.
 */
package app.crew.rank;

import co.evterix.app.bean.User;
import co.evterix.app.bean.UserExtraV2;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CrewRankMember;
import co.evterix.crew.bean.crew.RankData;

import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.RxFunctionDefaults;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.base.BasePresenter;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.util.CityNameUtils;
import app.util.ResourceUtils;
import app.crew.ui.rank.RankCallback;
import crew.api.CityCrewRankApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class CrewRankPresenter extends BasePresenter<RankCallback> implements CrewRankContract {
    public RankCallback rankView;
    public CityCrewRankApi crewApi;
    public UserProvider2 userCache;
    public CrewRankPresenter(RankCallback view) {
        super(view);
        rankView = view;
        crewApi = ApiFactory.create(CityCrewRankApi.class);
        userCache = ProviderManager.userProvider();
    }

    /*==================================================
    ================《· 加载城市事件
    =============================================*/
    @Override
    public void loadCityEvents(int cityId, int eventId, String unit) {
        crewApi.cityCrewEventList(cityId, eventId, unit)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new RxFunctionDefaults<List<CrewRankMember>, Map<Integer, List>>() {
                    @Override
                    public Map<Integer, List> apply(List<CrewRankMember> list) {
                        // Uids keep the member order, so index i in both lists refers to the same
                        // member.
                        List<Integer> uids = new ArrayList<>();
                        for (CrewRankMember member : list) {
                            uids.add(member.getUid());
                        }
                        // Raw map with fixed keys: 1 holds the uid list and 2 the member list; for
                        // members with uids 7 and 9 it is {1:[7,9], 2:[m7,m9]}, and
                        // showRankMembers receives them by these keys.
                        Map<Integer, List> poll = new HashMap<>();
                        poll.put(1, uids);
                        poll.put(2, list);
                        return poll;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Map<Integer, List>>() {
                    @Override
                    public void onNext(Map<Integer, List> poll) {
                        rankView.showRankMembers(poll.get(1), poll.get(2));
                    }
                });
    }

    /*==================================================
    ============= · 展示排行数据
    ====================================================*/
    @Override
    public void showRankList(List<CrewRankMember> list, final String unit) {
        // There is no subscribeOn, so the cache lookups in map run on the calling thread when
        // subscribe is reached; only delivery moves to the main thread.
        Observable.just(list)
                .map(new RxFunctionDefaults<List<CrewRankMember>, List<RankData>>() {
                    @Override
                    public List<RankData> apply(List<CrewRankMember> list) {
                        List<RankData> rankTotalList = new ArrayList<>();
                        for (CrewRankMember member : list) {
                            // Expects the cache to already hold both the User and the UserExtraV2
                            // for each member's uid, since their fields are read without checks.
                            UserExtraV2 extra = userCache.getUserExtra(member.getUid());
                            User user = userCache.getUser(member.getUid());
                            RankData data = new RankData();
                            data.rank = member.getRank();
                            data.name = user.getNick();
                            data.url = user.getFaceurl();
                            data.objectId = member.getUid();
                            // The origin text comes from the extra record's province and city,
                            // formatted together and inserted into the from string resource.
                            data.from = ResourceUtils.getString(R.string.from, CityNameUtils.formatLocation(extra.getProvince(), extra.getCity()));
                            // Distance in km with two decimals, truncated: the rank meter is cast
                            // to int, integer-divided by 10, then divided by 100d, so 12349
                            // becomes 1234 and then 12.34.
                            data.content = ResourceUtils.getString(R.string._distance_km, unit, ((int) member.getRankMeter() / 10) / 100d);
                            data.crew = false;
                            rankTotalList.add(data);
                        }
                        return rankTotalList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<RankData>>() {
                    @Override
                    public void onNext(List<RankData> list) {
                        rankView.showRankData(list);
                    }
                });
    }


}
