/*
 * Base home screen that sets up launcher shortcuts, data refreshes, location updates, tab icon
 * styling and a plugin loaded by reflection. onCreate takes the location provider, asks
 * DataUpdateServiceV4 for a one-time preset-properties upload and registers three dynamic
 * shortcuts, and onResume asks the same service to refresh whatever has gone stale. Helper methods
 * build tab icons and colour states, subscribe to location fixes and check for an app update off
 * the calling thread. When DeviceUtils.isSupported() is false, onStart, onStop and
 * onActivityResult forward the activity to the class named by fusion.
 */
package co.evterix.app.home_v4.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.LocationBean;
import co.evterix.app.component.tinker.AppUpdateHandler;
import co.evterix.app.handler.NotifyParams;
import co.evterix.app.home_v4.DataUpdateServiceV4;
import co.evterix.app.running.activity.StartRunningActivity;
import co.evterix.app.ui.tool.QRCodeActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.provider.LocationProvider2;
import app.provider.ProviderManager;
import app.util.Logger;
import app.util.DeviceUtils;
import app.util.ThreadPoolManager;
import app.util.ImageLoader;
import app.module.analytics.helper.base.AnalyticsHelper;
import app.user.listener.ItemChoiceListener;
import app.run.model.LocationHolder;
import app.rx.SafeSubscriber;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Func1;

public abstract class BaseHomeActivityV5 extends AppCompactBaseActivity implements ItemChoiceListener {

    /**
     * Assigned in onCreate and null before then, which is why onDestroy checks it;
     * subscribeLocation needs it set.
     */
    public LocationProvider2 locationProvider;

