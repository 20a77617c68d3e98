/*
 * Runs the screen that creates or edits a crew event. onCreate wires views, presenters and a draft
 * store, then asks eventPresenter to load the event; the presenter answers through
 * showEventDetail, which fills the form through bindEventDetail and its bind helpers. The shared
 * CrewEventDetailEntity eventDetail is the model: pickers, dialogs and activity results write into
 * it or into the views, and collectEventDetail copies the views back before validateEvent and
 * saveEvent. mCurrentEditMode picks the behaviour: 1 edits an existing event, 2 reuses loaded
 * details with the times cleared, anything else creates. Back press outside mode 1 saves a draft
 * under event_id "-1", and the finishing callbacks discard it.
 */
package co.evterix.crew.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.util.DislocationLayoutManager;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.utils.media.VideoItem;
import co.evterix.app.widget.PriradexURLSpan;
import co.evterix.crew.R;
import co.evterix.crew.adapter.SelectionAdapter;
import co.evterix.crew.bean.crew.CrewLayer;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.bean.crew.event.ApplyItem;
import co.evterix.crew.bean.crew.event.CreateApplyItem;
import co.evterix.crew.bean.crew.event.CrewEventDetailEntity;
import co.evterix.crew.domain.CrewV2;
import co.evterix.crew.util.DateTimePickerUtils;
import co.evterix.crew.viewmodel.InputSensitiveViewModel;
import co.evterix.crew.widget.ExpandableLinearLayout;
import co.evterix.crew.widget.RichEditorView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennetec.EmojParser;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.jakewharton.rxbinding.view.RxView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.soundcloud.android.crop.Crop;
import com.zcw.togglebutton.ToggleButton;

import rx.android.schedulers.AndroidSchedulers;

import app.core.UserManager;
import app.analytics.PageTracker;
import app.api.misc2.ImageUrls;
import app.media.MediaListSubscriber;
import app.media.SinglePathSubscriber;
import app.util.CoordinateTransform;
import app.util.FileUtils;
import app.util.KeyboardUtils;
import app.util.NetworkUtils;
import app.util.QueryParams;
import app.util.ScreenUtils;
import app.util.SystemUtils;
import app.util.TextSpanUtils;
import app.util.image.ImageDecoder;
import app.util.image.ImagePicker2;
import crew.cache.CrewLocalStore;
import crew.cache.CrewStateStore;
import crew.event.cache.CachedEventStore;
import crew.event.cache.EventStore;
import crew.layer.presenter.LayerView;
import crew.layer.presenter.LayerPresenter;
import crew.event.presenter.CrewEventEditContract;
import crew.event.presenter.CrewEventEditPresenter;
import crew.view.layer.CrewLayerPanelView;
import app.crew.ui.event.EventActionCallback;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The route name lets other screens open this activity by URI. It takes the presenter callbacks
 * through EventActionCallback, layer results through CrewLayerPanelView, the registration toggle
 * through OnToggleChanged and taps on registration items through OnSelectionClickListener.
 */
@RouterActivity("crew_event_create_or_edit")
public class EventCreateEditActivity extends AppCompactBaseActivity implements EventActionCallback, CrewLayerPanelView, ToggleButton.OnToggleChanged, SelectionAdapter.OnSelectionClickListener {

    @BindView(R.id.layout_event_setting)
    public View layout_event_setting;
    // 跑组选择
    @BindView(R.id.tv_setting_select_range)
    public TextView tv_setting_select_range;
    @BindView(R.id.view_arrow_range)
    public View view_arrow_range;
    @BindView(R.id.btn_crew_event_add_cover_img)
    public View btn_crew_event_add_cover_img;
    //是否私密活动
    @BindView(R.id.mPrivateToggleButton)
    public ToggleButton mPrivateToggleButton;

    @BindView(R.id.tv_location)
    public TextView tv_location;

    @BindView(R.id.tv_max_cnt)
    public TextView tv_max_cnt;

    // 封面相关
    @BindView(R.id.layout_cover_img)
    public RelativeLayout layout_cover_img;
    @BindView(R.id.mHeadCoverPic)
    public SimpleDraweeView mHeadCoverPic;
    @BindView(R.id.sv_content)
    public NestedScrollView sv_content;
    /**
     * Path of the last image picked for the cover, before cropping.
     */
    public String coverPath;
    // 活动内容
    @BindView(R.id.rich_editor_view)
    public RichEditorView rich_editor_view;
    // 上一次的封面
    public Uri tempCoverUri;
    /**
     * Whether the presenter counted the cover as uploaded when the current crop started. It is
     * restored when the crop is cancelled without a new file.
     */
    private boolean coverUploadedBeforeCrop;

    /**
     * 时间相关
     */
    @BindView(R.id.tv_starttime)
    public TextView tv_starttime;

    @BindView(R.id.tv_deadline)
    public TextView tv_deadline;

    @BindView(R.id.layout_starttime)
    public View layout_starttime;
    @BindView(R.id.layout_endtime)
    public View layout_endtime;
    @BindView(R.id.layout_deadline)
    public View layout_deadline;
    @BindView(R.id.tv_endtime)
    public TextView tv_endtime;
    @BindView(R.id.tv_distance)
    public TextView tv_distance;

    /**
     * Injected by TorvaDor.inject from the route, then overwritten in onCreate by any intent extra
     * with the same key.
     */
    @RouterField("crew_id")
    public int mCrewId;
    @RouterField("node_id")
    public int mNodeId;
    @RouterField("event_id")
    public String mEventId;
    /**
     * 0 (or any value other than 1 and 2) creates, 1 edits an existing event, and 2 starts from
     * loaded details with every time reset.
     */
    @RouterField("edit_mode")
    public int mCurrentEditMode = 0;
    @BindView(R.id.mApplyToggleButton)
    public ToggleButton mApplyToggleButton;
    public Uri coverUri;
    public CrewEventEditContract eventPresenter;
    @BindView(R.id.edit_title)
    public EditText edit_title;
    @BindView(R.id.btn_cancel_event)
    public View btn_cancel_event;
    @BindView(R.id.layout_seletion)
    public RecyclerView mSelectionRv;
    public RelativeLayout.LayoutParams coverLayoutParams;
    public SelectionAdapter selectionAdapter;
    public CrewEventDetailEntity eventDetail;
    /**
     * Extra scroll distance, two thirds of the screen height, added below the last editor text so
     * the line being typed stays clear of the bottom edge; for example, 2340 px tall gives 2340 /
     * 3 * 2 = 1560.
     */
    public int scrollOffset;
    public MaterialDialog loadingDialog;
    public CrewStateStore crewStateManager;
    public CrewLocalStore crewRepository;
    public ViewHolder moreInfoHolder;
    public DislocationLayoutManager layoutManager;
    // 是否点击过富文本编辑器
    public boolean isRichEditorTouched;

    /**
     * customSizeInput, customSizeDialog and customItemIndex hold the custom item dialog's state
     * until the sensitive-word result arrives in the observer set up in onCreate, which then
     * applies the input and closes that dialog.
     */
    public String customSizeInput;
    public MaterialDialog customSizeDialog;
    public int customItemIndex;

    @OnClick(R.id.btn_cancel_event)
    public void onCancelEvent() {
        showCancelEventDialog();
    }

