/*
 * Shows four live running metrics in slots numbered 1 to 4, each slot driven by a type key string
 * such as total_distance or calorie. The slot-to-key map is loaded on an io thread when the view
 * is built, filled with per-slot defaults, and then drawn by refreshDataViews through bindDataType
 * and showDataValue. Values come from the current RunItem when one is set; otherwise they come
 * from placeholder text fields that the setters update. When editable, tapping slot 2, 3 or 4
 * opens a picker dialog. A choice updates the map, redraws the slots, saves the map through the
 * settings view model and logs an analytics event.
 */
package co.evterix.app.running.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.bean.RunItem;
import co.evterix.app.ui.record.DefineRunRecordDataDialog;
import co.evterix.app.ui.record.RunSettingsViewModel;
import co.evterix.app.widget.TransitionView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.core.RunnerApplication;
import app.analytics.PageTracker;
import app.injection.DaggerRouterComponent;
import app.injection.RouterComponent2;
import app.injection.RouterModule;
import app.running.service.RunDataFacade;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * All drawing writes into the text views bound from the inflated layout, so those fields must be
 * bound before any setter or getter-driven redraw runs.
 */
public class RunningDataView extends LinearLayout {


    /**
     * Source of every displayed value once set. While it is null, the getters return the
     * placeholder text fields instead. It is created empty on demand by the click handlers and
     * getRunDataItem, or replaced by setRunItems and setDataShow.
     */
    private RunItem runItem;


    /**
     * Each slot has a clickable frame, a value text and a label text. showDataValue picks the pair
     * to write by slot number.
     */
    @BindView(R.id.fl_running_data1)
    FrameLayout fl_running_data1;
    @BindView(R.id.tv_running_data1)
    TextView tv_running_data1;
    @BindView(R.id.tv_running_type1)
    TextView tv_running_type1;

    @BindView(R.id.fl_running_data2)
    FrameLayout fl_running_data2;
    @BindView(R.id.tv_running_data2)
    TextView tv_running_data2;
    @BindView(R.id.tv_running_type2)
    TextView tv_running_type2;

    @BindView(R.id.fl_running_data3)
    FrameLayout fl_running_data3;
    @BindView(R.id.tv_running_data3)
    TextView tv_running_data3;
    @BindView(R.id.tv_running_type3)
    TextView tv_running_type3;

    @BindView(R.id.fl_running_data4)
    FrameLayout fl_running_data4;
    @BindView(R.id.tv_running_data4)
    TextView tv_running_data4;
    @BindView(R.id.tv_running_type4)
    TextView tv_running_type4;

    /**
     * Analytics event name for the slot tapped last. The dialog listener reads it as both the
     * event id and the map key. Slot 2 sets run_change_data1, slot 3 sets run_change_data2 and
     * slot 4 sets run_change_data3.
     */
    private String changeAction;

    /**
     * Loads and saves the slot-to-key map. It stays null in the layout editor because initialize
     * returns early there.
     */
    private RunSettingsViewModel settingsViewModel;
    /**
     * 用于保存选择的用户数据的字典
     */
    private Map<String, String> dataTypes = new HashMap<>();

    //默认显示的内容,防止读取实时数据为空
    private String distanceText = "0.00";
    private String secondText = "00:00";
    private String paceInstantText = "0'00''";
    private String paceAvgText = "0'00''";
    private String calorieText = "0";
    private String speedInstantText = "0.0";
    private String speedAvgText = "0.0";
    private String heartRateText = "0";
    private String altitudeInstantText = "0.0";
    private String altitudeTotalText = "0.0";
    private String stepCountText = "0.0";

    /**
     * Fixed unit text for distance. The other labels below are read from string resources in
     * initialize and stay null until then, so a slot drawn in the layout editor gets no label.
     */
    private String distanceUnit = "km";
    private String timeLabel = null;
    private String paceLabel = null;
    private String paceAvgLabel = null;
    private String calorieLabel = null;
    private String speedLabel = null;
    private String speedAvgLabel = null;
    private String heartRateLabel = null;


    private String altitudeLabel = null;
    private String stepCountLabel = null;

    /**
     * A single dialog is shared by slots 2 to 4. Each tap reconfigures it with setRunItem and
     * setSelection before showing it.
     */
    private DefineRunRecordDataDialog dataDialog;

    /**
     * When false, slot taps return before the dialog opens.
     */
    private boolean editable = true;

