package app.marathon.listener;

import co.evterix.app.bean.olmarathon.OLMarathonV2;

import java.util.List;

/**
 * Callbacks for race lists, a failed race load and history.
 */
public interface OlMarathonCallback {
    void showRaces(List<OLMarathonV2> data);

    void onRacesLoadFailed();

    void showHistory(List<OLMarathonV2> raceList);
}
