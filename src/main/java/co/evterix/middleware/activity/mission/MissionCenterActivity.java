/*
 * Runs a screen that shows the user's point total, a seven-day sign-in strip with a reminder
 * switch, an advert banner and a list of missions split into sections. The view model's LiveData
 * feeds four observers, for missions, points, adverts and sign-in info. They write into shared
 * fields (missions, adverts, dayPoints, totalPoint) that the list adapter, the scroll listeners
 * and the banner callbacks then read. A tab view and the list are kept in step both ways: a tab
 * click jumps the list, and scrolling the list or the app bar moves the selected tab. Missions are
 * reloaded on every resume, while adverts and sign-in info are requested once, in onCreate.
 */
package co.evterix.middleware.activity.mission;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.advert.bean.Advert;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.middleware.bean.mission.Mission;
import co.evterix.middleware.bean.mission.MissionSign;
import co.evterix.middleware.viewmodel.MissionViewModel;
import co.evterix.middleware.widget.dailog.mission.MissionSignDialog;
import co.evterix.middleware.widget.mission.MissionCenterTabView;
import co.evterix.middleware.widget.ticker.NumberTextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.appbar.AppBarLayout;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.priradex.banner.PriraDexBanner;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zcw.togglebutton.ToggleButton;

import app.util.ScreenUtils;
import app.util.PackageInfoUtils;
import app.util.PermissionSettingUtils;
import app.util.FontUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened through the router under "mission_center". The router can also fill category, which picks
 * a section to jump to once missions arrive.
 */
@RouterActivity("mission_center")
public class MissionCenterActivity extends AppCompactBaseActivity {

    /**
     * Content container under the status bar; onCreate adds the status bar height to its top
     * margin.
     */
    @BindView(R2.id.fl_mission_main_data)
    public FrameLayout fl_mission_main_data;
    /**
     * Animated point counter, written only through setPointText.
     */
    @BindView(R2.id.ntv_mission_point)
    public NumberTextView ntv_mission_point;
    @BindView(R2.id.tv_mission_continue)
    public TextView tv_mission_continue;
    @BindView(R2.id.tb_mission_remind)
    public ToggleButton tb_mission_remind;
    /**
     * The seven day labels pair by number with the seven tv_sign_source_N circles in
     * updateSignState; the seventh circle is declared last, below.
     */
    @BindView(R2.id.tv_sign_day_1)
    public TextView tv_sign_day_1;
    @BindView(R2.id.tv_sign_day_2)
    public TextView tv_sign_day_2;
    @BindView(R2.id.tv_sign_day_3)
    public TextView tv_sign_day_3;
    @BindView(R2.id.tv_sign_day_4)
    public TextView tv_sign_day_4;
    @BindView(R2.id.tv_sign_day_5)
    public TextView tv_sign_day_5;
    @BindView(R2.id.tv_sign_day_6)
    public TextView tv_sign_day_6;
    @BindView(R2.id.tv_sign_day_7)
    public TextView tv_sign_day_7;
    @BindView(R2.id.tv_sign_source_1)
    public TextView tv_sign_source_1;
    @BindView(R2.id.tv_sign_source_2)
    public TextView tv_sign_source_2;
    @BindView(R2.id.tv_sign_source_3)
    public TextView tv_sign_source_3;
    @BindView(R2.id.tv_sign_source_4)
    public TextView tv_sign_source_4;
    @BindView(R2.id.tv_sign_source_5)
    public TextView tv_sign_source_5;
    @BindView(R2.id.tv_sign_source_6)
    public TextView tv_sign_source_6;
    @BindView(R2.id.banner_mission)
    public PriraDexBanner<Advert> banner_mission;
    @BindView(R2.id.tab_view)
    public MissionCenterTabView tab_view;
    @BindView(R2.id.recycler_view)
    public RecyclerView recycler_view;
    @BindView(R2.id.ll_mission_empty)
    public LinearLayout ll_mission_empty;
    @BindView(R2.id.app_bar)
    public AppBarLayout app_bar;
    @BindView(R2.id.tv_sign_source_7)
    public TextView tv_sign_source_7;

