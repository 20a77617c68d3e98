/*
 * Runs a screen where a finished run is turned into swipeable, square share cards that can each be
 * given a cropped photo background, rendered to an image file and shared. Startup reads routed
 * arguments and the current smart-track key, loads the run record through RunShareViewModel, and
 * builds the ViewPager, tabs, dot indicator and share dialog only once that record arrives. Later
 * updates come from view-model LiveData, a member-opening bus event and an EventBus cover-snapshot
 * event, and each one re-binds the card whose index shifts with the page layout. Two parallel
 * arrays indexed by page position cache rendered image paths, and the default paths are handed
 * back to the caller as the activity result.
 */
package co.evterix.middleware.activity.run;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.user.IMyInfo;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.utils.image.RxPhotoCrop;
import co.evterix.app.widget.BasicShareView;
import co.evterix.app.widget.ShareDialogV2;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.middleware.bean.share.ConsumeHeatStyle;
import co.evterix.middleware.bean.share.DailyBean;
import co.evterix.middleware.viewmodel.RunShareViewModel;
import co.evterix.middleware.widget.run.adapter.ShareRecordCardAdapter;
import co.evterix.middleware.widget.run.share.DailyCardView2;
import co.evterix.middleware.widget.run.share.RunBaseShareView;
import co.evterix.topic.widget.DotLayout;
import co.evterix.track.bean.history.TrackRecordShare;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.soundcloud.android.crop.Crop;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import app.share.ShareContent;
import app.share.SaveImageTask;
import app.core.UserManager;
import app.http.gson.GsonFactory;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.loading.BaseLoading;
import app.rx.SafeSubscriber;
import app.util.image.ImagePicker2;
import app.util.ScreenUtils;
import app.util.FileUtils;
import app.util.ResourceUtils;
import app.run.advert.NearTrackCache;
import app.track.popup.ObdaVelPopup;
import middleware.model.detail.CoverImgSnapshotEvent;
import kotlin.Unit;

import java.io.File;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import rx.Observable;

@RouterActivity("edit_record_card")
public class EditRecordCardActivity extends AppCompactBaseActivity {
    @BindView(R2.id.vp_picture)
    public ViewPager vp_picture;

    @BindView(R2.id.btn_restore)
    public Button btn_restore;
    @BindView(R2.id.btn_change_background)
    public Button btn_change_background;

    @BindView(R2.id.shareView)
    public BasicShareView shareView;
    @BindView(R2.id.fr_dial_code)
    public DotLayout dotLayout;
    @BindView(R2.id.tabLayout)
    public TabLayout tabLayout;

    /**
     * Cache of the rendered image file for each page, indexed by ViewPager position; an empty or
     * null slot means the card must be rendered again before sharing.
     */
    public String[] savedImagePaths = new String[3];
    /**
     * Per-page image paths handed back to the caller. A slot is only overwritten by a fresh render
     * when that page has no custom background, so photo cards never replace the default.
     */
    public String[] defaultImagePaths = new String[3];

    public ShareRecordCardAdapter recordCardAdapter;

    /**
     * Created only for records with runType 1; onDestroy cancels its timer.
     */
    public ObdaVelPopup coverSnapshotTask; // 地图截图

    public RunShareViewModel shareViewModel;

    @RouterField("fid")
    public int fid;

    public RunRecord runRecord;

    @RouterField("daily_json")
    public String daily_json;
    public DailyBean dailyBean;
    @RouterField("consume_heat_json")
    public String consume_heat_json;
    public ConsumeHeatStyle consumeHeatStyle;

    @RouterField("image_paths_json")
    public String image_paths_json;

    @RouterField("position")
    public int position;

    @RouterField("track_json")
    public String trackJson;
    public TrackRecordShare trackRecordShare;
    /**
     * Read from NearTrackCache in onCreate before parseJsonArgs. When non-empty it adds a
     * smart-track page, which shifts every later card index by one.
     */
    public String smartRunId;
    /**
     * Built in initShareDialog. Its share callback renders or reuses the current page image, while
     * page changes and background edits update its title, tag and loading flag.
     */
    public ShareDialogV2.Builder2 shareDialogBuilder;

    /**
     * Rescales dp by the screen width, taken as ScreenUtils.px2dp of the pixel width, divided by
     * 375. If that width comes to 360, dpToPx(5) passes 360 / 375 * 5 = 4.8 to the base
     * conversion; a 375-wide screen leaves dp unchanged.
     */
    @Override
    public int dpToPx(float dp) {
        return super.dpToPx(
                ScreenUtils.px2dp(
                        getScreenWidth()) / 375.f * dp
        );
    }

