/*
 * Shows a user's badge wall as a row of category tabs above a pager, for either the signed-in user
 * or the user whose uid is routed in. onCreate attaches an empty pager adapter and asks the
 * presenter for cached badges. onBadgesLoaded fills the tabs and adapter only while the adapter is
 * still empty and then requests fresh data, and onBadgesChanged rebuilds both each time fresh data
 * arrives. Tabs and pager stay in step: TapVH clicks move the pager, and TabPageChangeListener
 * re-marks the selected tab, logs an analytics event and scrolls the tab row to centre it. The
 * second-level types collected in setupTabs are what the share action sends, and screenshots taken
 * while the screen is in front open a picture share dialog.
 */
package co.evterix.badge.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.ShareDialogV2;
import co.evterix.app.widget.ShareDialogV2withPic;
import co.evterix.app.widget.swipeback.LoopViewPager;
import co.evterix.badge.R;
import co.evterix.badge.bean.BadgeSecondType;
import co.evterix.badge.bean.BadgeType;
import co.evterix.badge.bean.BadgeV2;
import co.evterix.badge.ui.BadgePagerAdapter;
import co.evterix.badge.widget.dialog.BadgeTipsDialog;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.core.UserManager;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.loading.BaseLoading;
import app.util.ScreenUtils;
import app.share.ShareContent;
import app.share.RouteShareTask;
import app.share.WeiboShare;
import app.util.ResourceUtils;
import app.badge.logic.BadgeUiHelper;
import app.badge.detail.BadgePresenter;
import app.badge.detail.BadgeSharePresenter;
import app.badge.logic.BadgeTipsManager;
import j.b.b.screenshot.ScreenshotObserver;
import badge.ui.BadgeListCallback;
import badge.ui.BadgeShareView;
import app.api.misc2.ImageUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户勋章中心
 */
