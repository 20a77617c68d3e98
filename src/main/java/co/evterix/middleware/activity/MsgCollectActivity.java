/*
 * Hosts the messages screen with two tabs: a SystemMsgFragment for notifications at index 0 and a
 * ConversationListFragment for private chats at index 1. UnreadMsdViewModel drives the badges.
 * msgTotalCount feeds tab 0, while chatUnreadCount and the conversation fragment's change listener
 * feed tab 1. An EmptyModel on EventBus or any mark-read result reloads the notification total.
 * The mark-read menu action asks the view model to mark everything read, clears conversation
 * unread state and refreshes system pushes.
 */
package co.evterix.middleware.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.run.model.EmptyModel;
import app.util.ResourceUtils;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.PriradexTabLayout;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.app.widget.swipeback.LoopViewPager;
import co.evterix.middleware.R;
import co.evterix.middleware.bean.message.UnreadMsgNum;
import co.evterix.middleware.fragment.msg.SystemMsgFragment;
import co.evterix.middleware.viewmodel.UnreadMsdViewModel;

import com.google.android.material.tabs.TabLayout;
import com.torvador.RouterActivity;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息页，包括通知和私信两个Tab
 */
@RouterActivity("MsgCollect")
public class MsgCollectActivity extends AppCompactBaseActivity {

    @BindView(R.id.tab_layout)
    public PriradexTabLayout tabLayout;
    @BindView(R.id.viewpager)
    public LoopViewPager viewpager;

    public static final String[] tabTitles = new String[]{
            ResourceUtils.getString(R.string.announce, new Object[0]),
            ResourceUtils.getString(R.string.private_letter, new Object[0])
    };

    public List<Fragment> fragments;
    public UnreadMsgNum unreadMsgNum;
    public ConversationListFragment conversationFragment;
    public SystemMsgFragment systemMsgFragment;
    public UnreadMsdViewModel viewModel;

    /**
     * The null check covers calls from listeners that fire before binding or after unbinding.
     */
    public void updateTabBadge(int index, int count) {
        if (tabLayout != null) {
            tabLayout.setMessageCount(index, count);
        }
    }

    /**
     * Also called directly with null from onCreate and from the markReadResult observer, so the
     * body must not rely on the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNotifyCount(EmptyModel emptyModel) {
        viewModel.loadTotalCount();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_collect);
        ButterKnife.bind(this);
        // Pairs with unregister in onDestroy. Without it, EmptyModel posts, such as
        // FeedMessageActivity's after marking a tab read, would not reach getNotifyCount.
        EventBus.getDefault().register(this);

        viewModel = ViewModelProviders.of(this).get(UnreadMsdViewModel.class);

        viewModel.markReadResult.observe(this, result -> {
            unreadMsgNum = viewModel.getCachedNum();
            getNotifyCount(null);
        });
        viewModel.msgTotalCount.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                if (tabLayout != null) updateTabBadge(0, integer);
            }
        });
        viewModel.chatUnreadCount.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                // A null chat count shows as 0 on tab 1.
                updateTabBadge(1, integer == null ? 0 : integer);
            }
        });

        initFragments();
        initView();


        // Read after the views and observers exist. If it stays null, the menu handler skips
        // markAllRead.
        unreadMsgNum = viewModel.getCachedNum();
        viewModel.loadChatUnread(getApplicationContext());
        getNotifyCount(null);
    }

    public final void initFragments() {
        fragments = new ArrayList<>();
        conversationFragment = new ConversationListFragment();

        systemMsgFragment = SystemMsgFragment.newInstance();
        // Builds a conversationlist URI for this app's package, with each listed conversation type
        // given the query value "false". setUri then hands it to the chat list fragment.
        Uri uri = Uri.parse("rong://" + getContext().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.CUSTOMER_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false").build();
        conversationFragment.setUri(uri);
        //系统通知固定放在第一个
        fragments.add(systemMsgFragment);

        // The chat list sits at index 1, matching the private_letter title and badge index 1.
        fragments.add(conversationFragment);

        // Any count other than -1, including 0, goes straight to the tab 1 badge.
        conversationFragment.setOnMessageChangedListener(count -> {
            if (count == -1) {
                //-1 时重新获取私信未读数
                viewModel.loadChatUnread(getApplicationContext());
            } else {
                updateTabBadge(1, count);
            }
        });
    }

    public final void initView() {
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewpager));
        viewpager.setAdapter(new MsgPagerAdapter(getSupportFragmentManager(), fragments));
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                highlightTab(position);
                // Any position other than 0 is logged as the private-letter tab.
                AnalyticsManager.appClick(position == 0 ? "消息-通知Tab" : "消息-私信Tab", "", "", "");
            }
        });

        for (String title : tabTitles) {
            tabLayout.addNoticeTab(title);
        }
        // highlightTab reads the custom tab views, so it may run only after addNoticeTab has
        // created both tabs. Index 0 matches the pager's first page.
        highlightTab(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // onOptionsItemSelected matches this literal title, so the two strings must stay
        // identical.
        menu.add("标记已读").setIcon(R.drawable.btn_read).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        if ("标记已读".equals(title.toString())) {
            new MyMaterialDialog.SafeBuilder(getContext())
                    .content(R.string.mark_all_as_read)
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive((dialog, which) -> {
                        // Each step runs only if its target exists. The two fragment calls still
                        // run when unreadMsgNum is null.
                        if (viewModel != null && unreadMsgNum != null) {
                            viewModel.markAllRead(unreadMsgNum);
                        }
                        if (conversationFragment != null) conversationFragment.clenAllMessageUnread();
                        if (systemMsgFragment != null) systemMsgFragment.refreshPushes();
                    })
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(title);
    }

    /**
     * Expects both tabs to have custom views containing tv_tab_title. The selected title gets
     * TextPrimary and the other gets TextSecondary. An index other than 0 or 1 changes no color.
     */
    public final void highlightTab(int index) {
        TabLayout.Tab communityTab = tabLayout.getTabAt(0);
        TabLayout.Tab followingTab = tabLayout.getTabAt(1);
        TextView communityText = communityTab.getCustomView().findViewById(co.evterix.app.base.R.id.tv_tab_title);
        TextView followingText = followingTab.getCustomView().findViewById(co.evterix.app.base.R.id.tv_tab_title);

        if (index == 0) {
            communityText.setTextColor(ResourceUtils.getColor(R.color.TextPrimary));
            followingText.setTextColor(ResourceUtils.getColor(R.color.TextSecondary));
        } else if (index == 1) {
            followingText.setTextColor(ResourceUtils.getColor(R.color.TextPrimary));
            communityText.setTextColor(ResourceUtils.getColor(R.color.TextSecondary));
        }

    }

    /**
     * Returns fragments by position from the list built in initFragments, so notifications stay at
     * 0 and chats at 1.
     */
    public static class MsgPagerAdapter extends FragmentPagerAdapter {

        public List<Fragment> fragments;

        public MsgPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
