/*
 * Shows four user-chosen running metrics (one main slot and three smaller ones) and lets the user
 * pick which metric each slot shows. customDataIds holds one type code per slot, and
 * refreshDataViews() sets slot units from those codes. bindRunItem() writes values from a RunItem
 * into the slots and keeps that item so later refreshes can apply it again. Tapping a slot opens
 * SetCustomDataDialog, whose choice updates the list, may be saved to RunSettingStore, and is
 * broadcast as a DataCustomEvent. Every registered instance with saving enabled then reloads the
 * stored types. The host activity is told how far to scroll so the tapped slot stays visible above
 * the dialog.
 */
package co.evterix.app.running.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.bean.RunItem;
import co.evterix.app.eventbus.DataCustomEvent;
import co.evterix.app.running.activity.RunningDataActivity;
import co.evterix.app.running.activity.SetCustomDataActivity;
import co.evterix.app.running.widget.SetCustomDataDialog;
import co.evterix.app.widget.GuidanceIndicatorView;

import app.util.ScreenUtils;
import app.util.KeyValueStore;
import app.util.AppContextHolder;
import app.util.ResourceUtils;
import app.run.settings.RunSettingStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义数据显示模块
 */
public class RunningDataCustomFragment extends BaseRunningDataFragment {
    @BindView(R.id.ll_running_data)
    LinearLayout ll_running_data;
    @BindView(R.id.tv_running_data_main)
    TextView tv_running_data_main;
    @BindView(R.id.tv_running_data_main_unit)
    TextView tv_running_data_main_unit;
    @BindView(R.id.tv_running_data1)
    TextView tv_running_data1;
    @BindView(R.id.tv_running_data1_unit)
    TextView tv_running_data1_unit;
    @BindView(R.id.tv_running_data2)
    TextView tv_running_data2;
    @BindView(R.id.tv_running_data2_unit)
    TextView tv_running_data2_unit;
    @BindView(R.id.tv_running_data3)
    TextView tv_running_data3;
    @BindView(R.id.tv_running_data3_unit)
    TextView tv_running_data3_unit;
    @BindView(R.id.fl_container)
    FrameLayout fl_container;
    @BindView(R.id.ll_running_data1)
    LinearLayout ll_running_data1;
    /**
     * Four type codes, index 0 for the main slot and 1 to 3 for the small ones; -1, or any code
     * outside 0 to 10, shows the slot as not set.
     */
    private List<Integer> customDataIds;
    private SetCustomDataDialog customDataDialog;
    private GuidanceIndicatorView hintView;
    int hintTopOffset;//点击上面的数据条时，数据条需要滑动的距离
    /**
     * Scroll distance used when one of the three lower slots is tapped; like hintTopOffset it
     * stays 0 until the first layout pass computes it.
     */
    private int hintBottomOffset;
    private int hintTargetOffset;//数据弹出框弹出时，数据条需要滑动的距离（根据点击的数据条选择上面或下面的偏移量）
    private boolean saveEnabled = true;//标记是否保存修改后的数据
    /**
     * Most recent item passed to bindRunItem; refreshDataViews binds it again so new slot types
     * show real values at once.
     */
    RunItem lastRunItem;