    public void showCancelEventDialog() {
        new MaterialDialog.Builder(getContext())
                .positiveColor(getResources().getColor(R.color.crew_md_button))
                .negativeColor(getResources().getColor(R.color.crew_md_button))
                .widgetColor(getResources().getColor(R.color.crew_md_button))
                .title(R.string.crew_cancel_event)
                .content(R.string.crew_event_confirm_cancel_event)
                .negativeText(R.string.crew_back)
                .positiveText(R.string.tier_comfirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // collectEventDetail is called here to read event_id, and it also writes
                        // the current form into eventDetail.
                        CrewEventDetailEntity entity = collectEventDetail();
                        eventPresenter.cancelEvent(mCrewId, entity.event_id);
                    }
                })
                .show();
    }

    public boolean isLocationed = false;//是否是定位的地址，否则是手动填写地址

    @BindView(R.id.ell_more_info)
    public ExpandableLinearLayout ell_more_info;

    @BindView(R.id.iv_more_info_arrow)
    public ImageView iv_more_info_arrow;

    @BindView(R.id.tv_more_info_tip)
    public TextView tv_more_info_tip;

    /**
     * Built at field initialisation with this activity. request2 yields an Rx stream of picked
     * media that both cover and inline image picking subscribe to.
     */
    public ImagePicker2 imagePicker = new ImagePicker2(this);
    public SimpleDateFormat dateFormat;

    public static Uri compressCoverImage(String sourcePath, String outputPath) {
        ImageDecoder.Builder2 builder = new ImageDecoder.Builder2();
        builder.setMaxSize(1080);

        File file = new File(sourcePath);
        String savePath = ImageUtilsV2.saveBitmap(builder.build().decodeFile(file), outputPath, 75);
        if (!TextUtils.isEmpty(savePath)) {
            return Uri.parse("file://" + outputPath);
        }

        return null;
    }

    /**
     * 点击封面
     */
    @OnClick(R.id.layout_cover_img)
    public void takePhoto(View view) {
        imagePicker.request2(getString(R.string.crew_event_cover_upload))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MediaListSubscriber() {

                    @Override
                    public void onPathsPicked(List<String> paths) {
                        // Only the first picked path is used; an empty path leaves the cover
                        // unchanged.
                        coverPath = paths.get(0);
                        if (TextUtils.isEmpty(coverPath)) {
                            return;
                        }
                        final Uri input = Uri.parse("file://" + coverPath);
                        // Keeps the previous crop target so that onActivityResult can fall back to
                        // it if this crop is cancelled.
                        if (coverUri != null) {
                            tempCoverUri = coverUri;
                        }
                        // Each crop gets a new cache file named by the current millis, so the
                        // earlier file in tempCoverUri is not overwritten.
                        coverUri = Uri.parse("file://" +
                                getContext().getCacheDir()
                                + File.separator + System.currentTimeMillis());
                        // The upload flag is saved before it is cleared, because a cancelled crop
                        // with no file uses this saved value to decide whether an uploaded cover
                        // still counts.
                        coverUploadedBeforeCrop = eventPresenter.isCoverUploaded();
                        eventPresenter.setCoverUploaded(false);
                        // A square crop capped at 1080 x 1080; its result comes back to
                        // onActivityResult under Crop.REQUEST_CROP.
                        new Crop(input).output(coverUri).withMaxSize(1080, 1080).asSquare().start(EventCreateEditActivity.this);
                    }

                    @Override
                    public void onVideoPicked(VideoItem videoItem) {

                    }
                });
    }

    /**
     * Maps each registration key code to the label written as its value in key_pair;
     * initApplyLabels fills it.
     */
    public Map<String, String> applyValues = new HashMap<>();
    /**
     * Items shown in the selection list. Their checked flags decide which keys collectEventDetail
     * writes, and their order sets the order in key_pair.
     */
    public List<CreateApplyItem> applyItems = new ArrayList<>();

    /**
     * Draft store for the current user and crew; onBackPressed and discardDraft both write under
     * event_id "-1".
     */
    public EventStore draftRepository;

    /**
     * Holds labels for keys that initApplyItems never lists, such as province_city and
     * emergency_phone. collectEventDetail adds those as companion pairs next to addr and
     * emergency_contact.
     */
    public final void initApplyLabels() {
        applyValues.put("uname", "姓名");
        applyValues.put("phone", "手机号");
        applyValues.put("sex", "性别");
        applyValues.put("id", "身份证");
        applyValues.put("province_city", "省市");
        applyValues.put("addr", "地址");
        applyValues.put("email", "邮箱");
        applyValues.put("blood_type", "血型");
        applyValues.put("emergency_contact", "紧急联系人");
        applyValues.put("emergency_phone", "紧急联系人手机");
        applyValues.put("clothes_size", "衣服尺码");
        applyValues.put("remark", "备注");
        applyValues.put("customsize", getCustomSizeLabel());
    }

    /**
     * Takes the custom item label from key_pair. For example "remark=x&customsize=abc" splits on
     * "size=" into ["remark=x&custom", "abc"], giving "abc". If "size=" occurs any number of times
     * other than once, the default string resource is kept.
     */
    public final String getCustomSizeLabel() {

        String customSize = getString(R.string.crew_event_custom);
        if (eventDetail != null && !TextUtils.isEmpty(eventDetail.getKey_pair())
                && eventDetail.getKey_pair().contains("customsize")) {
            String[] params = eventDetail.getKey_pair().split("size=");

            if (params.length == 2) {
                customSize = params[1];
            }
        }
        return customSize;
    }

    /**
     * Appends six items in a fixed order. uname and phone start checked only when key_pair is
     * empty. initApplyLabels runs last so the customsize label matches the item.
     */
    public final void initApplyItems() {
        applyItems.add(new CreateApplyItem("uname", getString(R.string.crew_event_apply_item_name), isApplyEnabled("uname", true)));
        applyItems.add(new CreateApplyItem("phone", getString(R.string.crew_event_apply_item_phone), isApplyEnabled("phone", true)));
        applyItems.add(new CreateApplyItem("id", getString(R.string.crew_event_apply_item_identification), isApplyEnabled("id", false)));
        applyItems.add(new CreateApplyItem("emergency_contact", getString(R.string.crew_event_apply_item_emergency_contact_name), isApplyEnabled("emergency_contact", false)));
        applyItems.add(new CreateApplyItem("remark", getString(R.string.crew_event_apply_item_remark), isApplyEnabled("remark", false)));
        applyItems.add(new CreateApplyItem("customsize", getCustomSizeLabel(), isApplyEnabled("customsize", false)));
        initApplyLabels();
    }

    /**
     * Whole-key test on key_pair. Any non-empty key_pair overrides the defaults, so an
     * unmentioned key reads as false even when its default is true.
     */
    public final boolean isApplyEnabled(String key, boolean defaultValue) {
        if (eventDetail != null && !TextUtils.isEmpty(eventDetail.getKey_pair())) {
            // Prefixing "&" anchors the match to a whole key. With key_pair "uname=a&phone=b", key
            // "phone" finds "&phone=", while a key "name" does not match inside "uname=".
            return ("&" + eventDetail.getKey_pair()).contains("&" + key + "=");
        }
        return defaultValue;
    }

    /**
     * Removes any earlier more-info view and inflates a fresh one bound through ViewHolder;
     * bindTimeFields and collectEventDetail read moreInfoHolder, so this must run first.
     * Gather-time taps are throttled to one per 2 s and open the picker in mode 4.
     */
    public final void initMoreInfoView() {
        ell_more_info.removeAllViews();
        View moreInfoHolderView = View.inflate(EventCreateEditActivity.this, R.layout.view_crew_event_more, null);
        moreInfoHolder = new ViewHolder(moreInfoHolderView);
        RxView.clicks(moreInfoHolder.layout_gather_time)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    pickDateTime(moreInfoHolder.tv_gather_time, dateFormat, 4);
                });
        ell_more_info.addItem(moreInfoHolderView);
    }

    /**
     * validateEvent has already shown the reason when it returns true, so this only returns. The
     * true passed to saveEvent marks a create; updateEvent passes false.
     */
    public final void createEvent() {
        CrewEventDetailEntity crewEventDetailEntity = collectEventDetail();

        if (validateEvent(crewEventDetailEntity))
            return;

        convertCoordinates(crewEventDetailEntity);

        PageTracker.trackEvent(getContext(), "crew_event_create_submit");
        eventPresenter.saveEvent(crewEventDetailEntity, coverUri, true);
    }

    public final void updateEvent() {
        CrewEventDetailEntity crewEventDetailEntity = collectEventDetail();
        if (validateEvent(crewEventDetailEntity))
            return;

        convertCoordinates(crewEventDetailEntity);

        eventPresenter.saveEvent(crewEventDetailEntity, coverUri, false);
    }

    /**
     * Last converted coordinate pair, kept to recognise values this activity has already
     * converted.
     */
    private double[] convertedLatLng;

    /**
     * If the entity still holds exactly the pair written by the last call, conversion is skipped,
     * so a second submit after a failed save does not shift the point twice. A newly picked
     * location gives new values and is converted again.
     */
    private void convertCoordinates(CrewEventDetailEntity entity) {
        if (convertedLatLng != null && entity.lat == convertedLatLng[0] && entity.lng == convertedLatLng[1]) {
            return;
        }
        convertedLatLng = CoordinateTransform.wgs84ToGcj02Direct(entity.lat, entity.lng);
        entity.lat = convertedLatLng[0];
        entity.lng = convertedLatLng[1];
    }

    /**
     * Returns true when the event is invalid, after showing one toast for the first rule that
     * fails. The checks go in order: cover, title (non-empty, at most 20 chars), times, location,
     * description, gather time, head count. Times are unix seconds, so "now" is millis / 1000.
     */
    public final boolean validateEvent(CrewEventDetailEntity crewEventDetailEntity) {

        // A cover counts if the presenter reports it uploaded or a local coverUri is set.
        if (!eventPresenter.isCoverUploaded() && (coverUri == null || TextUtils.isEmpty(coverUri.toString()))) {
            showToast(R.string.crew_event_cover_cannot_null);
            return true;
        }

        if (TextUtils.isEmpty(crewEventDetailEntity.getTitle())) {
            showToast(R.string.crew_event_title_cannot_null);
            return true;

        } else {

            if (crewEventDetailEntity.getTitle().length() > 20) {
                showToast(R.string.crew_event_title_too_long);
                return true;
            }
        }

        if (crewEventDetailEntity.start_time < System.currentTimeMillis() / 1000) {
            showToast(R.string.crew_event_starttime_earlierthan_currenttime);
            return true;
        }

        if (crewEventDetailEntity.start_time > crewEventDetailEntity.end_time) {
            showToast(R.string.crew_event_endtime_lessthan_starttime);
            return true;
        }

        // deadline may equal end_time; only a later deadline is rejected.
        if (crewEventDetailEntity.deadline > crewEventDetailEntity.end_time) {
            showToast(R.string.crew_event_deadline_greaterthan_endtime);
            return true;
        }

        if (crewEventDetailEntity.deadline < System.currentTimeMillis() / 1000) {
            showToast(R.string.crew_event_deadline_lessthan_currenttime);
            return true;
        }

        if (crewEventDetailEntity.end_time < System.currentTimeMillis() / 1000) {
            showToast(R.string.crew_event_endtime_lessthan_currenttime);
            return true;
        }


        // A lat or lng of exactly 0 is read as no location picked.
        if (TextUtils.isEmpty(crewEventDetailEntity.location) || crewEventDetailEntity.lat == 0 || crewEventDetailEntity.lng == 0) {
            showToast(R.string.crew_event_location_cannot_null);
            return true;
        }
        // An editor holding only an empty paragraph counts as no description.
        if (TextUtils.isEmpty(crewEventDetailEntity.descriptions) || crewEventDetailEntity.descriptions.trim().equals("<p></p>")) {
            showToast(R.string.crew_event_desc_cannot_null);
            return true;
        }

        // Gather time 0 means unset, so both gather checks skip it.
        if (crewEventDetailEntity.getGather_time() < System.currentTimeMillis() / 1000 && crewEventDetailEntity.getGather_time() > 0) {
            showToast("活动集合时间不能早于当前时间");
            return true;
        }

        if (crewEventDetailEntity.start_time > crewEventDetailEntity.getGather_time() && crewEventDetailEntity.start_time > 0 && crewEventDetailEntity.getGather_time() > 0) {
            showToast("活动集合时间不能早于活动开始时间");
            return true;
        }

        // max_cnt 0 means unlimited (see onMaxCount), so only the 500 ceiling is checked here.
        if (crewEventDetailEntity.max_cnt > 500) {
            showToast(R.string.crew_event_applypeople_too_much);
            return true;
        }
        return false;
    }

    /**
     * Adds one always-visible action whose title onOptionsItemSelected matches later;
     * updateCancelButton invalidates the menu so it is rebuilt for the mode.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mCurrentEditMode == 1) {
            menu.add(R.string.update).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            menu.add(R.string.crew_release).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Dispatches by comparing the title with the same string resources used in
     * onCreateOptionsMenu.
     */
    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        if (title.equals(getString(R.string.crew_release))) {
            createEvent();
            return true;
        }

        if (title.equals(getString(R.string.update))) {
            updateEvent();
            return true;
        }

        return super.onOptionsItemSelected(title);
    }

    @Override
    public void showEventDetail(CrewEventDetailEntity detail) {
        this.eventDetail = detail;
        eventDetail.setCrew_node_id("" + mNodeId);
        switch (mCurrentEditMode) {
            case 1:
                eventPresenter.setCoverUploaded(true);
                break;
            case 2:
                eventPresenter.setCoverUploaded(true);
                break;
            default:
                // In create mode a cover_img starting with "file:" is a local crop that
                // collectEventDetail stored in the draft. It becomes coverUri again and still
                // counts as not uploaded; any other non-empty value counts as uploaded.
                if (!TextUtils.isEmpty(eventDetail.cover_img)) {
                    if (eventDetail.cover_img.startsWith("file:")) {
                        coverUri = Uri.parse(eventDetail.cover_img);
                        eventPresenter.setCoverUploaded(false);
                    } else {
                        eventPresenter.setCoverUploaded(true);
                    }
                }
        }

        if (mCurrentEditMode == 2) {
            long currentTime = System.currentTimeMillis() / 1000;
            // Seconds since the epoch fit in int, matching the entity's int time fields.
            eventDetail.setStart_time((int) currentTime);
            eventDetail.setEnd_time((int) currentTime);
            eventDetail.setDeadline((int) currentTime);
            checkApplyItems(eventDetail.getKey_pair(), eventDetail);
        }
        bindEventDetail(mCurrentEditMode, eventDetail);
    }

    @Override
    public void showTextMessage(String message) {
        showToast(R.string.include_sensitive_and_motify);
    }

    @Override
    public void showTip(String message) {
        showToast(message);
    }

    @Override
    public void showDialog(String oldImgTag, String newImgTag) {

        rich_editor_view.replaceImageTag(oldImgTag, newImgTag);
        eventDetail.setDescriptions(eventDetail.getDescriptions().replace(oldImgTag, newImgTag));
    }

    @Override
    public void showNotice(String message) {
        showToast(message);
    }

    @Override
    public void showCodeError(int code, String message) {
        PageTracker.trackEvent(getContext(), "crew_event_create_callbacksuccess");
        QueryParams params = new QueryParams();
        params.put("crew_id", code);
        params.put("event_id", message);
        params.put("crewCreateEvent", true);
        TorvaDor.getInstance().startActivity(this, "priradex://crew_event_detail?" + params.toQueryString());
        discardDraft();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showError(int code, String msg) {
        discardDraft();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showWarning(int code, String msg) {
        discardDraft();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showCustomExceptionToast(Throwable throwable) {

    }

    /**
     * Called once the cover is uploaded: true creates the event from eventDetail, false updates it.
     */
    @Override
    public void setToggle(String value, boolean isTrue) {
        if (isTrue) {
            eventPresenter.createEvent(eventDetail);
        } else {
            eventPresenter.updateEvent(eventDetail);
        }
    }

    @Override
    public void showMessageRes(boolean withDesc, @StringRes int resId) {
        loadingDialog = new MaterialDialog.Builder(this).content(resId)
                .progress(true, 0)
                .cancelable(false)
                .show();
    }

    @BindView(R.id.tv_event_setting_title_tip)
    public View tv_event_setting_title_tip;

    /**
     * 绑定活动内容
     */
    public final void bindEventDetail(int mCurrentEditMode, CrewEventDetailEntity detail) {

        // Registration items and the more-info views are rebuilt first, because the steps below
        // read applyItems and moreInfoHolder.
        initApplyItems();
        initMoreInfoView();
        if (!TextUtils.isEmpty(detail.title)) {
            edit_title.setText(detail.title);
            edit_title.setSelection(detail.title.length());
        }

        if (!TextUtils.isEmpty(detail.getGather_place())) {
            moreInfoHolder.et_gather_place.setText(detail.getGather_place());
        }

        if (!TextUtils.isEmpty(detail.getContact_wechat())) {
            moreInfoHolder.et_contact_wechat.setText(detail.getContact_wechat());
        }

        // is_private 0 means public; any other value switches the private toggle on.
        if (detail.getIs_private() == 0) {
            mPrivateToggleButton.setToggleOff();
        } else {
            mPrivateToggleButton.setToggleOn();
        }

        // An empty key_pair means registration is off; otherwise the toggle is on and the item
        // list is shown.
        if (TextUtils.isEmpty(detail.getKey_pair())) {
            //报名选项关闭
            mApplyToggleButton.setToggleOff();
            mSelectionRv.setVisibility(View.GONE);
        } else {
            //报名默认有checked
            mApplyToggleButton.setToggleOn();
            mSelectionRv.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(detail.getNode_name())) {
            tv_setting_select_range.setText(detail.getNode_name());
        }

        // Opens the more-info section when any of its three fields holds a value, so saved values
        // are visible.
        if (!TextUtils.isEmpty(detail.getGather_place()) || detail.getGather_time() != 0 || !TextUtils.isEmpty(eventDetail.getContact_wechat())) {
            ell_more_info.toggle();
        }

        bindDescription(mCurrentEditMode, detail);
        bindTimeFields(mCurrentEditMode, detail);
        bindMaxCount(mCurrentEditMode, detail);
        updateCancelButton(mCurrentEditMode);
        bindLocation(mCurrentEditMode, detail);
        updateSelectionVisibility(mCurrentEditMode);
        bindDistance(mCurrentEditMode, detail);
        bindCoverImage(mCurrentEditMode, detail);
        // Links the protocol text from its marker to the end: "Protocol" in English, the opening
        // title bracket otherwise.
        SpannableString spannableString = new SpannableString(getString(R.string.crew_create_event_protocol));
        int index;
        if (SystemUtils.isEnglishLanguageType()) {
            index = spannableString.toString().indexOf("Protocol");
        } else {
            index = spannableString.toString().indexOf('《');
        }
        PriradexURLSpan urlSpan = new PriradexURLSpan("https://runclub.example/eventprotocol.html");
        urlSpan.setTextColor(getResources().getColor(R.color.blue_text));
        spannableString.setSpan(urlSpan, index, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.tv_protocol)).setText(spannableString);
        // Resets the scroll 100 ms later, after the views bound above have laid out and may have
        // moved it.
        sv_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                sv_content.scrollTo(0, 0);
            }
        }, 100);
    }

    /**
     * Shows the saved address if any and opens the map picker on tap with request code 1;
     * onActivityResult passes the result to applyLocation.
     */
    public final void bindLocation(int mCurrentEditMode, CrewEventDetailEntity detail) {
        if (!TextUtils.isEmpty(detail.location)) {
            tv_location.setText(detail.location);
        }

        findViewById(R.id.layout_location).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QueryParams params = new QueryParams();
                params.put("FLAG_FROM_CHAT", false);
                params.put("source_id", 1);
                params.put("is_locationed", isLocationed);
                if (!TextUtils.isEmpty(detail.location)) {
                    params.put("address_name", detail.location);
                }
                // The current point is sent to the picker only when lat and lng are both above 0.
                if (detail.lat > 0 && detail.lng > 0) {
                    params.put("latitude", detail.lat);
                    params.put("longitude", detail.lng);
                }
                TorvaDor.getInstance().startActivityForResult(EventCreateEditActivity.this, "priradex://map_poi_v2?" + params.toQueryString(), 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Shows the distance in mode 1, or whenever meter is positive. For example meter 21097 gives
     * 21.097 with the "#.####" pattern.
     */
    public final void bindDistance(int mCurrentEditMode, CrewEventDetailEntity detail) {
        if (mCurrentEditMode == 1 || detail.meter > 0) {
            DecimalFormat df = new DecimalFormat("#.####");

            tv_distance.setText(getString(R.string.crew_what_km, df.format(detail.meter / 1000.0)));
        }

        findViewById(R.id.layout_distance).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // Preset names from the array, with a custom-mileage entry added last; the last
                // index opens the free-entry dialog.
                List<String> distanceList = new ArrayList<>();

                Collections.addAll(distanceList,
                        getResources().getStringArray(R.array.train_distance_data_names));
                distanceList.add(getString(R.string.crew_event_custom_mileage));


                final String[] distances = distanceList.toArray(new String[distanceList.size()]);

                new MaterialDialog.Builder(v.getContext())
                        .positiveColor(getResources().getColor(R.color.crew_md_button))
                        .negativeColor(getResources().getColor(R.color.crew_md_button))
                        .widgetColor(getResources().getColor(R.color.crew_md_button))
                        .items(distances).itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // which is the index of the picked entry; only the final, appended entry
                        // leads to custom input.
                        if (which == distances.length - 1) {
                            ViewGroup customView = (ViewGroup) getLayoutInflater().inflate(R.layout.crew_dialog_edittext, null);
                            final EditText et = (EditText) customView.findViewById(android.R.id.input);
                            et.setHint(R.string.crew_event_plz_input_mileage);
                            et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            et.setSingleLine();
                            et.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Allows at most two decimals. For "12.345", the dot is at 2
                                    // and three digits follow, so the char at index 5 is removed,
                                    // leaving "12.34".
                                    String str = s.toString().trim();
                                    int position = str.indexOf(".");
                                    if (position < 0)
                                        return;
                                    int length = str.length() - position - 1;
                                    if (length > 2) {
                                        s.delete(position + 3, position + 4);
                                    }
                                }
                            });
                            TextView unit = (TextView) customView.findViewById(R.id.tv_unit);
                            unit.setText(R.string.kilo);

                            new MaterialDialog.Builder(v.getContext())
                                    .positiveColor(getResources().getColor(R.color.crew_md_button))
                                    .negativeColor(getResources().getColor(R.color.crew_md_button))
                                    .widgetColor(getResources().getColor(R.color.crew_md_button))
                                    .contentColor(getResources().getColor(R.color.crew_md_button))
                                    .title(R.string.crew_event_custom_mileage)
                                    .autoDismiss(false)
                                    .customView(customView, true)
                                    .positiveText(R.string.tier_comfirm)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            String distance = et.getText().toString();
                                            // Checked in order: more than 6 chars, empty, not a
                                            // number, below 0.1 km; each shows a toast and keeps
                                            // the dialog open.
                                            if (distance.length() > 6) {
                                                Toast.makeText(dialog.getContext(), R.string.crew_event_mileage_exceed_limit, Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            if (distance.length() == 0) {
                                                showToast(R.string.crew_event_plz_input_mileage);
                                                return;
                                            }
                                            try {
                                                Double.valueOf(distance);
                                            } catch (NumberFormatException e) {
                                                showToast(R.string.crew_event_plz_input_mileage);
                                                return;
                                            }
                                            if (Double.valueOf(distance) < 0.1) {
                                                showToast("里程不得小于0.1km");
                                                return;
                                            }
                                            double d = Double.valueOf(distance);
                                            tv_distance.setText(String.valueOf(d) + getString(R.string.kilometer));
                                            // Stored in whole meters, truncated; "5.25" becomes
                                            // 5250.
                                            eventDetail.meter = (int) (Double.valueOf(d) * 1000);
                                            dialog.dismiss();
                                        }
                                    }).show();

                        } else {
                            // Keeps only digits, dots and carets from the preset label; for
                            // example "10km" gives "10" and meter 10000. A label with no digits
                            // leaves d at 0.
                            String distance = text.toString().replaceAll("[^\\d^\\.]+", "");
                            double d = 0;
                            if (!TextUtils.isEmpty(distance))
                                d = Double.valueOf(distance);

                            tv_distance.setText(distance + getString(R.string.kilometer));
                            eventDetail.meter = (int) (d * 1000);
                        }
                    }
                }).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }

    /**
     * 编辑模式 如果有最大参与人数， 否则不限
     */
    public final void bindMaxCount(int mCurrentEditMode, CrewEventDetailEntity detail) {
        // Mode 1 always shows a value, with 0 or less shown as no limit. Other modes leave the
        // label alone until max_cnt is positive.
        if (mCurrentEditMode == 1 || detail.max_cnt > 0) {

            if (detail.max_cnt <= 0) {
                tv_max_cnt.setText(R.string.crew_no_limit);
            } else {
                tv_max_cnt.setText(detail.max_cnt + getString(R.string.crew_people));
            }
        }
    }

    /**
     * 设置参与人数上限
     */
    @OnClick(R.id.layout_max_cnt)
    public void onMaxCount(View view) {
        new MaterialDialog.Builder(view.getContext())
                .positiveColor(getResources().getColor(R.color.crew_md_button))
                .negativeColor(getResources().getColor(R.color.crew_md_button))
                .widgetColor(getResources().getColor(R.color.crew_md_button))
                .title(R.string.crew_event_people_limit)
                .positiveText(R.string.tier_comfirm)
                .negativeText(R.string.crew_no_limit)
                .autoDismiss(false)
                .inputRange(1, 3)
                .input(R.string.crew_event_people_limit_input, 0, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Values of 0 or less and above 500 are rejected. In mode 1 the limit also
                        // cannot drop below the number of users already in the event, so with 12
                        // users 10 is refused.
                        int count = Integer.valueOf(dialog.getInputEditText().getText().toString());
                        if (count <= 0) {
                            showToast(R.string.crew_event_people_lessthan_0);
                            return;
                        }
                        if (count > 500) {
                            showToast(R.string.crew_event_people_exceed_limit);
                            return;
                        }
                        if (mCurrentEditMode == 1 && count < eventDetail.getUsers().size()) {
                            showToast(R.string.crew_event_people_limit_lessthan_applied);
                            return;
                        }
                        tv_max_cnt.setText(String.valueOf(count) + getString(R.string.crew_people));
                        eventDetail.max_cnt = count;
                        KeyboardUtils.hideKeyboard(dialog.getInputEditText());
                        dialog.dismiss();
                    }
                })
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        tv_max_cnt.setText(R.string.crew_no_limit);
                        eventDetail.max_cnt = 0;
                        KeyboardUtils.hideKeyboard(dialog.getInputEditText());
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public final void bindTimeFields(int mCurrentEditMode, CrewEventDetailEntity detail) {
        // Mode 2 shows "-" in every time field, which collectEventDetail reads back as 0, so the
        // user must pick each time again.
        if (mCurrentEditMode == 2) {
            tv_starttime.setText("-");
            tv_endtime.setText("-");
            tv_deadline.setText("-");
            moreInfoHolder.tv_gather_time.setText("-");
        } else {
            // Times are stored in seconds; multiplying by 1000L gives millis in long arithmetic
            // and avoids int overflow.
            tv_starttime.setText(detail.start_time == 0 ? "-" : dateFormat.format(detail.start_time * 1000L));
            tv_endtime.setText(detail.end_time == 0 ? "-" : dateFormat.format(detail.end_time * 1000L));
            tv_deadline.setText(detail.deadline == 0 ? "-" : dateFormat.format(detail.deadline * 1000L));
            moreInfoHolder.tv_gather_time.setText((detail.getGather_time() == 0 || detail.getGather_time() == 0) ? "-" : dateFormat.format(detail.getGather_time() * 1000L));
        }

        // Each time row opens the picker throttled to once per 2 s so a quick double tap opens one
        // picker; mode 1 to 3 pick start, end and deadline.
        RxView.clicks(layout_starttime)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    pickDateTime(tv_starttime, dateFormat, 1);
                });
        RxView.clicks(layout_endtime)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    pickDateTime(tv_endtime, dateFormat, 2);
                });
        RxView.clicks(layout_deadline)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    pickDateTime(tv_deadline, dateFormat, 3);
                });


    }

    /**
     * Opens the picker seeded from the label's current text. After a pick it copies only the
     * chosen field, read back from its label in seconds, into a fresh entity. The rest stay 0,
     * which validateDraft treats as unset, and it only shows a toast; nothing here changes
     * eventDetail.
     */
    public final void pickDateTime(TextView timeTv, DateFormat displayFormat, int mode) {
        DateTimePickerUtils.showDateTimePicker(timeTv, DateTimePickerUtils.getTimeMillis(timeTv, displayFormat), displayFormat, new DateTimePickerUtils.PickedCallback() {
            @Override
            public void onPicked() {
                CrewEventDetailEntity detail = new CrewEventDetailEntity();

                if (mode == 1) {
                    detail.start_time = (int) (DateTimePickerUtils.getTimeMillis(tv_starttime, displayFormat) / 1000);
                } else if (mode == 2) {
                    detail.end_time = (int) (DateTimePickerUtils.getTimeMillis(tv_endtime, displayFormat) / 1000);
                } else if (mode == 3) {
                    detail.deadline = (int) (DateTimePickerUtils.getTimeMillis(tv_deadline, displayFormat) / 1000);
                } else if (mode == 4) {
                    detail.setGather_time((int) (DateTimePickerUtils.getTimeMillis(moreInfoHolder.tv_gather_time, displayFormat) / 1000));
                }

                validateDraft(detail);
            }
        });
    }

    /**
     * The add-cover button appears only when creating without a cover; edit and mode 2 always hide
     * it.
     */
    public final void bindCoverImage(int mCurrentEditMode, CrewEventDetailEntity detail) {
        if (mCurrentEditMode != 1 && mCurrentEditMode != 2 && TextUtils.isEmpty(detail.cover_img)) {
            btn_crew_event_add_cover_img.setVisibility(View.VISIBLE);
        } else {
            btn_crew_event_add_cover_img.setVisibility(View.GONE);
        }

        // Local file: covers are shown as they are; any other value is treated as a stored image
        // key and passed through ImageUrls.buildThumbUrl with the processing suffix.
        if (!TextUtils.isEmpty(detail.cover_img)) {
            if (detail.cover_img.startsWith("file:")) {
                mHeadCoverPic.setImageURI(detail.cover_img);
            } else
                mHeadCoverPic.setImageURI(ImageUrls.buildThumbUrl(detail.cover_img, "!/compress/true/rotate/auto/format/webp/quality/90"));
        }
    }

    public final void bindDescription(int mCurrentEditMode, CrewEventDetailEntity detail) {
        rich_editor_view.setHtml(detail.getDescriptions());

        // Only mode 1 switches the editor into edit mode.
        if (mCurrentEditMode == 1) {
            rich_editor_view.setEditMode(true);
        }
        rich_editor_view.setTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // After each edit, scrolls to the bottom of the last text block plus scrollOffset
                // so the typing position stays in view.
                sv_content.scrollTo(0, rich_editor_view.getLastEditText().getBottom() + scrollOffset);
            }
        });

    }


    public final void updateSelectionVisibility(int mCurrentEditMode) {
        // Registration items cannot be changed in mode 1, so the list is hidden; otherwise the
        // adapter gets applyItems.
        if (mCurrentEditMode == 1) {
            findViewById(R.id.layout_seletion).setVisibility(View.GONE);
        } else {
            selectionAdapter.setItems(applyItems);
        }
    }

    /**
     * 更新取消活动按钮
     */
    public final void updateCancelButton(int mCurrentEditMode) {
        if (mCurrentEditMode == 1) {

            btn_cancel_event.setVisibility(View.VISIBLE);
        } else {
            btn_cancel_event.setVisibility(View.GONE);
        }
        // Rebuilds the options menu so its one action matches the mode.
        supportInvalidateOptionsMenu();
    }

    /**
     * Range selection is offered only when creating for a multi-level crew. loadAdminNode then
     * supplies a default node through showErrorWithFlag.
     */
    public final void updateEventSettingVisibility(int mCurrentEditMode) {
        if (mCurrentEditMode == 1) {
            layout_event_setting.setVisibility(View.GONE);
            tv_event_setting_title_tip.setVisibility(View.GONE);
            return;
        }

        // Uses a new CrewLocalStore for the lookup; findCrew must find the crew, since isMuilt is
        // called on its result directly.
        boolean isMuiltCrew = new CrewLocalStore().findCrew(mCrewId, mNodeId).isMuilt();
        if (!isMuiltCrew) {
            layout_event_setting.setVisibility(View.GONE);
            tv_event_setting_title_tip.setVisibility(View.GONE);

        } else {
            layout_event_setting.setVisibility(View.VISIBLE);
            tv_event_setting_title_tip.setVisibility(View.VISIBLE);
            eventPresenter.loadAdminNode(mCrewId);
        }
    }

    /**
     * Copies the form into the shared eventDetail and returns that same object, so it needs
     * showEventDetail to have run and moreInfoHolder to exist. Each time label is parsed back to
     * seconds, with empty or "-" read as 0. key_pair is rebuilt from the checked items, and a
     * local cover is added when none is set.
     */
    public final CrewEventDetailEntity collectEventDetail() {

        eventDetail.crewid = mCrewId;
        eventDetail.title = edit_title.getText().toString();
        eventDetail.setGather_place(moreInfoHolder.et_gather_place.getText().toString());
        eventDetail.setContact_wechat(moreInfoHolder.et_contact_wechat.getText().toString());
        eventDetail.descriptions = rich_editor_view.getHtml();

        if (TextUtils.isEmpty(tv_starttime.getText()) || "-".equals(tv_starttime.getText())) {
            eventDetail.start_time = 0;
        } else {
            eventDetail.start_time = (int) (DateTimePickerUtils.getTimeMillis(tv_starttime, dateFormat) / 1000);
        }
        if (TextUtils.isEmpty(tv_endtime.getText()) || "-".equals(tv_endtime.getText())) {
            eventDetail.end_time = 0;
        } else {
            eventDetail.end_time = (int) (DateTimePickerUtils.getTimeMillis(tv_endtime, dateFormat) / 1000);
        }

        if (TextUtils.isEmpty(tv_deadline.getText()) || "-".equals(tv_deadline.getText())) {
            eventDetail.deadline = 0;
        } else {
            eventDetail.deadline = (int) (DateTimePickerUtils.getTimeMillis(tv_deadline, dateFormat) / 1000);
        }

        if (TextUtils.isEmpty(moreInfoHolder.tv_gather_time.getText()) || "-".equals(moreInfoHolder.tv_gather_time.getText())) {
            eventDetail.setGather_time(0);
        } else {
            eventDetail.setGather_time((int) (DateTimePickerUtils.getTimeMillis(moreInfoHolder.tv_gather_time, dateFormat) / 1000));
        }

        eventDetail.setIs_private(mPrivateToggleButton.isToggleOn() ? 1 : 0);


        // Builds key=label pairs joined by "&" in applyItems order. Checked uname and
        // emergency_contact give
        // "uname=<label>&emergency_contact=<label>&emergency_phone=<label>"; an addr entry is
        // preceded by a province pair.
        if (mApplyToggleButton.isToggleOn()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (CreateApplyItem applyItem : applyItems) {
                if (applyItem.isChecked()) {
                    if (stringBuilder.length() > 0)
                        stringBuilder.append("&");
                    if (applyItem.getKey_code().equals("addr")) {
                        stringBuilder.append("province=" + applyValues.get("province_city"));
                        stringBuilder.append("&");
                    }

                    String key = applyItem.getKey_code();
                    String nameValue = applyValues.get(key);
                    stringBuilder.append(key);
                    stringBuilder.append("=");
                    stringBuilder.append(nameValue);
                    if (applyItem.getKey_code().equals("emergency_contact")) {
                        stringBuilder.append("&emergency_phone=" + applyValues.get("emergency_phone"));

                    }
                }
            }

            String s = stringBuilder.toString();
            eventDetail.key_pair = s;
        } else {
            // Registration off writes an empty key_pair, which bindEventDetail and isApplyEnabled
            // read as registration disabled.
            eventDetail.key_pair = "";
        }

        // A cover already set, uploaded or local, is kept. Otherwise the cropped file is used only
        // if it still exists on disk.
        if (TextUtils.isEmpty(eventDetail.cover_img)) {
            if (coverUri != null && new File(coverUri.getPath()).exists()) {
                eventDetail.cover_img = coverUri.toString();
            }

        }
        return eventDetail;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onDestroy() {
        // The presenter is reset before the activity is torn down.
        eventPresenter.reset();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife.bind must run before any view field is used, and TorvaDor.inject fills the
        // route fields that the intent extras below may override.
        setContentView(R.layout.crew_activity_event_detail_create_edit);
        setTitle(R.string.crew_event);
        this.getToolbar().setNavigationContentDescription(android.R.string.cancel);
        ButterKnife.bind(this);
        TorvaDor.inject(this);
        sensitiveViewModel = ViewModelProviders.of(this).get(InputSensitiveViewModel.class);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // dateFormat matches the labels written by the pickers and parsed by
        // DateTimePickerUtils.getTimeMillis, so both sides must use it.
        scrollOffset = ScreenUtils.getScreenHeight(this) / 3 * 2;
        crewStateManager = new CrewStateStore();
        crewRepository = new CrewLocalStore();
        CrewStateV2 crewState = crewStateManager.getState();
        layoutManager = new DislocationLayoutManager();

        mSelectionRv.setLayoutManager(layoutManager);
        selectionAdapter = new SelectionAdapter(this, this);
        mSelectionRv.setAdapter(selectionAdapter);

        // crewPresenter's store is keyed by the crew in the global state, or 0 when there is none.
        crewPresenter = new LayerPresenter(this, new CachedEventStore(UserManager.getUserInfo().getUid(), crewState == null ? 0 : crewState.crewid));

        // Intent extras win over the route fields; a missing extra keeps the injected value as the
        // default.
        if (TextUtils.isEmpty(mEventId))
            mEventId = getIntent().getStringExtra("event_id");

        mCrewId = getIntent().getIntExtra("crew_id", mCrewId);
        mNodeId = getIntent().getIntExtra("node_id", mNodeId);

        mCurrentEditMode = getIntent().getIntExtra("edit_mode", mCurrentEditMode);
        int userId = UserManager.getUserInfo().getUid();

        // When no crew id arrived, the current crew from the state store is used for the
        // presenter's event store.
        eventPresenter = new CrewEventEditPresenter(this, new CachedEventStore(userId, mCrewId == 0 ? crewStateManager.getCrewId() : mCrewId), userId);

        // Registration and privacy start off; showEventDetail later sets them from the loaded
        // event.
        mApplyToggleButton.setOnToggleChanged(this);
        mApplyToggleButton.setToggleOff();
        mSelectionRv.setVisibility(View.GONE);
        mPrivateToggleButton.setToggleOff();

        int screenWidth = ScreenUtils.getScreenWidth(this);
        // The cover keeps a 750:416 shape at full screen width; 1080 px wide gives 1080 * 416 /
        // 750 = 599 px tall.
        int coverHeight = screenWidth * 416 / 750;

        coverLayoutParams = new RelativeLayout.LayoutParams(screenWidth, coverHeight);
        mHeadCoverPic.setLayoutParams(coverLayoutParams);

        if (mCrewId == 0) {
            mCrewId = crewStateManager.getCrewId();
        }

        draftRepository = new CachedEventStore(UserManager.getUserInfo().getUid(), mCrewId);

        // Must follow the presenter's creation, because it may call eventPresenter.loadAdminNode.
        updateEventSettingVisibility(mCurrentEditMode);

        // Swallows Enter in the title so it stays on one line.
        edit_title.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_ENTER;
            }
        });

        loadCrewMemberList();

        // "-1" is the draft slot, so a new event loads the saved draft, if any; the presenter
        // answers through showEventDetail.
        if (TextUtils.isEmpty(mEventId) || "0".equals(mEventId))
            mEventId = "-1";

        eventPresenter.loadEvent(mEventId, true);
        edit_title.requestFocus();
        final View activityRootView = getWindow().getDecorView();
        View root = findViewById(android.R.id.content);
        // Pads the content by the height hidden under the soft keyboard so lower fields can scroll
        // into view.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(createKeyboardPaddingListener(activityRootView, root));

        // Result of checkSensitive for the custom item: 1 means rejected and the dialog stays
        // open. Any other value applies customSizeInput to the item at customItemIndex, checks it
        // and closes the dialog, unless no dialog was opened.
        sensitiveViewModel.getSensitiveResult().observe(this, result -> {
            if (result == 1) {
                showToast(R.string.custom_include_sensitive_and_motify);
            } else if (customSizeDialog == null) {
                return;
            } else {
                applyValues.put("customsize", customSizeInput);
                CreateApplyItem customsizeItem = applyItems.get(customItemIndex);
                customsizeItem.setKey_name(customSizeInput);
                customsizeItem.setChecked(true);
                selectionAdapter.notifyItemChanged(customItemIndex);
                KeyboardUtils.hideKeyboard(customSizeDialog.getInputEditText());
                customSizeDialog.dismiss();

            }
        });

        // Keeps the arrow and the tip text in step with the section's open state.
        ell_more_info.setOnStateChangeListener((isOpen) -> {
            animateMoreArrow(isOpen);
            if (isOpen) {
                tv_more_info_tip.setText("收起更多信息");
            } else {
                tv_more_info_tip.setText("添加更多信息");
            }
        });

    }


    /**
     * Compares the screen height with the bottom of the visible frame. With a 2340 px display and
     * the frame ending at 1500, the padding becomes 840; when they match it is reset to 0. Padding
     * is set only when it changes, which avoids a layout loop.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener createKeyboardPaddingListener(final View activityRootView, final View parentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);
                int heightDiff = activityRootView.getContext().getResources().getDisplayMetrics().heightPixels - r.bottom;
                if (heightDiff != 0) {
                    if (parentView.getPaddingBottom() != heightDiff) {
                        parentView.setPadding(0, 0, 0, heightDiff);
                    }
                } else {
                    if (parentView.getPaddingBottom() != 0) {
                        parentView.setPadding(0, 0, 0, 0);
                    }
                }
            }
        };
    }

    /**
     * Rotates 0 to 180 on opening and -180 to 0 on closing, so each turn starts from the arrow's
     * other orientation.
     */
    public final void animateMoreArrow(boolean isOpen) {
        if (isOpen) {
            ObjectAnimator.ofFloat(iv_more_info_arrow, "rotation", 0, 180).start();
        } else {
            ObjectAnimator.ofFloat(iv_more_info_arrow, "rotation", -180, 0).start();
        }
    }

    /**
     * super runs first. Outside mode 1 the draft is then saved under event_id "-1" from the form as it stands, so
     * it is restored on the next create.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (draftRepository != null && mCurrentEditMode != 1) {
            CrewEventDetailEntity detail = collectEventDetail();
            detail.setEvent_id("-1");
            draftRepository.saveDetail(detail);
        }
    }

    /**
     * Overwrites the draft slot with an empty entity so the next create starts blank.
     */
    public final void discardDraft() {
        if (draftRepository != null) {
            CrewEventDetailEntity detail = new CrewEventDetailEntity();
            detail.setEvent_id("-1");
            draftRepository.saveDetail(detail);
        }
    }

    /**
     * Checks the same time rules as validateEvent but skips any field equal to 0. It returns true
     * after the first failing toast.
     */
    public final boolean validateDraft(CrewEventDetailEntity draft) {

        if (draft.start_time < System.currentTimeMillis() / 1000 && draft.start_time > 0) {
            showToast(R.string.crew_event_starttime_earlierthan_currenttime);
            return true;
        }

        if (draft.start_time > draft.end_time && draft.start_time > 0 && draft.end_time > 0) {
            showToast(R.string.crew_event_endtime_lessthan_starttime);
            return true;
        }

        if (draft.deadline > draft.end_time && draft.deadline > 0 && draft.end_time > 0) {
            showToast(R.string.crew_event_deadline_greaterthan_endtime);
            return true;
        }

        if (draft.deadline < System.currentTimeMillis() / 1000 && draft.deadline > 0) {
            showToast(R.string.crew_event_deadline_lessthan_currenttime);
            return true;
        }

        if (draft.end_time < System.currentTimeMillis() / 1000 && draft.end_time > 0) {
            showToast(R.string.crew_event_endtime_lessthan_currenttime);
            return true;
        }

        if (draft.getGather_time() < System.currentTimeMillis() / 1000 && draft.getGather_time() > 0) {
            showToast("活动集合时间不能早于当前时间");
            return true;
        }

        if (draft.start_time > draft.getGather_time() && draft.start_time > 0 && draft.getGather_time() > 0) {
            showToast("活动集合时间不能早于活动开始时间");
            return true;
        }


        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // A touch down outside the focused rich editor clears its focus and hides the keyboard
        // before normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditorTouch(v, ev)) {
                v.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (v != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * With the rich editor focused, returns false and records a touch for a tap inside its window
     * bounds, and true for one outside. With focus elsewhere, a previously recorded editor touch
     * sends the editor HTML once for a sensitive-word check, then the flag is cleared.
     */
    public boolean isOutsideEditorTouch(View v, MotionEvent ev) {
        if (v != null && v.getId() == R.id.rich_editor_view) {

            int[] h = {0, 0};
            v.getLocationInWindow(h);
            int left = h[0], top = h[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getRawX() > left && ev.getRawX() < right
                    && ev.getRawY() > top && ev.getRawY() < bottom) {
                isRichEditorTouched = true;
                return false;
            } else {
                return true;
            }
        }

        if (isRichEditorTouched) {
            eventPresenter.checkSensitiveWords(rich_editor_view.getHtml());
            isRichEditorTouched = false;
        }
        return false;
    }


    @Override
    public void onItemClick(View itemView, int position) {
        // Ignores positions beyond the list, for example a click that arrives after the items have
        // changed.
        if (applyItems.size() <= position)
            return;
        CreateApplyItem item = applyItems.get(position);
        // The custom item opens a text dialog instead of toggling. Other items only flip their
        // checked flag.
        if (item.getKey_code().equals("customsize")) {
            customItemIndex = position;
            customSizeDialog = new MaterialDialog.Builder(itemView.getContext())
                    .positiveColor(getResources().getColor(R.color.crew_md_button))
                    .negativeColor(getResources().getColor(R.color.crew_md_button))
                    .widgetColor(getResources().getColor(R.color.crew_md_button))
                    .title("自定义填写项")
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .autoDismiss(false)
                    .cancelable(false)
                    .inputRange(0, 6)
                    .input("如：日常跑量", item.isChecked() ? item.getKey_name() : "", true, (MaterialDialog dialog, CharSequence input) -> {
                        customSizeInput = dialog.getInputEditText().getText().toString().trim();

                        // Empty input resets the item to the default label and unchecks it.
                        if (TextUtils.isEmpty(customSizeInput)) {
                            applyValues.put("customsize", "自定义");
                            item.setKey_name(getString(R.string.crew_event_custom));
                            item.setChecked(false);
                            selectionAdapter.notifyItemChanged(position);
                            KeyboardUtils.hideKeyboard(dialog.getInputEditText());
                            dialog.dismiss();
                        } else {
                            // Input is refused in order for special chars or emoji, for reusing
                            // another item's label, and for no network. Only then is it sent for
                            // the remote sensitive-word check, whose result the observer in
                            // onCreate handles.
                            if (TextSpanUtils.containsSpecialChars(customSizeInput) || EmojParser.indexOfEmoj(customSizeInput).size() > 0) {
                                showToast("请使用中文/英文/数字/下划线");
                                return;
                            }

                            for (CreateApplyItem applyItem : applyItems) {
                                if (customSizeInput.equals(applyItem.getKey_name()) && !applyItem.getKey_code().equals("customsize")) {
                                    showToast(customSizeInput + "已存在");
                                    return;
                                }
                            }

                            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                                showToast("当前网络不给力，请稍后再试");
                                return;
                            }
                            sensitiveViewModel.checkSensitive(customSizeInput, "crew.event.invalid");
                        }

                    }).onNegative((dialog, result) -> {
                        KeyboardUtils.hideKeyboard(dialog.getInputEditText());
                        dialog.dismiss();
                    }).inputType(InputType.TYPE_CLASS_TEXT).show();
        } else {
            // The adapter redraws only the changed row.
            item.setChecked(!item.isChecked());
            selectionAdapter.notifyItemChanged(position);
        }
    }

    @OnClick(R.id.layout_gather_more)
    public void onMoreBottomEvent() {
        ell_more_info.toggle();
    }


    //开启报名
    @Override
    public void onToggle(boolean on) {
        // Only visibility changes here; collectEventDetail reads the toggle state itself.
        if (on) {
            mSelectionRv.setVisibility(View.VISIBLE);
        } else {
            mSelectionRv.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.layout_insert_img)
    public void onInsertImage() {
        imagePicker.request2("")
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SinglePathSubscriber() {

            @Override
            public void onPathPicked(String path) {
                // Each inline image is compressed into its own timestamped temp file before being
                // inserted into the editor.
                final Uri uri = compressCoverImage(path, FileUtils.getTempPath() + "event_img_cache_" + System.currentTimeMillis() + ".jpg");
                rich_editor_view.insertImage(uri);
                // Waits 250 ms for the inserted image to lay out, then scrolls below the last text
                // block, or to the end if there is none, and focuses the editor.
                sv_content.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rich_editor_view != null && rich_editor_view.getLastEditText() != null) {
                            sv_content.scrollTo(0, rich_editor_view.getLastEditText().getBottom() + scrollOffset);
                        } else {
                            sv_content.fullScroll(NestedScrollView.FOCUS_DOWN);
                        }
                        rich_editor_view.focusEditText();
                    }
                }, 250L);

            }

        });
    }

    /**
     * 选择跑组范围
     */
    @OnClick(R.id.layout_event_setting)
    public void onSelectRange() {
        QueryParams params = new QueryParams();
        params.put("crew_id", mCrewId);
        params.put("node_id", mNodeId);
        // Passes the nodes chosen so far; the result returns under request code 999.
        params.put("release_nodeIds", eventDetail.getCrew_node_id_Array());
        String s = params.toQueryString();

        TorvaDor.getInstance().startActivityForResult(this, "priradex://crew_layer?" + s, 999);
    }

    /**
     * Loads the crew layer tree; its result arrives in showCrewLayer.
     */
    public LayerView crewPresenter;

    @Override
    public void showCrewLayer(boolean success, CrewLayer data) {
        if (data.getChildList() == null || data.getChildList().size() == 0) {
            layout_event_setting.setEnabled(false);
            view_arrow_range.setVisibility(View.INVISIBLE);
            layout_event_setting.setClickable(false);
        } else {
            view_arrow_range.setVisibility(View.VISIBLE);
            layout_event_setting.setEnabled(true);
            layout_event_setting.setClickable(true);

        }
    }

    @Override
    public void showErrorWithFlag(int nodeId, String nodeName, boolean isCheck) {
        if (TextUtils.isEmpty(eventDetail.getNode_name())) {
            this.mNodeId = nodeId;
            tv_setting_select_range.setText(nodeName);
        }
    }


    public final void loadCrewMemberList() {
        CrewStateV2 crewState = crewStateManager.getState();
        // Needs a non-null crew state; non-members load nothing.
        if (!crewState.isMemberInCrew(mCrewId))
            return;

        /** 查询该组是否是小跑组，如果是小跑组直接return，不进行接口请求 */
        CrewV2 crewV2 = crewRepository.findCrew(mCrewId, mNodeId);
        boolean isMult = false;
        // The layer tree is loaded only for leaders, assistants or node managers of a multi-level
        // crew, starting from node 0.
        if ((crewState.isLeaderOrAsstInCrew(mCrewId) || crewState.isNodeManager()) && crewV2.isMuilt()) {
            isMult = true;
        } else {
            isMult = false;
        }

        if (!isMult)
            return;

        crewPresenter.loadLayer(mCrewId, 0, UserManager.getUserInfo().getUid());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Crop result: on success with the file present, show it. On cancel with the previous file
        // still present, restore that one. Otherwise drop the local cover; a cancel keeps an
        // uploaded cover counted, else validation asks for one.
        if (requestCode == Crop.REQUEST_CROP) {
            boolean hasCropCoverImg = coverUri != null && new File(coverUri.getPath()).exists();
            if (resultCode == RESULT_OK && hasCropCoverImg) {
                mHeadCoverPic.setImageURI(coverUri);
                btn_crew_event_add_cover_img.setVisibility(View.GONE);
                sv_content.scrollTo(0, 0);
                return;
            } else if (resultCode == RESULT_CANCELED && tempCoverUri != null && new File(tempCoverUri.getPath()).exists()) {
                coverUri = tempCoverUri;
                eventPresenter.setCoverUploaded(false);
                return;
            }

            if (requestCode == Crop.REQUEST_CROP && !hasCropCoverImg) {
                coverUri = null;
                eventPresenter.setCoverUploaded(resultCode == RESULT_CANCELED && coverUploadedBeforeCrop);
                return;
            }
        }

        // Past the crop branch, cancelled or failed results go straight to super.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // Map picker result; cityCode defaults to 257 when absent. lat_lng must hold at least two
        // values for applyLocation.
        if (requestCode == 1 && data != null) {
            String location = data.getStringExtra("address_name");
            String province = data.getStringExtra("province");
            String city = data.getStringExtra("city");
            String district = data.getStringExtra("district");
            int cityCode = data.getIntExtra("cityCode", 257);
            // 经纬度 lat_lng
            double[] lat_lng = data.getDoubleArrayExtra("lat_lng");
            isLocationed = data.getBooleanExtra("is_locationed", false);
            applyLocation(province, city, cityCode, district, location, lat_lng);
            return;
        } else if (requestCode == 999) {
            int[] selectedIds = data.getIntArrayExtra("result_id");
            String[] selectedNames = data.getStringArrayExtra("result_name");

            if (selectedIds == null || selectedIds.length < 1) {
                eventDetail.setCrew_node_id("" + mNodeId);
            } else {
                eventDetail.setCrew_node_id_Array(selectedIds);
            }

            if (selectedNames != null) {
                StringBuilder sb = new StringBuilder();
                int length = selectedNames.length;
                for (int i = 0; i < length; i++) {
                    sb.append(selectedNames[i]);
                    if (i < length - 1) {
                        sb.append(",");
                    }
                }
                tv_setting_select_range.setText(sb.toString());
                eventDetail.setNode_name(sb.toString());
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The label shows only the place name, while eventDetail.location stores province, city,
     * district and place joined with no separator. lat_lng[0] is latitude and [1] longitude.
     */
    public final void applyLocation(String province, String city, int cityCode, String district, String location, double[] lat_lng) {
        String wholeLocation = province + city + district + location;//详细地址

        tv_location.setText(location);
        if (eventDetail != null) {
            eventDetail.lat = lat_lng[0];
            eventDetail.lng = lat_lng[1];
            eventDetail.province = province;
            eventDetail.city = city;
            eventDetail.location = wholeLocation;
            eventDetail.province_city_code = cityCode;
        }
    }

    /**
     * Sets checked flags from key_pair using the same "&key=" match as isApplyEnabled. The custom
     * item takes its label from the matching apply_items entry, and the literal "(null)" unchecks
     * it instead.
     */
    public final void checkApplyItems(String pairValues, CrewEventDetailEntity detail) {
        for (CreateApplyItem applyItem : applyItems) {
            String key = applyItem.getKey_code();
            if (("&" + pairValues).contains("&" + key + "=")) {
                applyItem.setChecked(true);
                if (key.equals("customsize")) {
                    for (ApplyItem applyItem1 : detail.getApply_items()) {
                        if (applyItem1.getKey_code().equals("customsize")) {
                            if ("(null)".equals(applyItem1.getKey_name())) {
                                applyItem.setChecked(false);
                            } else {
                                applyItem.setKey_name(applyItem1.getKey_name());
                                applyValues.put("customsize", applyItem1.getKey_name());
                            }
                        }
                    }
                }
            } else {
                applyItem.setChecked(false);
            }
        }
    }

    @Override
    public void hideDialog() {
        // Dismisses the progress dialog from showMessageRes if it is still showing; safe to call
        // when none was shown.
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Obtained in onCreate; checkSensitive results arrive through getSensitiveResult.
     */
    public InputSensitiveViewModel sensitiveViewModel;

    /**
     * Holds the more-info views; initMoreInfoView creates one per inflation and stores it in
     * moreInfoHolder.
     */
    public class ViewHolder {
        @BindView(R.id.et_gather_place)
        public EditText et_gather_place;
        @BindView(R.id.layout_gather_time)
        public RelativeLayout layout_gather_time;
        @BindView(R.id.tv_gather_time)
        public TextView tv_gather_time;
        @BindView(R.id.et_contact_wechat)
        public EditText et_contact_wechat;

        public ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }
    }

}
