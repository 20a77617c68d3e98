/*
 * Shows a heart-rate overlay. The constructor inflates and binds the layout and then asks the
 * record provider for its current session. When a session exists, a timer ticks once per second on
 * the main thread. Each tick hides the overlay if the session name is empty; otherwise it shows
 * the overlay and displays the session's id value as the heart rate. If the context resolves to a
 * lifecycle owner, the timer is cancelled when that owner is destroyed. setTheme and setHeartRate
 * change the styling and the text independently of the timer.
 */
package co.evterix.middleware.widget.run;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.SimpleLifecycleObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.middleware.R;
import co.evterix.middleware.R2;

import rx.android.schedulers.AndroidSchedulers;

import app.provider.ProviderManager;
import app.provider.task.RunSession;
import app.util.ActivityUtils;
import app.util.ResourceUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * 心率浮层
 */
public class RunHeartView extends FrameLayout {
    @BindView(R2.id.tv_running_heart)
    public TextView tv_running_heart;

    /**
     * Read on each timer tick, so changes in this session show up within about a second.
     */
    public RunSession heartRateInfo;
    /**
     * Cancelled in the lifecycle observer's onDestroy.
     */
    public Subscription timerSubscription;
    /**
     * Kept so that setTheme can change the background of the inflated root.
     */
    public View container;

    public RunHeartView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * A positive value is shown as a number. Zero or a negative value shows "--".
     */
    public void setHeartRate(int heartRate) {
        if (heartRate > 0) {
            tv_running_heart.setText(String.valueOf(heartRate));
        } else {
            tv_running_heart.setText("--");
        }
    }

    /**
     * Theme 0 uses inverse text on a white rounded background. Any other value uses primary text
     * on the primary-background rounded shape.
     */
    public void setTheme(int theme){
        if(theme == 0){
            tv_running_heart.setTextColor(ResourceUtils.getColor(R.color.TextPrimaryInverse));
            container.setBackgroundResource(R.drawable.shape_white_round_100dp);
        }else{
            tv_running_heart.setTextColor(ResourceUtils.getColor(R.color.TextPrimary));
            container.setBackgroundResource(R.drawable.shape_background_primary_round_100dp);
        }
    }

    public RunHeartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunHeartView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        container = LayoutInflater.from(context).inflate(R.layout.view_run_heart, this, false);
        this.addView(container);
        // Binding follows addView so that tv_running_heart can be found in this view's tree.
        ButterKnife.bind(this);

        heartRateInfo = ProviderManager.recordProvider().getSession();
        // Without a session, no timer starts and no observer is registered, so the overlay keeps
        // the state it was inflated with.
        if (heartRateInfo != null) {
            // The first tick comes one second after construction, so the visibility before that
            // comes from the layout.
            timerSubscription = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if (TextUtils.isEmpty(heartRateInfo.getSessionName())) {
                            setVisibility(View.GONE);
                        } else {
                            setVisibility(View.VISIBLE);
                            // The int returned by getSessionId is what setHeartRate receives.
                            int heartRate = heartRateInfo.getSessionId();
                            setHeartRate(heartRate);
                        }
                    });

            LifecycleOwner lifecycleOwner = ActivityUtils.getLifecycleOwner(context);
            // The timer is tied to the destroy event only when the context resolves to a lifecycle
            // owner.
            if(lifecycleOwner != null){
                lifecycleOwner.getLifecycle().addObserver(new SimpleLifecycleObserver() {
                    @Override
                    public void onDestroy(LifecycleOwner owner) {
                        // The check skips unsubscribing a timer that is already cancelled.
                        if(!timerSubscription.isUnsubscribed()){
                            timerSubscription.unsubscribe();
                        }
                    }
                });
            }
        }
    }
}
