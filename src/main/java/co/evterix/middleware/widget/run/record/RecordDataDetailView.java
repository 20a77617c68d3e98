/*
 * Fills a floating run-summary panel from a User and a RunRecord. setUser sets the avatar and
 * nickname. setRecord writes time, distance, pace, calories, climb, steps, start time, heart rate
 * and a speed colour bar, then decides whether to offer a replay button. updateDataMode later
 * switches between the full and virtual presentation; it and setRecord share the replay button,
 * and playHidden remembers whether updateDataMode hid it so that leaving virtual mode can restore
 * it. virtualMode is read only when a replay option is chosen, so it may change after setRecord.
 */
package co.evterix.middleware.widget.run.record;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.User;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.handler.NotifyParams;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.base.widget.VipUserNickNameView;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;

import app.core.UserManager;
import app.api.misc2.ImageUrls;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.util.KeyValueStore;
import app.util.DateUtils;
import app.util.AppConfig;
import app.util.TimeUtils;
import app.util.SportFormat;
import app.util.NumberFormatter;
import app.route2.RecordStats;

import java.util.List;

/**
 * 跑步数据概览悬浮框
 */
public class RecordDataDetailView extends FrameLayout {

    @BindView(R2.id.tv_detail_source)
    public TextView tv_detail_source;
    @BindView(R2.id.iv_detail_avatar)
    public SimpleDraweeView iv_detail_avatar;
    @BindView(R2.id.tv_detail_nickname)
    public VipUserNickNameView tv_detail_nickname;

    @BindView(R2.id.indicator_x)
    public ViewGroup layout_line0;
    @BindView(R2.id.tv_detail_overtime)
    public TextView tv_detail_overtime;

    @BindView(R2.id.tv_detail_dis)
    public TextView tv_detail_dis;

    @BindView(R2.id.tv_detail_climb)
    public TextView tv_detail_climb;

    @BindView(R2.id.tv_detail_play)
    public TextView tv_detail_play;

    @BindView(R2.id.layout_statistics_info)
    public View layout_statistics_info;
    @BindView(R2.id.tv_detail_time)
    public TextView tv_detail_time;
    @BindView(R2.id.tv_detail_speed_fast)
    public TextView tv_detail_speed_fast;
    @BindView(R2.id.tv_detail_speed_slow)
    public TextView tv_detail_speed_slow;
    @BindView(R2.id.v_detail_speed_line_fast)
    public View v_detail_speed_line_fast;
    @BindView(R2.id.v_detail_speed_line_slow)
    public View v_detail_speed_line_slow;
    @BindView(R2.id.v_detail_speed_line)
    public View v_detail_speed_line;
    @BindView(R2.id.tv_detail_pace)
    public TextView tv_detail_pace;
    @BindView(R2.id.tv_detail_fuel)
    public TextView tv_detail_fuel;
    @BindView(R2.id.tv_detail_frequency)
    public TextView tv_detail_frequency;
    @BindView(R2.id.tv_detail_steps)
    public TextView tv_detail_steps;
    @BindView(R2.id.tv_detail_begin_time)
    public TextView tv_detail_begin_time;

    @BindView(R2.id.ll_heartbeat)
    public LinearLayout ll_heartbeat;
    @BindView(R2.id.tv_heartbeat_max)
    public TextView tv_heartbeat_max;
    @BindView(R2.id.tv_heartbeat_min)
    public TextView tv_heartbeat_min;
    @BindView(R2.id.tv_heartbeat_ave)
    public TextView tv_heartbeat_ave;

    @BindView(R2.id.iv_detail_help)
    public ImageView iv_detail_help;

    @BindView(R2.id.ll_detail_data_more)
    public LinearLayout ll_detail_data_more;
    @BindView(R2.id.tv_dynamic_trajectory_tip)
    public TextView tv_dynamic_trajectory_tip;

    /**
     * Statistics for the record last passed to setRecord.
     */
    public RecordStats recordStats;
    /**
     * Set only when updateDataMode hides a visible replay button in virtual mode, and cleared when
     * it restores it.
     */
    public boolean playHidden;
    public boolean virtualMode;

    public interface OnDetailHelpListener {
        void onHelpClick();
    }

    /**
     * Null until setOnDetailHelpClick; while null, help taps do nothing, not even the analytics
     * event.
     */
    public OnDetailHelpListener detailHelpListener;

    public RecordDataDetailView(Context context) {
        this(context, null);
    }

