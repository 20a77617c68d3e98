/*
 * Builds the my-activities screen: a ViewPager of five fragment pages linked to a TabLayout, with
 * an analytics click logged each time a page is selected. onCreate binds the views, fills the
 * adapter with fragment classes and attaches the pager, then links the tabs and sets their labels.
 * The order of the fragment classes, the tab labels and TAB_TRACK_NAMES is matched by index, so
 * all three must change together.
 */
package co.evterix.app.view.my_event.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.ResourceUtils;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.challenge.fragment.MyEventChallengeFragment;

import com.google.android.material.tabs.TabLayout;
import com.torvador.RouterActivity;

import java.util.ArrayList;
import java.util.List;

@RouterActivity("my_activities")
public class MyEventActivity extends AppCompactBaseActivity {
	@BindView(R.id.tab_layout)
	public TabLayout tabLayout;
	@BindView(R.id.view_pager)
	public ViewPager viewPager;

	public MyEventPagerAdapter pagerAdapter;

	/**
	 * Indexed by the selected page position, so it needs one entry per fragment class; a position
	 * past its end would throw ArrayIndexOutOfBoundsException.
	 */
	public static final String[] TAB_TRACK_NAMES = {"我的活动-活动Tab", "我的活动-跑团活动Tab", "我的活动-挑战Tab", "我的活动-线上马Tab", "我的活动-约定跑Tab"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_event);
		ButterKnife.bind(this);

		setTitle(ResourceUtils.getString(R.string.my_activity));

		List<Class<? extends Fragment>> fragmentClasses = new ArrayList<>();
		fragmentClasses.add(MyEventRunItem1Fragment.class);
		fragmentClasses.add(MyEventRunItem2Fragment.class);
		fragmentClasses.add(MyEventChallengeFragment.class);
		fragmentClasses.add(MyEventOnlineMarathonFragment.class);
		fragmentClasses.add(MyEventAppointRunFragment.class);

		pagerAdapter = new MyEventPagerAdapter(getSupportFragmentManager(), fragmentClasses);
		// With a limit of 3, pages up to three away from the current one stay alive, so from page
		// 0 all of pages 0 to 3 are kept.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
			@Override
			public void onPageSelected(int position) {
				AnalyticsManager.appClick(getTabTrackNames()[position],"","",0,"");
			}
		});

		tabLayout.setupWithViewPager(viewPager);

		// Labels are set after setupWithViewPager because that call builds the tabs from the
		// adapter; getTabAt(4) needs the adapter to report at least five pages.
		tabLayout.getTabAt(0).setText(ResourceUtils.getString(R.string.home_tab_activity));
		tabLayout.getTabAt(1).setText(ResourceUtils.getString(R.string.crew_event));
		tabLayout.getTabAt(2).setText(ResourceUtils.getString(R.string.home_item2_challenge));
		tabLayout.getTabAt(3).setText(ResourceUtils.getString(R.string.home_pager_olm));
		tabLayout.getTabAt(4).setText(ResourceUtils.getString(R.string.home_pager_bet));


	}

	public class MyEventPagerAdapter extends FragmentPagerAdapter {
		public final List<Class<? extends Fragment>> fragmentClasses;

		public MyEventPagerAdapter(FragmentManager fm, List<Class<? extends Fragment>> fragmentClasses) {
			super(fm);
			this.fragmentClasses = fragmentClasses;
		}

		@Override
		public int getCount() {
			return fragmentClasses.size();
		}

		@Override
		public Fragment getItem(int position) {
			try {
				// Each page fragment is created by reflection through its no-argument constructor;
				// any exception is printed and getItem then returns null.
				return fragmentClasses.get(position).newInstance();
			} catch (java.lang.Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	public static String[] getTabTrackNames() {
		return TAB_TRACK_NAMES;
	}

}
