/*
 * Holds one runner task for DBFlow, with a show time, display order, title and jump link that
 * DBFlow maps as @Column fields; bizId and typeCode are not mapped. The TYPECODE strings give
 * fixed names to task kinds.
 */
package co.evterix.app.bean;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class RunnerTask extends BaseModel {

    public static final String TYPECODE_BET = "bet";
    public static final String TYPECODE_CHALLENGE = "challenge";
    public static final String TYPECODE_MARATHON = "marathon";
    public static final String TYPECODE_MATCH = "match";
    public static final String TYPECODE_WEB = "web";
    public static final String TYPECODE_TRAIN = "train";

    public static final String TYPECODE_LEVEL_RULE = "level_rule";

    @Column
    public long showTime;
    @Column
    public int order;
    @Column
    public String taskTitle;
    @Column
    public String jumpLink;

    public String bizId;
    public String typeCode;

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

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

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }
}
