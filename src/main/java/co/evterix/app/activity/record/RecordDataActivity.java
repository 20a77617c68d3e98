/*
 * Shows one run record: it loads the record by fid, fills the map or chart area and the stacked
 * detail views, and offers sharing, appeals and bet-completion prompts. onCreate reads the router
 * fields, binds the views and adds a map fragment. It then defers observeViewModels, initView and
 * loadFeedInfo to a posted runnable. The record observer is the hub: it swaps in a chart fragment
 * when there is no map track, calls bindRecordData, and sends records with a negative fid through
 * checkMarathonTrack and uploadRunRecord to onRecordLoaded. Sharing builds two images on a
 * background thread, wrapping each build with prepareScreenshotLayout and restoreScreenshotLayout,
 * and several UI changes call dismissShareDialog so the share dialog's stored pictures are
 * cleared.
 */
package co.evterix.app.activity.record;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.bertsir.zbar.QRUtils;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.activity.record.record_data.RecordDataChartFragment;
import co.evterix.app.activity.record.record_data.RecordDataMapFragment;
import co.evterix.app.activity.record.record_data.view.RecordDataAdView;
import co.evterix.app.activity.record.record_data.view.RecordDataBetFullCompleteView;
import co.evterix.app.activity.record.record_data.view.RecordDataCurveView;
import co.evterix.app.activity.record.record_data.view.RecordDataPaceView;
import co.evterix.app.activity.record.record_data.view.RecordDataScrollView;
import co.evterix.app.activity.record.record_data.view.RecordTrackPaceView;
import co.evterix.app.bean.PublicUserBetClass;
import co.evterix.app.bean.User;
import co.evterix.app.bean.feed.FeedEditImage;
import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.app.bean.user.UserDetail;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.handler.NotifyParams;
import co.evterix.app.running.view.RecordDataTrackView;
import co.evterix.app.ui.record.RecordHistoryActivity;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.view.TrackRouteView;
import co.evterix.app.widget.dialog.MarathonListDialog;
import co.evterix.map.bean.CustomMapBean;
import co.evterix.map.widget.dialog.MapStyleSelectDialog;
import co.evterix.marathon.viewmodel.OLMarathonViewModel;
import co.evterix.marathon.viewmodel.OLMarathonViewModelV2;
import co.evterix.middleware.widget.dailog.run.AboutDataStatistics;
import co.evterix.middleware.widget.dailog.run.RecordDetailShareDialog;
import co.evterix.middleware.widget.run.record.RecordDataDetailView;
import co.evterix.middleware.widget.run.record.RecordDataMatchView;
import co.evterix.middleware.widget.run.record.RecordDataOLMarathonView;
import co.evterix.middleware.widget.run.record.RecordDataShoeAndDomainView;
import co.evterix.shoe.activity.BaseShoeActivity;
import co.evterix.track.bean.VirtualTrackData;
import co.evterix.track.bean.history.TrackRecordShare;
import co.evterix.track.dao.VirtualTrackDataDao;
import co.evterix.track.mvvm.viewmodel.TrackViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import io.reactivex.ObservableEmitter;
import reactive.interop.DefaultCallbacks;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import app.api.misc2.ImageUrls;
import app.analytics.ShareUrlBuilder;
import app.core.UserInfo;
import app.core.UserManager;
import app.data.WeatherIconUtil;
import app.livedata.Result2;
import app.map.amap.AmapRecordMap;
import app.map.amap.MapPresenterBase;
import app.map.event.MapLoadedEvent;
import app.map.style.SnapshotRecorder;
import app.model.holder.BetUserHolder;
import app.model.holder.Placeholder;
import app.provider.BetProvider2;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.core.record.activity.MarathonChoiceHandler;
import app.rx.SafeSubscriber;
import app.run.advert.NearTrackCache;
import app.share.event.ShareRefreshEvent;
import app.tools.DevToolsDialog;
import app.ui.ScreenshotUtils;
import app.ui.user.UserActionListener;
import app.user.detail.UserDetailPresenter;
import app.user.detail.UserDetailView;
import app.util.AppConfig;
import app.util.DateUtils;
import app.util.ImageLoader;
import app.util.Logger;
import app.util.QueryParams;
import app.util.RouteUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtil;
import app.util.BuildConfigReader;
import app.vip.prefs.CompleteStatusCache;
import middleware.model.detail.RunRecordFinishEvent;
import middleware.model.detail.CoverImgSnapshotEvent;
import middleware.model.detail.SimpleDetail;
import track.prefs.TrackPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;

/**
 * 跑步详情
 */
@RouterActivity("record")
public class RecordDataActivity extends AppCompactBaseActivity implements UserActionListener {
    /**
     * Router parameter that is never read here except to forward it unchanged into the share-page
     * query built in onBtnMore.
     */
    @RouterField("coupon")
    public int coupon;

    /**
     * Router parameter forwarded as the "callback" query value to the share page in onBtnMore;
     * nothing else in this class reads it.
     */
    @RouterField("callback")
    public String callback;
    /**
     * 详情顶部地图部分
     **/
    @BindView(R.id.track_view)
    public TrackRouteView track_view;
    @BindView(R.id.ll_track_route_switch)
    public LinearLayout ll_track_route_switch;
    @BindView(R.id.iv_track_route)
    public ImageView iv_track_route;
    @BindView(R.id.rl_track_route)
    public RelativeLayout rl_track_route;
    @BindView(R.id.iv_track_tip)
    public ImageView iv_track_tip;
    @BindView(R.id.tv_track_tip)
    public TextView tv_track_tip;
    @BindView(R.id.record_data_track_view)
    public RecordDataTrackView record_data_track_view;
    @BindView(R.id.fl_record_container)
    public FrameLayout fl_record_container;
    /**
     * Cached by findChartFragment and findMapFragment after a scan of the fragment manager; both
     * are reset to null when the record observer replaces the map fragment with a chart fragment,
     * so the next lookup scans again.
     */
    public RecordDataChartFragment chartFragment;
    public RecordDataMapFragment mapFragment;
    @BindView(R.id.fl_detail_no_record)
    public FrameLayout fl_detail_no_record;
    @BindView(R.id.fl_detail_no_record_delete)
    public FrameLayout fl_detail_no_record_delete;
    @BindView(R.id.iv_detail_map_style)
    public ImageView iv_detail_map_style;
    @BindView(R.id.iv_detail_location_reset)
    public ImageView iv_detail_location_reset;
    /**
     * 顶栏
     **/
    @BindView(R.id.rl_detail_top_bar)
    public RelativeLayout rl_detail_top_bar;
    @BindView(R.id.iv_detail_back)
    public ImageView iv_detail_back;
    @BindView(R.id.iv_detail_logo)
    public ImageView iv_detail_logo;
    @BindView(R.id.btn_more)
    public Button btn_more;
    /**
     * 跑步详情滚动部分
     */
    @BindView(R.id.scroll_view_record)
    public RecordDataScrollView scroll_view_record;
    @BindView(R.id.rl_record_scroll_head)
    public RelativeLayout rl_record_scroll_head;
    @BindView(R.id.detail_view)
    public RecordDataDetailView detail_view;
    @BindView(R.id.full_complete_bet_view)
    public RecordDataBetFullCompleteView betFullCompleteView;
    @BindView(R.id.match_view)
    public RecordDataMatchView match_view;
    @BindView(R.id.ol_marathon_view)
    public RecordDataOLMarathonView olMarathonView;
    @BindView(R.id.ad_view)
    public RecordDataAdView ad_view;   // 广告
    @BindView(R.id.pace_view)
    public RecordDataPaceView pace_view;
    @BindView(R.id.curve_view)
    public RecordDataCurveView curve_view;
    @BindView(R.id.shoe_view)
    public RecordDataShoeAndDomainView shoe_view;
    @BindView(R.id.track_pace_view)
    public RecordTrackPaceView track_pace_view;
    /**
     * 底部
     */
    @BindView(R.id.iv_record_guide_hand)
    public ImageView iv_record_guide_hand;
    @BindView(R.id.ll_record_guide)
    public LinearLayout ll_record_guide;
    /**
     * 跑步步数、距离、时间等数据
     */
    @BindView(R.id.ll_record_data)
    public LinearLayout ll_record_data;
    /**
     * 底部banner部分
     ***/
    @BindView(R.id.layout_bottom_tab)
    public ViewGroup layout_bottom_tab;      // 底部Tab
    /**
     * 有问题
     **/
    @BindView(R.id.layout_problem)
    public ViewGroup layout_problem;
    @BindView(R.id.tv_problem)
    public TextView tv_problem;          // 有问题的原因
    @BindView(R.id.tv_show_problem)
    public TextView tv_show_problem;     // 查看问题/重新上传
    /**
     * 正在上传
     **/
    @BindView(R.id.layout_upload_record)
    public View layout_upload_record;
    /**
     * 可以分享
     **/
    @BindView(R.id.layout_share_record)
    public View layout_share_record;

    /**
     * 实景活动
     */
    public TrackRecordShare trackRecordShare;
    /**
     * Filled by the virtual-track observer in observeViewModels and consumed by applyVirtualTrack
     * and loadTrackBackground; it stays null when the record has no trackId, and the virtual route
     * is then never drawn.
     */
    public VirtualTrackData virtualTrackData;
    /**
     * Set only inside loadTrackBackground's onNext and cropped to the screen size; both
     * share-image builders prefer it over the map or chart whenever rl_track_route is visible, and
     * onDestroy recycles it.
     */
    public Bitmap trackRouteBitmap = null; // 已截图的实景

    @BindView(R.id.v_record_topbar_bg)
    public View v_record_topbar_bg;

    /**
     * Each flag is set only when its button was visible at screenshot time, so
     * restoreScreenshotLayout re-shows just those buttons and leaves one that was already hidden
     * hidden.
     */
    public boolean isLocationResetHidden; // 截屏的时候暂时隐藏位置重置按钮,截屏之后显示
    public boolean isMapStyleHidden; // 截屏的时候暂时隐藏地图样式按钮,截屏之后显示
    /**
     * 快速分享到下载app
     */
    @BindView(R.id.iv_share_to_download_app)
    public ImageView ivShareToDownloadApp;
    /**
     * Set true in onRecordLoaded and cleared by the first onBtnMore click, so ShareRefreshEvent is
     * posted at most once per successful load or upload.
     */
    public boolean isShareRefreshNeeded;

