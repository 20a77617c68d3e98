/*
 * Row model for the `CrewEventStatus` table. Each row pairs a crew id, node id and event id with a
 * read status, a province and a city. It extends DBFlow's BaseModel. CrewEventStatus_Table reads
 * and writes these fields only through the getters and setters, so renaming any accessor breaks
 * that adapter.
 */
package co.evterix.crew.bean.crew.event;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class CrewEventStatus extends BaseModel {

    public static final int READED = 1;
    public static final int UN_READ = 2;
    public int id;
    @Column
    public int crew_id;
    @Column
    public int node_id;
    @Column
    public String event_id;
    @Column
    public int read_status;
    /**
     * 省
     */
    @Column
    public String province;
    /**
     * 市
     */
    @Column
    public String city;

    public CrewEventStatus() {

    }

    /**
     * Leaves id at 0, which the adapter's exists check treats as not yet stored, so saving this
     * object inserts a row and the database assigns the id.
     */
    public CrewEventStatus(int crew_id, int node_id, String event_id, int read_status, String province, String city) {
        this.crew_id = crew_id;
        this.node_id = node_id;
        this.event_id = event_id;
        this.read_status = read_status;
        this.province = province;
        this.city = city;
    }


    public String getCity() {
        return city;
    }

    public int getCrew_id() {
        return crew_id;
    }

    public String getEvent_id() {
        return event_id;
    }

    public int getId() {
        return id;
    }

    public int getNode_id() {
        return node_id;
    }

    public String getProvince() {
        return province;
    }

    public int getRead_status() {
        return read_status;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCrew_id(int crew_id) {
        this.crew_id = crew_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNode_id(int node_id) {
        this.node_id = node_id;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRead_status(int read_status) {
        this.read_status = read_status;
    }
}
