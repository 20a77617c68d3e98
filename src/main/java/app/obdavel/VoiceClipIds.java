/*
 * Maps voice clip ids to file URIs by scanning a voice pack directory, where each file's name
 * without its extension is its numeric id. The built-in pack is found under
 * FileUtils.getVoicePath(), while a member pack is passed in as its full path. The class also
 * holds the id sets for special route announcements and joins id lists into a comma string.
 */
package app.obdavel;

import android.util.SparseArray;

import app.util.FileUtils;

import java.io.File;
import java.util.List;

/**
 * 语音包的语音编号
 * <p>语音包是一个目录，每个语音一个文件，文件名是语音编号，例如 1001.mp3</p>
 */
public class VoiceClipIds {

    /** 特别路线播报的开场语音，随机选一个 */
    public static final int[] firstIds = {1101, 1102, 1103, 1104, 1105, 1106, 1107, 1108, 1109, 1110};

    /** 特别路线播报的提示语音，随机选一个 */
    public static final int[] secondIds = {1111, 1112, 1113, 1114, 1115, 1116, 1117, 1118, 1119, 1120};

    /** 内置语音包的目录名 */
    public static final String DEFAULT_PACK = "man";

    /**
     * Ids are joined with commas and no spaces, e.g. [1101, 1111] gives "1101,1111"; an empty list
     * gives an empty string.
     */
    public static String formatIds(List<Integer> voiceIds) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < voiceIds.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(voiceIds.get(i));
        }
        return sb.toString();
    }

    public static SparseArray<String> defaultVoiceFiles() {
        // The built-in pack's path is the voice root with the pack name appended directly.
        return packVoiceFiles(FileUtils.getVoicePath() + DEFAULT_PACK);
    }

    /**
     * 会员语音包与普通语音包的目录结构相同
     */
    public static SparseArray<String> memberVoiceFiles(String voicePack) {
        return packVoiceFiles(voicePack);
    }

    /**
     * 语音编号到文件地址，文件名不是编号的文件跳过
     */
    public static SparseArray<String> packVoiceFiles(String voicePack) {
        SparseArray<String> files = new SparseArray<>();
        File[] list = new File(voicePack).listFiles();
        // listFiles gives null when the path is missing or is not a directory; an empty map is
        // returned then.
        if (list == null) {
            return files;
        }
        for (File file : list) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            // Only the last extension is removed: 1001.mp3 gives 1001, while a name with no dot,
            // or one starting with a dot, is parsed whole.
            String id = dot > 0 ? name.substring(0, dot) : name;
            try {
                // Files whose base name is not an integer are skipped, and a repeated id keeps the
                // file listed last.
                files.put(Integer.parseInt(id), file.toURI().toString());
            } catch (NumberFormatException e) {
                // not a voice clip
            }
        }
        return files;
    }
}
