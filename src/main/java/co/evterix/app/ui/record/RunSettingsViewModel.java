/*
 * Exposes run settings to the settings screen by reading from the shared RunDataFacade recorder
 * info and writing through RunDataFacade setters, most of them followed by saveSettings so the
 * change persists. A voice choice is resolved against the voice packs VoicePackUtil knows about,
 * and falls back to the built-in "man" voice when the stored name is not found. A badge check and
 * a custom run-data map are kept in KeyValueStore instead of the recorder settings.
 */
package co.evterix.app.ui.record;

import androidx.lifecycle.ViewModel;

import co.evterix.app.R;
import co.evterix.app.bean.SettingInfo;
import co.evterix.app.bean.Voice;
import co.evterix.app.bean.VoiceInfo;
import co.evterix.app.handler.NotifyParams;
import co.evterix.app.jni.RecordManager;

import com.alibaba.fastjson.JSON;

import app.util.AppContextHolder;
import app.running.service.RunDataFacade;
import app.util.KeyValueStore;
import app.util.ResourceUtils;
import app.data.VoicePackUtil;
import app.obdavel.VoicePlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Settings screen logic; every read and write goes to the shared RunDataFacade instance, so changes
 * here affect the recorder used by any active run.
 */
public class RunSettingsViewModel extends ViewModel {

    public final RecordManager getRecordManager() {
        return RunDataFacade.getInstance().getRecordManager();
    }

    public void setVoiceFrequency(int frequencyMeter) {
        RunDataFacade.getInstance().setVoiceFrequencyMeter2(frequencyMeter);
        RunDataFacade.getInstance().saveSettings();
    }

    public boolean isAutoPauseEnabled() {
        return getRecordManager().getInfo().isAutoPause();
    }

    public void setAutoPause(boolean rowAudioPause) {

        RunDataFacade.getInstance().setAutoPause2(rowAudioPause);
        RunDataFacade.getInstance().saveSettings();
    }

    public boolean isVoiceEnabled() {
        return getRecordManager().getInfo().isVoiceEnable();
    }

    /**
     * Flips the recorder's voice flag, stops any speech in progress when voice is turned off,
     * saves, and returns the new state, so true means voice is now on.
     */
    public boolean toggleVoiceEnabled() {
        boolean toVoiceEnable = !isVoiceEnabled();
        getRecordManager().getInfo().setVoiceEnable(toVoiceEnable);
        if (!toVoiceEnable)
            VoicePlayer.getInstance(AppContextHolder.getContext(), getRecordManager().getInfo().getVoiceFilePath()).stopSpeech();
        RunDataFacade.getInstance().saveSettings();
        return toVoiceEnable;
    }

    /**
     * If VoicePackUtil no longer finds the stored name, the choice is reset to the default voice
     * and saved, and this call returns an empty label; later calls look up "man" instead.
     */
    public String getVoiceDisplayName() {
        Voice selVoice = VoicePackUtil.findVoiceByName(getRecordManager().getInfo().getVoiceName());
        if (selVoice == null) {
            selectDefaultVoice();
            return "";
        }
        return selVoice.displayName;
    }

    public String getVoiceName() {
        return getRecordManager().getInfo().getVoiceName();
    }

    public String getVoiceFrequencyLabel() {
        return getDistanceLabel(getRecordManager().getInfo().getVoiceFrequencyMeter());
    }

    public int getVoiceFrequency() {
        return getRecordManager().getInfo().getVoiceFrequencyMeter();
    }

    /**
     * Any value other than 500, 2000 or 5000 keeps the "1" label, so both 1000 and an unexpected
     * 3000 show as 1 km.
     */
    public final String getDistanceLabel(int frequencyMeter) {
        String label = ResourceUtils.getString(R.string.what_km, "1");
        switch (frequencyMeter) {
            case 500:
                label = ResourceUtils.getString(R.string.what_km, "0.5");
                break;
            case 2000:
                label = ResourceUtils.getString(R.string.what_km, "2");
                break;
            case 5000:
                label = ResourceUtils.getString(R.string.what_km, "5");
                break;
        }
        return label;
    }

    public boolean isGpsVoicePromptEnabled() {
        return getRecordManager().getInfo().isGpsVoicePrompt();
    }

