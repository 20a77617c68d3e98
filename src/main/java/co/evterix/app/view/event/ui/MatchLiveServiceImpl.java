/*
 * Follows a running user's race position for live upload, using static state shared by all
 * instances. init reads the race id and takes the current meter3 reading as the baseline. Each
 * location result plays a nearby voice prompt and calls stop once the last index has moved far
 * enough from the baseline. stop and start upload only when a race id is set and the run is
 * paused, and they reset the baseline to the uploaded value.
 */
package co.evterix.app.view.event.ui;

import android.content.Context;
import android.location.Location;

import com.torvador.RouterComponent;

import app.running.service.RunDataFacade;
import app.util.AppContextHolder;
import app.util.Logger;
import app.live.upload.MatchLiveUploader;
import app.live.upload.TrackVoicePlayer;
import app.location.LocationTracker;
import app.prefs.MatchLivePrefs;

@RouterComponent(protocol = LocationTracker.class)
public class MatchLiveServiceImpl implements LocationTracker {

    static int matchId;
    static int baseValue;
    static int jumpThreshold = 500;


    @Override
    public void onLocationResult(int lastIndex, int currentIndex, Location location) {
        if (matchId == 0) {
            return;
        }
        TrackVoicePlayer.getInstance().playNearbyVoice(AppContextHolder.getContext(), matchId);
        // lastIndex, not currentIndex, is the value compared with the baseline.
        boolean isSignificantMove = isSignificantMove(lastIndex);
        if (isSignificantMove) {             // 发生大变化,上传当前数据
            stop();
        }
    }

    @Override
    public void init(Context context) {
        MatchLivePrefs matchLivePrefs = new MatchLivePrefs();
        matchId = matchLivePrefs.getRaceId();
        baseValue = RunDataFacade.getInstance().getMeter3();
    }

    @Override
    public void start() {
        stop();
    }

    @Override
    public void stop() {
        if (matchId == 0) {
            return;
        }
        if (!RunDataFacade.getInstance().isPaused()) {
            return;
        }
        Logger.log("uploadData",matchId);
        baseValue = RunDataFacade.getInstance().getMeter3();
        MatchLiveUploader.getInstance().uploadLive(baseValue);
    }

    /**
     * @param currentIndex 当前的meter3
     * @return 与baseValue相差是否足够大：小于1000时阈值为100，否则为jumpThreshold
     */
    private boolean isSignificantMove(int currentIndex) {
        // Worked example: baseline 200 and index 320 differ by 120, which is at least 100, so the
        // result is true; baseline 1200 and index 1500 differ by 300, under jumpThreshold 500, so
        // the result is false.
        if (currentIndex < 1000) {
            return Math.abs(currentIndex - baseValue) >= 100;
        }
        return Math.abs(currentIndex - baseValue) >= jumpThreshold;
    }
}
