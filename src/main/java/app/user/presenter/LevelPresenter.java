/*
 * Presents running levels for a user detail screen. loadLevelTimeline fetches the level history,
 * keeps achieved entries, stores them through UserLevelManager and records the last one as the
 * current user's level, while loadLevels shows what is already stored. Same-level users come from
 * SameLevelUserCache unless it needs a refresh, in which case a RecommendUserPresenter loads them.
 * The remaining methods are synchronous lookups into UserLevelManager, plus rules that pick tips
 * and unlock state from type strings and total distance.
 */
package app.user.presenter;

import android.text.TextUtils;

import co.evterix.app.bean.user.UserDetail;
import co.evterix.user.R;
import co.evterix.user.bean.Level;
import co.evterix.user.bean.LevelNew;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.core.UserManager;
import app.recommend.RunLevelApi;
import app.user.cache.SameLevelUserCache;
import app.user.cache.UserExtraCache;
import app.user.cache.UserLevelManager;
import app.user.detail.RecommendUserPresenter;
import app.user.view.UserDetailView;
import app.util.UnitConverter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class LevelPresenter extends BaseRxPresenter implements LevelView {
    public RunLevelApi api;
    public UserLevelManager levelHelper;
    public SameLevelUserCache detailHelper;
    public UserDetailView view;
    public LevelDetailLoader detailLoader;

    public LevelPresenter(UserDetailView view) {
        api = ApiFactory.create(RunLevelApi.class);
        this.view = view;
        levelHelper = new UserLevelManager();
        detailHelper = new SameLevelUserCache();
        // Gets the same view, so details it loads reach the screen this presenter serves.
        detailLoader = new RecommendUserPresenter(this.view);
    }

    @Override
    public void loadLevelTimeline() {
        api.runLevelTimeLine()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<LevelNew>>() {
                    @Override
                    public void onNext(List<LevelNew> LevelNews) {
                        List<Level> levels=new ArrayList<>();
                        for (LevelNew levelNew : LevelNews) {
                            // Keeps only achieved entries: a zero achieved time or an empty type
                            // drops the entry, e.g. type "T" at time 0 is skipped.
                            if(levelNew.getLevelAchievedTime()!=0&&!TextUtils.isEmpty(levelNew.getLevelType())) {
                                Level level = new Level();
                                level.setLevel_type(levelNew.getLevelType());
                                level.setLevel_name(levelNew.getLevelName());
                                level.setLevel_achieved_time(levelNew.getLevelAchievedTime());
                                levels.add(level);
                            }
                        }
                        // All kept levels are saved, even when the list is empty.
                        levelHelper.saveLevels(levels);
                        if (levels.size() > 0) {
                            // The last kept entry in server order is taken as the current level
                            // and saved with its time under the logged-in user's uid.
                            String levelType = levels.get(levels.size() - 1).getLevel_type();
                            long achieveTime = levels.get(levels.size() - 1).getLevel_achieved_time();
                            if(!TextUtils.isEmpty(levelType)){
                                levelHelper.saveLevel(UserManager.getUserInfo().getUid(), levelType, achieveTime);
                            }
                        }
                        // The view may be null, so it is checked before showing.
                        if (view != null) {
                            view.showLevels(levels);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void loadLevels() {
        // The stored levels are read synchronously on the thread that calls loadLevels, since no
        // subscribeOn is set; of the two observeOn calls the last one wins, so onNext runs on the
        // main thread.
        rx.Observable.create(new rx.Observable.OnSubscribe<List<Level>>() {
            @Override
            public void call(Subscriber<? super List<Level>> subscriber) {
                subscriber.onNext(levelHelper.getAllLevels());
                subscriber.onCompleted();
            }
        })
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<Level>>() {
                    @Override
                    public void onNext(List<Level> levels) {
                        if (view != null) {
                            view.showLevels(levels);
                        }
                    }

                    // The empty body replaces the base onCompleted, so nothing runs on completion.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void loadUserDetail(int uid) {
        // Cached same-level users are shown directly unless the cache asks for a refresh, which
        // goes to the detail loader instead.
        if (detailHelper.needsRefresh(uid)) {
            detailLoader.loadLevelDetail(uid);
        } else {
            List<UserDetail> detailList = detailHelper.getSameLevelUsers(uid);
            if (view != null) {
                view.showUserDetails(detailList);
            }
        }
    }

    @Override
    public List<Level> getLevels(int uid) {
        // Maps the uid to a level type by threshold, then returns the levels below that type.
        return levelHelper.getLevelsBelow(levelHelper.getLevelTypeByThreshold(uid));
    }

    @Override
    public int getLevelRank(int uid) {
        return levelHelper.getThresholdByUid(uid);
    }

    @Override
    public boolean isMarathonUnfinished(String type, String level) {
        // True only for type "T" with level "E"; ("T", "") and ("E", "E") both give false.
        return !TextUtils.isEmpty(level) && "T".equals(type) && "E".equals(level);
    }

    @Override
    public boolean isLevelUnlocked(String type) {
        // Reads the current user's extra data afresh on each call.
        UserExtraCache extraHelper = new UserExtraCache();
        // Total distance of the current user in kilometres.
        double total = UnitConverter.toThousandths(extraHelper.getUserExtra(UserManager.getUserInfo().getUid()).getAllmeter());
        // The threshold for this type sets the distance needed: 70 needs 500, 100 and 110 need
        // 1000, and any other threshold is never unlocked; e.g. a total of 750 unlocks 70 but not
        // 100.
        int uid = levelHelper.getLevelThreshold(type);
        if (uid == 70) {
            return total >= 500;
        }
        if (uid == 100) {
            return total >= 1000;
        }

        if (uid == 110) {
            return total >= 1000;
        }

        return false;

    }


    @Override
    public List<Integer> getLevelTips(String type, String level, final int uid) {
        List<Integer> result = new ArrayList<>();
        // For type "T", only an unfinished marathon returns early with one tip; otherwise it falls
        // through to the upgrade conditions.
        if ("T".equals(type)) {
            if (isMarathonUnfinished(type, level)) {
                result.add(R.string.unfinished_marathon);
                return result;
            }
        } else if ("E".equals(type) && uid >= 13) {
            result.add(R.string.complete_full_marathon);
            return result;
        }
        // The default tip list comes straight from UserLevelManager for the type.
        return levelHelper.getUpgradeConditionIds(type);
    }

    @Override
    public int getLevelRankByType(String type) {
        // Returns a string resource id for the type's level name.
        return levelHelper.getLevelNameResId(type);

    }
}