@RouterActivity("badge_wall")
public class BadgeActivityV2 extends AppCompactBaseActivity
        implements BadgeListCallback, BadgeShareView, ScreenshotObserver.ScreenshotListener {

    /**
     * Analytics event names indexed by pager position; an empty entry, or a position at or past
     * the end of the array, sends no event (see onPageSelected).
     */
    public final static String[] trackNames = new String[]{
            "勋章-悦跑大咖",
            "",
            "勋章-精彩纷呈",
            "勋章-岁月如歌",
            "勋章-挑战行动",
            "勋章-纵跑天下"
    };

    @BindView(R.id.tv_badge_time_axis)
    public TextView tv_badge_time_axis;


    @BindView(R.id.viewPager)
    public LoopViewPager viewPager;

    @BindView(R.id.hs_badge_types)
    public HorizontalScrollView hs_badge_types;
    @BindView(R.id.ll_badge_types)
    public ViewGroup ll_badge_types;

    /**
     * Badge type to open first, matched against BadgeType.getBadgeType() by findTabIndex, not a
     * tab position.
     */
    @RouterField("type")
    public int tab;
    @RouterField("uid")
    public int uid; // 该用户的 U ID
    public boolean isSelf; // 是否是自己的勋章墙

    public BadgePresenter badgePresenter;
    public BadgeSharePresenter sharePresenter;

    /**
     * One holder per tab, in the same order as the pager pages; replaced by setupTabs and read by
     * onPageSelected.
     */
    public TapVH[] tapViews = new TapVH[0];

    public BadgePagerAdapter adapter;
    public ScreenshotObserver sensorsHelper;

    public BadgeTipsManager tipsHelper;
    /**
     * Flattened second-level types of all categories from the last setupTabs call, passed whole to
     * the share presenter.
     */
    public List<BadgeSecondType> secondTypes = new ArrayList<>();

    public static String[] getTrackNames() {
        return trackNames;
    }

    public final void preloadBadgeImages(List<BadgeV2> list) {
        if (list != null) {
            Uri uri;
            for (BadgeV2 badge : list) {
                boolean isLightedOn = badge.isAcquire();
                int icon = BadgeUiHelper.getBadgeIcon(badge, isLightedOn);
                if (icon == 0) {
                    uri = Uri.parse(ImageUrls.buildThumbUrl(BadgeUiHelper.getBadgeImageUrl(badge, isLightedOn),
                            "!/compress/true/rotate/auto/format/webp/quality/90"));
                }
            }
        }
    }

    /**
     * Concatenates each category's second-level types in category order into a new list and swaps
     * it in, so repeated calls do not accumulate earlier entries.
     */
    public final void collectSecondTypes(List<BadgeType> list) {
        List<BadgeSecondType> result = new ArrayList<>();
        for (BadgeType badgeType : list) {
            result.addAll(badgeType.getSecondTypes());
        }
        secondTypes = result;
    }

    /**
     * 缓存数据加载完成，仅在还没有数据时显示，随后再请求最新数据
     */
    @Override
    public void onBadgesLoaded(List<BadgeType> badgeTypes, List<BadgeV2> badgeV2s) {
        // The empty-adapter check keeps cached data from overwriting pages already filled by fresh
        // data; with no tab match the first tab is selected, and fresh data is then requested.
        if (adapter.getCount() == 0) {
            setupTabs(badgeTypes, findTabIndex(tab, badgeTypes, 0));
            adapter.setData(this, badgeTypes, badgeV2s);
            preloadBadgeImages(badgeV2s);
            loadBadges();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws the pages after any returning activity, whatever its request or result code.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badges_v3);
        ButterKnife.bind(this);
        TorvaDor.inject(this);

        // A routed uid of 0 means no user was given, so the wall shows the signed-in user's badges
        // and isSelf becomes true.
        if (uid == 0) {
            uid = UserManager.getUserInfo().getUid();
        }
        isSelf = uid == UserManager.getUserInfo().getUid();
        // updateTitle reads isSelf, so it must run after the line above.
        updateTitle();

        // The adapter starts empty; onBadgesLoaded relies on its count being 0 to accept cached
        // data.
        adapter = new BadgePagerAdapter(uid);
        viewPager.setAdapter(adapter);

        // The cache is read right after the adapter is attached, because onBadgesLoaded
        // calls adapter.getCount().
        badgePresenter = new BadgePresenter(this, new BaseLoading(this));
        badgePresenter.loadCachedBadges(uid);
        sharePresenter = new BadgeSharePresenter(this, new BaseLoading(this));

        // The observer reports to onScreenshot, and it is registered only between onResume and
        // onPause.
        sensorsHelper = new ScreenshotObserver(this);
        sensorsHelper.setListener(this);

        tipsHelper = new BadgeTipsManager();

        // Opens the timeline screen for the same uid, so another user's wall leads to that user's
        // timeline.
        tv_badge_time_axis.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                new AnalyticsManager.Builder().buildTrack("勋章-时光轴");
                Intent goTime = new Intent(BadgeActivityV2.this, BadgeTimeLineActivity.class);
                goTime.putExtra("uid", uid);
                startActivity(goTime);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        if (sensorsHelper != null) sensorsHelper.stop();
        tapViews = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        // Matches the menu item by its visible title text, so the share item must carry exactly
        // the share string.
        if (title.equals(getString(R.string.share))) {
            shareBadges();
            return true;
        } else {
            return super.onOptionsItemSelected(title);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with register in onResume, so screenshots are reported only while this screen is
        // in front.
        sensorsHelper.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorsHelper.register();
    }

    /**
     * 分享勋章回调
     */
    @Override
    public void onItemClick(String text) {
        shareBadges();
    }

    public final void shareBadges() {
        sharePresenter.shareBadges(secondTypes, uid);
    }

    /**
     * 截屏
     */
    @Override
    public void onScreenshot(String path) {
        // Builds one dialog that can send the screenshot at path to several targets, all using the
        // category name as the topic; any exception while building or showing it becomes a failure
        // toast.
        try {
            String badjName = getString(R.string.priradex_badges);
            ShareContent content = new ShareContent(getString(R.string.my) + badjName
                    , "#" + badjName + "#", path, "");
            WeiboShare weiboShare = new WeiboShare("#" + badjName + "# 悦跑圈下载地址：http://weibo.com/p/YOUR_PAGE_ID", path);
            RouteShareTask jrTask = new RouteShareTask("", "", path);
            jrTask.setNormalBack(true);
            jrTask.setTopic(badjName);
            ShareDialogV2.Builder2 builder2 = new ShareDialogV2withPic.PicBuilder();
            builder2.setShareParams(content);
            builder2.setWeiboParams(weiboShare);
            builder2.setFeedParams(jrTask);
            ShareDialogV2withPic dlg = (ShareDialogV2withPic) builder2.build(this);
            dlg.loadPicture(path);
            dlg.show();
        } catch (Exception ignored) {
            Toast.makeText(this, R.string.screenshots_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        loadBadges();
    }

    @Override
    public void onBadgesChanged(List<BadgeType> badgeTypes, List<BadgeV2> badgeV2s) {
        // The tips dialog is considered only on the signed-in user's own wall, and the tips
        // manager decides per user id whether it is due.
        if (isSelf && tipsHelper.shouldShowTips(UserManager.getUserInfo().getUid())) {
            BadgeTipsDialog dialog = new BadgeTipsDialog(this);
            dialog.show();
        }

        // Prefers the routed type; if it is not among the new types, the page currently shown
        // keeps its position. Example: tab 3 with types whose badge types are 1, 3, 5 gives index
        // 1, while tab 7 keeps the current item.
        int currentType = findTabIndex(tab, badgeTypes, viewPager.getCurrentItem());

        setupTabs(badgeTypes, currentType);
        adapter.setData(this, badgeTypes, badgeV2s);
        preloadBadgeImages(badgeV2s);
    }

    /**
     * Returns the position of the first category whose badge type equals tabType, or defaultIndex
     * when types is null or nothing matches.
     */
    public final int findTabIndex(int tabType, List<BadgeType> types, int defaultIndex) {
        if (types == null) return defaultIndex;
        for (int i = 0; i < types.size(); i++) {
            if (tabType == types.get(i).getBadgeType()) {
                return i;
            }
        }
        return defaultIndex;
    }

    /**
     * Static accessor the inner page listener uses to get the activity as a context for the
     * screen-width lookup.
     */
    public static AppCompatActivity asContext(BadgeActivityV2 activity) {
        return activity.getContext();
    }

    public final void setupTabs(List<BadgeType> types, int currentTabIndex) {
        // Second-level types are refreshed first, so a share started after the tabs change uses
        // the new list.
        collectSecondTypes(types);

        // Old tab views are removed and the holder array is reallocated to match the new category
        // count.
        ll_badge_types.removeAllViews();
        tapViews = new TapVH[types.size()];

        TypeSelectListener listener = new TypeSelectListener();
        for (int i = 0; i < types.size(); i++) {
            BadgeType type = types.get(i);

            // The prompt dot is shown only on one's own wall, and only where the presenter's
            // switch for that type is on.
            boolean hasPrompt = isSelf && badgePresenter.isSwitchOn(type.getBadgeType());

            TapVH vh = new TapVH(getLayoutInflater());
            // The listener is set before bind because bind selects the current tab, and selecting
            // reports the type through this listener.
            vh.setListener(listener);
            // For the selected tab, setSelected hides the dot again, so only unselected tabs can
            // show a prompt.
            vh.bind(type, i, i == currentTabIndex, hasPrompt);
            ll_badge_types.addView(vh.itemView);
            tapViews[i] = vh;
        }

        // Clearing first keeps repeated setupTabs calls from stacking page listeners that would
        // each log and scroll.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new TabPageChangeListener());
        // Posted to the tab row's queue so it runs after this method returns, with the new tab
        // views added and the listener attached; the page listener then marks and centres that
        // tab.
        ll_badge_types.post(() -> viewPager.setCurrentItem(currentTabIndex));
    }

    public final void updateTitle() {
        UserProvider2 provider2 = ProviderManager.userProvider();
        if (provider2 != null) {
            // Another user's wall says her or his depending on that user's cached profile; without
            // a user provider it always says his.
            String whose = getResources().getString(isSelf ? R.string.my :
                    (provider2.getCachedUserById(uid).isFemale() ? R.string.her
                            : R.string.his));
            setTitle(getString(R.string.whose_badges, whose));
        } else {
            String whose = getResources().getString(R.string.his);
            setTitle(getString(R.string.whose_badges, whose));
        }
        getTitleView().setTextColor(ResourceUtils.getColor(R.color.white));
    }

    public void loadBadges() {
        // The second argument is true exactly when the wall belongs to someone else.
        badgePresenter.loadBadges(uid, !isSelf);
    }

    /**
     * Holds one tab view, meaning its label, underline and prompt dot, plus the position and badge
     * type it stands for.
     */
    public class TapVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_badge_type)
        public TextView tv_badge_type;
        @BindView(R.id.view_badge_type_line)
        public View view_badge_type_line;
        @BindView(R.id.view_badge_type_dot)
        public View view_badge_type_dot;

        public int tabIndex;
        public int tabType;
        public TypeSelectListener listener;

        public TapVH(LayoutInflater inflater) {
            // Inflated without a parent, since setupTabs adds itemView to the tab row itself.
            super(inflater.inflate(R.layout.item_badge_tap, null));
            ButterKnife.bind(this, itemView);
        }

        public void bind(BadgeType type, int index, boolean isSelected, boolean promptVisible) {
            tabIndex = index;
            tabType = type.getBadgeType();
            tv_badge_type.setText(type.getBadgeTypeName());
            // The dot follows promptVisible only until setSelected below; a selected tab always
            // hides it.
            view_badge_type_dot.setVisibility(promptVisible ? View.VISIBLE : View.GONE);
            setSelected(isSelected);
        }

        @OnClick(R.id.ll_badge_tap)
        public void onTapClick() {
            // Only moves the pager; the page listener then updates every tab's selected state.
            viewPager.setCurrentItem(tabIndex);
        }

        /**
         * Selected tabs get the primary text colour and a visible underline; unselected ones keep
         * the underline's space as INVISIBLE, so the row does not shift.
         */
        public void setSelected(boolean isSelected) {
            tv_badge_type.setTextColor(getResources().getColor(isSelected ? R.color.TextPrimary : R.color.TextSecondary));
            view_badge_type_line.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            if (isSelected) {
                view_badge_type_dot.setVisibility(View.GONE);
                if (listener != null) {
                    // Selection is reported on the first bind and on each page change, so on one's
                    // own wall the type reaches disableBadge each time.
                    listener.onTypeSelected(tabType);
                }
            }
        }

        public void setListener(TypeSelectListener listener) {
            this.listener = listener;
        }
    }

    public class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        private TabPageChangeListener() {
        }

        @Override
        public void onPageSelected(int position) {
            // Marks exactly one tab as selected, which also triggers onTypeSelected for it.
            for (int i = 0; i < tapViews.length; i++) {
                tapViews[i].setSelected(i == position);
            }

            // 统计分类的切换
            if (position >= 0 && position < getTrackNames().length &&
                    !TextUtils.isEmpty(getTrackNames()[position])) {
                // Reached only for positions inside trackNames whose name is non-empty; other
                // pages switch without an event.
                new AnalyticsManager.Builder().buildTrack(getTrackNames()[position]);
            }


            // 让 tab 的位置居中
            if (ll_badge_types.getChildCount() > 0) {
                // The first tab's width stands in for every tab when computing the centred left
                // edge.
                View temp = ll_badge_types.getChildAt(0);
                int targetWidth = temp.getWidth();

                int screenWidth = ScreenUtils.getScreenWidth(asContext(BadgeActivityV2.this));
                // Example: a screen 1080 px wide and tabs 200 px wide give shouldLeft 440.
                int shouldLeft = (screenWidth - targetWidth) / 2;


                View v = ll_badge_types.getChildAt(position);

                Rect r = new Rect();
                v.getGlobalVisibleRect(r);

                // r.left is the tab's left edge on screen, so the difference is how far the row
                // must scroll. With the numbers above, a tab at 640 gives 200 to the right and a
                // tab at 100 gives -340 to the left.
                int distance = r.left - shouldLeft;
                hs_badge_types.smoothScrollBy(distance, 0);
            }
        }
    }

    public class TypeSelectListener {
        private TypeSelectListener() {
        }

        /**
         * Acts only on one's own wall; on another user's wall selecting a tab sends nothing to the
         * presenter.
         */
        public void onTypeSelected(int type) {
            if (isSelf) {
                badgePresenter.disableBadge(uid, type);
            }
        }
    }
}