    public RunningDataView(Context context) {
        this(context, null);
    }

    public RunningDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both chain here, so inflation and binding happen
     * however the view is created.
     */
    public RunningDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Views are inflated and bound first, so every later text write has a target. In the layout
     * editor only the inflated layout is shown. Labels are read before the saved types are
     * requested, so the result drawn later on the main thread has its labels.
     */
    private void initialize() {

        inflateAndBind();
        if (isInEditMode())
            return;
        settingsViewModel = new RunSettingsViewModel();

        timeLabel = getContext().getString(R.string.time);
        paceLabel = getContext().getString(R.string.running_pace);
        paceAvgLabel = getContext().getString(R.string.pace_avg);
        calorieLabel = getContext().getString(R.string.calorie_consume);

        speedLabel = getContext().getString(R.string.speed_tip);
        speedAvgLabel = getContext().getString(R.string.speed_avg);
        heartRateLabel = getContext().getString(R.string.heart_beat_tip);
        altitudeLabel = getContext().getString(R.string.current_al);
        stepCountLabel = getContext().getString(R.string.step_count);

        getDefineRunData();

        dataDialog = new DefineRunRecordDataDialog(getContext());
        dataDialog.setListener(new DefineRunRecordDataDialog.RunDataSelectListener() {
            @Override
            public void onDataSelected(int position, String dataType) {
                // The key is the slot number as a string, so choosing for position 3 overwrites
                // entry "3".
                dataTypes.put("" + position, dataType);
                refreshDataViews();
                // The whole map is persisted, including slot 1, after the redraw.
                settingsViewModel.saveDefineRunData(dataTypes);
                //统计自定义数据点击事件
                Map<String, String> map = new HashMap<>();
                map.put(changeAction, dataType);
                PageTracker.onEvent(getContext(), changeAction, map);
            }
        });
    }

    /**
     * Only slots with a key are redrawn, in order 1 to 4. A slot missing from the map keeps
     * whatever text it already shows.
     */
    private void refreshDataViews() {
        if (dataTypes.containsKey("1")) {
            bindDataType(1, dataTypes.get("1"));
        }
        if (dataTypes.containsKey("2")) {
            bindDataType(2, dataTypes.get("2"));
        }
        if (dataTypes.containsKey("3")) {
            bindDataType(3, dataTypes.get("3"));
        }
        if (dataTypes.containsKey("4")) {
            bindDataType(4, dataTypes.get("4"));
        }
    }

    private void inflateAndBind() {
        // Inflating with this view as parent attaches the layout's children directly to this
        // LinearLayout. ButterKnife.bind then fills the annotated fields and click handlers from
        // those children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_running_data, this);
        ButterKnife.bind(this);
    }

    /**
     * Maps a type key to its getter and label and writes both into the slot. Keys must match
     * exactly, and a null key makes equals throw. An unknown key falls back by slot: slot 1 shows
     * the instant pace value with the distance unit, slot 2 shows total time, and slots 3 and 4
     * show calories.
     */
    private void bindDataType(int pos, String dataType) {

        if (dataType.equals("total_distance")) {
            showDataValue(pos, getTotalDistance(), distanceUnit);
        } else if (dataType.equals("total_time")) {
            showDataValue(pos, getTotalSecond(), timeLabel);
        } else if (dataType.equals("pace_instant")) {
            showDataValue(pos, getPaceInstantValue(), paceLabel);
        } else if (dataType.equals("pace_avg")) {
            showDataValue(pos, getPaceAvgValue(), paceAvgLabel);
        } else if (dataType.equals("calorie")) {
            showDataValue(pos, getCalorieValue(), calorieLabel);
        } else if (dataType.equals("speed_instant")) {
            showDataValue(pos, getSpeedInstantValue(), speedLabel);
        } else if (dataType.equals("speed_avg")) {
            showDataValue(pos, getSpeedAvgValue(), speedAvgLabel);
        } else if (dataType.equals("altitude_instant")) {
            showDataValue(pos, getAltitudeInstantValue(), altitudeLabel);
        } else if (dataType.equals("step_count")) {
            showDataValue(pos, getStepCountValue(), stepCountLabel);
        } else if (dataType.equals("heart_rate")) {
            showDataValue(pos, getHeartRateValue(), heartRateLabel);
        } else {
            if (pos == 1) {
                showDataValue(pos, getPaceInstantValue(), distanceUnit);
            } else if (pos == 2) {
                showDataValue(pos, getTotalSecond(), timeLabel);
            } else {
                showDataValue(pos, getCalorieValue(), calorieLabel);
            }
        }
    }

