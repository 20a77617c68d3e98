/*
 * Event detail record that DBFlow can map through its @Column fields, with the member list,
 * application items and album held as plain in-memory references. Beyond storage, it turns the raw
 * timestamps, head counts and server status into client-side status codes. getEventStatus and
 * getApplyStatus each compare the current time in seconds against the event times, the name
 * methods translate those codes into display text or string resource ids, and isCancel and
 * inEditTime build on getApplyStatus. It also converts the comma-separated crew_node_id string to
 * and from an int array.
 */
package co.evterix.crew.bean.crew.event;

import android.text.TextUtils;

import co.evterix.crew.R;
import co.evterix.crew.domain.crew.album.Album;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class CrewEventDetailEntity extends BaseModel {

    /**
     * Client-side codes returned by getEventStatus and getApplyStatus; they are separate from the
     * stored status field, whose only value interpreted here is 1.
     */
    public static final int STATUS_APPLYING = 1;
    public static final int STATUS_APPLY_DEADLINE = 2;
    public static final int STATUS_PROGRESSING = 3;
    public static final int STATUS_END = 4;
    public static final int STATUS_CANCEL = 5;

    @Column
    public int create_time;
    @Column
    public int creator_uid;
    /**
     * Comma-separated list of node ids; getCrew_node_id_Array and setCrew_node_id_Array convert it
     * to and from int[].
     */
    @Column
    public String crew_node_id;
    @Column
    public int crewid;
    @Column
    public String crewname = "";
    /**
     * deadline, end_time and start_time are each compared with System.currentTimeMillis() / 1000
     * cast to int, so every time check here reads them as epoch seconds.
     */
    @Column
    public int deadline;
    @Column
    public String node_name = "";
    @Column
    public int end_time;
    @Column
    public int meter;
    @Column
    public int join_cnt;
    /**
     * A max_cnt of 0 disables the capacity check in getEventStatus, so zero means no limit there.
     */
    @Column
    public int max_cnt;
    @Column
    public int start_time;
    /**
     * Only the value 1 is read here, as cancelled; any other value lets the time checks decide.
     */
    @Column
    public int status;
    public String event_id = "";
    @Column
    public String creator_faceurl = "";
    @Column
    public String title = "";
    @Column
    public String city = "";
    @Column
    public String province = "";
    @Column
    public String location = "";
    @Column
    public String cover_img = "";
    @Column
    public String apply_notes = "";
    @Column
    public String descriptions = "";

    @Column
    public String share_url = "";
    @Column
    public String name_list_url = "";
    @Column
    public int is_applied;
    @Column
    public int is_apply_end;
    @Column
    public String contact_wechat = "";
    @Column
    public String gather_place = "";
    @Column
    public int gather_time;
    @Column
    public int is_private;
    @Column
    public double lng;
    @Column
    public double lat;
    @Column
    public int is_can_opt;
    @Column
    public String key_pair = "";
    @Column
    public String groupid = "";
    @Column
    public int province_city_code;
    @Column
    public int sponsor_node_id;
    @Column
    public String sponsor_name = "";

    /**
     * Initialised to empty lists so the getters return non-null until a setter passes null; the
     * setters keep the caller's list reference itself.
     */
    public List<ApplyItem> apply_items = new ArrayList<>();
    public List<EventMember> users = new ArrayList<>();
    public Album album;


    public int[] getCrew_node_id_Array() {
        // Null and empty strings both yield an empty array, which is also what
        // setCrew_node_id_Array produces for an empty input, so the pair round-trips.
        if (!TextUtils.isEmpty(crew_node_id)){
            String[] ss = crew_node_id.split(",");
            int[] id = new int[ss.length];
            for (int i = 0; i < id.length; i++) {
                // Only spaces are stripped before parsing, so " 3, 15,7" gives [3, 15, 7]. Any
                // other non-digit text, or an empty piece such as the one a leading comma
                // produces, throws NumberFormatException. Trailing empty pieces are dropped by
                // split, so "3,5," gives [3, 5].
                id[i] = Integer.parseInt(ss[i].replaceAll(" ", ""));
            }
            return id;
        }else{
            return new int[0];
        }


    }

    public void setCrew_node_id_Array(int[] crew_node_id_Array) {
        // Joins with commas and no spaces, adding one only before every element except the last:
        // [3, 15, 7] becomes "3,15,7" and an empty array becomes ""; a null array throws
        // NullPointerException.
        StringBuilder ids = new StringBuilder();
        for (int i = 0, length = crew_node_id_Array.length; i < length; i++) {
            ids.append(crew_node_id_Array[i]);
            if (i != length-1){
                ids.append(",");
            }
        }
        crew_node_id = ids.toString();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public List<EventMember> getUsers() {
        return users;
    }

    public void setUsers(List<EventMember> users) {
        this.users = users;
    }


    public int getSponsor_node_id() {
        return sponsor_node_id;
    }

    public void setSponsor_node_id(int sponsor_node_id) {
        this.sponsor_node_id = sponsor_node_id;
    }

    public String getSponsor_name() {
        return sponsor_name;
    }

    public void setSponsor_name(String sponsor_name) {
        this.sponsor_name = sponsor_name;
    }

    public int getProvince_city_code() {
        return province_city_code;
    }

    public void setProvince_city_code(int province_city_code) {
        this.province_city_code = province_city_code;
    }

    public CrewEventDetailEntity(String eventId) {
        this.event_id = eventId;
    }

    public CrewEventDetailEntity() {
    }

    public String getKey_pair() {
        return key_pair;
    }

    public void setKey_pair(String key_pair) {
        this.key_pair = key_pair;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getApply_notes() {
        return apply_notes;
    }

    public List<ApplyItem> getApply_items() {
        return apply_items;
    }

    public int getCreate_time() {
        return create_time;
    }

    public int getCreator_uid() {
        return creator_uid;
    }

    public String getCrew_node_id() {
        return crew_node_id;
    }

    public int getCrewid() {
        return crewid;
    }

    public String getCrewname() {
        return crewname;
    }

    public int getDeadline() {
        return deadline;
    }

    public String getNode_name() {
        return node_name;
    }

    public int getEnd_time() {
        return end_time;
    }

    public int getMeter() {
        return meter;
    }

    public int getJoin_cnt() {
        return join_cnt;
    }

    public int getMax_cnt() {
        return max_cnt;
    }

    public int getStart_time() {
        return start_time;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getCreator_faceurl() {
        return creator_faceurl;
    }

    public String getCity() {
        return city;
    }

    public String getTitle() {
        return title;
    }

    public String getProvince() {
        return province;
    }

    public String getLocation() {
        return location;
    }

    public String getCover_img() {
        return cover_img;
    }

    /**
     * 获取活动状态，该状态为前台自定义
     */
    public int getEventStatus() {
        // Seconds since the epoch, truncated to int to match the int time fields.
        int now = (int) (System.currentTimeMillis() / 1000);

        // The checks run in a fixed priority and the first match wins, so a full event reports
        // STATUS_APPLY_DEADLINE even if it is also cancelled or over. For example, max_cnt 20,
        // join_cnt 20 and status 1 give STATUS_APPLY_DEADLINE, not STATUS_CANCEL. With no cap,
        // start_time 1000, end_time 2000 and deadline 900: now 800 gives STATUS_APPLYING, 950
        // gives STATUS_APPLY_DEADLINE, 1500 gives STATUS_PROGRESSING and 2500 gives STATUS_END.
        if (this.max_cnt != 0
                && this.join_cnt >= this.max_cnt) {//禁止报名 //报名人数达到上限导致的关闭报名
            return STATUS_APPLY_DEADLINE;
        }else if (this.status == 1){//禁止报名 //创建人或者管理员主动取消报名
            return STATUS_CANCEL;
        }else if (now > end_time){//已结束
            return STATUS_END;
        }else if (now > start_time){//进行中
            return STATUS_PROGRESSING;
        }else if (now > deadline){//禁止报名 //截止日期导致的
            return STATUS_APPLY_DEADLINE;
        } else {
            return STATUS_APPLYING;
        }

    }

    public String getEventStatusName(){
        // Reuses getEventStatus, so the label follows its priority order, including reporting a
        // full event as closed.
        int status = getEventStatus();
        switch (status){
            case STATUS_APPLYING:
                return "报名中";
            case STATUS_APPLY_DEADLINE:
                return "已截止";
            case STATUS_CANCEL:
                return "已取消";
            case STATUS_END:
                return "已结束";
            case STATUS_PROGRESSING:
                return "活动中";
            default:
                return "已截止";
        }
    }

    /**
     * 获取报名状态，该状态为前台自定义
     */
    public int getApplyStatus() {
        // Unlike getEventStatus, this ignores head count and never returns STATUS_PROGRESSING:
        // with start_time 1000, end_time 2000 and deadline 900, now 1500 gives
        // STATUS_APPLY_DEADLINE. Cancellation is checked first, so status 1 wins over every time
        // check.
        int now = (int) (System.currentTimeMillis() / 1000);

        if (this.status == 1){//禁止报名 //创建人或者管理员主动取消报名
            return STATUS_CANCEL;
        }else if (now> end_time){//已结束
            return STATUS_END;
        } else if (now> deadline) {//禁止报名 //截止日期导致的
            return STATUS_APPLY_DEADLINE;
        } else {
            return STATUS_APPLYING;
        }

    }



    /**
     * Returns an Android string resource id rather than text; callers must resolve it through a
     * Context or Resources.
     */
    public int getApplyStatusName(){
        int status = getApplyStatus();
        switch (status){
            case STATUS_APPLYING:
                return R.string.event_applying;
            case STATUS_APPLY_DEADLINE:
                return R.string.apply_close;
            case STATUS_CANCEL:
                return R.string.event_canceled;
            case STATUS_END:
                return R.string.event_has_end;
            case STATUS_PROGRESSING:
                return R.string.event_onway;
            default:
                return R.string.apply_close;
        }
    }

    public boolean isCancel() {
        // getApplyStatus tests status == 1 before anything else, so this is true exactly when
        // status is 1, whatever the times.
        return getApplyStatus() == STATUS_CANCEL;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getName_list_url() {
        return name_list_url;
    }

    public int getIs_applied() {
        return is_applied;
    }

    public int getIs_apply_end() {
        return is_apply_end;
    }

    public String getContact_wechat() {
        return contact_wechat;
    }

    public String getGather_place() {
        return gather_place;
    }

    public int getGather_time() {
        return gather_time;
    }

    public int getIs_private() {
        return is_private;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }

    public int getIs_can_opt() {
        return is_can_opt;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setCreator_faceurl(String creator_faceurl) {
        this.creator_faceurl = creator_faceurl;
    }

    public void setCreator_uid(int creator_uid) {
        this.creator_uid = creator_uid;
    }

    public void setCrew_node_id(String crew_node_id) {
        this.crew_node_id = crew_node_id;
    }

    public void setCrewid(int crewid) {
        this.crewid = crewid;
    }

    public void setCrewname(String crewname) {
        this.crewname = crewname;
    }

    public void setDeadline(int deadline) {
        this.deadline = deadline;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMax_cnt(int max_cnt) {
        this.max_cnt = max_cnt;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIs_can_opt(int is_can_opt) {
        this.is_can_opt = is_can_opt;
    }

    public void setMeter(int meter) {
        this.meter = meter;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setName_list_url(String name_list_url) {
        this.name_list_url = name_list_url;
    }

    public void setIs_applied(int is_applied) {
        this.is_applied = is_applied;
    }

    public void setIs_apply_end(int is_apply_end) {
        this.is_apply_end = is_apply_end;
    }

    public void setContact_wechat(String contact_wechat) {
        this.contact_wechat = contact_wechat;
    }

    public void setGather_place(String gather_place) {
        this.gather_place = gather_place;
    }

    public void setGather_time(int gather_time) {
        this.gather_time = gather_time;
    }

    public void setIs_private(int is_private) {
        this.is_private = is_private;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setApply_items(List<ApplyItem> apply_items) {
        this.apply_items = apply_items;
    }

    public void setApply_notes(String apply_notes) {
        this.apply_notes = apply_notes;
    }

    public void setJoin_cnt(int join_cnt) {
        this.join_cnt = join_cnt;
    }

    /**
     * 添加 “报名截止”的判断
     */
    public boolean isApplyDeadline() {
        // Strictly greater than: at the deadline second itself this still returns false.
        return ((int) (System.currentTimeMillis()/1000)) > deadline;
    }

    /**
     * 活动是否已结束
     */
    public boolean isEnd() {
        // Same comparison as the STATUS_END branch of both status methods, so for the same current
        // second it agrees with them.
        return ((int) (System.currentTimeMillis()/1000)) > end_time;
    }

    /**
     * 是否在编辑时间内
     */
    public boolean inEditTime() {
        // True only while the current second is before start_time and status is not 1, since
        // isCancel reduces to that check; at start_time itself editing is already closed.
        return ((int) (System.currentTimeMillis() / 1000)) < start_time && !isCancel();
    }

}