    /**
     * Returns null if the adapter holds no view for the current page, and the share callback
     * dereferences the result without a check.
     */
    @Nullable
    public RunBaseShareView getCurrentShareView() {
        int position = vp_picture.getCurrentItem();
        return recordCardAdapter.getCardView(position);
    }

    /**
     * trackRecordShare is still null at the copyOf branch, so image_paths_json alone gives a 3-slot
     * copy, widened to 4 slots when smartRunId is set without track data. If track_json is also
     * set, the arrays are then replaced by empty 4- or 5-slot
     * arrays and the passed paths are dropped. smartRunId must already be set, because both the
     * sizes and the tab titles read it.
     */
    public final void parseJsonArgs() {
        Gson gson = GsonFactory.createGson();
        if (!TextUtils.isEmpty(daily_json)) {
            dailyBean = gson.fromJson(daily_json, DailyBean.class);
        }
        if (!TextUtils.isEmpty(consume_heat_json)) {
            consumeHeatStyle = gson.fromJson(consume_heat_json, ConsumeHeatStyle.class);
        }
        if (!TextUtils.isEmpty(image_paths_json)) {
            defaultImagePaths = gson.fromJson(image_paths_json, new TypeToken<String[]>() {
            }.getType());
            if (trackRecordShare == null) {
                savedImagePaths = Arrays.copyOf(defaultImagePaths, 3);
            } else {
                savedImagePaths = Arrays.copyOf(defaultImagePaths, 4);
            }
        }
        // Runs after the image_paths_json branch, so a parsed track record discards those sizes
        // and paths.
        if(!TextUtils.isEmpty(trackJson)) {
            trackRecordShare = new Gson().fromJson(trackJson, TrackRecordShare.class);
            if(trackRecordShare != null) {
                savedImagePaths =  new String[4];
                defaultImagePaths = new String[4];
                if (!TextUtils.isEmpty(smartRunId)) {
                    //智能跑道存在保存5张
                    savedImagePaths =  new String[5];
                    defaultImagePaths = new String[5];
                }
            } else {
                if (!TextUtils.isEmpty(smartRunId)) {
                    savedImagePaths =  new String[4];
                    defaultImagePaths = new String[4];
                }
            }
        }
        // Reached with no track record, both when track_json is empty and when it parsed to null.
        // Example: three passed paths plus a smart-track key give four slots, with the three paths
        // kept and the last slot null.
        if (trackRecordShare == null && !TextUtils.isEmpty(smartRunId)) {
            savedImagePaths = Arrays.copyOf(savedImagePaths, 4);
            defaultImagePaths = Arrays.copyOf(defaultImagePaths, 4);
        }
    }

    /**
     * Called from the recordLiveData observer each time a record is emitted, so each emission
     * builds a new adapter and share dialog.
     */
    public final void setupCards() {
        // A default daily bean lets the cards render at once; loadDailyBeans later delivers
        // through dailyLiveData, which swaps in the loaded bean and re-binds the daily card.
        if (dailyBean == null) {
            dailyBean = DailyBean.getDefault();
            shareViewModel.loadDailyBeans();
        }

        if (consumeHeatStyle == null) {
            consumeHeatStyle = ConsumeHeatStyle.getDefaultStyle();
            // The heat style is only loaded when the view model delivered a record.
            if (runRecord != null) {
                shareViewModel.loadHeatStyle(runRecord.getDaka(), runRecord.postRunId, runRecord.city, runRecord.getLasttime());
            }
        }

        // Must run after the defaults above are set, because the new adapter receives runRecord,
        // consumeHeatStyle and dailyBean here.
        initViewPager();

        // Only runType 1 records start the snapshot task; its CoverImgSnapshotEvent is handled by
        // onCoverImgSnapshotEvent.
        if (runRecord != null && runRecord.runType == 1) {
            coverSnapshotTask = new ObdaVelPopup(this, runRecord);
            coverSnapshotTask.showWithTimeout();
        } else {
            recordCardAdapter.releaseAll();
        }
    }

