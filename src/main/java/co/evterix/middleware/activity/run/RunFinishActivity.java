/*
 * Runs the screen shown after a run, which is opened through the router and fed by several view
 * models. onCreate injects the route fields, binds the views and starts the loads. The arrival of
 * the local record builds the pager of share cards, while later daily and heat-style results
 * rebind single pages and personal-best results fill a list. imagePaths caches one saved image per
 * card page: it is filled when a share is requested, replaced by the card editor's result, and
 * emptied when a cover snapshot event arrives. The EventBus registration lasts from onCreate until
 * onDestroy.
 */
package co.evterix.middleware.activity.run;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.PublicAdvert;
import co.evterix.app.bean.user.IMyInfo;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.widget.BasicShareView;
import co.evterix.app.widget.ShareDialogV2;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.middleware.bean.share.ConsumeHeatStyle;
import co.evterix.middleware.bean.share.DailyBean;
import co.evterix.middleware.viewmodel.RunShareViewModel;
import co.evterix.middleware.widget.run.RunFinishActivityView;
import co.evterix.middleware.widget.run.RunFinishAdvertView;
import co.evterix.middleware.widget.run.RunFinishPbView;
import co.evterix.middleware.widget.run.RunFinishTreasureView;
import co.evterix.middleware.widget.run.adapter.ShareRecordCardAdapter;
import co.evterix.record.bean.RunPB;
import co.evterix.record.viewmodel.EggViewModel;
import co.evterix.record.viewmodel.RecordViewModel;
import co.evterix.track.bean.history.TrackRecordShare;
import co.evterix.user.viewmodel.RegisterProgressModel;

import com.google.gson.Gson;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.provider.UserProvider2;
import app.provider.ProviderManager;
import app.loading.BaseLoading;
import app.util.FontUtil;
import app.util.QueryParams;
import app.util.ScreenUtils;
import app.util.UnitConverter;
import app.share.SaveImageTask;
import app.share.ShareContent;
import app.download.DownloadManager;
import app.net.result2.TransferResult;
import middleware.model.detail.RunRecordFinishEvent;
import middleware.model.detail.CoverImgSnapshotEvent;
import app.track.popup.ObdaVelPopup;
import app.run.advert.NearTrackCache;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * Registered under the route "run_finish_share". The RouterField members are filled by
 * TorvaDor.inject in onCreate, so they hold route values only after that call.
 */
@RouterActivity("run_finish_share")
public class RunFinishActivity extends AppCompactBaseActivity {
    //Viewmodels

    public RunShareViewModel shareViewModel;
    /**
     * Loads the personal-best list for postRunId, which observeViewModels passes to showPbList.
     */
    public RecordViewModel recordViewModel;

    @BindView(R2.id.tv_title)
    public TextView tv_title;

    @BindView(R2.id.shareView)
    public BasicShareView shareView;

    @BindView(R2.id.layout_advert)
    public ViewGroup layout_advert;

    @BindView(R2.id.layout_advert_wrapper)
    public ViewGroup layout_advert_wrapper;

    //<editor-fold desc="分享数据">
    @BindView(R2.id.layout_share)
    public ViewGroup layout_share;

    @BindView(R2.id.btn_finish)
    public Button btn_finish;

    @BindView(R2.id.tv_subtitle)
    public TextView tv_subtitle;

    /**
     * The pager's current item indexes imagePaths directly, so the array must have at least as
     * many slots as the adapter has pages.
     */
    @BindView(R2.id.vp_picture)
    public ViewPager vp_picture;

    /**
     * updateShareViews gives it the same height as vp_picture, so the two stay the same size.
     */
    @BindView(R2.id.vp_picture_stub)
    public View vp_picture_stub;

    /**
     * These start as defaults in initShareCard and are replaced by view model results. onEditCard
     * serializes both into the editor route.
     */
    public DailyBean dailyBean;
    public ConsumeHeatStyle consumeHeatStyle;

    /**
     * Id of the local record passed to loadLocalRecord.
     */
    @RouterField("fid")
    public int fid;

