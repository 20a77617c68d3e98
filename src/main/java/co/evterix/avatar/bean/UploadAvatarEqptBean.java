/*
 * Holds three integers, bizId, eqptId and eqptType, for one equipment item. They are exposed both
 * as public fields and through getters and setters, and the constructor sets all three.
 */
package co.evterix.avatar.bean;

public class UploadAvatarEqptBean {
    public int bizId;
    public int eqptId;
    public int eqptType;

    public UploadAvatarEqptBean(int bizId, int eqptId, int eqptType) {
        this.bizId = bizId;
        this.eqptId = eqptId;
        this.eqptType = eqptType;
    }

    public int getBizId() {
        return bizId;
    }

    public int getEqptId() {
        return eqptId;
    }

    public int getEqptType() {
        return eqptType;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public void setEqptId(int eqptId) {
        this.eqptId = eqptId;
    }

    public void setEqptType(int eqptType) {
        this.eqptType = eqptType;
    }
}
