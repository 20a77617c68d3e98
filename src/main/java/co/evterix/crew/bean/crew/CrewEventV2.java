/*
 * Holds one crew event as a row of the afinal-mapped table named in @Table, with every time kept
 * as epoch seconds in an int field. Status is never stored in derived form: getApplyStatus and
 * getEventStatus work it out from the remote status field and the current clock on each call, so
 * one object can report different states as time passes. getEventStatusName and
 * getEventStatusResId turn the getEventStatus code into text or a resource id, and isCancel and
 * inEditTime build on the same checks. Constants marked @Transient are kept out of the table
 * columns.
 */
package co.evterix.crew.bean.crew;

import co.evterix.app.domain.DBInfo;
import co.evterix.crew.R;

import app.util.ResourceUtils;

import java.util.Calendar;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "CrewEventV2_20170418")
public class CrewEventV2 extends DBInfo{
     /**
      * Values for eventSource; that field starts at 0, the first of the two.
      */
     @Transient
     public final static int JOY_RUN_APP_EVENT_SOURCE = 0;
     @Transient
     public final static int CREW_APP_EVENT_SOURCE = 1;
     /**
      * Compared only against the remote status field, not against the derived codes below; it
      * shares the value 1 with STATUS_APPLYING, so the two sets must not be mixed.
      */
     @Transient
     public final static int REMOTE_STATUS_CANCEL = 1;
     /**
      * Derived codes returned by getApplyStatus and getEventStatus, running from applying (1) to
      * cancelled (5).
      */
     @Transient
     public final static int STATUS_APPLYING = 1;
     @Transient
     public final static int STATUS_APPLY_DEADLINE = 2;
     @Transient
     public final static int STATUS_PROGRESSING =3;
     @Transient
     public final static int STATUS_END = 4;
     @Transient
     public final static int STATUS_CANCEL = 5;

    /**
     * Registration view of the event: cancellation wins, then end_time, then deadline, and it
     * never returns STATUS_PROGRESSING. With deadline 100, start_time 200, end_time 300 and a
     * clock of 250 it returns STATUS_APPLY_DEADLINE, while getEventStatus returns
     * STATUS_PROGRESSING.
     */
    public int getApplyStatus(){
        // Seconds since the epoch, the same unit as deadline, start_time and end_time.
        int current = (int) (System.currentTimeMillis()/1000);
        if(status == REMOTE_STATUS_CANCEL){
            return STATUS_CANCEL;
        }

        // Comparisons are strict, so at exactly end_time the event is not yet treated as over.
        if (current > end_time) {
            return STATUS_END;
        } else {
            if(current > deadline){
                return STATUS_APPLY_DEADLINE;
            } else {
                return STATUS_APPLYING;
            }
        }
    }

    public String getCity() {
        return city;
    }

    public String getContent() {
        return content;
    }

    public String getCover_img() {
        return cover_img;
    }

    public int getCreate_time() {
        return create_time;
    }

    public int getCreator_uid() {
        return creator_uid;
    }

    public int getCrewid() {
        return crewid;
    }

    public int getDeadline() {
        return deadline;
    }

    /**
     * Multiplying by 1000L widens to long before turning seconds into milliseconds, so the product
     * cannot overflow int; the year is read in the device's default time zone.
     */
    public int getEndYear(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(end_time * 1000L);
        return calendar.get(Calendar.YEAR);
    }

    public int getEnd_time() {
        return end_time;
    }

    public int getEventSource() {
        return eventSource;
    }

    /**
     * 1:报名中；
     * 2: 报名已截止；
     * 3:进行中 ；
     * 4:已结束；
     * 5:已取消
     */
    public int getEventStatus(){
        int current = (int) (System.currentTimeMillis()/1000);

        // A remote cancel overrides every time check, even for an event whose end_time has passed.
        if(status == REMOTE_STATUS_CANCEL){
            return STATUS_CANCEL;
        }

        // Boundaries are tested from latest to earliest, end_time, then start_time, then deadline;
        // with deadline 100, start_time 200 and end_time 300, a clock of 150 gives
        // STATUS_APPLY_DEADLINE and 350 gives STATUS_END.
        if (current > end_time) {
            return STATUS_END;
        } else {
            if (current > start_time) {
                return STATUS_PROGRESSING;
            } else {
                if (current > deadline) {
                    return STATUS_APPLY_DEADLINE;
                } else {
                    return STATUS_APPLYING;
                }
            }
        }
    }

    /**
     * Uses the same case order as getEventStatusResId, so both report the same label for each
     * derived code; here the resource is turned into text through ResourceUtils.
     */
    public String getEventStatusName() {
        String statusStr;
        switch (getEventStatus()){
            case CrewEventV2.STATUS_PROGRESSING:
                statusStr = ResourceUtils.getString(R.string.around_in_progress);
                break;
            case CrewEventV2.STATUS_END:
                statusStr = ResourceUtils.getString(R.string.around_over);
                break;
            case CrewEventV2.STATUS_APPLYING:
                statusStr = ResourceUtils.getString(R.string.around_applying);
                break;
            case CrewEventV2.STATUS_CANCEL:
                statusStr = ResourceUtils.getString(R.string.canceled);
                break;
            default:
                statusStr = ResourceUtils.getString(R.string.around_ready);
                break;
        }

        return statusStr;
    }