    /**
     * Hands the update check to the shared thread pool so the calling thread does not wait on it.
     */
    public void checkAppUpdate() {
        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                AppUpdateHandler.checkAndShowUpdate(false, BaseHomeActivityV5.this);
            }
        });
    }

    /**
     * ColorStateList uses the first state set that matches; -state_selected matches any view that
     * is not selected, so an unselected tab gets normal and a selected one gets press.
     */
    public ColorStateList createTabColorStates(int normal, int press) {
        return new ColorStateList(new int[][]{{-android.R.attr.state_selected}, {android.R.attr.state_selected}},
                new int[]{normal, press});
    }

    public Observable<List<Drawable>> loadTabIcons() {
        // just(1) is only a trigger so the map body runs on the io scheduler set below, where the
        // cached icon files are decoded; subscribers receive the list on that thread unless they
        // add observeOn before touching views.
        return Observable.just(1).map(new Func1<Integer, List<Drawable>>() {

            @Override
            public List<Drawable> call(Integer integer) {
                List<NotifyParams.HomeBottomIcon> list = NotifyParams.getInstance().getHomeBottomIcons();

                List<Drawable> result = new ArrayList<>();
                // Server icons are used only when exactly four are supplied, one per tab; a null
                // list or any other count, such as three, falls back to the four bundled
                // selectors.
                if (list == null || list.size() != 4) {
                    // Order is home, community, discover, me, matching the tab lists bound in
                    // HomeActivityV5_ViewBinding.
                    result.add(getHomeTabContext(BaseHomeActivityV5.this).getResources().getDrawable(R.drawable.sl_tab_home));
                    result.add(getCommunityTabContext(BaseHomeActivityV5.this).getResources().getDrawable(R.drawable.sl_tab_community));
                    result.add(getDiscoverTabContext(BaseHomeActivityV5.this).getResources().getDrawable(R.drawable.sl_tab_discover));
                    result.add(getMeTabContext(BaseHomeActivityV5.this).getResources().getDrawable(R.drawable.sl_tab_me));
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        NotifyParams.HomeBottomIcon item = list.get(i);

                        File normalFile = ImageLoader.getCacheFile(item.normal);
                        File pressFile = ImageLoader.getCacheFile(item.press);
                        result.add(createStateDrawable(Drawable.createFromPath(normalFile.getAbsolutePath()),
                                Drawable.createFromPath(pressFile.getAbsolutePath())));
                    }
                }

                return result;
            }

        }).subscribeOn(Schedulers.io());
    }

    private StateListDrawable createStateDrawable(Drawable normal, Drawable press) {
        StateListDrawable drawable = new StateListDrawable();

        // StateListDrawable picks the first entry that matches, so the catch-all empty set must be
        // added last; selected, pressed or focused all show the press image.
        drawable.addState(new int[]{android.R.attr.state_selected}, press);
        drawable.addState(new int[]{android.R.attr.state_pressed}, press);
        drawable.addState(new int[]{android.R.attr.state_focused}, press);
        drawable.addState(new int[]{}, normal);

        return drawable;
    }

    /**
     * Each of these five helpers returns the given activity's getContext() value; they differ only
     * in where they are used.
     */
    public static AppCompatActivity getLocationContext(BaseHomeActivityV5 baseHomeActivityV5) {
        return baseHomeActivityV5.getContext();
    }

    public static AppCompatActivity getHomeTabContext(BaseHomeActivityV5 baseHomeActivityV5) {
        return baseHomeActivityV5.getContext();
    }

    public static AppCompatActivity getCommunityTabContext(BaseHomeActivityV5 baseHomeActivityV5) {
        return baseHomeActivityV5.getContext();
    }

    public static AppCompatActivity getDiscoverTabContext(BaseHomeActivityV5 baseHomeActivityV5) {
        return baseHomeActivityV5.getContext();
    }

    public static AppCompatActivity getMeTabContext(BaseHomeActivityV5 baseHomeActivityV5) {
        return baseHomeActivityV5.getContext();
    }

    public void subscribeLocation() {
        locationProvider
                .observeLocation()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<LocationBean>() {

                    @Override
                    public void onNext(LocationBean locationBean) {
                        // Null fixes are dropped; each real one is posted sticky so an EventBus
                        // subscriber that registers later still receives the latest location.
                        if (locationBean != null) {
                            EventBus.getDefault().postSticky(new LocationHolder(locationBean));
                            AnalyticsHelper.onLocationUpdated(getLocationContext(BaseHomeActivityV5.this).getApplicationContext());
                        }
                    }


                });
    }

    /**
     * Fully qualified name of the plugin class that the lifecycle callbacks below load by
     * reflection.
     */
    private static final String fusion = "cn.jpush.android.api.JPluginPlatformInterface";
    /**
     * Set in onStart when the device check fails and the class loads; onStop and onActivityResult
     * do nothing while it is null.
     */
    public Class pluginClass = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("HomeActivity", "onCreate");
        locationProvider = ProviderManager.locationProvider();
        // Does nothing once an upload has already succeeded in this process.
        DataUpdateServiceV4.startPresetPropertiesUpdateIfNeeded(this);
        // Shortcut errors are printed and swallowed so onCreate still completes.
        try {
            createShortcuts();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void createShortcuts() {
        // ShortcutManager exists only from API 25 (N_MR1); older devices get no shortcuts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            final ShortcutManager shortcutManager = this.getSystemService(ShortcutManager.class);
            List<ShortcutInfo> shortcuts = new ArrayList<>();

            // setFlags replaces every flag with FLAG_ACTIVITY_CLEAR_TASK; this intent goes first
            // in each shortcut's intent array.
            Intent homeIntent = new Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, HomeActivityV5.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // 添加户外跑的快捷指令
            Intent outdoorRunIntent = new Intent(this, StartRunningActivity.class);
            outdoorRunIntent.setAction(Intent.ACTION_VIEW);
            // Both run shortcuts open StartRunningActivity and differ only in the isOutdoorRun
            // extra; from_shortcuts marks where the launch came from.
            outdoorRunIntent.putExtra("isOutdoorRun", true);
            outdoorRunIntent.putExtra("from_shortcuts", true);

            // The builder's second argument is the shortcut id, read from a string resource; with
            // several intents the launcher starts them in order, so home sits on the back stack
            // and the last intent is the screen shown.
            shortcuts.add(new ShortcutInfo.Builder(this,
                    getResources().getString(R.string.shortcuts_outdoor_run_long_disable_msg))
                    .setShortLabel(getResources().getString(R.string.shortcuts_outdoor_run_short_name))
                    .setLongLabel(getResources().getString(R.string.shortcuts_outdoor_run_long_name))
                    .setIcon(Icon.createWithResource(this, R.drawable.ico_shortcut_outdoor))
                    .setIntents(new Intent[]{
                            homeIntent,
                            outdoorRunIntent
                    }).setRank(0).build());

            // 添加室内跑的快捷指令
            Intent indoorRunIntent = new Intent(this, StartRunningActivity.class);
            indoorRunIntent.setAction(Intent.ACTION_VIEW);
            indoorRunIntent.putExtra("isOutdoorRun", false);
            indoorRunIntent.putExtra("from_shortcuts", true);
            shortcuts.add(new ShortcutInfo.Builder(this,
                    getResources().getString(R.string.shortcuts_indoor_run_disable_msg))
                    .setShortLabel(getResources().getString(R.string.shortcuts_indoor_run_short_name))
                    .setLongLabel(getResources().getString(R.string.shortcuts_indoor_run_long_name))
                    .setIcon(Icon.createWithResource(this, R.drawable.ico_shortcut_indoor))
                    .setIntents(new Intent[]{
                            homeIntent,
                            indoorRunIntent
                    }).setRank(1).build());

            // 添加扫码的快捷指令
            Intent qrIntent = new Intent(this, QRCodeActivity.class);
            qrIntent.setAction(Intent.ACTION_VIEW);
            // setIntents replaces the intent passed to setIntent, so this shortcut also opens home
            // beneath the scan screen.
            shortcuts.add(new ShortcutInfo.Builder(this,
                    getResources().getString(R.string.shortcuts_qrcord_disable_msg))
                    .setShortLabel(getResources().getString(R.string.shortcuts_qrcord_short_name))
                    .setLongLabel(getResources().getString(R.string.shortcuts_qrcord_long_name))
                    .setIcon(Icon.createWithResource(this, R.drawable.ico_shortcut_scan))
                    .setIntent(qrIntent)
                    .setIntents(new Intent[]{
                            homeIntent,
                            qrIntent
                    }).setRank(2).build());

            // setDynamicShortcuts replaces the whole dynamic set, so a recreated activity
            // re-registers the same three instead of adding more; ranks 0, 1 and 2 fix their
            // order.
            shortcutManager.setDynamicShortcuts(shortcuts);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, and the service's timestamps keep it cheap: right after a full
        // refresh, a resume within five minutes queues nothing.
        DataUpdateServiceV4.updateIfStale(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the provider taken in onCreate; the null check covers a destroy before it was
        // assigned.
        if (locationProvider != null) {
            locationProvider.stop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!DeviceUtils.isSupported()) {
            try {
                // Each callback creates a fresh plugin instance with the no-arg constructor and
                // invokes its onStart(Activity); any reflective failure, such as the class being
                // absent, is only printed.
                pluginClass = Class.forName(fusion);
                Method getManifest = pluginClass.getDeclaredMethod("onStart", Activity.class);
                Object plugin = pluginClass.newInstance();
                getManifest.invoke(plugin, this);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!DeviceUtils.isSupported() && pluginClass != null) {
            try {
                Method getManifest = pluginClass.getDeclaredMethod("onStop", Activity.class);
                Object plugin = pluginClass.newInstance();
                getManifest.invoke(plugin, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!DeviceUtils.isSupported()) {
            if (pluginClass != null) {
                // Only request code 10001 is forwarded, together with the activity, both codes and
                // the result intent; other codes are ignored.
                switch (requestCode) {
                    case 10001:
                        try {
                            pluginClass = Class.forName(fusion);
                            Method getManifest = pluginClass.getDeclaredMethod("onActivityResult", Activity.class, int.class, int.class, Intent.class);
                            Object plugin = pluginClass.newInstance();
                            getManifest.invoke(plugin, this, requestCode, resultCode, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    }
}
