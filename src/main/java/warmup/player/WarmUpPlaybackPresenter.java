/*
 * Drives playback of one warm-up: playStep reads the warm-up from WarmUpRepository off the main
 * thread, builds one WarmUpPlayer per step with this presenter as its progress, state and item
 * listener, and starts the player at the requested step. currentIndex picks the active player;
 * moving next or previous stops it, shifts the index and starts the neighbor, and onFinish
 * advances on its own except at the last step. Media and subtitle items are forwarded to the
 * WarmUpView, and overall progress adds earlier steps' time to the current step's seconds.
 */
package warmup.player;

import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.warmup.bean.WarmUp;
import co.evterix.warmup.bean.WarmUpAudioBean;
import co.evterix.warmup.bean.WarmUpStep;
import co.evterix.warmup.bean.WarmUpVideoBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.base.BaseRxPresenter;
import app.warmup.player.PlayerControl;
import app.warmup.player.WarmUpPlayer;
import warmup.prefs.WarmUpRepository;
import app.warmup.ui.WarmUpView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 使用player 做播放器控制
 */

public class WarmUpPlaybackPresenter extends BaseRxPresenter implements WarmUpPlayerController,
        WarmUpPlayer.ItemListener, WarmUpPlayer.ProgressListener, WarmUpPlayer.StateListener{

    public WarmUpView view;
    /**
     * Recomputed by each startPlayer as the sum of duration minus counting begin time over the
     * earlier steps.
     */
    public double elapsedSeconds;              // 之前所有热身动作的总时间

    //不同的step对应不同的player
    public ArrayList<PlayerControl> players = new ArrayList<>();
    /**
     * Stays -1 until playStep has loaded; pausePlay and resumePlay use it to pick a player.
     */
    public int currentIndex = -1;

    public boolean isFirstStep;
    public boolean isLastStep;

    public WarmUpPlaybackPresenter(WarmUpView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        view.showLoading();
    }

    /**
     * 进入跳转到不同的step
     */
    @Override
    public void playStep(int warmUpIndex, int stepIndex) {
        // The repository read runs on IO; views and players are touched only on the main thread.
        Observable.just(1).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .map(new Func1<Integer, WarmUp>() {

                    @Override
                    public WarmUp call(Integer integer) {
                        WarmUpRepository prefs = new WarmUpRepository();
                        return prefs.getWarmUp(warmUpIndex);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<WarmUp>() {

                    @Override
                    public void onNext(WarmUp warmUp) {
                        view.showWarmUp(warmUp);
                        // stepIndex must index the warm-up's steps, or get throws before any
                        // player is built.
                        view.showStep(warmUp.getSteps().get(stepIndex));
                        // Players from an earlier playStep are released and dropped first, so only
                        // one set stays alive.
                        for (PlayerControl control : players) {
                            control.release();
                        }
                        players.clear();
                        for (WarmUpStep step : warmUp.getSteps()) {
                            WarmUpPlayer player = new WarmUpPlayer(step);
                            player.setProgressListener(WarmUpPlaybackPresenter.this);
                            player.setStateListener(WarmUpPlaybackPresenter.this);
                            player.setItemListener(WarmUpPlaybackPresenter.this);
                            players.add(player);
                        }



                        //以上为所有的player初始化，接下来设置进来的位置
                        currentIndex = stepIndex;
                        startPlayer(players, currentIndex);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }


    @Override
    public int getCurrentPosition() {
        return currentIndex;
    }

    @Override
    public void pausePlay() {
        if (players != null && players.size() > 0) {
            players.get(currentIndex).pause();
        }
        view.showStopButton();
    }

    @Override
    public void playNext() {
        // The index moves without bounds checks; startPlayer skips starting when it lands past
        // either end.
        stopPlayer(players, currentIndex);
        currentIndex++;
        startPlayer(players, currentIndex);
    }

    @Override
    public List<PlayerControl> getPlayers() {
        return players;
    }

    @Override
    public void resumePlay() {
        // A failure such as index -1 before playStep goes to RxJavaPluginUtils.handleError, and
        // the start button is not shown.
        try {
            players.get(currentIndex).resume();
            view.showStartButton();
        } catch (Exception e) {
            RxJavaPluginUtils.handleError(e);
        }
    }

    @Override
    public void unsubscribe() {
        // Players are released after the Rx subscriptions end; the list itself is not cleared.
        super.unsubscribe();
        for (PlayerControl control : players) {
            control.release();
        }
    }

    @Override
    public void playPrevious() {
        stopPlayer(players, currentIndex);
        currentIndex--;
        startPlayer(players, currentIndex);
    }

    @Override
    public void onFinish() {
        // The last step stops with the pause button shown; any earlier step moves on by itself,
        // and loading is hidden either way.
        if (isLastStep) {
            view.showPauseButton();
        } else {
            playNext();
        }

        view.hideLoading();
    }

    public final void startPlayer(ArrayList<PlayerControl> players, int key) {
        if (players != null) {

            if (key >= 0 && key <= players.size() - 1) {
                PlayerControl current = players.get(key);
                current.start();
                WarmUpStep step = current.getStep();
                view.showStep(step);
                //更新之前所有热身活动消耗时间
                elapsedSeconds = 0;
                if (key != 0) {
                    // Example: at key 2, with steps 0 and 1 of duration 30 and 20 and counting
                    // begin times 5 and 0, elapsedSeconds = 25 + 20 = 45.
                    for (int i = 0; i < key; i++) {
                        WarmUpStep beforeStep = players.get(i).getStep();
                        //总时长减去补偿时间
                        double newTimes = beforeStep.getDuration() - beforeStep.getCountingBeginTime();
                        elapsedSeconds = elapsedSeconds + newTimes;
                    }
                }
            }

            // Flags update even for an out-of-range key; setVisible gets the first-step flag and
            // setLoading the last-step flag.
            isLastStep = key == players.size() - 1;
            isFirstStep = key == 0;
            view.setVisible(isFirstStep);
            view.setLoading(isLastStep);
        }
    }

    public final void stopPlayer(ArrayList<PlayerControl> players, int key) {
        if (players != null) {
            if (key >= 0 && key <= players.size() - 1) {
                PlayerControl current = players.get(key);
                current.stop();
            }
        }
    }

    @Override
    public void onVideoItem(WarmUpVideoBean bean) {
        view.playVideo(bean);
    }

    @Override
    public void onAudioItem(WarmUpAudioBean bean) {
        view.playAudio(bean);
    }

    @Override
    public void onSubtitleItem(final WarmUpStep.WarmUpSubtitleBean bean) {

        // getContent runs on IO and the list is shown on the main thread.
        Observable.just(bean).subscribeOn(Schedulers.io())
                .map(new Func1<WarmUpStep.WarmUpSubtitleBean, List<WarmUpStep.WarmUpSubtitleBean.ContentBean>>() {

                    @Override
                    public List<WarmUpStep.WarmUpSubtitleBean.ContentBean> call(WarmUpStep.WarmUpSubtitleBean warmUpSubtitleBean) {
                        return warmUpSubtitleBean.getContent();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<WarmUpStep.WarmUpSubtitleBean.ContentBean>>() {

                    @Override
                    public void onNext(List<WarmUpStep.WarmUpSubtitleBean.ContentBean> stringList) {
                        view.showSubtitleContent(stringList);
                    }
                });
    }

    @Override
    public void onProgress(double seconds) {
        // The countdown gets the raw seconds, while progress adds elapsedSeconds, for example 45 +
        // 12 = 57.
        view.showCountdown(seconds);

        //更新视频进度
        view.showProgress(elapsedSeconds + seconds);
    }
}
