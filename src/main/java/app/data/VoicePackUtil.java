/*
 * Manages the list of voice-guide packs kept as JSON in the key-value store and the pack files
 * under the voice directory. loadVoiceInfo reads the stored list and repairs it so it always holds
 * a local man entry, which gives findVoiceByName its fallback; saveVoiceInfo writes a list back
 * under the same key. Two built-in text-to-speech voices are built on demand with ids -2 and -3
 * rather than stored, and isVoicePackOutdated skips them when comparing a pack's zip with its
 * expected MD5.
 */
package app.data;

import android.text.TextUtils;

import co.evterix.app.R;
import co.evterix.app.activity.more.VoiceSettingActivity;
import co.evterix.app.bean.Voice;
import co.evterix.app.bean.VoiceInfo;

import com.google.gson.Gson;

import app.util.FileMd5Utils;
import app.util.FileUtils;
import app.util.KeyValueStore;
import app.util.ResourceUtils;
import app.util.StringResources;

import java.io.File;
import java.util.ArrayList;

public class VoicePackUtil {

    public static boolean isVoicePackOutdated(Voice voice) {
        // Built-in TTS entries, the ids -2 and -3 made in findVoiceByName, have no zip and are
        // never outdated.
        if (voice.vpackId == -2 || voice.vpackId == -3) {
            return false;
        }

        // The pack is read from the voice directory as name plus .zip; the result is true only
        // when a local hash is obtained and differs from the lower-cased expected md5.
        String localVoicePath = FileUtils.getVoicePath() + voice.name + ".zip";
        File file = new File(localVoicePath);
        String localVoiceMd5 = FileMd5Utils.computeMd5(file);
        return !TextUtils.isEmpty(localVoiceMd5.toLowerCase()) && !localVoiceMd5.equals(voice.md5.toLowerCase());
    }

    public static String getVoicePackPath(String name) {
        File dir = new File(FileUtils.getVoicePath(), name);
        if (dir.exists()) {
            return dir.getAbsolutePath();
        }
        return null;
    }

    public static boolean hasVoicePackFiles(String name) {
        File dir = new File(FileUtils.getVoicePath(), name);
        if (!dir.exists()) {
            return false;
        }
        File[] list = dir.listFiles();
        // A directory with 20 or fewer entries, or one that listFiles cannot read and returns null
        // for, counts as not unpacked.
        if (list == null || list.length <= 20) {
            return false;
        }
        return true;
    }

    public static boolean isVoiceAvailable(String name) {
        VoiceInfo info = loadVoiceInfo();
        // loadVoiceInfo never returns null, so this reduces to the outdated check on the matched
        // voice, with any exception read as false.
        if (null != info) {
            try {
                return VoicePackUtil.isVoicePackOutdated(VoicePackUtil.findVoiceByName(name));
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public static Voice findVoiceByName(String name) {
        // The two localized TTS display names map to synthetic items with ids -2 and -3 instead of
        // stored entries.
        if (name.equals(StringResources.getString(R.string.tts_standard_english, new Object[0]))) {
            return VoicePackUtil.createVoiceItem(-2, StringResources.getString(R.string.tts_standard_english, new Object[0]),
                    StringResources.getString(R.string.tts_standard_english_des, new Object[0])).voice;
        }

        if (name.equals(StringResources.getString(R.string.tts_standard_japanese, new Object[0]))) {
            return VoicePackUtil.createVoiceItem(-3, StringResources.getString(R.string.tts_standard_japanese, new Object[0]),
                    StringResources.getString(R.string.tts_standard_japanese_des, new Object[0])).voice;
        }

        VoiceInfo info = loadVoiceInfo();
        if (null != info) {
            for (Voice entity : info.data) {
                if (entity.name.equals(name)) {
                    return entity;
                }
            }
        }
        // Unknown names fall back to the first entry, which exists because loadVoiceInfo always
        // leaves at least one.
        return info.data.get(0);
    }

    public static VoiceSettingActivity.VoiceItem createTtsVoiceItem(int vpackId, String name, String des) {
        return createVoiceItem(vpackId, name, des);
    }

    public static VoiceSettingActivity.VoiceItem createVoiceItem(int vpackId, String name, String des) {
        Voice voice = new Voice();
        voice.name = name;
        voice.vpackId = vpackId;
        voice.displayName = name;
        voice.remark = des;
        // Wraps the voice in a VoiceItem with the fixed value 4; name doubles as displayName.
        return new VoiceSettingActivity.VoiceItem(voice, 4);
    }

    public static VoiceInfo loadVoiceInfo() {
        VoiceInfo told;
        // A missing or unparsable stored value, or one that parses to null, yields a new empty
        // VoiceInfo.
        String jj = KeyValueStore.getInstance().getString("voiceInfo", "");

        try {
            Gson gson = new Gson();
            told = gson.fromJson(jj, VoiceInfo.class);
        } catch (Exception e) {
            told = null;
        }

        VoiceInfo info;
        if (null == told) {
            info = new VoiceInfo();
        } else {
            info = told;
        }

        if (info.data == null) {
            info.data = new ArrayList<>();
        }
        if (info.data.size() == 0) {
            Voice voice = new Voice();
            voice.isLocal = 1;
            voice.name = "man";
            voice.anchorName = "李华";
            voice.displayName = ResourceUtils.getString(R.string.male_voice);
            voice.remark = "中央电视台著名体育评论员，跑跑团创始人";
            voice.coverImg = "http://activity-cdn.example/shoe/lihua.png";
            info.data.add(0, voice);
        } else {
            // An existing local man entry keeps its position; only a newly created one is inserted
            // at index 0.
            boolean isExit = false;
            for (int i = 0; i < info.data.size(); i++) {
                Voice entity = info.data.get(i);
                // The legacy name "lihua" is renamed to "man" and marked local. Otherwise, if no
                // local "man" entry exists, a local one is put first.
                if ("man".equals(entity.name) && entity.isLocal == 1) {
                    isExit = true;
                }
                if (entity.name.equals("lihua")) {
                    entity.name = "man";
                    isExit = true;
                    info.data.get(i).isLocal = 1;
                    break;
                }
            }

            if (!isExit) {
                Voice voice = new Voice();
                voice.isLocal = 1;
                voice.name = "man";
                voice.anchorName = "李华";
                voice.displayName = ResourceUtils.getString(R.string.male_voice);
                voice.remark = "中央电视台著名体育评论员，跑跑团创始人";
                voice.coverImg = "http://activity-cdn.example/shoe/lihua.png";
                info.data.add(0, voice);
            }
        }
        return info;
    }

    public static void saveVoiceInfo(VoiceInfo info) {
        // Serialization and storage errors are swallowed, so callers get no signal of failure.
        try {
            Gson gson = new Gson();
            String json = gson.toJson(info);
            KeyValueStore.getInstance().putString("voiceInfo", json);
        } catch (Exception ignored) {
        }
    }

}
