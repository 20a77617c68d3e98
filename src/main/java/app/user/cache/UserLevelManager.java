package app.user.cache;

import java.util.ArrayList;
import java.util.List;

import app.util.DateUtils;
import app.util.KeyValueStore;
import app.util.ResourceUtils;
import co.evterix.app.bean.UserExtraV2.UserRunLevel;
import co.evterix.user.R;
import co.evterix.user.bean.Level;

/**
 * The run levels (UserExtraV2.UserRunLevel) and each user's level. A level type maps to a threshold
 * stepping by 10 from A1 (0) to E (110); the threshold divided by 10 is the level's drawable level.
 * Each uid's level type and achieved time (seconds), the level list of the current user and the
 * last level whose upgrade page was shown are kept in the "user_level" store.
 */
public class UserLevelManager {

    /** Level types in rising order; the index times 10 is the threshold. */
    private static final String[] TYPES = {
            UserRunLevel.A1, UserRunLevel.A2, UserRunLevel.A3, UserRunLevel.J0,
            UserRunLevel.J1, UserRunLevel.J2, UserRunLevel.J3, UserRunLevel.M1,
            UserRunLevel.M2, UserRunLevel.M3, UserRunLevel.T, UserRunLevel.E};

    private static final int[] NAMES = {
            R.string.user_run_level_a1, R.string.user_run_level_a2, R.string.user_run_level_a3,
            R.string.user_run_level_j0, R.string.user_run_level_j1, R.string.user_run_level_j2,
            R.string.user_run_level_j3, R.string.user_run_level_m1, R.string.user_run_level_m2,
            R.string.user_run_level_m3, R.string.user_run_level_t, R.string.user_run_level_e};

    private static final String KEY_TYPE = "level_type_";
    private static final String KEY_TIME = "level_time_";
    private static final String KEY_LEVELS = "levels";
    private static final String KEY_POPUP = "popup_level";

    private final KeyValueStore store = KeyValueStore.getStore("user_level");

    private static int indexOf(String type) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(type)) {
                return i;
            }
        }
        return 0;
    }

    private static int indexOfThreshold(int threshold) {
        return Math.max(0, Math.min(TYPES.length - 1, threshold / 10));
    }

    public void saveLevel(int uid, String levelType, long achievedTime) {
        store.putString(KEY_TYPE + uid, levelType);
        store.putLong(KEY_TIME + uid, achievedTime);
    }

    public void saveLevels(List<Level> levels) {
        store.putList(KEY_LEVELS, levels);
    }

    public List<Level> getAllLevels() {
        List<Level> levels = store.getList(KEY_LEVELS, Level.class);
        return levels != null ? levels : new ArrayList<>();
    }

    /** The saved levels up to and including the given type. */
    public List<Level> getLevelsBelow(String type) {
        int threshold = getLevelThreshold(type);
        List<Level> result = new ArrayList<>();
        for (Level level : getAllLevels()) {
            if (getLevelThreshold(level.getLevel_type()) <= threshold) {
                result.add(level);
            }
        }
        return result;
    }

    /** The level type saved for the uid, "" when none is. */
    public String getLevelTypeByThreshold(int uid) {
        return store.getString(KEY_TYPE + uid, "");
    }

    public int getThresholdByUid(int uid) {
        return getLevelThreshold(getLevelTypeByThreshold(uid));
    }

    public int getLevelThreshold(String type) {
        return indexOf(type) * 10;
    }

    public int getLevelIndexByThreshold(int threshold) {
        return indexOfThreshold(threshold);
    }

    public int getLevelIndexByThreshold(String type) {
        return indexOf(type);
    }

    public int getLevelIndex(String type) {
        return indexOf(type);
    }

    public int getLevelNameResId(String type) {
        return NAMES[indexOf(type)];
    }

    public int getTitleRes(String type) {
        return NAMES[indexOf(type)];
    }

    public int getLevelNameResByUid(int threshold) {
        return NAMES[indexOfThreshold(threshold)];
    }

    public String getLevelText(int uid) {
        return ResourceUtils.getString(getLevelNameResId(getLevelTypeByThreshold(uid)));
    }

    /** The uid's achieved time as a dotted date, or the not-reached text when none is saved. */
    public String getLevelTimeText(int uid) {
        long time = store.getLong(KEY_TIME + uid, 0);
        if (time == 0) {
            return ResourceUtils.getString(R.string.user_level_dot_reach);
        }
        return DateUtils.formatDottedDate(time * 1000L);
    }

    /**
     * The conditions (string ids) for reaching the given type: the total distance the level asks
     * (500 km from M1, 1000 km from T) and, for T and E, the full marathon.
     */
    public List<Integer> getUpgradeConditionIds(String type) {
        List<Integer> result = new ArrayList<>();
        int threshold = getLevelThreshold(type);
        if (threshold >= 100) {
            result.add(R.string.user_level_condition_1000km);
            result.add(R.string.complete_full_marathon);
        } else if (threshold >= 70) {
            result.add(R.string.user_level_condition_500km);
        } else if (threshold > 0) {
            result.add(R.string.user_level_condition_run);
        }
        return result;
    }

    public List<Integer> getUpgradeConditions(int threshold) {
        return getUpgradeConditionIds(TYPES[indexOfThreshold(threshold)]);
    }

    /**
     * True when the upgrade page of this threshold (or a higher one) was already shown; a level
     * of 0 counts as shown.
     */
    public boolean shouldShowPopup(int threshold) {
        return store.getInt(KEY_POPUP, 0) >= threshold;
    }

    public void savePopupLevel(int threshold) {
        store.putInt(KEY_POPUP, threshold);
    }
}
