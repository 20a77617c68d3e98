package co.evterix.other.search.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import co.evterix.app.ui.BaseFragment;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.other.R;
import co.evterix.other.search.bean.SearchAllBean;

/**
 * The results of a search in tabs, one list per result type: typeKeys and typeTitles (set by
 * SearchActivity from the server's types, the first being all of them) give the tabs.
 */
public class SearchResultFragment extends BaseFragment {
    public static String[] typeKeys = {SearchAllBean.TYPE_ALL};
    public static String[] typeTitles = {""};

    public final List<SearchResultListFragment> fragments = new ArrayList<>();
    public ViewPager viewPager;

    public static SearchResultFragment newInstance() {
        return new SearchResultFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragments.clear();
        for (String typeKey : typeKeys) {
            fragments.add(SearchResultListFragment.newInstance(typeKey));
        }
        viewPager = view.findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                SearchResultListFragment fragment = (SearchResultListFragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return typeTitles[position];
            }
        });
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
    }

    /** A group's "more" row opens the tab of that group, found by its title or key. */
    public void onMoreClick(String name) {
        for (int i = 0; i < typeKeys.length; i++) {
            if (typeTitles[i].equals(name) || typeKeys[i].equals(name)) {
                viewPager.setCurrentItem(i);
                return;
            }
        }
    }

    /** Searches the keyword in every tab, each in its own type. */
    public void search(String keyword, AnalyticsProperty.SEARCH search) {
        for (int i = 0; i < fragments.size(); i++) {
            SearchResultListFragment fragment = fragments.get(i);
            fragment.setAnalyticsProperty(search);
            fragment.setSearchParams(typeKeys[i], keyword);
        }
    }
}
