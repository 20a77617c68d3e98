/*
 * Records when a task was shown, together with its bizId and typeCode; only showTime carries
 * @Column, so it is the only field DBFlow maps for this BaseModel.
 */
package co.evterix.app.bean;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class RunnerTaskShowed extends BaseModel {

    public String bizId;
    public String typeCode;
    @Column
    public long showTime;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }
}
