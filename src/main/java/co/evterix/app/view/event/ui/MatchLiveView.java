/*
 * Runs a panel where a runner enters a bib number and picks a race item for a live race event,
 * then switches to a live mode that shows share buttons. bindMatchLive must run first. It either
 * enters live mode at once, from a server-returned bib or a stored match, or fills the spinner
 * with race items that are inside their valid time window. The spinner listener writes the
 * selection fields that commit later reads. commit validates the input, stores it in
 * MatchLivePrefs, sends the join request, enters live mode and publishes a post. Share buttons
 * build their content on a background thread, and dispatchShare then routes it on the main thread
 * to an in-app share or to WeChat, with ShareHandler choosing the image.
 */
package co.evterix.app.view.event.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import co.evterix.app.R;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.ShareDialog;
import co.evterix.middleware.bean.MatchLive;
import co.evterix.middleware.bean.PersonInfo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GComponentCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.ObservableEmitter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import reactive.interop.DefaultCallbacks;

import app.core.UserManager;
import app.analytics.PageTracker;
import app.api.ApiFactory;
import app.api.misc2.ImageUrls;
import app.provider.FeedProvider;
import app.provider.ProviderManager;
import app.rx.SafeSubscriber;
import app.widget.dialog.picker.PickerCallbacks;
import app.util.ActivityHolder;
import app.util.ImageLoader;
import app.util.ThirdPartyShareUtils;
import app.share.RouteShareTask;
import app.adapter.StringSpinnerAdapter;
import app.remote.api.LiveRaceApi;
import app.prefs.MatchLivePrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;

/**
 * 赛事实况view
 */

public class MatchLiveView extends FrameLayout {

    @BindView(R.id.rl_match_live)
    public RelativeLayout rl_match_live;

