/*
 * Deprecated base activity for screens built on the custom TopBar view instead of a Toolbar. It
 * keeps its own ActivityProgress in delegate, created before super.onCreate, and its dialog, toast
 * and subscription methods use that instance rather than the parent's. Each setContentView
 * overload runs the parent's toolbar setup and then initTopBar, which wraps the top_bar view and
 * routes its clicks back here. onCreate also offers restored fragments to isFragmentHandled after
 * a configuration change or process restore.
 */
package co.evterix.app.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import co.evterix.app.R;
import co.evterix.app.ui.BaseFragment;
import co.evterix.app.widget.TopBar;

import com.afollestad.materialdialogs.MaterialDialog;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import app.marker.Marker2;
import app.loading.ActivityProgress;
import app.loading.ProgressView;
import app.analytics.PageTracker;
import app.util.RxResourceReleaser;
import app.util.ScreenUtils;
import app.util.TestEnvUtils;
import app.util.ActivityUtils;
import app.util.AdTimeStore;

import java.util.Iterator;
import java.util.List;

import rx.Subscription;

@Deprecated
public abstract class BaseActivity extends AppCompactBaseActivity implements TopBar.TopBarListener, Marker2, ProgressView {
    /**
     * A separate ActivityProgress from the parent's; subscriptions added through addRxTask here
     * are pruned and destroyed through this instance.
     */
    public ActivityProgress delegate;
    public final String simpleClassName = this.getClass().getSimpleName();
    public TopBar topBar;
    /**
     * Stays "" when the intent has no ACTIVITY_FROM extra or it is empty, unlike the parent's
     * field, which may be null.
     */
    public String fromActivityName = "";

