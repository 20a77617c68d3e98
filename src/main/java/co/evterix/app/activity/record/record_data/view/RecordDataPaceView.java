/*
 * Shows the pace section of a run record: a speed summary row, marathon split times, a per-split
 * pace list and an expand toggle. The constructor inflates the layout, binds views through
 * ButterKnife and sets the list's layout manager. setRecord then fills everything from a RunRecord
 * and its parsed splits, and may wire taps to open the replay screen. setRecord must run before
 * the expand row is clicked, because onExpandOrPackup uses the adapter that setRecord creates. The
 * expand state lives in that adapter, and the view only mirrors it in the arrow and the label.
 */
package co.evterix.app.activity.record.record_data.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.activity.record.replay.RecordReplayActivity;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.util.analytics.AnalyticsManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.core.UserManager;
import app.data.RunChartData;
import app.util.AppConfig;
import app.util.TimeUtils;
import app.route2.RecordStats;

import java.util.ArrayList;
import java.util.List;

public class RecordDataPaceView extends FrameLayout {
    /**
     * Lets a host react after the pace list has been expanded or collapsed.
     */
    public interface OnExpandClickListener {
        void onExpandClick();
    }

    @BindView(R.id.ll_detail_pace) public LinearLayout llRoot;

    @BindView(R.id.ll_detail_speed) public LinearLayout llSpeed;
    @BindView(R.id.tv_detail_speed_slowest) public TextView tvSpeedSlowest;
    @BindView(R.id.tv_detail_speed_normal) public TextView tvSpeedNormal;
    @BindView(R.id.tv_detail_speed_fastest) public TextView tvSpeedFastest;

    @BindView(R.id.ll_detail_pace_unit) public ViewGroup llPaceUnit;
    @BindView(R.id.rv_detail_pace) public RecyclerView rvPace;
    /**
     * Created anew on each setRecord call that has at least one split, and null until then.
     */
    public PaceAdapter paceAdapter;

    @BindView(R.id.ll_detail_expand) public LinearLayout llExpand;
    @BindView(R.id.tv_expand_or_packup) public TextView tv_expand_or_packup;
    @BindView(R.id.iv_expand_or_packup) public View iv_expand_or_packup;

    @BindView(R.id.layout_marathon_duration) public View layout_marathon_duration;
    @BindView(R.id.layout_full_marathon_duration) public View layout_full_marathon_duration;
    @BindView(R.id.tv_full_marathon_duration) public TextView tv_full_marathon_duration;
    @BindView(R.id.tv_half_marathon_duration) public TextView tv_half_marathon_duration;


    public OnExpandClickListener expandClickListener;

    public RecordDataPaceView(Context context) {
        this(context, null);
    }

