/*
 * Holds one application to create a crew: the proposed name, place, logo and remark, the
 * applicant's contact details and uid, and the review status with any deny reason. It is a DBFlow
 * model whose columns CrewCreateBean_Table writes and reads.
 */
package co.evterix.crew.domain;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 申请创建俱乐部
 */
public class CrewCreateBean extends BaseModel {

    /**
     * String columns start as empty strings, so a new bean binds "" rather than null until a
     * setter or the cursor changes them.
     */
    @Column
    public String crewname = "";

    @Column
    public String city = "";

    @Column
    public String province = "";

    @Column
    public String faceurl = "";

    @Column
    public String remark = "";

    @Column
    public String wechatId = "";

    @Column
    public String phone = "";

    @Column
    public String email = "";

    @Column
    public String name = "";

    @Column
    public int uid;

    public int applyId;

    @Column
    public String denyReason = "";

    /**
     * The four status values; setStatus does not check that a value is one of them.
     */
    public final static int STATUS_UNPROCESSED = 0;
    public final static int STATUS_PASS = 1;
    public final static int STATUS_REFUSE = 2;
    public final static int STATUS_CANCEL = 3;

    @Column
    public int status;              // 0: 待处理 1: 已设置为crew 2: 审核不通过 3: 已取消申请

    public int getApplyId() {
        return applyId;
    }

    /**
     * The parameter is named id but sets applyId, the key used for update, delete and exists
     * lookups.
     */
    public void setApplyId(int id) {
        this.applyId = id;
    }

    public String getCrewname() {
        return crewname;
    }

    public void setCrewname(String crewname) {
        this.crewname = crewname;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getDenyReason() {
        return denyReason;
    }

    public void setDenyReason(String denyReason) {
        this.denyReason = denyReason;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
