package co.evterix.advert.bean;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * An advert the user closed for good, stored by id and type so it is not shown again.
 */
public class ForbidAdvert extends BaseModel {
    @Column
    public int ad_id;
    @Column
    public int ad_type;

    public int getAd_id() {
        return ad_id;
    }

    public void setAd_id(int ad_id) {
        this.ad_id = ad_id;
    }

    public int getAd_type() {
        return ad_type;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }
}
