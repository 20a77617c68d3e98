/*
 * Lets the user type a custom run target for distance, time or calories on an in-app keypad and
 * returns it to the calling fragment. The type extra picks a TargetInput implementation in
 * onCreate. initView sets the title, unit and starting text, then forwards every key from
 * TargetKeyboardView to that input. The inner classes share the activity's target field: while it
 * holds the preset passed in, that value is what getValue and confirm return. The first key that
 * reaches an empty buffer (other than the disabled dot for time and calories) zeroes it, so typed
 * input takes over. onConfirmClick logs the value to analytics and finishes with RESULT_OK
 * carrying type and target.
 */
package co.evterix.app.running.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.running.widget.TargetKeyboardView;
import co.evterix.app.util.analytics.AnalyticsManager;

import app.util.TimeUtils;
import app.util.ResourceUtils;
import app.util.SportFormat;

public class InputTargetActivity extends AppCompactBaseActivity {

    @BindView(R.id.et_running_target)
    public TextView et_running_target;
    @BindView(R.id.tv_running_target_unit)
    public TextView tv_running_target_unit;
    @BindView(R.id.view_keyboard)
    public TargetKeyboardView view_keyboard;

    /**
     * onCreate reads type and target back, each defaulting to 0; the result comes back to this
     * fragment under requestCode.
     */
    public static void start(Fragment fragment, int type, int Target, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), InputTargetActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("target", Target);
        fragment.startActivityForResult(intent, requestCode);
    }

    public int inputType;
    public int target;
    public TargetInput input;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_target);
        ButterKnife.bind(this);


        Intent intent = getIntent();
        inputType = intent.getIntExtra("type", 0);
        target = intent.getIntExtra("target", 0);
        // 0: 距离, 1: 时长, 2: 热量
        switch (inputType) {
            // Time and calories are whole numbers, so only distance shows the dot key; only types
            // 0, 1 and 2 assign an input.
            case 1:
                input = new TimeTargetInput();
                view_keyboard.setDotVisibable(false);
                break;
            case 2:
                input = new CalorieTargetInput();
                view_keyboard.setDotVisibable(false);
                break;
            case 0:
                input = new DistanceTargetInput(this);
                view_keyboard.setDotVisibable(true);
                break;
        }
        initView();
    }

    public final void initView() {
        switch (inputType) {
            case 1:
                setTitle("自定义时长");
                tv_running_target_unit.setText("小时 : 分钟");
                // The preset is shown in its own format: seconds through formatHoursMinutes for
                // time, the raw number for calories, meters through SportFormat.formatSeconds for
                // distance.
                et_running_target.setText(TimeUtils.formatHoursMinutes(target));
                break;
            case 2:
                setTitle("自定义热量");
                tv_running_target_unit.setText("大卡");
                et_running_target.setText(target + "");
                break;
            case 0:
                setTitle("自定义距离");
                tv_running_target_unit.setText("公里");
                et_running_target.setText(SportFormat.formatSeconds(target));
                break;
        }

        // The keypad only forwards keys; all limits, parsing and display updates live in the
        // chosen TargetInput.
        view_keyboard.setOnKeyListener(new TargetKeyboardView.KeyListener() {
            @Override
            public void onNumber(int number) {
                input.inputDigit(number);
            }

            @Override
            public void onDelete() {
                input.deleteLast();
            }

            @Override
            public void onDot() {
                input.inputDot();
            }
        });

    }

    @OnClick(R.id.tv_running_confirm)
    public void onConfirmClick() {
        int result = 0;
        String title = "跑步设定自定义目标-确定";
        String name = ResourceUtils.getString(R.string.run_select_target_distance);
        // An untouched preset wins, otherwise the typed value is used; getValue applies the same
        // preset rule, so both paths agree.
        if (target > 0) {
            result = target;
        } else {
            result = input.getValue();
        }
        // name starts as the distance label and is replaced per type as the analytics property
        // name.
        if (inputType == 0) {
            name = ResourceUtils.getString(R.string.run_select_target_distance);
        } else if (inputType == 2) {
            name = ResourceUtils.getString(R.string.run_select_target_calories);
        } else if (inputType == 1) {
            name = ResourceUtils.getString(R.string.run_select_target_time);
        }

        new AnalyticsManager.Builder()
                .property(name, result)
                .buildTrack(title);

        Intent data = new Intent();
        data.putExtra("type", inputType);
        // The value is in the unit the input produced: meters for distance, seconds for time, the
        // plain number for calories.
        data.putExtra("target", result);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Each implementation keeps its own typed buffer, writes a formatted form into
     * et_running_target after every key and converts the buffer to an int in getValue.
     */
    public interface TargetInput {
        void inputDigit(int digit);

        void inputDot();

        void deleteLast();

        int getValue();
    }

    public class TimeTargetInput implements TargetInput {
        /**
         * Up to four digits, read from the right as minutes then hours.
         */
        public String digits = "";

        @Override
        public void inputDigit(int digit) {
            // On an empty buffer the first key clears the preset; a leading 0 is refused and only
            // redraws 00:00.
            if (TextUtils.isEmpty(digits)) {
                if (target > 0) {
                    target = 0;
                }

                if (digit == 0) {
                    et_running_target.setText(formatTime());
                    return;
                }
            }

            // A fifth digit is dropped but the display is still redrawn.
            if (digits.length() < 4) {
                digits += digit;
            }

            et_running_target.setText(formatTime());
        }

        @Override
        public void inputDot() {
            // disable
        }

        @Override
        public void deleteLast() {
            // Delete on an empty buffer also clears the preset, so on first open it acts as a
            // reset to 00:00.
            if (TextUtils.isEmpty(digits)) {
                if (target > 0) {
                    target = 0;
                }

                et_running_target.setText(formatTime());
                return;
            }

            digits = digits.substring(0, digits.length() - 1);
            et_running_target.setText(formatTime());
        }

        public final String formatTime() {
            if (TextUtils.isEmpty(digits)) {
                return "00:00";
            }

            // Digits fill from the right: 7 shows 00:07, 730 shows 07:30, 1230 shows 12:30.
            if (digits.length() == 1) {
                return "00:0" + digits;
            } else if (digits.length() == 2) {
                return "00:" + digits;
            } else if (digits.length() == 3) {
                return "0" + digits.substring(0, 1) + ":" + digits.substring(1, 3);
            } else if (digits.length() == 4) {
                return digits.substring(0, 2) + ":" + digits.substring(2, 4);
            }

            return "00:00";
        }

        @Override
        public int getValue() {
            if (target > 0) {
                return target;
            }

            if (TextUtils.isEmpty(digits)) {
                return 0;
            }

            // The last two digits are minutes and the rest hours, e.g. 130 gives 1 × 3600 + 30 ×
            // 60 = 5400; the minute part is taken as typed, so 99 gives 99 × 60 = 5940.
            int time = Integer.parseInt(digits);
            int minutes = time % 100;
            int hours = time / 100;
            return hours * 3600 + minutes * 60;
        }
    }

    public class CalorieTargetInput implements TargetInput {
        public String digits = "";

        @Override
        public void inputDigit(int digit) {
            // Same preset and leading-zero rules as time, capped at four digits, so 9999 is the
            // largest typed value.
            if (TextUtils.isEmpty(digits)) {
                if (target > 0) {
                    target = 0;
                }

                if (digit == 0) {
                    et_running_target.setText("0");
                    return;
                }
            }
            if (digits.length() < 4) {
                digits += digit;
            }

            et_running_target.setText(digits);
        }

        @Override
        public void inputDot() {
            // disable
        }

        @Override
        public void deleteLast() {
            if (TextUtils.isEmpty(digits)) {
                if (target > 0) {
                    target = 0;
                }

                et_running_target.setText("0");
                return;
            }

            digits = digits.substring(0, digits.length() - 1);
            // Removing the last digit shows 0 rather than an empty field.
            if (TextUtils.isEmpty(digits)) {
                et_running_target.setText("0");
            } else {
                et_running_target.setText(digits);
            }
        }

        @Override
        public int getValue() {
            if (target > 0) {
                return target;
            }

            if (TextUtils.isEmpty(digits)) {
                return 0;
            }

            return Integer.parseInt(digits);
        }
    }

    /**
     * Holds the kilometer text as typed; context is used only for the minimum-value toast in
     * getValue.
     */
    public class DistanceTargetInput implements TargetInput {
        public String text = "";
        public Context context;

        public DistanceTargetInput(Context context) {
            this.context = context;
        }

        @Override
        public void inputDigit(int digit) {
            // 对输入的距离做特殊处理，通常是最后一位数字的输入
            // 1. 数字已经输满了
            // 2. 第一位输入的数字是 0
            // 3. 小数点后面输入的内容大于两位
            if (TextUtils.isEmpty(text)) {
                // 输入为空，从零开始
                if (target > 0) {
                    target = 0;
                }

                if (digit == 0) {
                    // 第一位输入的数字是 0 ，禁止互动
                    et_running_target.setText("0");
                    return;
                }
                // A non-zero first digit starts the integer part.
                text += digit;
            } else if (text.contains(".")) {
                // 输入的文字包含点. 例如 1.2

                int index = text.indexOf('.');
                String frag = text.substring(index + 1);
                // At most two digits after the dot; further digits are dropped.
                if (frag.length() < 2) {
                    text += digit;
                }
            } else if (text.length() < 2) {
                // Without a dot the integer part is capped at two digits, so 99.99 is the longest
                // entry.
                text += digit;
            }

            et_running_target.setText(text);
        }

        @Override
        public void inputDot() {
            // 1. 数字是空的
            // 2. 字符串中已经含有点了
            if (TextUtils.isEmpty(text)) {
                // 从零开始
                if (target > 0) {
                    target = 0;
                }
                // A dot on an empty buffer starts at 0. so distances under one kilometer can be
                // typed.
                text = "0.";
            } else {
                if (text.contains(".")) {
                    // A second dot is ignored and the display is left as it was.
                    return;
                }

                text += ".";
            }

            et_running_target.setText(text);
        }

        @Override
        public void deleteLast() {
            if (TextUtils.isEmpty(text)) {
                if (target > 0) {
                    target = 0;
                }

                et_running_target.setText("0");
                return;
            }

            text = text.substring(0, text.length() - 1);
            if (TextUtils.isEmpty(text)) {
                et_running_target.setText("0");
            } else {
                et_running_target.setText(text);
            }
        }

        @Override
        public int getValue() {
            if (target > 0) {
                return target;
            }

            if (TextUtils.isEmpty(text)) {
                return 0;
            }

            // A trailing dot is completed so it parses, e.g. 5. becomes 5.0 and then 5000 m; this
            // also changes the stored text.
            if (text.endsWith(".")) {
                text += "0";
            }

            float km = Float.parseFloat(text);
            double meter = km * 1000f;
            // Adding 0.5 before the int cast rounds to the nearest meter instead of truncating.
            int value = (int) (meter + 0.5);
            // 1 to 99 m, such as 0.05 km giving 50, are raised to 100; 0, from 0. or 0.0, passes
            // through unchanged.
            if (value > 0 && value < 100) {
                // 最小值为 0.1公里
                Toast.makeText(context, "最小有效值为 0.1 公里", Toast.LENGTH_SHORT).show();
                value = 100;
            }
            return value;
        }
    }
}
