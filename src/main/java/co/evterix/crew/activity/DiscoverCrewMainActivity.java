/*
 * Shows two tabs, recommended crews and nearby crews, in a ViewPager linked to a TabLayout, and
 * opens on the tab given by a routing field. Fragments that the fragment manager restored after
 * recreation are used in place of the newly built ones, so the pager and city changes reach the
 * fragments actually on screen. openCityPicker starts the city list for result with request code
 * 1. A successful result with a non-empty province and city is passed to the nearby fragment's
 * changeCity.
 */
package co.evterix.crew.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.swipeback.LoopViewPager;
import co.evterix.crew.R;
import co.evterix.crew.fragment.NearbyCrewFragment;
import co.evterix.crew.fragment.RecommendCrewFragment;

import com.google.android.material.tabs.TabLayout;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import java.util.ArrayList;
import java.util.List;

@RouterActivity("discover_crew_main")
public class DiscoverCrewMainActivity extends AppCompactBaseActivity {
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.view_pager)
    public LoopViewPager viewPager;
    /**
     * Injected by TorvaDor.inject in onCreate, so it must be applied before setCurrentItem reads
     * it.
     */
    @RouterField("default_current_position")
    public int currentItemPosition = 0;

    public FragmentTabAdapter pagerAdapter;
    public RecommendCrewFragment recommendFragment;
    public NearbyCrewFragment nearbyFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_crew_main);
        ButterKnife.bind(this);
        TorvaDor.inject(this);
        setTitle(R.string.crew_discover);
        getTitleView().setTextColor(Color.parseColor("#FFFFFF"));

        List<Fragment> fragments = new ArrayList<>();
        recommendFragment = new RecommendCrewFragment();
        nearbyFragment = new NearbyCrewFragment();
        // After recreation the manager already holds the old fragments; reusing them keeps
        // nearbyFragment pointing at the instance that receives changeCity.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof RecommendCrewFragment) {
                recommendFragment = (RecommendCrewFragment) restored;
            } else if (restored instanceof NearbyCrewFragment) {
                nearbyFragment = (NearbyCrewFragment) restored;
            }
        }
        fragments.add(recommendFragment);
        fragments.add(nearbyFragment);
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager creates one tab per page, so indices 0 and 1 exist because the list
        // holds exactly two fragments.
        tabLayout.getTabAt(0).setText(R.string.crew_city_hot);
        tabLayout.getTabAt(1).setText(R.string.crew_city_local);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Index 0 is the recommended tab and 1 the nearby tab, following the list order above.
        viewPager.setCurrentItem(currentItemPosition);
    }


    /**
     * Serves the fixed fragment list by position; the page count is the list size.
     */
    public class FragmentTabAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments;

        public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments) {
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

    public void openCityPicker() {
        Intent intent = new Intent(getContext(), CrewCitiesActivity.class);
        intent.putExtra("type", "crewCityList");
        startActivityForResult(intent, 1);

        new AnalyticsManager.Builder<String>().buildTrack("发现跑团-同城-切换");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // Request code 1 is the one openCityPicker uses; both extras must be non-empty before
            // the nearby tab switches city.
            case 1:
                String province = data.getStringExtra("provinceName");
                String cityName = data.getStringExtra("cityName");
                if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(cityName)) {
                    nearbyFragment.changeCity(province, cityName);
                }
        }
    }

}