    /**
     * When false, dialog choices are neither written to RunSettingStore nor reloaded from it on
     * DataCustomEvent, so they stay local to this fragment.
     */
    public void setSaveEnabled(boolean saveEnabled) {
        this.saveEnabled = saveEnabled;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_running_data_custom, container, false);
        ButterKnife.bind(this, root);
        // Registration is paired with the unregister call in onDestroyView, so events are received
        // only while the view exists.
        EventBus.getDefault().register(this);
        return root;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataCustomChange(DataCustomEvent event) {
        // This fragment also receives its own posted event, and with saving enabled it reloads the
        // list it has just stored.
        if (saveEnabled) {
            customDataIds = new RunSettingStore().getRunDataTypes();
            refreshDataViews();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // customDataIds is still null the first time this runs, so refreshDataViews loads it from
        // the store. The bind call that follows then fills all four slots with the values of an
        // empty RunItem.
        refreshDataViews();
        bindRunItem(new RunItem());

    }

    @OnClick({R.id.ll_running_data, R.id.ll_running_data1, R.id.ll_running_data2, R.id.ll_running_data3})
    public void setCustomDataMain(View view) {
        //每次弹窗都先隐藏引导气泡
        if (hintView != null) hintView.setVisibility(View.GONE);
        // Any lower slot uses the bottom offset, which includes the slot height; only the main
        // slot switches to the top offset below.
        hintTargetOffset = hintBottomOffset;
        int position = 0;
        if (view.getId() == R.id.ll_running_data) {
            //第一个数据条使用上面的偏移量
            hintTargetOffset = hintTopOffset;
        } else if (view.getId() == R.id.ll_running_data1) {
            position = 1;
        } else if (view.getId() == R.id.ll_running_data2) {
            position = 2;
        } else if (view.getId() == R.id.ll_running_data3) {
            position = 3;
        }
        // The dialog is created only once and reused. Its listener writes the chosen code at the
        // given slot index, saves it only when saving is enabled, redraws the slots and then
        // notifies other instances through EventBus.
        if (customDataDialog == null) {
            customDataDialog = new SetCustomDataDialog(getContext());
            customDataDialog.setListener((index, value) -> {
                customDataIds.set(index, value);
                if (saveEnabled) {
                    new RunSettingStore().setRunDataTypes(customDataIds);
                }
                refreshDataViews();
                EventBus.getDefault().post(new DataCustomEvent());
            });
        }
        customDataDialog.setDataType(position);
        // The dialog opens with the slot's current code selected; this needs customDataIds to hold
        // four entries, which refreshDataViews ensures.
        customDataDialog.selectItem(customDataIds.get(position));
        customDataDialog.show();

        // The dismiss listener is set again on every tap, so it always uses the hintTargetOffset
        // of the latest tap.
        customDataDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (getActivity() instanceof RunningDataActivity) {
                    // An offset of 0 or less means no scroll is needed, or that it is not yet
                    // known, so the activity is not called.
                    if (hintTargetOffset > 0)
                        ((RunningDataActivity) getActivity()).onDataDialogDismiss(hintTargetOffset);
                } else if (getActivity() instanceof SetCustomDataActivity) {
                    if (hintTargetOffset > 0)
                        ((SetCustomDataActivity) getActivity()).onDataDialogDismiss(hintTargetOffset);
                }
            }
        });
        //当数据表盘出现的时候，自动滑动选中的数据
        if (getActivity() instanceof RunningDataActivity) {
            // Only the two known host activities are told to scroll; other hosts open the dialog
            // with no scroll.
            if (hintTargetOffset > 0)
                ((RunningDataActivity) getActivity()).onDataDialogShow(hintTargetOffset);
        } else if (getActivity() instanceof SetCustomDataActivity) {
            if (hintTargetOffset > 0)
                ((SetCustomDataActivity) getActivity()).onDataDialogShow(hintTargetOffset);
        }
    }

    //当前模块可见时显示引导气泡
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The guidance hint can show only once per install, because showGuidanceHint checks and
        // sets a stored flag.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            showGuidanceHint();
        }
    }

    /**
     * Clears all four slots to not set without saving anything. Binding the empty item first makes
     * it lastRunItem, and the refresh that follows then shows it in every slot.
     */
    public void resetCustomData() {
        customDataIds = new ArrayList<>();
        customDataIds.add(-1);
        customDataIds.add(-1);
        customDataIds.add(-1);
        customDataIds.add(-1);
        bindRunItem(new RunItem());
        refreshDataViews();
    }

    /**
     * Returns the live list, not a copy, so a caller's changes also change what this fragment
     * shows.
     */
    public List<Integer> getCustomData() {
        return customDataIds;
    }

    //显示数据
    void refreshDataViews() {
        // Posted so that it runs after layout, when the position and height of the first small
        // slot are known. Example: screen height 2400 px and 350 dp = 1050 px, so the cap is
        // min(2400*5/8 = 1500, 1050) = 1050 and y = 1350. A slot at screen y 1600, 200 px high,
        // with an 80 px status bar and 30 dp = 90 px, gives a top offset of 1600-1350+80+90 = 420
        // and a bottom offset of 620.
        ll_running_data1.post(new Runnable() {
            @Override
            public void run() {
                // Both values still 0 means they have not been computed, so the calculation runs
                // only until it gives a non-zero result.
                if (hintTopOffset == 0 && hintBottomOffset == 0) {
                    //根据数据条在屏幕上的位置，计算出数据条需要滑动的距离
                    int[] location = new int[2];
                    ll_running_data1.getLocationOnScreen(location);
                    int height = ll_running_data1.getHeight();
                    //弹出框的高度，最高为350dp
                    int maxMoveHeight = ScreenUtils.getRealScreenHeight(AppContextHolder.getContext()) * 5 / 8;
                    if (maxMoveHeight > ScreenUtils.dp2px(350f))
                        maxMoveHeight = ScreenUtils.dp2px(350f);
                    int y = ScreenUtils.getRealScreenHeight(AppContextHolder.getContext()) - maxMoveHeight;
                    hintTopOffset = Math.abs(location[1]) - Math.abs(y) + ScreenUtils.getSystemStatusBarHeight() + ScreenUtils.dp2px(30f);
                    hintBottomOffset = Math.abs(location[1]) - Math.abs(y) + height + ScreenUtils.getSystemStatusBarHeight() + ScreenUtils.dp2px(30f);
                }

            }
        });
        //如果customDataIds对象为空，获取本地保存的数据
        if (customDataIds == null) {
            customDataIds = new RunSettingStore().getRunDataTypes();
        }
        ll_running_data.setVisibility(View.VISIBLE);
        // A stored list of any length other than four is replaced with four not-set entries, so
        // index lookups for slots 0 to 3 cannot go out of range.
        if (customDataIds.size() != 4) {
            customDataIds.clear();
            customDataIds.add(-1);
            customDataIds.add(-1);
            customDataIds.add(-1);
            customDataIds.add(-1);
        }

        for (int i = 0; i < customDataIds.size(); i++) {
            setColumnUnit(i, customDataIds.get(i));
        }
        // Only units are set above; values are filled here, and only if an item was bound before.
        if (lastRunItem != null) {
            bindRunItem(lastRunItem);
        }
    }

    public void showGuidanceHint() {
        // The flag is set before the bubble is built, so even if the post never runs, the hint is
        // not offered again.
        String hintKey = RunningDataCustomFragment.class.getSimpleName() + "hint";
        //如果已经提醒过了，则不进行以下步骤
        if (KeyValueStore.getInstance().getBoolean(hintKey, false))
            return;
        KeyValueStore.getInstance().putBoolean(hintKey, true);
        if (tv_running_data_main != null) {
            // Posted so the bubble is placed against the target's laid-out position inside
            // fl_container.
            tv_running_data_main.post(() -> {
                GuidanceIndicatorView.Builder2 builder = new GuidanceIndicatorView.Builder2();
                builder.setPosition(1);
                builder.setDirection(4);
                builder.setText("点击设置自己偏好的数据表盘~");
                builder.setTarget(tv_running_data_main);
                builder.setParent(fl_container);
                hintView = builder.build(getContext());
                // Tapping the bubble only hides it; the slot tap handler hides it as well when a
                // dialog opens.
                hintView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        hintView.setVisibility(View.GONE);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            });
        }
    }

    //设置显示单位
    private void setColumnUnit(int position, int type) {
        // Slot 0 (the main slot) uses the default, and positions 1 to 3 pick the matching small
        // unit view.
        TextView tvValueUnit = tv_running_data_main_unit;
        switch (position) {
            case 1:
                tvValueUnit = tv_running_data1_unit;
                break;
            case 2:
                tvValueUnit = tv_running_data2_unit;
                break;
            case 3:
                tvValueUnit = tv_running_data3_unit;
                break;
        }
        // Uses the same code-to-unit mapping as bindColumn but leaves the value text unchanged;
        // for example code 6 shows the kcal unit.
        switch (type) {
            case 0:
                tvValueUnit.setText(R.string.running_map_km);
                break;
            case 1:
                tvValueUnit.setText(R.string.running_map_time);
                break;
            case 2:
                tvValueUnit.setText(R.string.running_map_pace);
                break;
            case 3:
                tvValueUnit.setText(R.string.run_record_avg_pace);
                break;
            case 4:
                tvValueUnit.setText(R.string.run_record_instant_speed);
                break;
            case 5:
                tvValueUnit.setText(R.string.speed_avg);
                break;
            case 6:
                tvValueUnit.setText(R.string.running_map_kcal);
                break;
            case 7:
                tvValueUnit.setText(R.string.heart_beat_tip);
                break;
            case 8:
                tvValueUnit.setText(R.string.record_data_altitude);
                break;
            case 9:
                tvValueUnit.setText(R.string.record_data_total_steps);
                break;
            case 10:
                tvValueUnit.setText(R.string.run_record_step_frequency);
                break;
            default:
                tvValueUnit.setText(R.string.running_map_no_set);
                break;
        }
    }

    @Override
    public void setActive(boolean isActive) {
        // Skips null views, since the fields are null before binding and after unbinding. Active
        // state gives the secondary text colour, and inactive state gives the primary one.
        List<TextView> textViews = Arrays.asList(tv_running_data_main, tv_running_data1, tv_running_data2, tv_running_data3);
        for (TextView textView : textViews) {
            if (textView == null) {
                continue;
            }
            if (isActive) {
                textView.setTextColor(ResourceUtils.getColor(R.color.RunMainTextSecondary));
            } else {
                textView.setTextColor(ResourceUtils.getColor(R.color.RunMainTextPrimary));
            }
        }
    }

    //绑定数据
    @Override
    public void bindRunItem(RunItem item) {
        // The item is stored before the guard, so an item that arrives while the list is missing
        // or malformed is still shown on the next refresh.
        lastRunItem = item;
        if (customDataIds == null || customDataIds.size() != 4)
            return;
        List<Integer> customDataIds = this.customDataIds;
        for (int i = 0; i < customDataIds.size(); i++) {
            bindColumn(i, customDataIds.get(i), item);
        }
    }

    /**
     * Puts one metric into one slot. Position chooses the slot views and type chooses both the
     * RunItem getter and the unit. For example, list [0, 1, 2, 7] shows distance in the main slot,
     * then time, instant pace and heart rate.
     */
    private void bindColumn(int position, int type, RunItem item) {
        TextView tvValue = tv_running_data_main;
        TextView tvValueUnit = tv_running_data_main_unit;
        switch (position) {
            case 1:
                tvValue = tv_running_data1;
                tvValueUnit = tv_running_data1_unit;
                break;
            case 2:
                tvValue = tv_running_data2;
                tvValueUnit = tv_running_data2_unit;
                break;
            case 3:
                tvValue = tv_running_data3;
                tvValueUnit = tv_running_data3_unit;
                break;
        }
        switch (type) {
            case 0:
                tvValue.setText(item.getDistanceString());
                tvValueUnit.setText(R.string.running_map_km);
                break;
            case 1:
                tvValue.setText(item.getSecondString());
                tvValueUnit.setText(R.string.running_map_time);
                break;
            case 2:
                tvValue.setText(item.getPaceInstantValue());
                tvValueUnit.setText(R.string.running_map_pace);
                break;
            case 3:
                tvValue.setText(item.getPaceAvgValue());
                tvValueUnit.setText(R.string.run_record_avg_pace);
                break;
            case 4:
                tvValue.setText(item.getSpeedInstantValue());
                tvValueUnit.setText(R.string.run_record_instant_speed);
                break;
            case 5:
                tvValue.setText(item.getSpeedAvgValue());
                tvValueUnit.setText(R.string.speed_avg);
                break;
            case 6:
                tvValue.setText(item.getCalorieValue());
                tvValueUnit.setText(R.string.running_map_kcal);
                break;
            case 7:
                tvValue.setText(item.getHeartRateValue());
                tvValueUnit.setText(R.string.heart_beat_tip);
                break;
            case 8:
                tvValue.setText(item.getAltitudeInstantValue());
                tvValueUnit.setText(R.string.record_data_altitude);
                break;
            case 9:
                tvValue.setText(item.getStepCountValue());
                tvValueUnit.setText(R.string.record_data_total_steps);
                break;
            case 10:
                tvValue.setText(item.getStrideAvgString());
                tvValueUnit.setText(R.string.run_record_step_frequency);
                break;
            default:
                // Unknown codes, including the -1 used for empty slots, show dashes with the
                // not-set unit.
                tvValue.setText("--");
                tvValueUnit.setText(R.string.running_map_no_set);
                break;
        }
    }

}
