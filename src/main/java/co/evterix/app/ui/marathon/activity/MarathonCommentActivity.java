/*
 * Lets a user rate one edition of a race: they pick a year and a race category, give four star
 * scores, enter a finish time, write text and optionally attach one watermarked photo, then
 * submit. onCreate binds views and router fields, builds the view model, then runs initView,
 * initData, initListener and observeViewModel. The year result picks yearEventId, then asks for
 * that year's categories and any existing comment. A loaded comment fills the form, and the
 * category result picks the default category. The popups and onClick change the shared selection
 * fields, and a submit result posts an EventBus event.
 */
package co.evterix.app.ui.marathon.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import app.loading.LoadingView;
import app.loading.BaseLoading;
import app.livedata.Result2;
import app.media.MediaListSubscriber;
import co.evterix.app.model.MatchCommentDetailViewModel;
import app.rx.SafeSubscriber;
import co.evterix.app.ui.marathon.TimeDialog;
import co.evterix.app.ui.record.PullDownPopupwindow;
import app.util.ImageLoader;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import app.util.image.PhotoTask;
import app.util.image.ImageCompressor;
import app.util.image.ImagePicker2;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.utils.media.VideoItem;
import co.evterix.middleware.bean.race.MatchCommentEntity;
import co.evterix.middleware.bean.race.MatchYearEntity;
import co.evterix.middleware.bean.race.RaceInfo;
import app.run.model.MarathonAddCommentEvent;
import app.run.model.ValueHolder;
import app.prefs.RaceInfoPrefs;
import co.evterix.talk.bean.GlobalEventEntity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事评论
 */
@RouterActivity(value = {"marathon_comment"})
public class MarathonCommentActivity extends AppCompactBaseActivity implements View.OnClickListener {

    // Edition id passed in by the route; 0 means none was given. fillForm overwrites it with a
    // stored comment's event id, and onClick compares it with yearEventId to choose which submit
    // call to make.
    @RouterField("eventId")
    public int runEventId; // 用户点评的赛事年份ID,入口进入时传入
    // Edition the form currently works on. It is set by the year observer, the year popup,
    // updateCommitState and fillForm, and is sent with every load, submit and posted event.
    public int yearEventId; // 用户点评的赛事年份ID

    @RouterField("raceId")
    public int raceId;       // 赛事ID

    @RouterField("jumpH5Url")
    public String jumpH5Url; // 点评后跳转地址

    @RouterField("cnName")
    public String cnName;

    @BindView(R.id.tv_cur_year)
    public TextView mTvCurYear;

    @BindView(R.id.tv_cur_project)
    public TextView mTvCurProject;

    @BindView(R.id.rc_route_score)
    public RatingBar rcRouteScore;

    @BindView(R.id.rc_organize_score)
    public RatingBar rcOrganizeScore;

    @BindView(R.id.id_font_count)
    public TextView idFontCount;

    @BindView(R.id.rc_culture_score)
    public RatingBar rcCultureScore;

    @BindView(R.id.rc_style_score)
    public RatingBar rcStyleScore;

    @BindView(R.id.et_detail)
    public EditText etDetail;

    @BindView(R.id.btn_commit)
    public Button btnCommit;

    @BindView(R.id.tv_time)
    public TextView tv_score;

    @BindView(R.id.iv_share)
    public ImageView ivShare;  // 是否同步分享到动态

    @BindView(R.id.iv_medal)
    public SimpleDraweeView ivMedal; // 上传照片控件

    @BindView(R.id.iv_medal_delete)
    public ImageView ivMedalDelete;

    @BindView(R.id.spinner_year)
    public RelativeLayout spinnerYear;

    @BindView(R.id.rl_score)
    public RelativeLayout rlScore;

    @BindView(R.id.spinner_project)
    public RelativeLayout spinnerProject;

    // Both popups share one listener class; the listener's position 0 marks the year popup and 1
    // marks the category popup.
    public PullDownPopupwindow yearPopup, projectPopup;

    public RaceInfoPrefs raceInfoRepository;

    public MatchCommentDetailViewModel viewModel;

