/*
 * Plays a course voice prompt when the runner comes near one of its points during a live race.
 * playNearbyVoice only goes on when the run status is 1, voice prompts are enabled, match info
 * exists, the course has voices and the race is live. It then compares the last known location
 * with each voice point and plays the first unplayed voice within range.
 */
package app.live.upload;

import android.content.Context;

import co.evterix.middleware.bean.TrackVoice;

import com.amap.api.location.AMapLocation;

import app.core.RunnerApplication;
import app.prefs.MatchLivePrefs;
import app.run.advert.AudioFocusPlayer;
import app.running.service.RunDataFacade;
import app.running.service.RunRecordManager;
import app.running.service.RunningManager;
import app.util.GeoUtils;

import java.util.List;

public class TrackVoicePlayer {

    public static TrackVoicePlayer instance;

    /**
     * Lazily creates the single shared player, using double-checked locking on the class.
     */
    public static TrackVoicePlayer getInstance() {
        if (TrackVoicePlayer.instance == null) {
            synchronized (TrackVoicePlayer.class) {
                if (TrackVoicePlayer.instance == null) {
                    TrackVoicePlayer.instance = new TrackVoicePlayer();
                }
            }
        }
        return TrackVoicePlayer.instance;
    }

    public MatchLivePrefs voiceService;

    public TrackVoicePlayer() {
        voiceService = new MatchLivePrefs();
    }

    /**
     * 播放附近的语音
     */
    public void playNearbyVoice(Context context,int trackid) {
        // The checks run from cheapest to costliest. The voice list is loaded before the live-race
        // check, so loading happens even when the race is not live.
        if (RunDataFacade.getInstance().getStatus2() != 1) {
            //不在跑步中
            return;
        }

        RunRecordManager manager = RunRecordManager.getInstance(context);
        if (!manager.getInfo().isVoiceEnable()) {
            return;
        }

        if (!voiceService.hasMatchLiveInfo()) {
            return;
        }

        //未获取赛道语音
        List<TrackVoice> trackVoices = voiceService.loadTrackVoices(context,trackid);
        if (trackVoices.size() < 1) {
            return;
        }

        if (!voiceService.isMatchLive()) {
            return;
        }

        // With no last location, the distance is measured from (0, 0).
        double longitude = 0;
        double latitude = 0;
        RunningManager eggController = RunDataFacade.getInstance().getEggController();
        AMapLocation lastLocation = eggController.getLastLocation();
        if (lastLocation != null) {
            longitude = lastLocation.getLongitude();
            latitude = lastLocation.getLatitude();
        }

        // Voices already flagged as played are skipped. At most one voice plays per call, the
        // first in list order within 150 m, because of the break.
        for (TrackVoice trackVoice : trackVoices) {
            if (trackVoice.isPlay()) {
                continue;
            }
            double meters = GeoUtils.getDistanceRounded(longitude, latitude, trackVoice.getLongitude(), trackVoice.getLatitude());
            if (meters <= 150) {
                AudioFocusPlayer.getInstance(RunnerApplication.getAppContext()).playVoice(trackVoice);
                break;
            }
        }
    }
}