    public final void initDotLayout() {
        DotLayout.Params dialCodeParams = new DotLayout.Params();
        dialCodeParams.setNormalColor(ResourceUtils.getColor(co.evterix.feed.R.color.GreyGreen));
        dialCodeParams.setSelectedColor(Color.parseColor("#FF0039"));
        // Fixed at three dots, one for each daily style. dotLayout.current, which the adapter
        // callback sets, is what the VIP checks read.
        dialCodeParams.setDotCount(3);
        dialCodeParams.setDotWidth(dpToPx(5));
        dialCodeParams.setDotHeight(dpToPx(5));
        dialCodeParams.setDotSpacing(dpToPx(5));
        dotLayout.setParams(dialCodeParams);
    }

    /**
     * Must run after recordCardAdapter is set, because both the share callback and the title read
     * the adapter and the ViewPager.
     */
    public final void initShareDialog() {
        shareDialogBuilder = new ShareDialogV2.Builder2();
        // 设置分享参数提供者
        shareDialogBuilder.setShareCallback(builder -> {

            int position = vp_picture.getCurrentItem();
            String path = "";
            // Item type 4 is the daily card. A dot position above 0 means a style other than the
            // first, which only members may share.
            if (recordCardAdapter.getItemType(position) == 4 &&
                    dotLayout.current > 0) { // 显示日签样式，分享模板
                if (UserManager.getUserInfo().isPriradexVip()) {
                    Bitmap bitmap =  getCurrentShareView().getDrawingCache();
                    path = ImageUtilsV2.saveBitmapToCacheDefault(bitmap);
                    bitmap.recycle();
                } else {
                    // This Observable shows the toast when subscribed and never emits a path, so
                    // non-members get no share content for these styles.
                    return Observable.create(subscriber -> {
                        showToast("加入会员即可解锁日签样式");
                    });
                }
                builder.withShareParams(new ShareContent("", "", path, ""));
                builder.addExtraParams(new SaveImageTask(path));
            } else { // 分享其它模板
                // Reuses the image cached for this page; a cached path whose file no longer exists
                // is cleared so the card is rendered again.
                path = savedImagePaths[position];
                if (!TextUtils.isEmpty(path) && !(new File(path)).exists()) {
                    savedImagePaths[position] = "";
                    path = "";
                }
                if (TextUtils.isEmpty(path)) {
                    // 保存并分享
                    Bitmap bitmap = getCurrentShareView().getDrawingCache();
                    path = ImageUtilsV2.saveBitmapToCacheDefault(bitmap);
                    bitmap.recycle();
                    if (TextUtils.isEmpty(path) || !(new File(path).exists())) {
                        // Throwing here, inside the callback, ends the share attempt when the
                        // bitmap could not be written to the cache.
                        throw new RuntimeException(getString(R.string.save_failed));
                    }
                    // 缓存
                    savedImagePaths[position] = path;
                    // 设置默认分享图片
                    if (!recordCardAdapter.hasBackgroundImage(position)) {
                        defaultImagePaths[position] = path;
                    }
                    // Updates the activity result after every new render, so the caller receives
                    // the newest default paths even without a later step.
                    setResultImagePaths();
                    builder.withShareParams(new ShareContent("", "", path, ""));
                    builder.addExtraParams(new SaveImageTask(path));
                } else {
                    builder.withShareParams(new ShareContent("", "", path, ""));
                    builder.addExtraParams(new SaveImageTask(path));
                }
            }

            // On the daily-style branch, the first style gives a path here only for members; for
            // non-members path stays empty.
            return Observable.just(path);
        });
        // Titles follow page order: an optional challenge page, then an optional smart-track page,
        // then data, heat and daily. With a track record and a smart key, page 2 is the data card.
        String[] tabTitle = new String[]{"编辑卡片-数据", "编辑卡片-消耗热量", "编辑卡片-日签"};
        int tabLength = 3;
        if(trackRecordShare != null) {
            tabTitle = new String[]{"挑战数据", "编辑卡片-数据", "编辑卡片-消耗热量", "编辑卡片-日签"};
            tabLength = 4;
            if (!TextUtils.isEmpty(smartRunId)) {
                // 智能跑道
                tabTitle = new String[]{"挑战数据", "智能跑道", "编辑卡片-数据",  "编辑卡片-消耗热量", "编辑卡片-日签"};
                tabLength = 5;
            }
        } else {
            if (!TextUtils.isEmpty(smartRunId)) {
                // 智能跑道
                tabTitle = new String[]{"智能跑道", "编辑卡片-数据",  "编辑卡片-消耗热量", "编辑卡片-日签"};
                tabLength = 4;
            }
        }
        // Falls back to the generic title when the current item lies outside the title array.
        shareDialogBuilder.setTitle(vp_picture.getCurrentItem() >=0 && vp_picture.getCurrentItem() < tabLength ? tabTitle[vp_picture.getCurrentItem()]: "数据卡片");
        // Page index 2 gets extra text whatever the layout, even though the card at index 2
        // depends on whether track and smart-track pages are present.
        if (vp_picture.getCurrentItem() == 2) {
            shareDialogBuilder.setText("跑步分享卡片页");
        }
        shareDialogBuilder.setShowLoading(true);
        shareView.setBuilder(shareDialogBuilder);

    }

