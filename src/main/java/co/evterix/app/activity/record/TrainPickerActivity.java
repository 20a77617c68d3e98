/*
 * Lets the user pick a run goal, either a distance or a duration, and returns it to the caller as
 * an activity result. The router injects isTrainDisType, which then decides the title, the list
 * labels, the footer text, the custom dialog and the train type (1 for distance, 2 for time). A
 * tap on a list row uses the row position as an index into distanceGoals or timeGoals, and the
 * footer opens a picker dialog for a custom value. Every selection path ends in returnTrain, which
 * puts the goal into an Intent, sets RESULT_OK and finishes the activity.
 */
package co.evterix.app.activity.record;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.crew.bean.CrewRunTrain;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ui.adapter.TrainTypeAdapter;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 训练选择页
 */
@RouterActivity("trainPicker")
public class TrainPickerActivity extends AppCompactBaseActivity {
    /**
     * One map per list row, each holding a single "type" label string; loadDataItems builds it and
     * initView hands it to the adapter.
     */
    public List<Map<String, Object>> dataList;
    public TrainTypeAdapter adapter;
    /**
     * Preset distances, indexed by list row position, so their order must match the
     * train_distance_data_names string array. Custom distances use the same unit, because the
     * dialog multiplies kilometres by 1000.
     */
    public int distanceGoals[] = {1000, 3000, 5000, 10 * 1000, 21097, 42195};
    /**
     * Preset durations in seconds, matching the custom dialog, which sends hour * 3600 + minute *
     * 60. They are indexed by row position, so their order must match train_time_data_names.
     */
    public int timeGoals[] = {600, 720, 30 * 60, 1 * 60 * 60, 2 * 60 * 60};

    public ListView listView;
    public TextView footerText;
    public View footerView;

    /**
     * Filled by TorvaDor.inject in onCreate; true picks distance goals and type 1, false picks time
     * goals and type 2.
     */
    @RouterField("isTrainDisType")
    public boolean isTrainDisType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up list_train in it.
        setContentView(R.layout.activity_train_distance_second_r);
        TorvaDor.inject(this);

        if (isTrainDisType) {
            setTitle(R.string.run_with_distance);
        } else {
            setTitle(R.string.run_with_time);
        }

