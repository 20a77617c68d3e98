/*
 * Persists the current live race session in the app store named "match_live": race and item ids
 * and names, distance, team, bib, the live flag and the distances already uploaded. Several keys
 * embed the stored race item id. The bib, uploaded-data and per-item race id accessors therefore
 * depend on saveRaceInfo having written that id; before it is written they use item 0. It also
 * builds the live page URL and loads voice prompts from an asset into a static list.
 */
package app.prefs;

import android.content.Context;

import co.evterix.app.handler.NotifyParams;
import co.evterix.middleware.bean.MatchLive;
import co.evterix.middleware.bean.TrackVoice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.analytics.IoUtils;
import app.util.AppConfig;
import app.util.BytesDecoder;
import app.util.KeyValueStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MatchLivePrefs {
    public KeyValueStore store;

    /**
     * Shared by every instance and filled by loadTrackVoices. Nothing in this class clears it, so
     * later calls reuse the first parsed list.
     */
    public static List<TrackVoice> trackVoices = new ArrayList<>();

    public MatchLivePrefs(KeyValueStore store) {
        this.store = store;
    }

    public void saveMatchLives(List<MatchLive> mls) {
        store.putObject("match_lives", mls);
    }

    public void setTeamId(int teamId) {
        store.putInt("match_live_teamId_", teamId);
    }

    public List<MatchLive> getMatchLives() {
        return store.getList("match_lives", MatchLive.class);
    }

    public int getRaceId() {
        return store.contains("match_live_raceId_") ? store.getInt("match_live_raceId_", 0) : 0;
    }

    public int getRaceItemId() {
        return store.contains("match_live_raceItemId_") ? store.getInt("match_live_raceItemId_", 0) : 0;
    }

    public String getRaceItemName() {
        return store.contains("match_live_raceItemName_") ? store.getString("match_live_raceItemName_", "") : "";
    }

    public String getRaceName() {
        return store.contains("match_live_raceName_") ? store.getString("match_live_raceName_", "") : "";
    }

    public int getTeamId() {
        return store.contains("match_live_teamId_") ? store.getInt("match_live_teamId_", 0) : 0;
    }

    /**
     * The key follows the current item id: item 12 reads "UploadDatas__12". addUploadData writes
     * back through the same key.
     */
    public List<Integer> getUploadedDatas() {
        return store.getList("UploadDatas__" + getRaceItemId(), Integer.class);
    }

    /**
     * True only when all six keys exist. The bib key uses the stored item id, so it matches the
     * bib that saveRaceInfo wrote for that same item.
     */
    public boolean hasMatchLiveInfo() {
        return store.contains("match_live_raceId_")
                && store.contains("match_live_raceName_")
                && store.contains("match_live_bib__" + getRaceItemId())
                && store.contains("match_live_raceItemId_")
                && store.contains("match_live_raceItemName_")
                && store.contains("match_live_raceItemMerters_");
    }

    public boolean isMatchLive() {
        // updateMatchLiveState stores this as an int, 1 for live and 0 otherwise.
        int isMatchLive = store.contains("is_match_live") ? store.getInt("is_match_live", 0) : 0;
        return isMatchLive == 1;
    }

    public void clearMatchLive() {
        // The bib key is removed first, while the item id it is built from is still stored. If the
        // item id were removed earlier, the key would resolve to item 0 and the real bib entry
        // would be left behind.
        store.remove("match_live_bib__" + getRaceItemId());
        store.remove("match_live_raceId_");
        store.remove("match_live_raceName_");
        store.remove("match_live_raceItemId_");
        store.remove("match_live_raceItemName_");
        store.remove("match_live_raceItemMerters_");
        store.remove("match_live_teamId_");
    }

    /**
     * The bib key uses the raceItemId argument, not the previously stored id, so the bib stays
     * tied to the item it was saved with.
     */
    public void saveRaceInfo(int raceId, String raceName, String bib, int raceItemId, String raceItemName, int raceItemMeters) {
        store.putInt("match_live_raceId_", raceId);
        store.putString("match_live_raceName_", raceName);
        store.putInt("match_live_raceItemId_", raceItemId);
        store.putString("match_live_raceItemName_", raceItemName);
        store.putInt("match_live_raceItemMerters_", raceItemMeters);
        // match_live_bib__raceItemId_
        store.putString("match_live_bib__" + raceItemId, bib);
    }

    public String getBib() {
        return store.contains("match_live_bib__" + getRaceItemId()) ? store.getString("match_live_bib__" + getRaceItemId(), "") : "";
    }

    /**
     * Read-modify-write of the current item's list. For example, stored [1000, 2000] plus 3000
     * saves [1000, 2000, 3000].
     */
    public void addUploadData(int meters) {
        List<Integer> lives = getUploadedDatas();
        lives.add(meters);
        store.putObject("UploadDatas__" + getRaceItemId(), lives);
    }

    public MatchLivePrefs() {
        this(KeyValueStore.appNamed("match_live"));
    }

    /**
     * 记录当前比赛项目对应的比赛ID
     */
    public void saveRaceIdForItem() {
        // Writes the stored race id under a key built from the stored item id. Both values come
        // from saveRaceInfo.
        store.putInt("match_live__" + getRaceItemId(), getRaceId());
    }

    public boolean isRaceItemMatched(int raceItemId) {
        // Reads the value stored by saveRaceIdForItem for the current item, with 0 if it is
        // absent, and compares it to the argument.
        int raceId = store.contains("match_live__" + getRaceItemId()) ? store.getInt("match_live__" + getRaceItemId(), 0) : 0;
        return raceId == raceItemId;
    }

    /**
     * The two removals below run on every call. Uploaded distances are kept when entering live and
     * removed only when leaving.
     */
    public void updateMatchLiveState(boolean state) {
        store.putInt("is_match_live", state ? 1 : 0);
        // 清除缓存的上一次公里信息
        store.remove("Last_Mile_Seconds__" + getRaceItemId());
        // 清除该比赛对应的语音数据信息
        store.remove("TrackVoiceDatas_" + getRaceId());

        // 退出直播时清理已上传的数据
        if (!state) {
            store.remove("UploadDatas__" + getRaceItemId());
        }
    }

    public String getLiveUrl(int raceId, int teamId) {
        String matchLiveUrl;

        // A non-zero team id selects the team detail page. Team 0 selects the personal page, which
        // passes self=1 and the stored item id instead of a team. The dev-mode test-server flag
        // swaps the host. For example, raceId 5 with teamId 0 gives the personal page with
        // raceId=5.
        if (teamId != 0) {
            matchLiveUrl = "https://activity.racehub.example/activity/racelive/detail?raceId=" + raceId + "&teamId=" + teamId;
            if (AppConfig.getDevMode().isTestServer()) {
                matchLiveUrl = "https://activity-test.racehub.example/activity/racelive/detail?raceId=" + raceId + "&teamId=" + teamId;
            }
        } else {
            matchLiveUrl = "https://activity.racehub.example/activity/racelive/person/?raceId=" + raceId + "&self=1" + "&raceItemId=" + getRaceItemId();
            if (AppConfig.getDevMode().isTestServer()) {
                matchLiveUrl = "https://activity-test.racehub.example/activity/racelive/person/?raceId=" + raceId + "&self=1" + "&raceItemId=" + getRaceItemId();
            }
        }
        return matchLiveUrl;

    }

    public List<TrackVoice> loadTrackVoices(Context context, int raceId) {
        // Any other race gets a new empty list. Only the race id configured for voice support
        // reaches the shared static list.
        if (raceId != NotifyParams.getInstance().getFinalParams2().matchLiveVoiceSupportRaceId){
            return new ArrayList<>();
        }

        if (trackVoices.size() > 0){
            return trackVoices;
        }

        try {
            // Each array entry supplies a name, a location and a raw resource name. The array
            // index becomes the prompt id.
            InputStream inputStream = context.getResources().getAssets().open("chengdu_live_voice.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            String json = BytesDecoder.decodeBytes(buffer, "UTF-8");

            JSONArray voiceArray = JSON.parseArray(json);
            for(int i = 0; i < voiceArray.size(); i++){
                JSONObject voiceObj = voiceArray.getJSONObject(i);
                TrackVoice trackVoice = new TrackVoice();
                trackVoice.setId(i);
                trackVoice.setRaceId(raceId);
                trackVoice.setName(voiceObj.getString("name"));
                trackVoice.setLocation(voiceObj.getString("location"));
                String voiceName = voiceObj.getString("voiceName");
                // getIdentifier returns 0 when no raw resource has that name, and the 0 is stored
                // as is.
                int resId = context.getResources().getIdentifier(voiceName, "raw", context.getPackageName());
                trackVoice.setVoiceId(resId);
                trackVoices.add(trackVoice);
            }
            IoUtils.close(inputStream);
        } catch (IOException e) {
            // On a read failure the trace is printed, and whatever was added to the static list so
            // far is returned.
            e.printStackTrace();
        }

        return trackVoices;
    }
}