    /**
     * Built each time setupCards runs. It ends by wiring the share dialog and dots, which both
     * depend on the adapter created here.
     */
    public final void initViewPager() {
        // Cards are square, with a side of the screen width less 32 scaled dp; the same value is
        // used for the pager height below.
        int cardSize = ScreenUtils.getScreenWidth(this) - dpToPx(32);
        recordCardAdapter = new ShareRecordCardAdapter(EditRecordCardActivity.this, cardSize, trackRecordShare, smartRunId);
        recordCardAdapter.setRunRecord(runRecord);
        recordCardAdapter.setConsumeHeatStyle(consumeHeatStyle);
        recordCardAdapter.setDailyBean(dailyBean);
        recordCardAdapter.setCallback((position, hasBackgroundImage) -> {
            dotLayout.setCurrent(position);
            btn_restore.setEnabled(hasBackgroundImage);
            return Unit.INSTANCE;
        });
        // The offscreen limit equals the page count (3, 4 or 5), so the pager keeps every card
        // alive and getCardView can reach cards that are not on screen.
        if(trackRecordShare == null && TextUtils.isEmpty(smartRunId)) {
            vp_picture.setOffscreenPageLimit(3);
        } else if (trackRecordShare !=null && !TextUtils.isEmpty(smartRunId)) {
            vp_picture.setOffscreenPageLimit(5);
        } else {
            vp_picture.setOffscreenPageLimit(4);
        }

        ViewGroup.LayoutParams params = vp_picture.getLayoutParams();
        // Changes the existing layout params in place and relies on the pager being laid out again
        // after the adapter is set.
        params.height = cardSize;
        vp_picture.addOnPageChangeListener(new PageChangeListener());
        vp_picture.setAdapter(recordCardAdapter);
        // Opens on the routed position argument, which is also the index used into the two path
        // arrays.
        vp_picture.setCurrentItem(position);

        tabLayout.setupWithViewPager(vp_picture);

        initShareDialog();
        initDotLayout();
    }


    public UserProvider2 userInfoProvider;

