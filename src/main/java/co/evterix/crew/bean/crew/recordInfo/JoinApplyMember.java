/*
 * Holds one user's request to join a crew as a DBFlow model, extending BaseModel and implementing
 * Serializable. JoinApplyMember_Table reads each field through its setter and writes it through
 * its getter, and finds rows by applyId. getState turns the numeric stat into a display label.
 */
package co.evterix.crew.bean.crew.recordInfo;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class JoinApplyMember extends BaseModel implements Serializable {
    /**
     * Primary key of the row. JoinApplyMember_Table binds it on every insert, update and delete,
     * and matches rows on it in exists and getPrimaryConditionClause.
     */
    public int applyId;
    @Column public int applyTime;//unix时间戳
    @Column public int crewId;
    @Column public String joinCrewDisplay;//备注
    @Column public String msg;//申请信息
    @Column public int nodeId;
    @Column public int stat;//申请状态 0审核中 1已通过 2已拒绝 3用户已取消
    @Column public int uid;//申请加入的用户uid
    @Column public int nodeType;

    /**
     * Allowed values of stat. getState gives each one a label except APPLY_ING, which gets none.
     */
    public static final int APPLY_ING = 0;
    public static final int APPLY_PASS = 1;
    public static final int APPLY_REFUSE = 2;
    public static final int APPLY_CANCLE = 3;

    public int getApplyId() {
        return applyId;
    }

    public int getApplyTime() {
        return applyTime;
    }

    public int getCrewId() {
        return crewId;
    }

    public String getJoinCrewDisplay() {
        return joinCrewDisplay;
    }

    public String getMsg() {
        return msg;
    }

    public int getNodeId() {
        return nodeId;
    }

    public int getStat() {
        return stat;
    }

    public int getUid() {
        return uid;
    }

    public int getNodeType() {
        return nodeType;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    public void setApplyTime(int applyTime) {
        this.applyTime = applyTime;
    }

    public void setCrewId(int crewId) {
        this.crewId = crewId;
    }

    public void setJoinCrewDisplay(String joinCrewDisplay) {
        this.joinCrewDisplay = joinCrewDisplay;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    /**
     * 获取申请状态
     */
    public String getState() {
        // Starts empty, so APPLY_ING and any stat outside 0 to 3 both return an empty string. For
        // example, stat 2 returns 已拒绝 and stat 7 returns an empty string.
        String msg = "";
        switch (getStat()) {
            case JoinApplyMember.APPLY_ING:
                break;
            case JoinApplyMember.APPLY_PASS:
                msg = "已通过";
                break;
            case JoinApplyMember.APPLY_REFUSE:
                msg = "已拒绝";
                break;
            case JoinApplyMember.APPLY_CANCLE:
                msg = "用户已取消";
                break;
        }
        return msg;
    }
}