    /**
     * Any pos other than 1, 2 or 3, such as 0 or 5, writes into slot 4.
     */
    private void showDataValue(int pos, String value, String unit) {

        if (pos == 1) {
            tv_running_data1.setText(value);
            tv_running_type1.setText(unit);
        } else if (pos == 2) {
            tv_running_data2.setText(value);
            tv_running_type2.setText(unit);
        } else if (pos == 3) {
            tv_running_data3.setText(value);
            tv_running_type3.setText(unit);
        } else {
            tv_running_data4.setText(value);
            tv_running_type4.setText(unit);
        }
    }

    //判断是时间模式还是距离模式
    public boolean isDistanceMode() {
        // True when the run facade reports elapsed above zero. getDefineRunData calls it from the
        // io thread to choose total_distance or total_time for slot 1.
        return RunDataFacade.getInstance().getElapsed() > 0;
    }

    @OnClick(R.id.fl_running_data1)
    public void onRunRecordData1Click() {
    }

    /**
     * The event name is set before the editable check, so it changes even when the tap is ignored.
     * A slot with no stored key is ignored. The dialog receives the current RunItem, or a new
     * empty one kept from then on, so the getters stop using placeholders.
     */
    @OnClick(R.id.fl_running_data2)
    public void onRunRecordData2Click() {
        changeAction = "run_change_data1";
        if (!editable)
            return;
        String dataType = dataTypes.get("2");
        if (TextUtils.isEmpty(dataType)) {
            return;
        }
        if (runItem == null) {
            runItem = new RunItem();
        }
        dataDialog.setRunItem(runItem);
        dataDialog.setSelection(dataType, 2);
        // The slot's value text turns invisible when the opening transition starts and visible
        // again only when the closing one completes. updateValueVisibility gets the open state,
        // with true at transition start and false at completion.
        dataDialog.showWithTransition(tv_running_data2, new TransitionView.TransitionListener() {
            @Override
            public void onTransitionStart(boolean isOpen) {
                if (isOpen) {
                    tv_running_data2.setVisibility(INVISIBLE);
                    dataDialog.updateValueVisibility(true, true);
                } else {
                    dataDialog.updateValueVisibility(false, true);
                }
            }

            @Override
            public void onComplete(boolean isOpen) {
                if (!isOpen) {
                    tv_running_data2.setVisibility(VISIBLE);
                    dataDialog.updateValueVisibility(false, false);

                } else {
                    dataDialog.updateValueVisibility(true, false);
                }
            }
        });
    }

    /**
     * Same flow as slot 2, for map key "3" and event run_change_data2.
     */
    @OnClick(R.id.fl_running_data3)
    public void onRunRecordData3Click() {
        changeAction = "run_change_data2";
        if (!editable)
            return;
        String dataType = dataTypes.get("3");
        if (TextUtils.isEmpty(dataType)) {
            return;
        }
        if (runItem == null) {
            runItem = new RunItem();
        }
        dataDialog.setRunItem(runItem);
        dataDialog.setSelection(dataType, 3);
        dataDialog.showWithTransition(tv_running_data3, new TransitionView.TransitionListener() {
            @Override
            public void onTransitionStart(boolean isOpen) {
                if (isOpen) {
                    tv_running_data3.setVisibility(INVISIBLE);
                    dataDialog.updateValueVisibility(true, true);
                } else {
                    dataDialog.updateValueVisibility(false, true);
                }
            }

            @Override
            public void onComplete(boolean isOpen) {
                String message = ">>>>onComplete" + isOpen;
                if (!isOpen) {
                    tv_running_data3.setVisibility(VISIBLE);
                    dataDialog.updateValueVisibility(false, false);
                } else {
                    dataDialog.updateValueVisibility(true, false);
                }
            }
        });
    }

