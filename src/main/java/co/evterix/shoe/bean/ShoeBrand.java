/*
 * Holds one brand as parsed from JSON and stored as a row by the afinal SQLite layer, in the table
 * named by @Table. Each @SerializedName maps a snake-case JSON key to the camelCase field.
 * isStarting and createtime have no annotation, so Gson reads them from keys that match their own
 * names. All fields are public, and the getters and setters only copy them.
 */
package co.evterix.shoe.bean;

import co.evterix.app.domain.DBInfo;

import com.google.gson.annotations.SerializedName;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "ShoeBrand20190806" )
public class ShoeBrand extends DBInfo {

    @Transient
    public boolean isStarting;
    @SerializedName("brand_id")
    public int    brandId;
    @SerializedName("brand_name")
    public String brandName;// 品牌名称
    @SerializedName("brand_intro")
    public String brandIntro;// 品牌介绍
    @SerializedName("brand_img")
    public String brandImg;// 品牌图片
    @SerializedName("brand_icon")
    public String brandIcon; // 品牌图标
    @SerializedName("brand_bg")
    public String brandBg; // 品牌背景
    /**
     * The serialized name equals the field name, so this key is camelCase even though the
     * neighboring brand fields come from snake-case keys.
     */
    @SerializedName("brandIconSmall")
    public String brandIconSmall; // 品牌小图标
    @SerializedName("disp_order")
    public int    dispOrder;// 排列顺序

    public long createtime;


    public String getBrandBg() {
        return brandBg;
    }

    public String getBrandIcon() {
        return brandIcon;
    }

    public String getBrandIconSmall() {
        return brandIconSmall;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandImg() {
        return brandImg;
    }

    public String getBrandIntro() {
        return brandIntro;
    }

    public String getBrandName() {
        return brandName;
    }

    public long getCreatetime() {
        return createtime;
    }

    public int getDispOrder() {
        return dispOrder;
    }

    /**
     * Shares its name with the field, which Java allows because fields and methods live in
     * separate namespaces; setStarting is its setter.
     */
    public boolean isStarting() {
        return isStarting;
    }

    public void setBrandBg(String brandBg) {
        this.brandBg = brandBg;
    }

    public void setBrandIcon(String brandIcon) {
        this.brandIcon = brandIcon;
    }

    public void setBrandIconSmall(String brandIconSmall) {
        this.brandIconSmall = brandIconSmall;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrandImg(String brandImg) {
        this.brandImg = brandImg;
    }

    public void setBrandIntro(String brandIntro) {
        this.brandIntro = brandIntro;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setDispOrder(int dispOrder) {
        this.dispOrder = dispOrder;
    }

    public void setStarting(boolean starting) {
        isStarting = starting;
    }
}
