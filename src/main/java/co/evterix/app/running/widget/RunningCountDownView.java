/*
 * Shows a numeric countdown before a run starts and tells a listener when it ends. The constructor
 * reads whether the countdown is enabled and how long it is, then inflates the layout.
 * startCountDown drives an Rx interval that updates the number and replays a scale, fade and tilt
 * animation on each tick. When the count reaches zero it calls onFinish. The skip button cancels
 * the interval and calls onFinish at once.
 */
package co.evterix.app.running.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.preferences.MySharedPreferences;
import co.evterix.app.util.analytics.AnalyticsManager;

import rx.android.schedulers.AndroidSchedulers;

import app.rx.SafeSubscriber;
import app.util.FontUtil;
import app.run.settings.RunSettingStore;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * 跑步开始倒计时
 */
public class RunningCountDownView extends FrameLayout {
    @BindView(R.id.tv_running_countdown)
    public TextView tvCountDown;
    @BindView(R.id.tv_running_skip)
    public TextView tv_running_skip;

    private CountDownListener listener;
    private Context context;
    private ObjectAnimator countDownAnimator;
    private int count;
    private int countDownMax;
    private Subscription countDownSubscription;

    public interface CountDownListener{
        void onFinish();
    }

    public RunningCountDownView(Context context, AttributeSet atts) {
        super(context, atts);
        this.context = context;
        boolean isCountDownOpen = new RunSettingStore().isCountDownOpen();
        // With the countdown setting off, the length is 0. That hides the skip button in initView
        // and makes the first tick finish immediately, so the value must be set before initView
        // runs.
        countDownMax = isCountDownOpen ? MySharedPreferences.getInstance().getRun().getCountDownMax() : 0;
        initView();
    }

    @OnClick(R.id.tv_running_skip)
    public void onSkip(View view){
        // Skipping stops the interval and calls onFinish directly.
        AnalyticsManager.appClick("跑步倒计时页-马上开始","","",0,"");
        // Unsubscribing first stops later ticks, so the interval cannot follow a skip with a
        // second onFinish.
        if (countDownSubscription != null && !countDownSubscription.isUnsubscribed()){
            countDownSubscription.unsubscribe();
        }
        if (listener != null){
            listener.onFinish();
        }
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void startCountDown(){
        // The first tick comes after 600 ms, then one every second. With countDownMax 3, ticks 0,
        // 1, 2, 3 show 3, 2, 1 and then call onFinish at about 3.6 s. takeUntil completes the
        // stream after the tick that equals countDownMax.
        countDownSubscription = Observable.interval( 600,1000, TimeUnit.MILLISECONDS)
                .takeUntil(aLong -> aLong== countDownMax)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // Math.max keeps the count from going negative. At zero, the text and
                        // animation are left as they were.
                        count = Math.max(0,countDownMax-(int)aLong.longValue());
                        if (count==0){
                            if (listener != null){
                                listener.onFinish();
                            }
                            return;
                        }
                        tvCountDown.setText(String.valueOf(count));
                        countDownAnimator.start();
                    }
                });
    }

    public final void initView(){
        LayoutInflater.from(context).inflate(R.layout.view_running_count_down,this);
        ButterKnife.bind(this);

        tvCountDown.setTypeface(FontUtil.getTypeface());
        if (countDownMax == 0){
            tv_running_skip.setVisibility(GONE);
        }

        // The seven keyframes run over one second, matching the tick period. The digit grows from
        // half size to 2.5 times and settles at normal size. It fades in, then out at the end, and
        // swings from a 10 degree tilt back to upright. mScale multiplies the scale and rotation
        // amounts.
        if (countDownAnimator == null) {
            int mScale = 1;
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("ScaleX", 0.5f * mScale, 1.5f * mScale, 2.5f * mScale, 1.75f * mScale, 1f, 1f, 1f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("ScaleY", 0.5f * mScale, 1.5f * mScale, 2.5f * mScale, 1.75f * mScale, 1f, 1f, 1f);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 0.25f, 0.5f, 0.75f, 1f, 1f, 0f);
            PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat("rotation", 10f * mScale, 2.5f * mScale, -5f * mScale, -2.5f * mScale, 0f, 0f, 0f);
            countDownAnimator = ObjectAnimator.ofPropertyValuesHolder(tvCountDown, scaleX, scaleY, alpha, rotation);
            countDownAnimator.setDuration(1000);
        }

    }

}