    /**
     * Starts the screen with no category, so no section is jumped to on load.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MissionCenterActivity.class));
    }

    /**
     * Scoped to this activity, so it outlives configuration changes together with its LiveData.
     */
    public MissionViewModel viewModel;
    public LinearLayoutManager layoutManager;
    public MissionAdapter adapter;

    public NotificationManagerCompat notificationManager;
    public int primaryRedColor;
    public int otherTagColor;
    public int textSecondaryColor;

    /**
     * Maps a sign-in day number to its reward points, parsed from the sign info string. Entries
     * are only put, never cleared, so a later emission overwrites matching days and keeps the
     * rest. A missing day reads as 0.
     */
    public SparseIntArray dayPoints = new SparseIntArray();
    /**
     * Created on first use and reused; while it is added, onBackPressed ignores back.
     */
    public MissionSignDialog signDialog;
    /**
     * Replaced by the server total in updateSignState, then raised by each reward in
     * observePoints.
     */
    public int totalPoint;

    /**
     * Injected by TorvaDor.inject. "single", "daily" and "activity" map to mission types 1, 2 and
     * 3 in observeMissions.
     */
    @RouterField("category")
    public String category;
    /**
     * Backing list shared by the adapter and both scroll listeners. Its contents are replaced in
     * place (clear, then addAll), so every reader keeps the same list object.
     */
    public List<Mission> missions = new ArrayList<>();
    /**
     * Last advert list received, possibly null. Banner callbacks index it by page position.
     */
    public List<Advert> adverts;
    /**
     * Set true 800 ms after a jump from scrollToMissionType; the app bar offset listener uses it
     * once and clears it.
     */
    public boolean scrollPending;
    /**
     * Latest app bar vertical offset: 0 when fully expanded and negative as it collapses. While it
     * is 0, the list scroll listener leaves the tab alone.
     */
    public int scrollOffset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_center);
        // Views must be bound before anything below touches them, and TorvaDor.inject must run
        // before the missions observer reads category.
        ButterKnife.bind(this);
        TorvaDor.inject(this);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        // The margin grows by "+=", so it depends on this running once per inflated layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            //为内容容器加上状态栏高度的顶部外边距，避免内容被状态栏遮挡
            ViewGroup.LayoutParams layoutParams = fl_mission_main_data.getLayoutParams();
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin += ScreenUtils.getSystemStatusBarHeight();
        }

        viewModel = ViewModelProviders.of(this).get(MissionViewModel.class);
        notificationManager = NotificationManagerCompat.from(this);
        // The colours are needed later by updateSignState, which sign info can trigger as soon as
        // observeSigns registers.
        loadThemeColors();
        initView();
        observeMissions();
        observePoints();
        observeAdverts();
        // observeSigns also requests the sign info, after its observer is attached. Missions are
        // not requested here; onResume does that.
        observeSigns();
        viewModel.loadAdverts();
    }

    /**
     * Resolves three theme attributes to colour ints. One TypedValue is reused, and each
     * resolveAttribute overwrites it, so resourceId is read straight after each call. The
     * attribute must point to a colour resource, because only resourceId is used.
     */
    public final void loadThemeColors() {
        Resources.Theme theme = getTheme();
        TypedValue typedValue = new TypedValue();

        theme.resolveAttribute(R.attr.ThemePrimaryRed, typedValue, true);
        int resourceId = typedValue.resourceId;
        primaryRedColor = ContextCompat.getColor(this, resourceId);

        theme.resolveAttribute(R.attr.OtherTag, typedValue, true);
        int resourceId2 = typedValue.resourceId;
        otherTagColor = ContextCompat.getColor(this, resourceId2);

        theme.resolveAttribute(R.attr.TextSecondary, typedValue, true);
        int resourceId3 = typedValue.resourceId;
        textSecondaryColor = ContextCompat.getColor(this, resourceId3);
    }

    public final void initView() {
        // Placeholder texts until sign info arrives: a streak of 0 days, and day 1 using the
        // singular string while days 2 to 7 use the plural one.
        tv_mission_continue.setText(getString(R.string.tab_sign_for_days_in_a_row_one, 0));
        tv_sign_day_1.setText(getString(R.string.tab_sign_day_one, 1));
        tv_sign_day_2.setText(getString(R.string.tab_sign_day, 2));
        tv_sign_day_3.setText(getString(R.string.tab_sign_day, 3));
        tv_sign_day_4.setText(getString(R.string.tab_sign_day, 4));
        tv_sign_day_5.setText(getString(R.string.tab_sign_day, 5));
        tv_sign_day_6.setText(getString(R.string.tab_sign_day, 6));
        tv_sign_day_7.setText(getString(R.string.tab_sign_day, 7));
        ntv_mission_point.setTypeface(FontUtil.getTypeface("fonts/bebasneue_bold.ttf"));
        // The 500 passed here is a delay in milliseconds for the counter's animation.
        ntv_mission_point.setDelayMillis(500);

        //初始时关闭AppBar的折叠滚动
        setAppBarScrollFlags(false);

        layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        adapter = new MissionAdapter();
        recycler_view.setAdapter(adapter);
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Middle visible row. For example, first 4 and last 10 give index 7.
                int index = (firstVisibleItemPosition + lastVisibleItemPosition) / 2;
                Mission centerMission = missions.get(index);
                Mission topMission = missions.get(firstVisibleItemPosition);
                Mission bottomMission = missions.get(lastVisibleItemPosition);

                // No tab sync while the app bar is fully expanded.
                if (scrollOffset == 0) {
                    return;
                }
                // The current tab stays while any row of its type is still at the top or bottom
                // edge. Only when that type has scrolled fully out of view does the middle row's
                // type take over.
                if (topMission.getMissionType() == tab_view.getCurrentMissionType()) {
                    return;
                }
                if (bottomMission.getMissionType() == tab_view.getCurrentMissionType()) {
                    return;
                }

                int centerMissionType = centerMission.getMissionType();
                if (tab_view.getCurrentMissionType() != centerMissionType) {
                    tab_view.selectMissionType(centerMissionType);
                }
            }
        });
        // A tab click jumps the list to the first row of that type.
        tab_view.setOnTabClickListener(this::scrollToMissionType);

        //通过接口，获取appbar滚动状态，当可见高度可折叠高度时。使得tab指示活动的id，处于recyclerView触顶id位置。
        app_bar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> {
            String log = "isTabLocationFinish:" + scrollPending + ";i:" + i + ";getTotalScrollRange:" + app_bar.getTotalScrollRange();

            // Stored for onScrolled and for the banner's impression check.
            scrollOffset = i;
            //appbar可折叠高度
            int appbarTotalScrollRange = app_bar.getTotalScrollRange();
            //appbar已折叠高度
            int visibleAppbarHeight = Math.abs(i);
            // The check passes only after a jump while the bar is not fully collapsed. For
            // example, with a range of 600, an offset of -600 keeps the flag pending, while -300
            // resets the tab to the type of the first mission in the list. The flag is then
            // cleared, so this runs at most once per jump.
            if (scrollPending && visibleAppbarHeight < appbarTotalScrollRange && missions.size() > 0) {
                int missionType = missions.get(0).getMissionType();
                if (missionType != tab_view.getCurrentMissionType()) {
                    tab_view.selectMissionType(missionType);
                }
                //一旦完成，就停止
                scrollPending = false;
            }
        });

        // Turning the switch on sends 1 to the server only if system notifications are allowed.
        // Otherwise the switch is turned back off and a dialog offers the system notification
        // settings. Turning it off sends 0.
        tb_mission_remind.setOnToggleChanged(on -> {
            if (on) {
                boolean areNotificationsEnabled = notificationManager.areNotificationsEnabled();
                if (areNotificationsEnabled) {
                    viewModel.updateAlert(1);
                    showToast(getString(R.string.tab_sign_ok_it_will_remind_you_at_10_am));
                } else {
                    tb_mission_remind.setChecked(false);
                    new MaterialDialog.Builder(this)
                            .content("签到提醒需要打开你的通知权限")
                            .negativeText(R.string.cancel)
                            .positiveText(R.string.settings_floating_window_go_setting)
                            .onPositive((dialog, which) -> PermissionSettingUtils.openNotificationSetting(MissionCenterActivity.this))
                            .cancelable(false)
                            .show();
                }
            } else {
                viewModel.updateAlert(0);
            }
        });


        ViewGroup.LayoutParams layoutParams = banner_mission.getLayoutParams();
        // Banner height keeps a 343:114 ratio to the screen width minus 32 dp of margin. For
        // example, 1080 px wide at 3x density gives (1080 - 96) * 114 / 343 = 327 px. The value is
        // used as the height, not a width.
        int maxWidth = (int) ((ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(32.0F)) * 114.0F / 343.0F);
        layoutParams.height = maxWidth;
        // Draws each advert image into the page view, which is cast to ImageView, with 4 dp
        // rounded corners.
        banner_mission.setBannerLoadAdapter((banner, model, itemView, position) -> {
            Glide.with(itemView.getContext()) // either Context, Activity or Fragment
                    .load(model.getImg_url())
                    .transform(new RoundedCorners(ScreenUtils.dp2px(4.0F)))
                    .into((ImageView) itemView);
            return null;
        });

        // Skips adverts with no jump URL. It records an ad_click event with the advert's id, title
        // and position, then routes to the URL. The banner's model and adverts.get(position) come
        // from the same list set in observeAdverts.
        banner_mission.setOnBannerItemClickListener((banner, model, itemView, position) -> {
            if (TextUtils.isEmpty(model.getJump_url())) {
                return null;
            }

            Advert advert = adverts.get(position);
            if (advert.getJump_url() == null) {
                return null;
            }

            AnalyticsProperty.AD_CLICK ad_click = new AnalyticsProperty.AD_CLICK(
                    String.valueOf(advert.getAd_id()),
                    "banner",
                    advert.getAd_title(),
                    position,
                    "任务中心-banner"
            );
            new AnalyticsManager.Builder<>(ad_click)
                    .property("exposure_url", advert.getJump_url())
                    .buildTrackV2("ad_click");

            TorvaDor.getInstance().startActivity(itemView.getContext(), model.getJump_url());
            return null;
        });

        banner_mission.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Impressions are recorded only while less than 250 dp of the app bar is
                // collapsed, and only for adverts that have a jump URL.
                int collapsedHeight = Math.abs(scrollOffset);
                if (collapsedHeight < ScreenUtils.dp2px(250.0F)) {
                    Advert advert = adverts.get(position);
                    if (advert.getJump_url() == null) {
                        return;
                    }
                    AnalyticsProperty.AD_IMPRESSIONS ad_impressions = new AnalyticsProperty.AD_IMPRESSIONS(String.valueOf(advert.getAd_id()),
                            "banner",
                            advert.getAd_title(),
                            position,
                            "任务中心-banner");
                    new AnalyticsManager.Builder<>(ad_impressions)
                            .property("exposure_url", advert.getJump_url())
                            .buildTrackV2("ad_impressions");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Stores every emission, even null or empty. An empty list hides the banner instead of showing
     * an empty one.
     */
    public final void observeAdverts() {
        viewModel.advertsLiveData.observe(this, new Observer<List<Advert>>() {
            @Override
            public void onChanged(List<Advert> adverts) {
                MissionCenterActivity.this.adverts = adverts;
                if (adverts != null && adverts.size() != 0) {
                    banner_mission.setVisibility(View.VISIBLE);
                    banner_mission.setBannerData(adverts);
                } else {
                    banner_mission.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Runs on every missions emission, and onResume requests a reload each time. Rows with item
     * type 1 are section headers, and each one adds a tab for its type. The first row's type is
     * selected. If category is set, the jump to its section repeats on every emission.
     */
    public final void observeMissions() {
        viewModel.missionsLiveData.observe(this, missions -> {
            if (missions == null || missions.size() == 0) {
                recycler_view.setVisibility(View.GONE);
                ll_mission_empty.setVisibility(View.VISIBLE);
                // With no list to scroll, collapsing stays off so the header does not fold away
                // over the empty layout.
                setAppBarScrollFlags(false);
            } else {
                recycler_view.setVisibility(View.VISIBLE);
                ll_mission_empty.setVisibility(View.GONE);

                MissionCenterActivity.this.missions.clear();
                MissionCenterActivity.this.missions.addAll(missions);

                //显示页签
                for (Mission mission : missions) {
                    if (mission.getItemType() == 1) {
                        tab_view.showTabLayout(mission.getMissionType());
                    }
                }

                tab_view.selectMissionType(this.missions.get(0).getMissionType());

                tab_view.setVisibility(View.VISIBLE);
                // The whole list is redrawn because its contents were fully replaced.
                adapter.notifyDataSetChanged();

                //开启滚动规则
                setAppBarScrollFlags(true);

                if ("single".equals(category)) {
                    tab_view.selectMissionType(1);
                    scrollToMissionType(1);
                } else if ("daily".equals(category)) {
                    tab_view.selectMissionType(2);
                    scrollToMissionType(2);
                } else if ("activity".equals(category)) {
                    tab_view.selectMissionType(3);
                    scrollToMissionType(3);
                }
            }
        });
    }

    /**
     * Each emission is the result of one reward claim from receivePoint. Its points are added to
     * totalPoint, the first mission with the same id takes the new status, and only that row is
     * redrawn. A toast shows the amount gained.
     */
    public final void observePoints() {
        viewModel.pointLiveData.observe(this, point -> {
            if (point == null) {
                return;
            }

            totalPoint += point.getPoint();
            setPointText(totalPoint);

            for (int i = 0; i < missions.size(); i++) {
                Mission mission = missions.get(i);
                if (mission.getId() == point.getMissionId()) {
                    mission.setStatus(point.getStatus());
                    adapter.notifyItemChanged(i);
                    break;
                }
            }

            showToast("悦力值+" + point.getPoint());
        });
    }

    /**
     * Parses a string of comma-separated "day:points" pairs. For example, "1:5,2:10" gives {1→5,
     * 2→10}. A malformed pair throws and stops parsing, but pairs parsed before it stay in
     * dayPoints. Parsing runs before the dialog and updateSignState because both read dayPoints.
     */
    public final void observeSigns() {
        viewModel.signLiveData.observe(this, sign -> {
            if (sign == null) {
                return;
            }

            //处理签到信息
            try {
                String[] split = sign.getDayPointsStr().split(",");
                for (String c : split) {
                    String[] keyPoint = c.split(":");
                    int day = Integer.parseInt(keyPoint[0]);
                    int point = Integer.parseInt(keyPoint[1]);
                    dayPoints.put(day, point);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //是否弹出新的签到了
            if (sign.getIsFirst() == 1) {
                // An isFirst of 1 marks a sign-in from this request, so the reward dialog is shown
                // for the current day.
                showSignDialog(sign.getDays());
            }

            updateSignState(sign);
        });

        viewModel.loadSignInfo(true);
    }

    //显示签到弹窗
    public final void showSignDialog(int days) {
        int dayPoint = dayPoints.get(days);
        if (dayPoint <= 0) {
            return;
        }
        if (signDialog == null) {
            signDialog = new MissionSignDialog();
        }
        signDialog.setSignPoints(dayPoint);
        if (!signDialog.isAdded()) {
            signDialog.show(getSupportFragmentManager(), "sign");
        }
    }

    /**
     * Values of 0 or less are ignored, so the counter is never reset to zero. The old text is
     * left-padded with zeros to the new length; for example, old "95" and new "120" give "095".
     * The padded text is set without animation before the new value, so both have the same number
     * of digits when the change happens.
     */
    public void setPointText(int point) {
        if (point <= 0) {
            return;
        }
        String text = ntv_mission_point.getText();
        String newText = String.valueOf(point);

        //新老数值相同，则不处理
        if (text.equals(newText)) {
            return;
        }

        //不够的时候，添加0
        while (text.length() < newText.length()) {
            text = "0" + text;
        }
        ntv_mission_point.setTextAndAnimate(text, false);
        ntv_mission_point.setText(newText);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so statuses changed elsewhere show up.
        viewModel.loadMissions();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the sign-in dialog is shown.
        if (signDialog != null && signDialog.isAdded()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * The switch is on only when notifications are allowed and the server has reminders on.
     * totalPoint is replaced by the server's total, not added to it. A streak above 1 uses the
     * plural string.
     */
    public final void updateSignState(MissionSign sign) {
        //开关状态：需要通知权限已开启，且接口返回已开启提醒
        boolean notificationsEnabled = notificationManager.areNotificationsEnabled();
        boolean isAlert = sign.getIsAlert() == 1;
        tb_mission_remind.setChecked(notificationsEnabled && isAlert);

        //用户积分
        totalPoint = sign.getUserPoint();
        setPointText(totalPoint);

        //连续几日签到
        if (sign.getCurrentDays() > 1) {
            tv_mission_continue.setText(getString(R.string.tab_sign_for_days_in_a_row, sign.getCurrentDays()));
        } else {
            tv_mission_continue.setText(getString(R.string.tab_sign_for_days_in_a_row_one, sign.getCurrentDays()));
        }

        //签到天数底部积分变色

        //前置信息不全的话,本地信息也无法展示
        if (dayPoints.size() == 0) {
            return;
        }
        // Styles each parsed day against the current day. For example, with days = 3, days 1 and 2
        // get the past style, day 3 the today style, and days 4 to 7 the future style. Keys
        // outside 1 to 7 have no views and are skipped.
        int days = sign.getDays();
        for (int i = 0; i < dayPoints.size(); i++) {
            int key = dayPoints.keyAt(i);
            int point = dayPoints.get(key);
            TextView tv_day = null;
            TextView tv_desc = null;
            switch (key) {
                case 1:
                    tv_day = tv_sign_source_1;
                    tv_desc = tv_sign_day_1;
                    break;
                case 2:
                    tv_day = tv_sign_source_2;
                    tv_desc = tv_sign_day_2;
                    break;
                case 3:
                    tv_day = tv_sign_source_3;
                    tv_desc = tv_sign_day_3;
                    break;
                case 4:
                    tv_day = tv_sign_source_4;
                    tv_desc = tv_sign_day_4;
                    break;
                case 5:
                    tv_day = tv_sign_source_5;
                    tv_desc = tv_sign_day_5;
                    break;
                case 6:
                    tv_day = tv_sign_source_6;
                    tv_desc = tv_sign_day_6;
                    break;
                case 7:
                    tv_day = tv_sign_source_7;
                    tv_desc = tv_sign_day_7;
                    break;
            }
            if (tv_day == null || tv_desc == null) {
                continue;
            }

            if (key == days) {
                //今天
                tv_day.setBackgroundResource(R.drawable.bg_theme_primary_circle);
                tv_desc.setTextColor(primaryRedColor);
                tv_desc.setText(getString(R.string.tab_sign_today));
            } else if (key < days) {
                //已签到
                tv_day.setBackgroundResource(R.drawable.bg_other_tag_circle);
                tv_desc.setTextColor(otherTagColor);
                if (key > 1) {
                    tv_desc.setText(getString(R.string.tab_sign_day, key));
                } else {
                    tv_desc.setText(getString(R.string.tab_sign_day_one, key));
                }
            } else {
                //未到
                tv_day.setBackgroundResource(R.drawable.bg_14d8d8d8_circle);
                tv_desc.setTextColor(textSecondaryColor);
                if (key > 1) {
                    tv_desc.setText(getString(R.string.tab_sign_day, key));
                } else {
                    tv_desc.setText(getString(R.string.tab_sign_day_one, key));
                }
            }

            //更新积分
            tv_day.setText("+" + point);
        }
    }

    /**
     * Reads the activity's missions list directly. One layout serves both kinds of row: a header
     * (item type 1) shows only its section label, and any other row shows only the mission
     * content.
     */
    public class MissionAdapter extends RecyclerView.Adapter<MissionAdapter.MissionViewHolder> {

        @NonNull
        @Override
        public MissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            View view = layoutInflater.inflate(R.layout.item_mission, parent, false);
            return new MissionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MissionViewHolder holder, int position) {
            Mission mission = missions.get(position);

            //标签样式
            if (mission.getItemType() == 1) {
                holder.typeView.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.GONE);

                String content = "";
                int missionType = mission.getMissionType();
                switch (missionType) {
                    case 1:
                        content = "单次任务";
                        break;
                    case 2:
                        content = "日常任务";
                        break;
                    case 3:
                        content = "活动任务";
                        break;
                }
                holder.typeView.setText(content);
            } else {
                holder.typeView.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);

                /* 圆角图标 */
                Glide.with(MissionCenterActivity.this) // either Context, Activity or Fragment
                        .load(mission.getMissionIcon())
                        .transform(new RoundedCorners(ScreenUtils.dp2px(2.0F)))
                        .into(holder.iconView);
                holder.titleView.setText(mission.getMissionName());
                // Reward shown is points per completion times the number of completions; for
                // example, 10 × 3 gives "+30".
                int point = mission.getSinglePoint() * mission.getMissionNum();
                holder.pointView.setText("+" + point);

                if (!TextUtils.isEmpty(mission.getMissionDesc())) {
                    holder.descView.setText(mission.getMissionDesc());
                    holder.descView.setVisibility(View.VISIBLE);
                } else {
                    holder.descView.setVisibility(View.GONE);
                }

                // Status 1 is to-do, 2 is done and 3 is claimable. For daily missions (type 2) in
                // the done state, mission cycle 2 and 3 choose texts for the next day and next
                // week.
                switch (mission.getStatus()) {
                    case 1://去完成
                        holder.controlView.setBackgroundResource(R.drawable.bg_theme_secondary_corner_4);
                        holder.controlView.setText("去完成");
                        holder.controlView.setTextColor(ContextCompat.getColor(getContext(), R.color.TextPrimary));
                        break;
                    case 2://已完成/明天可领/下周可领
                        holder.controlView.setBackgroundResource(R.drawable.button_disable_shape);
                        if (mission.getMissionType() == 2) {
                            if (mission.getMissionCycle() == 2) {
                                holder.controlView.setText("明日可得");
                            } else if (mission.getMissionCycle() == 3) {
                                holder.controlView.setText("下周可得");
                            } else {
                                holder.controlView.setText("已完成");
                            }
                        } else {
                            holder.controlView.setText("已完成");
                        }
                        holder.controlView.setTextColor(ContextCompat.getColor(getContext(), R.color.ButtonDisableTextColor));
                        break;
                    case 3://领取奖励
                        holder.controlView.setBackgroundResource(R.drawable.bg_theme_primary_corner_4);
                        holder.controlView.setText("领取奖励");
                        holder.controlView.setTextColor(ContextCompat.getColor(getContext(), R.color.TextPrimary));
                        break;
                }

                // Status 3 tracks the click and claims the reward; the result comes back through
                // observePoints. Status 1 with a jump URL tracks the click, then either handles
                // the follow flow or routes to the URL. Type 2 gets the daily label and every
                // other type gets the single label. The click is passed to
                // SensorsDataAutoTrackHelper.trackViewOnClick whatever the status.
                holder.controlView.setOnClickListener((v) -> {
                    if (mission.getStatus() == 3) {
                        if (mission.getMissionType() == 2) {
                            AnalyticsManager.appClick("任务中心-日常任务-领取奖励", "", mission.getMissionName(), "");
                        } else {
                            AnalyticsManager.appClick("任务中心-单次任务-领取奖励", "", mission.getMissionName(), "");
                        }
                        //领取奖励
                        viewModel.receivePoint(mission.getId());
                    } else if (mission.getStatus() == 1) {
                        //去完成
                        String jumpUrl = mission.getJumpUrl();
                        if (!TextUtils.isEmpty(jumpUrl)) {
                            if (mission.getMissionType() == 2) {
                                AnalyticsManager.appClick("任务中心-日常任务-去完成", "", mission.getMissionName(), "");
                            } else {
                                AnalyticsManager.appClick("任务中心-单次任务-去完成", "", mission.getMissionName(), "");
                            }
                            //关注公众号
                            if (jumpUrl.contains("wechat_public")) {
                                boolean isInstalledWechat = PackageInfoUtils.getPackageInfo(getContext(), "com.tencent.mm") != null;
                                if (!isInstalledWechat) {
                                    Toast.makeText(getContext(), "你没有安装微信客户端，无法绑定微信", Toast.LENGTH_SHORT).show();
                                } else {
                                    showWechatFollowDialog();
                                }
                            } else {
                                TorvaDor.getInstance().startActivity(v.getContext(), mission.getJumpUrl());
                            }
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }

        /**
         * Copies a fixed text to the clipboard before the dialog opens, so it can be pasted in the
         * external app. On confirm, it checks again that the app is installed, then starts the
         * app's launcher activity by explicit component in a new task. A failed launch shows a
         * toast instead of crashing.
         */
        public final void showWechatFollowDialog() {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("Label", "sampleofficial"));
            new MyMaterialDialog.SafeBuilder(getContext())
                    .title(R.string.tips)
                    .content("复制成功,跳转到微信APP粘贴搜索关注公众号吧")
                    .positiveText("去关注")
                    .negativeText(R.string.cancel)
                    .onPositive((dialog, which) -> {
                        // 微信是否安装
                        boolean isInstalledWechat = PackageInfoUtils.getPackageInfo(getContext(), "com.tencent.mm") != null;
                        if (!isInstalledWechat) {
                            Toast.makeText(getContext(), "你没有安装微信客户端，无法绑定微信", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(cmp);
                            MissionCenterActivity.this.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getContext(), "跳转失败", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .show();
        }

        @Override
        public int getItemCount() {
            return missions.size();
        }

        /**
         * Looks up each child view once per inflated row, so binding does no searches.
         */
        public class MissionViewHolder extends RecyclerView.ViewHolder {

            public TextView typeView;
            public LinearLayout contentLayout;
            public ImageView iconView;
            public TextView titleView;
            public TextView descView;
            public TextView pointView;
            public TextView controlView;


            public MissionViewHolder(@NonNull View itemView) {
                super(itemView);
                pointView = itemView.findViewById(R.id.tv_point);
                typeView = itemView.findViewById(R.id.tv_mission_type);
                contentLayout = itemView.findViewById(R.id.ll_mission_content);
                iconView = itemView.findViewById(R.id.iv_mission_icon);
                titleView = itemView.findViewById(R.id.tv_mission_title);
                descView = itemView.findViewById(R.id.tv_mission_desc);
                controlView = itemView.findViewById(R.id.tv_mission_control);
            }
        }
    }

    /**
     * Bound by a raw resource id. It tracks the click, then routes to the daily page URI through
     * TorvaDor.
     */
    @OnClick(2131431035)
    public void onDailyClick() {
        //埋点：点击日签
        AnalyticsManager.appClick("任务中心-日签");
        TorvaDor.getInstance().startActivity(MissionCenterActivity.this, "priradex://daily");
    }

    /**
     * Opens the point screen.
     */
    @OnClick(2131429288)
    public void onPointClick() {
        MissionPointActivity.start(MissionCenterActivity.this);
    }

    /**
     * Changes the scroll flags of the app bar's first child in place. SCROLL with
     * EXIT_UNTIL_COLLAPSED lets the header fold away as the list scrolls, down to its minimum
     * height. 0 keeps it fixed.
     */
    public final void setAppBarScrollFlags(boolean enableScroll) {
        View childAt = app_bar.getChildAt(0);
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) childAt.getLayoutParams();
        if (enableScroll) {
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        } else {
            layoutParams.setScrollFlags(0);
        }
    }

    /**
     * Jumps to the first row whose type matches, which is its section start, and does nothing if
     * no row matches. For example, in [header 1, m, m, header 2, …], type 2 gives index 3. The app
     * bar collapses with animation and that row goes to the top. After 800 ms, scrollPending lets
     * the offset listener correct the tab once.
     */
    public final void scrollToMissionType(int missionType) {
        for (int index = 0; index < missions.size(); index++) {
            if (missions.get(index).getMissionType() == missionType) {
                //先折叠appbar，再滚动recyclerView到指定项目
                app_bar.setExpanded(false, true);
                //滚动recyclerview,定位到请求类型项目位于最顶层
                layoutManager.scrollToPositionWithOffset(index, 0);
                app_bar.postDelayed(() -> {
                    //标记定位完成
                    scrollPending = true;
                }, 800);
                break;
            }
        }
    }

}
