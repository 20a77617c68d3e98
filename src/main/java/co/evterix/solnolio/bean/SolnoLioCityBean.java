/*
 * A city entry with province name, city code, city name, domain count and a list of adverts,
 * stored with DBFlow through SolnoLioCityBean_Table. Only the four scalar fields are table
 * columns, so adverts is not stored.
 */
package co.evterix.solnolio.bean;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class SolnoLioCityBean extends BaseModel {
    /**
     * 省份名
     */
    @Column
    public String provinceName = "";
    /**
     * 城市code
     */
    public String cityCode = "";
    /**
     * 城市名
     */
    @Column
    public String cityName = "";

    @Column
    public int domainAmount;
    /**
     * 广告
     */
    public List<SolnoLioAdvert> adverts;

    /**
     * adverts has no initializer, so this returns null until setAdverts is called, including for
     * any instance loaded from the table.
     */
    public List<SolnoLioAdvert> getAdverts() {
        return adverts;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public int getDomainAmount() {
        return domainAmount;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setAdverts(List<SolnoLioAdvert> adverts) {
        this.adverts = adverts;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDomainAmount(int domainAmount) {
        this.domainAmount = domainAmount;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    @Override
    public String toString() {
        // Lists province, code and name. For example, provinceName "A", cityCode "01" and cityName
        // "B" give {A, 01, B}. A null field prints as null, and domainAmount and adverts are left
        // out.
        return "{" +
                provinceName + ", " +
                cityCode + ", " +
                cityName + '}';
    }
}
