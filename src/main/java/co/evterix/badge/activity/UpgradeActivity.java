/*
 * Shows one or more badges in a swipeable pager, with the title, description, acquire date, share
 * button and weekly-run line for the page in view. onCreate reads badge ids, start position, type
 * and uid from the launch URI's query, takes the badges from the repository, then from the
 * recommended store, and otherwise asks the view model, whose result comes back through the
 * observer. Both paths sort the list and call initView, which builds the adapter, clamps and
 * applies the start position, runs each page update once and starts a timer that flips the current
 * badge. Page changes rerun the same updates, and the shared badges field is what the adapter, the
 * updates and sorting all read.
 */
package co.evterix.badge.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.activity.tools.media.adapter.RecyclerPagerAdapter;
import co.evterix.app.bean.User;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.StrokeTextView;
import co.evterix.badge.R;
import co.evterix.badge.R2;
import co.evterix.badge.bean.BadgeV2;
import co.evterix.badge.viewmodel.BadgeViewModel;
import co.evterix.app.widget.AutoScaleLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torvador.GActivityCenter;
import com.torvador.RouterActivity;

import app.core.UserManager;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import j.b.b.screenshot.ScreenshotObserver;
import app.loading.BaseLoading;
import app.api.misc2.ImageUrls;
import app.util.ScreenUtils;
import app.util.KeyValueStore;
import app.util.DateUtils;
import app.util.FontUtil;
import app.util.ImageLoader;
import app.util.UriUtils;
import app.analytics.PageTracker;
import app.badge.logic.BadgeRepository;
import app.badge.logic.BadgeUiHelper;
import app.badge.logic.RecommendBadgeStore;
import app.badge.animation.FlipAnimator;
import app.badge.detail.BadgeWeekPresenter;
import app.badge.detail.BadgeShareHelper;
import badge.ui.BadgeWeekView;
import badge.ui.BadgeShareResultView;
import ui.anim.listener.SimpleAnimationListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

