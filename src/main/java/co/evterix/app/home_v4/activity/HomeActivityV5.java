package co.evterix.app.home_v4.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import java.util.List;

import butterknife.ButterKnife;

import co.evterix.advert.widget.SplashWidget;
import co.evterix.app.R;
import co.evterix.app.running.activity.StartRunningActivity;
import co.evterix.middleware.fragment_v5.HomeBaseFragmentV5;
import co.evterix.middleware.fragment_v5.HomeCommunityFragmentV5;
import co.evterix.middleware.fragment_v5.HomeDiscoverFragmentV5;
import co.evterix.middleware.fragment_v5.HomeMainFragmentV5;
import co.evterix.middleware.fragment_v5.HomeMeFragmentV5;
import co.evterix.middleware.viewmodel.HomeDiscoverViewModel;
import co.evterix.middleware.viewmodel.UnreadMsdViewModel;

import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import pl.droidsonroids.gif.GifImageView;

import app.run.model.EmptyModel;
import app.util.AppContextHolder;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The home screen: the splash, and four tabs (home, community, discover, me) over the run button.
 * Views are bound by HomeActivityV5_ViewBinding; the tab lists keep the order home, community,
 * discover, me, the order of loadTabIcons.
 */
@RouterActivity({"home", "feed_main", "timeline_recommend", "timeline_follow", "topic_main"})
public class HomeActivityV5 extends BaseHomeActivityV5 {

    public static final String TAB_HOME = "home";
    public static final String TAB_COMMUNITY = "community";
    public static final String TAB_DISCOVER = "discover";
    public static final String TAB_ME = "me";

    @RouterField("tab")
    public String tab;

    public ViewGroup layout_tab;
    public View notice_red_me;
    public View notice_red_community;
    public GifImageView iv_gif_tab_run;
    public ImageView iv_tab_run;
    public TextView tv_tab_run;
    public SplashWidget mSplashWidget;
    public LinearLayout llStartRunGuide;
    public List<View> mTabViews;
    public List<ImageView> mTabImages;
    public List<TextView> mTabText;

    public HomeBaseFragmentV5[] fragments;
    public int currentTab = -1;

    /**
     * Restarts the home screen in a new task, so that settings read on creation apply.
     */
    public static void restartHome(Activity activity) {
        Intent intent = new Intent(activity, HomeActivityV5.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Makes the audio player ready (again, after a release) before the music list is shown.
     */
    public static void initXimalayaPlayer() {
        XmPlayerManager.getInstance(AppContextHolder.getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_v5);
        ButterKnife.bind(this);
        TorvaDor.inject(this);

        fragments = new HomeBaseFragmentV5[]{new HomeMainFragmentV5(), new HomeCommunityFragmentV5(),
                new HomeDiscoverFragmentV5(), new HomeMeFragmentV5()};
        for (HomeBaseFragmentV5 fragment : fragments) {
            fragment.setListener(this);
        }
        for (TextView text : mTabText) {
            text.setTextColor(createTabColorStates(ContextCompat.getColor(this, R.color.home_tab_text_normal),
                    ContextCompat.getColor(this, R.color.home_tab_text_selected)));
        }
        loadTabIcons().observeOn(AndroidSchedulers.mainThread()).subscribe(icons -> {
            for (int i = 0; i < icons.size() && i < mTabImages.size(); i++) {
                mTabImages.get(i).setImageDrawable(icons.get(i));
            }
        }, Throwable::printStackTrace);

        mSplashWidget.newReg = getIntent().getBooleanExtra("isNewReg", false);
        mSplashWidget.show();
        if (!mSplashWidget.shouldShowSplash() && mSplashWidget.getVisibility() != View.GONE) {
            mSplashWidget.dismissView();
        }
        subscribeLocation();
        checkAppUpdate();

        // the feed message numbers (/message/unreadNum) that the community tab's count and the feed
        // message screen read from UnreadMsdViewModel, fetched once home starts
        UnreadMsdViewModel unreadViewModel = ViewModelProviders.of(this).get(UnreadMsdViewModel.class);
        unreadViewModel.msgTotalCount.observe(this, count -> EventBus.getDefault().post(new EmptyModel()));
        unreadViewModel.loadTotalCount();
        // the square list (/squares/getList), whose first-row modules name home's four cards
        ViewModelProviders.of(this).get(HomeDiscoverViewModel.class).loadFindingConfig();
    }

    /**
     * The first tab is shown once the activity has started, so that its fragment has its view
     * when it is told it shows.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        selectTab(tabIndex(getIntent()));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        tab = intent.getStringExtra("tab");
        selectTab(tabIndex(intent));
    }

    /**
     * The tab named by the "tab" extra, else the tab of the route the link opened (the feed and
     * topic routes open the community tab), else home.
     */
    public int tabIndex(Intent intent) {
        String name = tab;
        Uri data = intent.getData();
        if (name == null && data != null && data.getLastPathSegment() != null) {
            String route = data.getLastPathSegment();
            if (route.startsWith("feed") || route.startsWith("timeline") || route.startsWith("topic")) {
                name = TAB_COMMUNITY;
            }
        }
        if (TAB_COMMUNITY.equals(name)) {
            return 1;
        } else if (TAB_DISCOVER.equals(name)) {
            return 2;
        } else if (TAB_ME.equals(name)) {
            return 3;
        }
        return 0;
    }

    public void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (i == index) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(R.id.layout_content, fragment, String.valueOf(i));
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
            mTabViews.get(i).setSelected(i == index);
            mTabImages.get(i).setSelected(i == index);
            mTabText.get(i).setSelected(i == index);
        }
        transaction.commitNowAllowingStateLoss();
        currentTab = index;
        fragments[index].onContentShow();
        fragments[index].reportTab();
    }

    public void onTabMain(View view) {
        selectTab(0);
    }

    public void onTabCommunity(View view) {
        selectTab(1);
    }

    public void onTabDiscover(View view) {
        selectTab(2);
    }

    public void onTabMe(View view) {
        selectTab(3);
    }

    public void onTabRun(View view) {
        llStartRunGuide.setVisibility(View.GONE);
        startActivity(new Intent(this, StartRunningActivity.class));
    }

    public void onbtnCloseGuide() {
        llStartRunGuide.setVisibility(View.GONE);
    }

    /**
     * A tab reports its key and the count that its red dot shows.
     */
    @Override
    public void onItemChosen(String itemText, int itemIndex) {
        View dot = null;
        if (fragments[1].tabKey.equals(itemText)) {
            dot = notice_red_community;
        } else if (fragments[3].tabKey.equals(itemText)) {
            dot = notice_red_me;
        }
        if (dot != null) {
            dot.setVisibility(itemIndex > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (currentTab >= 0 && fragments[currentTab].onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
