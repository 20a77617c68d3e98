/*
 * Base activity that sends dialogs, toasts and Rx subscriptions through an ActivityProgress
 * delegate, which is built at the start of onCreate, so helper calls only work after that point.
 * The lifecycle methods tie in shared services. onCreate pushes the page onto PageTracker and
 * onDestroy pops it. onResume stamps a start time in seconds, which onPause turns into a stay-time
 * analytics event. Each setContentView overload runs initToolBar afterwards, so the toolbar
 * becomes the support action bar and is padded below a transparent status bar. Outgoing starts
 * carry this class's name under ACTIVITY_FROM, which the started activity reads back in onCreate
 * for isStartFromActivity.
 */
package co.evterix.app.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import co.evterix.app.base.R;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.TopBar;
import co.evterix.app.widget.dialog.PriradexSystemDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import app.loading.ActivityProgress;
import app.loading.ProgressView;
import app.analytics.PageTracker;
import app.util.RxResourceReleaser;
import app.util.ScreenUtils;
import app.util.TestEnvUtils;
import app.util.AdTimeStore;
import app.util.SystemUtils;

import java.lang.reflect.Method;

import org.json.JSONObject;

import rx.Subscription;

public abstract class AppCompactBaseActivity extends SwipeBackActivity implements TopBar.TopBarListener, ProgressView {
    public    static          boolean               DEBUG_LIFECYCLE                = true;
    /**
     * Intent extra key that holds the fully qualified class name of the activity that made the
     * start request.
     */
    public    static final    String                ACTIVITY_FROM                  = "ACTIVITY_FROM";
    /**
     * Created before super.onCreate, so any code run during or after onCreate can use it. Calling
     * a dialog or toast helper before onCreate reaches this point throws a NullPointerException.
     */
    public                  ActivityProgress      activityFragmentDelegateInterface;
    public final            String                TAG                            = getClass().getSimpleName();
    public Toolbar                                toolbar;
    /**
     * Read from ACTIVITY_FROM in onCreate. It is null when the starter did not go through
     * startActivityForResult here.
     */
    public                  String                mFromActivity;
    public                  String                stay_screen_title              = "";
    public                  String                stay_screen_content_type       = "";            //页面的一些属性，作为页面停留行为埋点的特性。譬如有视频，广告等类型，标识下内容类型，会更加精细
    /**
     * Epoch seconds of the last onResume; 0 means the activity has not resumed yet, and
     * stayScreenTime then reports 0.
     */
    public                  long                  onResumeTime                   = 0;            //界面停留操作为埋点使用
    /**
     * Together with lastStartActivityTimeMillis, this records the last component class launched.
     * startActivityForResult uses the pair to drop a repeat start of the same class within 800 ms.
     */
    public String                      lastStartActivityName="";   //防止连续点击启动界面出现两次问题
    public long                        lastStartActivityTimeMillis=0;
    /**
     * True from the end of onResume until onPause runs.
     */
    public boolean isResume;
    private void debugLifeCycle(CharSequence cs) {
        if (DEBUG_LIFECYCLE) {
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        // Wraps the base context with ViewPump so view inflation passes through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    /**
     * @param msgId resource id of the message string
     * @return a message dialog
     */
    public MaterialDialog showSimpleDialog(int msgId) {
        return activityFragmentDelegateInterface.showMessageDialogById(msgId);
    }

    /**
     * @param msgId message string
     * @return a message dialog
     */
    public MaterialDialog showSimpleDialog(String msgId) {
        return activityFragmentDelegateInterface.showMessageDialog(msgId);
    }

    public AppCompatActivity getContext() {
        return this;
    }

    /**
     * dismiss current message dialog
     */
    public void dismissSimpleDialog() {
        activityFragmentDelegateInterface.dismissMessageDialogs();
    }

    /**
     * @param message message string
     * @return a progress dialog
     */
    public MaterialDialog showProgressDialog(String message) {
        return activityFragmentDelegateInterface.showLoading(message);
    }

    @Override
    public MaterialDialog showProgressDialog(String message, boolean condition) {
        return activityFragmentDelegateInterface.showProgressDialog(message, condition);
    }

    public MaterialDialog showProgressDialog(String message, boolean condition, int min) {
        return activityFragmentDelegateInterface.showProgressDialogDelayed(message, condition, min);
    }

    /**
     * @return a progress dialog
     */
    @Override
    public MaterialDialog showProgressDialog() {
        return activityFragmentDelegateInterface.showProgressDialog();
    }

    @Override
    public MaterialDialog showProgressDialog(int message) {
        return activityFragmentDelegateInterface.showProgressDialog(message);
    }

    /**
     * @param message resource id of the message string
     * @return a progress dialog
     */
    @Override
    public MaterialDialog showProgressDialog(int message, boolean condition) {
        return activityFragmentDelegateInterface.showProgressDialog(message, condition);
    }

    /**
     * Dismiss current progress dialog
     */
    @Override
    public void dismissProgressDialog() {
        activityFragmentDelegateInterface.dismissProgressDialog();
    }

    /**
     * @param message message string
     */
    @Override
    public void showToast(String message) {
        activityFragmentDelegateInterface.showToast(message);
    }

    /**
     * Shows the throwable's own message directly instead of going through the delegate. A null
     * message gives an empty toast.
     */
    public void showCustomExceptionToast(Throwable e) {
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message, int showTime) {
        activityFragmentDelegateInterface.makeToast(message, showTime);
    }

    @Override
    public void showToast(int message) {
        activityFragmentDelegateInterface.showToast(message);
    }

    /**
     * The delegate keeps the subscription; onPause and onDestroy call the delegate's
     * removeUnsubscribed and destroy.
     */
    public void addRxTask(Subscription task) {
        activityFragmentDelegateInterface.addSubscription(task);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate: subclasses and super may trigger dialogs or toolbar
        // setup that reach the delegate.
        activityFragmentDelegateInterface = new ActivityProgress(this);
        // Read before super.onCreate so the value is ready for any subclass code that runs inside
        // it.
        mFromActivity = getIntent().getStringExtra(ACTIVITY_FROM);
        super.onCreate(savedInstanceState);
        PageTracker.pushPage(getClass().getSimpleName());
        // Goes through the overridden setRequestedOrientation below, which skips the request for
        // translucent or floating windows on Android 8.0.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        SystemUtils.applyLocale(this);
        // Observes with this activity as lifecycle owner, so the observer follows the activity's
        // lifecycle. Each JSONObject posted under "jourun_system" opens a new
        // PriradexSystemDialog.
        LiveEventBus.get("jourun_system", JSONObject.class).observe(this, it -> {
            new PriradexSystemDialog(getContext(), it).show();
        });
    }
    @Override
    public void onRestart() {
        super.onRestart();
    }
    @Override
    public void onResume() {
        super.onResume();
        isResume=true;
        // Stored in whole seconds, so stayScreenTime can subtract without converting units.
        this.onResumeTime = System.currentTimeMillis() / 1000;
    }
    @Override
    public void onPause() {
        // Prunes the delegate's finished subscriptions before the activity leaves the foreground.
        activityFragmentDelegateInterface.removeUnsubscribed();
        super.onPause();
        isResume=false;
        // Records the pause moment in milliseconds, unlike onResumeTime, which is in seconds.
        AdTimeStore.getInstance().setLastShowTime(System.currentTimeMillis());
        // Sends the stay duration together with the title and content type that subclasses set
        // through the setters below. Example: resumed at 1000 s and paused at 1042 s gives 42.
        AnalyticsManager.trackStayScrreen(getClass().getSimpleName(), stayScreenTime(), stay_screen_title, stay_screen_content_type);
    }
    @Override
    public void onStart() {
        try {
            // Any throwable from the framework start is passed to RxJavaPluginUtils.handleError
            // instead of crashing, and the style step below still runs.
            super.onStart();
        } catch (Throwable e) {
            RxJavaPluginUtils.handleError(e);
        }
        // 默认支持Android 5.0的样式
        if (isUseDefaultAndroidLStyle()) {
            openAndroidLStyle();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onDestroy() {
        // The delegate is torn down first, while the activity is still fully valid. After that,
        // the subscriptions held for this activity are released and the page is popped so the
        // PageTracker stack stays balanced with onCreate.
        activityFragmentDelegateInterface.destroy();
        super.onDestroy();
        RxResourceReleaser.getInstance().releaseSubscriptions(this);
        PageTracker.popPage(getClass().getSimpleName());
    }

    /**
     * @return true-表示覆盖标题栏，false-原有样式。
     */
    public boolean isUseDefaultAndroidLStyle() {
        // True from API 19. The same check decides both the transparent status bar in onStart and
        // the toolbar padding in initToolBar.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 这是AndroidL以上支持跟多样式
     */
    public void openAndroidLStyle() {
        activityFragmentDelegateInterface.setStatusBarTransparent();
    }

    public boolean isStartFromActivity(Class<? extends Activity> clazz) {
        // Compares full class names, which matches what startActivityForResult writes with
        // getClass().getName().
        return isStartFromActivity(clazz.getName());
    }

    public boolean isStartFromActivity(String className) {
        // Called on the argument, so a null mFromActivity simply gives false; a null className
        // throws.
        return className.equals(mFromActivity);
    }

    /**
     * 隐藏状态栏和ActionBar
     */
    public void shieldStatuMsg() {
        // Hides the status bar through the decor view flags; the support action bar is hidden
        // separately when one exists.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();
    }
    @Override
    public Resources getResources() {
        // When fontScale is not 1.0, the configuration is replaced with a default one, which sets
        // fontScale back to 1.0. Later calls then skip the branch, so text sizes ignore the system
        // font setting.
        Resources res = super.getResources();
        // 字体缩放不是默认值时恢复默认配置
        if (res.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calls getResources only for its side effect of resetting the scale before super handles
        // the new configuration.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }


    public void setTopBarColorRes(@ColorRes int bg) {
        if (getToolbar() != null) {
            getToolbar().setBackgroundResource(bg);
        }
    }
    @Override
    public void onTopBarLeftClick() {
        onBackPressed();
    }
    @Override
    public void onTopBarRightClick() {
    }
    @Override
    public void onTopBarTitleClick() {
    }
    public FrameLayout getContainer() {
        // The window's content root. It is returned only when it is a FrameLayout; otherwise the
        // method gives null.
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        if (contentView instanceof FrameLayout) {
            return (FrameLayout) contentView;
        }
        return null;
    }

    public int getScreenWidth() {
        return ScreenUtils.getScreenWidth(this);
    }

    public int getScreenHeight() {
        return ScreenUtils.getScreenHeight(this);
    }

    public int dpToPx(float dp) {
        return ScreenUtils.dp2px(dp);
    }

    public int getStatusBarHeight() {
        return ScreenUtils.getSystemStatusBarHeight();
    }
    public TextView getTitleView() {
        // Prefers the custom toolbar_title inside the toolbar and otherwise searches the whole
        // layout for tv_top_title. The result may be null.
        ViewGroup toolbar = getToolbar();
        if (toolbar != null) {
            return toolbar.findViewById(R.id.toolbar_title);
        }
        return (TextView) this.findViewById(R.id.tv_top_title);
    }

    @Override
    public void setTitle(CharSequence title) {
        // With a custom title view, only its text changes. Otherwise the support action bar title
        // and the window title are both set.
        TextView v = getTitleView();
        if (v != null) {
            v.setText(title);
        } else {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
            super.setTitle(title);
        }
    }
    @Override
    public void setTitle(@StringRes int titleId) {
        // getResources here goes through the override, so the font-scale reset runs before the
        // string is read.
        setTitle(getResources().getString(titleId));
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initToolBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initToolBar();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        initToolBar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Hook for subclasses to handle a menu item by its title. It should return true when handled;
     * the default declines so the framework handling runs.
     */
    public boolean onOptionsItemSelected(@NonNull CharSequence menuItem) {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each of the three branches reports the item to SensorsDataAutoTrackHelper before
        // returning. The home button maps to back navigation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        } else {
            CharSequence title = item.getTitle();
            // A null title is passed as an empty string, so the title hook never gets null.
            if (onOptionsItemSelected(title != null ? title : "")) {
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return true;
            } else {
                boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return onOptionsItemSelected;
            }
        }
    }

    public Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar);
    }
    public void initToolBar() {
        try {
            // The lookup is repeated after every setContentView, because the view tree is replaced
            // each time.
            toolbar=  findViewById(R.id.toolbar);
            if (toolbar!= null) {
                setSupportActionBar(toolbar);
                TextView toolbarTitle= toolbar.findViewById(R.id.toolbar_title);
                if (toolbarTitle!=null){
                    // A custom title view is present, so the action bar's built-in title is hidden
                    // to avoid showing the title twice.
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                }
                // On the debug test server the title turns red, either in the custom view or in
                // the toolbar's own title.
                if (TestEnvUtils.isDebugTestServer()) {
                    if (toolbarTitle!= null) {
                        toolbarTitle.setTextColor(getResources().getColor(R.color.priradex_red));
                    }
                    else {
                        toolbar.setTitleTextColor(getResources().getColor(R.color.priradex_red));

                    }
                }

                //设置padding宽度为手机状态栏宽度
                int statusHeight = ScreenUtils.getSystemStatusBarHeight();
                if (isUseDefaultAndroidLStyle()) {
                    // The toolbar grows by the status bar height, and the top padding pushes its
                    // content below the transparent bar. Example: a 144 px topbar_height with a 72
                    // px status bar gives a 216 px toolbar with 72 px top padding.
                    toolbar.setPadding(0, statusHeight, 0, 0);
                    toolbar.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.topbar_height) + statusHeight;
                }
            }

        }catch (Exception e){

        }

        // Runs whether or not a toolbar was found and even when the setup above throws.
        activityFragmentDelegateInterface.showSuperModeBar();

    }

    public int stayScreenTime() {
        // Whole seconds since the last onResume, or 0 if it never resumed; integer division
        // truncates both timestamps.
        return onResumeTime == 0 ? 0 : (int) ((System.currentTimeMillis() / 1000) - onResumeTime);
    }

    public void setStay_screen_title(String stay_screen_title) {
        this.stay_screen_title = stay_screen_title;
    }

    public void setStay_screen_content_type(String stay_screen_content_type) {
        this.stay_screen_content_type = stay_screen_content_type;
    }

    /**
     * 800毫秒内重复启动同一界面时忽略
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Only explicit intents are checked and recorded; an implicit intent has no component and
        // always passes through.
        if (intent.getComponent() != null) {
            String newActivity = intent.getComponent().getClassName();
            if (lastStartActivityName.equals(newActivity)) {
                // Example: the same class started at t=1000 ms and again at t=1500 ms gives 500 <
                // 800, so the second start is dropped. The timestamp is not updated on a drop, so
                // a third start at t=1900 ms gives 900 and goes ahead. Math.abs also covers a
                // clock that moved backwards.
                if (Math.abs(System.currentTimeMillis() - lastStartActivityTimeMillis) < 800l) {
                    return;
                }
            }
            lastStartActivityTimeMillis = System.currentTimeMillis();
            lastStartActivityName = newActivity;
        }
        // The extra is added to every intent, explicit or not, and the receiving activity reads it
        // back in onCreate.
        intent.putExtra(ACTIVITY_FROM, getClass().getName());
        super.startActivityForResult(intent, requestCode, options);
    }
    public boolean isResume() {
        return isResume;
    }
    private boolean isTranslucentOrFloating(){
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the framework's internal Window styleable array by reflection and calls the
            // hidden ActivityInfo.isTranslucentOrFloating with the activity's styled attributes.
            // If any step throws, the exception is printed and the method answers false.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean)m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Android 8.0 上透明或浮动窗口不设置方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Subclass hook called with the first requested permission when that permission is granted.
     */
    public void onRequestPermissionSucceed(String permission, int requestCode) {
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. An empty array, as when the request is cancelled,
        // calls nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onRequestPermissionSucceed(permissions[0], requestCode);
        }
    }
    /**
     * Sets the same background resource through setTopBarColorRes and then directly on the
     * toolbar, each time only when a toolbar exists.
     */
    public void setToolbarColorRes(@ColorRes int resolColor) {
        this.setTopBarColorRes(resolColor);
        if (getToolbar() != null) {
            getToolbar().setBackgroundResource(resolColor);

        }
    }

    /**
     * Only the toolbar's background is set here, and only when a toolbar exists.
     */
    public void setToolbarAndStatusBarColor(@ColorInt int color) {
        if (getToolbar() != null) {
            getToolbar().setBackgroundColor(color);
        }
    }

    public void setTitleEnable(boolean visible) {
        TextView v = getTitleView();
        if (v != null) {
            // GONE removes the title from the layout rather than leaving its space. Nothing
            // happens when getTitleView finds no view.
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