    /**
     * Stays null until recordLiveData emits. updateShareViews, onEditCard and
     * onCoverImgSnapshotEvent all dereference it, so they need a loaded record.
     */
    public RunRecord runRecord;


    /**
     * Holds one cached image file per card page, indexed by pager position, where a null or empty
     * slot means that card has not been saved yet. It starts with three slots, and onCreate widens
     * it to four or five when track cards exist.
     */
    public String[] imagePaths = new String[3];
    //</editor-fold>

    @BindView(R2.id.layout_pb)
    public ViewGroup layout_pb;

    @BindView(R2.id.activityView)
    public RunFinishActivityView activityView;

    //轨迹分享相关数据
    public String smartTrackId;
    /**
     * Parsed from trackJson. When present it adds a card page and raises the pager's offscreen
     * limit.
     */
    public TrackRecordShare trackRecordShare;
    public ShareRecordCardAdapter shareCardAdapter;
    @RouterField("track_json")
    public String trackJson;
    /**
     * When true, the finish button is shown, onFinish routes onward and onCreate calls notifyRun.
     */
    @RouterField(value = "fromRecordDataActivity")
    public boolean fromRecordDataActivity;
    @RouterField("postRunId")
    public int postRunId;
    /**
     * This flag and the bet and coupon fields below are read only by onFinish, to choose the extra
     * parameters sent to the history route.
     */
    @RouterField("isNewBetClass")
    public int isNewBetClass;
    @RouterField("betClassId")
    public int betClassId;
    @RouterField("coupon")
    public int coupon;
    @RouterField("existUnJoinNewBet")
    public int existUnJoinNewBet;
    @RouterField("couponAmount")
    public int couponAmount;
    @RouterField("allCouponAmount")
    public int allCouponAmount;
    @RouterField("fullComplete")
    public int fullComplete;
    @RouterField("newBetJumpUrl")
    public String newBetJumpUrl;
    @RouterField("homeJumpUrl")
    public String homeJumpUrl;
    /**
     * When non-empty, the button label changes and onFinish opens this URL in a web view instead
     * of the history route.
     */
    @RouterField("callback")
    public String callback;

    /**
     * Created only for records with runType 1. onDestroy cancels its timer.
     */
    public ObdaVelPopup runCardPresenter;

    @BindView(R2.id.runFinishTreasureView)
    public RunFinishTreasureView mRunFinishTreasureView;
    @BindView(R2.id.run_finish_ad_view)
    public RunFinishAdView mRunFinishAdView;

    public EggViewModel eggViewModel;
    public RegisterProgressModel registerProgressModel;

    @BindViews({R2.id.rl_stretch})
    public List<View> iv_banners;

    /**
     * The list is rebuilt from scratch on each emission. An empty list adds nothing and changes no
     * visibility, so the subtitle stays. The title changes if any entry reports isNewPbShow, and
     * the activity advert is checked only when the list is non-empty.
     */
    public final void showPbList(List<RunPB> pbList) {
        layout_pb.removeAllViews();
        if (pbList.size() > 0) {
            layout_pb.setVisibility(View.VISIBLE);
            tv_subtitle.setVisibility(View.GONE);
            boolean showList = false;
            for (RunPB pb : pbList) {
                RunFinishPbView pbView = new RunFinishPbView(this);
                pbView.setData(pb);
                // Every row except the last gets a scaled 9-unit bottom margin, so space appears
                // only between rows.
                if (pbList.indexOf(pb) != pbList.size() - 1) {
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = dpToPx(9);
                    layout_pb.addView(pbView, params);
                } else {
                    layout_pb.addView(pbView);
                }
                if (pb.isNewPbShow()) {
                    showList = true;
                }
            }
            if (showList) {
                tv_title.setText(R.string.new_pb_results);
            }
            PublicAdvert publicAdvert = ProviderManager.advertProvider().getAdvert(PublicAdvert.TYPE.RUN_FINISH_ACTIVITY);
            if (publicAdvert != null) {
                activityView.setVisibility(View.VISIBLE);
                activityView.setData(publicAdvert);
            }
        }
    }

