/*
 * Shows a user's running statistics and personal bests, and builds shareable images of them.
 * Stored run records are loaded off the main thread and sorted newest first. They are then grouped
 * in one pass into week, month and year summaries for the statistics view, and the year-picker
 * labels are rebuilt from the years found. Picking a year asks a ViewModel for that year's best
 * results, and its LiveData observer pushes them into the best view. Sharing draws a bitmap on an
 * IO thread from the on-screen views plus a header, avatar and logo, saves it to a cache file and
 * opens a share screen through the router. An EventBus subscription, registered in onCreate and
 * removed in onDestroy, reloads the records when a record-history event arrives.
 */
package co.evterix.app.ui.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bertsir.zbar.QRUtils;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.HistoryRecordMonthRecord;
import co.evterix.app.bean.HistoryRecordSummaryRecord;
import co.evterix.app.bean.HistoryRecordWeekRecord;
import co.evterix.app.bean.HistoryRecordYearRecord;
import co.evterix.app.bean.User;
import co.evterix.app.bean.image.ImageParam;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.eventbus.RecordHistoryEvent;
import co.evterix.app.ui.record.view.RecordSharePopupWin;
import co.evterix.app.ui.record.view.RecordStatisView;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.middleware.widget.record.RecordBestView;
import co.evterix.record.bean.RecordInfo;

import com.torvador.GComponentCenter;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.rx.SafeSubscriber;
import app.core.UserManager;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.loading.LoadingView;
import app.loading.BaseLoading;
import app.api.misc2.ImageUrls;
import app.util.image.ImageDecoder;
import app.util.ScreenUtils;
import app.util.DateUtils;
import app.util.AppContextHolder;
import app.util.ImageLoader;
import app.util.QueryParams;
import app.util.BitmapUtils2;
import app.livedata.Result2;
import app.analytics.ShareUrlBuilder;
import recordkit.util.WeekDateUtils;
import app.route2.RecordStats;

import java.io.File;
import java.text.Format;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * Reachable through the router under the path "record_statistics"; the router also injects the tab
 * field.
 */
@RouterActivity("record_statistics")
public class RecordStatisticsActivity extends AppCompactBaseActivity {

    /**
     * Initial statistics page index, filled by TorvaDor.inject in onCreate; page indexes 0 to 2
     * also choose the week, month or year analytics label when sharing.
     */
    @RouterField
    public int tab;

    @BindView(R.id.rl_logo)
    public RelativeLayout rl_logo;

    @BindView(R.id.tv_year)
    public TextView mTvCurYear;
    @BindView(R.id.iv_share)
    public ImageView ivShare;
    @BindView(R.id.iv_share_to_download_app)
    public ImageView ivShareToDownloadApp;
    @BindView(R.id.record_statis)
    public RecordStatisView recordStatistics;
    @BindView(R.id.record_year_best)
    public RecordBestView recordBest;

    /**
     * Always this activity, set in onCreate; used by the popup, the loading dialogs and toasts
     * created in callbacks.
     */
    public Context hostActivity;
    /**
     * Replaced by a new dialog on each year pick and cancelled when the ViewModel delivers any
     * non-null result.
     */
    public LoadingView loadingDialog;
    public RecordHistoryViewModel historyViewModel;
    /**
     * Index 0 holds the "all" label and later slots hold years, newest first; empty until the
     * first record load finishes, so the picker has no items before then.
     */
    public String[] yearOptions = {};
    // 当前选择的年份，全部最佳成绩时为0
    public int selectedYear = 0;

