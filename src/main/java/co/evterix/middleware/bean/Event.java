/*
 * Persists activity entries in a local cache database through the afinal ORM, matching rows by
 * hd_id, and classifies each entry's timing against the device clock. save() replaces any stored
 * row with the same hd_id, get() reads one back, and both go through getDb(). The timing checks
 * compare start_time and end_time in seconds and treat an end_time of 0 as open-ended.
 */
package co.evterix.middleware.bean;

import co.evterix.app.domain.DBInfo;

import app.data.CacheDatabase;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "Event20190617")
public class Event extends DBInfo {
    public @Transient static final int EVENT_NORMAL = 0;//普通event
    public @Transient  static final int EVENT_PROMOTION = 1;//课程event
    public @Transient  static final int EVENT_CREW_CATEGORY = 999; // 跑团类型消息

    public long depub_time;
    public int disp_order;// 展示顺序
    public long end_time;// 结束时间
    public int hd_category;// 活动类型
    public int hd_id = 0;// 活动id
    public String hd_title;// 活动标题
    public int hd_type;// 活动类型 0-普通活动 1-跳转到课程活动
    public String img_url = "";// 活动图片地址
    public String img_url_new = "";// 动态图片地址
    public String jump_url;// 跳转网页地址
    public long lasttime;
    public long start_time;// 开始时间
    public long pub_time;
    public long total_click;

    /**
     * A newly constructed Event reports 1 from getRead() until setRead changes it.
     */
    public int read = 1;//默认已读 0=未读， 1=已读

    /**
     * Builds the where clause by concatenation, e.g. hd_id 42 gives "hd_id=42", and returns the
     * first matching row; what comes back when nothing matches depends on findFirst.
     */
    public static Event get(int hd_id) {
        return getDb().findFirst(Event.class, "hd_id=" + hd_id);
    }

    public static CacheDatabase getDb() {
        return CacheDatabase.getInstance();
    }

    public long getDepub_time() {
        return depub_time;
    }

    public int getDisp_order() {
        return disp_order;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getHd_category() {
        return hd_category;
    }

    public int getHd_id() {
        return hd_id;
    }

    public String getHd_title() {
        return hd_title;
    }

    public int getHd_type() {
        return hd_type;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getImg_url_new() {
        return img_url_new;
    }

    public String getJump_url() {
        return jump_url;
    }

    public long getLasttime() {
        return lasttime;
    }

    public long getPub_time() {
        return pub_time;
    }

    /**
     * @return 0=未读， 1=已读
     */
    public int getRead() {
        return read;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getTotal_click() {
        return total_click;
    }

    /**
     * 是否已结束
     */
    public boolean isEnd() {
        // The millisecond clock is divided by 1000 to match end_time in seconds; end_time 1000
        // with now 1001 gives true, while an end_time of 0 never counts as ended.
        long now = System.currentTimeMillis() / 1000;
        return end_time != 0L && now > end_time;
    }

    /**
     * 是否未开始
     */
    public boolean isNotStart() {
        long now = System.currentTimeMillis() / 1000;
        return start_time > now;
    }

    /**
     * 是否正在进行中
     */
    public boolean isPlaying() {
        long now = System.currentTimeMillis() / 1000;
        // Needs start_time strictly before now and either a future end_time or none (0), e.g.
        // start 1000, end 0, now 1500 gives true.
        return start_time < now && (end_time > now || end_time == 0l);
    }

    public boolean isPromotion() {
        // Only hd_type decides this; hd_category is not consulted.
        return hd_type == EVENT_PROMOTION;
    }

    @Override
    public void save() {
        try {
            // Deleting by hd_id first keeps at most one row per hd_id from this path; any
            // exception from either call is swallowed, so the caller gets no signal, and a failure
            // after the delete leaves no row for that id.
            getDb().deleteByWhere(Event.class, "hd_id=" + hd_id);
            getDb().save(this);
        } catch (Exception e) {
        }
    }

    public void setDepub_time(long depub_time) {
        this.depub_time = depub_time;
    }

    public void setDisp_order(int disp_order) {
        this.disp_order = disp_order;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setHd_category(int hd_category) {
        this.hd_category = hd_category;
    }

    public void setHd_id(int hd_id) {
        this.hd_id = hd_id;
    }

    public void setHd_title(String hd_title) {
        this.hd_title = hd_title;
    }

    public void setHd_type(int hd_type) {
        this.hd_type = hd_type;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setImg_url_new(String img_url_new) {
        this.img_url_new = img_url_new;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setLasttime(long lasttime) {
        this.lasttime = lasttime;
    }

    public void setPub_time(long pub_time) {
        this.pub_time = pub_time;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }


    public void setTotal_click(long total_click) {
        this.total_click = total_click;
    }

}