    /**
     * Returns the resource id instead of text, for callers that resolve the string themselves.
     */
    public int getEventStatusResId() {
        int statusRes;
        // Status comes from getEventStatus, so a running event matches the in-progress case and
        // only STATUS_APPLY_DEADLINE falls to the default.
        switch (getEventStatus()) {
            case CrewEventV2.STATUS_PROGRESSING:
                statusRes = R.string.around_in_progress;
                break;
            case CrewEventV2.STATUS_END:
                statusRes = R.string.around_over;
                break;
            case CrewEventV2.STATUS_APPLYING:
                statusRes = R.string.around_applying;
                break;
            case CrewEventV2.STATUS_CANCEL:
                statusRes = R.string.canceled;
                break;
            default:
                statusRes = R.string.around_ready;
                break;
        }

        return statusRes;
    }

    public String getEvent_id() {
        return event_id;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public int getJoin_cnt() {
        return join_cnt;
    }

    public String getLocation() {
        return location;
    }

    public int getMax_cnt() {
        return max_cnt;
    }

    public int getMeter() {
        return meter;
    }

    public String getProvince() {
        return province;
    }

    public String getSponsor_name() {
        return sponsor_name;
    }

    public int getSponsor_node_id() {
        return sponsor_node_id;
    }

    /**
     * Calendar.MONTH counts from 0, so the +1 gives a 1-based month: an event starting in March
     * reads 2 and returns 3. Seconds are widened to long milliseconds as in getEndYear.
     */
    public int getStartMonth(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start_time * 1000L);
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getStartYear(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start_time * 1000L);
        return calendar.get(Calendar.YEAR);
    }

    public int getStart_time() {
        return start_time;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True only before start_time and while not cancelled; the registration deadline plays no
     * part, so an event past its deadline but not yet started still counts as editable.
     */
    public boolean inEditTime(){
        int current = (int) (System.currentTimeMillis()/1000);
        return current < start_time && !isCancel();
    }

    /**
     * Looks only at deadline and ignores the remote cancel status, unlike getApplyStatus.
     */
    public boolean isApplyDeadline(){
        int current = (int) (System.currentTimeMillis()/1000);
        return current > deadline;
    }

    /**
     * Because getApplyStatus checks cancellation first, this is true exactly when status equals
     * REMOTE_STATUS_CANCEL, whatever the times are.
     */
    public boolean isCancel() {
        return getApplyStatus() == CrewEventV2.STATUS_CANCEL;
    }

    /**
     * Ignores cancellation, so a cancelled event whose end_time has passed still reports true.
     */
    public boolean isEnd(){
        int current = (int) (System.currentTimeMillis()/1000);
        return current > end_time;
    }

    /**
     * Always false; no field of this object is consulted.
     */
    public boolean isJoin(){
        return false;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setCreator_uid(int creator_uid) {
        this.creator_uid = creator_uid;
    }

    public void setCrewid(int crewid) {
        this.crewid = crewid;
    }

    public void setDeadline(int deadline) {
        this.deadline = deadline;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public void setEventSource(int eventSource) {
        this.eventSource = eventSource;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setJoin_cnt(int join_cnt) {
        this.join_cnt = join_cnt;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMax_cnt(int max_cnt) {
        this.max_cnt = max_cnt;
    }

    public void setMeter(int meter) {
        this.meter = meter;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSponsor_name(String sponsor_name) {
        this.sponsor_name = sponsor_name;
    }

    public void setSponsor_node_id(int sponsor_node_id) {
        this.sponsor_node_id = sponsor_node_id;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Leaves strings at their declared defaults and every int at 0.
     */
    public CrewEventV2(){

    }

    /**
     * Only event_id is set; with all times at 0, getEventStatus reports STATUS_END unless status
     * is the cancel code.
     */
    public CrewEventV2(String event_id){
        this.event_id = event_id;
    }
    /**
     * String fields are initialised rather than left null, so their getters return non-null values
     * unless null is set explicitly.
     */
    public String city = "";
    public String content = "";
    public String cover_img = "";
    public int create_time;
    public int creator_uid;
    public int crewid;
    /**
     * deadline, end_time and start_time are epoch seconds compared directly with the clock value
     * computed in the status methods.
     */
    public int deadline;
    public int end_time;
    public String event_id = "";
    public int is_recommend;
    public int join_cnt;
    public String location = "";
    public int max_cnt;
    public int meter;
    public String province = "";
    public String sponsor_name = "";
    public int sponsor_node_id;
    public int start_time;
    /**
     * 赛事状态，1 取消
     */
    public int status;
    public String title = "";
    @Transient
    public int eventSource = 0;


    @Override
    public String toString(){
        // Adds only the title to the text produced by DBInfo.toString.
        return "title:"+title+" " + super.toString();
    }
}