    /**
     * Filled from UserManager in initView; stays 0 until then.
     */
    public int uid = 0;
    public int gender;
    /**
     * Last list delivered by loadRunRecords; kept only to decide whether an empty reload should
     * replace the current display.
     */
    public List<RunRecord> runRecords = new ArrayList<>();
    public User user;
    /**
     * Width in pixels of every share bitmap; set in initView, so sharing needs initView to have
     * run.
     */
    public int screenWidth;
    public UserProvider2 userService;
    /**
     * Written on the IO thread by shareStatistics and recycled in onDestroy.
     */
    public Bitmap shareBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must be bound and the router fields injected before setPageIndex reads both
        // recordStatistics and tab; hostActivity is set before initView so the callbacks
        // registered there can use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_statis);
        ButterKnife.bind(this);
        TorvaDor.inject(this);
        EventBus.getDefault().register(this);
        recordStatistics.setPageIndex(tab);
        hostActivity = this;
        initView();
    }

    @Override
    public void onDestroy() {
        // Frees the last share image and stops EventBus delivery before the base class tears down.
        ImageUtilsV2.recycleBitmap(shareBitmap);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int dpToPx(float dp) {
        return ScreenUtils.dp2px(dp);
    }

    /**
     * Relies on the months arriving grouped by year: a new year record starts only when the year
     * changes, so a year appearing again after a different year would form a second entry.
     * Example: months 2023-05, 2023-03, 2022-12 give a 2023 record summing two months and a 2022
     * record with one. Empty input gives an empty list. The month totals already leave out
     * fraud-flagged runs, so the year totals do too.
     */
    public final List<HistoryRecordYearRecord> posYearData(List<HistoryRecordMonthRecord> monthDatas) {
        List<HistoryRecordYearRecord> yearRecords = new ArrayList<>();
        HistoryRecordYearRecord yearRecord = null;
        for (HistoryRecordMonthRecord monthRecord : monthDatas) {
            int year = monthRecord.year;
            if (yearRecord == null) {
                yearRecord = new HistoryRecordYearRecord();
                yearRecord.year = year;
            } else if (year != yearRecord.year) {
                yearRecords.add(yearRecord);
                yearRecord = new HistoryRecordYearRecord();
                yearRecord.year = year;
            }
            yearRecord.add(monthRecord);
            yearRecord.allDistance += monthRecord.allDistance;
            yearRecord.allDuration += monthRecord.allDuration;
            yearRecord.allDaka += monthRecord.allDaka;
            yearRecord.allCount += monthRecord.allCount;
        }
        // Closes the last open group; it is null only when the input was empty.
        if (yearRecord != null) {
            yearRecords.add(yearRecord);
        }
        return yearRecords;
    }

    public final void loadRunRecords() {
        // The query runs on the IO thread and the result is handled on the main thread, where the
        // views are updated; called at setup and on every record-history event.
        GComponentCenter.RecordDataServiceImpl().queryByFlag(true).queryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<List<RunRecord>>() {
                    @Override
                    public void onNext(List<RunRecord> runRecordList) {
                        // The reloaded list always replaces the current one, unless both are empty.
                        if (!runRecordList.isEmpty() || !runRecords.isEmpty()) {
                            runRecords = runRecordList;
                            updateStatistics(runRecordList);
                        }
                    }
                });
    }

    public final void updateStatistics(List<RunRecord> data) {
        // Sorts the list in place, newest first, so that buildSummary sees all runs of one month
        // or week next to each other; the sorted list is also what runRecords holds.
        Collections.sort(data, new Comparator<RunRecord>() {
            @Override
            public int compare(RunRecord o1, RunRecord o2) {
                // Lasttime values are in seconds; the result is positive when o2 is newer, which
                // places o2 first. Example: 1700000000 against 1690000000 puts the first run
                // ahead.
                return (int) (o2.getLasttime() - o1.getLasttime());
            }
        });

        // The summary is null for an empty list; updateYearOptions handles that by offering only
        // the "all" label.
        HistoryRecordSummaryRecord summaryData = buildSummary(data);
        recordStatistics.setData(summaryData);
        updateYearOptions(summaryData);
    }

    /**
     * Makes one pass over the newest-first records, closing a month or week group whenever the
     * next record falls outside it, then sorts the groups and derives the years from the months.
     * Every record is added to its groups, but only records whose fraud flag is 0 add to the
     * distance, duration, calorie and count totals. Returns null for an empty list.
     */
    public final HistoryRecordSummaryRecord buildSummary(List<RunRecord> data) {
        if (data.size() < 1) {
            return null;
        }
        HistoryRecordSummaryRecord summaryRecord = new HistoryRecordSummaryRecord();
        List<HistoryRecordYearRecord> yearRecords = new ArrayList<>();
        List<HistoryRecordMonthRecord> monthRecords = new ArrayList<>();
        List<HistoryRecordWeekRecord> weeks = new ArrayList<>();

        HistoryRecordWeekRecord week = null;
        HistoryRecordMonthRecord currentMonth = null;

        for (RunRecord rr : data) {
            RecordStats prt = new RecordStats(rr);
            int year = prt.getYear();
            int month = prt.getMonth();
            // The first record opens a month; a change of either year or month closes it. Because
            // the input is sorted, each calendar month ends up as a single group.
            if (currentMonth == null) {
                currentMonth = new HistoryRecordMonthRecord();
                currentMonth.year = year;
                currentMonth.month = month;
            } else if (year != currentMonth.year || month != currentMonth.month) {
                monthRecords.add(currentMonth);
                currentMonth = new HistoryRecordMonthRecord();
                currentMonth.year = year;
                currentMonth.month = month;
            }
            currentMonth.add(rr);
            if (rr.getIs_fraud() == 0) {
                currentMonth.allDistance += rr.getMeter();
                currentMonth.allDuration += rr.getSecond();
                currentMonth.allDaka += rr.getCalorie();
                currentMonth.allCount += 1;
            }
            if (week == null) {
                week = new HistoryRecordWeekRecord();
                // Lasttime is in seconds, so it is multiplied by 1000 to give the milliseconds
                // Date expects.
                Date date = new Date(rr.getLasttime() * 1000L);
                Date firstDayOfWeekDate = WeekDateUtils.getFirstDayOfWeek(date);
                Date lastDayOfWeekDate = WeekDateUtils.getLastDayOfWeek(date);
                week.firstDayOfWeek = firstDayOfWeekDate;
                week.lastDayOfWeek = lastDayOfWeekDate;
            } else {
                Date date = new Date(rr.getLasttime() * 1000L);
                Date firstDayOfWeekDate = WeekDateUtils.getFirstDayOfWeek(date);
                Date lastDayOfWeekDate = WeekDateUtils.getLastDayOfWeek(date);
                // Week bounds are compared as yyyy-MM-dd strings, so Date values that differ only
                // in time of day still count as the same week. Example: runs on a Monday and a
                // Thursday of one week share both strings and stay in one group.
                Format formatter = DateUtils.getFormat("yyyy-MM-dd");
                // 比较之前的周信息
                String firstDayOfWeekStr = formatter.format(firstDayOfWeekDate);
                String lastDayOfWeekStr = formatter.format(lastDayOfWeekDate);

                Date oldFirstDayOfWeek = week.firstDayOfWeek;
                Date oldLastDayOfWeek = week.lastDayOfWeek;
                String oldFirstDay = DateUtils.getFormat("yyyy-MM-dd").format(oldFirstDayOfWeek);
                String oldLastDay = DateUtils.getFormat("yyyy-MM-dd").format(oldLastDayOfWeek);
                // A change in either bound closes the current week and opens a new one for this
                // record.
                if (!oldFirstDay.equals(firstDayOfWeekStr) || !oldLastDay.equals(lastDayOfWeekStr)) {
                    weeks.add(week);
                    week = new HistoryRecordWeekRecord();
                    week.firstDayOfWeek = firstDayOfWeekDate;
                    week.lastDayOfWeek = lastDayOfWeekDate;
                }
            }

            // Added after any new week is opened, so the record always goes into the week that
            // contains it.
            week.add(rr);
            if (rr.getIs_fraud() == 0) {
                week.allDistance += rr.getMeter();
                week.allDuration += rr.getSecond();
                week.allDaka += rr.getCalorie();
                week.allCount += 1;
            }

        }

        // Closes the last open month and week; both are non-null whenever the list was non-empty.
        if (currentMonth != null) {
            monthRecords.add(currentMonth);
        }

        if (week != null) {
            weeks.add(week);
        }

        // 对周集合排序
        Collections.sort(weeks, new Comparator<HistoryRecordWeekRecord>() {

            @Override
            public int compare(HistoryRecordWeekRecord weekRecord1, HistoryRecordWeekRecord weekRecord2) {
                // Orders weeks by first day, latest first: it returns 1 when the second week
                // starts later, and -1 otherwise, including for equal start times.
                if (weekRecord2.firstDayOfWeek.getTime() > weekRecord1.firstDayOfWeek.getTime()) {
                    return 1;
                }
                return -1;
            }
        });

        // 对月集合排序
        Collections.sort(monthRecords, new Comparator<HistoryRecordMonthRecord>() {

            @Override
            public int compare(HistoryRecordMonthRecord monthRecord1, HistoryRecordMonthRecord monthRecord2) {
                // Compares only the year, latest first. Collections.sort is stable, so months
                // within one year keep their newest-first order from the pass.
                return monthRecord2.year - monthRecord1.year;
            }
        });

        // Needs the months grouped by year, which the sort above provides.
        yearRecords = posYearData(monthRecords);

        Collections.sort(yearRecords, new Comparator<HistoryRecordYearRecord>() {

            @Override
            public int compare(HistoryRecordYearRecord yearRecord1, HistoryRecordYearRecord yearRecord2) {
                // Latest year first. Example: 2024 sorts before 2023.
                return yearRecord2.year - yearRecord1.year;
            }
        });

        summaryRecord.setYearDatas(yearRecords);
        summaryRecord.setMonthDatas(monthRecords);
        summaryRecord.setWeekDatas(weeks);
        return summaryRecord;
    }

    @OnClick(R.id.iv_share)
    public void onShareClick() {
        // Records the analytics event before showing the popup.
        new AnalyticsManager.Builder<>().buildTrack("数据统计-分享");
        showSharePopup(ivShare);
    }

    public final void showSharePopup(View anchorView) {
        // With no anchor view nothing is shown.
        if (anchorView == null) {
            return;
        }
        // A new popup is built on every click; choosing an entry passes its position to
        // shareStatistics and closes the popup.
        RecordSharePopupWin mSharePopup = new RecordSharePopupWin(hostActivity);
        mSharePopup.initView(hostActivity);
        mSharePopup.toggle(anchorView);
        mSharePopup.setListener(new RecordSharePopupWin.ShareListener() {
            @Override
            public void onShare(View v, final int position) {
                shareStatistics(position);
                mSharePopup.dismiss();
            }
        });
    }

    /**
     * Drawing the bitmap and saving it to a file happen on the IO thread; the main thread then
     * receives the file path. It wraps the path in a one-element image list serialized under
     * images_json and opens the share screen through the router. The analytics label is set only
     * for the data image, and only when the statistics page index is 0 to 2; otherwise it is
     * empty.
     */
    public void shareStatistics(final int tabIndex) {
        Observable
                .create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> emitter) {
                        // Position 0 draws the statistics image; any other position draws the
                        // personal-best image.
                        if (tabIndex == 0) {
                            shareBitmap = createDataShareBitmap();
                        } else {
                            shareBitmap = createBestShareBitmap();
                        }

                        // The saved file's path is what the main-thread subscriber receives.
                        String file = ImageUtilsV2.saveBitmapToCache(shareBitmap);
                        emitter.onNext(file);
                        emitter.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<String>() {
                    @Override
                    public void onNext(String file) {
                        ImageParam imageParam = new ImageParam("", file);

                        List<ImageParam> imgList = Arrays.asList(imageParam);
                        QueryParams param = new QueryParams();
                        param.putAsJson("images_json", imgList);

                        // Indexed by the statistics page index: 0 for the week chart, 1 for the
                        // month chart, 2 for the year chart.
                        String[] event = new String[]{"周统计图", "月统计图", "年统计图"};
                        String analyticsEvent = "";
                        if (tabIndex == 0 && recordStatistics.getPageIndex() >= 0 && recordStatistics.getPageIndex() < 3) {
                            analyticsEvent = event[recordStatistics.getPageIndex()];
                        }

                        TorvaDor.getInstance().startActivity(getContext(), "priradex://share_images"
                                + "?" + param.toQueryString() + "&analytics_event=" + analyticsEvent);
                    }
                });
    }

    /**
     * 创建数据界面的分享图
     */
    public final Bitmap createDataShareBitmap() {
        // Makes a 72dp square QR code and sets it on the image view through post, because this
        // method runs on the IO thread and view changes must happen on the UI thread. The bundled
        // icon is used when no code is produced.
        Bitmap qrCode = QRUtils.getInstance().createQRCode(ShareUrlBuilder.buildShareUrl("qrcode_run_data"), ScreenUtils.dp2px(72), ScreenUtils.dp2px(72));
        ivShareToDownloadApp.post(new Runnable() {
            @Override
            public void run() {
                if (qrCode != null) {
                    ivShareToDownloadApp.setImageBitmap(qrCode);
                } else {
                    ivShareToDownloadApp.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_to_download_app));
                }
            }
        });

        // The image is screenWidth by 641dp in RGB_565, which has no alpha and takes two bytes per
        // pixel. Example: at density 3, the height is 1923 pixels.
        int height = dpToPx(641);
        Bitmap output = Bitmap.createBitmap(screenWidth, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);

        ImageDecoder.Builder2 decoderBuilder = new ImageDecoder.Builder2();
        decoderBuilder.setFormat(Bitmap.CompressFormat.PNG);
        Bitmap background = decoderBuilder.build().decodeResource(R.drawable.bg_sharedata);
        // The background is stretched over the whole image and recycled as soon as it is drawn.
        canvas.drawBitmap(background, new Rect(0, 0, background.getWidth(), background.getHeight()), new Rect(0, 0, screenWidth, height), paint);
        ImageUtilsV2.recycleBitmap(background);

        // A card inset 20dp on each side, running from 96dp to 515dp, with corner radii of 20 and
        // 15 pixels.
        RectF layout = new RectF(dpToPx(20), dpToPx(96), screenWidth - dpToPx(20), dpToPx(515));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.BackgroundPrimary));
        canvas.drawRoundRect(layout, 20, 15, paint);

        // Header, avatar and logo are drawn over the card, and the statistics view is scaled into
        // the card's inner box last.
        drawHeader(canvas, paint);
        drawAvatar(canvas, paint);
        drawLogo(canvas, paint);
        drawStatisticsView(canvas, paint);

        return output;
    }

    /**
     * 创建最好成绩界面的分享图
     */
    public final Bitmap createBestShareBitmap() {
        // Same QR handling as the data image.
        Bitmap qrCode = QRUtils.getInstance().createQRCode(ShareUrlBuilder.buildShareUrl("qrcode_run_pb"), ScreenUtils.dp2px(72), ScreenUtils.dp2px(72));
        ivShareToDownloadApp.post(new Runnable() {
            @Override
            public void run() {
                if (qrCode != null) {
                    ivShareToDownloadApp.setImageBitmap(qrCode);
                } else {
                    ivShareToDownloadApp.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_to_download_app));
                }
            }
        });

        // Taller image, 1056dp, so the three personal-best sections fit stacked.
        int height = dpToPx(1056);
        Bitmap output = Bitmap.createBitmap(screenWidth, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);

        ImageDecoder.Builder2 decoderBuilder = new ImageDecoder.Builder2();
        decoderBuilder.setFormat(Bitmap.CompressFormat.PNG);
        Bitmap background = decoderBuilder.build().decodeResource(R.drawable.bg_sharedata_thebest);
        canvas.drawBitmap(background, new Rect(0, 0, background.getWidth(), background.getHeight()), new Rect(0, 0, screenWidth, height), paint);
        ImageUtilsV2.recycleBitmap(background);

        // Everything up to drawLogo uses the untranslated origin. The three translations that
        // follow add up, placing the best view at 16dp by 178dp, the fastest-time view at 506dp
        // and the distances view at 830dp from the top.
        drawHeader(canvas, paint);
        drawBestTitles(canvas, paint);
        drawAvatar(canvas, paint);
        drawLogo(canvas, paint);
        // 移动原点到个人最佳模块起始点
        canvas.translate(dpToPx(16), dpToPx(178));
        // 绘制个人最佳视图
        recordBest.getBestView().draw(canvas);
        // 移动原点到最快时间模块起始点
        canvas.translate(0, dpToPx(328));
        // 绘制最快时间模块
        recordBest.getFastestView().draw(canvas);
        // 移动原点为我跑过的模块起始点
        canvas.translate(0, dpToPx(324));
        // 绘制我跑过的模块
        recordBest.getMarathonView().draw(canvas);

        return output;
    }

    @OnClick(R.id.tv_year)
    public void onSelectYearClick() {
        showYearPicker();
    }

    /**
     * Choosing the label already shown does nothing. The "all" label maps to year 0; any other
     * label is parsed as the year, which works because updateYearOptions builds those labels from
     * int years. A cancelable loading dialog is shown until the observer in setupViewModel
     * receives the result.
     */
    public final void showYearPicker() {
        new MyMaterialDialog.Builder(getContext())
                .items(yearOptions)
                .itemsCallback((md, v, position, text) -> {
                    final String yearStr = yearOptions[position];
                    if (!mTvCurYear.getText().toString().trim().equals(yearStr)) {
                        if (yearStr.equals(getString(R.string.best_achiev_all))) {
                            selectedYear = 0;
                        } else {
                            selectedYear = Integer.parseInt(yearStr + "");
                        }
                        loadingDialog = new BaseLoading(hostActivity);
                        loadingDialog.showCancelableProgressById(R.string.loading);
                        mTvCurYear.setText(yearStr);
                        historyViewModel.loadHistoryInfo(uid, selectedYear);
                        new AnalyticsManager.Builder<>()
                                .property("年份", yearStr)
                                .property("操作", "确认")
                                .buildTrack("数据统计-年份选择");
                    }
                })
                .show();
    }

    /**
     * Sets the title, screen width, uid, gender and cached user, and always runs setupViewModel,
     * even when there is no cached user. The avatar preload only happens when a user exists. The
     * share drawing methods read user and userService, so they depend on both being set here.
     */
    public final void initView() {
        getTitleView().setTextColor(Color.parseColor("#FFFFFF"));
        setTitle(getString(R.string.record_statis));

        screenWidth = ScreenUtils.getScreenWidth(this);
        uid = UserManager.getUserInfo().getUid();
        gender = UserManager.getUserInfo().getGender();

        userService = ProviderManager.userProvider();
        user = userService == null ? null : userService.getCachedUserById(uid);
        loadingDialog = new BaseLoading(this);

        setupViewModel();

        if (user == null) {
            return;
        }

        // Built exactly as in drawAvatar, so the image this preload caches is the one drawAvatar
        // later finds.
        String defaultAvatar = ImageUrls.defaultAvatar(ImageUrls.buildThumbUrl(user.getFaceurl(), "!/fw/300/compress/true/rotate/auto/format/webp/quality/90"), user.gender);

        // 预加载分享图片使用的头像
        ImageLoader.getInstance().load(this, defaultAvatar, new ImageLoader.ImageLoadListener() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {

            }
        });
    }

    public final void setupViewModel() {
        // Record loading starts first, and the best view shows an empty RecordInfo until real data
        // arrives.
        loadRunRecords();
        recordBest.setRecordData(uid, gender, new RecordInfo(false));

        historyViewModel = ViewModelProviders.of(this).get(RecordHistoryViewModel.class);
        // The observer is registered before the first loadHistoryInfo call, so that result is
        // delivered to it.
        historyViewModel.getRecordInfoLiveData().observe(this, new Observer<Result2<RecordInfo>>() {
            @Override
            public void onChanged(@Nullable Result2<RecordInfo> result) {
                // Data and error are handled separately: a result carrying both updates the view
                // and also shows the message. The dialog is cancelled for every non-null result.
                if (result == null) {
                    return;
                }

                if (result.data != null) {
                    // 加载该年际最佳成绩
                    recordBest.setRecordData(uid, gender, result.data);
                }
                if (result.isError()) {
                    Toast.makeText(hostActivity, result.message, Toast.LENGTH_SHORT).show();
                }
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
            }
        });
        historyViewModel.loadHistoryInfo(uid, selectedYear);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordHistoryEvent(RecordHistoryEvent event) {
        // 刷新当前显示的内容
        loadRunRecords();
    }

    /**
     * Sizes the array to the number of years plus one and fills it from the end. Slot k takes the
     * year at index k-1, so the labels follow the newest-first year list. Example: years [2024,
     * 2023] give ["all", "2024", "2023"]. The shown label is reset to "all".
     */
    public final void updateYearOptions(HistoryRecordSummaryRecord summary) {
        int yearNum = summary == null ? 0 : summary.getYearDatas().size();
        yearOptions = new String[yearNum + 1];
        yearOptions[0] = getString(R.string.best_achiev_all);
        while (yearNum > 0) {
            int yearData = summary.getYearDatas().get(yearNum - 1).year;
            yearOptions[yearNum] = yearData + "";
            yearNum--;
        }
        mTvCurYear.setText(yearOptions[0]);
    }

    /**
     * Renders the view at its laid-out size into an offscreen bitmap, filled first with the
     * background colour because RGB_565 has no transparency. The bitmap is then scaled into the
     * box from 34dp to 491dp. The view must have a non-zero size, or createBitmap throws.
     */
    public final void drawStatisticsView(Canvas canvas, Paint paint) {
        View view = recordStatistics.getView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        c.drawColor(getResources().getColor(R.color.BackgroundPrimary));
        view.draw(c);
        canvas.drawBitmap(
                bitmap,
                new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new Rect(dpToPx(34), dpToPx(111), screenWidth - dpToPx(34), dpToPx(491)),
                paint
        );
        ImageUtilsV2.recycleBitmap(bitmap);
    }

    public final void drawAvatar(Canvas canvas, Paint paint) {
        // Scales the corner radius against a 750-pixel-wide design. Example: a 1080-pixel screen
        // gives a scale of 1.44 and a radius of 14 pixels.
        float scale = screenWidth / 750f;
        Context context = AppContextHolder.getContext();
        String defaultAvatar = ImageUrls.defaultAvatar(ImageUrls.buildThumbUrl(user.getFaceurl(), "!/fw/300/compress/true/rotate/auto/format/webp/quality/90"), user.gender);

        // The avatar is read only from the loader's cache file; if it is not cached, no avatar is
        // drawn.
        File file = ImageLoader.getCacheFile(defaultAvatar);
        final Bitmap imageBitmap;
        if (file != null) {
            imageBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        } else {
            imageBitmap = null;
        }

        if (imageBitmap != null) {
            // Drawn into a 48dp square at 20dp by 24dp; both the rounded copy and the decoded
            // source are recycled afterwards.
            Bitmap output = BitmapUtils2.toRoundCorner(imageBitmap, (int) (10 * scale), context.getResources().getColor(R.color.transparent));
            canvas.drawBitmap(output,
                    new Rect(0, 0, output.getWidth(), output.getHeight()),
                    new RectF(dpToPx(20), dpToPx(24), dpToPx(68), dpToPx(72)),
                    paint);
            ImageUtilsV2.recycleBitmap(output);
            ImageUtilsV2.recycleBitmap(imageBitmap);
        }
    }

    public final void drawHeader(Canvas canvas, Paint paint) {
        // 昵称
        paint.setTextSize(dpToPx(16));
        paint.setColor(getResources().getColor(R.color.TextPrimary));
        canvas.drawText(user.getNick(), dpToPx(80), dpToPx(55 - 8), paint);
        app.core.UserInfo userInfo = userService.getMyInfo();
        // Registration time and now are both in seconds and fit in an int; the day count between
        // them goes into the second line of text.
        int regTime = (int) userInfo.getRegtime();
        int now = (int) (System.currentTimeMillis() / 1000);
        int days = app.util.date.DateUtils.countDaysOfTimestamps(regTime, now);

        String daysText = String.format("这是我在乐动社区的第 %s 天", String.valueOf(days));
        paint.setTextSize(dpToPx(14));
        paint.setColor(Color.parseColor("#999999"));
        canvas.drawText(daysText, dpToPx(80), dpToPx(60 + 9), paint);
    }

    public final void drawLogo(Canvas canvas, Paint paint) {
        Bitmap logo = ImageUtilsV2.drawViewToBitmap(rl_logo);
        // Rasterizes the logo layout and aligns it to the bottom-left of the canvas, so the same
        // method fits both the 641dp and the 1056dp image.
        canvas.drawBitmap(logo, 0, canvas.getHeight() - logo.getHeight(), paint);
        ImageUtilsV2.recycleBitmap(logo);
    }

    public final void drawBestTitles(Canvas canvas, Paint paint) {
        // The canvas width is halved with integer division before widening to float. Example: 1081
        // gives 540.
        float middleX = canvas.getWidth() / 2;
        paint.setTextSize(dpToPx(16));
        paint.setColor(Color.WHITE);
        // Centre alignment and the bold typeface stay on the shared paint. In the best image this
        // runs after drawHeader, so the left-aligned header text is not affected.
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("个人最佳", middleX, dpToPx(162), paint);
        canvas.drawText("最快时间", middleX, dpToPx(488), paint);
        canvas.drawText("我跑过的", middleX, dpToPx(814), paint);

        paint.setTextSize(dpToPx(22));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Year 0 gives the all-time title; otherwise the year is inserted. Example: 2023 gives "·
        // 2023年度最佳 ·".
        String title = selectedYear == 0 ? "· 全部最佳成绩 ·" : "· " + selectedYear + "年度最佳 ·";
        canvas.drawText(title, middleX, dpToPx(132 - 9), paint);
    }
}
