package co.evterix.app.ui.record;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import co.evterix.app.R;
import co.evterix.app.bean.RunItem;
import co.evterix.app.widget.TransitionView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import animation.adapter.SimpleAnimatorListener;
import app.analytics.PageTracker;
import app.util.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen top-gravity overlay for picking which run metric fills the main value slot. Each
 * item key ("pace_instant", "calorie", ...) is the same string in onClick, highlightSelected,
 * setValueText and setTitleText, so a new metric needs a branch in all four.
 */
public class DefineRunRecordDataDialog
        extends Dialog
        implements View.OnClickListener {
    public RunItem runItem;
    public Context context;
    public View contentView, titleTip;
    public TextView currentValueText, currentValueUnit;
    public View dataLayout;
    public ImageView paceInstantIcon,
                        paceAvgIcon,
                        calorieIcon,
                        speedInstantIcon,
                        speedAvgIcon,
                        heartRateIcon,
                        altitudeInstantIcon,
                        stepCountIcon;
    public TextView paceInstantText,
                        paceAvgText,
                        calorieText,
                        speedInstantText,
                        speedAvgText,
                        heartRateText,
                        altitudeInstantText,
                        stepCountText;
    public View containerView;
    public RunDataSelectListener listener;
    public int selectedPosition;
    public String selectedKey;

    public boolean altitudeSensorAvailable = true;
    /**
     * Set only inside the delayed hide runnables and cleared only by dismissNow. It blocks a
     * second hide animation, but only once the 20 ms delay has run, so two taps inside that window
     * can both schedule animateHide.
     */
    public boolean dismissing = false;
    public TransitionView transitionView;

    public DefineRunRecordDataDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        initView();
    }

    public final void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.record_new_view_define_run_record_data, null);
        setContentView(contentView);

        Window win = getWindow();
        win.setGravity(Gravity.TOP);

        WindowManager.LayoutParams params = win.getAttributes();
        int screenHeight = ScreenUtils.getScreenHeight(context);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        params.width = screenWidth;
        params.height = screenHeight;
        // No dimming, because the dialog draws its own fading background through containerView.
        params.dimAmount = 0.0f;
        win.setAttributes(params);
        setCanceledOnTouchOutside(true);

        // 判断是否支持海拔
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_PRESSURE);
        // Without a pressure sensor the altitude row stays tappable but is drawn at 30% alpha, and
        // onDataItemSelected turns a tap on it into a toast instead of a selection.
        if (sensor == null) {
            altitudeSensorAvailable = false;
            findViewById(R.id.ll_run_data_altitude_instant).setAlpha(0.3f);
        }

        transitionView = contentView.findViewById(R.id.layout_transition);
        // 400 ms, the same as the alpha animators in animateShow and animateHide, so the value
        // transition and the fades run in step.
        transitionView.setDuration(400);
        transitionView.setSingleTap(true);

        containerView = contentView.findViewById(R.id.layout_container);
        titleTip = contentView.findViewById(R.id.tv_define_run_data_title_tip);
        currentValueText = (TextView) contentView.findViewById(R.id.tv_current_run_data);
        currentValueUnit = (TextView) contentView.findViewById(R.id.tv_current_run_data_unit);
        dataLayout = contentView.findViewById(R.id.ll_run_data_show);
        // Hidden until the transition finishes; updateValueVisibility(true, false) shows it again.
        currentValueText.setVisibility(View.INVISIBLE);

        paceInstantIcon = (ImageView) contentView.findViewById(R.id.iv_run_data_pace_instant);
        paceAvgIcon = (ImageView) contentView.findViewById(R.id.iv_run_data_pace_avg);
        calorieIcon = (ImageView) contentView.findViewById(R.id.iv_run_data_calorie);
        speedInstantIcon = (ImageView) contentView.findViewById(R.id.iv_run_data_speed_instant);
        speedAvgIcon = (ImageView) contentView.findViewById(R.id.iv_run_data_speed_avg);
        heartRateIcon = (ImageView) contentView.findViewById(R.id.iv_run_data_heart_beat);
        altitudeInstantIcon = (ImageView) contentView.findViewById(R.id.iv_run_data_altitude_instant);
        stepCountIcon = (ImageView) contentView.findViewById(R.id.iv_run_data_step_count);

        paceInstantText = (TextView) contentView.findViewById(R.id.tv_run_data_pace_instant);
        paceAvgText = (TextView) contentView.findViewById(R.id.tv_run_data_pace_avg);
        calorieText = (TextView) contentView.findViewById(R.id.tv_run_data_calorie);
        speedInstantText = (TextView) contentView.findViewById(R.id.tv_run_data_speed_instant);
        speedAvgText = (TextView) contentView.findViewById(R.id.tv_run_data_speed_avg);
        heartRateText = (TextView) contentView.findViewById(R.id.tv_run_data_heart_beat);
        altitudeInstantText = (TextView) contentView.findViewById(R.id.tv_run_data_altitude_instant);
        stepCountText = (TextView) contentView.findViewById(R.id.tv_run_data_step_count);

        // Starts fully transparent so animateShow can fade it from 0 to 1. A tap on this
        // background reaches onClick as layout_container and dismisses.
        containerView.setAlpha(0.0f);
        containerView.setOnClickListener(this);
        contentView.findViewById(R.id.ll_run_data_pace_instant).setOnClickListener(this);
        contentView.findViewById(R.id.ll_run_data_pace_avg).setOnClickListener(this);
        contentView.findViewById(R.id.ll_run_data_calorie).setOnClickListener(this);
        contentView.findViewById(R.id.ll_run_data_speed_instant).setOnClickListener(this);
        contentView.findViewById(R.id.ll_run_data_speed_avg).setOnClickListener(this);
        contentView.findViewById(R.id.ll_run_data_heart_beat).setOnClickListener(this);
        contentView.findViewById(R.id.ll_run_data_altitude_instant).setOnClickListener(this);
        contentView.findViewById(R.id.ll_run_data_step_count).setOnClickListener(this);

        // 兼容沉浸式状态栏
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ((ViewGroup.MarginLayoutParams) containerView.getLayoutParams()).topMargin +=
                    ScreenUtils.getSystemStatusBarHeight();
            ((ViewGroup.MarginLayoutParams) transitionView.getLayoutParams()).topMargin +=
                    ScreenUtils.getSystemStatusBarHeight();
        }
    }

    /**
     * Does not close the window at once. It runs the hide animation, and the window is expected to
     * close later through dismissNow, which updateValueVisibility(false, false) calls. The 20 ms
     * post defers the animation past the current event.
     */
    @Override
    public void dismiss() {
        if (dismissing) return;
        dataLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissing = true;
                animateHide();
            }
        }, 20);
    }

    /**
     * 弹出动画
     */
    public void animateShow() {
        int translationY = ScreenUtils.dp2px(30);
        ObjectAnimator containerAnim = ObjectAnimator.ofFloat(containerView, "Alpha", 0.0f, 1.0f);
        ObjectAnimator titleAnim = ObjectAnimator.ofFloat(titleTip, "Alpha", 0.0f, 1.0f);
        ObjectAnimator unitAnim = ObjectAnimator.ofFloat(currentValueUnit, "Alpha", 0.0f, 1.0f);
        ObjectAnimator dataAlphaAnim = ObjectAnimator.ofFloat(dataLayout, "Alpha", 0.0f, 1.0f);
        ObjectAnimator dataTranslateAnim = ObjectAnimator.ofFloat(dataLayout, "TranslationY",
                translationY, 0.0f);

        containerAnim.setDuration(400);
        titleAnim.setDuration(400);
        unitAnim.setDuration(400);
        dataAlphaAnim.setDuration(400);

        AnimatorSet set = new AnimatorSet();
        // Order is the background first, then title, unit and data list together. A 400 ms fade
        // followed by a 400 ms one makes about 800 ms in all. dataTranslateAnim keeps the
        // animator's default duration.
        set.play(containerAnim).before(titleAnim);
        set.play(titleAnim).with(unitAnim).with(dataAlphaAnim).with(dataTranslateAnim);
        set.start();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The map stays empty for a background tap or an unknown id, yet trackEvent is still
        // called with it.
        Map<String, String> map = new HashMap<>();
        switch (v.getId()) {
            case R.id.ll_run_data_pace_instant:
                onDataItemSelected("pace_instant");
                map.put("run_change_data_select", "配速");
                break;
            case R.id.ll_run_data_pace_avg:
                onDataItemSelected("pace_avg");
                map.put("run_change_data_select", "平均配速");
                break;
            case R.id.ll_run_data_calorie:
                onDataItemSelected("calorie");
                map.put("run_change_data_select", "消耗");
                break;
            case R.id.ll_run_data_speed_instant:
                onDataItemSelected("speed_instant");
                map.put("run_change_data_select", "时速");
                break;
            case R.id.ll_run_data_speed_avg:
                onDataItemSelected("speed_avg");
                map.put("run_change_data_select", "平均时速");
                break;
            case R.id.ll_run_data_heart_beat:
                onDataItemSelected("heart_rate");
                map.put("run_change_data_select", "实时心率");
                break;
            case R.id.ll_run_data_altitude_instant:
                onDataItemSelected("altitude_instant");
                map.put("run_change_data_select", "海拔");
                break;
            case R.id.layout_container:
                dismiss();
                break;
            case R.id.ll_run_data_step_count:
                onDataItemSelected("step_count");
                map.put("run_change_data_select", "步数");
                break;
            default:
                break;
        }
        PageTracker.trackEvent(getContext(), "run_change_data_select", map);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 数据被选中
     */
    public final void onDataItemSelected(String preferenceKey) {
        if (preferenceKey.equals("altitude_instant")
                && !altitudeSensorAvailable) {
            Toast.makeText(context, R.string.no_support_altitude, Toast.LENGTH_SHORT).show();
        } else {
            selectData(preferenceKey);
            dismissWithResult();
        }
    }

    /**
     * The listener is told about the choice before the hide animation starts. selectedPosition is
     * whatever setSelection last stored; picking an item here does not change it.
     */
    public void dismissWithResult() {
        if (dismissing) return;
        if (null != listener) {
            listener.onDataSelected(selectedPosition, selectedKey);
        }
        dataLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissing = true;
                animateHide();
            }
        }, 20);
    }

    /**
     * Call setRunItem first, because selectData reads values from runItem and fails if it is null.
     */
    public void setSelection(String key, int position) {
        this.selectedPosition = position;
        selectData(key);
    }

    /**
     * Clears the flag so the same instance can be shown and hidden again.
     */
    public void dismissNow() {
        dismissing = false;
        super.dismiss();
    }

    /**
     * valuevisible true with immediately true does nothing. valuevisible false with immediately
     * false closes the dialog instead of only hiding the value.
     */
    public void updateValueVisibility(boolean valuevisible, boolean immediately) {
        if (valuevisible) {
            if (!immediately) {
                currentValueText.setVisibility(View.VISIBLE);
            }
        } else {
            if (immediately) {
                currentValueText.setVisibility(View.INVISIBLE);
            } else {
                dismissNow();
            }
        }
    }

    /**
     * All three updates run with the same key. A key that matches no item leaves the old texts in
     * place and shows every item unselected.
     */
    public final void selectData(String preferenceKey) {
        setTitleText(preferenceKey);
        setValueText(preferenceKey);
        highlightSelected(preferenceKey);
    }

    /**
     * 选中的高亮显示
     */
    public final void highlightSelected(String preferenceKey) {
        this.selectedKey = preferenceKey;
        if (preferenceKey.equals("pace_instant")) {
            paceInstantIcon.setImageResource(R.drawable.icon_pace_sel);
            paceInstantText.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            paceInstantIcon.setImageResource(R.drawable.icon_pace_nor);
            paceInstantText.setTextColor(Color.parseColor("#666666"));
        }

        if (preferenceKey.equals("pace_avg")) {
            paceAvgIcon.setImageResource(R.drawable.icon_pace_avg_sel);
            paceAvgText.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            paceAvgIcon.setImageResource(R.drawable.icon_pace_avg_nor);
            paceAvgText.setTextColor(Color.parseColor("#666666"));
        }

        if (preferenceKey.equals("calorie")) {
            calorieIcon.setImageResource(R.drawable.icon_calorie_sel);
            calorieText.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            calorieIcon.setImageResource(R.drawable.icon_calorie_nor);
            calorieText.setTextColor(Color.parseColor("#666666"));
        }

        if (preferenceKey.equals("speed_instant")) {
            speedInstantIcon.setImageResource(R.drawable.icon_speed_sel);
            speedInstantText.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            speedInstantIcon.setImageResource(R.drawable.icon_speed_nor);
            speedInstantText.setTextColor(Color.parseColor("#666666"));
        }

        if (preferenceKey.equals("speed_avg")) {
            speedAvgIcon.setImageResource(R.drawable.icon_speed_avg_sel);
            speedAvgText.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            speedAvgIcon.setImageResource(R.drawable.icon_speed_avg_nor);
            speedAvgText.setTextColor(Color.parseColor("#666666"));
        }

        if (preferenceKey.equals("heart_rate")) {
            heartRateIcon.setImageResource(R.drawable.icon_heart_sel);
            heartRateText.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            heartRateIcon.setImageResource(R.drawable.icon_heart_nor);
            heartRateText.setTextColor(Color.parseColor("#666666"));
        }

        if (preferenceKey.equals("altitude_instant")) {
            altitudeInstantIcon.setImageResource(R.drawable.icon_altitude_sel);
            altitudeInstantText.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            altitudeInstantIcon.setImageResource(R.drawable.icon_altitude_nor);
            altitudeInstantText.setTextColor(Color.parseColor("#666666"));
        }

        if (preferenceKey.equals("step_count")) {
            stepCountIcon.setImageResource(R.drawable.icon_step_sel);
            stepCountText.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            stepCountIcon.setImageResource(R.drawable.icon_step_nor);
            stepCountText.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * Views are reset to transparent before show() so nothing flashes at full opacity. The 100 ms
     * delay gives the window time to lay out, so currentValueText has a position to animate
     * fakeView toward.
     */
    public void showWithTransition(final View fakeView, final TransitionView.TransitionListener listener) {
        currentValueText.setVisibility(View.INVISIBLE);
        ViewHelper.setAlpha(titleTip, 0.0f);
        ViewHelper.setAlpha(currentValueUnit, 0.0f);
        ViewHelper.setAlpha(dataLayout, 0.0f);

        super.show();

        dataLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                transitionView.addTransition(fakeView, currentValueText, listener);
                transitionView.animate(true);

                animateShow();
            }
        }, 100);
    }

    /**
     * 隐藏动画
     */
    public final void animateHide() {
        int translationY = ScreenUtils.dp2px(30);
        ObjectAnimator containerAnim = ObjectAnimator.ofFloat(containerView, "Alpha", 1.0f, 0.0f);
        ObjectAnimator titleAnim = ObjectAnimator.ofFloat(titleTip, "Alpha", 1.0f, 0.0f);
        ObjectAnimator unitAnim = ObjectAnimator.ofFloat(currentValueUnit, "Alpha", 1.0f, 0.0f);;
        ObjectAnimator dataAlphaAnim = ObjectAnimator.ofFloat(dataLayout, "Alpha", 1.0f, 0.0f);
        ObjectAnimator dataTranslateAnim = ObjectAnimator.ofFloat(dataLayout, "TranslationY",
                0.0f, translationY);

        // The reverse transition starts once the title fade ends, which is before the background
        // fade begins.
        titleAnim.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator unused) {
                transitionView.animate(false);
            }
        });

        containerAnim.setDuration(400);
        titleAnim.setDuration(400);
        unitAnim.setDuration(400);
        dataAlphaAnim.setDuration(400);

        AnimatorSet set = new AnimatorSet();
        // The reverse of animateShow: the content fades out first, then the background.
        set.play(containerAnim).after(titleAnim);
        set.play(titleAnim).with(unitAnim).with(dataAlphaAnim).with(dataTranslateAnim);
        set.start();
    }

    /**
     * Keys are exclusive, so at most one branch sets the text. An unknown key keeps the previous
     * value.
     */
    public final void setValueText(String preferenceKey) {
        if (preferenceKey.equals("pace_instant")) {
            currentValueText.setText(runItem.getPaceInstantValue());
        }
        if (preferenceKey.equals("pace_avg")) {
            currentValueText.setText(runItem.getPaceAvgValue());
        }
        if (preferenceKey.equals("calorie")) {
            currentValueText.setText(runItem.getCalorieValue());
        }
        if (preferenceKey.equals("speed_instant")) {
            currentValueText.setText(runItem.getSpeedInstantValue());
        }
        if (preferenceKey.equals("speed_avg")) {
            currentValueText.setText(runItem.getSpeedAvgValue());
        }
        if (preferenceKey.equals("heart_rate")) {
            currentValueText.setText(runItem.getHeartRateValue());
        }
        if (preferenceKey.equals("altitude_instant")) {
            currentValueText.setText(runItem.getAltitudeInstantValue());
        }
        if (preferenceKey.equals("step_count")) {
            currentValueText.setText(runItem.getStepCountValue());
        }
    }

    public final void setTitleText(String preferenceKey) {
        if (preferenceKey.equals("pace_instant")) {
            currentValueUnit.setText(context.getString(R.string.running_instant_pace_tip));
        }
        if (preferenceKey.equals("pace_avg")) {
            currentValueUnit.setText(context.getString(R.string.running_pace_tip));
        }
        if (preferenceKey.equals("calorie")) {
            currentValueUnit.setText(context.getString(R.string.running_fuel_tip));
        }
        if (preferenceKey.equals("speed_instant")) {
            currentValueUnit.setText(context.getString(R.string.running_instant_speed_tip));
        }
        if (preferenceKey.equals("speed_avg")) {
            currentValueUnit.setText(context.getString(R.string.running_speed_tip));
        }
        if (preferenceKey.equals("heart_rate")) {
            currentValueUnit.setText(context.getString(R.string.run_heart_rate));
        }
        if (preferenceKey.equals("altitude_instant")) {
            currentValueUnit.setText(context.getString(R.string.running_altitude_tip));
        }
        if (preferenceKey.equals("step_count")) {
            currentValueUnit.setText(context.getString(R.string.total_steps));
        }
    }

    public void setRunItem(RunItem item) {
        this.runItem = item;
    }

    public void setListener(RunDataSelectListener listener) {
        this.listener = listener;
    }

    public interface RunDataSelectListener {
        void onDataSelected(int position, String preferenceKey);
    }

}