    public RecordDataPaceView(Context context,
                              @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordDataPaceView(Context context,
                              @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before ButterKnife.bind, which looks the bound fields up among the
        // inflated children. Binding must come before setupPaceList, which uses rvPace.
        inflate(context, R.layout.view_record_data_pace, this);
        ButterKnife.bind(this);

        setupPaceList();
    }

    public final void setupPaceList() {
        // Vertical scrolling is turned off so the list never scrolls by itself and vertical drags
        // over it are left to the containers around it.
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvPace.setLayoutManager(manager);
    }

    @OnClick(R.id.ll_detail_expand)
    public void onExpandOrPackup(View v) {
        // Branches on the adapter's own state rather than on the label text, so the arrow rotation
        // and the label are rewritten to match whatever the adapter reports.
        if (!paceAdapter.isExpanded()) {
            AnalyticsManager.appClick("跑步详情页-展开数据卡", "", "", 0, "");
            paceAdapter.expand();
            iv_expand_or_packup.setRotation(180);
            tv_expand_or_packup.setText("收起");
        } else {
            paceAdapter.collapse();
            iv_expand_or_packup.setRotation(0);
            tv_expand_or_packup.setText("查看全部");
        }
        // Called after both branches, once the adapter has already changed state.
        if (expandClickListener != null){
            expandClickListener.onExpandClick();
        }
    }

    public void setOnExpandClickListener(OnExpandClickListener expandClickListener) {
        this.expandClickListener = expandClickListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setRecord(final RunRecord record) {
        RecordStats stats = new RecordStats(record);
        // A null result from the parser is replaced by an empty list, so every size check below
        // works and a record without splits hides the whole view.
        List<RunChartData.SplitPoint> splits = RunChartData.parseSplits(record);
        if (splits == null) {
            splits = new ArrayList<>();
        }

        int many = ContextCompat.getColor(getContext(), R.color.color_FF2244);
        int normal = ContextCompat.getColor(getContext(), R.color.color_FFBB22);
        int few = ContextCompat.getColor(getContext(), R.color.color_00CC22);
        // Only the first and third entries are handed to the adapter below.
        int[] colors = new int[]{many, normal, few};
        if (splits.size() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);

            // The speed summary and the marathon times need at least two splits. With exactly one
            // split the list still shows, but the summary row is hidden.
            if (splits.size() >= 2) {
                String pace = stats.getPaceText();
                // A text shorter than six characters gets a single leading zero, so a
                // five-character value becomes six long. Longer texts are left as they are.
                if (pace.length() < 6) {
                    pace = "0" + pace;
                }
                tvSpeedNormal.setText(pace);

                // Slowest and fastest paces are filled only for runs over 2000 m, and at 2000 m or
                // less both show a dash. formatPace with false fills the slowest field and with
                // true the fastest.
                if (record.meter > 2000) {
                    pace = RunChartData.formatPace(stats, false);
                    if (pace.length() < 6) {
                        pace = "0" + pace;
                    }
                    tvSpeedSlowest.setText(pace);

                    pace = RunChartData.formatPace(stats, true);
                    if (pace.length() < 6) {
                        pace = "0" + pace;
                    }
                    tvSpeedFastest.setText(pace);
                } else {
                    tvSpeedSlowest.setText("-");
                    tvSpeedFastest.setText("-");
                }

                llSpeed.setVisibility(View.VISIBLE);

                {
                    int halfSecond = 0;
                    int fullSecond = 0;
                    // Picks the splits whose distance is exactly 21097 m or 42195 m, the half and
                    // full marathon distances. If several splits match, the last one wins.
                    for (RunChartData.SplitPoint splitPoint : splits) {
                        if (splitPoint.meter == 21097) {
                            halfSecond = splitPoint.time;
                        } else if (splitPoint.meter == 42195){
                            fullSecond = splitPoint.time;
                        }
                    }
                    // Each marathon row is shown only when its time is positive and is hidden
                    // otherwise, so a later call with fewer splits hides rows an earlier call made
                    // visible.
                    if (halfSecond > 0) {
                        layout_marathon_duration.setVisibility(View.VISIBLE);
                        tv_half_marathon_duration.setText(TimeUtils.formatHms(halfSecond));
                    } else {
                        layout_marathon_duration.setVisibility(View.GONE);
                    }
                    if (fullSecond > 0) {
                        layout_full_marathon_duration.setVisibility(View.VISIBLE);
                        tv_full_marathon_duration.setText(TimeUtils.formatHms(fullSecond));
                    } else {
                        layout_full_marathon_duration.setVisibility(View.GONE);
                    }
                }
            } else {
                llSpeed.setVisibility(View.GONE);
            }
        }

        // 配速列表
        if (splits.size() > 0) {
            llPaceUnit.setVisibility(View.VISIBLE);
            rvPace.setVisibility(View.VISIBLE);

            paceAdapter = new PaceAdapter(splits, colors[0], colors[2]);
            rvPace.setAdapter(paceAdapter);

            // The expand row is only made visible here, for runs of 21000 m or more, and this
            // method never hides it again.
            if (record.getMeter() >= 21000) {
                llExpand.setVisibility(VISIBLE);
            }
        } else {
            llPaceUnit.setVisibility(View.GONE);
            rvPace.setVisibility(View.GONE);
        }

        // 跑步详情回放
        if ((record.uid == UserManager.getUserInfo().getUid() || AppConfig.getDevMode().isShowReplay())
                && record.runType == 1
                && !TextUtils.isEmpty(record.getContent())
                && record.getIs_fraud() == 0
                && record.getMeter() >= 1000) {        // 仅1公里以上支持跑步详情回放
            // Replay is offered only when all of these hold: the record belongs to the signed-in
            // user or the developer replay switch is on, runType is 1, content is non-empty,
            // is_fraud is 0 and the distance is at least 1000 m. Tapping the root then opens
            // RecordReplayActivity for the record's fid.
            llRoot.setOnClickListener(v -> {
                RecordReplayActivity.start(getContext(), record.fid);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // The list gets its own touch hook because the RecyclerView may take touches before
            // the root's click listener sees them. It starts the replay on finger-up and returns
            // false, so the RecyclerView still handles the event as usual.
            rvPace.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    RecordReplayActivity.start(getContext(), record.fid);
                }
                return false;
            });
        }
    }
}
