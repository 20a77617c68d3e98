/*
 * Shows the user's point total above two tabbed pages, one fragment for income and one for
 * expense. onCreate inflates the layout, binds the views, obtains MissionViewModel, attaches the
 * pager adapter and then starts observing. The observer writes the point value from each sign
 * result into tv_point. A tap on the rules text opens MissionPointRoleActivity.
 */
package co.evterix.middleware.activity.mission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.widget.PriradexTabLayout;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.middleware.fragment.MissionPointFragment;
import co.evterix.middleware.viewmodel.MissionViewModel;

import java.util.ArrayList;
import java.util.List;

public class MissionPointActivity extends AppCompactBaseActivity {

    @BindView(R2.id.view_pager)
    public ViewPager view_pager;

    @BindView(R2.id.tab_layout)
    public PriradexTabLayout tab_layout;

    @BindView(R2.id.tv_point)
    public TextView tv_point;

    // 业务逻辑类
    public MissionViewModel viewModel;

    /**
     * Starts the screen with no extras, since nothing in this class reads intent data.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MissionPointActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_point);
        // Binding needs the content view set above, and initView and observeData need both the
        // bound views and the view model, so this order is required.
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        viewModel = ViewModelProviders.of(this).get(MissionViewModel.class);
        initView();
        observeData();
    }

    public final void observeData() {
        // Registered before loadSignInfo so the loaded result is not missed. The activity as
        // lifecycle owner ends updates when it is destroyed, and a null sign leaves the previous
        // value in place.
        viewModel.signLiveData.observe(this, sign -> {
            if (sign == null) return;
            tv_point.setText(String.valueOf(sign.getUserPoint()));
        });
        viewModel.loadSignInfo(false);
    }

    public final void initView() {
        // The tab layout takes its tabs from the pager's adapter and page titles, so two tabs
        // appear once the adapter below is set.
        tab_layout.setupWithViewPager(view_pager);
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        view_pager.setAdapter(fragmentAdapter);
    }

    @OnClick(R2.id.tv_point_role)
    public void onRoleClick() {
        MissionPointRoleActivity.start(this);
    }

    /**
     * viewPager adapter
     */
    public class FragmentAdapter extends FragmentPagerAdapter {

        /**
         * Both pages are created up front. The index passed to MissionPointFragment.newInstance is
         * 0 for the first tab and 1 for the second.
         */
        public List<MissionPointFragment> fragments = new ArrayList<>();

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(MissionPointFragment.newInstance(0));
            fragments.add(MissionPointFragment.newInstance(1));
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the fragment order: position 0 is income and 1 is expense. Any other
            // position gets an empty title, though getCount returns 2.
            if (position == 0) {
                return getString(R.string.tab_sign_income);
            } else if (position == 1) {
                return getString(R.string.tab_sign_expense);
            }
            return "";
        }
    }
}
