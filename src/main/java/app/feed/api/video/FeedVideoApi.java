package app.feed.api.video;

import co.evterix.app.api.PriradexHost;
import co.evterix.feed.bean.media.VideoSetting;

import r.b0.e;

import rx.Observable;

@PriradexHost(value = PriradexHost.Host.api)
public interface FeedVideoApi {


   /**
    * Takes no parameters and returns the upload settings object.
    */
   @e("/feed/video/getUploadSetting")
   Observable<VideoSetting> getVideoUploadSetting();

}
