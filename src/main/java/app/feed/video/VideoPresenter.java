/*
 * Fetches the server's video upload settings on each loadVideoSettings call and passes each result
 * to VideoSettingHandler.
 */
package app.feed.video;

import co.evterix.feed.bean.media.VideoSetting;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.rx.error.NoDataFallback;
import app.feed.api.video.FeedVideoApi;
import app.feed.filter.VideoSettingHandler;

import rx.functions.Action1;

public class VideoPresenter extends BaseRxPresenter implements VideoView2 {

    public FeedVideoApi settingsService;
    public VideoSettingHandler videoSettingHandler;
    public VideoPresenter(){
        super();
        settingsService = ApiFactory.create(FeedVideoApi.class);
        videoSettingHandler = new VideoSettingHandler();
    }

    public void loadVideoSettings() {
        // Errors are replaced by the NoDataFallback observable instead of reaching the observer.
        // The work happens in doOnNext; subscribe only starts the chain, and its onNext is empty.
        settingsService.getVideoUploadSetting()
                .onErrorResumeNext(new NoDataFallback<>())
                .doOnNext(new Action1<VideoSetting>() {
                    @Override
                    public void call(VideoSetting setting) {

                        videoSettingHandler.applySetting(setting);
                    }
                })
                .subscribe(new RxObserver<VideoSetting>() {
                    @Override
                    public void onNext(VideoSetting setting) {
                    }
                });
    }
}
