/*
 * Hosts a tabbed pager of tag-search pages, one FeedTagTypeFragment per search type, with tab
 * titles taken from string resources. The type list and the title list are paired by index, so
 * both must keep the same length and order. Page changes are reported to the hosting
 * SearchFeedTagActivity through showResult. The activity drives the pager through selectTab,
 * setCurrentTab and initCurrentTab.
 */
package co.evterix.app.ui.picture;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.evterix.app.R;
import co.evterix.app.ui.BaseFragment;
import co.evterix.app.widget.PriradexTabLayout;

import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedTagSearchFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    public PriradexTabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    /**
     * Set in onAttach. getSearchActivity casts it, so this fragment works only inside
     * SearchFeedTagActivity.
     */
    public Activity activity;

    public List<FeedTagTypeFragment> typeFragments = new ArrayList<>();         // 每个tab对应的fragment
    public List<String> tabTitles = new ArrayList<>();
    public Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_tag_search, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager();
    }

    public final SearchFeedTagActivity getSearchActivity() {
        return (SearchFeedTagActivity) activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Each type key here sits at the same index as its title in addTabTitles, from "all" paired
     * with other_all down to "user" paired with other_user. A new type needs its title added at
     * the same position.
     */
    public final void addTypeFragments() {
        typeFragments.add(FeedTagTypeFragment.newInstance("all"));
        typeFragments.add(FeedTagTypeFragment.newInstance("media_topic"));
        typeFragments.add(FeedTagTypeFragment.newInstance("trip_race"));
        typeFragments.add(FeedTagTypeFragment.newInstance("domain"));
        typeFragments.add(FeedTagTypeFragment.newInstance("shoe_brand"));
        typeFragments.add(FeedTagTypeFragment.newInstance("shoe"));
        typeFragments.add(FeedTagTypeFragment.newInstance("user"));
    }

    public final void addTabTitles() {
        tabTitles.add(ResourceUtils.getString(R.string.other_all, new Object[0]));
        tabTitles.add(ResourceUtils.getString(R.string.other_topic, new Object[0]));
        tabTitles.add(ResourceUtils.getString(R.string.other_match, new Object[0]));
        tabTitles.add(ResourceUtils.getString(R.string.other_route, new Object[0]));
        tabTitles.add(ResourceUtils.getString(R.string.other_brand, new Object[0]));
        tabTitles.add(ResourceUtils.getString(R.string.other_shoes, new Object[0]));
        tabTitles.add(ResourceUtils.getString(R.string.other_user, new Object[0]));
    }

    public final void setupViewPager() {
        if (tabTitles.isEmpty()) addTabTitles();         // Tab title
        // Every view rebuild runs this again, so the lists are filled only while still empty and
        // keep the same fragment instances.
        if (typeFragments.isEmpty()) addTypeFragments();     // 搜索类型的Fragment

        tabLayout.setupWithViewPager(viewPager);

        // Pages are created through the activity's fragment manager, so their fragments are
        // registered with the activity rather than with this fragment.
        FeedTagPagerAdapter tagPagerAdapter = new FeedTagPagerAdapter(getActivity().getSupportFragmentManager());
        viewPager.setAdapter(tagPagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and for setCurrentItem calls that actually change the page; the
                // position is passed on unchanged.
                getSearchActivity().showResult(position, false);
            }
        });
    }

    public void initCurrentTab() {
        // Asks the page currently shown to load its data.
        FeedTagTypeFragment fragment = typeFragments.get(viewPager.getCurrentItem());
        fragment.initData();
    }

    /**
     * Unlike setCurrentTab, this also asks the chosen page to load its data. position must be 0 to
     * 6, or typeFragments.get throws. If the page actually changes, onPageSelected and so
     * showResult run as well.
     */
    public void selectTab(int position) {
        // 选中修改查看类型
        viewPager.setCurrentItem(position);

        FeedTagTypeFragment fragment = typeFragments.get(position);
        fragment.initData();
    }

    public void setCurrentTab(int position) {
        // Moves the pager without calling initData; showResult still runs through onPageSelected
        // when the page changes.
        viewPager.setCurrentItem(position);
    }

    /**
     * Inner class that reads the outer fragment's lists directly. The page count follows
     * typeFragments, and getPageTitle assumes tabTitles is at least as long.
     */
    public class FeedTagPagerAdapter extends FragmentPagerAdapter {

        public FeedTagPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return typeFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return typeFragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }
}
