/*
 * Runs a photo-picking screen: an album page and, when mShowCamera is set, a camera page, shown in
 * a tabbed ViewPager. onCreate injects the router fields and uses sFram to choose the starting
 * page. It then registers a finish broadcast receiver and refreshes the saved crew info. Next it
 * builds the pager, either after a storage and camera permission request (scaleType
 * PictureScale.NONE) or at once with the tabs hidden. A RESULT_OK from a started activity, or the
 * finish broadcast, closes the screen. Opened from the running screen, it also offers a scan item
 * that opens a QR scanner.
 */
package co.evterix.app.activity.tools;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.ui.picture.PictureSelectFragment;
import co.evterix.app.ui.record.RunningController;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.crew.bean.crew.CrewState;
import co.evterix.crew.domain.CrewV2;
import co.evterix.feed.bean.PictureScale;
import co.evterix.middleware.widget.dailog.run.RecordDetailShareDialog;

import app.core.AppContext;
import app.rx.SafeSubscriber;
import crew.api.CrewRequest;
import crew.api.base.ResponseHandler;

import com.google.android.material.tabs.TabLayout;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.android.schedulers.AndroidSchedulers;

import org.json.JSONObject;

@RouterActivity("camerav2")
public class CameraActivityV2 extends AppCompactBaseActivity {

    /**
     * Registered in initComponents and unregistered in onDestroy, so those two calls must stay
     * paired.
     */
    public FinishShareReceiver shareReceiver = new FinishShareReceiver();


    /**
     * TorvaDor.inject fills these in onCreate. The initial values of isEnableVideo and isEdit are
     * what those fields hold before that call.
     */
    @RouterField("fid")
    public int fid;
    @RouterField("showCamera")
    public boolean mShowCamera;
    @RouterField("runRecord")
    public RunRecord runRecord;
    /**
     * Zero or negative is replaced with 9 in initViewPager.
     */
    @RouterField("maxCount")
    public int maxCount;
    /**
     * Compared with PictureScale.NONE in onCreate to pick the permission path or the tabless path.
     */
    @RouterField("scaleType")
    public int scaleType;

    @RouterField("isEnableVideo")
    public boolean isEnableVideo = true; //是否发视频
    @RouterField("isEdit")
    public boolean isEdit = true; // 编辑or选择

    /**
     * Holds a source name that is matched against simple class names. It sets startPage and
     * decides whether the scan menu item appears. "watermark" leaves startPage at 0.
     */
    @RouterField("ACTIVITY_FROMV2")
    public String sFram;

    @RouterField("topic")
    public String topic;

    /**
     * Both fragments are created in initViewPager and returned as they are by the adapter, so each
     * page keeps one instance.
     */
    public PictureSelectFragment pictureFragment;
    public CameraFragment cameraFragment;


    @BindView(R.id.view_pager)
    public ViewPager view_pager;
    @BindView(R.id.tab_layout)
    public TabLayout tab_layout;


    /**
     * 0 opens the album page and 1 opens the camera page. It is set to 1 when sFram names
     * RunningController or RecordDetailShareDialog.
     */
    public int startPage;


    /**
     * Called from onCreate before the pager is built. The receiver is registered first, then the
     * crew sync request is sent.
     */
    public final void initComponents() {
        registerShareReceiver();

        syncCrewInfo();
    }

    /**
     * For example, maxCount 0 becomes 9 before it is passed to PictureSelectFragment. The page
     * count is 2 with mShowCamera and 1 without, so cameraFragment is built but never shown in the
     * single-page case.
     */
    public final void initViewPager() {
        if (maxCount <= 0) {
            maxCount = 9;
        }
        cameraFragment = CameraFragment.newInstance(runRecord, isEdit);
        pictureFragment = PictureSelectFragment.newInstance(maxCount, scaleType, isEnableVideo, runRecord, isEdit);

        view_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mShowCamera ? 2 : 1;
            }

