/*
 * Shows the user's shoes as a two-page pager, owned shoes first and followed shoes second, with a
 * tab strip kept in step with the pager in both directions. onCreate binds views, registers on
 * EventBus, pads the root view for the status bar and then calls initView, which fills the
 * fragment list, wires the listeners, sets the adapter and adds the tabs. A page change recolours
 * the tab titles through highlightTab and logs an analytics click picked from tabTitles by page
 * position. IntPair events posted on the bus show or hide the friend guide, and onDestroy
 * unregisters from the bus.
 */
package co.evterix.shoe.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.PriradexTabLayout;
import co.evterix.app.widget.swipeback.LoopViewPager;
import co.evterix.shoe.R;
import co.evterix.shoe.adapter.ShoePagerAdapter;
import shoe.comment.event.IntPair;
import co.evterix.shoe.fragment.ShoeFollowedListFragment;
import co.evterix.shoe.fragment.UserShoeListFragment;

import com.google.android.material.tabs.TabLayout;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 跑鞋列表(我的鞋柜)
 */
@RouterActivity("equipment_shoe")
public class EquipmentShoeActivity extends AppCompactBaseActivity {

    /**
     * Indexed by page position in onPageSelected, so its order and length must match the fragments
     * list; these strings go only to analytics, while the visible tab titles come from resources
     * in initView.
     */
    public static final String[] tabTitles = {"我的鞋柜-拥有", "我的鞋柜-关注"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_shoe);
        getSwipeBackLayout().setEnableGesture(false);
        TorvaDor.inject(this);
        // Binding must come before initView, because initView uses tabLayout and viewPager at once
        // and they are null until bound.
        ButterKnife.bind(this);

        // Balanced by unregister in onDestroy; without that call the bus would keep a reference to
        // the finished activity and keep delivering IntPair events to it.
        EventBus.getDefault().register(this);
        // On KitKat and later only the top padding is replaced with the status bar height, keeping
        // left, right and bottom, so a 24px status bar gives a top padding of 24 and the content
        // starts below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = ScreenUtils.getSystemStatusBarHeight();
            View rootView = findViewById(R.id.root_view);
            rootView.setPadding(rootView.getPaddingLeft(), statusBarHeight, rootView.getPaddingRight(), rootView.getPaddingBottom());
        }
        
        initView();
    }

    /**
     * Runs on the main thread because it changes view visibility; the guide is shown only when
     * both values are zero, so (0,0) shows it while (0,3) or (2,0) hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyShoeTabEvent(IntPair pair) {
        ll_add_friend_guide.setVisibility(pair.getFirst() == 0 && pair.getSecond() == 0
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @BindView(R.id.tab_layout)
    public PriradexTabLayout tabLayout;
    @BindView(R.id.view_pager)
    public LoopViewPager viewPager;
    @BindView(R.id.ll_add_friend_guide)
    public LinearLayout ll_add_friend_guide;

    /**
     * List order is page order: index 0 holds the owned list and index 1 the followed list, which
     * highlightTab and tabTitles both assume.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public UserShoeListFragment userShoeFragment;
    public ShoeFollowedListFragment followedShoeFragment;

    /**
     * Appends to fragments, so a second call would add duplicate pages; initView calls it once.
     */
    public final void initFragments() {
        userShoeFragment = UserShoeListFragment.newInstance("click_shoe_to_look");
        followedShoeFragment = new ShoeFollowedListFragment();

        fragments.add(userShoeFragment);
        fragments.add(followedShoeFragment);
    }

    public final void initView() {
        initFragments();

        //关联Viewpager和Tabs
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // Extends the tab layout's own page listener so that super keeps the tab indicator in step
        // before the recolour and the analytics call; the opposite direction, tab to page, is
        // handled by the listener added just above.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                highlightTab(position);
                AnalyticsManager.appClick(tabTitles[position]);
            }
        });

        // The adapter receives the same list object, so initFragments must already have filled it.
        ShoePagerAdapter pagerAdapter = new ShoePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        String[] titles = new String[]{
                ResourceUtils.getString(R.string.shoe_me_own),
                ResourceUtils.getString(R.string.shoe_me_follow)
        };

        // Each tab's notice badge is hidden as soon as the tab is added.
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addNoticeTab(titles[i]);
            tabLayout.setNoticeVisibility(i, View.GONE);
        }
    }

    /**
     * @param position 0-yongyou,1-guanzhu
     */
    public final void highlightTab(int position) {
        // Reads the title TextView from each tab's custom view; a position other than 0 or 1
        // changes no colours.
        TabLayout.Tab myShoeTab = tabLayout.getTabAt(0);
        TabLayout.Tab attentionShoeTab = tabLayout.getTabAt(1);
        TextView tvMyOwn = myShoeTab.getCustomView().findViewById(co.evterix.app.base.R.id.tv_tab_title);
        TextView tvAttention = attentionShoeTab.getCustomView().findViewById(co.evterix.app.base.R.id.tv_tab_title);
        // The selected page's title gets TextPrimary and the other gets TextSecondary, so position
        // 1 makes the followed title primary and the owned title secondary.
        if (position == 0) {
            tvMyOwn.setTextColor(ResourceUtils.getColor(R.color.TextPrimary));
            tvAttention.setTextColor(ResourceUtils.getColor(R.color.TextSecondary));
        } else if (position == 1) {
            tvAttention.setTextColor(ResourceUtils.getColor(R.color.TextPrimary));
            tvMyOwn.setTextColor(ResourceUtils.getColor(R.color.TextSecondary));
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.iv_add)
    public void onAdd(View ivAdd) {

        AnalyticsManager.appClick("我的鞋柜-添加跑鞋", "", "", 0, "");
        // The static flag is set before the brand list is started, so it is already in place when
        // that screen opens.
        BaseShoeActivity.setKeepUserShoeList(true);
        Intent intent = new Intent(this, ShoeBrandListActivity.class);
        // This class does not override onActivityResult, so any handling of request code 1 depends
        // on the superclass.
        startActivityForResult(intent, 1);
    }
}
