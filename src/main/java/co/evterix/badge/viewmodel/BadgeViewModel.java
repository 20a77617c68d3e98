/*
 * Loads a user's badges from BadgeApi, stores them in BadgeRepository and hands them to the UI
 * through RxLiveData fields. Each load shows progress through requestStrategy, subscribes with a
 * RequestSubscriber, writes the response into the cache and then posts it. loadBadgeTimeline
 * groups badges with groupByMonth and turns the groups into rows with toTimelineBeans. When there
 * is no network, it uses cached badges instead. timelineData exists only after
 * getBadgeTimelineData is called, so that call must come before a timeline load or the results are
 * dropped.
 */
package co.evterix.badge.viewmodel;

import android.content.Context;
import android.widget.Toast;

import co.evterix.app.bean.PublishBadgeResult;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.badge.R;
import co.evterix.badge.bean.BadgeTimeLineBean;
import co.evterix.badge.bean.BadgeV2;

import app.api.ApiFactory;
import app.badge.api.BadgeApi;
import app.badge.logic.BadgeRepository;
import app.livedata.Result2;
import app.model.holder.list.Marker2;
import app.util.NetworkUtils;
import app.util.ResourceUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BadgeViewModel extends RxViewModel {

    public BadgeApi badgeService = ApiFactory.create(BadgeApi.class);

    public BadgeRepository badgeCache = new BadgeRepository();

    /**
     * Stays null until getBadgeTimelineData runs; the timeline code checks for null and skips
     * posting.
     */
    public RxLiveData<Result2<List<BadgeTimeLineBean>>> timelineData;

    public EventBus eventBus = EventBus.getDefault();

    /**
     * 勋章列表数据
     */
    public RxLiveData<List<BadgeV2>> badgeList;

    public RxLiveData<PublishBadgeResult> publishResult;

    /**
     * 按id加载的勋章
     */
    public RxLiveData<List<BadgeV2>> filteredBadgeList;

    public BadgeViewModel() {
        initLiveDataFields();
    }

    public final void initLiveDataFields() {
        badgeList = new RxLiveData<>();
        publishResult = new RxLiveData<>();
        filteredBadgeList = new RxLiveData<>();
    }

    /**
     * Fetches the count most recent badges without showing progress. The result's badges are
     * cached under userId before the whole result is posted.
     */
    public void publishBadge(int userId, int count) {
        badgeService.getRecentBadges(count, userId).subscribe(new RequestSubscriber<PublishBadgeResult>() {
            @Override
            public void onNext(PublishBadgeResult result) {
                badgeCache.cachePublishBadges(userId, result.getBadges());
                publishResult.postValue(result);
            }
        });
    }

    /**
     * 加载勋章列表
     */
    public void loadBadges(int userId, boolean isPublished) {
        requestStrategy.showCancelableProgressById(R.string.loading);

        badgeService.getAllBadges(userId, isPublished ? 1 : 0)
          .subscribe(new RequestSubscriber<List<BadgeV2>>() {
              @Override
              public void onNext(List<BadgeV2> badgeV2List) {
                  // Clearing first makes the cache hold exactly this response rather than a merge
                  // with older entries.
                  badgeCache.clearBadges();
                  badgeCache.saveBadges(badgeV2List);
                  badgeList.postValue(badgeV2List);
              }
          });
    }

    public void loadBadgesByIds(List<Integer> badgeIdList) {
        // Returning early on an empty list also keeps deleteCharAt below from running on an empty
        // buffer, where it would throw.
        if (badgeIdList == null || badgeIdList.size() == 0) {
            return;
        }

        StringBuffer ids = new StringBuffer();
        for (int badgeId : badgeIdList) {
            ids.append(badgeId);
            ids.append(",");
        }

        // Drops the trailing comma: for ids [3, 7] the buffer "3,7," becomes "3,7".
        final StringBuffer badgeIds = ids.deleteCharAt(ids.length() - 1);

        requestStrategy.showCancelableProgressById(R.string.loading);

        // The cache is written in doOnNext on the io thread. observeOn moves onNext to the main
        // thread, which setValue requires.
        badgeService.getBadgesByIds(badgeIds.toString())
                .doOnNext(list -> badgeCache.saveBadges(list))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<BadgeV2>>() {
                    @Override
                    public void onNext(List<BadgeV2> list) {
                        if (filteredBadgeList != null) {
                            filteredBadgeList.setValue(list);
                        }
                    }
                });
    }

    public RxLiveData<Result2<List<BadgeTimeLineBean>>> getBadgeTimelineData() {
        if (timelineData == null) {
            timelineData = new RxLiveData<Result2<List<BadgeTimeLineBean>>>();
        }
        return timelineData;
    }

    public void refreshBadges(int userId) {
        requestStrategy.showCancelableProgressById(R.string.loading);

        badgeService.getBadgesUpdatedAfter(userId)
                .doOnNext(list -> {
                    badgeCache.saveBadges(list);
                    // A userId of 0 marks the repository as holding every badge.
                    if (userId == 0) {
                        badgeCache.setAllBadgesLoaded();
                    }
                })
                .subscribe(new RequestSubscriber<List<BadgeV2>>() {
                    @Override
                    public void onNext(List<BadgeV2> list) {
                        // Marker2 goes out on the default EventBus before the list is posted.
                        eventBus.post(new Marker2());
                        badgeList.postValue(list);
                    }
                });

    }

    public void loadBadgeTimeline(Context context, final int userId, boolean isPublished) {
        requestStrategy.showCancelableProgressById(R.string.loading);

        // With no connection, this shows cached acquired badges if there are any. It reports the
        // network message both as a requestStrategy toast and as a plain Toast, cancels progress,
        // and returns without making a request.
        if (!NetworkUtils.isConnected(context)) {
            List<BadgeV2> badgeV2List = badgeCache.getAcquiredBadges(userId);
            if (badgeV2List.size() > 0) {
                Map<String, List<BadgeV2>> months = groupByMonth(badgeV2List);
                List<BadgeTimeLineBean> timeLineBeans = toTimelineBeans(months);
                // An empty timeline is not posted, so observers keep their previous value.
                if (timelineData != null && timeLineBeans.size() > 0) {
                    timelineData.postValue(Result2.success(timeLineBeans));
                }
            }
            requestStrategy.showToast("当前网络不给力，请稍后再试");
            requestStrategy.cancel();
            Toast.makeText(context, "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        requestStrategy.showProgressById(R.string.loading, true);

        badgeService.getAllBadges(userId, isPublished ? 1 : 0)
          .subscribe(new RequestSubscriber<List<BadgeV2>>() {
              @Override
              public void onNext(List<BadgeV2> badgeV2List) {
                  int count = badgeV2List.size();
                  Map<String, List<BadgeV2>> months = groupByMonth(badgeV2List);
                  List<BadgeTimeLineBean> timeLineBeans = toTimelineBeans(months);
                  if (timelineData != null && timeLineBeans.size() > 0) {
                      timelineData.postValue(Result2.success(timeLineBeans));
                  }
              }

              @Override
              public void onError(Throwable throwable) {
                  super.onError(throwable);
                  // Failures are posted as a Result2, so the observer receives an error as well as
                  // successes.
                  if (timelineData != null) {
                      timelineData.postValue(Result2.fromThrowable(throwable));
                  }
              }
          });
    }

    /**
     * 将勋章数据按月份分组
     */
    public Map<String, List<BadgeV2>> groupByMonth(List<BadgeV2> badgeV2List) {
        Map<String, List<BadgeV2>> months = new HashMap<String, List<BadgeV2>>();
        SimpleDateFormat dateFormat = new SimpleDateFormat(ResourceUtils.getString(R.string.badge_timeline_yyyy_mm, new Object[0]));

        for (BadgeV2 b2r : badgeV2List) {
            // createtime is in seconds. Multiplying by 1000L gives milliseconds in long
            // arithmetic, so 1,700,000,000 becomes 1,700,000,000,000 without int overflow.
            long t = b2r.getCreatetime() * 1000L;
            // Badges whose formatted strings are equal share one list; the pattern comes from the
            // badge_timeline_yyyy_mm resource.
            String mon = dateFormat.format(t);

            if (months.containsKey(mon)) {
                months.get(mon).add(b2r);
            } else {
                List<BadgeV2> monthBadges = new ArrayList<BadgeV2>();
                monthBadges.add(b2r);
                months.put(mon, monthBadges);
            }
        }

        return months;
    }

    /**
     * 将按月份分组的勋章数据转换为时间轴展示数据
     */
    public final List<BadgeTimeLineBean> toTimelineBeans(Map<String, List<BadgeV2>> months) {
        List<BadgeTimeLineBean> timeLineBeans = new ArrayList<BadgeTimeLineBean>();
        // Beans are added in the HashMap's key iteration order.
        for (String key : months.keySet()) {
            List<BadgeV2> monthBadges = months.get(key);

            // Sorts each month's list in place, largest createtime first: compare(100, 200)
            // returns 200 - 100 = 100, so the badge with 200 comes first.
            Collections.sort(monthBadges, new Comparator<BadgeV2>() {
                @Override
                public int compare(BadgeV2 b2r1, BadgeV2 b2r2) {
                    return b2r2.getCreatetime() - b2r1.getCreatetime();
                }
            });

            List<String> badges = new ArrayList<String>();
            int latestBadgeTime = 0;
            for (BadgeV2 b2r : monthBadges) {
                // Each row is the badge title formatted into the badge_timeline_got_medal string.
                badges.add(ResourceUtils.getString(R.string.badge_timeline_got_medal, new Object[]{b2r.getTitle()}));
                // After the loop, this holds the last element's time, which after the descending
                // sort is the smallest in the month.
                latestBadgeTime = b2r.getCreatetime();
            }

            BadgeTimeLineBean timeLineBean = new BadgeTimeLineBean();
            timeLineBean.setDate(key);
            timeLineBean.setBadge(badges);
            timeLineBean.setCreatetime(latestBadgeTime);
            timeLineBeans.add(timeLineBean);
        }

        return timeLineBeans;
    }
}