@RouterActivity("badge_detail")//徽章详情页
public class UpgradeActivity extends AppCompactBaseActivity implements BadgeShareResultView
        , ScreenshotObserver.ScreenshotListener, BadgeWeekView {

    @BindView(R2.id.iv_upgrade_arrow_left)
    public ImageView iv_upgrade_arrow_left;
    @BindView(R2.id.iv_upgrade_arrow_right)
    public ImageView iv_upgrade_arrow_right;
    @BindView(R2.id.btn_share)
    public ImageButton btn_share;
    @BindView(R2.id.btn_badge)
    public Button btn_badge;

    @BindView(R2.id.tv_upgrade_title)
    public TextView tv_upgrade_title;
    @BindView(R2.id.tv_upgrade_detail)
    public TextView tv_upgrade_detail;
    @BindView(R2.id.tv_acquire_time)
    public TextView tv_acquire_time;
    @BindView(R2.id.tv_page_index)
    public TextView tv_page_index;

    @BindView(R2.id.viewPager)
    public ViewPager viewPager;
    @BindView(R2.id.ll_share_badge_guide)
    public LinearLayout ll_share_badge_guide;

    //徽章连跑周
    @BindView(R2.id.layout_continuous_run)
    public ViewGroup layout_continuous_run;
    @BindView(R2.id.tv_continuous_run)
    public TextView tv_continuous_run;
    @BindView(R2.id.tv_tips)
    public TextView tv_tips;

    /**
     * Can be null, so initView and shareBadge both check it before reading the cached user.
     */
    public UserProvider2 userService;

    /**
     * Runs FlipTask on its own thread and is cancelled in onDestroy, which ends the repeating flip
     * checks.
     */
    public Timer flipTimer = new Timer();//翻转View定时任务
    public PagerAd pagerAdapter;
    public BadgeShareHelper badgeShareHelper;

    /**
     * Comes from the position query parameter; initView clamps it into the list before use.
     */
    public int initialPosition;//初始位置
    /**
     * 0 keeps the order given by badgeIds; any other value sorts by badge type and id, see
     * sortBadges.
     */
    public int badgeType;
    /**
     * 0 in the URI stands for the signed-in user; matching the signed-in uid is what sets isSelf.
     */
    public int uid;
    public boolean isSelf;//是否显示本人
    public List<Integer> badgeIds;
    /**
     * The adapter's getItemCount and getItem read this field rather than their own copy, so
     * reassigning it changes what the pager shows.
     */
    public List<BadgeV2> badges = new ArrayList<>();
    public ScreenshotObserver autoPlayController;//截屏监听
    public BadgeWeekPresenter weekBadgeAnimator;//加载连跑周数
    public BadgeRepository badgeRepository;//徽章功能仓库
    public BadgeViewModel viewModel;//徽章功能控件

    /**
     * -1 means the week count has not arrived yet; updateContinuousRun leaves the layout alone
     * until it is 0 or more.
     */
    public int continuousRunWeeks = -1;//连跑周数

    public final int designWidth = ScreenUtils.dp2px(393f);
    /**
     * Keeps the design ratio of 226 high per 375 wide. If dp2px gives 1179 px, the height is 1179
     * / 375 * 226 = 710.5, truncated to 710.
     */
    public int pagerHeight = (int) (designWidth / 375f * 226);//翻页中高度

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        setToolbarColorRes(R.color.transparent);
        ButterKnife.bind(this);
        // Hidden until the week count is loaded and the current page holds a week badge.
        layout_continuous_run.setVisibility(View.GONE);

        tv_tips.setTypeface(FontUtil.fromAsset("fonts/bebasneue_bold.ttf"));
        tv_page_index.setTypeface(FontUtil.getRegularTypeface());
        tv_upgrade_title.setTypeface(FontUtil.getRegularTypeface());
        tv_acquire_time.setTypeface(FontUtil.getRegularTypeface());
        tv_upgrade_detail.setTypeface(FontUtil.getRegularTypeface());
        // A missing regular font is only reported as an analytics event; the screen carries on.
        if (FontUtil.getRegularTypeface() == null) {
            new AnalyticsManager.Builder().buildTrackV2("NotoSansCJK_Regular_null");
        }

        badgeRepository = new BadgeRepository();
        userService = ProviderManager.userProvider();
        badgeShareHelper = new BadgeShareHelper(this, userService, new BaseLoading(this));
        weekBadgeAnimator = new BadgeWeekPresenter(this);

        viewModel = ViewModelProviders.of(this).get(BadgeViewModel.class);
        // Runs when the view model publishes a list, after loadBadgesByIds. A null list falls back
        // to the current badges, which are then sorted and shown again through initView.
        viewModel.filteredBadgeList.observe(this, new Observer<List<BadgeV2>>() {
            @Override
            public void onChanged(@Nullable List<BadgeV2> badges) {
                List<BadgeV2> source = badges != null ? badges : UpgradeActivity.this.badges;
                UpgradeActivity.this.badges = sortBadges(source, badgeIds, badgeType);
                initView();
            }
        });
        // Query parameters of the launch URI arrive as one JSON object, so missing keys read as 0
        // or null below.
        JSONObject json = UriUtils.queryParamsToJson(getIntent().getData());

        JSONArray array = json.optJSONArray("badgeIds");
        badgeIds = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                badgeIds.add(array.optInt(i));
            }
        }
        // A single badgeId is appended after the array ids, and 0 means it was absent. With
        // badgeIds [5,7] and badgeId 9 the list becomes [5,7,9].
        int id = json.optInt("badgeId");
        if (id != 0) {
            badgeIds.add(id);
        }

        initialPosition = json.optInt("position");//初始位置
        badgeType = json.optInt("type");
        uid = json.optInt("uid");
        if (uid == 0) {
            uid = UserManager.getUserInfo().getUid();
        }
        // Looks in the user's stored badges first, then in the recommended ones, so network
        // loading is the last resort.
        badges = badgeRepository.getBadgesByIds(uid, badgeIds);
        if (badges == null || badges.size() < 1) {
            badges = new RecommendBadgeStore().filterRecommendBadges(badgeIds);
        }
        // Only when both local sources come up empty is the view model asked; initView then runs
        // from the observer.
        if (badges == null || badges.size() < 1) {
            //请求数据
            viewModel.loadBadgesByIds(badgeIds);
        } else {
            badges = sortBadges(badges, badgeIds, badgeType);
            initView();
        }
    }

    public final void initView() {
        // With nothing to show the screen closes, so later steps can index the list.
        if (badges.size() == 0) {
            finish();
            return;
        }
        // Saving shown badges and loading the week count happen only for the signed-in user's own
        // badges.
        isSelf = uid == UserManager.getUserInfo().getUid();
        if (isSelf) {
            saveBadges(uid, badges);
            notifyWeekBadges(badges);
        }
        // Each call builds a fresh adapter from the current list, so a second initView after a
        // load replaces the pages.
        pagerAdapter = new PagerAd();
        pagerAdapter.setBadgeList(badges);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        // initialPosition is clamped to the list, because the update calls below index the list
        // directly.
        initialPosition = Math.max(0, Math.min(initialPosition, badges.size() - 1));
        // With 3 badges, a position of 5 becomes 2 and -1 becomes 0.
        viewPager.setCurrentItem(initialPosition);
        viewPager.getLayoutParams().height = pagerHeight;//调整pager的高度
        // The page change listener does not fire for the first page, so each update runs once here
        // by hand.
        updatePageIndex(initialPosition);
        updateShareButton(initialPosition);
        updateBadgeInfo(initialPosition);
        updateArrows(initialPosition);

        //第一个延迟3秒，然后1/4秒执行一次,利用当前页是否在翻转状态来控制翻转频次
        flipTimer.schedule(new FlipTask(), 3000, 250);

        //屏幕高宽比较小时隐藏logo，并把连跑周布局贴底
        float ratio = (float) ScreenUtils.getScreenHeight(this) / ScreenUtils.getScreenWidth(this);
        // 5/3 is about 1.67: a 1920x1080 screen gives 1.78 and keeps the logo, while 1280x800
        // gives 1.6 and hides it. Clearing the ABOVE rule lets the bottom alignment take over.
        if (ratio <= 5 / 3f) {
            findViewById(R.id.iv_priradex_logo).setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) layout_continuous_run.getLayoutParams()).addRule(RelativeLayout.ABOVE, 0);
            ((RelativeLayout.LayoutParams) layout_continuous_run.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        }
        // It is built here rather than in onCreate, so onResume and onPause check it for null.
        autoPlayController = new ScreenshotObserver(this);
        autoPlayController.setListener(this);

        // The avatar is requested only when the user is already cached.
        User user = userService == null ? null : userService.getCachedUserById(uid);
        if (user != null) {
            ImageLoader.getInstance().load(this, ImageUrls.defaultAvatar(ImageUrls.buildThumbUrl(
                    user.getFaceurl(), "!/fw/300/compress/true/rotate/auto/format/webp/quality/90"), user.gender), null);
        }
    }

    @Override
    public void onIndexChanged(int weeks) {
        this.continuousRunWeeks = weeks;
        if (weeks >= 2) {
            String weeksText = getString(R.string.badge_continuous_run_week, weeks);
            //文字中的数字显示不一样的颜色
            SpannableString spannableString = new SpannableString(weeksText);
            int index = spannableString.toString().indexOf(String.valueOf(weeks));
            if (index >= 0) {
                spannableString.setSpan(new ForegroundColorSpan(0xFFFFFFFF),
                        index, index + String.valueOf(weeks).length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            tv_continuous_run.setText(spannableString);
        } else {
            tv_continuous_run.setText(R.string.badge_no_continuous_run_week);
        }
        // The text is ready now, so whether the layout shows depends on the current page.
        updateContinuousRun(viewPager.getCurrentItem());
    }

    //含周跑徽章时加载连跑周数
    public final void notifyWeekBadges(List<BadgeV2> badges) {
        // A single non-null week badge is enough to ask for the week count; nulls from sorting are
        // skipped.
        boolean shouldSetDate = false;
        for (BadgeV2 badge : badges) {
            if (badge == null) {
                continue;
            }
            if (badge.isWeekBadge()) {
                shouldSetDate = true;
                break;
            }
        }
        if (shouldSetDate) {
            weekBadgeAnimator.loadCurrentWeeks();
        }
    }

    //定时任务控制徽章翻转
    public class FlipTask extends TimerTask {
        @Override
        public void run() {
            // Views may only be touched on the UI thread, so the check and flip are posted there.
            // The check runs every 250 ms, but shouldFlip holds each flip back until 3.4 s have
            // passed.
            UpgradeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int index = viewPager.getCurrentItem();
                    if (shouldFlip(index)) {//是否可以翻转
                        pagerAdapter.flipBadge(index);
                    }
                }
            });
        }
    }

    public final void updateArrows(int position) {
        // The right arrow hides on the last page: with 3 badges, pages 0 and 1 show it and page 2
        // hides it. The second clause only matters for an empty list.
        if (position != badges.size() - 1 && !(badges.size() == 0 && position == 0)) {
            iv_upgrade_arrow_right.setVisibility(View.VISIBLE);
        } else {
            iv_upgrade_arrow_right.setVisibility(View.GONE);
        }
        if (position == 0) {
            iv_upgrade_arrow_left.setVisibility(View.GONE);
        } else {
            iv_upgrade_arrow_left.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 当前徽章有背面图且已获得，且距上次翻转超过3.4秒时可翻转
     */
    public final boolean shouldFlip(int index) {
        // A flip in progress blocks new ones, and the 3.4 s count starts from the last flip or
        // page change, since resetFlipTime runs on both.
        if (pagerAdapter.isAnimating()) {
            return false;
        }
        BadgeV2 badge = pagerAdapter.getItem(index);
        if (badge == null) {
            return false;
        }
        if (TextUtils.isEmpty(badge.getImageurlFlip()) || !badge.isAcquire()) {
            return false;
        }

        // The position is ignored, so one shared timestamp governs every page.
        long flipTime = getFlipTime(index);
        if (System.currentTimeMillis() - flipTime >= 3400) {//超过3.4秒
            return true;
        }
        return false;
    }

    /**
     * 上次翻转徽章的时间
     */
    public long lastFlipTime = System.currentTimeMillis();

    public final long getFlipTime(int position) {
        return lastFlipTime;
    }

    public final void resetFlipTime(int position) {
        lastFlipTime = System.currentTimeMillis();
    }

    /**
     * 更新标题和描述
     */
    public final void updateBadgeInfo(int position) {
        // Title and description stay empty when the pager is empty or the item is null, so stale
        // text from the last page is cleared.
        String title = "";
        String desc = "";
        if (pagerAdapter.getCount() > 0) {
            BadgeV2 badge = pagerAdapter.getItem(position);
            if (badge != null) {
                boolean isAcquire = badge.isAcquire();
                title = BadgeUiHelper.getBadgeTitle(badge);
                // The description for a badge not yet acquired is requested as such, and each
                // double carriage return becomes a line break.
                desc = BadgeUiHelper.getBadgeDescription(badge, !isAcquire).replace("\r\r", "\n");

                // The button's action is set again for each page, based on the badge and the uid
                // being viewed.
                BadgeUiHelper.bindButton(badge, btn_badge, uid);//绑定按钮事件
                // 设置徽章获得日期
                String acquireTimeText = "";
                if (badge.isAcquire()) {
                    // createtime is in seconds. The cast to long comes before the multiply,
                    // because a value such as 1,700,000,000 times 1000 overflows int.
                    acquireTimeText = DateUtils.getFormat("yyyy.MM.dd").format((long) (badge.getCreatetime()) * 1000);
                }
                tv_acquire_time.setText(acquireTimeText);
            } else {
                String s = "badge==null,position=" + position + "  , " + pagerAdapter.badges.toString();
            }
        }
        tv_upgrade_title.setText(title);
        tv_upgrade_detail.setText(desc);
    }

    public final void updateShareButton(int position) {
        // Sharing is offered only for one's own acquired badges. The guide stays visible until the
        // stored flag is set by tapping it or by sharing.
        if (isSelf && pagerAdapter.getItem(position) != null && pagerAdapter.getItem(position).isAcquire()) {
            btn_share.setVisibility(View.VISIBLE);
            if (!KeyValueStore.getInstance().getBoolean("showShareBadgeGuide", false)) {
                ll_share_badge_guide.setVisibility(View.VISIBLE);
            } else {
                ll_share_badge_guide.setVisibility(View.GONE);
            }
        } else {
            btn_share.setVisibility(View.GONE);
        }
    }

    public final void updatePageIndex(int position) {
        int count = pagerAdapter.getCount();
        tv_page_index.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        // Evaluation runs left to right, so position + 1 is added as numbers before the text
        // joins: page 0 of 4 reads "1/4". With one badge the index is hidden.
        tv_page_index.setText(position + 1 + "/" + count);
    }

    public final void updateContinuousRun(int position) {
        // Other users' pages and an unloaded week count leave the layout's visibility as it was.
        if (isSelf) {
            if (continuousRunWeeks >= 0) {
                BadgeV2 item = pagerAdapter.getItem(position);
                // item can be null here. A type-0 sort with an unknown id leaves null
                // entries in the list.
                layout_continuous_run.setVisibility(item != null && item.isWeekBadge() ? View.VISIBLE : View.GONE);
            }
        }
    }

    @OnClick(R2.id.btn_back)
    public void onBackClick(View v) {
        finish();
    }

    @OnClick(R2.id.iv_upgrade_arrow_left)
    public void onLeftArrowClick(View v) {
        // Moves the pager by one page, and the page change listener then updates the rest of the
        // screen.
        viewPager.arrowScroll(View.FOCUS_LEFT);
    }

    @OnClick(R2.id.iv_upgrade_arrow_right)
    public void onRightArrowClick(View v) {
        viewPager.arrowScroll(View.FOCUS_RIGHT);
    }

    @OnClick(R2.id.btn_share)
    public void onShareClick(View v) {
        shareBadge();
    }

    @Override
    public void onDestroy() {
        // Cancelled before super so no flip task posts work to a screen being torn down.
        flipTimer.cancel();
        super.onDestroy();
        if (autoPlayController != null) {
            autoPlayController.stop();
            autoPlayController = null;
        }
    }

    @OnClick(R2.id.ll_share_badge_guide)
    public void onShareBadgeGuideClick(View v) {
        // The flag is stored, so the guide stays hidden on later visits too.
        KeyValueStore.getInstance().putBoolean("showShareBadgeGuide", true);
        ll_share_badge_guide.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (autoPlayController != null) {
            // Listens for screenshots only while the screen is in front, and stops again in
            // onPause.
            autoPlayController.register();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (autoPlayController != null) {
            autoPlayController.unregister();
        }
    }

    @Override
    public void onScreenshot(String path) {
        // A screenshot leads to the same share flow as the share button.
        shareBadge();
    }

    //分享当前徽章
    public final void shareBadge() {
        // Sharing also dismisses the guide for good, the same as tapping it.
        KeyValueStore.getInstance().putBoolean("showShareBadgeGuide", true);
        ll_share_badge_guide.setVisibility(View.GONE);
        User user = userService == null ? null : userService.getCachedUserById(uid);

        Map<String, String> params = new HashMap<>();
        params.put("button", "button");
        PageTracker.trackEvent(this, "singlebadge_share", params);
        // Shares the badge on the current page; user may be null when the service or cache has
        // none.
        badgeShareHelper.shareBadge(user, pagerAdapter.getItem(viewPager.getCurrentItem()));
    }

    @Override
    public void onBadgeAction(BadgeV2 badge, String faceUrl) {
        String badgeJson = new Gson().toJson(badge);
        GActivityCenter.BadgeShareActivity()
                .badgeJson(badgeJson)
                .start(this);
    }

    /**
     * Serves pages from the activity's badges field. holders keeps the latest bound holder for
     * each position so the flip task can reach the current page's views, and flippedIds records
     * the positions now showing the back.
     */
    public class PagerAd extends RecyclerPagerAdapter<PagerAd.BadgeVH> {

        /**
         * Resized to the list length in setBadgeList, so positions index it directly.
         */
        public BadgeVH[] holders = new BadgeVH[3];
        public List<Integer> flippedIds = new ArrayList<>();
        public List<BadgeV2> badges;

        public boolean isAnimating() {
            return animating;
        }

        /**
         * True from the start of a flip until its animation ends; while set, both FlipTask and
         * flipBadge do nothing.
         */
        public boolean animating;

        @Override
        public int getItemCount() {
            return UpgradeActivity.this.badges.size();
        }

        public void setBadgeList(List<BadgeV2> badges) {
            this.badges = badges == null ? new ArrayList<BadgeV2>() : badges;
            // copyOf truncates or pads with nulls: going from 3 to 5 badges leaves two null slots
            // until those pages are bound.
            this.holders = Arrays.copyOf(holders, this.badges.size());
        }

        public BadgeV2 getItem(int position) {
            return UpgradeActivity.this.badges.get(position);
        }

        @Override
        public BadgeVH onCreateViewHolder(ViewGroup container, int position) {
            return new BadgeVH(UpgradeActivity.this.getLayoutInflater(), container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void onBindViewHolder(BadgeVH holder, int position) {
            // Rebinding replaces the slot, so getHolder returns the newest holder for a position.
            holders[position] = holder;
            holder.bind(getItem(position));
        }

        public final BadgeVH getHolder(int position) {
            return holders[position];
        }

        public final void flipBadge(final int position) {
            if (isAnimating()) {
                return;
            }
            // A page not yet bound has no holder, so nothing flips.
            BadgeVH badgeVH = getHolder(position);
            if (badgeVH == null) {
                return;
            }
            resetFlipTime(position);
            animating = true;
            // An unflipped page turns from front to back, and a flipped one from back to front.
            final boolean flipped = isFlipped(position);
            FlipAnimator animator;
            if (!flipped) {
                animator = new FlipAnimator(badgeVH.ivBadge, badgeVH.ivBadgeRever);
            } else {
                animator = new FlipAnimator(badgeVH.ivBadgeRever, badgeVH.ivBadge);
            }
            animator.setListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                    // The state is toggled only when the animation ends, so the next flip picks
                    // the correct direction.
                    setFlipped(position, !flipped);
                }
            });
            animator.startFlip(400);
        }

        public final boolean isFlipped(Integer position) {
            return flippedIds.contains(position);
        }

        /**
         * The position is a boxed Integer, so remove takes it as a value to remove; with an int it
         * would remove by index.
         */
        public final void setFlipped(Integer position, boolean isFlipped) {
            if (isFlipped) {
                flippedIds.add(position);
            } else {
                flippedIds.remove(position);
            }
        }

        public class BadgeVH extends RecyclerView.ViewHolder {

            @BindView(R2.id.autoScaleLayout)
            public AutoScaleLayout autoScaleLayout;
            @BindView(R2.id.iv_badges_background)
            public SimpleDraweeView ivBadge;
            @BindView(R2.id.iv_badges_background_flip)
            public SimpleDraweeView ivBadgeRever;
            @BindView(R2.id.tv_badges_number)
            public StrokeTextView tv_badges_number;

            public BadgeVH(LayoutInflater inflater, ViewGroup container) {
                super(inflater.inflate(R.layout.view_badge_big, container, false));
                ButterKnife.bind(this, itemView);
                tv_badges_number.setTypeface(FontUtil.getNumberTypeface());
                // The back image starts invisible, and the flip animation swaps the two views.
                ivBadgeRever.setAlpha(0);

                //内容区设为正方形，边长与pager高度相同
                ViewGroup.LayoutParams params = autoScaleLayout.getChildAt(0).getLayoutParams();
                // The content area is a square with sides equal to the pager height.
                params.width = params.height = pagerHeight;
            }

            public void bind(BadgeV2 badge) {
                if (badge == null) {
                    return;
                }
                boolean isAcquire = badge.isAcquire();
                int icon = BadgeUiHelper.getBadgeIcon(badge, isAcquire);
                // A local icon resource, if there is one, wins over the remote image URL.
                if (icon > 0) {
                    ivBadge.setImageResource(icon);
                } else {
                    String imageurl = BadgeUiHelper.getBadgeImageUrl(badge, isAcquire);
                    imageurl = ImageUrls.buildThumbUrl(imageurl, "!/compress/true/rotate/auto/format/webp/quality/90");
                    ImageLoader.display(imageurl, ivBadge);
                }
                // The back image is set only when a URL exists, which is also a condition in
                // shouldFlip.
                if (!TextUtils.isEmpty(badge.getImageurlFlip()))
                    ivBadgeRever.setImageURI(Uri.parse(badge.getImageurlFlip()));

                if (badge.isWeekBadge()) {
                    tv_badges_number.setVisibility(View.VISIBLE);
                    if (badge.isAcquire()) {
                        tv_badges_number.setTextColor(Color.parseColor("#568021"));
                    } else {
                        tv_badges_number.setTextColor(Color.parseColor("#999999"));
                    }
                    int number = badge.getNumber();
                    // Larger numbers get smaller text, so 7 is shown at 90, 12 at 80 and 120 at
                    // 60.
                    if (number < 10) { //0-9
                        tv_badges_number.setTextSize(90);
                    } else if (number < 99) { //10-98
                        tv_badges_number.setTextSize(80);
                    } else { //99+
                        tv_badges_number.setTextSize(60);
                    }
                    tv_badges_number.setText(number + "");
                } else {
                    tv_badges_number.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sorts the given list in place and returns that same list. Type 0 rebuilds it in badgeIds
     * order. Ids with no badge give null, a repeated id repeats its badge, and of two badges with
     * the same id the later one wins. With ids [9,5], badges 5 and 9 come out as [9,5].
     */
    public List<BadgeV2> sortBadges(List<BadgeV2> badges, final List<Integer> badgeIds, final int type) {
        if (type == 0) {
            SparseArray<BadgeV2> badgeMap = new SparseArray<>();
            for (BadgeV2 badge : badges) {
                badgeMap.put(badge.getBadgeId(), badge);
            }

            badges.clear();
            for (Integer i : badgeIds) {
                badges.add(badgeMap.get(i));
            }
        } else {
            // Other types order by position in the list 1,3,2,4,5,6, so type 3 comes before type
            // 2. Types outside the list get index -1 and come first. Within one index, a higher
            // badgeId comes first: ids 10 and 20 sort as 20, 10.
            Collections.sort(badges, new Comparator<BadgeV2>() {
                public List<Integer> sort = Arrays.asList(new Integer[]{1, 3, 2, 4, 5, 6});

                @Override
                public int compare(BadgeV2 o1, BadgeV2 o2) {
                    int t1 = o1.getType();
                    int t2 = o2.getType();
                    int index1 = sort.indexOf(t1);
                    int index2 = sort.indexOf(t2);

                    if (index1 == index2) {
                        int badgeId1 = o1.getBadgeId();
                        int badgeId2 = o2.getBadgeId();
                        return -(badgeId1 - badgeId2);
                    } else {
                        return index1 - index2;
                    }
                }
            });
        }
        return badges;
    }

    public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        /**
         * Each page change repeats the updates from initView. Resetting the flip time makes a new
         * page wait 3.4 s before its first flip.
         */
        @Override
        public void onPageSelected(int position) {
            updatePageIndex(position);
            updateBadgeInfo(position);
            updateArrows(position);
            resetFlipTime(position);
            updateShareButton(position);
            updateContinuousRun(position);
        }

    }

    /**
     * 第一次记录显示过的徽章和弹窗
     */
    public final void saveBadges(final int uid, List<BadgeV2> badges) {
        // Null entries from sorting are skipped. Every badge is recorded as shown, and only
        // acquired ones are also recorded as having had their popup.
        for (BadgeV2 badge : badges) {
            if (badge == null)
                continue;
            final int badgeId = badge.getBadgeId();
            //保存为客服端已显示的徽章
            badgeRepository.markUserBadgeShown(badgeId);
            //新获得徽章需要弹窗，则保存该徽章已显示过
            if (badge.isAcquire()) {
                badgeRepository.markPopupShown(badgeId);
            }
        }
    }
}
