/*
 * Holds recommendation settings: a uid list, hour windows and user conditions. isPassCondition
 * accepts a user only if both objects are present, the face URL is non-empty and not the default
 * avatar, and at least one Condition matches. isPeekTime checks the current local hour against
 * each window. The lists start empty, so with no conditions or no windows the checks return false.
 */
package co.evterix.user.bean;

import android.text.TextUtils;

import co.evterix.app.domain.UserExtra;
import co.evterix.app.domain.UserInfo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecUsers {

    public List<Integer> uids = new ArrayList<>();
    @SerializedName("peek_durations")
    public List<PeekTime> peekDurations = new ArrayList<>();
    public List<Condition> conditions = new ArrayList<>();

    public List<Condition> getConditions() {
        return conditions;
    }

    public List<PeekTime> getPeekDurations() {
        return peekDurations;
    }

    public List<Integer> getUids() {
        return uids;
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

    /**
     * 是否满足条件
     */
    public boolean isPassCondition(UserExtra userExtra, UserInfo userInfo){
        // A URL containing "avatar_default" counts as having no face, just like an empty one.
        if (userExtra==null || userInfo == null || TextUtils.isEmpty(userInfo.getFaceurl())
                || userInfo.getFaceurl().contains("avatar_default")){
            return false;
        }

        for (Condition condition : conditions) {
            // Minimums are inclusive and gender must be equal. With minAllpo 10, minAllmeter 5000
            // and gender 1, a gender-1 user with allpo 10 and allmeter 5000 passes, while allmeter
            // 4999 fails.
            if (userExtra.getAllpo()>=condition.getMinAllpo() && userExtra.getAllmeter()>=condition.getMinAllmeter() && condition.getGender()==userInfo.getGender()){
                return true;
            }
        }

        return false;
    }

    /**
     * 是否在高峰期时段内
     */
    public boolean isPeekTime(){
        // Returns true as soon as any window contains the current hour.
        for (PeekTime peekTime : peekDurations) {
            if (peekTime.isPeekTime()) return true;
        }

        return false;
    }

    public static class Condition{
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

    public static class PeekTime{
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

        public boolean isPeekTime(){
            // Uses the device's default time zone and the 0–23 hour of day.
            Calendar cd = Calendar.getInstance();
            int hour = cd.get(Calendar.HOUR_OF_DAY);
            // Both ends are inclusive: startHour 7 and endHour 9 cover 7:00 through 9:59.
            // startHour must not exceed endHour for any hour to match.
            return startHour<=hour && hour<=endHour;
        }

        public void setEndHour(int endHour) {
            this.endHour = endHour;
        }

        public void setStartHour(int startHour) {
            this.startHour = startHour;
        }

        @Override
        public String toString() {
            // startHour 7 with endHour 9 prints "{7, 9}".
            return "{" + startHour + ", " + endHour + "}";
        }
    }

}
