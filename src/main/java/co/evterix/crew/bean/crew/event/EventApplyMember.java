/*
 * Holds an event's applicant list of EventMember entries next to two counters, cancel_cnt and
 * join_cnt. Nothing here ties the counters to the list, so either may differ from
 * apply_list.size(), and apply_list stays null until it is set.
 */
package co.evterix.crew.bean.crew.event;

import java.util.List;

public class EventApplyMember {
    public int cancel_cnt;
    public int join_cnt;

    public List<EventMember> apply_list;

    public List<EventMember> getApply_list() {
        return apply_list;
    }

    public int getCancel_cnt() {
        return cancel_cnt;
    }

    public int getJoin_cnt() {
        return join_cnt;
    }

    public void setApply_list(List<EventMember> apply_list) {
        this.apply_list = apply_list;
    }

    public void setCancel_cnt(int cancel_cnt) {
        this.cancel_cnt = cancel_cnt;
    }

    public void setJoin_cnt(int join_cnt) {
        this.join_cnt = join_cnt;
    }
}
