/*
 * Queues background refreshes of app and user data through one IntentService, with an int extra
 * choosing which of four jobs runs. Static launcher methods build the intent, start the service
 * and stamp process-wide timestamps. updateIfStale reads those stamps to decide which launchers to
 * call. onHandleIntent then dispatches each delivered intent on the worker thread to
 * refreshAppData, refreshUserData or uploadPresetProperties. Network results arrive on the main
 * thread and update shared singletons such as SettingInfo and KeyValueStore, and the static stamps
 * and flag last only as long as the process.
 */
package co.evterix.app.home_v4;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import co.evterix.app.bean.SettingInfo;
import co.evterix.app.bean.user.IMyInfo;
import co.evterix.app.component.tinker.DynamicConfigHelper;
import co.evterix.app.db.MyInfo;
import co.evterix.app.handler.NotifyParams;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.util.analytics.AnalyticsManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.advert.presenter.AdvertPresenter;
import app.rx.SafeSubscriber;
import app.core.UserManager;
import app.core.UserInfo;
import app.network.api.SensorsApi;
import app.provider.ProviderManager;
import app.api.misc.PushAdvertApi;
import j.b.b.launch.AppSessionManager;
import app.api.ApiFactory;
import app.util.KeyValueStore;
import app.util.EasterEggLoader;
import app.data.MessageManager;
import app.onekey.presenter.OneKeyPresenter;
import app.user.info.UserInfoPresenter;
import app.user.callback.MyInfoListener;

import org.json.JSONObject;

public class DataUpdateServiceV4 extends IntentService {
	/**
	 * Stamped by startFullUpdate and startPushSettingUpdate, and zero until one of them succeeds
	 * in this process; lastHourlyUpdateTime is stamped by startFullUpdate and startHourlyUpdate,
	 * so a full refresh also restarts the hourly clock.
	 */
	public static long lastFullUpdateTime;
	public static long lastHourlyUpdateTime;
	private static final String KEY_REFRESH_TYPE = "data_update";
	private static final int REFRESH_TYPE_ALL = 1;
	private static final int REFRESH_TYPE_PUSH_SETTING = 2;
	private static final int REFRESH_TYPE_HOUR = 3;
	private static final int REFRESH_TYPE_PRESET_PROPERTIES = 4;
	/**
	 * Set only inside the upload's onNext, so a failed upload leaves it false and the next
	 * startPresetPropertiesUpdateIfNeeded tries again.
	 */
	public static boolean presetPropertiesSent;	//预制属性已经上传


	public static void updateIfStale(Context context) {
		// 从未刷新过时，直接全部刷新
		if (lastFullUpdateTime == 0) {
			startFullUpdate(context);
		}
		else {
			// 300000 ms is five minutes: with the stamp at t, a resume at t+6 min queues a
			// user-data refresh and moves the stamp to t+6 min, while a resume at t+4 min queues
			// nothing.
			if (System.currentTimeMillis() - lastFullUpdateTime > 300000) {
				startPushSettingUpdate(context);
			}
			// 3600000 ms is one hour, checked independently of the five-minute test, so a single
			// resume can queue both jobs.
			if (System.currentTimeMillis() - lastHourlyUpdateTime > 3600000) {
				startHourlyUpdate(context);
			}
		}

	}

	public static void startFullUpdate(Context context) {
		try {
			Intent intent = new Intent(context, DataUpdateServiceV4.class);
			intent.putExtra(KEY_REFRESH_TYPE, REFRESH_TYPE_ALL);
			context.startService(intent);

			// Stamps are written only after startService returns; if it throws, the catch skips
			// them and the next updateIfStale retries.
			lastHourlyUpdateTime = System.currentTimeMillis();
			lastFullUpdateTime = System.currentTimeMillis();
		} catch (Exception e) {
			RxJavaPluginUtils.handleException(e);
		}
	}

	public static void startPresetPropertiesUpdateIfNeeded(Context context) {
		if (!presetPropertiesSent) {
			startPresetPropertiesUpdate(context);
		}
	}

	public static void startPresetPropertiesUpdate(Context context) {
		try {
			Intent intent = new Intent(context, DataUpdateServiceV4.class);
			intent.putExtra(KEY_REFRESH_TYPE, REFRESH_TYPE_PRESET_PROPERTIES);
			context.startService(intent);
		} catch (Exception e) {
			RxJavaPluginUtils.handleException(e);
		}
	}

	//每小时刷新的数据
	public static void startHourlyUpdate(Context context) {
		try {
			Intent intent = new Intent(context, DataUpdateServiceV4.class);
			intent.putExtra(KEY_REFRESH_TYPE, REFRESH_TYPE_HOUR);
			context.startService(intent);
			lastHourlyUpdateTime = System.currentTimeMillis();
		} catch (Exception e) {
			RxJavaPluginUtils.handleException(e);
		}
	}

