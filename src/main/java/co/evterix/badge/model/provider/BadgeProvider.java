/*
 * Serves badge data through the BadgeProvider2 interface, reading from a BadgeRepository and
 * starting network work through short-lived BadgeViewModel instances. setupDatabase must run
 * before any method that uses dataSource, because the repository is created only there. Stored
 * BadgeV2 lists become PublishBadge lists through a JSON round trip. When a fresh badge list
 * arrives, the current user's recently acquired badge ids are broadcast on the default EventBus as
 * an IntegerListConsumer.
 */
package co.evterix.badge.model.provider;

import android.net.Uri;

import androidx.lifecycle.LiveData;

import co.evterix.app.bean.PublishBadge;
import co.evterix.app.bean.PublishBadgeResult;
import co.evterix.app.model.SimpleProvider;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.badge.bean.BadgeV2;
import co.evterix.badge.viewmodel.BadgeViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.core.UserManager;
import app.provider.BadgeProvider2;
import app.rx.SafeSubscriber;
import app.util.ListUtils;
import app.model.holder.list.IntegerListConsumer;
import app.badge.logic.BadgeRepository;
import app.badge.logic.BadgeUiHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Emitter;
import rx.Observable;

public class BadgeProvider extends SimpleProvider implements BadgeProvider2 {

    public BadgeRepository dataSource;

    @Override
    public void setupDatabase() {
        dataSource = new BadgeRepository();
    }

    @Override
    public Uri getBadgeUri(PublishBadge badge) {
        // A badge with a bundled icon resolves to a drawable resource URI; any other badge uses
        // its image URL with a fixed transformation suffix appended.
        if (BadgeUiHelper.hasBadgeIcon(badge.getBadgeid(), badge.getBadgeIdType())) {
            return Uri.parse("res://drawable-xhdpi/" + BadgeUiHelper.getBadgeIconRes(badge.getBadgeid(), true, badge.getBadgeIdType()));
        } else {
            return Uri.parse(badge.getImageUrl() + "!/fw/350/compress/true/rotate/auto/format/webp/quality/90");
        }
    }

    @Override
    public RxLiveData<PublishBadgeResult> fetchBadgeResult(int uid, int badgeId) {
        // Each call creates its own view model, and the caller receives that model's publishResult
        // for this one request.
        BadgeViewModel badgeViewModel = new BadgeViewModel();
        badgeViewModel.publishBadge(uid, badgeId);
        return badgeViewModel.publishResult;
    }

    @Override
    public int getUnreadCount() {
        return dataSource.getAcquiredBadges(UserManager.getUserInfo().getUid()).size();
    }

    @Override
    public List<PublishBadge> getBadges(int uid) {
        // Any repository or conversion failure is printed and becomes an empty list, so no
        // exception reaches the caller from here.
        try {
            return toPublishBadges(dataSource.getRecentPublished(uid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public void postBadgeList(List<BadgeV2> badges) {
        // The ids come from the repository's recent acquired badges for the signed-in user, read
        // through the field named badgeId.
        List<Integer> ids = ListUtils
                .pluckFieldValuesAs(dataSource.getRecentAcquired(UserManager.getUserInfo().getUid()), "badgeId", Integer.class);
        IntegerListConsumer consumer = new IntegerListConsumer();
        consumer.consumeIds(ids);
        EventBus.getDefault().post(consumer);
    }

    public List<PublishBadge> toPublishBadges(List<BadgeV2> badges) {
        // Serializing and parsing back copies fields whose JSON names match from BadgeV2 into
        // PublishBadge; fields with no counterpart are dropped.
        String json = new Gson().toJson(badges);
        return new Gson().fromJson(json, new TypeToken<List<PublishBadge>>() {
        }.getType());
    }

    @Override
    public void refreshBadges() {
        // Repository reads run on an io thread, and the view model is driven on the main thread,
        // where LiveData's observeForever must be called.
        Observable.<Integer>create(subscriber -> {
            int uid = UserManager.getUserInfo().getUid();
            // If the repository reports every badge loaded, the latest stored create time is
            // passed on (for example 1500 leads to refreshBadges(1500)); otherwise 0 is passed.
            int atime = dataSource.isAllBadgesLoaded() ? dataSource.getLatestCreateTime(uid) : 0;
            subscriber.onNext(atime);
            subscriber.onCompleted();
        }, Emitter.BackpressureMode.BUFFER)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SafeSubscriber<Integer>() {
            @Override
            public void onNext(Integer aTime) {
                BadgeViewModel badgeViewModel = new BadgeViewModel();
                // Each list the view model emits triggers postBadgeList, which broadcasts the
                // acquired ids.
                badgeViewModel.badgeList.observeForever(BadgeProvider.this::postBadgeList);
                badgeViewModel.refreshBadges(aTime);
            }
        });
    }

    @Override
    public LiveData<List<PublishBadge>> observeBadges() {
        RxLiveData<List<PublishBadge>> rx = new RxLiveData<>();
        BadgeViewModel badgeViewModel = new BadgeViewModel();
        // Each emitted list is converted and posted to the returned live data, and the acquired
        // ids are broadcast too.
        badgeViewModel.badgeList.observeForever(list -> {
            rx.postValue(toPublishBadges(list));
            postBadgeList(list);
        });
        badgeViewModel.loadBadges(UserManager.getUserInfo().getUid(), false);
        return rx;
    }

    @Override
    public List<Integer> getBadgeIds() {
        try {
            List<BadgeV2> acquires = dataSource.getRecentAcquired(UserManager.getUserInfo().getUid());
            // An empty acquired list gives a new empty list, as a failure does; a failure is also
            // printed and passed to the plugin error handler.
            if (acquires.size() > 0) {
                return ListUtils.pluckFieldValuesAs(acquires, "badgeId", Integer.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            RxJavaPluginUtils.handleException(new RuntimeException(e));
        }
        return new ArrayList<>();
    }

    @Override
    public String getTableName() {
        return "badge";
    }
}
