package co.evterix.user.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.user.R;
import co.evterix.user.fragment.friends.BothFollowedFragment;
import co.evterix.user.fragment.friends.FollowedFragment;
import co.evterix.user.fragment.friends.FriendBaseFragment;
import co.evterix.user.fragment.friends.NotFollowedFragment;

/**
 * The user's friends in three tabs: both following each other, those the user follows, and the
 * fans. "type" picks the tab opened (1 the follows, 2 the fans); "isSelectedMode" and
 * "selectType" make a click pick the friend for the caller; "category" "rong" shares the friend
 * as a card in a chat; "latesttime" (seconds) is when the lists were last seen, and newer entries
 * are marked.
 */
@RouterActivity({"my_friends", "friends"})
public class MyFriendsActivity extends AppCompactBaseActivity {

    @RouterField("type")
    public int type;
    @RouterField("category")
    public String category;
    @RouterField("isSelectedMode")
    public boolean isSelectedMode;
    @RouterField("selectType")
    public int selectType;
    @RouterField("latesttime")
    public String latesttime;

    public TabLayout tabLayout;
    public final int[] titles = {R.string.friends_both_followed, R.string.friends_followed, R.string.friends_fans};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friends);
        TorvaDor.inject(this);
        setTitle(R.string.my_friends);

        final FriendBaseFragment[] fragments = {new BothFollowedFragment(), new FollowedFragment(), new NotFollowedFragment()};
        for (FriendBaseFragment fragment : fragments) {
            fragment.setSelectOptions(isSelectedMode, selectType);
            fragment.setFromRong("rong".equals(category));
        }
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(fragments.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        if (type == 1 || type == 2) {
            viewPager.setCurrentItem(type);
        }
    }

    /** The time the lists were last seen, 0 when not given. */
    public long getFriendUserId() {
        return TextUtils.isEmpty(latesttime) ? 0 : Long.parseLong(latesttime);
    }

    public long getSelectMode() {
        return getFriendUserId();
    }

    /** Marks the tab as having entries newer than the last visit. */
    public void markTabUpdated(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            tab.setText(getString(titles[position]) + " ●");
        }
    }
}