	public static void startPushSettingUpdate(Context context) {
		try {
			Intent intent = new Intent(context, DataUpdateServiceV4.class);
			intent.putExtra(KEY_REFRESH_TYPE, REFRESH_TYPE_PUSH_SETTING);
			context.startService(intent);
			lastFullUpdateTime = System.currentTimeMillis();
		} catch (Exception e) {
			RxJavaPluginUtils.handleException(e);
		}
	}

	public DataUpdateServiceV4() {
		super("DataUpdateServiceV4");
	}

	/**
	 * Zeroing both stamps sends the next updateIfStale down the full-refresh branch.
	 */
	public static void resetUpdateTimes() {
		lastHourlyUpdateTime = 0;
		lastFullUpdateTime = 0;
	}
	@Override
    public void onDestroy() {
		super.onDestroy();
    }

	@Override
	public void onHandleIntent(@Nullable Intent intent) {
		if (intent == null) {
            return;
        }

		// Intents are handled one at a time in arrival order on the worker thread; a missing extra
		// reads as 0, which matches no type and is ignored.
		int refreshType = intent.getIntExtra(KEY_REFRESH_TYPE, 0);

		// A full refresh is the hourly job followed by the user-data job.
		if (refreshType == REFRESH_TYPE_ALL) {
			refreshAppData();
			refreshUserData();
		} else if (refreshType == REFRESH_TYPE_PUSH_SETTING) {
			refreshUserData();
		} else if (refreshType == REFRESH_TYPE_HOUR) {
			refreshAppData();
		} else if (refreshType == REFRESH_TYPE_PRESET_PROPERTIES) {
			uploadPresetProperties();
		}
	}

	public final void uploadPresetProperties() {
		String props = AnalyticsManager.getPresetProperties().toString();
		String message = "获取预制属性:" + props;
		// Subscribed on the io scheduler and observed on the main thread, so this method returns
		// before the upload completes.
		ApiFactory.create(SensorsApi.class)
				.saveProperties(props, UserManager.getUserInfo().getUid())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SafeSubscriber<String>() {
					@Override
					public void onNext(String s) {
						presetPropertiesSent = true;
						String result = "设置预制属性:" + s;
					}
				});
	}

	public final void refreshAppData() {
		// Runs on the worker thread and passes the application context, which stays usable after
		// the service stops when onHandleIntent returns.
		EasterEggLoader.loadEasterEgg(getAppContext());

		//配置一些后台的配置
		DynamicConfigHelper.getInstance(getAppContext());

		ProviderManager.userProvider().getUserTask().startTask();
		ProviderManager.trainingProvider().refreshTraining();
		// 消息
		MessageManager.getInstance().fetchMessages();
		AppSessionManager.getInstance().onStartup();
		ProviderManager.feedProvider().refreshFeed();

		new OneKeyPresenter(null, null).loadDetails();
	}

	public final void refreshUserData() {
		UserInfo info = UserManager.getUserInfo();
		// 用户数据
		if (!UserManager.isGuest()) {
			new UserInfoPresenter(new MyInfoListener() {

				@Override
				public void onMyInfo(IMyInfo myInfo) {
					AppSessionManager.getInstance().openLevelUpgrade();
				}

			}).loadUserInfo(info.getUid());
		}

		// 广告
		new AdvertPresenter(null).preloadAdverts();

		//通知设置等
		NotifyParams.getInstance().update(true, () -> EasterEggLoader.loadEasterEgg(getAppContext()));
		loadPushSettings();
	}


	public final Context getAppContext() {
		return getApplicationContext();
	}

	public final void loadPushSettings() {
		new PushAdvertApi(MyInfo.getInstance(), null).getStatus()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SafeSubscriber<JSONObject>() {

					@Override
					public void onNext(JSONObject obj) {
						// Expects a body like {"pushswitch":{...}}; a missing key, or a value that
						// is not an object, leaves the settings unchanged.
						if (obj.has("pushswitch")) {

							obj = obj.optJSONObject("pushswitch");

							if (obj != null) {
								// optInt yields 0 for an absent key, so
								// {"pushswitch":{"praise":1}} sets praise to 1 and the other five
								// switches to 0.
								int enablePraise = obj.optInt("praise");
								int enableReview = obj.optInt("review");
								int enableInteractive = obj.optInt("interactive");
								int enableNotice = obj.optInt("notice");
								int enableNewFans = obj.optInt("newFans");
								int nearbyHide = obj.optInt("nearbyHide");
								SettingInfo.shareInstance().getSocialSetting().setPraise(enablePraise);
								SettingInfo.shareInstance().getSocialSetting().setReview(enableReview);
								SettingInfo.shareInstance().getSocialSetting().setInteractive(enableInteractive);
								SettingInfo.shareInstance().getSocialSetting().setNotice(enableNotice);
								SettingInfo.shareInstance().getSocialSetting().setNewFans(enableNewFans);
								SettingInfo.shareInstance().getSocialSetting().setNearbyHide(nearbyHide);

								// Of the six switches, only interactive is also written to the
								// key-value store.
								KeyValueStore.getInstance().putInt("message_setting_interactive",
										enableInteractive);
							}
						}
					}
				});
	}
}
