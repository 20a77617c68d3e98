/*
 * A serializable advertisement record holding three int values: the advert's id, its type and the
 * activity it links to. No serialVersionUID is declared, so Java derives one from the class
 * structure, and changing the fields changes it.
 */
package co.evterix.solnolio.bean;

import java.io.Serializable;

public class SolnoLioAdvert implements Serializable {

    /**
     * 跳转活动主键
     */
    public int activityType;
    /**
     * 广告id
     */
    public int advertId;
    /**
     * 广告类型
     */
    public int advertType;

    public int getActivityType() {
        return activityType;
    }

    public int getAdvertId() {
        return advertId;
    }

    public int getAdvertType() {
        return advertType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public void setAdvertType(int advertType) {
        this.advertType = advertType;
    }
}
