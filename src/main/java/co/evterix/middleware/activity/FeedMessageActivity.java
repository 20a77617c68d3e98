/*
 * Shows interaction notifications in four tabs: comments, @ mentions, fans and likes. Each tab is
 * a MsgListFragment built with a filter type and the last dateline from the cached unread counts.
 * UnreadMsdViewModel owns those counts. Selecting a tab clears its unread state through the view
 * model and hides that tab's badge. Each mark-read result re-reads the cached counts, redraws all
 * badges and posts an EmptyModel on EventBus. onCreate must fetch the cached counts before
 * initFragments and initView, because both read unreadMsgNum.
 */
package co.evterix.middleware.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.run.model.EmptyModel;
import app.util.ResourceUtils;
import app.util.SystemUtils;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.PriradexTabLayout;
import co.evterix.app.widget.swipeback.LoopViewPager;
import co.evterix.middleware.R;
import co.evterix.middleware.bean.message.UnreadMsgNum;
import co.evterix.middleware.fragment.msg.MsgListFragment;
import co.evterix.middleware.viewmodel.UnreadMsdViewModel;

import com.google.android.material.tabs.TabLayout;
import com.torvador.GActivityCenter;
import com.torvador.RouterActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 互动通知页
 */
@RouterActivity("feed_message")
public class FeedMessageActivity extends AppCompactBaseActivity {

    @BindView(R.id.tab_layout)
    public PriradexTabLayout tabLayout;
    @BindView(R.id.viewpager)
    public LoopViewPager viewpager;

    /**
     * Titles are resolved once, when the class loads. Their order must match the fragment list,
     * the badge indexes and the position switch in onPageSelected.
     */
    public static final String[] tabTitles = new String[]{
            ResourceUtils.getString(R.string.comment, new Object[0]),
            SystemUtils.isEnglishLanguageType() ? "@" : "@我",
            ResourceUtils.getString(R.string.user_friends_fans, new Object[0]),
            ResourceUtils.getString(R.string.feed_like, new Object[0]),
    };

    public List<Fragment> fragments;
    /**
     * May be null. Then every fragment gets dateline 0, no tab is marked read and refreshTabBadges
     * draws nothing.
     */
    public UnreadMsgNum unreadMsgNum;
    public UnreadMsdViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_feed);
        ButterKnife.bind(this);
        setTitle("互动通知");

        viewModel = ViewModelProviders.of(this).get(UnreadMsdViewModel.class);
        unreadMsgNum = viewModel.getCachedNum();

        // Runs after every clearUnread result. The EmptyModel post reaches EventBus subscribers
        // such as MsgCollectActivity.getNotifyCount, which reloads its notification total.
        viewModel.markReadResult.observe(this, aBoolean -> {
            unreadMsgNum = viewModel.getCachedNum();
            refreshTabBadges();
            EventBus.getDefault().post(new EmptyModel());
        });

        initFragments();
        initView();

        // The comment tab is the first page, so it is marked read right away with the same filter
        // type 4 and position 0 that case 0 uses.
        if (unreadMsgNum != null) {
            markTabRead(unreadMsgNum.getCommentLastDateline(), 4, 0);
        }
    }

    public final void initFragments() {
        fragments = new ArrayList<>();
        // Filter types per tab are comment 4, @ 8, fans 9 and like 3. onPageSelected must pass the
        // same pairs to markTabRead.
        fragments.add(MsgListFragment.newInstance(4, unreadMsgNum != null ? unreadMsgNum.getCommentLastDateline() : 0L));
        fragments.add(MsgListFragment.newInstance(8, unreadMsgNum != null ? unreadMsgNum.getAtLastDateline() : 0L));
        fragments.add(MsgListFragment.newInstance(9, unreadMsgNum != null ? unreadMsgNum.getFansLastDateline() : 0L));
        fragments.add(MsgListFragment.newInstance(3, unreadMsgNum != null ? unreadMsgNum.getLikeLastDateline() : 0L));
    }

    public final void initView() {
        // Links tab and pager both ways. Tapping a tab moves the pager, and the superclass call in
        // onPageSelected moves the tab indicator.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewpager));
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (unreadMsgNum != null) {
                    // Each case marks its tab read and logs a click. A position outside 0 to 3
                    // does neither.
                    switch (position) {
                        case 0:
                            markTabRead(unreadMsgNum.getCommentLastDateline(), 4, 0);
                            AnalyticsManager.appClick("互动通知-评论Tab", "", "", "");
                            break;
                        case 1:
                            markTabRead(unreadMsgNum.getAtLastDateline(), 8, 1);
                            AnalyticsManager.appClick("互动通知-@我Tab", "", "", "");
                            break;
                        case 2:
                            markTabRead(unreadMsgNum.getFansLastDateline(), 9, 2);
                            AnalyticsManager.appClick("互动通知-粉丝Tab", "", "", "");
                            break;
                        case 3:
                            markTabRead(unreadMsgNum.getLikeLastDateline(), 3, 3);
                            AnalyticsManager.appClick("互动通知-点赞Tab", "", "", "");
                            break;
                    }
                }
            }
        });
        // With four pages and a limit of 4, every list fragment stays alive while switching tabs.
        viewpager.setOffscreenPageLimit(4);
        viewpager.setAdapter(new FeedPagerAdapter(getSupportFragmentManager(), fragments));
        for (String title : tabTitles) {
            tabLayout.addNoticeTab(title);
        }
        // Runs after addNoticeTab has created all four tabs, because setNoticeVisibility addresses
        // tabs by index.
        refreshTabBadges();
    }

    /**
     * A badge shows only for a count above zero. For example, commentNum 3 shows tab 0's badge,
     * and likeNum 0 hides tab 3's badge.
     */
    public final void refreshTabBadges() {
        if (unreadMsgNum == null) {
            return;
        }
        tabLayout.setNoticeVisibility(0, unreadMsgNum.getCommentNum() > 0 ? View.VISIBLE : View.GONE);
        tabLayout.setNoticeVisibility(1, unreadMsgNum.getAtNum() > 0 ? View.VISIBLE : View.GONE);
        tabLayout.setNoticeVisibility(2, unreadMsgNum.getFansNum() > 0 ? View.VISIBLE : View.GONE);
        tabLayout.setNoticeVisibility(3, unreadMsgNum.getLikeNum() > 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // onOptionsItemSelected matches the literal title "settting", so the two strings must stay
        // identical.
        menu.add("settting").setIcon(R.drawable.ic_home_me_setting).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        if (title.equals("settting")) {
            GActivityCenter.MessageSettingActivity()
                    .start(this);
            return true;
        }
        return super.onOptionsItemSelected(title);
    }

    /**
     * The badge is hidden at once rather than after the view model answers. The markReadResult
     * observer later redraws all badges from the refreshed cache.
     */
    public final void markTabRead(long lastDateline, int filterType, int tabPosition) {
        viewModel.clearUnread(lastDateline, filterType);
        tabLayout.setNoticeVisibility(tabPosition, View.GONE);
    }

    /**
     * Serves fragments by position from the list passed in, which is the same list built in
     * initFragments.
     */
    public static class FeedPagerAdapter extends FragmentPagerAdapter {

        public List<Fragment> fragments;

        public FeedPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }


}