    public final void initTopBar() {
        View view = findViewById(R.id.top_bar);
        if (view != null) {
            // The wrapper is created only when the layout has top_bar. Otherwise topBar stays null
            // and setTitle falls back to the window title.
            topBar = new TopBar(view);
            topBar.setListener(this);

            try {
                // A missing tv_top_title leads to an exception that the empty catch ignores, so
                // only the red test-server color is lost.
                if (TestEnvUtils.isDebugTestServer()) {
                    TextView tvTop = (TextView) view.findViewById(R.id.tv_top_title);
                    tvTop.setTextColor(getResources().getColor(R.color.priradex_red));
                }
            }catch (Exception e){

            }

            //设置padding宽度为手机状态栏宽度
            int statusHeight = ScreenUtils.getSystemStatusBarHeight();
            if(isUseDefaultAndroidLStyle()){
                // Pads the bar's root view by the status bar height so its content sits below the
                // transparent status bar from openAndroidLStyle.
                topBar.getRootView().setPadding(0,statusHeight,0,0);
            }
        }

    }
    public TopBar getTopBar() {
        return topBar;
    }
    @Override
    public TextView getTitleView() {
        // Depends on topBar being set; the parent version's lookup logic is not used here.
        return getTopBar().getTitleText();
    }
    public void removeFromStack() {
        // Releases the subscriptions RxResourceReleaser holds for this activity; onDestroy calls
        // it after super.onDestroy.
        RxResourceReleaser.getInstance().releaseSubscriptions(this);
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, because the parent's onCreate and setContentView path can
        // already reach the overridden dialog and toast methods that use it.
        delegate = new ActivityProgress(this);
        
        String fromActivityName = getIntent().getStringExtra(ACTIVITY_FROM);
        if (!TextUtils.isEmpty(fromActivityName)) {
            this.fromActivityName = fromActivityName;
        }
        
        super.onCreate(savedInstanceState);
        // Hides the framework action bar from getActionBar, not the support one, when the theme
        // supplies it.
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        delegate.showSuperModeBar();

        // Only on restore: fragments come back from the saved state, and the loop stops at the
        // first BaseFragment that isFragmentHandled accepts.
        if (savedInstanceState != null) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null) {
                Iterator<Fragment> iterator = fragments.iterator();

                while(iterator.hasNext()) {
                    Fragment fragment = iterator.next();
                    if (fragment instanceof BaseFragment && isFragmentHandled((BaseFragment)fragment)) {
                        break;
                    }
                }
            }
        }
        PageTracker.pushPage(getClass().getSimpleName());


    }

    @Override
    public void onStart() {
        super.onStart();
        // 默认支持Android 5.0的样式
        if(isUseDefaultAndroidLStyle()){
            openAndroidLStyle();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }



    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        AdTimeStore.getInstance().setLastShowTime(System.currentTimeMillis());
        // Prunes this class's delegate after the parent's onPause has already run analytics and
        // pruned its own delegate.
        delegate.removeUnsubscribed();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {

        delegate.destroy();

        super.onDestroy();
        if (topBar != null) {
            // Clears the listener so the TopBar no longer calls back into the destroyed activity.
            topBar.setListener((TopBar.TopBarListener)null);
        }
        removeFromStack();
        PageTracker.popPage(getClass().getSimpleName());

    }

    /**
     * 这是AndroidL以上支持跟多样式
     */
    @Override
    public void openAndroidLStyle(){

        delegate.setStatusBarTransparent();
    }

    @Override
    public boolean isUseDefaultAndroidLStyle() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    @Deprecated
    public void launchActivity(Class<? extends Activity> aClass, Bundle bundle, boolean finishActivity) {
        // Delegates to ActivityUtils with the bundle, and finishes this activity afterwards when
        // finishActivity is true.
        ActivityUtils.startActivity(this, aClass, 1, bundle, finishActivity);
    }


    @Override
    public boolean isStartFromActivity(Class<? extends Activity> clazz){
        // Compared against fromActivityName, which is never null, so a missing extra only matches
        // an empty class name.
        return clazz.getName().equals(this.fromActivityName);
    }

    @Override
    public boolean isStartFromActivity(String className){
        return className.equals(this.fromActivityName);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }

    public boolean isFragmentHandled(BaseFragment baseFragment) {
        // Default accepts every BaseFragment, so the restore loop in onCreate stops at the first
        // one found.
        return true;
    }

    /**
     * @param msgId resource id of the message string
     * @return a message dialog
     */
    @Override
    public MaterialDialog showSimpleDialog(int msgId) {
        return delegate.showMessageDialogById(msgId);
    }

    @Override
    public MaterialDialog showSimpleDialog(String msgId) {
        return delegate.showMessageDialog(msgId);
    }

    /**
     * @return return the current {@link Context}
     */
    @Override
    public AppCompatActivity getContext() {
        return this;
    }

    /**
     * dismiss current message dialog
     */
    @Override
    public void dismissSimpleDialog() {
        delegate.dismissMessageDialogs();
    }

    /**
     * @param message message string
     * @return a progress dialog
     */
    @Override
    public MaterialDialog showProgressDialog(String message) {
        return delegate.showLoading(message);
    }

    /**
     * @return a progress dialog
     */
    @Override
    public MaterialDialog showProgressDialog() {
        return delegate.showProgressDialog();
    }

    @Override
    public MaterialDialog showProgressDialog(int message) {
        return delegate.showProgressDialog(message);
    }

    /**
     * @param message resource id of the message string
     * @return a progress dialog
     */
    @Override
    public MaterialDialog showProgressDialog(int message, boolean isIndeterminate) {
        return delegate.showProgressDialog(message, isIndeterminate);
    }

    /**
     * @param message message string
     * @return a progress dialog
     */
    @Override
    public MaterialDialog showProgressDialog(String message, boolean isIndeterminate) {
        return delegate.showProgressDialog(message, isIndeterminate);
    }

    @Override
    public MaterialDialog showProgressDialog(String message, boolean isIndeterminate, int min) {
        return delegate.showProgressDialogDelayed(message, isIndeterminate, min);
    }

    /**
     * Dismiss current progress dialog
     */
    @Override
    public void dismissProgressDialog() {
        delegate.dismissProgressDialog();
    }

    @Override
    public void setTitle(CharSequence titleR) {
        if (getTopBar() != null) {
            // A null title shows as an empty string on the top bar.
            if (titleR == null) {
                getTopBar().setTitle("");
            } else {
                getTopBar().setTitle(titleR.toString());
            }
        } else {
            super.setTitle(titleR);
        }
    }

    @Override
    public void setTitle(@StringRes int resId) {
        // A resId of 0 clears the title instead of asking the resources for id 0.
        if (resId == 0) {
            setTitle((CharSequence)"");
        } else {
            setTitle(getResources().getString(resId));
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initTopBar();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initTopBar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initTopBar();
    }

    /**
     * @param message resource id of the message string
     */
    @Override
    public void showToast(int message) {
        delegate.showToast(message);
    }

    /**
     * @param message message string
     * @param showTime time to show
     */
    @Override
    public void showToast(String message, int showTime) {
        delegate.makeToast(message, showTime);
    }

    /**
     * @param message message string
     */
    @Override
    public void showToast(String message) {
        delegate.showToast(message);
    }

    @Override
    public void addRxTask(Subscription task) {
        delegate.addSubscription(task);
    }

    @Override
    public void onTopBarRightClick() {
    }

    @Override
    public void onTopBarTitleClick() {
    }

    @Override
    public void onTopBarLeftClick() {
        // Finishes directly instead of going through onBackPressed as the parent does.
        finish();
    }

    /**
     * 得到当前界面的容器，<strong><font color="red">建议使用的时候从顶层逐级向下寻找</font></strong><br/>
     * 如果知道控件的id，不建议使用此方法 <br/>
     * 使用{@link View#findViewById(int)}
     *
     * @return 当前界面的容器
     */
    @Override
    public FrameLayout getContainer() {
        // Same content-root lookup as the parent: it is returned only when it is a FrameLayout,
        // otherwise null.
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        if (contentView instanceof FrameLayout) {
            return (FrameLayout) contentView;
        }
        return null;
    }

    @Deprecated
    public void launchActivity(Class<? extends Activity> aClass, Bundle bundle, int requestCode) {
        ActivityUtils.startActivityForResult(this, aClass, 1, bundle, requestCode);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // super also writes this extra and applies the 800 ms duplicate-start check before
        // launching.
        intent.putExtra(ACTIVITY_FROM, getClass().getName());
        super.startActivityForResult(intent, requestCode, options);
    }
}
