/*
 * Extends CrewEventV2 with a share URL and the list of users who joined the event, and answers
 * whether a given uid takes part. The creator counts as joined even when absent from users.
 */
package co.evterix.crew.bean.crew;

import java.util.ArrayList;
import java.util.List;

public class CrewEventDetail extends CrewEventV2{
    public List<EventUser> users = new ArrayList<>();
    public String share_url="";

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public CrewEventDetail() {
    }

    public CrewEventDetail(String id) {
        super(id);
    }

    public List<EventUser> getUsers() {
        return users;
    }

    public void setUsers(List<EventUser> users) {
        this.users = users;
    }

    /**
     * Checks the inherited creator_uid first, then scans users in order. Example: creator 5 with
     * users 7 and 9 gives true for 5, 7 and 9 and false for 8.
     */
    public boolean isJoined(int uid){
        if (creator_uid==uid)return true;
        for (EventUser user:users){
            if (user.uid==uid)return true;
        }
        return  false;
    }

    public static class EventUser{
        public  EventUser(){}

        public int uid;
        public int join_time;

        public EventUser(int uid, int join_time) {
            this.uid = uid;
            this.join_time = join_time;
        }

        /**
         * join_time stays 0 when only the uid is given.
         */
        public EventUser(int uid) {
            this.uid = uid;
        }
    }
}