    /**
     * Same flow as slot 2, for map key "4" and event run_change_data3.
     */
    @OnClick(R.id.fl_running_data4)
    public void onRunRecordData4Click() {
        changeAction = "run_change_data3";
        if (!editable)
            return;
        String dataType = dataTypes.get("4");
        if (TextUtils.isEmpty(dataType)) {
            return;
        }
        if (runItem == null) {
            runItem = new RunItem();
        }
        dataDialog.setRunItem(runItem);
        dataDialog.setSelection(dataType, 4);
        dataDialog.showWithTransition(tv_running_data4, new TransitionView.TransitionListener() {
            @Override
            public void onTransitionStart(boolean isOpen) {
                if (isOpen) {
                    tv_running_data4.setVisibility(INVISIBLE);
                    dataDialog.updateValueVisibility(true, true);
                } else {
                    dataDialog.updateValueVisibility(false, true);
                }
            }

            @Override
            public void onComplete(boolean isOpen) {
                String message = ">>>>onComplete" + isOpen;
                if (!isOpen) {
                    tv_running_data4.setVisibility(VISIBLE);
                    dataDialog.updateValueVisibility(false, false);
                } else {
                    dataDialog.updateValueVisibility(true, false);
                }
            }
        });
    }

    /**
     * Never returns null. On the first call it creates and keeps an empty RunItem, so every later
     * getter reads from that item instead of the placeholders.
     */
    public RunItem getRunDataItem() {
        if (runItem == null) {
            runItem = new RunItem();
        }
        return runItem;
    }

    /**
     * Null is replaced by an empty RunItem, so the getters stop using placeholders. Every slot
     * that has a key is redrawn.
     */
    public void setRunItems(@Nullable RunItem runItems) {
        if (runItems == null) {
            this.runItem = new RunItem();
        } else {
            this.runItem = runItems;
        }
        refreshDataViews();
    }


    /**
     * Draws a fixed set that ignores the map: average pace in slot 1, time in slot 2 and calories
     * in slot 3. Slot 4 is left untouched. A null item shows the placeholders. The map is not
     * changed, so a later refreshDataViews restores the chosen types.
     */
    public void setDataShow(RunItem runItem) {
        this.runItem = runItem;
        bindDataType(1, "pace_avg");
        //更新时间显示
        showDataValue(2, this.getTotalSecond(), timeLabel);

        bindDataType(3, "calorie");
    }

    /**
     * Each getter follows the same pattern. It returns the RunItem's formatted text, or the
     * placeholder while runItem is null. For example, before any item is set, getTotalSecond
     * returns 00:00 or the last value passed to setTotalSecond.
     */
    public String getTotalDistance() {
        if (runItem == null) {
            return distanceText;
        }
        return runItem.getDistanceString();
    }

    public String getTotalSecond() {
        if (runItem == null) {
            return secondText;
        }
        return runItem.getSecondString();
    }

    public String getPaceInstantValue() {
        if (runItem == null) {
            return paceInstantText;
        }
        return runItem.getPaceInstantValue();
    }

    public String getPaceAvgValue() {
        if (runItem == null) {
            return paceAvgText;
        }
        return runItem.getPaceAvgValue();
    }

    public String getCalorieValue() {
        if (runItem == null) {
            return calorieText;
        }

        return runItem.getCalorieValue();
    }

    public String getSpeedInstantValue() {
        if (runItem == null) {
            return speedInstantText;
        }

        return runItem.getSpeedInstantValue();
    }

    public String getSpeedAvgValue() {
        if (runItem == null) {
            return speedAvgText;
        }

        return runItem.getSpeedAvgValue();
    }

    /**
     * Returns the same result as getHeartRateValue. setHeartRate reads through this one.
     */
    public String getHeartRate() {
        if (runItem == null) {
            return heartRateText;
        }
        return runItem.getHeartRateValue();
    }

    public String getHeartRateValue() {
        if (runItem == null) {
            return heartRateText;
        }
        return runItem.getHeartRateValue();
    }


    public String getAltitudeInstantValue() {
        if (runItem == null) {
            return altitudeInstantText;
        }
        return runItem.getAltitudeInstantValue();
    }

    public String getAltitudeTotalValue() {
        if (runItem == null) {
            return altitudeTotalText;
        }
        return runItem.getAltitudeTotalValue();
    }

    public String getStepCountValue() {
        if (runItem == null) {
            return stepCountText;
        }
        return runItem.getStepCountValue();
    }


    /**
     * Null or empty input is ignored. The value is stored in the RunItem when one exists,
     * otherwise in the placeholder. Only slot 1 is redrawn, and only when slot 1's key is
     * total_distance.
     */
    public void setTotalDistance(String totalDistance) {
        if (TextUtils.isEmpty(totalDistance))
            return;
        if (runItem == null) {
            this.distanceText = totalDistance;
        } else {
            this.runItem.setDistanceString(totalDistance);
        }
        if (dataTypes.get("1") != null && dataTypes.get("1").equals("total_distance")) {
            showDataValue(1, this.getTotalDistance(), distanceUnit);
        }
    }

