/*
 * Holds one avatar equipment record as public fields with plain getters and setters, extending
 * DBFlow's BaseModel so annotated fields can be stored. Most fields carry @Column; customType and
 * id carry no annotation, unlike the rest. No accessor validates or converts a value.
 */
package co.evterix.avatar.bean;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class AvatarEqptBean extends BaseModel {
    @Column
    public int bizId;
    @Column
    public int brandId;
    @Column
    public String buyLink;
    public int customType;
    @Column
    public int eqptId;
    @Column
    public String eqptName;
    @Column
    public int eqptStatus;
    @Column
    public int eqptType;
    @Column
    public int gender;
    public int id;
    @Column
    public String image;
    @Column
    public boolean isWore; //是否已经试穿
    @Column
    public String link;
    @Column
    public String linkContent;
    @Column
    public int major;
    /**
     * needUnlock and unlockStatus are plain ints; the class attaches no meaning or allowed range
     * to them.
     */
    @Column
    public int needUnlock;
    @Column
    public int order;
    /**
     * shelveTime and underShelveTime are long, unlike the int unlockTime, so values beyond the int
     * range fit here.
     */
    @Column
    public long shelveTime;
    @Column
    public int showOrder;
    @Column
    public String summary;
    @Column
    public String thumbnail; //缩略图
    @Column
    public long underShelveTime;
    @Column
    public int unlockStatus;
    @Column
    public int unlockTime;
    @Column
    public int userId;

    /**
     * Getters return the fields directly, so a getter and direct field access always agree.
     */
    public int getBizId() {
        return bizId;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBuyLink() {
        return buyLink;
    }

    public int getCustomType() {
        return customType;
    }

    public int getEqptId() {
        return eqptId;
    }

    public String getEqptName() {
        return eqptName;
    }

    public int getEqptStatus() {
        return eqptStatus;
    }

    public int getEqptType() {
        return eqptType;
    }

    public int getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getLinkContent() {
        return linkContent;
    }

    public int getMajor() {
        return major;
    }

    public int getNeedUnlock() {
        return needUnlock;
    }

    public int getOrder() {
        return order;
    }

    public long getShelveTime() {
        return shelveTime;
    }

    public int getShowOrder() {
        return showOrder;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public long getUnderShelveTime() {
        return underShelveTime;
    }

    public int getUnlockStatus() {
        return unlockStatus;
    }

    public int getUnlockTime() {
        return unlockTime;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * The boolean field isWore is exposed as property wore: isWore() reads it and setWore writes
     * it, following JavaBean boolean naming.
     */
    public boolean isWore() {
        return isWore;
    }

    /**
     * Setters assign without checks; null strings and any int, negatives included, are stored as
     * given.
     */
    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBuyLink(String buyLink) {
        this.buyLink = buyLink;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }

    public void setEqptId(int eqptId) {
        this.eqptId = eqptId;
    }

    public void setEqptName(String eqptName) {
        this.eqptName = eqptName;
    }

    public void setEqptStatus(int eqptStatus) {
        this.eqptStatus = eqptStatus;
    }

    public void setEqptType(int eqptType) {
        this.eqptType = eqptType;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkContent(String linkContent) {
        this.linkContent = linkContent;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public void setNeedUnlock(int needUnlock) {
        this.needUnlock = needUnlock;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setShelveTime(long shelveTime) {
        this.shelveTime = shelveTime;
    }

    public void setShowOrder(int showOrder) {
        this.showOrder = showOrder;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUnderShelveTime(long underShelveTime) {
        this.underShelveTime = underShelveTime;
    }

    public void setUnlockStatus(int unlockStatus) {
        this.unlockStatus = unlockStatus;
    }

    public void setUnlockTime(int unlockTime) {
        this.unlockTime = unlockTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWore(boolean wore) {
        isWore = wore;
    }
}
