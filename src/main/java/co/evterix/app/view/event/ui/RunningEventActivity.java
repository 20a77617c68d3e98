/*
 * Hosts two swipeable tabs, events and challenges, as the router destination running_event.
 * onCreate inflates the layout, binds the tab bar and pager, injects the route's tab value, then
 * wires a pager adapter over the two fragment classes and opens the requested page. Tab selections
 * are reported to analytics.
 */
package co.evterix.app.view.event.ui;

import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.swipeback.LoopViewPager;
import co.evterix.challenge.fragment.ChallengeListFragment;
import co.evterix.middleware.fragment.RunningActivityFragment;

import com.google.android.material.tabs.TabLayout;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

@RouterActivity("running_event")
public class RunningEventActivity extends AppCompactBaseActivity {

    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.view_pager)
    public LoopViewPager viewPager;

    /**
     * Page to open, filled from the route parameter of the same name; 0 is the events tab and 1
     * the challenges tab, matching the order of the class list in onCreate.
     */
    @RouterField("tab")
    public int tab;

    public EventPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the tab bar and pager can be found,
        // and TorvaDor.inject must run before tab is read at the end of this method.
        setContentView(R.layout.activity_my_event);
        ButterKnife.bind(this);
        TorvaDor.inject(RunningEventActivity.this);

        setTitle(ResourceUtils.getString(R.string.run_activity, new Object[0]));

        // List order sets page order and tab indexes.
        List<Class<? extends Fragment>> cls = new ArrayList<>();
        cls.add(RunningActivityFragment.class);
        cls.add(ChallengeListFragment.class);
        pagerAdapter = new EventPagerAdapter(getSupportFragmentManager(), cls);

        // With only two pages, a limit of 1 keeps both fragments alive while swiping.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager creates one tab per adapter page, so indexes 0 and 1 exist only after
        // it runs with two classes.
        tabLayout.getTabAt(0).setText(ResourceUtils.getString(R.string.event, new Object[0]));
        tabLayout.getTabAt(1).setText(ResourceUtils.getString(R.string.home_item2_challenge, new Object[0]));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Position 1 is logged as the challenge tab and every other position as the events
                // tab; only selections are tracked.
                AnalyticsManager.appClick(tab.getPosition() == 1 ? "跑步活动-挑战Tab" : "跑步活动-活动Tab", "", "", 0, "");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // tab comes from the "tab" route parameter injected by TorvaDor.inject above. The default
        // value 0 opens the events page.
        viewPager.setCurrentItem(tab);
    }

    /**
     * Builds each page by reflection from its class, so every listed fragment needs a public
     * no-argument constructor.
     */
    public class EventPagerAdapter extends FragmentPagerAdapter {

        public final List<Class<? extends Fragment>> fragmentClasses;

        public EventPagerAdapter(FragmentManager fm, List<Class<? extends Fragment>> classes) {
            super(fm);
            this.fragmentClasses = classes;
        }

        @Override
        public int getCount() {
            return fragmentClasses.size();
        }

        @Override
        public Fragment getItem(int position) {
            try {
                // If instantiation throws, the stack trace is printed and null is returned for
                // that page.
                return fragmentClasses.get(position).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Both menu overrides only delegate to the base activity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {

        return super.onOptionsItemSelected(title);
    }
}
