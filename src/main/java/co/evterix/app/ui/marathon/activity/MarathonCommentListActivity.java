/*
 * Shows race comments in two tabs. TorvaDor.inject fills the four route fields, and initView then
 * builds two MarathonCommentListFragment pages from them: index 0 for all comments and index 1 for
 * the user's own. The pages go into a FragmentAdapter on a CustomViewPager linked to a TabLayout.
 * Other code uses reloadFragment and refreshFragment to reach a page by that same index.
 */
package co.evterix.app.ui.marathon.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.ui.marathon.fragment.MarathonCommentListFragment;
import co.evterix.app.widget.CustomViewPager;
import co.evterix.app.widget.adapter.FragmentAdapter;

import com.google.android.material.tabs.TabLayout;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened by route name; raceId, cnName, jumpH5Url and comments are filled by TorvaDor.inject.
 */
@RouterActivity("marathon_comment_list")
public class MarathonCommentListActivity extends AppCompactBaseActivity implements View.OnClickListener {

    public CustomViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Order matters: position 0 is allFragment and position 1 is myFragment, matching the tab
     * labels and the index checks below.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public FragmentAdapter adapter;
    public MarathonCommentListFragment allFragment;
    public MarathonCommentListFragment myFragment;
    @RouterField("raceId")
    public int raceId;

    @RouterField("cnName")
    public String cnName;

    @RouterField("jumpH5Url")
    public String jumpH5Url;

    @RouterField("comments")
    public int comments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marathon_comment);
        ButterKnife.bind(this);
        // inject must run before initView, which reads raceId, cnName, jumpH5Url and comments.
        // Otherwise the pages would be built with 0 and null.
        TorvaDor.inject(this);
        initView();
    }


    public final void initView() {
        getTitleView().setTextColor(Color.parseColor("#FFFFFF"));
        setTitle(cnName);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tablayout);
        // Both pages get the same race data and differ only in the first argument, 0 or 1.
        allFragment = MarathonCommentListFragment.newInstance(0, raceId, cnName, jumpH5Url, comments);
        myFragment = MarathonCommentListFragment.newInstance(1, raceId, cnName, jumpH5Url, comments);
        fragments.add(allFragment);
        fragments.add(myFragment);
        adapter = new FragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        adapter.setFragments(fragments);
        // Tabs are created from the adapter's pages, so getTabAt(0) and getTabAt(1) depend on both
        // fragments being set on the adapter first.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText(getString(R.string.best_achiev_all));
        tabLayout.getTabAt(1).setText(getString(R.string.my));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager.setScanScroll(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only reports the click to Sensors analytics; it has no other effect.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void reloadFragment(int index) {
        // Any index other than 0 goes to myFragment, so index 5, for example, reloads the "my"
        // tab.
        if (index == 0) {
            allFragment.loadComments();
        } else {
            myFragment.loadComments();
        }
    }

    /**
     * Passes the like state and praise count to the chosen page; it uses the same index rule as
     * reloadFragment.
     */
    public void refreshFragment(int index, boolean isLike, int praiseCount) {
        if (index == 0) {
            allFragment.updateLikeState(isLike, praiseCount);
        } else {
            myFragment.updateLikeState(isLike, praiseCount);
        }
    }

    public int getRaceId() {
        return raceId;
    }
}
