package app.badge.detail;

import co.evterix.badge.R;
import co.evterix.badge.bean.BadgeSecondType;
import co.evterix.badge.bean.BadgeType;
import co.evterix.badge.bean.BadgeV2;

import app.core.UserManager;
import app.api.ApiFactory;
import app.badge.api.BadgeApi;
import app.badge.logic.BadgeRepository;
import app.badge.logic.BadgeUiHelper;
import app.badge.logic.RecommendBadgeStore;
import badge.ui.BadgeListCallback;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.model.holder.list.Marker2;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * Presenter for the badge screen. Loads badge types and badges either from the network or from
 * the local cache and hands them to the {@link BadgeListCallback}.
 */
public class BadgePresenter extends BaseRxPresenter implements BadgeView {

    public BadgeListCallback view;
    public BadgeApi api;
    public BadgeRepository cache;
    public LoadingView progressView;
    public EventBus eventBus;
    /** badgeType -> switch state, refreshed alongside each load. */
    public Map<Integer, Boolean> selectedStates = new HashMap<Integer, Boolean>();

    public BadgePresenter(BadgeListCallback view, LoadingView progressView) {
        this.view = view;
        this.progressView = progressView;
        api = ApiFactory.create(BadgeApi.class);
        cache = new BadgeRepository();
        // The store is created and dropped; only its constructor runs.
        new RecommendBadgeStore();
        eventBus = EventBus.getDefault();
    }

    // ----------------------------------------------------------------------
    // Public API
    // ----------------------------------------------------------------------