            @Override
            public Fragment getItem(int position) {
                // Position 0 is always the album. Any other position is the camera.
                return position == 0 ? pictureFragment : cameraFragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? getResources().getString(R.string.photo_album) : getResources().getString(R.string.take_photo);
            }
        });
        // Tabs are built from getPageTitle, so this must follow setAdapter.
        tab_layout.setupWithViewPager(view_pager);
        view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Logs an analytics click for whichever tab is selected.
                if (position == 0) {
                    AnalyticsManager.appClick("发布动态-相册Tab", "", "", 0, "");
                } else {
                    AnalyticsManager.appClick("发布动态-拍照Tab", "", "", 0, "");
                }
            }
        });
        view_pager.setCurrentItem(startPage);
    }

    /**
     * Runs only when the user has a crew. On success the response entity is parsed into CrewV2 and
     * saved. Failures fall to the base ResponseHandler.
     */
    public final void syncCrewInfo() {
        if (CrewState.hasCrew()) {
            CrewRequest.createCrewInfo(CrewState.getMyCrewId(), new ResponseHandler(this) {
                @Override
                public void onSuccess(int code, String msg, JSONObject entity) {
                    CrewV2 crew = CrewV2.valueOf(entity);
                    crew.save();
                }
            });
        }
    }

    /**
     * High priority plus the single finish action. The receiver closes this screen when that
     * broadcast arrives.
     */
    public void registerShareReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("co.evterix.app.other.FINISH_SHARE_RECEIVED_ACTION");
        if (shareReceiver != null) {
            registerReceiver(shareReceiver, intentFilter);
        }

    }

    /**
     * On RESULT_OK, the data from any activity started here is passed back to this screen's caller
     * and the screen closes. Other result codes keep it open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * Inner class, so finish() closes the enclosing activity.
     */
    public class FinishShareReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("co.evterix.app.other.FINISH_SHARE_RECEIVED_ACTION".equals(action)) {
                finish();
            }
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_v2);
        ButterKnife.bind(this);

        // Injection must come before sFram is read below. For example, sFram "RunningController"
        // gives startPage 1.
        TorvaDor.inject(this);
        if (!"watermark".equals(sFram)) {
            if (RunningController.class.getSimpleName().equals(sFram)) {
                startPage = 1;
            } else if (RecordDetailShareDialog.class.getSimpleName().equals(sFram)) {
               startPage = 1;
            }
        }

        initComponents();
        // onNext ignores the granted flag. The app context is started and the pager is built with
        // the tabs visible whether or not permission was given.
        if (scaleType == PictureScale.NONE) {
            new RxPermissions(this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SafeSubscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            AppContext.getInstance().start();
                            setupPagerFor(CameraActivityV2.this);
                        }
                    });
        } else {
            // Any other scale hides the tabs and builds the pager straight away.
            tab_layout.setVisibility(View.GONE);
            initViewPager();
        }


    }

    public interface ResultCallback {
        void onResult(String fid, boolean isAddJpg);
    }

    /**
     * Static bridge used by the permission subscriber to build the pager on the main thread.
     */
    public static void setupPagerFor(CameraActivityV2 activity) {
        activity.initViewPager();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The "扫一扫" title is matched by text in onOptionsItemSelected, so both literals must stay
        // identical.
        if (RunningController.class.getSimpleName().equals(sFram)) {
            menu.add("扫一扫").setIcon(R.drawable.ico_home_run_scan).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        // Opens the QR scanner through the router and closes this screen.
        if ("扫一扫".equals(title.toString())) {
            TorvaDor.getInstance().startActivity(getContext(),"priradex://qrcode?SCAN_OR_QRCODE=2");
            finish();
            return true;
        }
        return super.onOptionsItemSelected(title);


    }


    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration made in onCreate.
        if (shareReceiver != null) {
            unregisterReceiver(shareReceiver);
        }
        super.onDestroy();
    }
}
