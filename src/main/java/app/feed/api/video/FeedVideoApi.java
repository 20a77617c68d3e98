/*
 * Declares one Retrofit GET call with no parameters, returning an Observable of the video upload
 * settings.
 */
package app.feed.api.video;

import co.evterix.app.api.PriradexHost;
import co.evterix.feed.bean.media.VideoSetting;

import retrofit2.http.GET;

import rx.Observable;

@PriradexHost(value = PriradexHost.Host.api)
public interface FeedVideoApi {


   @GET("/feed/video/getUploadSetting")
   Observable<VideoSetting> getVideoUploadSetting();

}