    /**
     * Fetches both the type tab list and the badge catalog in parallel. {@code forceRefresh} is
     * forwarded to the badge endpoint as 1 or 0.
     */
    public void loadBadges(final int uid, boolean forceRefresh) {
        progressView.showCancelableProgressById(R.string.loading);

        // zip emits once both sources emit and fails if either fails, so the view sees types and
        // badges together or not at all.
        Observable.zip(loadBadgeTypes(uid), fetchRemoteBadges(uid, forceRefresh),
                new Func2<List<BadgeType>, List<BadgeV2>, BadgeData>() {
                    @Override
                    public BadgeData call(List<BadgeType> badgeTypes, List<BadgeV2> badgeList) {
                        return new BadgeData(badgeTypes, badgeList);
                    }
                }).subscribeOn(Schedulers.io())
            .doOnNext(new SelectionStateUpdater(uid))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RxObserver<BadgeData>(progressView) {
                @Override
                public void onNext(BadgeData data) {
                    view.onBadgesChanged(data.types, data.badges);
                    eventBus.post(new Marker2());
                }
            });
    }

    /**
     * @return the switch state recorded for {@code badgeType}
     */
    @Override
    public boolean isSwitchOn(int badgeType) {
        // Unboxing throws NullPointerException for a type not yet recorded by a load or by
        // disableBadge.
        return selectedStates.get(badgeType);
    }

    /**
     * Loads the cached type + badge lists and notifies the view via
     * {@link BadgeListCallback#onBadgesLoaded(List, List)}.
     */
    public void loadCachedBadges(final int uid) {
        progressView.showCancelableProgressById(R.string.loading);

        Observable.zip(Observable.just(Integer.valueOf(uid))
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<Integer, List<BadgeType>>() {
                        @Override
                        public List<BadgeType> call(Integer integer) {
                            List<BadgeType> badgeTypes =
                                    cache.getCachedBadgeTypes(integer.intValue());
                            // An empty type cache is treated as no cache, so onRefresh runs and
                            // the zip fails.
                            if (badgeTypes.size() == 0) {
                                throw new RuntimeException("没有勋章分类缓存");
                            }
                            return badgeTypes;
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable th) {
                            view.onRefresh();
                        }
                    }),
                Observable.just(Integer.valueOf(uid)).subscribeOn(Schedulers.io())
                    .map(new Func1<Integer, List<BadgeV2>>() {
                        @Override
                        public List<BadgeV2> call(Integer integer) {
                            return cache.getActiveBadges(integer.intValue());
                        }
                    })
                    .map(new BadgeDisplayMapper()),
                new Func2<List<BadgeType>, List<BadgeV2>, BadgeData>() {
                    @Override
                    public BadgeData call(List<BadgeType> badgeTypes, List<BadgeV2> badgeList) {
                        return new BadgeData(badgeTypes, badgeList);
                    }
                }).subscribeOn(Schedulers.io())
            .doOnNext(new SelectionStateUpdater(uid))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RxObserver<BadgeData>(progressView, false) {
                @Override
                public void onNext(BadgeData data) {
                    view.onBadgesLoaded(data.types, data.badges);
                }
            });
    }

    /**
     * Turns the switch for {@code badgeType} off and updates the cache for this user in the
     * background.
     */
    @Override
    public void disableBadge(final int uid, final int badgeType) {
        // The in-memory state changes at once on the caller's thread; the cache write happens
        // later on io.
        selectedStates.put(Integer.valueOf(badgeType), false);

        Observable.just(Integer.valueOf(badgeType))
            .doOnNext(new Action1<Integer>() {
                @Override
                public void call(Integer integer) {
                    cache.markBadgesRead(uid, integer.intValue());
                }
            })
            .subscribeOn(Schedulers.io())
            .subscribe(new RxObserver<Integer>() {
                @Override
                public void onNext(Integer integer) {
                }
            });
    }

    // ----------------------------------------------------------------------
    // Internal
    // ----------------------------------------------------------------------

    /**
     * Attaches each second-level type to the first-level type it belongs to.
     */
    public class BadgeTypeMerger implements Func2<List<BadgeType>, List<BadgeSecondType>, List<BadgeType>> {

        public BadgeTypeMerger() {
        }

        @Override
        public List<BadgeType> call(List<BadgeType> badgeTypes, List<BadgeSecondType> badgeSecondTypes) {
            return mergeSecondTypes(badgeTypes, badgeSecondTypes);
        }

        public List<BadgeType> mergeSecondTypes(List<BadgeType> badgeTypes, List<BadgeSecondType> secondTypes) {
            Map<Integer, List<BadgeSecondType>> grouped = new HashMap();
            for (BadgeType badgeType : badgeTypes) {
                // Every first-level type starts with an empty list, so types with no children get
                // an empty list and not null.
                grouped.put(Integer.valueOf(badgeType.getBadgeType()), new ArrayList());
            }
            for (BadgeSecondType secondType : secondTypes) {
                // A second-level type whose first type is not in badgeTypes has no group and is
                // skipped.
                List<BadgeSecondType> group = grouped.get(Integer.valueOf(secondType.getFirstType()));
                if (group != null) {
                    group.add(secondType);
                }
            }
            for (BadgeType badgeType2 : badgeTypes) {
                badgeType2.setSecondTypes(grouped.get(Integer.valueOf(badgeType2.getBadgeType())));
            }
            // The same list is returned with its elements changed in place.
            return badgeTypes;
        }
    }

    /**
     * Recomputes the switch state of every badge type, run after every load.
     */
    public class SelectionStateUpdater implements Action1<BadgeData> {

        public int uid;

        public SelectionStateUpdater(int uid) {
            this.uid = uid;
        }

        @Override
        public void call(BadgeData data) {
            List<BadgeType> badgeTypes = data.types;
            List<BadgeV2> badgeList = data.badges;
            for (BadgeType badgeType : badgeTypes) {
                // State is true only when the cache reports an unread badge of this type within
                // the loaded list.
                boolean hasUnread = cache.hasUnreadBadge(uid, badgeType.getBadgeType(), badgeList);
                selectedStates.put(Integer.valueOf(badgeType.getBadgeType()), hasUnread);
            }
        }
    }

    /**
     * Runs a badge list through the {@link BadgeUiHelper} display steps before it is shown.
     */
    public class BadgeDisplayMapper implements Func1<List<BadgeV2>, List<BadgeV2>> {

        @Override
        public List<BadgeV2> call(List<BadgeV2> badgeList) {
            // Picking comes before collapsing, so collapsing only sees badges that were picked for
            // display.
            return BadgeUiHelper.collapseOlBadges(BadgeUiHelper.pickDisplayBadges(badgeList));
        }
    }

    /**
     * Tuple carrying the merged types and displayed badges between zip and the final view binding.
     */
    public class BadgeData {

        /**
         * Both defaults are replaced in the constructor, so the fields hold whatever lists were
         * passed in, null included.
         */
        public List<BadgeType> types = new ArrayList<BadgeType>();
        public List<BadgeV2> badges = new ArrayList<BadgeV2>();

        public BadgeData(List<BadgeType> types, List<BadgeV2> badges) {
            this.types = types;
            this.badges = badges;
        }
    }

    /**
     * Loads first- and second-level badge types in parallel, merges them and caches the result
     * when {@code uid} is the current user.
     */
    public Observable<List<BadgeType>> loadBadgeTypes(final int uid) {
        Observable<List<BadgeType>> firstLevels = api.getBadgeTypeTabs();
        Observable<List<BadgeSecondType>> secondLevels = api.getBadgeSecondTypes();
        return Observable.zip(firstLevels, secondLevels, new BadgeTypeMerger())
            .doOnNext(new Action1<List<BadgeType>>() {
                @Override
                public void call(List<BadgeType> types) {
                    // Types are cached only for the signed-in user, so browsing another user's
                    // badges leaves the cache unchanged.
                    if (uid == UserManager.getUserInfo().getUid()) {
                        cache.cacheBadgeTypes(uid, types);
                    }
                }
            });
    }

    /**
     * Fetches the badge catalog, runs it through the display pipeline, then updates the user's
     * badge cache with the list before posting a {@link Marker2}.
     */
    public Observable<List<BadgeV2>> fetchRemoteBadges(final int uid, boolean forceRefresh) {
        Observable<List<BadgeV2>> allBadges = api.getAllBadges(uid, forceRefresh ? 1 : 0);
        return allBadges.map(new BadgeDisplayMapper()).doOnNext(new Action1<List<BadgeV2>>() {
            @Override
            public void call(List<BadgeV2> badgeList) {
                // Runs after the display mapping, so the cache update uses the mapped list;
                // Marker2 is posted here and again on success in loadBadges.
                cache.deleteUserBadges(uid);
                cache.saveBadges(badgeList);
                eventBus.post(new Marker2());
            }
        });
    }
}