    /**
     * Writes the flag straight onto the recorder info without calling saveSettings.
     */
    public void setGpsVoicePrompt(boolean on) {
        getRecordManager().getInfo().setGpsVoicePrompt(on);
    }

    /**
     * Sets the built-in "man" voice with a null file path and zero for the member flag and pack
     * id, then saves.
     */
    public void selectDefaultVoice() {
        RunDataFacade.getInstance().setVoice("man", null, 0, 0);
        RunDataFacade.getInstance().saveSettings();
    }

    /**
     * A run counts as active while the facade holds a session name.
     */
    public boolean hasActiveRecord() {
        return RunDataFacade.getInstance().getSessionName() != null;
    }

    /**
     * True only when some voice with isLocal 0 also has its pack files on disk. Missing voice info
     * is read as an empty list, and an exception is printed and leaves whatever result was found
     * so far.
     */
    public boolean hasDownloadedVoice() {
        boolean has = false;
        try {
            VoiceInfo voiceInfo = VoicePackUtil.loadVoiceInfo();
            List<Voice> voiceList = voiceInfo == null ? new ArrayList<>() : voiceInfo.data;
            for (Voice voice : voiceList) {
                if (voice.isLocal == 0 && VoicePackUtil.hasVoicePackFiles(voice.name)) {
                    has = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return has;
    }

    /**
     * The first call stores the current time in seconds as the click time. The badge shows only
     * while that time is earlier than the notify startTime, so for example a stored 1000 and a
     * startTime of 2000 gives true. If the VOICE_TYPE notify is missing, the result is always
     * false.
     */
    public boolean shouldShowVoiceTypeBadge() {
        NotifyParams.Notify notify = NotifyParams.getInstance().get(NotifyParams.VOICE_TYPE);
        if (notify == null) {
            return false;
        }

        long uptime = KeyValueStore.getDefault().getLong("click_voice_type_new", 0L);
        // Zero doubles as "never stored", so the timestamp is written once and every later call
        // compares against that same value.
        if (uptime == 0) {
            uptime = System.currentTimeMillis() / 1000;
            KeyValueStore.getDefault().putLong("click_voice_type_new", uptime);
        }

        return uptime < notify.startTime;
    }

    /**
     * The "man" voice goes straight to the default setup. Type 4 applies the pack by name and id
     * and needs no local path. Any other type needs VoicePackUtil to return a path; without one
     * the call returns with nothing changed, for example type 2 with no downloaded pack.
     */
    public void selectVoice(Voice voice, int voiceType) {
        if (voice.name.equals("man")) {
            selectDefaultVoice();
            RunDataFacade.getInstance().saveSettings();
            return;
        }
        String voiceFile = VoicePackUtil.getVoicePackPath(voice.name);
        if (voiceFile == null && voiceType != 4)
            return;

        if (voiceType == 4) {
            RunDataFacade.getInstance().applyVoicePack(voice.name, voice.vpackId);
        } else {
            RunDataFacade.getInstance().setVoice(voice.name, voiceFile, voice.isMemberVoice, voice.vpackId);
        }
        RunDataFacade.getInstance().saveSettings();
    }

    /**
     * Both strings go to the facade's setHeartRateDevice, and then the settings are saved.
     */
    public void setVoice(String voiceName, String voiceDisplayName) {
        RunDataFacade.getInstance().setHeartRateDevice(voiceName, voiceDisplayName);
        RunDataFacade.getInstance().saveSettings();
    }

    public int getSensorOffBugFlag() {
        return SettingInfo.shareInstance().getRunSetting().getHasSensorScreenOffBug();
    }

    /**
     * Returns null when the stored text cannot be parsed. The cast to a string map is not checked,
     * so values of other types only show up when they are read.
     */
    public Map<String, String> loadDefineRunData() {
        String json = KeyValueStore.getNamed("define_run_data").getString("define_run_data_v2", (String) null);
        Map<String, String> ds = null;
        try {
            ds = (Map<String, String>) JSON.parse(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ds;
    }

    /**
     * Serializes using fastjson's pretty-format flag. If serialization throws, json keeps its
     * initial value and that value is stored under the same key.
     */
    public void saveDefineRunData(Map<String, String> data) {
        String json = "";
        try {
            json = JSON.toJSONString(data, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        KeyValueStore.getNamed("define_run_data").putString("define_run_data_v2", json);
    }
}
