/*
 * Database model pairing a type and an id with the date a notice was forbidden;
 * ForbidTaskNotice_Table maps it, using type and id together as the primary key.
 */
package co.evterix.app.bean;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class ForbidTaskNotice extends BaseModel {
    @Column
    public Date forbidDate;
    /**
     * Together these form the row key and default to 0 when not set.
     */
    public int type, id;

    public Date getForbidDate() {
        return forbidDate;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setForbidDate(Date forbidDate) {
        this.forbidDate = forbidDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
