/*
 * Coordinates work after launch, resume and uploads: shoe and advert dialogs, badge and level
 * pages, and refreshes of level, training, bet and message data. One lazily created instance is
 * reached through getInstance. attach stores the Activity and calls onAppResumed, which shows
 * dialogs and then runs syncAfterLogin. Badge and level routes are computed on an IO thread and
 * opened on the main thread, only from the second onMyInfo call on.
 */
package j.b.b.launch;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import co.evterix.app.R;
import co.evterix.app.bean.user.IMyInfo;
import co.evterix.app.db.MyInfo;
import co.evterix.app.ui.record.RecordHistoryActivity;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.AdvertRunFinishDialog;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.shoe.bean.UserShoe;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;

import io.reactivex.SubscriberObservableEmitter;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.core.RunnerApplication;
import app.core.UserManager;
import app.provider.BadgeProvider2;
import app.provider.BetProvider2;
import app.provider.ProviderManager;
import app.provider.TrainingProvider2;
import app.user.cache.UserLevelManager;
import app.model.holder.sentinel.RecordLoadedEvent;
import app.data.MessageManager;
import app.rx.SafeSubscriber;
import app.util.AppContextHolder;
import app.util.JsonSender;
import app.util.KeyValueStore;
import app.util.ResourceUtils;
import app.util.SystemUtils;
import point.ui.PointPresenter;
import app.shoe.cache.UserShoeStore;
import app.user.info.UserInfoPresenter;
import app.user.callback.MyInfoListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;

public class AppSessionManager implements MyInfoListener {

  public void onStartup() {
    refreshLevelInfo();
    showNoticeIfNeeded();
  }