    @BindView(R.id.rl_logo)
    public RelativeLayout rl_logo;
    @BindView(R.id.v_record_screenshot_gradient)
    public View v_record_screenshot_gradient;
    @BindView(R.id.iv_weather)
    public ImageView iv_weather;
    @BindView(R.id.tv_weather)
    public TextView tv_weather;
    /**
     * Created lazily by the first shareRecord call and then reused; dismissShareDialog only clears
     * its picture paths and does not drop the instance.
     */
    public RecordDetailShareDialog shareDialog;
    public UserProvider2 userRepository;
    public BetProvider2 betRepository;
    /**
     * refreshBetOrder is the only code that moves this value: from 0 to 1 when neither today's nor
     * the full completion is reported, and from 1 to 2 once either is. A record already complete
     * at the first callback stays at 0.
     */
    public int betStage; // 0：未查询 1：等待完成 2：已完成
    /**
     * Remembers the class id whose full completion was last celebrated and a class-id-plus-date
     * key for today's completion, so refreshBetOrder shows each celebration only once.
     */
    public CompleteStatusCache betClassStore;
    public List<double[]> routePoints = new ArrayList<>();// 实景轨迹点的集合
    /**
     * Router parameter handed to loadFeedInfo once the deferred runnable in onCreate runs; the
     * loaded RunRecord's own fid later decides whether an upload is needed.
     */
    @RouterField("fid")
    public int fid;
    /**
     * Compared with the signed-in user's uid to decide whether the map-style button and the
     * problem action button are shown.
     */
    @RouterField("uid")
    public int uid;
    /**
     * A value of 1 marks the record private; onCreate passes that to recordViewModel, and the
     * map-style dialog's private toggle writes 1 or 0 back here and into the record.
     */
    @RouterField("IS_PRIVATE")
    public int isPrivate;
    //是否从跑步结束页进入
    @RouterField("is_finish")
    public boolean isFinishRun;
    /**
     * 跑步记录
     **/
    public RunRecord runRecord;
    /**
     * Becomes true after the first bet-class callback has been handled, so the full-complete
     * banner, bulletin sound and remind popup can only fire on that first callback.
     */
    public boolean isBetReady;
    /**
     * Cached map screenshot reused by captureMapBitmap. A map touch recycles it and sets it to
     * null, and the private toggle recycles it, so the next share takes a fresh snapshot.
     */
    public Bitmap mapSnapshot; // 地图的快照
    /**
     * Asked by bindRecordData to load the runner's details when the cached user is absent or has
     * neither nick nor face URL.
     */
    public UserDetailView userLoader;
    @RouterField("is_check_detail")
    public boolean isCheckDetail;
    /**
     * Serves the record load, the offline upload and the cover-image upload; each result arrives
     * through LiveData that this activity observes.
     */
    public RecordViewModel recordViewModel;
    // 跑步记录详情页marathon数据
    public OLMarathonViewModel olMarathonViewModel;
    /**
     * Used only before an offline upload, to list unfinished online marathons the run could count
     * toward.
     */
    public OLMarathonViewModelV2 olMarathonViewModelV2;
    // 跑步详情页实景数据
    public TrackViewModel trackViewModel;
    /**
     * Its run counter is cleared in onRecordLoaded after a local record has been uploaded.
     */
    public TrackPrefs sessionHelper;
    /**
     * Never cleared, so applyTrackPace and applyVirtualTrack apply their data once even if the
     * view model emits again.
     */
    public boolean isTrackPaceSet = false;//是否设置了虚拟配速图
    public boolean isTrackRouteSet = false;//是否设置了虚拟轨迹
    // 完成提醒弹窗
    public PopupWindow remindPopup;
    /**
     * This field and the coupon and jump-URL fields below keep their defaults until applyBetClass
     * copies them from a bet-class callback; onBtnMore forwards them all to the share page.
     */
    public int existUnJoinNewBet = 0;
    // 优惠券数量
    public int couponAmount = 0;
    /**
     * Copied from the bet class in applyBetClass and only forwarded in the share-page query.
     */
    public int allCouponAmount = 0;
    // 跳转到赛事的URL
    public String newBetJumpUrl = "";

    /**
     * Copied from the bet class in applyBetClass; an empty string is forwarded when no completion
     * was celebrated.
     */
    public String homeJumpUrl = "";
    /**
     * betClassId and newBetFlag are set both by the 1-to-2 bet-stage step and by applyBetClass;
     * fullCompleteState is set only by applyBetClass.
     */
    public int betClassId, newBetFlag, fullCompleteState;
    /**
     * Created on the first playBulletin call and reused; it is not released anywhere in this
     * class.
     */
    public MediaPlayer bulletinPlayer = null;