        initView();
    }

    public final void initView() {
        // Inflated with no parent, since the ListView attaches it as a footer.
        footerView = LayoutInflater.from(this).inflate(R.layout.item_train_footer_r, null);
        footerText = (TextView) footerView.findViewById(R.id.tv_train_custom);
        // 自定义
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The footer skips the preset arrays and opens the dialog that matches the goal
                // type.
                if (isTrainDisType) {
                    showDistanceChoiceDialog();
                } else {
                    showTimeChoiceDialog();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        listView = (ListView) findViewById(R.id.list_train);
        // The footer is added before setAdapter, which older ListView versions require, and it
        // sits below all preset rows.
        listView.addFooterView(footerView);

        // dataList must be filled before the adapter receives it two lines later.
        loadDataItems(isTrainDisType);
        adapter = new TrainTypeAdapter(this);
        adapter.setItems(dataList);
        listView.setAdapter(adapter);

        if (isTrainDisType) {
            footerText.setText(R.string.custom_km);
        } else {
            footerText.setText(R.string.custom_time);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrewRunTrain crewRunTrain = new CrewRunTrain();

                // The row position indexes the goal array directly. For example, a tap on the
                // third distance row sends train type 1 with value distanceGoals[2] = 5000.
                if (isTrainDisType) {
                    crewRunTrain.setTrainType(1);
                    crewRunTrain.setValue(distanceGoals[position]);
                } else {
                    crewRunTrain.setTrainType(2);
                    crewRunTrain.setValue(timeGoals[position]);
                }

                returnTrain(TrainPickerActivity.this, crewRunTrain);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    /**
     * Opens a full-width dialog at the bottom of the screen with one number picker for whole
     * kilometres from 2 to 100, starting at 8. Cancel only dismisses the dialog, and Done returns
     * the goal and finishes the activity.
     */
    public void showDistanceChoiceDialog() {
        try {
            final View view = LayoutInflater.from(TrainPickerActivity.this)
                                            .inflate(R.layout.view_train_distance_choice, null);
            final Dialog dialog = new Dialog(TrainPickerActivity.this, R.style.Dialog_Fullscreen);
            dialog.setContentView(view);

            Window dialogWindow = dialog.getWindow();
            // Bottom gravity plus a width equal to the screen width makes the dialog span the
            // bottom edge. The changed attributes only take effect once they are written back with
            // setAttributes.
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = ScreenUtils.getScreenWidth(this);
            dialogWindow.setAttributes(p);
            dialogWindow.setWindowAnimations(R.style.trainDialogWindowAnim);

            TextView cancel = (TextView) view.findViewById(R.id.tv_cuntom_distance_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            final NumberPicker pickerDistance = (NumberPicker) view.findViewById(R.id.picker_custom_distance);
            pickerDistance.setMinValue(2);
            pickerDistance.setMaxValue(100);
            pickerDistance.setValue(8);
            // Blocking descendant focus stops the picker's inner text field from taking focus and
            // opening the keyboard, so the value changes only by scrolling.
            pickerDistance.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

            TextView done = (TextView) view.findViewById(R.id.tv_cuntom_distance_done);
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    int distance = pickerDistance.getValue();

                    CrewRunTrain crewRunTrain = new CrewRunTrain();
                    crewRunTrain.setTrainType(1);
                    // Kilometres are converted to the distanceGoals unit, so picking 8 sends 8000
                    // with train type 1.
                    crewRunTrain.setValue(distance * 1000);
                    returnTrain(TrainPickerActivity.this, crewRunTrain);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Opens the same bottom dialog with an hour picker (0 to 24) and a minute picker (0 to 59),
     * starting at 1 h 0 min. Done validates the pair and returns a goal only if it lies between 5
     * minutes and 24 hours inclusive. Otherwise it shows a toast and leaves the dialog open.
     */
    public void showTimeChoiceDialog() {
        try {
            final View view = LayoutInflater.from(TrainPickerActivity.this)
                                            .inflate(R.layout.view_train_second_choice, null);
            final Dialog dialog = new Dialog(TrainPickerActivity.this, R.style.Dialog_Fullscreen);
            dialog.setContentView(view);

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = ScreenUtils.getScreenWidth(this);
            dialogWindow.setAttributes(p);
            dialogWindow.setWindowAnimations(R.style.trainDialogWindowAnim);

            TextView cancel = (TextView) view.findViewById(R.id.tv_cuntom_second_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            final NumberPicker pickerHour = (NumberPicker) view.findViewById(R.id.picker_custom_hour);
            pickerHour.setMinValue(0);
            pickerHour.setMaxValue(24);
            final NumberPicker pickerMinute = (NumberPicker) view.findViewById(R.id.picker_custom_minute);
            pickerMinute.setMinValue(0);
            pickerMinute.setMaxValue(59);
            // At 24 hours the minute range shrinks to 0..0, which forces the minute value to 0, so
            // 24:00 is the largest time that can be picked. Any other hour restores 0..59.
            pickerHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (24 == picker.getValue()) {
                        pickerMinute.setMinValue(0);
                        pickerMinute.setMaxValue(0);
                    } else {
                        pickerMinute.setMinValue(0);
                        pickerMinute.setMaxValue(59);
                    }
                }
            });
            // setValue called from code does not fire the change listener, so the initial 1 hour
            // keeps the full minute range.
            pickerHour.setValue(1);
            pickerMinute.setValue(0);
            pickerHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

            TextView done = (TextView) view.findViewById(R.id.tv_cuntom_second_done);
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    int hour = pickerHour.getValue();
                    int minute = pickerMinute.getValue();

                    int seconds;

                    // 5分钟
                    if (hour == 0 && minute < 5) {
                        showToast(R.string.custom_time_min);
                    }
                    // 24小时
                    else if (24 == hour) {
                        // At 24 hours only 0 minutes is accepted, giving 24 * 3600 = 86400
                        // seconds. A nonzero minute shows custom_time_max instead.
                        if (minute > 0) {
                            showToast(R.string.custom_time_max);
                        } else {
                            seconds = hour * 60 * 60;
                            CrewRunTrain crewRunTrain = new CrewRunTrain();
                            crewRunTrain.setTrainType(2);
                            crewRunTrain.setValue(seconds);
                            returnTrain(TrainPickerActivity.this, crewRunTrain);
                        }
                    } else {
                        // For example, 1 h 30 min gives 3600 + 1800 = 5400 seconds with train type
                        // 2.
                        seconds = hour * 60 * 60 + minute * 60;
                        CrewRunTrain crewRunTrain = new CrewRunTrain();
                        crewRunTrain.setTrainType(2);
                        crewRunTrain.setValue(seconds);
                        returnTrain(TrainPickerActivity.this, crewRunTrain);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Static entry point used by every selection path; it only forwards to setResultAndFinish on
     * the given activity.
     */
    public static void returnTrain(TrainPickerActivity trainPickerActivity, CrewRunTrain train) {
        trainPickerActivity.setResultAndFinish(train);
    }

    /**
     * Puts the value under GOAL_DISTANCE for type 1 and under GOAL_SECOND for any other type. It
     * also always adds the whole CrewRunTrain under its simple class name "CrewRunTrain", so the
     * caller can read either form.
     */
    public final void setResultAndFinish(CrewRunTrain train) {
        Intent intent = new Intent();
        if (train.getTrainType() == 1) {
            intent.putExtra("GOAL_DISTANCE", train.getValue());
        } else {
            intent.putExtra("GOAL_SECOND", train.getValue());
        }

        intent.putExtra(CrewRunTrain.class.getSimpleName(), train);

        // The result is set before finish so that the caller receives RESULT_OK with this Intent.
        this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reads the label array for the chosen goal type and wraps each label in its own map under
     * "type". It replaces dataList on every call, and an empty array gives an empty list.
     */
    public void loadDataItems(boolean isTrainDisType) {
        String[] typeData;
        if (isTrainDisType) {
            typeData = getResources().getStringArray(R.array.train_distance_data_names);
        } else {
            typeData = getResources().getStringArray(R.array.train_time_data_names);
        }

        dataList = new ArrayList<Map<String, Object>>();
        for (String type : typeData) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("type", type);
            dataList.add(map);
        }
    }
}
