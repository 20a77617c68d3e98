/*
 * Shows three mission tabs and highlights the chosen one. A click on a tab row selects that tab's
 * type, restyles every tab, then passes the type to an optional listener. Selecting first resets
 * all three labels to the normal theme color and hides all three indicator views, then colors one
 * label and shows its indicator. showTabLayout reveals tab rows one type at a time. The last type
 * passed to selectMissionType is kept as the current type; it starts at 3, but no highlight
 * appears until selectMissionType is called.
 */
package co.evterix.middleware.widget.mission;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.middleware.R;
import co.evterix.middleware.R2;

/**
 * DESC: 任务中心tab View
 *
 */
public class MissionCenterTabView extends FrameLayout {


    /**
     * Activities tab, type 3: the row takes clicks, the label is recolored, and the indicator view
     * is visible only while this tab is selected.
     */
    @BindView(R2.id.ll_mission_tab_activities) public LinearLayout ll_mission_tab_activities;

    @BindView(R2.id.tv_mission_tab_activities) public TextView tv_mission_tab_activities;

    @BindView(R2.id.v_mission_tab_activities) public View v_mission_tab_activities;

    // 1: 单次任务, 2: 每日任务, 3: 活动任务
    public int missionType = 3;

    /**
     * Daily tab, type 2, built the same way as the activities tab.
     */
    @BindView(R2.id.ll_mission_tab_daily) public LinearLayout ll_mission_tab_daily;

    @BindView(R2.id.tv_mission_tab_daily) public TextView tv_mission_tab_daily;

    @BindView(R2.id.v_mission_tab_daily) public View v_mission_tab_daily;


    /**
     * Single tab, type 1, built the same way as the activities tab.
     */
    @BindView(R2.id.ll_mission_tab_single) public LinearLayout ll_mission_tab_single;

    @BindView(R2.id.tv_mission_tab_single) public TextView tv_mission_tab_single;

    @BindView(R2.id.v_mission_tab_single) public View v_mission_tab_single;

    //这两个是资源中attr的值，不要修改
    public int selectedTextColor;
    /**
     * Both colors are read once in the constructor and kept as ints, so a theme change after
     * construction does not reach them.
     */
    public int normalTextColor;

    public MissionCenterTabView(Context context) {
        this(context, null);
    }

    public MissionCenterTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MissionCenterTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before binding, because ButterKnife.bind
        // looks the bound views up among this view's children.
        inflate(context, R.layout.view_mission_center_tab, this);
        ButterKnife.bind(this);
        Resources.Theme theme = context.getTheme();
        TypedValue primaryTv = new TypedValue();
        // With resolveRefs true, resourceId names the final resource. The attribute must therefore
        // point to a color resource rather than an inline color, or getColor gets no usable id.
        theme.resolveAttribute(R.attr.TextPrimary, primaryTv, true);
        selectedTextColor = ContextCompat.getColor(context, primaryTv.resourceId);
        TypedValue secondTv = new TypedValue();
        theme.resolveAttribute(R.attr.TextSecondary, secondTv, true);
        normalTextColor = ContextCompat.getColor(context, secondTv.resourceId);
    }

    /**
     * Stores the type, clears every tab's style, then highlights the matching tab. A type other
     * than 1, 2 or 3 is still stored but leaves every tab unselected. Example:
     * selectMissionType(2) gives the daily label the primary color and shows its indicator, while
     * the other two keep the secondary color and hidden indicators.
     */
    public void selectMissionType(int missionType) {
        this.missionType = missionType;
        // Resetting first keeps at most one tab highlighted; without it, the previously selected
        // tab would stay colored.
        resetTabStyles();
        switch (missionType) {
            case 3:
                tv_mission_tab_activities.setTextColor(selectedTextColor);
                v_mission_tab_activities.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_mission_tab_daily.setTextColor(selectedTextColor);
                v_mission_tab_daily.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_mission_tab_single.setTextColor(selectedTextColor);
                v_mission_tab_single.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Only makes a row visible and never hides one, so rows revealed earlier stay visible. Unknown
     * types change nothing.
     */
    public void showTabLayout(int missionType) {
        switch (missionType) {
            case 3:
                ll_mission_tab_activities.setVisibility(View.VISIBLE);
                break;
            case 2:
                ll_mission_tab_daily.setVisibility(VISIBLE);
                break;
            case 1:
                ll_mission_tab_single.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each indicator's space, so the tab layout does not shift
     * when the selection moves.
     */
    public final void resetTabStyles() {
        tv_mission_tab_activities.setTextColor(normalTextColor);
        v_mission_tab_activities.setVisibility(View.INVISIBLE);

        tv_mission_tab_daily.setTextColor(normalTextColor);
        v_mission_tab_daily.setVisibility(View.INVISIBLE);

        tv_mission_tab_single.setTextColor(normalTextColor);
        v_mission_tab_single.setVisibility(View.INVISIBLE);
    }

    public int getCurrentMissionType(){
        return missionType;
    }

    /**
     * The view's own selection changes before the listener is told, so getCurrentMissionType
     * already returns 3 inside onTabSelected.
     */
    @OnClick({R2.id.ll_mission_tab_activities})
    public void onActivitiesClick() {
        selectMissionType(3);
        if(tabListener!=null){
            tabListener.onTabSelected(3);
        }
    }

    /**
     * Same order as the activities handler: restyle to type 2, then notify.
     */
    @OnClick({R2.id.ll_mission_tab_daily})
    public void onDailyClick() {
        selectMissionType(2);
        if(tabListener!=null){
            tabListener.onTabSelected(2);
        }
    }

    /**
     * Same order as the activities handler: restyle to type 1, then notify.
     */
    @OnClick({R2.id.ll_mission_tab_single})
    public void onSingleClick() {
        selectMissionType(1);
        if(tabListener!=null){
            tabListener.onTabSelected(1);
        }
    }

    public OnTabSelectedListener tabListener;

    /**
     * Replaces any earlier listener. Passing null stops notifications, because each click handler
     * checks for null.
     */
    public void setOnTabClickListener(OnTabSelectedListener listener){
        this.tabListener = listener;
    }

    /**
     * Receives 1, 2 or 3 when a tab is clicked. Direct calls to selectMissionType do not reach it.
     */
    public interface OnTabSelectedListener{
        void onTabSelected(int type);
    }
}