    /**
     * Scales against a 375-dp-wide design: the screen width is turned into dp, and dpValue is
     * multiplied by width/375 before the base conversion. For example, if px2dp gives 360, then 9
     * becomes 360/375*9 = 8.64 before reaching super.dpToPx.
     */
    @Override
    public int dpToPx(float dpValue) {
        int width = getScreenWidth();
        float w = ScreenUtils.px2dp(width);
        return super.dpToPx(w / 375 * dpValue);
    }

    /**
     * Hides the banner wrapper when the provider returns null or no banners. Otherwise it appends
     * one view per banner, numbered from 0 in list order.
     */
    public final void addAdvertViews() {
        List<PublicAdvert> adverts = ProviderManager.advertProvider().getAdvertsByPosition(PublicAdvert.TYPE.RUN_FINISH_BANNER);
        if (adverts == null || adverts.isEmpty()) {
            layout_advert_wrapper.setVisibility(View.GONE);
        } else {
            // super.dpToPx skips the 375-based scaling, so the 32-dp side inset is converted
            // without it.
            int width = this.getScreenWidth() - super.dpToPx(32);
            int num = 0;
            for (PublicAdvert ad : adverts) {
                RunFinishAdvertView adView = new RunFinishAdvertView(this);
                adView.resizeImage(width);
                adView.setAdvert(ad);
                adView.setPosition(num);
                layout_advert.addView(adView);

                // The params are read after addView, because addView gives a view without params
                // its parent's default params; the top margin is then set on that object in place.
                ViewGroup.MarginLayoutParams adViewLayoutParams = (ViewGroup.MarginLayoutParams) adView.getLayoutParams();
                adViewLayoutParams.topMargin = dpToPx(8);
                num++;
            }
        }
    }

    /**
     * 分享页初始化
     */
    public final void initShareCard() {
        // Daily and heat-style loads start only for records with a positive fid that are not
        // flagged as fraud. Their results arrive later through the observers in observeViewModels.
        if(runRecord.getFid() > 0 && !runRecord.isFraud()){
            shareViewModel.loadDailyBeans();
            shareViewModel.loadHeatStyle(runRecord.getDaka(), runRecord.postRunId, runRecord.city, runRecord.getLasttime());
        }

        //先设置默认值
        dailyBean = DailyBean.getDefault();
        // With defaults set, updateShareViews can draw every card right away, and later results
        // rebind only their own pages.
        consumeHeatStyle = new ConsumeHeatStyle();

        updateShareViews();

        //runType 为 1 时展示弹窗
        if (null != runRecord && runRecord.runType == 1) {
            // For runType 1 a popup with a timeout is shown, and the pages are not released.
            runCardPresenter = new ObdaVelPopup(this, runRecord);
            runCardPresenter.showWithTimeout();
        } else {
            if (shareCardAdapter != null) {
                // The adapter is read when this runs: a second load of the record may have replaced it and its pages.
                vp_picture.post(() -> shareCardAdapter.releaseAll());
            }
        }
    }

    /**
     * Rebuilds the subtitle, the share pager, the finish button and the title from runRecord. Each
     * call creates a new adapter, so the pages of an earlier adapter are dropped from the pager.
     */
    public final void updateShareViews() {
        String allkm = UnitConverter.formatKilometers(runRecord.getMeter());

        String tip = getString(R.string.run_edit_you_have_run, allkm);
        Spannable spannable = new SpannableString(tip);
        String regEx = allkm;
        // The span colours the first match of the formatted distance inside the localized sentence
        // with the theme red.
        int start = spannable.toString().indexOf(allkm);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor
                (this, R.color.ThemePrimaryRed)), start, start + regEx.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tv_subtitle.setText(spannable);

