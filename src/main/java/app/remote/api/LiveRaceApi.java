/*
 * Declares race live calls on the racelive-tagged host without any Retrofit annotation. Each
 * method carries its path string in MethodDescription or SyncMethodAnnotation, and each parameter
 * carries its name in ParamAnnotation. The read calls return a MatchLive list, one MatchLive or
 * one PersonInfo. The two MethodMarker calls, upload and join, return raw JSONObject results.
 */
package app.remote.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.middleware.bean.MatchLive;
import co.evterix.middleware.bean.PersonInfo;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;

import api.meta.MethodDescription;
import api.meta.ParamAnnotation;
import api.meta.MethodMarker;
import api.meta.SyncMethodAnnotation;

@PriradexHost(PriradexHost.Host.racelive)
public interface LiveRaceApi {

    /**
     * Paging here uses the keys pageNum and pageSize rather than the page and limit pair used by
     * the trip-host interfaces.
     */
    @MethodDescription("live/races")
    Observable<List<MatchLive>> getMatchLiveList(@ParamAnnotation("pageNum") int pageNum, @ParamAnnotation("pageSize") int pageSize);

    @MethodDescription("live/racesAndItems")
    Observable<List<MatchLive>> racesAndItems();

    @MethodDescription("live/race/recommend")
    Observable<MatchLive> recommend();

    @MethodDescription("live/runner")
    Observable<PersonInfo> runner(@ParamAnnotation("raceId") int raceId, @ParamAnnotation("uid") int uid);

    /**
     * latitude, longitude and startRunTime are all ints, so any conversion to whole numbers has to
     * happen before this call. This method and join carry MethodMarker and use
     * SyncMethodAnnotation for the path instead of MethodDescription.
     */
    @MethodMarker
    @SyncMethodAnnotation("live/rundata/upload")
    Observable<JSONObject> upload(@ParamAnnotation("bib") String bib, @ParamAnnotation("latitude") int latitude, @ParamAnnotation("longitude") int longitude, @ParamAnnotation("raceItemId") int raceItemId, @ParamAnnotation("legsData") String legsData, @ParamAnnotation("totalMeters") int totalMeters, @ParamAnnotation("totalSeconds") int totalSeconds, @ParamAnnotation("totalSteps") int totalSteps, @ParamAnnotation("startRunTime") int startRunTime);

    /**
     * join and upload both send bib and raceItemId under the same keys.
     */
    @MethodMarker
    @SyncMethodAnnotation("live/raceItem/join")
    Observable<JSONObject> join(@ParamAnnotation("bib") String bib, @ParamAnnotation("raceItemId") int raceItemId);
}