    /*获取跑步地图背景图地址*/
    public String coverImagePath;
    /**
     * Set by the map fragment's style-ready callback and passed to the share dialog as its share
     * text input, both on creation and whenever a new path arrives.
     */
    public String mapImagePath;
    /**
     * 到时关闭提醒弹窗
     */
    @SuppressLint("HandlerLeak")
    public Handler dismissHandler = new Handler() {
        // Ignores the message content: any message dismisses the popup, and showRemindPopup
        // schedules message 1 for that.
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (remindPopup != null) {
                remindPopup.dismiss();
            }
        }
    };

    /**
     * Stays null until the first map-style click builds it, which is why showMapStyleDialog checks
     * it.
     */
    public MapStyleSelectDialog mapStyleDialog;

    /**
     * Opens the data-statistics help dialog; initView wires it to the detail view's help click.
     */
    public final void showDataStatistics() {
        new AboutDataStatistics(this).show();
    }

    /**
     * Returns quietly if the dialog is still null, because a delayed call can arrive before
     * onMapStyleClick has built it.
     */
    public final void showMapStyleDialog() {
        if (null == mapStyleDialog) {
            return;
        }
        mapStyleDialog.show();
    }

    /**
     * The weather string is JSON with temp, pm25 and weatherCodeV4 keys. For temp "26" and pm25
     * "35" the label reads "26℃ · PM2.5 35". Records of run type 7 or with no weather are skipped,
     * and a parse failure is printed and leaves the views untouched.
     */
    public final void showWeather() {
        if (!TextUtils.isEmpty(runRecord.getWeather()) && runRecord.runType != 7) {
            try {
                JSONObject weatherJson = JSON.parseObject(runRecord.getWeather());
                String temp = weatherJson.getString("temp");
                String pm25 = weatherJson.getString("pm25");
                String code = weatherJson.getString("weatherCodeV4");

                tv_weather.setText(temp + "℃ · PM2.5 " + pm25);
                iv_weather.setImageResource(WeatherIconUtil.getWeatherIconRes(code));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Observes the cover-upload result, storing the returned value as the record's cover image and
     * posting SimpleDetail on status 0. It uploads only when a local cover snapshot path exists
     * and the record already has a postRunId.
     */
    public final void uploadCoverImage() {
        recordViewModel.getUploadCoverImgLiveData().observe(this, new Observer<Result2<String>>() {
            @Override
            public void onChanged(@Nullable Result2<String> result2) {
                if (null == result2) return;
                if (result2.status == 0) {
                    runRecord.setCoverImg(result2.data);
                    EventBus.getDefault().post(new SimpleDetail());
                }
            }
        });

        // A snapshot taken before the record reaches the server has no postRunId, so nothing is
        // sent; onRecordLoaded calls this again after the upload succeeds.
        if (!TextUtils.isEmpty(coverImagePath) && runRecord.postRunId != 0) {
            recordViewModel.uploadCoverImg(coverImagePath, runRecord.postRunId);
        }
    }


    /**
     * Shown when the offline upload fails: sharing stays disabled and the problem button becomes a
     * re-upload action, which onShowFraud handles through its negative-fid branch.
     */
    public final void showUploadError() {
        setShareEnabled(false);
        tv_show_problem.setEnabled(true);
        tv_problem.setText(R.string.mid_run_record_detail_net_error);
        tv_show_problem.setText(R.string.mid_run_record_detail_reupload);
        tv_show_problem.setVisibility(View.VISIBLE);
        layout_problem.setVisibility(View.VISIBLE);
    }

    /**
     * Runs only after uploadRunRecord reports success, with runRecord already replaced by the
     * server copy. It uploads the cover, clears local virtual-track data, sets the problem and
     * share state, and triggers the marathon, track and bet refreshes.
     */
    public final void onRecordLoaded() {
        // 这里统一上传封面
        uploadCoverImage();

        //清空本地随跑轨迹
        VirtualTrackDataDao.getInstance().deleteAllTracks();
        // Clears the stored run counter together with the local virtual tracks deleted above,
        // because the run is now stored on the server.
        sessionHelper.clearRunNum();

        layout_problem.setVisibility(View.GONE);

        // Fraud flags from the server copy decide sharing here; a clean record re-enables the
        // share button that initView disabled.
        if (runRecord.isFraud()) {
            showProblemLayout();
            setShareEnabled(false);
        } else setShareEnabled(true);

        shoe_view.setRecord(runRecord);
        refreshOlMarathon();
        refreshTrackViewModel();
        EventBus.getDefault().post(new Placeholder());
        // Starts bet polling only once per screen, since refreshBetOrder moves betStage away from
        // 0 as soon as a run is still incomplete.
        if (betStage == 0) refreshBetOrder();
        UserInfo userInfo2 = userRepository.getMyInfo();
        // A registration time of 0 means the cached profile has not been filled, so the whole
        // object is logged before observeMyInfo is asked to refresh it.
        if (userInfo2.getRegtime() == 0L) {
            Logger.log("RecordDataActivity myinfo:" + new Gson().toJson(userInfo2));
        }
        userRepository.observeMyInfo();
        // Lets the next "more" click post a share-refresh event for the freshly uploaded record.
        isShareRefreshNeeded = true;
    }

    @Override
    public void finish() {
        // From the finish flow, closing opens the record history page. The RunRecordFinishEvent handler
        // clears isFinishRun first to skip this.
        if (isFinishRun) {
            Intent intent = new Intent(this, RecordHistoryActivity.class);
            intent.putExtra("isFinishRun", true);
            startActivity(intent);
        }
        super.finish();
    }

    /**
     * Called after any change that alters what the share screenshots would show (shoe, pace
     * expand, map touch, private toggle, track switch); it only clears stored picture paths, so
     * the dialog instance is kept.
     */
    public void dismissShareDialog() {
        if (null != shareDialog) {
            shareDialog.clearPicturePaths();
        }
    }

    @Override
    public void onUserClick(UserDetail detail) {
        // Ignores a null detail or user; otherwise it shows the user in the detail header and
        // allows the post-feed control only when that user is the signed-in user.
        if (detail != null && detail.user != null) {
            detail_view.setUser(detail.user.toUser());
            shoe_view.setPostFeedVisible(detail.user.uid == UserManager.getUserInfo().getUid());
        }
    }

    @Override
    public void onUserAction(UserDetail userDetail, int actionType) {

    }

    @Override
    public void onUserStateChanged(UserDetail userDetail, int state) {

    }

    /**
     * Runs once from the deferred runnable in onCreate. From the finish page the back arrow is
     * swapped for the logo and the button reads "complete"; otherwise it reads "see more".
     */
    public final void initView() {
        if (isFinishRun) {
            iv_detail_back.setVisibility(View.GONE);
            iv_detail_logo.setVisibility(View.VISIBLE);
            btn_more.setText(R.string.mid_run_record_detail_complete);
        } else
            btn_more.setText(R.string.mid_run_see_more);
        // 如果是普通账户不能进入开发者模式
        if (!AppConfig.getDevMode().isSuperMode()) {
            // Disabling long-click keeps onMoreLongClick from opening the developer tools for
            // non-super accounts.
            btn_more.setLongClickable(false);
            detail_view.getAvatarView().setLongClickable(false);
        }

        // Sharing stays off until the record observer or onRecordLoaded decides the record may be
        // shared.
        setShareEnabled(false);

        // Fades the map buttons out and the top-bar background in as the scroll offset t passes
        // the midpoint of the visible head area.
        scroll_view_record.setOnScrollChangedListener(new RecordDataScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                // Example: head 800 px and top-bar background 200 px give startScroll 300. At t =
                // 0 the map buttons have alpha 1, at t = 150 they have 0.5, and at t = 300 they
                // have 0.
                int startScroll = (rl_record_scroll_head.getMeasuredHeight() - v_record_topbar_bg.getMeasuredHeight()) / 2;
                float alpha = (startScroll - t) / (float) startScroll;
                iv_detail_location_reset.setAlpha(alpha);
                iv_detail_map_style.setAlpha(alpha);

                // The comparison is strict, so at t = 270 with startScroll 300 (alpha exactly 0.1)
                // the buttons already stop taking clicks.
                iv_detail_location_reset.setClickable(alpha > 0.1);
                iv_detail_map_style.setClickable(alpha > 0.1);

                v_record_topbar_bg.setVisibility(View.VISIBLE);

                // Past startScroll the background alpha grows as (t - startScroll) / startScroll:
                // with startScroll 300, t = 450 gives 0.5, and from t = 600 it is clamped to 1.
                if (t > startScroll) {
                    alpha = (t - startScroll) / (float) startScroll;
                    if (alpha < 1) v_record_topbar_bg.setAlpha(alpha);
                    else v_record_topbar_bg.setAlpha(1);
                } else v_record_topbar_bg.setAlpha(0);
            }
        });

        ContextCompat.getColor(RecordDataActivity.this, R.color.colorPrimaryV4);
        detail_view.setOnDetailHelpClick(new RecordDataDetailView.OnDetailHelpListener() {
            @Override
            public void onHelpClick() {
                showDataStatistics();
            }
        });
        // Both views change content that appears in the share screenshots, so their callbacks
        // clear the dialog's stored pictures.
        shoe_view.setOnDomainDeleteListener(this::dismissShareDialog);
        pace_view.setOnExpandClickListener(this::dismissShareDialog);

        // Found by scanning the fragment manager; this relies on the map fragment added in
        // onCreate having been attached by the time the deferred runnable runs.
        RecordDataMapFragment mapFragment = findMapFragment();
        //获取跑步地图背景图
        mapFragment.setMapStyleListener(new SnapshotRecorder.SnapshotCallback() {
            @Override
            public void onSnapshotReady(String s) {
                // Keeps the local snapshot path as the cover. A record with fid 0 or below is not
                // uploaded yet, so the upload is left to onRecordLoaded.
                coverImagePath = s;
                runRecord.setCoverImg(s);
                // Only a record already on the server (fid > 0) can have its cover uploaded right
                // away.
                if (runRecord.fid > 0) {
                    uploadCoverImage();
                }
            }
        });
        //获取分享对话框地图背景图
        mapFragment.onMapStyleReady(new SnapshotRecorder.SnapshotCallback() {
            @Override
            public void onSnapshotReady(String s) {
                // Broadcasts the new map image with the record's fid and passes it to an existing
                // share dialog; a dialog created later receives it in shareRecord.
                mapImagePath = s;
                EventBus.getDefault().post(new CoverImgSnapshotEvent(runRecord.getFid(), mapImagePath));
                if (null != shareDialog) shareDialog.onShareText(s);
                System.out.println("mCoverImgWithMapPath=" + mapImagePath);
            }
        });
    }

    /**
     * Reuses one player for repeated completions; it is called only from refreshBetOrder when
     * today's completion is first seen.
     */
    public final void playBulletin() {
        if (null == bulletinPlayer) {
            bulletinPlayer = MediaPlayer.create(RecordDataActivity.this, R.raw.run_bulletin);
        }
        bulletinPlayer.start();
    }

    /***
     * 刷新赛事的状态
     */
    public final void refreshBetOrder() {
        // Without a bet provider no bet state is tracked and betStage stays 0.
        if (betRepository == null) return;
        betRepository.setUserBetClassListener(new BetProvider2.UserBetClassListener() {
            @Override
            public void onUserBetClass(PublicUserBetClass pubc) {
                // Callbacks that arrive after the activity started finishing are dropped, so views
                // and popups are not touched during teardown.
                if (isFinishing()) return;
                // Stage 0 with neither completion reported means the server may not have counted
                // this run yet, so the stage moves to 1 and the check is repeated.
                if (betStage == 0
                        && !pubc.isTodayComplete() && !pubc.isFullComplete()) {
                    betStage = 1;
                    // After 2000 ms on the io scheduler refreshBetOrder runs again and registers
                    // the listener anew; this repeats while the result stays incomplete at stage
                    // 1.
                    Observable.just("").delay(2000, TimeUnit.MILLISECONDS).subscribeOn(
                            Schedulers.io()).subscribe(( tick ) -> refreshBetOrder());
                } else if (betStage == 1 &&
                        (pubc.isTodayComplete() || pubc.isFullComplete())) {
                    betStage = 2;
                    betClassId = pubc.getClassId();
                    newBetFlag = pubc.getIsNewBetClass();
                    if (null != shareDialog) {
                        shareDialog.setBetType(betClassId);
                    }
                }
                // Key for today's completion: the class id followed by today's ISO date, so each
                // class can celebrate once per day.
                String today = pubc.getClassId() + DateUtils.formatIsoDate(System.currentTimeMillis());
                // Everything below runs only for the first callback; later polling callbacks only
                // update betStage and the share dialog's bet type.
                if (!isBetReady) {
                    // Full completion takes priority over daily completion. It shows the banner
                    // unless this class id was already celebrated, then stores the id and copies
                    // the bet data.
                    if (pubc.isFullComplete() && betClassStore.getFullComplete() != pubc.getClassId()) {
                        betFullCompleteView.showFullComplete(pubc.getTitle());
                        betClassStore.setFullComplete(pubc.getClassId());
                        applyBetClass(pubc);
                    } else if (pubc.isTodayComplete() && !betClassStore.getTodayComplete().equals(today)) {
                        // Daily completion plays the sound and shows the popup, then stores the
                        // day key so another visit on the same day stays quiet.
                        playBulletin();
                        showRemindPopup();
                        betClassStore.setTodayComplete(today);
                        applyBetClass(pubc);
                    }
                    // Set even when neither celebration fires, and the holder event is posted
                    // either way so listeners get the bet class.
                    isBetReady = true;
                    EventBus.getDefault().post(new BetUserHolder(pubc));
                }
            }
        });
    }

    /**
     * Looks up the path-colour config for the current time in epoch seconds and only warms the
     * image cache for its icon; nothing is drawn here.
     */
    public final void loadRecordPathColor() {
        NotifyParams.RecordPathColor pathColor = NotifyParams.getInstance().getRecordPathColor(System.currentTimeMillis() / 1000L);
        if (null != pathColor) {
            ImageLoader.preload(pathColor.icon);
        }
    }

    /**
     * The progress dialog opened here is closed by the record observer on status 0 or on an error,
     * and also by onResume.
     */
    public final void loadFeedInfo(int fid) {
        showProgressDialog(R.string.getting_record, true);
        recordViewModel.loadRecord(fid, true);
    }

    /**
     * Returns the cached map snapshot or takes a new one and blocks the calling thread until the
     * map fragment's listener delivers it. The share builders call it from their background
     * subscribe.
     */
    public final Bitmap captureMapBitmap() {
        // A recycled bitmap cannot be drawn, so a snapshot recycled by the map touch or the
        // private toggle triggers a new capture just like a missing one.
        if (mapSnapshot == null || mapSnapshot.isRecycled()) {
            // 阻塞等待地图截图回调
            final CountDownLatch latch = new CountDownLatch(1);
            findMapFragment().takeSnapshot(new MapPresenterBase.SnapshotListener() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    System.out.println("onSnapshotReady " + Thread.currentThread());
                    mapSnapshot = bitmap;
                    latch.countDown();
                }
            });
            try {
                // An interrupt ends the wait early, and the method then returns whatever
                // mapSnapshot holds, possibly null, which the callers turn into a save-failed
                // error.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            System.out.println("latch恢复：" + Thread.currentThread());
        }
        return mapSnapshot;
    }

    /**
     * Needs a server postRunId, so records not yet uploaded skip the marathon detail until
     * onRecordLoaded calls this again.
     */
    public final void refreshOlMarathon() {
        if (olMarathonViewModel != null && runRecord.postRunId != 0) {
            olMarathonViewModel.loadDetail(runRecord.postRunId);
        }
    }

    /**
     * Returns null until a chart fragment is attached; the record observer uses that null to
     * decide whether it must add one.
     */
    public final RecordDataChartFragment findChartFragment() {
        if (null == chartFragment) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment f : fragments) {
                if (f instanceof RecordDataChartFragment) {
                    chartFragment = (RecordDataChartFragment) f;
                    break;
                }
            }
        }
        return chartFragment;
    }

    /**
     * Dispatches on the request code first; result codes 125 and 124 are checked only when none of
     * the request-code branches matched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For a conflict-list result, the chosen mode is passed to this activity's caller under
        // action "appeal_time_conflict". "delete" closes the page and "keep" reloads the record
        // from the network.
        if (requestCode == 103 && resultCode == RESULT_OK && data != null) {
            String mode = data.getStringExtra("mode");
            setResult(RESULT_OK, new Intent().putExtra("action", "appeal_time_conflict").putExtra("mode", mode));
            if (mode.equals("delete")) {
                finish();
            } else if (mode.equals("keep")) {
                recordViewModel.loadFormNet(runRecord);
            }
        } else if (requestCode == 666 && resultCode == RESULT_OK && null != data) {
            // The edited images arrive as a JSON array; only the first entry's scale type and
            // edited path are passed on, and a parse failure is printed and ignored.
            if (data.hasExtra("image_list")) {
                String image_list = data.getStringExtra("image_list");
                try {
                    List<FeedEditImage> list = JSON.parseArray(image_list, FeedEditImage.class);
                    // An empty or null list opens nothing.
                    if (null != list && list.size() > 0) {
                        GActivityCenter.WatermarkImageShareActivity()
                                .mScaleType(list.get(0).getScaleType())
                                .mImagePath(list.get(0).getEditedPath()).start(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 9 && null != data) {
            // Tells the shoe screen to keep its list, marks the returned shoe id (0 when the extra
            // is absent) as chosen, and clears the share pictures because the shoe card changed.
            BaseShoeActivity.setKeepUserShoeList(true);
            int selectedShoeId = data.getIntExtra("MARK_SHOE_ID", 0);
            shoe_view.onShoeChosen(selectedShoeId);

            dismissShareDialog();
        } else if (resultCode == 125) {
            // Marks the shoe card active or inactive depending on which of the two result codes
            // came back.
            shoe_view.markShoeActive();
        } else if (resultCode == 124) {
            shoe_view.markShoeInactive();
        }
    }

    /**
     * Goes through finish(), so from the finish flow the history page is opened as well.
     */
    @OnClick(R.id.iv_detail_back)
    public void onBackClick() {
        finish();
    }


    @Override
    public void onBackPressed() {
        // When opened from the run-finish page, back is ignored, so the page can only be left
        // through the complete button or a RunRecordFinishEvent.
        if (isFinishRun) {
            return;
        }
        super.onBackPressed();
    }

    /***
     * 详情页右上角按钮，有的时候是完成，有的时候是查看更多
     */
    @OnClick(R.id.btn_more)
    public void onBtnMore(View btn) {
        // Any exception while building or starting the share-page route is printed and swallowed,
        // so the click just does nothing.
        try {
            // The refresh event is posted before the share page opens, and only on the first click
            // after a load.
            if (isShareRefreshNeeded) {
                EventBus.getDefault().post(new ShareRefreshEvent());
                isShareRefreshNeeded = false;
            }
            AnalyticsManager.appClick("跑步详情页-查看更多", "", "", 0, ""); // 查看更多点击事件
            QueryParams params = new QueryParams();
            // The query carries the record ids, all bet and coupon values copied by applyBetClass,
            // the router coupon and callback, and the virtual-track share serialised with Gson;
            // "fromRecordDataActivity" is added only from the finish flow.
            params.put("fid", runRecord.getFid());
            if (isFinishRun)
                params.put("fromRecordDataActivity", true);
            params.put("betClassId", betClassId);
            params.put("isNewBetClass", newBetFlag);
            // 添加赛事相关参数
            params.put("existUnJoinNewBet", existUnJoinNewBet);
            params.put("couponAmount", couponAmount);
            params.put("allCouponAmount", allCouponAmount);
            params.put("newBetJumpUrl", newBetJumpUrl);
            params.put("homeJumpUrl", homeJumpUrl);
            params.put("postRunId", runRecord.getPostRunId());
            params.put("coupon", coupon);
            params.put("fullComplete", fullCompleteState);
            params.put("track_json", new Gson().toJson(trackRecordShare));
            params.put("callback", callback);
            // Opens the share page through the router with everything above encoded as the query
            // string.
            TorvaDor.getInstance().startActivity(this, "priradex://run_finish_share?" + params.toQueryString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a map-tracked run (run type 1) the map is re-centred 200 ms after the change, giving the
     * new layout time to settle, and the reset button is hidden because the view is centred again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != runRecord && runRecord.getRunType() == 1 && findMapFragment() != null) {
            // Looks up the fragment again inside the delayed runnable, since the cached reference
            // may have been reset to null meanwhile.
            fl_record_container.postDelayed(() -> {
                findMapFragment().locateUser();
                iv_detail_location_reset.setVisibility(View.GONE);
            }, 200);
        }
    }

    /**
     * Order matters: view models first, router injection before isPrivate is read, ButterKnife
     * binding before any view is touched, then fragment setup and the deferred data load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);

        // The swipe-back gesture is enabled only in debug builds.
        getSwipeBackLayout().setEnableGesture(BuildConfigReader.isDebugMode());
        recordViewModel = ViewModelProviders.of(this).get(RecordViewModel.class);
        olMarathonViewModel = ViewModelProviders.of(this).get(OLMarathonViewModel.class);
        olMarathonViewModelV2 = new ViewModelProvider(this).get(OLMarathonViewModelV2.class);
        //实景数据
        trackViewModel = new ViewModelProvider(this).get(TrackViewModel.class);
        // Fills the @RouterField members (fid, uid, IS_PRIVATE, is_finish, coupon, callback and
        // is_check_detail) from the launching route.
        TorvaDor.inject(this);

        // Views are bound only here, so every field marked @BindView is null before this line.
        ButterKnife.bind(this);
        // The registration is undone in onDestroy; it delivers MapLoadedEvent and
        // RunRecordFinishEvent.
        EventBus.getDefault().register(this);

        ContextCompat.getColor(RecordDataActivity.this, R.color.colorPrimaryV4);

        // Private mode is passed to the view model before any load starts, so the first request
        // and the map-style dialog both see it.
        recordViewModel.setIsPrivate(isPrivate == 1);

        userLoader = new UserDetailPresenter(this);
        betRepository = ProviderManager.betProvider();
        userRepository = ProviderManager.userProvider();
        betClassStore = new CompleteStatusCache();
        sessionHelper = new TrackPrefs();

        // The layout is drawn under the status bar here, so the top bar and its background are
        // pushed down by the status-bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            int statue = StatusBarUtil.getStatusBarHeight(this);
            //视图下移
            ViewGroup.MarginLayoutParams lp_top_bar = (ViewGroup.MarginLayoutParams) rl_detail_top_bar.getLayoutParams();
            // Adds to the existing margin, so the layout's own spacing is kept.
            lp_top_bar.topMargin += statue;
            //实景轨迹：跑步详情页轨迹的在跑步轨迹上做了适当的偏移
            double topScreenProportion = 0.2d;
            // Both track views start one fifth of the screen width down; on a 1080 px wide screen
            // that is 216 px.
            int margin = (int) ((getScreenWidth() * topScreenProportion));
            ViewGroup.MarginLayoutParams lp_track = (ViewGroup.MarginLayoutParams) record_data_track_view.getLayoutParams();
            lp_track.topMargin = margin;
            ViewGroup.MarginLayoutParams lp_track2 = (ViewGroup.MarginLayoutParams) track_view.getLayoutParams();
            lp_track2.topMargin = margin;
            //加上逐渐透明的背景
            v_record_topbar_bg.getLayoutParams().height += statue;
        }

        // Problem banner, map buttons and bottom tab start hidden; the record observer shows the
        // ones that apply.
        hideProblemViews();

        // Every record starts with the map fragment; the record observer swaps it for a chart when
        // there is no map track.
        RecordDataMapFragment fragment = new RecordDataMapFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_record_container, fragment).commit();

        // Runs after the container is measured: the scroll head gets the container height minus
        // 300 dp before the scroll view is shown.
        fl_record_container.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rl_record_scroll_head.getLayoutParams();
                // Example: a 2340 px container at density 3 leaves 2340 - 900 = 1440 px of head
                // height.
                lp.height = fl_record_container.getMeasuredHeight() - ScreenUtils.dp2px(300);
                scroll_view_record.setVisibility(View.VISIBLE);
            }
        });

        // Deferred so the map fragment committed above is attached and the views are measured
        // before observers, initView and the record load run.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                observeViewModels();
                initView();
                loadFeedInfo(fid);
            }
        });
    }

    /**
     * Recycles both cached bitmaps and clears the shared near-track cache, since nothing else
     * releases them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ImageUtilsV2.recycleBitmap(mapSnapshot);
        ImageUtilsV2.recycleBitmap(trackRouteBitmap);
        NearTrackCache.INSTANCE.clear();
    }

    /**
     * The event carries its own handling; this only calls it on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapLoadedEvent(MapLoadedEvent event) {
        event.handle();
    }

    /**
     * Re-centres on the user and hides the button; a later map touch shows it again.
     */
    @OnClick(R.id.iv_detail_location_reset)
    public void onMapLocationClick() {
        if (findMapFragment() == null) {
            return;
        }
        new AnalyticsManager.Builder<>().buildTrack("跑步详情页-位置居中");
        findMapFragment().locateUser();
        iv_detail_location_reset.setVisibility(View.GONE);
    }

    /**
     * Opens the map-style dialog, building it on first use with one style set for the AMap
     * controller and another otherwise, both honouring the current private mode.
     */
    @OnClick(R.id.iv_detail_map_style)
    public void onMapStyleClick() {
        if (findMapFragment() == null) {
            return;
        }

        AnalyticsManager.appClick("跑步详情页-地图样式", "", "", 0, ""); // 地图样式

        MapPresenterBase map = findMapFragment().getMapController();
        // The listeners are attached only at build time, so they stay bound to this activity for
        // the dialog's whole life.
        if (mapStyleDialog == null) {
            if (map instanceof AmapRecordMap) {
                mapStyleDialog = new MapStyleSelectDialog(getContext(), 0,
                        recordViewModel.isPrivateModel());
            } else {
                mapStyleDialog = new MapStyleSelectDialog(getContext(), 2,
                        recordViewModel.isPrivateModel());
            }
            mapStyleDialog.setStyleListener(new MapStyleSelectDialog.StyleSelectListener() {
                @Override
                public void onStyleSelected(CustomMapBean customMapBean) {
                    findMapFragment().setCustomMap(customMapBean);
                }
            });
            // Turning private mode on or off changes both the map and the record data that is
            // shared.
            mapStyleDialog.setOptionListener(new MapStyleSelectDialog.MapOptionListener() {
                @Override
                public void onPrivateMapToggled(boolean isPrivateModel) {
                    if (findMapFragment() != null) {
                        findMapFragment().setPrivate(isPrivateModel);
                        iv_detail_location_reset.setVisibility(View.GONE);

                        // Keeps the router field, the record, the shoe card and the match card in
                        // step with the new private setting.
                        isPrivate = isPrivateModel ? 1 : 0;
                        runRecord.setIs_private(isPrivate);
                        shoe_view.setPrivate(isPrivateModel);
                        match_view.setRecord(runRecord);
                        dismissShareDialog();

                        // The old snapshot shows the previous map state, so it is recycled;
                        // captureMapBitmap sees the recycled bitmap and takes a new one.
                        if (null != mapSnapshot) {
                            mapSnapshot.recycle();
                        }
                    }
                }

                @Override
                public void onPerKiloToggled(boolean isShow) {
                    if (findMapFragment() != null) {
                        findMapFragment().setKmVisible(isShow);
                    }
                }
            });
        }

        // When scrolled, the page first returns to the top and the dialog appears 260 ms later,
        // once the smooth scroll has had time to finish.
        if (scroll_view_record.getScrollY() != 0) {
            scroll_view_record.smoothScrollTo(0, 0);
            scroll_view_record.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showMapStyleDialog();
                }
            }, 260);
        } else {
            showMapStyleDialog();
        }
    }

    /**
     * Returns true in every case so the long press is consumed; the developer-tools dialog opens
     * only in super mode for a record with a positive fid.
     */
    @OnLongClick({R.id.btn_more, 2131297656})
    public boolean onMoreLongClick() {
        if (AppConfig.getDevMode().isSuperMode() && runRecord.getFid() > 0)
            DevToolsDialog.showToolsDialog(this, runRecord, runRecord.uid);
        return true;
    }

    /**
     * Returns false because onCreate calls openAndroidLStyle itself and then shifts the top bar by
     * the status-bar height.
     */
    @Override
    public boolean isUseDefaultAndroidLStyle() {
        return false;
    }

    /**
     * Clears isFinishRun before finishing so finish() does not also open the history page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordDataFinishEvent(RunRecordFinishEvent runRecordFinishEvent) {
        isFinishRun = false;
        finish();
    }

    /**
     * Returning from a share target closes the share dialog and releases its share holder, so a
     * stale dialog is not left showing.
     */
    @Override
    public void onResume() {
        super.onResume();
        dismissProgressDialog();
        if (null != shareDialog) {
            shareDialog.dismiss();
            shareDialog.releaseShareHolder();
        }
    }

    /**
     * With no record loaded there is nothing to capture, so a toast explains and sharing stops.
     */
    @OnClick(R.id.layout_share_record)
    public void onShareRecord(View view) {
        if (runRecord == null) {
            showToast(R.string.mid_run_load_fail2use_camera);
            return;
        }

        // The screenshots are laid out from the top of the page, so the page scrolls to the top
        // first and sharing starts 260 ms later.
        if (scroll_view_record.getScrollY() != 0) {
            scroll_view_record.smoothScrollTo(0, 0);
            scroll_view_record.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shareRecord(runRecord);
                }
            }, 260);
        } else {
            shareRecord(runRecord);
        }
    }

    /**
     * For a record not yet uploaded this button means re-upload: it is disabled to avoid double
     * taps and the upload flow starts again. Otherwise it opens the conflict list or an appeal,
     * depending on the record's age.
     */
    @OnClick(R.id.tv_show_problem)
    public void onShowFraud(View view) {
        // A negative fid marks a record that exists only locally, which is the state left by
        // showUploadError.
        if (runRecord.fid < 0) {
            tv_show_problem.setEnabled(false);
            showUploadingRecord(runRecord);
            return;
        }
        new AnalyticsManager.Builder<>().property("名称", tv_problem.getVisibility() == View.VISIBLE ? tv_problem.getText().toString() : "")
                .buildTrack("跑步详情页-toast");
        // Seconds since the run's last timestamp; for a run that ended ten days ago this is
        // 864000.
        int timeInterval = (int) (System.currentTimeMillis() / 1000 - runRecord.getLasttime());
        // A time-only conflict under 30 days (2592000 s) opens the conflict list with request code
        // 103; both age branches start the same route.
        if (runRecord.isOnlyTimeConflict()) {

            if (timeInterval <= 3600 * 24 * 7) {
                TorvaDor.getInstance().startActivityForResult(this, "priradex://conflict_record_list?postRunId=" + runRecord.getPostRunId() + "&fid=" + runRecord.getFid(), 103);
                return;
            } else if (timeInterval < 3600 * 24 * 30) {
                TorvaDor.getInstance().startActivityForResult(this, "priradex://conflict_record_list?postRunId=" + runRecord.getPostRunId() + "&fid=" + runRecord.getFid(), 103);
                return;
            }
        }
        // Other problems under 30 days open the appeal page with request code 102; at 30 days or
        // more only a toast is shown.
        if (timeInterval < 3600 * 24 * 30) {
            QueryParams params = new QueryParams();
            params.put("post_id", runRecord.getPostRunId());
            params.put("lasttime", runRecord.getLasttime());
            TorvaDor.getInstance().startActivityForResult(this, "priradex://appeal_detail?" + params.toQueryString(), 102);
        } else {
            Toast.makeText(this, R.string.mid_run_appeal_toast_after_30day, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles between the virtual-route layout and the normal view, after clearing the share
     * pictures that showed the old mode.
     */
    @OnClick(R.id.ll_track_route_switch)
    public void onTrackRouteSwitchClick() {
        dismissShareDialog();
        setTrackRouteMode(rl_track_route.getVisibility() == View.INVISIBLE);
    }

    /**
     * Returns null once the chart fragment has replaced the map, which every caller checks before
     * use.
     */
    public final RecordDataMapFragment findMapFragment() {
        if (null == mapFragment) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment f : fragments) {
                if (f instanceof RecordDataMapFragment) {
                    mapFragment = (RecordDataMapFragment) f;
                    break;
                }
            }
        }
        return mapFragment;
    }

    /**
     * Requests both virtual-track results only when the record has a trackId and a server
     * postRunId; the observers in observeViewModels apply them.
     */
    public final void refreshTrackViewModel() {
        if (trackViewModel != null && null != runRecord
                && runRecord.trackId != 0 && runRecord.postRunId != 0) {
            trackViewModel.getVirtualTrackData(runRecord.trackId);
            trackViewModel.getTrackRecordShare(runRecord.trackId, runRecord.postRunId);
        }
    }

    /**
     * Used once in onCreate to start from a blank state before any record is known.
     */
    public final void hideProblemViews() {
        layout_problem.setVisibility(View.GONE);
        iv_detail_location_reset.setVisibility(View.GONE);
        iv_detail_map_style.setVisibility(View.GONE);
        layout_bottom_tab.setVisibility(View.GONE);
    }

    /**
     * 设置实景配速图，只设置一次
     */
    public final void applyTrackPace() {
        // Applies the track share to the pace view only the first time it is available; the flag
        // stops later emissions.
        if (null != trackRecordShare && !isTrackPaceSet) {
            track_pace_view.setRecord(trackRecordShare);
            isTrackPaceSet = true;//设置成功
        }
    }


    /**
     * 取随跑轨迹点的集合来绘制实景
     */
    public final void applyVirtualTrack() {
        // Parses the stored path JSON into [x, y]-style double arrays; it needs a non-empty path
        // and a positive track length.
        if (null != virtualTrackData && !TextUtils.isEmpty(virtualTrackData.getVirtualPath())
                && virtualTrackData.getTrackLength() > 0) {
            Gson gson = new Gson();
            // Replaces routePoints with the parsed list even when the route was already set, but
            // drawing happens only once because of the flag below.
            routePoints = gson.fromJson(virtualTrackData.getVirtualPath(), new TypeToken<List<double[]>>() {
            }.getType());
            // Without a background image or with no points the switch is hidden and no virtual
            // route is shown.
            if (!TextUtils.isEmpty(virtualTrackData.getRunBgImg()) && routePoints.size() > 0) {
                if (!isTrackRouteSet) {
                    loadTrackBackground();
                    ll_track_route_switch.setVisibility(View.VISIBLE);
                    track_view.updateRoute(runRecord, routePoints, virtualTrackData.getTrackLength(), getScreenWidth());

                    // Looks up the points at distance 0 and at the run's metre count along the
                    // route, so the track view can mark the start and how far this run got.
                    double[] target = RouteUtils.pathAt(0, virtualTrackData.getTrackLength(), routePoints);
                    double[] passedPart = RouteUtils.pathAt(runRecord.getMeter(), virtualTrackData.getTrackLength(), routePoints);
                    record_data_track_view.setPoints(target, passedPart);
                    //本地存储一份当前的随跑轨迹
                    if (!VirtualTrackDataDao.getInstance().hasTrack(runRecord.getTrackId())) {
                        // Keeps a local copy keyed by trackId unless one exists; onRecordLoaded
                        // deletes all local copies after a successful upload.
                        VirtualTrackDataDao.getInstance().saveTrack(runRecord.getTrackId(), virtualTrackData);
                    }
                    isTrackRouteSet = true;//设置成功
                }
            } else {
                ll_track_route_switch.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Registers every LiveData observer once, from the deferred runnable in onCreate, so results
     * delivered later by loadFeedInfo and the refresh calls reach the views.
     */
    public void observeViewModels() {
        olMarathonViewModel.detail.observe(RecordDataActivity.this, new Observer<OLMarathonV2>() {
            @Override
            public void onChanged(@Nullable OLMarathonV2 olMarathonV2) {
                olMarathonView.setOlMarathonV2(olMarathonV2);
            }
        });
        // The record observer runs for each load result, including the reload after a conflict is
        // kept, and redoes every step below each time.
        recordViewModel.getRunRecordMutableLiveData().observe(this, new Observer<Result2<RunRecord>>() {
            @Override
            public void onChanged(@Nullable Result2<RunRecord> runRecordResult) {
                // A result without data is an error: 404 shows the "no record" overlays, and any
                // other status shows a dialog whose dismissal closes the page.
                if (runRecordResult.data == null) {
                    // The overlay leaves the page open so the user can leave on their own.
                    if (runRecordResult.status == 404) {
                        dismissProgressDialog();
                        fl_detail_no_record_delete.setVisibility(View.VISIBLE);
                        fl_detail_no_record.setVisibility(View.VISIBLE);
                    } else {
                        dismissProgressDialog();
                        String msg = !TextUtils.isEmpty(runRecordResult.message) ? runRecordResult.message : "跑步记录查看失败";
                        showSimpleDialog(msg).setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        });
                    }
                } else {
                    // The loaded record replaces the field used by every other method.
                    runRecord = runRecordResult.data;

                    // Only status 0 closes the progress dialog; other statuses with data leave it
                    // open.
                    if (runRecordResult.status == 0) {
                        dismissProgressDialog();
                    }

                    if (runRecord.fid < 0) {// 如果fid<0,新处理上传服务器
                        runRecord.setUid(UserManager.getUserInfo().getUid());
                        showUploadingRecord(runRecord);
                    }

                    // The map-style button appears only for the viewer's own map-tracked run that
                    // has track content.
                    if (uid == UserManager.getUserInfo().getUid() && runRecord.getRunType() == 1
                            && !TextUtils.isEmpty(runRecord.getContent())) {
                        iv_detail_map_style.setVisibility(View.VISIBLE);
                    } else {
                        iv_detail_location_reset.setVisibility(View.GONE);
                        iv_detail_map_style.setVisibility(View.GONE);
                    }
                    // A map-tracked run with content updates the map; anything else switches to
                    // the chart fragment if none is attached.
                    if (runRecord.runType == 1 && !TextUtils.isEmpty(runRecord.getContent())) {
                        if (findMapFragment() != null) {
                            findMapFragment().refreshRecord(runRecord);
                        }
                    } else {
                        // Both cached fragment references are cleared after the replace, so the
                        // next find* call scans for the chart once the transaction has run.
                        if (findChartFragment() == null) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.fl_record_container, new RecordDataChartFragment()).commit();
                            mapFragment = null;
                            chartFragment = null;
                        }
                    }

                    showWeather();

                    bindRecordData();

                    if (runRecord.isFraud()) {
                        showProblemLayout();
                    } else
                        layout_problem.setVisibility(View.GONE);

                    // The bottom tab is shown for the viewer's own record or when coming from the
                    // finish flow.
                    if (runRecord.getUid() == UserManager.getUserInfo().getUid() || isFinishRun) {
                        layout_bottom_tab.setVisibility(View.VISIBLE);

                        // A record counts as having content when it has track content or step
                        // content; it lacks content only when both are empty.
                        boolean hasContent = !(TextUtils.isEmpty(runRecord.getContent())
                                && TextUtils.isEmpty(runRecord.getStepcontent()));

                        // Sharing needs a record that is not fraud, has content and is already on
                        // the server (fid not negative).
                        boolean canBeShare = !runRecord.isFraud() && hasContent && runRecord.getFid() >= 0;

                        if (canBeShare) setShareEnabled(true);
                        else setShareEnabled(false);
                    } else
                        layout_bottom_tab.setVisibility(View.GONE);

                    // A map touch shows the reset button and drops the cached snapshot so the next
                    // share captures what the user now sees.
                    if (findMapFragment() != null) {
                        findMapFragment().setTouchListener(new RecordDataMapFragment.OnMapTouchListener() {
                            @Override
                            public void onTouched() {
                                iv_detail_location_reset.setVisibility(View.VISIBLE);
                                ImageUtilsV2.recycleBitmap(mapSnapshot);
                                mapSnapshot = null;
                                dismissShareDialog();
                            }
                        });
                    }
                }

                // Runs after every result, including the error cases.
                loadRecordPathColor();
            }
        });
        // 跑步详情页的实景
        trackViewModel.getRecordShareResult().observe(this, new Observer<app.net.result.Result2<TrackRecordShare>>() {
            @Override
            public void onChanged(app.net.result.Result2<TrackRecordShare> trackRecordShareResult) {
                // Only a success result sets the track share; failures leave the previous value
                // and the pace view unchanged.
                if (trackRecordShareResult instanceof app.net.result.Result2.Success) {
                    trackRecordShare = ((app.net.result.Result2.Success<TrackRecordShare>) trackRecordShareResult).getData();
                    applyTrackPace();
                }
            }
        });
        trackViewModel.getVirtualTrackResult().observe(this, new Observer<app.net.result.Result2<VirtualTrackData>>() {
            @Override
            public void onChanged(app.net.result.Result2<VirtualTrackData> virtualTrackDataResult) {
                // Only a success result is used; applyVirtualTrack then decides whether the route
                // is drawn.
                if (virtualTrackDataResult instanceof app.net.result.Result2.Success) {
                    virtualTrackData = ((app.net.result.Result2.Success<VirtualTrackData>) virtualTrackDataResult).getData();
                    applyVirtualTrack();
                }
            }
        });
    }

    /**
     * Fills the detail, match, shoe and ad views right away and triggers the marathon and track
     * refreshes; the pace and curve views are filled later.
     */
    public final void bindRecordData() {
        if (null == runRecord) return;
        detail_view.setRecord(runRecord);
        match_view.setRecord(runRecord);
        shoe_view.setRecord(runRecord);
        ad_view.setRecord(runRecord);
        // marathon的数据
        refreshOlMarathon();
        refreshTrackViewModel();

        // Staggers the heavier views on the main thread: the pace view about 1 s after binding and
        // the curve view about 1 s after that.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Long, Observable<Long>>() {
                    @Override
                    public Observable<Long> apply(Long aLong) {
                        pace_view.setRecord(runRecord);
                        return Observable.timer(1000, TimeUnit.MILLISECONDS);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        curve_view.setRecord(runRecord);
                    }
                });

        // Uses the cached user when present to show the header and post-feed control without
        // waiting for the network.
        User user = userRepository.getCachedUserById(runRecord.uid);
        if (user != null) {
            shoe_view.setPostFeedVisible(user.uid == UserManager.getUserInfo().getUid());
            detail_view.setUser(user);
        }
        // Since && binds tighter than ||, details are loaded when there is no cached user, or when
        // the cached user has neither a nick nor a face URL.
        if (user == null || TextUtils.isEmpty(user.getNick()) && TextUtils.isEmpty(user.getFaceurl()))
            userLoader.loadUserDetail(runRecord.uid);
    }

    /**
     * 异步加载实景路线背景图
     */
    public final void loadTrackBackground() {
        // Loads the background image through the thumbnail URL builder. Once it arrives, the route
        // layout is captured and cropped to screen width by screen height for the share images.
        ImageLoader.loadBitmapObservable(ImageUrls.buildThumbUrl(virtualTrackData.getRunBgImg(), "!/compress/true/rotate/auto/format/webp/quality/90"))
                .subscribe(new SafeSubscriber<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        iv_track_route.setImageBitmap(bitmap);
                        // The capture happens after the image is set, so the bitmap contains the
                        // background together with the drawn route.
                        trackRouteBitmap = ScreenshotUtils.captureView(rl_track_route);
                        trackRouteBitmap = Bitmap.createBitmap(trackRouteBitmap, 0, 0,
                                getScreenWidth(), getScreenHeight());
                    }
                });
        // Switches to virtual mode at once, before the background image has loaded.
        setTrackRouteMode(true);
    }

    /***
     * 弹出顶部提醒
     */
    public final void showRemindPopup() {
        // The popup and its content are built once and reused for later completions.
        if (remindPopup == null) {
            remindPopup = new PopupWindow();
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // 通过LayoutInflater将指定View转化为View对象
            View popview = inflater.inflate(R.layout.view_record_data_remind, new LinearLayout(this));
            // 设置View对象
            remindPopup.setContentView(popview);
            // 设置宽与高
            remindPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            remindPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            remindPopup.setAnimationStyle(R.style.PopupTopAnim);
        }
        // 第一个参数表示位置，后面两个是x，y值，单位是像素
        remindPopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);

        // 5秒后自动关闭
        dismissHandler.removeMessages(1);
        // Removing the pending message first means a repeat call restarts the full five-second
        // timer and does not close the popup early.
        dismissHandler.sendEmptyMessageDelayed(1, 5000);
    }

    /**
     * Time-only conflicts and other fraud get different texts; the action button stays visible
     * only for the viewer's own record.
     */
    public final void showProblemLayout() {
        layout_problem.setVisibility(View.VISIBLE);
        if (runRecord.isOnlyTimeConflict()) {
            tv_problem.setText(R.string.mid_run_record_detail_time_conflict_info);
        } else {
            tv_problem.setText(R.string.mid_run_record_detail_fraud_info);
        }
        // The router uid is compared, not the record's uid, so the action depends on whose page
        // was opened.
        if (uid != UserManager.getUserInfo().getUid()) {
            tv_show_problem.setVisibility(View.GONE);
        } else {
            tv_show_problem.setText(R.string.mid_run_record_detail_show_problem);
        }
    }

    /**
     * Switches the bottom area to the uploading state, then lets checkMarathonTrack decide whether
     * a marathon choice comes before the upload.
     */
    public final void showUploadingRecord(RunRecord runRecord) {
        layout_share_record.setVisibility(View.GONE);
        layout_upload_record.setVisibility(View.VISIBLE);

        checkMarathonTrack(runRecord);
    }

    /**
     * The result observer is attached once; on completion it shows the share area again and
     * continues to onRecordLoaded, or to showUploadError when the status is not 0.
     */
    public final void uploadRunRecord(RunRecord runRecord) {
        // Checking for active observers stops repeated uploads from stacking observers that would
        // run onRecordLoaded several times.
        if (!recordViewModel.getUploadRecordLiveData().hasActiveObservers()) {
            recordViewModel.getUploadRecordLiveData().observe(this, new Observer<Result2<RunRecord>>() {
                @Override
                public void onChanged(@Nullable Result2<RunRecord> recordResult) {
                    if (null == recordResult) return;
                    layout_share_record.setVisibility(View.VISIBLE);
                    layout_upload_record.setVisibility(View.GONE);

                    // Status 0 carries the server copy of the record, which replaces the local one
                    // before onRecordLoaded reads it.
                    if (recordResult.status == 0) {
                        RecordDataActivity.this.runRecord = recordResult.data;
                        onRecordLoaded();
                    } else {
                        showUploadError();
                    }
                }
            });
        }

        // The uploading state is set again here because the marathon dialog path reaches this
        // method without going through showUploadingRecord.
        layout_share_record.setVisibility(View.GONE);
        layout_upload_record.setVisibility(View.VISIBLE);
        recordViewModel.uploadOfflineRecord(runRecord);
    }

    /**
     * Only enables or disables the share area; whether it is visible is handled separately.
     */
    public void setShareEnabled(boolean enabled) {
        layout_share_record.setEnabled(enabled);
    }


    /**
     * Also tells the detail view which mode is active, so the data shown matches the route the
     * user sees.
     */
    public final void setTrackRouteMode(boolean isVirtualTrack) {
        detail_view.setVirtualMode(isVirtualTrack);
        if (isVirtualTrack) {
            rl_track_route.setVisibility(View.VISIBLE);
            iv_track_tip.setImageDrawable(getResources().getDrawable(R.drawable.icon_track_challenge_blue));
            tv_track_tip.setText("实景");
            tv_track_tip.setTextColor(getResources().getColor(R.color.TextLink));
        } else {
            rl_track_route.setVisibility(View.INVISIBLE);
            iv_track_tip.setImageDrawable(getResources().getDrawable(R.drawable.icon_track_challenge_black));
            tv_track_tip.setText("虚拟");
            tv_track_tip.setTextColor(getResources().getColor(R.color.TextTertiary));
        }
    }

    /**
     * Undoes prepareScreenshotLayout after an image is built or fails: flagged buttons come back,
     * the back arrow returns unless the page came from the finish flow, and the bottom tab is
     * always shown.
     */
    public final void restoreScreenshotLayout(int pageNo) {
        if (isLocationResetHidden) {
            iv_detail_location_reset.setVisibility(View.VISIBLE);
            isLocationResetHidden = false;
        }
        if (isMapStyleHidden) {
            iv_detail_map_style.setVisibility(View.VISIBLE);
            isMapStyleHidden = false;
        }
        // Switches the detail view back from screenshot mode for the given page (0 short image, 1
        // long image).
        detail_view.updateDataMode(pageNo, false);
        // The finish flow keeps the logo in place of the back arrow, as initView set it.
        if (!isFinishRun) {
            iv_detail_back.setVisibility(View.VISIBLE);
            iv_detail_logo.setVisibility(View.GONE);
        }
        layout_bottom_tab.setVisibility(View.VISIBLE);
        v_record_screenshot_gradient.setVisibility(View.GONE);

        match_view.setScreenShotMode(false);
        shoe_view.setScreenShotMode(false);
        ad_view.setScreenShotMode(false);

        curve_view.setScreenShotMode(false);
    }


    /**
     * Hides interactive parts, shows the logo and puts each card into screenshot mode before the
     * image build draws the views; the map gradient overlay is shown only for map runs.
     */
    public final void prepareScreenshotLayout(int pageNo) {
        if (iv_detail_location_reset.getVisibility() == View.VISIBLE) {
            iv_detail_location_reset.setVisibility(View.GONE);
            isLocationResetHidden = true;
        }
        if (iv_detail_map_style.getVisibility() == View.VISIBLE) {
            iv_detail_map_style.setVisibility(View.GONE);
            isMapStyleHidden = true;
        }
        detail_view.updateDataMode(pageNo, true);
        iv_detail_back.setVisibility(View.GONE);
        iv_detail_logo.setVisibility(View.VISIBLE);
        layout_bottom_tab.setVisibility(View.GONE);
        // Only run type 1 uses the map, so only it gets the gradient that is drawn under the
        // screenshot's top area.
        if (runRecord.getRunType() == 1) {
            v_record_screenshot_gradient.setVisibility(View.VISIBLE);
        }

        match_view.setScreenShotMode(true);
        shoe_view.setScreenShotMode(true);
        ad_view.setScreenShotMode(true);
        curve_view.setScreenShotMode(true);
    }

    /**
     * 分享时生成短图和长图：
     * 1. 如果有轨迹，将轨迹或实景截图作为背景，叠加顶栏和数据
     * 2. 如果没有轨迹，将图表或实景截图作为背景，叠加顶栏和数据
     */
    public final void shareRecord(RunRecord record) {
        // Incomplete data or a record that still needs syncing cannot be shared, and each case has
        // its own toast.
        if (!runRecord.isFull()) {
            showToast(R.string.data_incomplete2share);
            return;
        } else if (record.needSync()) {
            showToast(R.string.please_upload2share);
            return;
        }

        // The two image streams are cold, so nothing is drawn here; each image is built when the
        // dialog subscribes to its stream.
        if (null == shareDialog) {
            shareDialog = new RecordDetailShareDialog(this, runRecord,
                    toV1(createShortShareImage(runRecord)),
                    toV1(createFullShareImage(runRecord)),
                    trackRecordShare);
            shareDialog.setBetType(betClassId);
            shareDialog.onShareText(mapImagePath);
        }

        shareDialog.show();
    }

    /**
     * Copies every bet value forwarded to the share page; it is called only when a full or daily
     * completion is first celebrated.
     */
    public final void applyBetClass(PublicUserBetClass pubc) {
        betClassId = pubc.getClassId();
        newBetFlag = pubc.getIsNewBetClass();
        existUnJoinNewBet = pubc.getExistUnJoinNewBet();
        couponAmount = pubc.getCouponAmount();
        allCouponAmount = pubc.getAllCouponAmount();
        fullCompleteState = pubc.getFullComplete();
        newBetJumpUrl = pubc.getNewBetJumpUrl();
        homeJumpUrl = pubc.getHomeJumpUrl();
    }

    /**
     * Requests unfinished marathons overlapping the run (start and last time converted from
     * seconds to milliseconds) and its distance, then uploads directly or lets the user pick one
     * first.
     */
    public final void checkMarathonTrack(RunRecord runRecord) {
        olMarathonViewModelV2.getAvailableUnfinishedMls(runRecord.getStarttime() * 1000L
                , runRecord.getLasttime() * 1000L, runRecord.getMeter());
        // The observer is attached once; LiveData hands the newest value to a new observer, so a
        // result posted before this line is still delivered.
        if (!olMarathonViewModelV2.getUnfinishedMls().hasActiveObservers()) {
            olMarathonViewModelV2.getUnfinishedMls().observe(this, trackListResult -> {
                if (trackListResult instanceof app.net.result.Result2.Success) {
                    List list = (List) ((app.net.result.Result2.Success) trackListResult).getData();
                    // A marathon track already stored on the record is used as its marathon id,
                    // without asking the user.
                    if (runRecord.getMarathonTrackId() != 0) {
                        //根据已有的marathonTrackId进行设置
                        runRecord.setMarathonId(runRecord.getMarathonTrackId());
                        uploadRunRecord(runRecord);
                    } else if (list == null || list.isEmpty() || list.size() <= 1) {
                        // With at most one candidate there is nothing to choose, so the upload
                        // runs at once.
                        uploadRunRecord(runRecord);
                    } else {
                        // With two or more candidates the user chooses, and MarathonChoiceHandler
                        // continues the upload from the dialog.
                        MarathonListDialog dialog = new MarathonListDialog(RecordDataActivity.this, list);
                        dialog.setOnDialogCanceledListener(new MarathonChoiceHandler(this, runRecord));
                        dialog.show();
                    }
                } else {
                    // A failed lookup does not block the upload.
                    uploadRunRecord(runRecord);

                }
            });
        }
    }

    /***
     * 创建长图
     */
    public final Observable<String> createFullShareImage(final RunRecord runRecord) {
        // Builds the long image: the page's full scroll content over the map, virtual-route or
        // chart background, with the logo strip at the bottom, saved to Pictures, emitting the
        // path or a save-failed error.
        return withShareProgress(1, Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) {
                //创建二维码
                final Bitmap qrBitmap = QRUtils.getInstance().createQRCode(
                        ShareUrlBuilder.buildShareUrl("qrcode_run_full"),
                        ScreenUtils.dp2px(72),
                        ScreenUtils.dp2px(72));
                // The QR code is created on the background thread but set on the view through
                // post, because views may only change on the main thread.
                ivShareToDownloadApp.post(new Runnable() {
                    @Override
                    public void run() {
                        if (qrBitmap != null) {
                            ivShareToDownloadApp.setImageBitmap(qrBitmap);
                        } else {
                            ivShareToDownloadApp.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_to_download_app));
                        }
                    }
                });
                int bgColor = ContextCompat.getColor(getContext(), R.color.priradex_black_theme);
                // Extra height below the content for the logo strip; 68 dp is 204 px at density 3.
                int logoHeight = dpToPx(68);
                // 等待界面线程处理完已排队的任务
                final CountDownLatch latch = new CountDownLatch(1);
                // Blocks until the main thread has run this posted task, so work queued before it
                // there, such as the QR image update, is done before drawing.
                scroll_view_record.post(latch::countDown);
                try {
                    latch.await();
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                    e.onError(new RuntimeException(getString(R.string.save_failed)));
                    return;
                }
                String imagePath = null;
                // Map runs with track content use the route bitmap when the virtual route is
                // showing, and otherwise a blocking map snapshot.
                if (runRecord.runType == 1 && !TextUtils.isEmpty(runRecord.getContent())) {
                    Bitmap sourceBmp = null;
                    // The virtual-route bitmap wins only while its layout is visible, so what is
                    // shared matches what the user sees.
                    if (rl_track_route.getVisibility() == View.VISIBLE && trackRouteBitmap != null) {
                        // 把实景路线背景图像赋值给顶部背景
                        sourceBmp = trackRouteBitmap;
                    } else {
                        sourceBmp = captureMapBitmap();
                        if (null == sourceBmp) {
                            e.onError(new RuntimeException(getString(R.string.save_failed)));
                            return;
                        }
                    }
                    // Height is the scroll content plus the logo strip; content 3000 px and logo
                    // 204 px give a 3204 px bitmap.
                    int viewHeight = scroll_view_record.getChildAt(0).getMeasuredHeight();
                    Bitmap viewBitmap = Bitmap.createBitmap(scroll_view_record.getWidth(), viewHeight + logoHeight, Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(viewBitmap);//传入到canvas里
                    canvas.drawColor(bgColor);
                    // 绘制logo
                    drawLogo(canvas);
                    // 绘制轨迹
                    canvas.drawBitmap(sourceBmp, 0, 0, null);
                    // 增加渐变
                    int offsetY = sourceBmp.getHeight() - v_record_screenshot_gradient.getMeasuredHeight();
                    // Shifts the canvas so the gradient's bottom lines up with the bottom of the
                    // background, then shifts back before drawing the top bar.
                    canvas.translate(0, offsetY);
                    v_record_screenshot_gradient.draw(canvas);
                    canvas.translate(0, -offsetY);
                    // 绘制顶栏
                    rl_detail_top_bar.draw(canvas);
                    // 绘制内容
                    scroll_view_record.draw(canvas);

                    // The bitmap is recycled right after saving; only the saved path leaves this
                    // method.
                    imagePath = ImageUtilsV2.saveBitmapToPictures(viewBitmap);
                    viewBitmap.recycle();
                } else if (runRecord.runType == 7 || TextUtils.isEmpty(runRecord.getContent())) {
                    // 如果是手表或者没有轨迹，截图区域是图表区域
                    View capture_view = findChartFragment().getChartLayout();
                    // Chart-based records use the same page height but draw the chart layout, or
                    // the virtual route, as background.
                    int viewHeight = scroll_view_record.getChildAt(0).getMeasuredHeight();
                    Bitmap viewBitmap = Bitmap.createBitmap(scroll_view_record.getWidth(), viewHeight + logoHeight, Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(viewBitmap);//传入到canvas里
                    canvas.drawColor(bgColor);
                    drawLogo(canvas);
                    canvas.translate(0, 0);
                    // The full virtual-route bitmap is drawn uncropped here, unlike the short
                    // image, which cuts it to two thirds of the screen height.
                    if (rl_track_route.getVisibility() == View.VISIBLE && trackRouteBitmap != null) {
                        canvas.drawBitmap(trackRouteBitmap, 0, 0, null);
                    } else {
                        capture_view.draw(canvas);
                    }
                    rl_detail_top_bar.draw(canvas);
                    scroll_view_record.draw(canvas);
                    imagePath = ImageUtilsV2.saveBitmapToPictures(viewBitmap);
                    viewBitmap.recycle();
                }
                // An empty path, from a failed save or from a record matching neither branch,
                // becomes a save-failed error, which withShareProgress shows as a toast.
                if (!TextUtils.isEmpty(imagePath)) {
                    e.onNext(imagePath);
                    e.onComplete();
                } else {
                    e.onError(new RuntimeException(getString(R.string.save_failed)));
                }
            }

            /**
             * 绘制logo
             */
            public final void drawLogo(Canvas canvas) {
                // Captures the logo strip as a bitmap and draws it flush with the canvas bottom;
                // for a 3204 px canvas and a 204 px strip it starts at y = 3000.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                Bitmap logoBitmap = ScreenshotUtils.captureView(rl_logo);
                // Drawn before the page content in the long image, so the content can paint over
                // the strip only where it reaches that far.
                canvas.drawBitmap(logoBitmap, 0, canvas.getHeight() - logoBitmap.getHeight(), paint);
            }
        }).subscribeOn(Schedulers.io()));
    }

    /***
     * 创建短图
     */
    public final Observable<String> createShortShareImage(final RunRecord runRecord) {
        // Builds the short image: the background plus the detail card near the bottom and the logo
        // strip. Unlike the long image it does not wait on the main thread first; the io scheduler
        // comes from withShareProgress.
        return withShareProgress(0, Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) {
                //创建二维码
                final Bitmap qrBitmap = QRUtils.getInstance().createQRCode(
                        ShareUrlBuilder.buildShareUrl("qrcode_run_short"),
                        ScreenUtils.dp2px(72),
                        ScreenUtils.dp2px(72));
                ivShareToDownloadApp.post(new Runnable() {
                    @Override
                    public void run() {
                        if (qrBitmap != null) {
                            ivShareToDownloadApp.setImageBitmap(qrBitmap);
                        } else {
                            ivShareToDownloadApp.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_to_download_app));
                        }
                    }
                });
                int bgColor = ContextCompat.getColor(getContext(), R.color.priradex_black_theme);
                int logoHeight = dpToPx(68);
                String imagePath = null;
                // Same choice of background as the long image: the virtual route if visible,
                // otherwise a blocking map snapshot.
                if (runRecord.runType == 1 && !TextUtils.isEmpty(runRecord.getContent())) {
                    Bitmap sourceBmp = null;
                    if (rl_track_route.getVisibility() == View.VISIBLE && trackRouteBitmap != null) {
                        sourceBmp = trackRouteBitmap;
                    } else {
                        sourceBmp = captureMapBitmap();
                        if (null == sourceBmp) {
                            e.onError(new RuntimeException(getString(R.string.save_failed)));
                            return;
                        }
                    }
                    // Sized to the background plus the logo strip; a 1080 × 1400 source with 204
                    // px of logo gives 1080 × 1604.
                    Bitmap viewBitmap = Bitmap.createBitmap(sourceBmp.getWidth(), sourceBmp.getHeight() + logoHeight, Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(viewBitmap);
                    canvas.drawColor(bgColor);
                    // 绘制轨迹
                    canvas.drawBitmap(sourceBmp, 0, 0, null);
                    // 增加渐变
                    int offsetY = sourceBmp.getHeight() - v_record_screenshot_gradient.getMeasuredHeight();
                    // Places the gradient at the bottom edge of the source image before the logo
                    // and top bar are drawn over it.
                    canvas.translate(0, offsetY);
                    v_record_screenshot_gradient.draw(canvas);
                    canvas.translate(0, -offsetY);
                    drawLogo(canvas);
                    // 绘制顶栏
                    rl_detail_top_bar.draw(canvas);
                    // 底部绘制数据
                    canvas.translate((viewBitmap.getWidth() - detail_view.getWidth()) / 2,
                            viewBitmap.getHeight() - dpToPx(128) - detail_view.getHeight());
                    // The preceding translate centres the card and puts its bottom 128 dp above
                    // the image bottom: a 1000 × 300 card in 1080 × 1604 at density 3 lands at
                    // (40, 920).
                    detail_view.draw(canvas);
                    imagePath = ImageUtilsV2.saveBitmapToPictures(viewBitmap);
                    viewBitmap.recycle();
                } else if (runRecord.runType == 7 || TextUtils.isEmpty(runRecord.getContent())) {
                    // 如果是手表或者没有轨迹，截图区域是图表区域
                    View capture_view = findChartFragment().getChartLayout();
                    // Chart-based records size the image to the chart layout plus the logo strip.
                    Bitmap viewBitmap = Bitmap.createBitmap(capture_view.getMeasuredWidth(), capture_view.getMeasuredHeight() + logoHeight, Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(viewBitmap);
                    canvas.drawColor(bgColor);
                    if (rl_track_route.getVisibility() == View.VISIBLE && trackRouteBitmap != null) {
                        // Crops the route bitmap to screen width by two thirds of the screen
                        // height with integer division; a 2340 px screen gives 2340 / 3 * 2 = 1560
                        // px.
                        Bitmap routeBitmap = Bitmap.createBitmap(trackRouteBitmap, 0, 0,
                                getScreenWidth(), getScreenHeight() / 3 * 2);
                        canvas.drawBitmap(routeBitmap, 0, 0, null);
                        routeBitmap.recycle();
                    } else {
                        capture_view.draw(canvas);
                    }
                    drawLogo(canvas);
                    rl_detail_top_bar.draw(canvas);
                    canvas.translate((viewBitmap.getWidth() - detail_view.getWidth()) / 2,
                            viewBitmap.getHeight() - dpToPx(128) - detail_view.getHeight());
                    detail_view.draw(canvas);
                    imagePath = ImageUtilsV2.saveBitmapToPictures(viewBitmap);
                    viewBitmap.recycle();
                }
                if (!TextUtils.isEmpty(imagePath)) {
                    e.onNext(imagePath);
                    e.onComplete();
                } else {
                    e.onError(new RuntimeException(getString(R.string.save_failed)));
                }
            }

            /**
             * 绘制logo
             */
            public final void drawLogo(Canvas canvas) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                Bitmap logoBitmap = ScreenshotUtils.captureView(rl_logo);
                canvas.drawBitmap(logoBitmap, 0, canvas.getHeight() - logoBitmap.getHeight(), paint);
            }
        }));
    }


    /** The share dialog takes RxJava 1 streams; this hands it the image builder's stream. */
    public static rx.Observable<String> toV1(final Observable<String> source) {
        return rx.Observable.create(new DefaultCallbacks<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // Subscribing to the returned stream subscribes to the source and hands its
                // disposable to the emitter, so cancelling downstream disposes the source
                // subscription.
                emitter.setDisposable(source.subscribe(emitter::onNext, emitter::onError, emitter::onComplete));
            }
        });
    }

    /**
     * Runs the image build on the io scheduler and delivers results on the main thread. Screenshot
     * mode and the progress dialog start at subscription, and both are undone on success or error.
     */
    public final Observable<String> withShareProgress(int pageNo, Observable<String> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // The layout must be in screenshot mode before the build draws the views, so
                    // this runs when the subscription starts.
                    prepareScreenshotLayout(pageNo);
                    showProgressDialog(R.string.loading, true);
                })
                .doOnNext(path -> {
                    // The first emitted path restores the page; the builders emit only one path,
                    // so this runs once per image.
                    restoreScreenshotLayout(pageNo);
                    dismissProgressDialog();
                })
                .doOnError(throwable -> {
                    // On failure the page is restored the same way and the error message (save
                    // failed) is shown as a toast.
                    restoreScreenshotLayout(pageNo);
                    dismissProgressDialog();
                    Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                });
    }
}