        // The pager appears only for records with a non-zero fid that are not flagged as fraud;
        // otherwise the whole share area is hidden.
        if (runRecord.getFid() != 0 && !runRecord.isFraud()) {
            layout_share.setVisibility(View.VISIBLE);

            // Cards are 283 design units wide, and the same value sets the height of both the
            // pager and the stub.
            final int w = dpToPx(283);
            shareCardAdapter = new ShareRecordCardAdapter(this,
                    w,
                    trackRecordShare,
                    smartTrackId);
            shareCardAdapter.setRunRecord(runRecord);
            shareCardAdapter.setConsumeHeatStyle(consumeHeatStyle);
            shareCardAdapter.setDailyBean(dailyBean);
            shareCardAdapter.setEnabled(false);

            // If the page counts match the imagePaths sizes set in onCreate (3 to 5), these limits
            // keep every page within the offscreen range of any selected page. The card views then
            // stay alive for getCardView.
            if (trackRecordShare != null) {
                vp_picture.setOffscreenPageLimit(4);
            } else {
                vp_picture.setOffscreenPageLimit(3);
            }

            ViewGroup.LayoutParams layoutParams = vp_picture.getLayoutParams();
            layoutParams.height = w;
            vp_picture_stub.getLayoutParams().height = w;

            vp_picture.setAdapter(shareCardAdapter);
            // A negative page margin lets neighbouring cards overlap the current one.
            vp_picture.setPageMargin(-dpToPx(48));
            vp_picture.setClickable(true);
            vp_picture.requestLayout();
            vp_picture_stub.requestLayout();
            shareView.setTextColor(Color.parseColor("#bb000000"));
        } else {
            layout_share.setVisibility(View.GONE);
        }

        // Without fromRecordDataActivity the button is hidden. Otherwise its visibility is left as
        // the layout sets it.
        if (!fromRecordDataActivity) {
            btn_finish.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(this.callback)) {
            btn_finish.setText("回到活动");
        }

        setupShareBuilder();