    /**
     * Same storage rule as setTotalDistance. Slot 1 is redrawn only when its key is total_time.
     */
    public void setTotalSecond(String totalSecond) {
        if (TextUtils.isEmpty(totalSecond))
            return;
        if (runItem == null) {
            this.secondText = totalSecond;
        } else {
            this.runItem.setSecondString(totalSecond);
        }
        if (dataTypes.get("1") != null && dataTypes.get("1").equals("total_time")) {
            showDataValue(1, this.getTotalSecond(), timeLabel);
        }
    }

    /**
     * Checks slots 2 to 4 rather than slot 1. Each slot whose key is heart_rate is redrawn, so a
     * type chosen for two slots updates both.
     */
    public void setHeartRate(String heartRate) {
        if (TextUtils.isEmpty(heartRate))
            return;
        if (runItem == null) {
            this.heartRateText = heartRate;
        } else {
            this.runItem.setHeartRateValue(heartRate);
        }
        if (dataTypes.get("2") != null && dataTypes.get("2").equals("heart_rate")) {
            showDataValue(2, this.getHeartRate(), heartRateLabel);
        }
        if (dataTypes.get("3") != null && dataTypes.get("3").equals("heart_rate")) {
            showDataValue(3, this.getHeartRate(), heartRateLabel);
        }
        if (dataTypes.get("4") != null && dataTypes.get("4").equals("heart_rate")) {
            showDataValue(4, this.getHeartRate(), heartRateLabel);
        }
    }

    /**
     * Reads the saved map on an io thread and delivers it on the main thread. Missing slots 2 to 4
     * are filled with pace_instant, pace_avg and calorie, and slot 1 is always overwritten by the
     * mode. Example: a saved {"3":"speed_avg"} with elapsed 0 becomes {1:total_time,
     * 2:pace_instant, 3:speed_avg, 4:calorie}.
     */
    private void getDefineRunData() {
        rx.Observable.create(new rx.Observable.OnSubscribe<Map<String, String>>() {
            @Override
            public void call(Subscriber<? super Map<String, String>> subscriber) {
                try {
                    Map<String, String> dataTypeMap = settingsViewModel.loadDefineRunData();
                    if (dataTypeMap == null || dataTypeMap.size() == 0) {
                        dataTypeMap = new HashMap<>();
                        dataTypeMap.put("2", "pace_instant");
                        dataTypeMap.put("3", "pace_avg");
                        dataTypeMap.put("4", "calorie");
                    } else {
                        if (!dataTypeMap.containsKey("2")) {
                            dataTypeMap.put("2", "pace_instant");
                        }
                        if (!dataTypeMap.containsKey("3")) {
                            dataTypeMap.put("3", "pace_avg");
                        }
                        if (!dataTypeMap.containsKey("4")) {
                            dataTypeMap.put("4", "calorie");
                        }
                    }
                    if (isDistanceMode()) {
                        dataTypeMap.put("1", "total_distance");
                    } else {
                        dataTypeMap.put("1", "total_time");
                    }
                    // Only onNext or onError is ever sent, never onCompleted.
                    subscriber.onNext(dataTypeMap);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure a different default set is used, applied only while the map
                        // is still empty. No redraw follows, so the slots keep their current text
                        // until refreshDataViews runs.
                        if (dataTypes.size() == 0) {
                            if (isDistanceMode()) {
                                dataTypes.put("1", "total_distance");
                            } else {
                                dataTypes.put("1", "total_time");
                            }
                            dataTypes.put("2", "pace_avg");
                            dataTypes.put("3", "altitude_instant");
                            dataTypes.put("4", "heart_rate");
                        }
                    }

                    @Override
                    public void onNext(Map<String, String> stringStringMap) {
                        // Replaces the whole map rather than merging into it, then redraws all
                        // four slots.
                        dataTypes.clear();
                        dataTypes.putAll(stringStringMap);
                        refreshDataViews();
                    }
                });

    }

    /**
     * Builds a new Dagger router component on every call, from the application's core component
     * and a fresh RouterModule. Nothing is cached.
     */
    public RouterComponent2 getComponent() {
        return DaggerRouterComponent.builder().coreComponent(RunnerApplication.getInstance().createComponent()).routerModule(new RouterModule()).build();
    }

}