    // 年份数据
    public List<String> yearLabels;
    public List<MatchYearEntity> years = new ArrayList<>();

    // 项目数据
    public List<String> projectLabels;
    public List<GlobalEventEntity.EventCategoriesBean> eventCategories = new ArrayList<>();

    // 当前为已点评数据
    public MatchCommentEntity matchEntity;
    // Text of the selected category, sent with the submit; the category observer, the category
    // popup and fillForm keep it in step with categoryId.
    public String raceType;
    // Finish time parts, filled by the time dialog or from a stored comment and reset to 0 by
    // fillForm(null).
    public int hour = 0;
    public int minute = 0;
    public int second = 0;
    public TimeDialog timeDialog;
    // Holds the uploaded image URL from uploadCover or a stored cover; an empty value means no
    // photo is attached.
    public String coverPath = "";
    // Id of the selected category; isRaceFinished needs it to match a loaded category before a
    // submit is allowed.
    public int categoryId = 0;
    // Score fields start at 0, which the rating listeners and the submit check both read as "not
    // rated yet".
    public int routeScore = 0;
    public int organizeScore = 0;
    public int cultureScore = 0;
    public int styleScore = 0;
    public String detailContent;
    // Starts at -1 because no year is chosen until a popup pick or fillForm sets an index.
    public int selectedYearIndex = -1;
    public int selectedProjectIndex = 0;