    public RecordDataDetailView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordDataDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates the layout into this frame and binds the annotated fields; no field is usable
        // before this.
        inflate(context, R.layout.view_record_data_detail, this);
        ButterKnife.bind(this);
    }

    public void setVirtualMode(boolean virtualMode) {
        this.virtualMode = virtualMode;
    }

    public SimpleDraweeView getAvatarView() {
        return iv_detail_avatar;
    }

    public int getRecorDetailShowHeight() {
        // A fixed height of 262dp, converted to pixels.
        return ScreenUtils.dp2px(262.0F);
    }


    public final void showHeartbeat(RunRecord runRecord) {
        // Builds its own statistics instead of reusing the recordStats field, so it does not
        // depend on setRecord having run first.
        RecordStats recordStats = new RecordStats(runRecord);
        if (!recordStats.hasHeartRate()) {
            ll_heartbeat.setVisibility(GONE);
            return;
        }

        ll_heartbeat.setVisibility(VISIBLE);
        List<Integer> heartBeatList = recordStats.getHeartRates();
        // With an empty list the row stays visible and its texts keep whatever they showed before.
        if (heartBeatList.size() == 0) {
            return;
        }

        int count = 0;
        int aveBeat = 0;
        int maxBeat = 0;
        int minBeat = Integer.MAX_VALUE;
        for (Integer i : heartBeatList) {
            // Zero readings are skipped entirely; for [0, 120, 140, 130] this gives count 3, max
            // 140, min 120 and average 390 / 3 = 130.
            if (i != 0) {
                count++;
                aveBeat += i;
                if (i > maxBeat) {
                    maxBeat = i;
                }
                if (i < minBeat) {
                    minBeat = i;
                }
            }
        }
        // All readings zero: nothing is written, so minBeat's Integer.MAX_VALUE never reaches the
        // screen.
        if (count == 0) {
            return;
        }
        // Integer division truncates, e.g. 391 / 3 = 130.
        aveBeat = aveBeat / count;
        tv_heartbeat_max.setText(String.valueOf(maxBeat));
        tv_heartbeat_min.setText(String.valueOf(minBeat));
        tv_heartbeat_ave.setText(String.valueOf(aveBeat));
    }

    @OnClick(R2.id.iv_detail_help)
    public void onDetailHelp(View view) {
        if (null != detailHelpListener) {
            new AnalyticsManager.Builder().buildTrack("跑步详情页-帮助");
            detailHelpListener.onHelpClick();
        }
    }

    public void setOnDetailHelpClick(OnDetailHelpListener listener) {
        this.detailHelpListener = listener;
    }

    public void setUser(User user) {
        // A null user leaves the avatar and nickname as they were.
        if (user != null) {
            String faceUrl = ImageUrls.buildSizedUrl(user.getFaceurl(), user.getGender(),
                    "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90");
            ImageLoader.load(faceUrl, iv_detail_avatar);
            tv_detail_nickname.setUser(user, ScreenUtils.dp2px(16.0F));
        }
    }

    public void setRecord(RunRecord record) {
        // lasttime is in seconds and is scaled to milliseconds for formatting; zero or below
        // leaves the end-time text unchanged.
        if (record.getLasttime() > 0) {
            String overTime = DateUtils.formatDateMinute(record.getLasttime() * 1000L);
            tv_detail_overtime.setText(overTime);
        }

        recordStats = new RecordStats(record);
        String time = TimeUtils.formatHms(record.getSecond());
        String dis = SportFormat.formatDistance(record.getMeter());
        String pace = SportFormat.formatPace(record.getMeter(), record.getSecond());
        String fuel = String.valueOf(record.getDaka());
        tv_detail_time.setText(time);
        tv_detail_dis.setText(dis);

        // Default slow, middle and fast colours; a path colour returned for this record's end time
        // replaces all three.
        int[] gradientColors = new int[]{ContextCompat.getColor(getContext(), R.color.color_FF2244),
                ContextCompat.getColor(getContext(), R.color.color_FFBB22),
                ContextCompat.getColor(getContext(), R.color.color_00CC22)};
        NotifyParams.RecordPathColor pathColor = NotifyParams.getInstance().getRecordPathColor(record.getLasttime());
        if (pathColor != null) {
            // Color.parseColor throws IllegalArgumentException if any of the three strings is not
            // a colour it can parse.
            gradientColors[0] = Color.parseColor(pathColor.startColor);
            gradientColors[1] = Color.parseColor(pathColor.centerColor);
            gradientColors[2] = Color.parseColor(pathColor.endColor);
        }
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
        v_detail_speed_line.setBackground(drawable);

        GradientDrawable slowDrawable = new GradientDrawable();
        slowDrawable.setColor(gradientColors[0]);
        // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the left end is rounded; the slow cap takes the gradient's start colour.
        slowDrawable.setCornerRadii(new float[]{100, 100, 0, 0, 0, 0, 100, 100});
        v_detail_speed_line_slow.setBackground(slowDrawable);
        tv_detail_speed_slow.setTextColor(gradientColors[0]);
        GradientDrawable fastDrawable = new GradientDrawable();
        fastDrawable.setColor(gradientColors[2]);
        // Mirror of the slow cap: the right end is rounded and filled with the gradient's end
        // colour.
        fastDrawable.setCornerRadii(new float[]{0, 0, 100, 100, 100, 100, 0, 0});
        v_detail_speed_line_fast.setBackground(fastDrawable);
        tv_detail_speed_fast.setTextColor(gradientColors[2]);

        tv_detail_pace.setText(pace);
        tv_detail_fuel.setText(fuel);
        float totalAscent = recordStats.getTotalAscent();
        // An ascent of -1 from the statistics, or run type 7, shows a dash instead of a number.
        if (totalAscent == -1 || record.runType == 7) {
            tv_detail_climb.setText("-");
        } else {
            tv_detail_climb.setText(new NumberFormatter("#0.00").format(totalAscent));
        }

        String stepFrequency = recordStats.getAvgStepFrequency();
        tv_detail_frequency.setText(stepFrequency);
        tv_detail_steps.setText(String.valueOf(recordStats.getTotalSteps()));
        tv_detail_begin_time.setText(recordStats.getStartTimeText());

        // The source label is only ever made visible here, never hidden, so a view that showed a
        // source keeps it visible for a record without one.
        if (!TextUtils.isEmpty(record.source)) {
            tv_detail_source.setText(record.source);
            tv_detail_source.setVisibility(View.VISIBLE);
        }

        showHeartbeat(record);
        //查看是否有动态轨迹
        if ((record.uid == UserManager.getUserInfo().getUid() || AppConfig.getDevMode().isShowReplay()) &&
                record.runType == 1 && !TextUtils.isEmpty(record.getContent()) &&
                record.getIs_fraud() == 0 && record.getMeter() >= 1000) {
            // Reached only for the viewer's own record (or with the dev-mode replay switch on),
            // run type 1, non-empty content, not flagged as fraud and at least 1000 metres; the
            // flag then decides whether the button shows.
            if (NotifyParams.getInstance().getFinalParams2().showDynamicTrajectory == 1) {
                tv_detail_play.setVisibility(View.VISIBLE);
                // The tip shows until the first tap on the replay button, which stores false under
                // the same key.
                boolean showtrajectoryTip = KeyValueStore.getInstance().getBoolean("showNewTrajectory", true);
                if (showtrajectoryTip) {
                    tv_dynamic_trajectory_tip.setVisibility(View.VISIBLE);
                } else {
                    tv_dynamic_trajectory_tip.setVisibility(View.GONE);
                }
            } else {
                tv_detail_play.setVisibility(View.GONE);
            }
            // The listener is attached whenever the outer conditions pass, even when the flag hid
            // the button.
            tv_detail_play.setOnClickListener(view -> {
                AnalyticsManager.appClick("跑步详情页-动态轨迹", "", "", 0, "");
                KeyValueStore.getInstance().putBoolean("showNewTrajectory", false);
                // Item 0 opens UnityPlayerActivity and any other item opens RecordReplayActivity,
                // both with this record's fid and the virtual mode as it stands at the moment of
                // the choice.
                new MyMaterialDialog.SafeBuilder(getContext()).title(R.string.mid_choice).items("跑过", "动态轨迹").itemsCallback((dialog, v, which, text) -> {
                    if (which == 0) {
                        GActivityCenter.UnityPlayerActivity().
                                fid(record.fid).
                                virtual(isVirtualMode()).start(getContext());
                    } else {
                        GActivityCenter.RecordReplayActivity().
                                fid(record.fid).
                                virtual(isVirtualMode()).start(getContext());
                    }
                }).show();

            });
        }
    }

    private boolean isVirtualMode() {
        return virtualMode;
    }

    /**
     * @param type 0速览 1详情
     */
    public void updateDataMode(int type, boolean isVirtual) {
        // Virtual mode: quick view (type 0) hides the extra data and detail shows it, while the
        // replay button and the help icon are hidden in both.
        if (isVirtual) {
            if (type == 0) {
                ll_detail_data_more.setVisibility(View.GONE);
            } else {
                ll_detail_data_more.setVisibility(View.VISIBLE);
            }
            // Only a button that was visible is marked, so leaving virtual mode brings back just
            // what this call hid.
            if (tv_detail_play.getVisibility() == View.VISIBLE) {
                playHidden = true;
                tv_detail_play.setVisibility(View.GONE);
            }
            iv_detail_help.setVisibility(View.GONE);
        } else {
            ll_detail_data_more.setVisibility(View.VISIBLE);
            // The flag is checked again on restore instead of assuming the button should come
            // back.
            if (playHidden) {
                playHidden = false;
                if (NotifyParams.getInstance().getFinalParams2().showDynamicTrajectory == 1) {
                    tv_detail_play.setVisibility(View.VISIBLE);
                } else {
                    tv_detail_play.setVisibility(View.GONE);
                }
            }
            iv_detail_help.setVisibility(View.VISIBLE);
        }
    }
}