    /**
     * Needs recordCardAdapter to be set by the time the observer fires, since the lambda calls it
     * without a null check.
     */
    public final void observeUserInfo() {
        IMyInfo myInfo = userInfoProvider.getMyInfo();
        // A registration time of 0 is treated as incomplete profile data, so later profile
        // emissions are pushed into every card.
        if (myInfo.getRegtime() == 0) {
            String message = "EditRecordCardActivity myinfo:" + new Gson().toJson(myInfo);
            userInfoProvider.observeMyInfo().observe(this, newInfo -> {
                // This passes newInfo delivered by the observer.
                recordCardAdapter.setMyInfo(newInfo);
                recordCardAdapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * Must be called after shareViewModel exists. The record observer is what builds the whole
     * card UI, so nothing is shown until a record is emitted.
     */
    public final void observeViewModels() {
        shareViewModel.dailyLiveData.observe(this, new Observer<DailyBean>() {
            @Override
            public void onChanged(@Nullable DailyBean dailyBean) {
                EditRecordCardActivity.this.dailyBean = dailyBean;
                recordCardAdapter.setDailyBean(dailyBean);
                // The daily card index is 2 in the three-page layout, 4 with both extra pages and
                // 3 with exactly one of them.
                if (trackRecordShare == null && TextUtils.isEmpty(smartRunId)) {
                    recordCardAdapter.rebindCard(2);
                } else if (trackRecordShare != null && !TextUtils.isEmpty(smartRunId)) {
                    recordCardAdapter.rebindCard(4);
                } else {
                    recordCardAdapter.rebindCard(3);
                }

            }
        });

        shareViewModel.heatStyleLiveData.observe(this, new Observer<ConsumeHeatStyle>() {
            @Override
            public void onChanged(@Nullable ConsumeHeatStyle heatStyle) {
                EditRecordCardActivity.this.consumeHeatStyle = heatStyle;
                recordCardAdapter.setConsumeHeatStyle(heatStyle);
                // The heat card sits one index before the daily card: 1, 3 or 2 for the same three
                // layouts.
                if (trackRecordShare == null && TextUtils.isEmpty(smartRunId)) {
                    recordCardAdapter.rebindCard(1);
                } else if (trackRecordShare != null && !TextUtils.isEmpty(smartRunId)) {
                    recordCardAdapter.rebindCard(3);
                } else {
                    recordCardAdapter.rebindCard(2);
                }
            }
        });

        // A null record still reaches setupCards, which then skips the heat-style load and the
        // cover snapshot.
        shareViewModel.recordLiveData.observe(this, new Observer<RunRecord>() {
            @Override
            public void onChanged(@Nullable RunRecord runRecord) {
                EditRecordCardActivity.this.runRecord = runRecord;
                setupCards();
            }
        });
    }

    /**
     * Always returns the whole defaultImagePaths array under "image_paths", including empty or
     * null slots.
     */
    public final void setResultImagePaths() {
        setResult(Activity.RESULT_OK, new Intent().putExtra("image_paths", defaultImagePaths));
    }

    @OnClick(R2.id.btn_change_background)
    public void onChangeBackground(View view) {
        new AnalyticsManager.Builder<Boolean>()
                .buildTrack("编辑卡片-更换背景图");
        // Reads dotLayout.current without checking which page is shown, so a non-first dot
        // position blocks non-members on any page.
        if (dotLayout.current > 0 && !UserManager.getUserInfo().isPriradexVip()) {
            showToast("加入会员即可解锁日签样式");
            return;
        }
        new ImagePicker2(this).pickImage()
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String path) {
                        // Crops the picked file to a square no larger than 1080 by 1080 pixels.
                        Crop crop = new Crop(Uri.parse("file://" + path))
                                .asSquare()
                                .withMaxSize(1080, 1080);
                        // Collapses doubled slashes, so a temp path ending in "/" does not give
                        // "//" before the timestamp file name.
                        String outputPath =
                                (FileUtils.getTempPath() + "/" + DateTime.now().toString())
                                        .replace("//", "/");
                        return new RxPhotoCrop(EditRecordCardActivity.this).cropPhoto(crop, outputPath);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        int position = vp_picture.getCurrentItem();
                        recordCardAdapter.setBackgroundImage(position, s);
                        btn_restore.setEnabled(true);
                        shareDialogBuilder.setShowLoading(false);
                        // Clears the page cache so the next share renders the card with its new
                        // background, not an older file.
                        savedImagePaths[position] = "";
                    }
                });
    }

    /**
     * Clears the page background, then points the cache at the page default path, so sharing
     * reuses that file if it still exists.
     */
    @OnClick(R2.id.btn_restore)
    public void onRestoreBackground(View view) {
        // 恢复默认背景自动使用已有的背景
        new AnalyticsManager.Builder<Boolean>()
                .buildTrack("编辑卡片-恢复默认");
        int position = vp_picture.getCurrentItem();
        recordCardAdapter.clearBackgroundImage(position);
        btn_restore.setEnabled(false);
        shareDialogBuilder.setShowLoading(true);
        if (!TextUtils.isEmpty(defaultImagePaths[position])) {
            savedImagePaths[position] = defaultImagePaths[position];
        } else {
            savedImagePaths[position] = "";
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoverImgSnapshotEvent(CoverImgSnapshotEvent entry) {
        System.out.println(EditRecordCardActivity.class.getSimpleName() +
                ", onCoverImgSnapshotEvent " + entry.toString());

        // Dereferences runRecord, so this needs a record to have been delivered before the event
        // arrives.
        runRecord.setCoverImg(entry.getName());
        // A new array of the same length, all slots null, forces each page to render again on its
        // next share.
        savedImagePaths = new String[savedImagePaths.length];
        recordCardAdapter.releaseAll();
        // The data card index is 0 with no extra pages, 2 with both and 1 with one.
        if(trackRecordShare == null && TextUtils.isEmpty(smartRunId)) {
            recordCardAdapter.rebindCard(0);
        } else if (trackRecordShare != null && !TextUtils.isEmpty(smartRunId)) {
            recordCardAdapter.rebindCard(2);
        } else {
            recordCardAdapter.rebindCard(1);
        }

    }

    /**
     * The order matters: views and routed fields are bound first, smartRunId is set before
     * parseJsonArgs sizes the arrays, and the record load is started before its observer is
     * attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_record_card);
        setTitle(R.string.mid_run_edit_record_card);

        ButterKnife.bind(this);
        // Fills the @RouterField fields, which parseJsonArgs and loadLocalRecord read, so it must
        // come before both.
        TorvaDor.inject(this);

        shareViewModel = (RunShareViewModel) ViewModelProviders.of(this).get(RunShareViewModel.class)
                .bindLifecycle(this, new BaseLoading(this));

        userInfoProvider = ProviderManager.userProvider();

        smartRunId = NearTrackCache.INSTANCE.getTrackKey();
        // The result arrives through recordLiveData, which observeViewModels subscribes to a few
        // lines below; that observer is what calls setupCards.
        shareViewModel.loadLocalRecord(fid);

        parseJsonArgs();
        observeViewModels();

        // Needed for onCoverImgSnapshotEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe();

        observeUserInfo();
        LiveEventBus.get("open_member", Integer.class).observe(this, integer -> {
            // Ignores the event until the first record has built the adapter.
            if(recordCardAdapter == null) return;
            if(trackRecordShare == null && TextUtils.isEmpty(smartRunId)) {
                recordCardAdapter.rebindCard(2);
            } else if (trackRecordShare != null && !TextUtils.isEmpty(smartRunId)) {
                recordCardAdapter.rebindCard(4);
            } else {
                recordCardAdapter.rebindCard(3);
            }
        });
    }

    /**
     * Stops the snapshot timer before the activity goes away, then unregisters from EventBus,
     * which register in onCreate makes necessary.
     */
    @Override
    public void onDestroy() {
        if (coverSnapshotTask != null) {
            coverSnapshotTask.cancelTimer();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Keeps the share dialog title, loading flag and tag, the dot visibility and the restore
     * button in step with the selected page.
     */
    public class PageChangeListener extends  ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            int length = 3;
            String[] tabTitle = new String[]{"编辑卡片-数据", "编辑卡片-消耗热量", "编辑卡片-日签"};

            if(trackRecordShare != null) {
                length = 4;
                tabTitle = new String[]{"挑战数据", "编辑卡片-数据", "编辑卡片-消耗热量", "编辑卡片-日签"};
                if (!TextUtils.isEmpty(smartRunId)) {
                    // 智能跑道
                    length = 5;
                    tabTitle = new String[]{"挑战数据", "智能跑道", "编辑卡片-数据",  "编辑卡片-消耗热量", "编辑卡片-日签"};
                }
            } else {
                if (!TextUtils.isEmpty(smartRunId)) {
                    // 智能跑道
                    length = 4;
                    tabTitle = new String[]{"智能跑道", "编辑卡片-数据",  "编辑卡片-消耗热量", "编辑卡片-日签"};
                }
            }



            boolean hasBackgroundImage = recordCardAdapter.hasBackgroundImage(position);
            if (shareDialogBuilder != null && vp_picture != null) {
                // The title is indexed by the pager current item, not by the position argument,
                // and uses the same page order as initShareDialog.
                shareDialogBuilder.setTitle(vp_picture.getCurrentItem() >=0 && vp_picture.getCurrentItem() < length
                        ? tabTitle[vp_picture.getCurrentItem()] : "数据卡片");
                // The loading flag is true only when the page has no custom background, the same
                // way the change and restore handlers set it.
                shareDialogBuilder.setShowLoading(!hasBackgroundImage);
            }
            // For the daily card, the background state comes from the inner style shown by
            // DailyCardView2 rather than from the adapter page.
            if (recordCardAdapter.getItemType(position) == 4) {
                // 显示日签样式，分享模板
                DailyCardView2 cardView2 = (DailyCardView2) recordCardAdapter.getCardView(position);
                int currentItem = cardView2.getCurrentItem();
                hasBackgroundImage = cardView2.hasBackgroundImage(currentItem);
                EditRecordCardActivity.this.dotLayout.setVisibility(View.VISIBLE);
                if (shareDialogBuilder != null) {
                    // The tag counts from 1, so inner style 0 is tagged as style 1.
                    shareDialogBuilder.setTag("日签样式" + (currentItem + 1));
                }
            } else {  // 分享其它模板
                EditRecordCardActivity.this.dotLayout.setVisibility(View.GONE);
            }
            // Uses the page background flag, or, on the daily card, the flag of the inner style
            // shown.
            btn_restore.setEnabled(hasBackgroundImage);
        }
    }
}