  public final void showShoeFeelDialog(final Activity activity) {
    // Shoe id 0 is the default when nothing is stored, and an id of 0 or less shows nothing.
    int shoeId = KeyValueStore.getInstance().getInt("user shoe id", 0);
    // The per-shoe flag defaults to true and is written false before the lookup, so each shoe id
    // prompts at most once even when no shoe is found. Example: id 42 reads user_shoe_id_42 as
    // true, writes false and may show the dialog; the next call for 42 skips it.
    if (KeyValueStore.getInstance().getBoolean("user_shoe_id_" + shoeId,true) && shoeId > 0) {
      KeyValueStore.getInstance().putBoolean("user_shoe_id_" + shoeId,false);
      final UserShoe shoe = (new UserShoeStore()).getUserShoe(shoeId);
      // The dialog cannot be cancelled, so one of the two buttons must be pressed; both log an
      // analytics click and only the positive one opens the shoe detail screen.
      if (shoe != null && shoe.getShoeId() > 0) {
        (new MyMaterialDialog.SafeBuilder(activity))
            .title(R.string.shoe_feel)
            .content(String.format(ResourceUtils.getString(R.string.first_use, new Object[0]), shoe.shoeName))
            .positiveText(R.string.runafter_comment_shoe_yes)
            .negativeText(R.string.runafter_comment_shoe_no)
            .cancelable(false)
            .onPositive(new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                AnalyticsManager.appClick("跑鞋感受弹窗-去评论");
                GActivityCenter.ShoeDetailActivityV2().shoeid(shoe.getShoeId()).start(activity);
              }
            })
            .onNegative(new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                AnalyticsManager.appClick("跑鞋感受弹窗-取消");
              }
            })
            .show();
      }
    }
  }


  public UserLevelManager levelState = new UserLevelManager();

  public static AppSessionManager instance;
  /**
   * Counts onMyInfo calls and is only ever incremented.
   */
  public int launchCount;
  /**
   * The null check is repeated inside the class lock so two threads racing here construct only one
   * instance.
   */
  public static AppSessionManager getInstance() {
    if (instance == null) {
      synchronized (AppSessionManager.class) {
        if (instance == null) {
          instance = new AppSessionManager();
        }
      }
    }
    return instance;
  }

  public Activity attachedActivity;

  /**
   * A finished run's upload is done: the after-run dialogs show on that screen until it detaches.
   */
  public void attach(Activity activity) {
    attachedActivity = activity;
    onAppResumed(activity);
  }

  public void detach() {
    attachedActivity = null;
  }

  public void onReady() {

  }

  public void onAppResumed(Activity activity) {
    // The advert dialog needs the activity to be the current one; the shoe dialog and the sync run
    // either way.
    if (SystemUtils.isCurrentActivity(activity)) {
      new AdvertRunFinishDialog(activity).show();
    }
    showShoeFeelDialog(activity);
    syncAfterLogin();
  }

  public final void resetLevelState() {
    // This object is passed as the presenter's MyInfoListener, whose callback here is onMyInfo.
    int uid = UserManager.getUserInfo().getUid();
    this.levelState.getThresholdByUid(uid);
    new UserInfoPresenter(this).loadUserInfo(uid);
  }

  public void incrementLaunchCount() {
    ++this.launchCount;
  }


  public void openBadgeDetail() {
    SubscriberObservableEmitter.create(new ObservableOnSubscribe<Uri>() {
      @Override
      public void subscribe(ObservableEmitter<Uri> observableEmitter) {
        // Starts as an empty list so a missing badge provider leads to no route instead of a null
        // list.
        List<Integer> userBadges = new ArrayList<>();
        BadgeProvider2 badgeProvider = ProviderManager.badgeProvider();
        if (badgeProvider != null) {
          userBadges = badgeProvider.getBadgeIds();
        }
        Uri uri = null;
        // With no badges the emitted URI is null and onNext drops it. Example: uid 5 with badges
        // [3,7] calls buildBadgeUri(5, [3,7], 0), giving position 0 and type 1.
        if (userBadges.size() > 0) {
          uri = BadgeLinks.buildBadgeUri(UserManager.getUserInfo().getUid(), userBadges, 0);
        }
        observableEmitter.onNext(uri);
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SafeSubscriber<Uri>() {
          @Override
          public void onNext(Uri uri) {
            if (uri == null) {
              return;
            }
            uri.toString();
            TorvaDor.getInstance().startActivity(AppContextHolder.getContext(), uri.toString());
          }
        });
  }


  public void openLevelUpgrade() {
    SubscriberObservableEmitter.create(new ObservableOnSubscribe<Uri>() {
      @Override
      public void subscribe(ObservableEmitter<Uri> observableEmitter) {

        int levelLimit = levelState.getThresholdByUid(UserManager.getUserInfo().getUid());
        Uri uri = null;
        // A URI is built only when shouldShowPopup returns false and RecordHistoryActivity is not
        // on top; the level is saved before emitting, otherwise null is emitted and ignored.
        if (!levelState.shouldShowPopup(levelLimit) && !SystemUtils.isActivityTop(AppContextHolder.getContext(), RecordHistoryActivity.class.getName())) {
          levelState.savePopupLevel(levelLimit);
          uri = Uri.parse("priradex://level_upgrade?levelAchievedTime="+
              levelState.getLevelTimeText(UserManager.getUserInfo().getUid()));
        }
        observableEmitter.onNext(uri);
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SafeSubscriber<Uri>() {
          @Override
          public void onNext(Uri uri) {
            if (uri == null) {
              return;
            }
            uri.toString();
            TorvaDor.getInstance().startActivity(AppContextHolder.getContext(), uri.toString());
          }
        });
  }


  /**
   * Also runs on every app resume. RecordLoadedEvent goes out before messages are fetched, and
   * fetching is delayed by 2 s and only happens when the timer completes.
   */
  public void syncAfterLogin() {
    // Level and user info reload first, then the open-id request; training is cleared before its
    // refresh, and the bet refreshing flag is reset before refresh runs.
    resetLevelState();
    uploadQqOpenId();

    TrainingProvider2 trainingProvider = ProviderManager.trainingProvider();
    trainingProvider.clearTraining();
    trainingProvider.refreshTraining();
    BetProvider2 betProvider = ProviderManager.betProvider();
    betProvider.setRefreshing(false);
    betProvider.refresh();

    EventBus.getDefault().post(new RecordLoadedEvent());

    // The single timer tick is ignored and onError is empty, so a failed timer simply skips the
    // fetch.
    Observable.timer(2L, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
      @Override
      public void onCompleted() {
        MessageManager.getInstance().fetchMessages();
      }

      @Override
      public void onError(Throwable e) {
      }

      @Override
      public void onNext(Long aLong) {

      }
    });
  }

  public void refreshLevelInfo() {
    // Message 1001 is marked read before the badge refresh, so the refresh is tried once per new
    // message and not at all without a badge provider; showNoticeIfNeeded follows the same pattern
    // with 1002 and a points load.
    if (!MessageManager.getInstance().hasNewMessage(1001)) {
      return;
    }
    MessageManager.getInstance().markRead(1001);
    BadgeProvider2 badgeProvider = ProviderManager.badgeProvider();
    if (badgeProvider != null) {
      badgeProvider.refreshBadges();
    }
  }


  public void showNoticeIfNeeded() {
    if (!MessageManager.getInstance().hasNewMessage(1002)) {
      return;
    }
    MessageManager.getInstance().markRead(1002);
    PointPresenter pointPresenter = new PointPresenter();
    pointPresenter.loadPointInfo();
  }

  public void uploadQqOpenId() {
    String openId = MyInfo.getInstance().getQqopenid();
    // Skipped when no open id is stored; otherwise the today-summary request runs on an IO thread
    // and its JSON is discarded.
    if (!TextUtils.isEmpty(openId)) {
      JsonSender.loadTodaySummary(RunnerApplication.getAppContext()).subscribeOn(Schedulers.io())
          .subscribe(new SafeSubscriber<JSONObject>() {
           @Override
           public void onNext(JSONObject jsonObject) {
          }
      });
    }
  }

  @Override
  public void onMyInfo(IMyInfo myInfo) {
    incrementLaunchCount();
    // Example: the first call sets the count to 1 and opens nothing; the second and each later
    // call open both routes.
    if (launchCount >= 2) {
      // open badge detail
      openBadgeDetail();
      // open level info
      openLevelUpgrade();
    }
  }
}
