/*
 * Loads challenge data for a list screen and publishes it through RxLiveData fields that observers
 * watch: the full challenge list split into two sorted groups, the user's own challenges, and
 * completion records still to be shown. loadChallengeList stores the fetched challenges and passes
 * them to buildChallengeList, which filters them against currentTime, so refreshCurrentTime
 * (called by init and again inside buildChallengeList) fixes the reference time.
 * loadCompleteChallenges reads the local database: it drops records already marked as shown and
 * records whose stored challenge is past its offline time, so its result depends on challenges
 * saved by an earlier loadChallengeList. Each request sends its errors to the error LiveData of
 * the field it fills.
 */
package co.evterix.challenge.viewmodel;

import co.evterix.app.utils.LeadUtil;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.challenge.bean.challenge.ChallengeEventEntity;
import co.evterix.challenge.bean.challenge.ChallengeEventEntity_Table;
import co.evterix.challenge.bean.challenge.ChallengeListEntity;
import co.evterix.challenge.bean.challenge.CompleteChallengeEntity;
import co.evterix.challenge.bean.challenge.CompleteChallengeEntity_Table;

import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.challenge.api.ChallengeApi;
import app.challenge.store.ChallengeDbStore;
import app.challenge.store.ChallengeStore;
import app.challenge.ui.ChallengeViewHelper;
import app.api.ApiFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class ChallengeListViewModel extends RxViewModel {

    // 使用动态的时间
    public boolean useFixedTime = false;

    public ChallengeApi challengeApi = ApiFactory.create(ChallengeApi.class);

    public ChallengeStore challengeStore = new ChallengeDbStore();

    public RxLiveData<ChallengeListEntity> challengeListData = new RxLiveData<>();

    public RxLiveData<List<ChallengeEventEntity>> eventsData = new RxLiveData<>();

    public RxLiveData<CompleteChallengeEntity> completeChallengeData = new RxLiveData<>();

    /**
     * Takes the time the challenge states are judged against.
     */
    public void init() {
        refreshCurrentTime();
    }

    /**
     * Reloads the challenge list and the challenges completed since.
     */
    public void refresh() {
        // The two loads run as independent requests, and their results arrive on separate LiveData
        // fields in no set order.
        loadChallengeList();
        loadCompleteChallenges();
    }

    /**
     * Fetches the given user's challenges, sorts them by start time alone, newest first (the
     * comparator is built with byPriority false), and posts the sorted list to eventsData. The map
     * comes after observeOn, so the sort runs on the main thread.
     */
    public void loadEvents(int userId) {
        challengeApi.getMyChallenges(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(challenges -> {
                    Collections.sort(challenges, new ChallengePriorityComparator(false));
                    return challenges;
                })
                .subscribe(new RequestSubscriber<List<ChallengeEventEntity>>() {
                    @Override
                    public void onNext(List<ChallengeEventEntity> list) {
                        eventsData.postValue(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        eventsData.getErrorLiveData().postValue(e);
                    }
                });
    }

    public void loadCompleteChallenges() {
        challengeApi.getCompleteActivities()
                .subscribeOn(Schedulers.io())
                .map(challengeEntities -> {
                    List<CompleteChallengeEntity> target = new ArrayList<>();
                    if (challengeEntities.size() > 0) {
                        // Keyed by challengeId: a later record with the same id replaces the value
                        // but keeps the key's first position, so ids [7, 3, 7] give two entries, 7
                        // then 3, with 7 holding the second record.
                        Map<Integer, CompleteChallengeEntity> filter = new LinkedHashMap<>();
                        for (CompleteChallengeEntity entity : challengeEntities) {
                            filter.put(entity.getChallengeId(), entity);
                        }

                        // Records stored locally with showStatu 1 count as already shown and are
                        // removed from filter below.
                        Where<CompleteChallengeEntity> where = new Select()
                                .from(CompleteChallengeEntity.class)
                                .where(Operator.<Integer>op(CompleteChallengeEntity_Table.challengeId.getNameAlias())
                                        .in(filter.keySet()))
                                .and(Operator.op(CompleteChallengeEntity_Table.showStatu.getNameAlias())
                                        .is(1));

                        for (CompleteChallengeEntity entity : where.queryList()) {
                            filter.remove(entity.getChallengeId());
                        }
                        if (filter.size() > 0) {
                            // 排除已下线的活动
                            long currentTimeSeconds = ChallengeViewHelper.currentTimeSeconds();

                            // Drops challenges whose locally stored offlineTime is before now; a
                            // challenge with no stored row matches nothing here and so stays.
                            Where<ChallengeEventEntity> cancelWhere = new Select()
                                    .from(ChallengeEventEntity.class)
                                    .where(Operator.<Integer>op(ChallengeEventEntity_Table.challengeId.getNameAlias()).in(filter.keySet()))
                                    .and(Operator.op(ChallengeEventEntity_Table.offlineTime.getNameAlias()).lessThan(currentTimeSeconds));

                            for (ChallengeEventEntity event : cancelWhere.queryList()) {
                                filter.remove(event.getChallengeId());
                            }


                            // target stays an empty list when the response was empty or no record
                            // is left after the two queries.
                            target = new ArrayList<>(filter.values());

                            // 本地自动展示闯关完成记录，24小时过期
                            if (LeadUtil.VersionUtil.getLastVersion() == 0) {
                                ListIterator<CompleteChallengeEntity> iterator = target.listIterator();
                                while (iterator.hasNext()) {
                                    CompleteChallengeEntity entity = iterator.next();
                                    // Integer division truncates to whole hours: a record
                                    // completed 25 hours ago gives 25 > 24 and is dropped, while
                                    // one 24 h 59 min old gives 24 and stays.
                                    if ((currentTimeSeconds - entity.getCompleteTime()) / 60 / 60 > 24) {
                                        // Saving showStatu 1 makes the showStatu query above
                                        // remove this record on every later load.
                                        entity.setShowStatu(1);
                                        entity.update();

                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    }
                    return target;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<CompleteChallengeEntity>>() {
                    @Override
                    public void onNext(List<CompleteChallengeEntity> entities) {
                        for (int i = 0; i < entities.size(); i++) {
                            // One value per record, set directly on the main thread so each one is
                            // dispatched to observers.
                            completeChallengeData.setValue(entities.get(i));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        completeChallengeData.getErrorLiveData().postValue(e);
                    }
                });
    }

    /**
     * Reference time in seconds that buildChallengeList compares online and offline times against;
     * only refreshCurrentTime writes it.
     */
    public long currentTime;

    public final void refreshCurrentTime() {
        if (useFixedTime) {
            currentTime = 123546879L;
        } else {
            currentTime = ChallengeViewHelper.currentTimeSeconds();
        }
    }

    /**
     * 更新活动列表
     */
    public void loadChallengeList() {
        challengeApi.getChallengeList()
                .map(challengeEventEntities -> {
                    // Every fetched challenge is saved before buildChallengeList filters, so
                    // challenges outside the time window are still stored, and
                    // loadCompleteChallenges can use their offlineTime.
                    challengeStore.saveChallengeList(challengeEventEntities);

                    for (ChallengeEventEntity challengeEventEntity : challengeEventEntities) {
                        challengeStore.saveChallenge(challengeEventEntity);
                    }

                    return buildChallengeList(challengeEventEntities);
                }).subscribe(new RequestSubscriber<ChallengeListEntity>() {
            @Override
            public void onNext(ChallengeListEntity challengeListEntity) {
                challengeListData.postValue(challengeListEntity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                challengeListData.getErrorLiveData().postValue(e);
            }
        });
    }

    /**
     * 1. 排除不符合条件的数据（时间）
     * 2. 排序
     */
    public final ChallengeListEntity buildChallengeList(List<ChallengeEventEntity> challengeEvents) {
        // The list passed in is changed: entries outside the time window are removed from it
        // through the iterator.
        List<ChallengeEventEntity> notCancelByUserList = new ArrayList<>();
        List<ChallengeEventEntity> cancelByUserList = new ArrayList<>();

        // Re-reads the time on each build so the window matches the moment the list arrived.
        refreshCurrentTime();

        Iterator<ChallengeEventEntity> iterator = challengeEvents.iterator();
        while (iterator.hasNext()) {
            ChallengeEventEntity challengeEventEntity = iterator.next();
            // A challenge stays when onlineTime <= currentTime <= offlineTime; with currentTime
            // 500, online 400 and offline 500 it stays, while offline 499 removes it.
            if (challengeEventEntity.getOnlineTime() > currentTime ||
                    challengeEventEntity.getOfflineTime() < currentTime) {
                iterator.remove();
                continue;
            }
            // Status 2 goes to the cancel list and any other status to the not-cancel list.
            if (challengeEventEntity.getActivityStatus() == 2) {
                cancelByUserList.add(challengeEventEntity);
            } else {
                notCancelByUserList.add(challengeEventEntity);
            }
        }

        // The not-cancel group sorts by priority then start time; the cancel group by start time
        // only.
        Collections.sort(notCancelByUserList, new ChallengePriorityComparator(true));
        Collections.sort(cancelByUserList, new ChallengePriorityComparator(false));

        // Entries with ids -1 and -2 are appended after sorting, so each list ends with exactly
        // one of them, even when no challenge passed the filter.
        ChallengeEventEntity expand = new ChallengeEventEntity();
        expand.setChallengeId(-1);

        notCancelByUserList.add(expand);

        // A new object, so the two lists do not share one instance.
        expand = new ChallengeEventEntity();

        expand.setChallengeId(-2);
        cancelByUserList.add(expand);

        ChallengeListEntity entity = new ChallengeListEntity();
        entity.setCancelList(cancelByUserList);
        entity.setNotCancelList(notCancelByUserList);

        return entity;
    }

    /**
     * With byPriority true, higher priority sorts first (priority 5 before 3) and equal priorities
     * fall back to start time; with false, priority is ignored.
     */
    public class ChallengePriorityComparator implements Comparator<ChallengeEventEntity> {
        public final boolean byPriority;

        public ChallengePriorityComparator(boolean byPriority) {
            this.byPriority = byPriority;
        }

        @Override
        public int compare(ChallengeEventEntity act1, ChallengeEventEntity act2) {
            if (act1.getPriority() == act2.getPriority() || !byPriority) {
                // 给时间排序
                return compareTimes(act1.getActivityStartTime(), act2.getActivityStartTime());
            } else {
                return act1.getPriority() > act2.getPriority() ? -1 : 1;
            }
        }

        /**
         * Newer times come first; equal times compare as 0.
         */
        public final int compareTimes(long time1, long time2) {
            // Start times 200 and 100 return -1, so the 200 entry sorts ahead.
            if (time1 > time2) {
                return -1;
            }
            if (time1 == time2) {
                return 0;
            }
            return 1;
        }
    }

}
