/*
 * Holds a recommendation rule set deserialized by Gson: a uid list, hour windows and user
 * thresholds. isPassCondition filters a candidate by first requiring a real avatar, then accepting
 * it if any Condition matches its stats and gender. isPeekTime reports whether the current local
 * hour falls inside any configured window. All three lists start empty, so with nothing configured
 * both checks return false.
 */
package co.evterix.feed.bean.api;

import android.text.TextUtils;

import co.evterix.app.bean.User;
import co.evterix.app.bean.UserExtraV2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecUsers {
    public List<Integer> uids = new ArrayList<>();
    @SerializedName("peek_durations")
    public List<PeekTime> peekDurations = new ArrayList<>();
    public List<Condition> conditions = new ArrayList<>();//条件可以有多个，满足任一条件就显示该用户

    public List<Condition> getConditions() {
        return conditions;
    }

    public List<PeekTime> getPeekDurations() {
        return peekDurations;
    }

    public List<Integer> getUids() {
        return uids;
    }

    /**
     * 根据条件筛选用户
     */
    public boolean isPassCondition(UserExtraV2 userExtraV2, User user) {
        // A null for either argument rejects the candidate rather than throwing.
        if (userExtraV2 != null && user != null) {
            // 无头像的不要
            if (TextUtils.isEmpty(user.getFaceurl()) || user.getFaceurl().contains("avatar_default")) {
                return false;
            }

            // Conditions are OR-ed, but within one condition all three checks must hold. Example:
            // Condition(10, 5000, 1) passes a user with allpo 12, allmeter 6000 and gender 1, and
            // fails the same user with allmeter 4999. An empty list rejects everyone.
            for (Condition condition : conditions) {
                if (userExtraV2.getAllpo() >= condition.getMinAllpo() &&
                        userExtraV2.getAllmeter() >= condition.getMinAllmeter()
                        && condition.getGender() == user.getGender()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 当前时间是否落在任一高峰时段内
     */
    public boolean isPeekTime() {
        for (PeekTime peekTime : peekDurations) {
            if (peekTime.isPeekTime()) {
                return true;
            }
        }
        return false;
    }

    public void setConditions(List<Condition> conditions) {
        this.conditions = conditions;
    }

    public void setPeekDurations(List<PeekTime> peekDurations) {
        this.peekDurations = peekDurations;
    }

    public void setUids(List<Integer> uids) {
        this.uids = uids;
    }

    public static class Condition {
        @SerializedName("min_allpo")
        public int minAllpo;
        @SerializedName("min_allmeter")
        public int minAllmeter;
        public int gender;

        public Condition(int minAllpo, int minAllmeter, int gender) {
            this.minAllpo = minAllpo;
            this.minAllmeter = minAllmeter;
            this.gender = gender;
        }

        public int getGender() {
            return gender;
        }

        public int getMinAllmeter() {
            return minAllmeter;
        }

        public int getMinAllpo() {
            return minAllpo;
        }
    }

    public static class PeekTime {
        @SerializedName("start_hour")
        public int startHour;
        @SerializedName("end_hour")
        public int endHour;

        public int getEndHour() {
            return endHour;
        }

        public int getStartHour() {
            return startHour;
        }

        /**
         * 当前小时是否在 [startHour, endHour] 区间内
         */
        public boolean isPeekTime() {
            // Calendar.getInstance uses the device's default time zone, so the hour is local time
            // in the range 0 to 23.
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);

            // Both ends are inclusive, so a window {9, 11} matches from 9:00 through 11:59. A
            // match needs startHour <= endHour, so a window {22, 2} matches no hour.
            return (startHour <= hour && hour <= endHour);
        }

        public void setEndHour(int endHour) {
            this.endHour = endHour;
        }

        public void setStartHour(int startHour) {
            this.startHour = startHour;
        }

        @Override
        public String toString() {
            return "{" + startHour + ", " + endHour + "}";
        }
    }
}