    @BindView(R.id.et_number)
    public EditText mEtMatchNumber;
    @BindView(R.id.rl_match_project)
    public RelativeLayout mRlMatchProject;
    @BindView(R.id.rl_match_number)
    public RelativeLayout mRlMatchNumber;
    @BindView(R.id.rl_sure_info)
    public RelativeLayout mRlSureInfo;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.ll_share)
    public LinearLayout mLlShare;
    @BindView(R.id.iv_popup)
    public SimpleDraweeView mIvPopup;
    // 实况标题下面的文字（提示性）
    @BindView(R.id.tv_tip1)
    public TextView mTvTip1;
    @BindView(R.id.spinner)
    public Spinner spinner;
    @BindView(R.id.view_dialog_gap)
    public View view_dialog_gap;

    /**
     * raceItemId, raceItemMeters and raceItemName hold the current spinner choice. raceItemName
     * starts as the placeholder text, and commit compares against that text to detect that no item
     * was picked.
     */
    public int raceItemId = 0;
    public int raceItemMeters=0;
    public String raceItemName = "请选择比赛项目";
    /**
     * Null until bindMatchLive receives a non-null value. commit, setLiveMode(false) and the share
     * builders all dereference it, so they depend on a prior bind.
     */
    public MatchLive matchLive;
    public PersonInfo personInfo;
    /**
     * Holds only the race items inside their valid window, in spinner order but shifted by one,
     * because spinner position 0 is the placeholder.
     */
    public List<MatchLive.RaceItemsBean> raceItems = new ArrayList<>();
    public MatchLivePrefs liveHelper;
    public FeedProvider shareManager;
    /**
     * Set once the live-mode UI has been filled in. After that, setLiveMode(true) only updates
     * prefs and returns early.
     */
    public boolean liveModeShown = false;
    /**
     * Mirrors the last mode applied to the UI; the close tracking and the backdrop tap read it.
     */
    public boolean inLiveMode = false;
    public String defaultThumbUrl = "https://static.example/racelive/saishilive_thumb.png";
    public LiveRaceApi matchService;
    public ShareHandler shareHandler = new ShareHandler();
    /**
     * Only the value 1 is tested, in setLiveMode, where it adds extra route-warning lines to the
     * tip.
     */
    public int mode; // 1:比赛
    public Context context;

    public MatchLiveView(Context context) {
        this(context, null);
    }

    public MatchLiveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchLiveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view before ButterKnife.bind, because binding resolves
        // the @BindView ids in that inflated hierarchy.
        inflate(context, R.layout.view_match_live, this);
        this.context = context;

        ButterKnife.bind(this);

        liveHelper = new MatchLivePrefs();
        shareManager = ProviderManager.feedProvider();
        matchService = ApiFactory.create(LiveRaceApi.class);

    }
    public RelativeLayout getMatchLiveView() {
        return rl_match_live;
    }


    public ShareHandler getShareHandler() {
        return shareHandler;
    }

    /**
     * Checks run in a fixed order: an empty bib is rejected first, then a missing race item, and
     * each failure shows a toast and changes no state.
     */
    public final void commit() {
        String number = mEtMatchNumber.getText().toString().trim();
        if(TextUtils.isEmpty(number)) {
            Toast.makeText(context, "请输入参赛号", Toast.LENGTH_SHORT).show();
            return;
        }
        if(raceItemName.equals("请选择比赛项目")) {
            Toast.makeText(context, "请选择比赛项目", Toast.LENGTH_SHORT).show();
            return;
        }
        // Race info is saved locally before the join request, and the steps below run without
        // waiting for it, so prefs and live mode are set whatever the request's outcome.
        liveHelper.saveRaceInfo(matchLive.getRaceId(), matchLive.getLiveName(), number, raceItemId, raceItemName , raceItemMeters);
        joinMatch(number, raceItemId);

        setLiveMode(true); // 进入赛事实况模式
        trackEnrollChoice(true);
        shareLiveProgress();
    }

    /**
     * A null matchLive returns early, leaving the panel's visibility unchanged. Otherwise the
     * panel is shown and one of three branches picks the initial mode.
     */
    public void bindMatchLive(MatchLive matchLive, PersonInfo personInfo, int mode) {
        if(null == matchLive) {
            return;
        }
        this.matchLive = matchLive;
        this.personInfo = personInfo;
        this.mode = mode;
        rl_match_live.setVisibility(View.VISIBLE);
        String popupImgUrl = matchLive.getPopupImgUrl();
        if(!TextUtils.isEmpty(popupImgUrl)) {
            // ImageLoader.init is called before display each time a popup image URL is present.
            ImageLoader.init();
            ImageLoader.display(ImageUrls.buildThumbUrl(popupImgUrl, "!/compress/true/rotate/auto/format/webp/quality/90"), mIvPopup);
        }

        // Server data wins only when all of these hold: a non-empty bib, a non-zero race item id
        // and a non-empty item name. It is then saved as the local race info.
        if (personInfo != null && !TextUtils.isEmpty(personInfo.getBib()) && personInfo.getRaceItemId() != 0
                && !TextUtils.isEmpty(personInfo.getRaceItemName())
                ) {
            //当且仅当服务器有返回该参赛号，项目才展示正在参加中文样
            liveHelper.saveRaceInfo(matchLive.getRaceId(), matchLive.getLiveName(), personInfo.getBib(), personInfo.getRaceItemId(), personInfo.getRaceItemName(),personInfo.getRaceItemMerters() );
            liveHelper.saveRaceIdForItem();
            setLiveMode(true);
        } else if (liveHelper.isRaceItemMatched(matchLive.getRaceId())) {
            //服务器没有号，则调用上次记录
            setLiveMode(true);
            //本地记录判断
        } else {
            //初始化赛事设置
            List<String> stringList = new ArrayList<>();
            // raceItems is cleared so that binding again does not append to the old list. The
            // placeholder goes first, so spinner index i maps to raceItems.get(i - 1).
            raceItems.clear();
            stringList.add("请选择比赛项目");
            for (int i = 0; i < matchLive.getRaceItems().size(); i++) {
                MatchLive.RaceItemsBean raceItem = matchLive.getRaceItems().get(i);
                // Only items whose start window, plus the grace period in isWithinValidTime,
                // includes the current time become selectable.
                if (isWithinValidTime(raceItem.getStartValidTime(), raceItem.getStartInvalidTime())) {
                    raceItems.add(raceItem);
                    stringList.add(raceItem.getName());
                }
            }
            String[] levels = stringList.toArray(new String[stringList.size()]);

            StringSpinnerAdapter arrayAdapter = new StringSpinnerAdapter(context, levels, R.layout.item_match_live_spinner);
            spinner.setAdapter(arrayAdapter);
            spinner.setOnItemSelectedListener(new RaceItemSelectListener());
            // Form mode shows the bib and item rows and prefills the bib from prefs.
            setLiveMode(false);
        }
    }

    public final void trackEnrollChoice(boolean enroll) {
        new AnalyticsManager.Builder()
                .buildTrack(enroll ? "开始跑步-赛事实况报名-确认信息" : "开始跑步-赛事实况报名-我是路人");
    }


    /**
     * The start must be strictly before now, and the end gets a 60 000 ms grace. For example, an
     * end 30 s ago gives end + 60 s = now + 30 s > now, so the window is valid; an end 90 s ago
     * fails.
     */
    public static boolean isWithinValidTime(long beginValidTime, long endValidTime) {
        long currentTimeMillis = System.currentTimeMillis();
        return beginValidTime < currentTimeMillis && endValidTime + 60*1000 > currentTimeMillis;
    }

    public class RaceItemSelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        @SensorsDataInstrumented
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Position 0 is the placeholder, so real items are read at i - 1; choosing position 2
            // picks the second filtered item. raceItemName is updated on every selection, so going
            // back to the placeholder makes commit refuse again, while the id and meters keep the
            // previous pick.
            String raceItemCurrent = (String) adapterView.getItemAtPosition(i);
            if (!TextUtils.isEmpty(raceItemCurrent)&&!raceItemCurrent.equals("请选择比赛项目")) {
                raceItemId = raceItems.get(i - 1).getId();
                raceItemMeters =  raceItems.get(i-1).getMeters();
            }
            raceItemName =  raceItemCurrent;

            SensorsDataAutoTrackHelper.trackListView(adapterView,view, i);
        }

        @Override
        public void onNothingSelected(android.widget.AdapterView<?> adapterView) {

        }
    }

    /**
     * The request runs on the io scheduler and delivers on the main thread. Success records the
     * race id for the item in prefs, and failure shows the error message as a toast.
     */
    public void joinMatch(String bib, int raceItem) {
        matchService.join(bib, raceItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<JSONObject>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onNext(JSONObject data) {
                        liveHelper.saveRaceIdForItem();
                    }

                });

    }

    @OnClick({R.id.rl_match_live, R.id.iv_close,
            R.id.btn_passerby, R.id.btn_commit,
            R.id.btn_share_priradex_friend, R.id.btn_share_wechat_friend, R.id.btn_share_wechat_moment,
            2131299737})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // Hides the panel; which close event is tracked depends on inLiveMode.
            case R.id.iv_close:
                rl_match_live.setVisibility(View.GONE);
                AnalyticsManager.Builder builder = new AnalyticsManager.Builder();
                String action = inLiveMode ? "开始跑步-个人赛事实况-关闭"
                        : "开始跑步-队伍赛事实况-关闭";
                builder.buildTrack(action);
                break;
            case R.id.btn_commit:
                commit();
                break;

            case R.id.rl_match_live:
                // A tap on the backdrop hides the panel only in live mode, so the entry form
                // cannot be dismissed this way.
                if(inLiveMode) {
                    rl_match_live.setVisibility(View.GONE);
                }
                break;

            case R.id.btn_passerby:
                // 我是路人
                trackEnrollChoice(false);
                // Choosing passerby marks live state off and clears the stored match info before
                // hiding the panel.
                liveHelper.updateMatchLiveState(false);
                liveHelper.clearMatchLive();
                rl_match_live.setVisibility(View.GONE);
                break;

            case R.id.btn_share_priradex_friend:
            case R.id.btn_share_wechat_friend:
            case R.id.btn_share_wechat_moment:
                shareByType(v.getId());
                break;
        }
    }

    /**
     * 分享已经参赛，以及所代表的队伍信息
     */
    public final void shareLiveProgress() {
        // The text defaults to the personal wording. The team wording and a non-zero teamId for
        // the live URL apply only when personInfo has a non-zero team id and a non-null team name.
        String name = UserManager.getUserInfo().getNick();
        String title = name + "正在参加" + matchLive.getLiveName();
        String desc = "来看看" + name + "跑到哪儿了！";
        int teamId = 0;
        if (personInfo != null && personInfo.getTeamId() != 0 && personInfo.getTeamName() != null) {
            teamId = personInfo.getTeamId();
            title = name + "正在代表" + personInfo.getTeamName() + "参加" + matchLive.getLiveName();
            desc = "欢迎关注" + personInfo.getTeamName() + "的赛况！";
        }
        String url = liveHelper.getLiveUrl(matchLive.getRaceId(), teamId);
        // The remaining arguments to publishPost are empty strings and 0.
        shareManager.publishPost(defaultThumbUrl, title, desc, url, "", "", 0);
    }

    /**
     * 进入或退出赛事实况模式
     */
    public final void setLiveMode(boolean enter) {
        // Prefs are updated before the early return, so the stored state always matches the latest
        // call even when the UI is left as it is.
        liveHelper.updateMatchLiveState(enter);
        if (enter && liveModeShown) return;

        inLiveMode = enter;
        // Entering hides the three form rows and shows the close button, the gap view and the
        // share row; leaving does the reverse.
        mRlMatchNumber.setVisibility(enter ? View.GONE : View.VISIBLE);
        mRlMatchProject.setVisibility(enter ? View.GONE : View.VISIBLE);
        mRlSureInfo.setVisibility(enter ? View.GONE : View.VISIBLE);
        iv_close.setVisibility(enter ? View.VISIBLE : View.GONE);
        view_dialog_gap.setVisibility(enter ? View.VISIBLE : View.GONE);
        mLlShare.setVisibility(enter ? View.VISIBLE : View.GONE);
        // The form title concatenates the live name, so matchLive must be bound before a false
        // call.
        mTvTitle.setText(enter ? "你已进入赛事实况模式" : "你正在参加" + matchLive.getLiveName() + "吗？");
        if (enter) {
            StringBuilder text = new StringBuilder();
            if (personInfo != null && personInfo.getTeamId() != 0 && personInfo.getTeamName() != null) {
                // In the team case the team id is also stored in prefs, along with the team
                // wording.
                liveHelper.setTeamId(personInfo.getTeamId());
                text.append("你正在代表");
                text.append(personInfo.getTeamName());
                text.append("参加");
                text.append(matchLive.getLiveName());
                text.append("\n");
                text.append("邀请更多朋友关注你的战队赛况吧！");
            } else {
                text.append("邀请更多朋友关注你的赛况吧！");
            }
            if (mode == 1) {
                text.append("\n");
                text.append("在寻找彩蛋过程中请留意比赛路线");
                text.append("\n");
                text.append("避免偏离赛道");
            }
            mTvTip1.setText(text.toString());

            // Marks the live UI as built. The service init and the tracking event below run on the
            // first entry of this view and are skipped by the early return afterwards.
            liveModeShown = true;

            GComponentCenter.MatchLiveServiceImpl().init(context);
            new AnalyticsManager.Builder()
                    .property("赛事ID", liveHelper.getRaceId())
                    .property("时间", System.currentTimeMillis() / 1000)
                    .buildTrack("赛事实况-进入赛事实况模式弹窗");
        } else {
            mTvTip1.setText("完善以下信息，进入实况模式");
            // The bib stored in prefs is restored so that a returning user need not type it again.
            mEtMatchNumber.setText(liveHelper.getBib());
        }
    }

    public final void shareByType(final int type) {
        // buildShareContent runs on a new thread, since it encodes a drawable, and its single item
        // is passed to dispatchShare on the main thread. Errors are only printed.
        Observable.create(new DefaultCallbacks<PickerCallbacks.PickerItem>() {
            @Override
            public void subscribe(ObservableEmitter<PickerCallbacks.PickerItem> emitter) throws Exception {
                buildShareContent(type, emitter);
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PickerCallbacks.PickerItem>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(PickerCallbacks.PickerItem item) {
                        dispatchShare(type, item);
                    }
                });
    }

    /**
     * The action name follows the button id and stays empty for any other id. A team or personal
     * tracking event is sent using the same team test as shareLiveProgress.
     */
    public void buildShareContent(int type, ObservableEmitter emitter) throws Exception {
        String name = UserManager.getUserInfo().getNick();
        String title = name + "正在参加" + matchLive.getLiveName();
        String desc = "来看看" + name + "跑到哪儿了！";
        int teamId = 0;
        String actionName = "";
        if (R.id.btn_share_priradex_friend == type) {
            actionName = "动态";
        } else if (R.id.btn_share_wechat_friend == type) {
            actionName = "微信";
        } else if (R.id.btn_share_wechat_moment == type) {
            actionName = "朋友圈";
        }
        if (personInfo != null && personInfo.getTeamId() != 0 && personInfo.getTeamName() != null) {
            teamId = personInfo.getTeamId();
            title = name + "正在代表" + personInfo.getTeamName() + "参加" + matchLive.getLiveName();
            desc = "欢迎关注" + personInfo.getTeamName() + "的赛况！";
            new AnalyticsManager.Builder()
                    .property("类型名称", actionName)
                    .buildTrack("开始跑步-队伍赛事实况-分享类型");
        } else {
            new AnalyticsManager.Builder()
                    .property("类型名称", actionName)
                    .buildTrack("开始跑步-个人赛事实况-分享类型");
        }
        String url = liveHelper.getLiveUrl(matchLive.getRaceId(), teamId);
        // Encodes the local match-live icon; the result is the image path of the alternative item.
        String displayImagePath = ShareDialog.encodeDrawable(context, R.drawable.icon_match_live);
        // Two candidates differ only in image: the default remote thumbnail, or the encoded local
        // icon. ShareHandler picks between them by share type.
        PickerCallbacks.PickerItem item = new PickerCallbacks.PickerItem(title, desc, defaultThumbUrl, url);
        PickerCallbacks.PickerItem altItem = new PickerCallbacks.PickerItem(title, desc, displayImagePath, url);
        PickerCallbacks.PickerItem target = getShareHandler().resolveContent(type, item, altItem);
        // Emits exactly one item and then completes, so the subscriber's onNext runs once per
        // click.
        emitter.onNext(target);
        emitter.onComplete();
    }

    /**
     * The in-app button goes through the login check, and the two WeChat buttons pass their
     * platform name to doShare. Any other type does nothing.
     */
    public void dispatchShare(int type, PickerCallbacks.PickerItem item) {
        switch (type) {
            case R.id.btn_share_priradex_friend:
                // The item's fields are passed by position as title, subtitle, hint and extra.
                checkLoginAndShowDialog(context, item.title, item.subtitle, item.hint, item.extra);
                break;

            case R.id.btn_share_wechat_friend:
                doShare(context, Wechat.NAME, item.title, item.subtitle, item.hint, item.extra);
                break;

            case R.id.btn_share_wechat_moment:
                doShare(context, WechatMoments.NAME, item.title, item.subtitle, item.hint, item.extra);
                break;
        }
    }

    public void doShare(Context context, String platformName, String title, String content, String imagePath, String url) {
        // The Handler is created on the calling thread, which is the main thread when reached
        // through shareByType. The error toast and the panel hiding are posted to it because the
        // share callback may arrive on another thread.
        Handler handler = new Handler();

        ThirdPartyShareUtils.share(context,
                platformName,
                title, content, imagePath, url,
                new ThirdPartyShareUtils.EmptyActionListener() {

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // Both success and cancel hide the panel; error also posts a failure toast
                        // first.
                        hidePanel(handler);

                        // Sends a page tracking event named after the platform, carrying the
                        // returned state code.
                        HashMap<String, String> stringStringHashMap = new HashMap<>();
                        stringStringHashMap.put("__ct__", "分享成功" + i);
                        PageTracker.trackEvent(context,
                                platformName + "分享",
                                stringStringHashMap);
                        String logContent = "分享完成(不一定成功) state=" + i
                                + " 内容:" + content + " imagePath=" + imagePath;

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        hidePanel(handler);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        final String logContent = "分享失败 state：" + i;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, R.string.share_fail, Toast.LENGTH_SHORT).show();
                            }
                        });
                        hidePanel(handler);
                    }
                });
    }

    /**
     * Posts the hide to the given handler rather than changing the view in place; all three share
     * callbacks use it.
     */
    private void hidePanel(Handler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                rl_match_live.setVisibility(View.GONE);
            }
        });
    }

    public final void checkLoginAndShowDialog(Context context, String title, String desc, String eventUrl, String logoImageUrl) {
        // Takes the current activity from ActivityHolder and casts it to AppCompatActivity for the
        // login check.
        AppCompatActivity activity = (AppCompatActivity) ActivityHolder.getInstance().getActivity();
        // When checkLogin returns false, the method returns without sharing and the panel stays
        // visible.
        if (!ProviderManager.userProvider().checkLogin(activity)) {
            return;
        }
        RouteShareTask task = new RouteShareTask(title, desc, eventUrl, logoImageUrl);
        task.doShare(context);
        rl_match_live.setVisibility(View.GONE);
    }

    /**
     * Holds no state. WeChat friend or moment types get altItem when it is non-null, and every
     * other case gets item; for example, the in-app friend button gets the item with the default
     * thumbnail.
     */
    public static class ShareHandler {

        public PickerCallbacks.PickerItem resolveContent(
                int type,
                PickerCallbacks.PickerItem item,
                @Nullable PickerCallbacks.PickerItem altItem) {
            if ((type == R.id.btn_share_wechat_friend
                    || type == R.id.btn_share_wechat_moment)
                    && altItem != null) {
                return altItem;
            }
            return item;
        }
    }

}