    public ImageCompressor imageUploader;
    // Decoded in initData, passed to every compress call as a watermark and recycled in onDestroy.
    public Bitmap watermarkBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marathon_detail_comment);
        ButterKnife.bind(this);
        TorvaDor.inject(this);
        // The BaseLoading passed to bindLifecycle ties the view model's loading indicator to this
        // screen; the result is cast back to the view model type.
        viewModel = (MatchCommentDetailViewModel) ViewModelProviders.of(this).get(MatchCommentDetailViewModel.class)
                .bindLifecycle(this, new BaseLoading(this));
        raceInfoRepository = new RaceInfoPrefs();

        // ADJUST_PAN makes the keyboard pan the window instead of resizing it, so the form layout
        // keeps its height while typing.
        int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        getWindow().setSoftInputMode(softInputMode);

        // initView must run first because it creates the popups and the uploader that the
        // observers and listeners use later; LiveData hands the latest value to observers when
        // they become active, so registering them after initData's loads still delivers the
        // results.
        initView();
        initData();
        initListener();
        observeViewModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the watermark decoded in initData once the screen is gone.
        ImageUtilsV2.recycleBitmap(watermarkBitmap);
    }

    public final void initView() {

        setTitle("赛事点评");
        getTitleView().setTextColor(Color.parseColor("#FFFFFF"));

        // Sharing to the feed starts switched on; onClick toggles the selected state and submit
        // sends it.
        ivShare.setSelected(true);
        ivMedal.setImageResource(R.drawable.icon_event_add);

        imageUploader = new ImageCompressor("match");

        yearPopup = new PullDownPopupwindow(this);
        // Position 0 tells the listener this popup picks a year.
        yearPopup.setListener(new YearProjectPopupListener(0));
        projectPopup = new PullDownPopupwindow(this);
        projectPopup.setListener(new YearProjectPopupListener(1));
    }

    public final void observeViewModel() {
        // Turns the edition list into popup labels and decides which edition to load next.
        viewModel.getMatchYearsLive().observe(this, new Observer<Result2<List<MatchYearEntity>>>() {
            @Override
            public void onChanged(@Nullable Result2<List<MatchYearEntity>> result) {
                if (result == null) {
                    return;
                }
                // With runEventId 0 the loop leaves yearEventId at the last edition's id, e.g.
                // years [2019 id 11, 2020 id 12] give 12; otherwise every pass assigns runEventId.
                if (result.data != null && result.data.size() > 0) {
                    years.clear();
                    years.addAll(result.data);
                    yearLabels = new ArrayList<>();
                    for (int i = 0; i < years.size(); i++) {
                        MatchYearEntity year = years.get(i);
                        yearLabels.add(String.valueOf(year.getYear()));
                        if (runEventId == 0) {
                            yearEventId = year.getId();
                        } else {
                            yearEventId = runEventId;
                        }
                    }
                    // Categories are only requested when at least one edition came back.
                    viewModel.loadEventCategories(yearEventId);
                }
                // Runs even when no editions arrived, so a passed-in edition id is still used for
                // the comment lookup.
                if (runEventId != 0) {
                    yearEventId = runEventId;
                }
                // Always requests the user's comment for the chosen edition; with no editions and
                // no runEventId this uses whatever yearEventId already holds, 0 at first.
                viewModel.loadCommentDetail(raceId, yearEventId);
            }
        });

        // Rebuilds the category labels and selects a default category for the current edition.
        viewModel.getEventCategories().observe(this, new Observer<Result2<List<GlobalEventEntity.EventCategoriesBean>>>() {
            @Override
            public void onChanged(@Nullable Result2<List<GlobalEventEntity.EventCategoriesBean>> result) {
                if (result == null) {
                    return;
                }
                if (result.data != null && result.data.size() > 0) {
                    eventCategories.clear();
                    eventCategories.addAll(result.data);
                    projectLabels = new ArrayList<>();
                    // Defaults to the first category; a category whose race type equals the
                    // comment's wins instead, and with several matches the last one wins. For
                    // example, types [full, half] with a comment of type half give index 1.
                    int categoryIndex = 0;
                    for (int i = 0; i < eventCategories.size(); i++) {
                        GlobalEventEntity.EventCategoriesBean category = eventCategories.get(i);
                        projectLabels.add(String.valueOf(category.getRaceType()));
                        // matchEntity may still be the intent extra if this result arrives before
                        // the comment detail does.
                        if (matchEntity != null) {
                            if (!TextUtils.isEmpty(matchEntity.getRaceType()) && matchEntity.getRaceType().equals(category.getRaceType())) {
                                categoryIndex = i;
                            }
                        }
                    }
                    GlobalEventEntity.EventCategoriesBean category = eventCategories.get(categoryIndex);
                    categoryId = category.getId();
                    projectPopup.setSelectedIndex(categoryIndex);
                    raceType = category.getRaceType();
                    mTvCurProject.setText(raceType);
                    selectedProjectIndex = categoryIndex;
                }
            }
        });

        viewModel.getCommentDetail().observe(this, new Observer<Result2<MatchCommentEntity>>() {
            @Override
            public void onChanged(@Nullable Result2<MatchCommentEntity> result) {
                // A null result or null data leaves the form and matchEntity as they are.
                if (result != null && result.data != null) {
                    matchEntity = result.data;
                    updateCommitState();
                }
            }
        });

        viewModel.getReviewUploaded().observe(this, new Observer<Result2<Boolean>>() {
            @Override
            public void onChanged(@Nullable Result2<Boolean> result) {
                if (result == null) {
                    return;
                }
                // On a successful upload this sends an analytics comment event with the race id,
                // name and text, then bumps the stored run count.
                if (result.data != null && result.data) {
                    AnalyticsManager.Builder builder = new AnalyticsManager.Builder<>(new AnalyticsProperty.COMMENT("赛事",
                            "赛事评论页", String.valueOf(raceId), cnName, detailContent));
                    builder.buildTrackV2("comment");

                    RaceInfo raceInfo = raceInfoRepository.get();

                    // With no saved RaceInfo a fresh one is created, so the count becomes 1 after
                    // the first comment.
                    if (raceInfo == null) {
                        raceInfo = new RaceInfo();
                    }
                    raceInfo.setRunNum(raceInfo.getRunNum() + 1);
                    raceInfoRepository.save(raceInfo);

                    // Other screens listen for a MarathonAddCommentEvent carrying raceId and yearEventId
                    // after the upload.
                    EventBus.getDefault().post(new MarathonAddCommentEvent(raceId, yearEventId));
                }
            }
        });

        viewModel.getReviewSubmitted().observe(this, new Observer<Result2<Boolean>>() {
            @Override
            public void onChanged(@Nullable Result2<Boolean> result) {
                if (result != null && result.data != null && result.data) {
                    // The submit result posts a ValueHolder, while the upload result posts an
                    // MarathonAddCommentEvent. Listeners tell the two events apart by type.
                    EventBus.getDefault().post(new ValueHolder(raceId, yearEventId));
                }
            }
        });
    }

    public final void initData() {
        // Loads the race's editions; the year observer continues the chain from that result.
        viewModel.loadMatchYears(raceId, 1);
        // A comment passed by the caller, or null; the category observer uses it to preselect a
        // category before the comment detail loads.
        matchEntity = (MatchCommentEntity) getIntent().getSerializableExtra("MatchCommentEntity");

        // Decoded once here so every photo upload can reuse it.
        watermarkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_race_watermark);
    }

    public final void initListener() {
        spinnerProject.setOnClickListener(this);
        spinnerYear.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivMedal.setOnClickListener(this);
        ivMedalDelete.setOnClickListener(this);
        rlScore.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        etDetail.addTextChangedListener(new CommentTextWatcher());
        // Each score field is set from the bar the first time it is still 0; after that, a drop to
        // 1 or below snaps the bar back to 1. For example, tapping 3 stars stores 3, and dragging
        // to 0 then sets the bar to 1. onClick rereads all four bars, so these fields only guard
        // the minimum.
        rcRouteScore.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (routeScore == 0) {
                    routeScore = (int) rcRouteScore.getRating();
                }
                if (rating <= 1.0) {
                    //设置最小星数
                    if (routeScore != 0) {
                        rcRouteScore.setRating(1);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
            }
        });
        rcOrganizeScore.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (organizeScore == 0) {
                    organizeScore = (int) rcOrganizeScore.getRating();
                }
                if (rating <= 1.0) {
                    //设置最小星数
                    if (organizeScore != 0) {
                        rcOrganizeScore.setRating(1);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
            }
        });
        rcCultureScore.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (cultureScore == 0) {
                    cultureScore = (int) rcCultureScore.getRating();
                }
                if (rating <= 1.0) {
                    //设置最小星数
                    if (cultureScore != 0) {
                        rcCultureScore.setRating(1);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
            }
        });
        rcStyleScore.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (styleScore == 0) {
                    styleScore = (int) rcStyleScore.getRating();
                }
                if (rating <= 1.0) {
                    //设置最小星数
                    if (styleScore != 0) {
                        rcStyleScore.setRating(1);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
            }
        });
        // While a finger is down on the text box, the parent is asked not to steal the touch, so
        // the multi-line text can scroll inside a scrolling parent; returning false lets the
        // EditText still handle the event.
        etDetail.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Early returns call the tracking helper themselves, because they skip the tracking call
        // at the end of the method.
        switch (v.getId()) {
            case R.id.iv_medal_delete:
                // Clears the attached photo and shows the add placeholder again; the delete icon
                // stays in the layout but is invisible.
                coverPath = "";
                ivMedal.setImageResource(R.drawable.icon_event_add);
                ivMedalDelete.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_medal:
                pickImage();
                break;
            case R.id.iv_share:
                if (ivShare.isSelected()) {
                    ivShare.setSelected(false);
                } else {
                    ivShare.setSelected(true);
                }
                break;
            case R.id.rl_score:
                showTimeDialog();
                break;
            case R.id.spinner_project:
                // Ignores the click until the category labels have loaded.
                if (projectLabels == null || projectLabels.size() < 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The popup is 20 dp wider than its spinner and reopens on the last chosen row.
                projectPopup.setPopupWidth(spinnerProject.getMeasuredWidth() + dpToPx(20));
                projectPopup.setSelectedIndex(selectedProjectIndex);
                projectPopup.showPopup(this, projectLabels);
                projectPopup.toggleDropDown(spinnerProject, 0, 0);
                break;
            case R.id.spinner_year:
                if (yearLabels == null || yearLabels.size() < 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                yearPopup.setPopupWidth(spinnerYear.getMeasuredWidth() + dpToPx(20));
                yearPopup.setSelectedIndex(selectedYearIndex);
                yearPopup.showPopup(this, yearLabels);
                yearPopup.toggleDropDown(spinnerYear, 0, 0);
                break;
            // Checks run in order: a year is shown, the chosen category's race date has passed,
            // the trimmed text has at least 5 characters, and all four bars are non-zero. For
            // example, "  abc  " trims to 3 characters and is rejected.
            case R.id.btn_commit:
                if (TextUtils.isEmpty(mTvCurYear.getText())) {
                    Toast.makeText(this, "请选择赛事年份", Toast.LENGTH_LONG).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else if (!isRaceFinished(categoryId)) {
                    Toast.makeText(this, "该场\u2f50赛尚未结束，不可评论", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                detailContent = etDetail.getText().toString().trim();
                if (TextUtils.isEmpty(detailContent) || detailContent.length() < 5) {
                    Toast.makeText(this, "评论字数至少为5个字哦", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The bar values are read fresh here, so the final scores come from the bars and
                // not from the listener-guarded fields.
                routeScore = (int) rcRouteScore.getRating();
                organizeScore = (int) rcOrganizeScore.getRating();
                cultureScore = (int) rcCultureScore.getRating();
                styleScore = (int) rcStyleScore.getRating();
                if (routeScore == 0 || organizeScore == 0 || cultureScore == 0 || styleScore == 0) {
                    Toast.makeText(this, "请检查赛事评分是否完整", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Uses submitReview when a comment exists and either no edition was passed in or
                // the form is still on that edition; otherwise submitReviewDetailed. For example,
                // with runEventId 12 and year 11 picked, the detailed call is made.
                if (matchEntity != null && (runEventId == 0 || yearEventId == runEventId)) {
                    viewModel.submitReview(this, raceId, raceType, yearEventId, categoryId, routeScore, organizeScore, cultureScore, styleScore,
                            hour, minute, second, detailContent, coverPath, ivShare.isSelected(), cnName, jumpH5Url);
                } else {
                    viewModel.submitReviewDetailed(this, raceId, raceType, yearEventId, categoryId, routeScore, organizeScore, cultureScore, styleScore,
                            hour, minute, second, detailContent, coverPath, ivShare.isSelected(), cnName, jumpH5Url);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // Lets the user pick one image from the gallery or camera; videos are turned off, so
    // onVideoPicked has nothing to do.
    public final void pickImage() {
        ImagePicker2 picker2 = new ImagePicker2(this);
        picker2.setImageEnabled(true);
        picker2.setVideoEnabled(false);
        picker2.setCameraEnabled(true);
        picker2.setMaxCount(1);
        MediaListSubscriber subscriber = new MediaListSubscriber() {
            @Override
            public void onVideoPicked(VideoItem videoItem) {

            }

            @Override
            public void onPathsPicked(List<String> paths) {
                // Only acts on exactly one path; an empty list changes nothing.
                if (paths.size() == 1) {
                    String path = paths.get(0);
                    uploadCover(path);
                }
            }
        };
        // Results come back on the main thread because uploadCover starts a loading view and later
        // updates views.
        picker2.pick("选择图片", new PhotoTask[0]).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    // Compresses the picked image with 1080 and the watermark, queues the result on the shared
    // uploader and uploads it. While this runs, a cancelable progress view is shown.
    public final void uploadCover(String imagePath) {
        LoadingView loadingView = new BaseLoading(this);
        loadingView.showCancelableProgressById(R.string.loading);

        String compressedPath = imageUploader.compressBitmap(this, imagePath, 1080, watermarkBitmap);
        imageUploader.addPath(compressedPath);
        imageUploader.upload().observeOn(AndroidSchedulers.mainThread()).subscribe(new SafeSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                if (loadingView != null) {
                    loadingView.cancel();
                }
            }

            @Override
            public void onNext(String userImageUrl) {
                if (loadingView != null) {
                    loadingView.cancel();
                }

                // The server URL is kept for submit, while the preview shows the local compressed
                // file; an empty URL leaves the preview unchanged.
                coverPath = userImageUrl;
                if (!TextUtils.isEmpty(coverPath)) {
                    ivMedalDelete.setVisibility(View.VISIBLE);
                    ImageLoader.display(compressedPath, ivMedal);
                }
            }
        });
    }

    public final void showTimeDialog() {
        // Prevents a second dialog from opening while one is already showing.
        if (timeDialog != null && timeDialog.isShowing()) {
            return;
        }
        // The dialog opens at the current time values; its window is then made full width, 500
        // pixels high and placed at the bottom.
        timeDialog = new TimeDialog(this, hour, minute, second);
        timeDialog.show();
        timeDialog.setCancelable(true);
        Window window = timeDialog.getWindow();
        View decor = window.getDecorView();
        decor.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = 500;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
        timeDialog.setTextBackListener(new TimeDialog.TimeSelectListener() {
            @Override
            public void onTimeSelected(String hour1, String minute1, String second1) {
                // The chosen strings are parsed into the time fields and shown zero-padded, e.g.
                // "5", "3", "0" become 05:03:00.
                if (hour1 != null || minute1 != null || second1 != null) {
                    hour = Integer.parseInt(hour1);
                    minute = Integer.parseInt(minute1);
                    second = Integer.parseInt(second1);
                    tv_score.setText((hour < 10 ? "0" + hour1 : hour1) + ":" + (minute < 10 ? "0" + minute1 : minute1) +
                            ":" + (second < 10 ? "0" + second1 : second1));
                }
                // The dialog closes after every callback.
                timeDialog.dismiss();
            }
        });
    }

    // Updates the character counter under the text box as "length/500" after each edit.
    public class CommentTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            idFontCount.setText(s.length() + "/500");
        }
    }

    // One listener type for both popups; the field position records the popup kind, while the
    // parameter of the same name is the picked row.
    public class YearProjectPopupListener implements PullDownPopupwindow.OnItemSelectedListener {

        public int position;

        public YearProjectPopupListener(int position) {
            this.position = position;
        }

        @Override
        public void onItemSelected(View view, int position) {
            if (this.position == 0) {

                // Picking the year already shown does nothing.
                String item = mTvCurYear.getText().toString().trim();
                String curYear = yearLabels.get(position);
                if (!item.equals(curYear)) {
                    String selectedYear = yearLabels.get(position);
                    // Labels were built from getYear, so parsing the label matches the edition it
                    // came from, and that edition's id becomes yearEventId.
                    for (MatchYearEntity year : years) {
                        if (year.getYear() == Integer.valueOf(selectedYear)) {
                            yearEventId = year.getId();
                        }
                    }
                    mTvCurYear.setText(selectedYear);
                    selectedYearIndex = position;
                    // A new year resets the form to blank, sets the button back to submit, and
                    // reloads categories and the comment for that edition; whatever comes back
                    // then refills the form.
                    viewModel.loadEventCategories(yearEventId);
                    btnCommit.setText("提交并生成赛评卡");
                    fillForm(null);                   // 初始化
                    viewModel.loadCommentDetail(raceId, yearEventId);
                }

            } else {
                // A category is matched by its race type text, and categoryId, raceType and the
                // label follow it; picking the row already shown does nothing.
                String item = mTvCurProject.getText().toString().trim();
                String curRaceType = projectLabels.get(position);
                if (!item.equals(curRaceType)) {
                    for (GlobalEventEntity.EventCategoriesBean category : eventCategories) {
                        if (category.getRaceType().equals(curRaceType)) {
                            categoryId = category.getId();
                            raceType = projectLabels.get(position);
                            mTvCurProject.setText(raceType);
                            selectedProjectIndex = position;
                        }
                    }
                }
            }
        }
    }

    // Returns true only if a loaded category has this id and its race date, in milliseconds, is
    // earlier than now. For example, with no categories loaded, or with categoryId 0 and no
    // category of id 0, it returns false and submit is refused.
    public final boolean isRaceFinished(int categoryId) {
        boolean isFinished = false;
        long currentTimeMillis = System.currentTimeMillis();
        for (GlobalEventEntity.EventCategoriesBean category : eventCategories) {
            if (category.getId() == categoryId && category.getRaceDate() < currentTimeMillis) {
                isFinished = true;
            }
            if (isFinished) {
                break;
            }
        }
        return isFinished;
    }

    // Switches the button to edit mode and fills the form from the stored comment, and moves
    // yearEventId to that comment's edition.
    public final void updateCommitState() {
        if (matchEntity != null) {
            yearEventId = matchEntity != null ? matchEntity.getEventId() : runEventId;
            btnCommit.setText("修改并生成赛评卡");
            fillForm(matchEntity);
        } else {
            btnCommit.setText("提交并生成赛评卡");
            fillForm(null);
        }
    }

    // Fills the form from a comment, or resets every input to blank when given null; the parameter
    // hides the field of the same name.
    public final void fillForm(MatchCommentEntity matchEntity) {
        if (eventCategories.size() > 0) {
            GlobalEventEntity.EventCategoriesBean category = eventCategories.get(0);
            if (TextUtils.isEmpty(category.getRaceType())) {
                raceType = category.getRaceType();
                mTvCurProject.setText(category.getRaceType());
                categoryId = category.getId();
                yearPopup.setSelectedIndex(0);
                selectedProjectIndex = 0;
            }
        }
        if (matchEntity != null) {
            // Setting runEventId to the stored edition makes onClick choose submitReview while the
            // form stays on that edition.
            runEventId = matchEntity.getEventId();
            for (int i = 0; i < years.size(); i++) {
                MatchYearEntity year = years.get(i);
                // An edition matches by year or by id; if several match, the last one wins.
                if (year.getYear() == matchEntity.getYear() || year.getId() == matchEntity.getEventId()) {
                    yearEventId = year.getId();
                    yearPopup.setSelectedIndex(i);
                    mTvCurYear.setText(String.valueOf(year.getYear()));
                    selectedYearIndex = i;
                }
            }
            // Restores the category by race type text, so a stored type missing from the loaded
            // list leaves the earlier choice in place.
            for (int i = 0; i < eventCategories.size(); i++) {
                GlobalEventEntity.EventCategoriesBean category = eventCategories.get(i);
                if (category.getRaceType().equals(matchEntity.getRaceType())) {
                    categoryId = category.getId();
                    raceType = category.getRaceType();
                    yearPopup.setSelectedIndex(i);
                    mTvCurProject.setText(category.getRaceType());
                    selectedProjectIndex = i;
                }
            }
        }
        // Time parts are zero-padded the same way as in the dialog, e.g. 2, 5, 9 show as 02:05:09,
        // and null gives 00:00:00.
        hour = matchEntity == null ? 0 : matchEntity.getHour();
        minute = matchEntity == null ? 0 : matchEntity.getMinute();
        second = matchEntity == null ? 0 : matchEntity.getSecond();
        tv_score.setText((hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second));

        // The stored path, org, atmo and feature values fill the route, organisation, culture and
        // style scores in that order.
        routeScore = matchEntity == null ? 0 : matchEntity.getPath();
        organizeScore = matchEntity == null ? 0 : matchEntity.getOrg();
        cultureScore = matchEntity == null ? 0 : matchEntity.getAtmo();
        styleScore = matchEntity == null ? 0 : matchEntity.getFeature();
        rcRouteScore.setRating(routeScore);
        rcOrganizeScore.setRating(organizeScore);
        rcCultureScore.setRating(cultureScore);
        rcStyleScore.setRating(styleScore);
        etDetail.setText(matchEntity == null ? "" : matchEntity.getContent());

        // A stored cover shows the delete icon and loads through the image loader after its memory
        // cache is cleared; no cover restores the add placeholder.
        coverPath = matchEntity != null ? matchEntity.getCover() : "";
        if (!TextUtils.isEmpty(coverPath)) {
            ivMedalDelete.setVisibility(View.VISIBLE);
            ImageLoader.clearMemoryCache();
            ImageLoader.display(coverPath, ivMedal);
        } else {
            ivMedal.setImageResource(R.drawable.icon_event_add);
            ivMedalDelete.setVisibility(View.INVISIBLE);
        }
    }
}
