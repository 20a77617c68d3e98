/*
 * Display operations the warm-up screen offers: loading indicator, play control buttons, media
 * playback, subtitle content, progress and countdown, and the current warm-up and step. Each call
 * is a one-way command, and none returns a value.
 */
package app.warmup.ui;

import co.evterix.warmup.bean.WarmUp;
import co.evterix.warmup.bean.WarmUpAudioBean;
import co.evterix.warmup.bean.WarmUpStep;
import co.evterix.warmup.bean.WarmUpVideoBean;

import java.util.List;

public interface WarmUpView {
    void showLoading();

    void hideLoading();

    void showSubtitleContent(List<WarmUpStep.WarmUpSubtitleBean.ContentBean> contentBeanList);

    void showPauseButton();

    void showStartButton();

    void showStopButton();

    void showWarmUp(WarmUp warmUp);

    void playAudio(WarmUpAudioBean warmUpAudioBean);

    void showStep(WarmUpStep warmUpStep);

    void playVideo(WarmUpVideoBean warmUpVideoBean);

    void showProgress(double currentProgress);

    void setVisible(boolean visible);

    void setLoading(boolean loading);

    void showCountdown(double time);

}
