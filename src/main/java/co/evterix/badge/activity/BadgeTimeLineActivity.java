/*
 * Shows a user's badge timeline in an expandable list, with an empty-state image when there is
 * nothing to show. onCreate reads the user id, binds views, gets the view model, sets up the list
 * and subscribes to the timeline data, and only then asks for the load. Each successful non-empty
 * result replaces the contents of timeLineBeans, the list the adapter was built with. It sorts the
 * entries newest first, opens every group and refreshes the adapter, while an error result shows
 * its message as a toast. After any non-null result, the empty image and the timeline swap
 * visibility by whether the list has entries.
 */
package co.evterix.badge.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.badge.R;
import co.evterix.badge.R2;
import co.evterix.badge.bean.BadgeTimeLineBean;
import co.evterix.badge.viewmodel.BadgeViewModel;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.livedata.Result2;
import app.loading.BaseLoading;
import badge.ui.BadgeTimelineAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BadgeTimeLineActivity extends AppCompactBaseActivity {
    @BindView(R2.id.lv)
    ExpandableListView listView;
    @BindView(R2.id.iv_badge_wall_empty)
    ImageView mIvBadgeWallEmpty;
    @BindView(R2.id.rl_time_line)
    RelativeLayout mRlTimeLine;

    private int uid;
    private List<BadgeTimeLineBean> timeLineBeans = new ArrayList<>();
    private BadgeTimelineAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badge_timeline);

        // A missing extra falls back to uid 0.
        uid = getIntent().getIntExtra("uid", 0);
        // Binding must come before initView and the observer, which both use the bound views.
        ButterKnife.bind(this);
        // bindLifecycle ties the view model to this activity and a loading indicator; its return
        // value is cast back to BadgeViewModel.
        viewModel = (BadgeViewModel) ViewModelProviders.of(this).get(BadgeViewModel.class).bindLifecycle(this, new BaseLoading(this));
        initView();
        // The observer is registered before loadBadgeTimeline is called, so the loaded result
        // reaches onChanged.
        observeTimeLineBeans();
        viewModel.loadBadgeTimeline(this, uid, true);
    }

    BadgeViewModel viewModel;

    public void observeTimeLineBeans() {
        viewModel.getBadgeTimelineData().observe(this, new Observer<Result2<List<BadgeTimeLineBean>>>() {
            @Override
            public void onChanged(@Nullable Result2<List<BadgeTimeLineBean>> result) {
                if (result == null) return;
                if (result.isSuccess()) {
                    // A successful but empty result leaves the earlier entries in place.
                    if (result.data.size() > 0) {
                        timeLineBeans.clear();
                        timeLineBeans.addAll(result.data);
                        // Sorts by createtime, newest first: for entries at 300 and 100, comparing
                        // the older against the newer gives 300 - 100 = 200, so 300 comes first.
                        Collections.sort(timeLineBeans, new Comparator<BadgeTimeLineBean>() {
                            @Override
                            public int compare(BadgeTimeLineBean o1, BadgeTimeLineBean o2) {
                                return o2.getCreatetime() - o1.getCreatetime();
                            }
                        });
                        // Every group is expanded. Together with the consumed group click in
                        // initView, this keeps all groups open.
                        for (int i = 0; i < timeLineBeans.size(); i++) {
                            listView.expandGroup(i);
                        }
                        adapter.notifyDataSetChanged();
                        String.valueOf(result.data.size());
                    }
                } else if (result.isError()) {
                    Toast.makeText(BadgeTimeLineActivity.this, result.message, Toast.LENGTH_SHORT).show();
                }
                // Runs after success and error alike, so the visible view always matches what
                // timeLineBeans now holds.
                refreshEmptyView();
            }
        });
    }

    @SuppressLint("NewApi")
    private void initView() {
        // The adapter receives timeLineBeans, the list that onChanged clears and refills before
        // calling notifyDataSetChanged.
        adapter = new BadgeTimelineAdapter(this, timeLineBeans);
        listView.setAdapter(adapter);
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // 消费分组点击，分组保持展开
            @Override
            @SensorsDataInstrumented
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The click is reported to the analytics helper before it is consumed.
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                return true;
            }
        });

        setTitle(getString(R.string.badge_time_axis_title));
        getTitleView().setTextColor(Color.parseColor("#ffffff"));

        // The list is still empty here, so the empty image shows until the first result arrives.
        refreshEmptyView();
    }

    private void refreshEmptyView() {
        // With no entries, the image is shown and the timeline is hidden; otherwise the reverse.
        if (timeLineBeans.size() < 1) {
            mIvBadgeWallEmpty.setVisibility(View.VISIBLE);
            mRlTimeLine.setVisibility(View.GONE);
        } else {
            mIvBadgeWallEmpty.setVisibility(View.GONE);
            mRlTimeLine.setVisibility(View.VISIBLE);
        }
    }
}
