package co.evterix.base.utils.verifyCode;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.util.BuildConfigReader;
import app.util.verify.VerifyCodeConsumer;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * The "send code" button of a verification code input: a click the callback does not intercept
 * starts a countdown, during which the button is disabled and shows the seconds left; at the end
 * the button is reset and the callback hears onFinished. The countdown stops with the owner.
 */
public class VerifyCodeHolder {

    public interface CountdownCallback {
        /** True keeps the click from starting the countdown (e.g. the phone number is not valid). */
        boolean interceptClick(View v);

        void onFinished();
    }

    public final TextView button;
    public final CharSequence buttonText;
    public CountdownCallback callback;
    public Disposable timer;

    public VerifyCodeHolder(LifecycleOwner owner, TextView button) {
        this.button = button;
        this.buttonText = button.getText();
        button.setOnClickListener(v -> {
            if (callback != null && callback.interceptClick(v)) {
                return;
            }
            startCountdown();
        });
        if (owner != null) {
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY && timer != null) {
                    timer.dispose();
                }
            });
        }
    }

    public void setCallback(CountdownCallback callback) {
        this.callback = callback;
    }

    public void startCountdown() {
        final int totalSeconds = BuildConfigReader.isDebugBuildType() ? 20 : 60;
        button.setEnabled(false);
        timer = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .take(totalSeconds + 1)
                .map(tick -> totalSeconds - tick)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((Consumer<Long>) new VerifyCodeConsumer(this))
                .subscribe(seconds -> {
                }, Throwable::printStackTrace);
    }

    /** Each second of the countdown; at 0 the button is given back. */
    public void onCountdownComplete(Long secondsLeft) {
        if (secondsLeft > 0) {
            button.setText("请稍候" + secondsLeft + "s");
            return;
        }
        resetButton();
        if (callback != null) {
            callback.onFinished();
        }
    }

    public void resetButton() {
        if (timer != null) {
            timer.dispose();
        }
        button.setEnabled(true);
        button.setText(buttonText);
    }
}