        // The title is chosen by the run's seconds modulo the array length. For example, 1805
        // seconds with 4 strings gives index 1.
        String[] arr = getResources().getStringArray(R.array.mid_run_encourage);
        int index = runRecord.getSecond() % arr.length;
        tv_title.setText(arr[index]);
    }

    /**
     * Gives the share dialog a provider that runs when sharing starts. It reuses the current
     * page's cached file if the file still exists; otherwise it renders the card, saves it to the
     * cache and remembers the path. Both branches attach the path as share parameters and as a
     * SaveImageTask extra, then emit it.
     */
    public final void setupShareBuilder() {
        ShareDialogV2.Builder2 builder2 = new ShareDialogV2.Builder2();
        builder2.setShareCallback(new ShareDialogV2.Builder2.ParamsProvider<String>() {
            @Override
            public Observable<String> provide(ShareDialogV2.Builder2 builder) {
                int position = vp_picture.getCurrentItem();
                String path = imagePaths[position];

                //判断路径是否正确，有可能被删除了
                if (!TextUtils.isEmpty(path)) {
                    File tmpfile = new File(path);
                    // A cached file that has been deleted is forgotten, so the card is rendered
                    // again below.
                    if (!tmpfile.exists()) {
                        path = "";
                        imagePaths[position] = "";
                    }
                }

                if (TextUtils.isEmpty(path)) {
                    View shareCard = shareCardAdapter.getCardView(position);
                    // The card's drawing cache is written to a cache file and the bitmap is
                    // recycled. A missing path or file makes the provider throw with the
                    // save_failed text instead of returning an Observable.
                    Bitmap bitmap = shareCard.getDrawingCache();
                    path = ImageUtilsV2.saveBitmapToCacheDefault(bitmap);
                    bitmap.recycle();
                    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                        throw new RuntimeException(getString(R.string.save_failed));
                    }

                    imagePaths[position] = path;
                    ShareContent.ShareParamsBuilder spBuilder = new ShareContent.ShareParamsBuilder();
                    spBuilder.withImagePath(path);
                    ShareContent shareParams = spBuilder.build();
                    builder.withShareParams(shareParams);

                    SaveImageTask task = new SaveImageTask(path);
                    builder.addExtraParams(task);

                    return Observable.just(path);
                } else {
                    ShareContent.ShareParamsBuilder spBuilder = new ShareContent.ShareParamsBuilder();
                    spBuilder.withImagePath(path);
                    ShareContent shareParams = spBuilder.build();
                    builder.withShareParams(shareParams);

                    SaveImageTask task = new SaveImageTask(path);
                    builder.addExtraParams(task);

                    return Observable.just(path);
                }

            }
        });

        shareView.setBuilder(builder2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result replaces imagePaths with the array from the editor, so the slot count then
        // follows the editor.
        if (resultCode == Activity.RESULT_OK) {
            imagePaths = data.getStringArrayExtra("image_paths");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_finish);
        // Router fields must be injected before fid, postRunId, trackJson and
        // fromRecordDataActivity are read below.
        TorvaDor.inject(this);

        ButterKnife.bind(this);

        // A non-empty key from the shared near-track cache adds a smart-track card.
        smartTrackId = NearTrackCache.INSTANCE.getTrackKey();

        ViewModelProvider viewModelProvider = ViewModelProviders.of(this);

        BaseLoading loading = new BaseLoading(this);
        // Both view models share one loading indicator.
        shareViewModel = (RunShareViewModel) viewModelProvider.get(RunShareViewModel.class)
                .bindLifecycle(this, loading);

        recordViewModel = (RecordViewModel) viewModelProvider.get(RecordViewModel.class)
                .bindLifecycle(this, loading);
        eggViewModel = viewModelProvider.get(EggViewModel.class);
        registerProgressModel = viewModelProvider.get(RegisterProgressModel.class);
        if (fromRecordDataActivity) {
            registerProgressModel.notifyRun(postRunId);
        }

        //判断是否有轨迹分享
        if (!TextUtils.isEmpty(trackJson)) {
            trackRecordShare = new Gson().fromJson(trackJson, TrackRecordShare.class);
            if (null != trackRecordShare) {
                //有全程轨迹的分享图，如有智能轨迹再多一张
                imagePaths = new String[4];
                if (!TextUtils.isEmpty(smartTrackId)) {
                    imagePaths = new String[5];
                }
            } else if (!TextUtils.isEmpty(smartTrackId)) { //只有智能轨迹
                imagePaths = new String[4];
            }
        } else if (!TextUtils.isEmpty(smartTrackId)) { //只有智能轨迹
            imagePaths = new String[4];
        }

        // Observers are attached before the loads below are started.
        observeViewModels();
        addAdvertViews();
        shareViewModel.loadLocalRecord(fid);
        recordViewModel.loadRecords(postRunId);
        EventBus.getDefault().register(this);
        observeMyInfo();
        // The fallback font is downloaded only when none is present and the API level is at least
        // 23. An analytics event marks the start, and onDownloadEvent records success.
        if (null == FontUtil.getFallbackFont() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AnalyticsManager.Builder builder = new AnalyticsManager.Builder();
            builder.property("status", "开始下载").buildTrackV2("download_DroidSansFallback");

            String url = "http://cdn.example/font/DroidSansFallback.ttf";
            File destFile = FontUtil.fallbackFontFile;
            DownloadManager downloadManager = new DownloadManager();
            downloadManager.startDownload(url, destFile, "21c2bad9a3edef4ae21540f73729df37", 1000);
        }
        // The provider returns the same view model instance for this activity. Loading the record
        // again can emit a second record, which re-runs initShareCard.
        shareViewModel = ViewModelProviders.of(this).get(RunShareViewModel.class);
        shareViewModel.loadLocalRecord(fid);

        // The unlock result arrives through getUnlockResult and goes to mRunFinishTreasureView.
        eggViewModel.userTreasureAfterRun(postRunId);
    }

    /**
     * Subscribes to user-info updates only when the current info has a regtime of 0. Each update
     * goes into the current adapter and redraws all its cards.
     */
    public final void observeMyInfo() {
        UserProvider2 userProvider = ProviderManager.userProvider();
        IMyInfo finalInfo = userProvider.getMyInfo();

        if (finalInfo.getRegtime() == 0) {
            String str = "RunFinishActivity myinfo:" + new Gson().toJson(finalInfo);
            userProvider.observeMyInfo()
                    .observe(this, info -> {
                        if (shareCardAdapter != null) {
                            shareCardAdapter.setMyInfo(info);
                            shareCardAdapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    /**
     * Daily and heat results are stored in their fields even before an adapter exists; onEditCard
     * later serializes those fields.
     */
    public final void observeViewModels() {
        //添加观察者
        shareViewModel.dailyLiveData
                .observe(this, dailyBean -> {
                    this.dailyBean = dailyBean;
                    if (shareCardAdapter != null) {
                        shareCardAdapter.setDailyBean(dailyBean);
                        // The pages are track cards first, then cover, heat and daily, so the
                        // daily card is last. It sits at index 2 with no tracks, 4 with both, and
                        // 3 with one.
                        if (trackRecordShare == null && TextUtils.isEmpty(smartTrackId)) { //没轨迹
                            shareCardAdapter.rebindCard(2);
                        } else if (trackRecordShare != null && !TextUtils.isEmpty(smartTrackId)){ //轨迹和智能轨迹
                            shareCardAdapter.rebindCard(4);
                        } else { //只有其中一种轨迹
                            shareCardAdapter.rebindCard(3);
                        }
                    }
                });

        shareViewModel.heatStyleLiveData
                .observe(this, e -> {
                    this.consumeHeatStyle = e;
                    if (shareCardAdapter != null) {
                        shareCardAdapter.setConsumeHeatStyle(e);
                        if (trackRecordShare == null && TextUtils.isEmpty(smartTrackId)) { //没轨迹
                            // The heat card sits just before the daily card: index 1, 3 or 2 for
                            // the same three cases.
                            shareCardAdapter.rebindCard(1);
                        } else if (trackRecordShare != null && !TextUtils.isEmpty(smartTrackId)){ //轨迹和智能轨迹
                            shareCardAdapter.rebindCard(3);
                        } else {
                            shareCardAdapter.rebindCard(2);
                        }
                    }
                });

        shareViewModel.recordLiveData
                .observe(this, runRecord -> {
                    // Null emissions are ignored, so runRecord keeps its last value and the cards
                    // are not rebuilt.
                    if (null == runRecord)
                        return;

                    this.runRecord = runRecord;
                    if (null != this.runRecord) { //打开分享卡片
                        initShareCard();
                    }
                });

        recordViewModel.getRecords().observe(this, this::showPbList);

        eggViewModel.getUnlockResult().observe(this, unLockResult -> {
            mRunFinishTreasureView.setUnLockResult(unLockResult);
        });

        // A null gift result leaves the advert view untouched.
        registerProgressModel.getRunFinish().observe(this, registGiftBean -> {
            if (registGiftBean != null) {
                mRunFinishAdView.initView(mRunFinishAdView, postRunId, registGiftBean);
            }
        });
    }

    /**
     * Onward routing happens only when the screen was opened from record data, but the screen
     * always finishes. For the history route, fullComplete 1 picks one parameter set. With
     * betClassId>0 and isNewBetClass 0 it sends the detail URL. With coupon 1 and isNewBetClass 1
     * it sends newBetJumpUrl. With isNewBetClass 1 and coupon 0 it sends the coupon amounts and
     * homeJumpUrl.
     */
    @OnClick(R2.id.btn_finish)
    public void onFinish(View view) {
        if (fromRecordDataActivity) {
            if (!TextUtils.isEmpty(this.callback)) {
                GActivityCenter.WebViewActivity().url(this.callback).start(this);
                EventBus.getDefault().post(new RunRecordFinishEvent());
            } else {
                AnalyticsManager.Builder builder = new AnalyticsManager.Builder();
                builder.buildTrack("跑步完成页-完成");

                QueryParams queryParams = new QueryParams();
                queryParams.put("isFinishRun", true);

                if (fullComplete == 1) {
                    if (betClassId > 0 && isNewBetClass == 0) { // 旧版育成赛，跳转详情页
                        queryParams.put("url", "priradex://bet_class_detail?class_id=" + betClassId);
                    } else if (coupon == 1 && isNewBetClass == 1) { // 新版育成赛，跳转指定页面
                        queryParams.put("url", newBetJumpUrl);
                    } else if (isNewBetClass == 1) { // 新版育成赛，带上优惠券参数
                        queryParams.put("existUnJoinNewBet", existUnJoinNewBet);
                        queryParams.put("couponAmount", couponAmount);
                        queryParams.put("allCouponAmount", allCouponAmount);
                        queryParams.put("homeJumpUrl", homeJumpUrl);
                    }
                }
                // The finish event is posted before the history screen is started.
                EventBus.getDefault().post(new RunRecordFinishEvent());
                TorvaDor.getInstance().startActivity(this, "priradex://record_history?" +
                        queryParams.toQueryString());
            }
        }

        this.finish();
    }

    /**
     * Serializes the card state into the editor route with request code 1, and onActivityResult
     * takes the result. runRecord must be loaded, and a null trackRecordShare is serialized by
     * Gson as the text "null".
     */
    @OnClick(R2.id.vp_picture)
    public void onEditCard(View view){
        Gson gson = new Gson();

        QueryParams queryParams = new QueryParams();
        queryParams.put("daily_json", gson.toJson(this.dailyBean));
        queryParams.put("consume_heat_json", gson.toJson(this.consumeHeatStyle));
        queryParams.put("fid", this.runRecord.getFid());
        queryParams.put("image_paths_json", gson.toJson(this.imagePaths));
        queryParams.put("track_json", gson.toJson(this.trackRecordShare));
        queryParams.put("smart_track", this.smartTrackId);
        queryParams.put("position", vp_picture.getCurrentItem());

        TorvaDor.getInstance().startActivityForResult(this, "priradex://edit_record_card?" +
                queryParams.toQueryString(), 1);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Cancels the popup timer and unregisters from EventBus before super, matching the
     * registration in onCreate.
     */
    @Override
    public void onDestroy() {
        if (runCardPresenter != null) {
            runCardPresenter.cancelTimer();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sets the new cover name, drops every cached path while keeping the slot count, releases the
     * adapter's pages, and rebinds the cover page at index 0, 2 or 1 depending on the track pages
     * before it. The adapter and the record must both exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoverImgSnapshotEvent(CoverImgSnapshotEvent event) {
        System.out.println(RunFinishActivity.class.getSimpleName() + ", onCoverImgSnapshotEvent");
        runRecord.setCoverImg(event.getName());
        imagePaths = new String[imagePaths.length];
        shareCardAdapter.releaseAll();

        if (trackRecordShare == null && TextUtils.isEmpty(smartTrackId)) { //没轨迹
            shareCardAdapter.rebindCard(0);
        } else if (trackRecordShare != null && !TextUtils.isEmpty(smartTrackId)){ //轨迹和智能轨迹
            shareCardAdapter.rebindCard(2);
        } else {
            shareCardAdapter.rebindCard(1);
        }
    }

    /**
     * Receives every TransferResult posted on the bus, and logs the success event only for code 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(TransferResult result) {
        if (result.getCode() == 2) {
            AnalyticsManager.Builder builder = new AnalyticsManager.Builder();
            builder.property("status", "下载成功").buildTrackV2("download_DroidSansFallback");
        }
    }

    /**
     * Logs the click and opens the stretch list route with fixed query values.
     */
    @OnClick(R2.id.rl_stretch)
    public void onStretch(View view) {
        AnalyticsManager.appClick("跑步完成页-跑后拉伸", "", "", 0, "");
        TorvaDor.getInstance().startActivity(RunFinishActivity.this, "priradex://warm_up_list?wid=2&open_mode=1");
    }

}
