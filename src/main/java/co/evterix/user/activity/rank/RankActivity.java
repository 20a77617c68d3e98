/*
 * Hosts a ranking screen: the activity adds one RankUnitFragment to its container, and that
 * fragment shows three RankFragmentV2 pages in a pager under a three-tab segmented header. Each
 * page gets a period index of 0, 1 or 2, and the selected position picks the header background and
 * the highlighted tab. Tab clicks move the pager, and page selection restyles the tabs and asks
 * the selected page to show its ranks. The fragments array is shared by the adapter, the tab code
 * and the refresh path, and it must be filled before the adapter is set.
 */
package co.evterix.user.activity.rank;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.widget.swipeback.LoopViewPager;
import co.evterix.user.R;

import com.torvador.RouterActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.android.schedulers.AndroidSchedulers;

import app.util.ResourceUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;

@RouterActivity("rankings")
public class RankActivity extends AppCompactBaseActivity {

    public RankUnitFragment unitFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_rank);
        setTitle(R.string.rank_friend_top);
        getTitleView().setTextColor(Color.parseColor("#FFFFFF"));
        ButterKnife.bind(this);

        // On first creation a new fragment is added. After a restore the fragment manager has
        // already re-added it, so it is only looked up again, which avoids stacking a second copy
        // in the container.
        if (savedInstanceState == null) {
            unitFragment = new RankUnitFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, unitFragment)
                    .commit();
        } else {
            unitFragment = (RankUnitFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }


    public static class RankUnitFragment extends Fragment implements View.OnClickListener {

        @BindView(R.id.tab_top_widget)
        public LinearLayout mTabWidget;
        @BindView(R.id.view_pager_unit)
        public LoopViewPager mViewPager;

        @BindView(R.id.tab_item0)
        public TextView tab_item0;
        @BindView(R.id.tab_item1)
        public TextView tab_item1;
        @BindView(R.id.tab_item2)
        public TextView tab_item2;

        /**
         * Holds one page per period, indexed by pager position. Entries are replaced by whatever
         * instance the adapter actually attaches, so other code should reach pages through this
         * array or the adapter rather than keep its own references.
         */
        public RankFragmentV2[] fragments = new RankFragmentV2[3];

        /**
         * Background for the tab strip, indexed by the selected position. Its length has to match
         * fragments and the three tab labels.
         */
        public static final int[] segmentDrawables = new int[]{
                R.drawable.rank_segmented_one,
                R.drawable.rank_segmented_two,
                R.drawable.rank_segmented_three
        };
        public FragmentPagerAdapter pagerAdapter;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated without a parent, so the layout's root layout attributes are not resolved
            // against the container.
            return inflater.inflate(R.layout.fragment_rank_unit, null, false);
        }

        @Override
        @SensorsDataInstrumented
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            ButterKnife.bind(this, view);

            // Built on the activity's fragment manager. It is created before the pages exist but
            // is not attached to the pager until they do.
            pagerAdapter = new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // Returns the array entry directly, so this is valid only after the entries
                    // below are created.
                    return fragments[position];
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    RankFragmentV2 item = (RankFragmentV2) super.instantiateItem(container, position);
                    // a page the fragment manager restored takes the period of the page made for this slot
                    item.setPeriod(fragments[position].period);
                    // Storing the attached instance keeps getItem, refreshCurrentFragment and
                    // onPageSelected pointing at the page actually on screen.
                    fragments[position] = item;
                    return item;
                }

                @Override
                public int getCount() {
                    return fragments.length;
                }
            };

            // The string array needs at least three entries, one per tab, in period order.
            String[] tabTitles = ResourceUtils.getStringArray(R.array.rank_runner);
            tab_item0.setText(tabTitles[0]);
            tab_item1.setText(tabTitles[1]);
            tab_item2.setText(tabTitles[2]);
            tab_item0.setOnClickListener(this);
            tab_item1.setOnClickListener(this);
            tab_item2.setOnClickListener(this);

            mTabWidget.setBackgroundResource(segmentDrawables[0]);
            mViewPager.addOnPageChangeListener(new PageChangeListener());
            // With three pages, this keeps every page alive, so switching tabs does not destroy a
            // page and its loaded data.
            mViewPager.setOffscreenPageLimit(3);

            // Periods 0, 1 and 2 map to positions 0, 1 and 2. This runs before the adapter is
            // attached below because getItem reads these entries.
            fragments[0] = new RankFragmentV2();
            fragments[0].setPeriod(0);
            fragments[1] = new RankFragmentV2();
            fragments[1].setPeriod(1);
            fragments[2] = new RankFragmentV2();
            fragments[2].setPeriod(2);

            mViewPager.setAdapter(pagerAdapter);
            updateTabs();

            // Show the selected page's ranks after a short delay
            Observable.just(1).delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> refreshCurrentFragment());
            SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Maps the clicked label to its position. Recoloring and loading are left to
            // PageChangeListener.
            if (v.getId() == tab_item0.getId()) {
                mViewPager.setCurrentItem(0);
            } else if (v.getId() == tab_item1.getId()) {
                mViewPager.setCurrentItem(1);
            } else if (v.getId() == tab_item2.getId()) {
                mViewPager.setCurrentItem(2);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        public void refreshCurrentFragment() {
            // A negative current item is treated as the first page.
            int position = mViewPager.getCurrentItem() >= 0 ? mViewPager.getCurrentItem() : 0;
            ((RankFragmentV2) pagerAdapter.getItem(position)).showRank();
        }

        /**
         * Highlights the selected tab. With position 1, the strip gets the second segment
         * drawable, tab_item1 turns white and the other two turn gray. A position above 2 fails on
         * the drawable lookup.
         */
        public final void updateTabs() {
            int read = mViewPager.getCurrentItem();
            if (read < 0) read = 0;
            mTabWidget.setBackgroundResource(segmentDrawables[read]);
            if (read == 0) {
                tab_item0.setTextColor(ResourceUtils.getColor(R.color.white));
                tab_item1.setTextColor(ResourceUtils.getColor(R.color.rank_gray_text));
                tab_item2.setTextColor(ResourceUtils.getColor(R.color.rank_gray_text));
            } else if (read == 1) {
                tab_item0.setTextColor(ResourceUtils.getColor(R.color.rank_gray_text));
                tab_item1.setTextColor(ResourceUtils.getColor(R.color.white));
                tab_item2.setTextColor(ResourceUtils.getColor(R.color.rank_gray_text));
            } else if (read == 2) {
                tab_item0.setTextColor(ResourceUtils.getColor(R.color.rank_gray_text));
                tab_item1.setTextColor(ResourceUtils.getColor(R.color.rank_gray_text));
                tab_item2.setTextColor(ResourceUtils.getColor(R.color.white));
            }

        }

        public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

            @Override
            public void onPageSelected(int position) {
                // Tabs are restyled first, then the newly selected page loads its data if needed
                // and opens its rank page through showRank.
                updateTabs();
                ((RankFragmentV2) pagerAdapter.getItem(position)).showRank();
            }
        }

        /**
         * Each of these lifecycle overrides runs the normal fragment handling and then forwards
         * the event to the analytics helper.
         */
        @Override
        @SensorsDataInstrumented
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
        }

        @Override
        @SensorsDataInstrumented
        public void onResume() {
            super.onResume();
            SensorsDataAutoTrackHelper.trackFragmentResume(this);
        }

        @Override
        @SensorsDataInstrumented
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        }
    }
}
