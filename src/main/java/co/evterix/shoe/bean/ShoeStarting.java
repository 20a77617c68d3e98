package co.evterix.shoe.bean;

import co.evterix.app.domain.DBInfo;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A shoe on its first-release ("starting") list: shown from pubTime until depubTime (seconds) and
 * cached by StartingShoeStore.
 */
@Table(name = "ShoeStarting")
public class ShoeStarting extends DBInfo {
    public int shoeId;
    public int brandId;
    public String shoeName;
    public String brandName;
    public String coverImg;
    public long pubTime;
    public long depubTime;

    public int getShoeId() {
        return shoeId;
    }

    public String getShoeName() {
        return shoeName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCoverImg() {
        return coverImg;
    }
}
