/*
 * Carries one color choice as three strings and implements Serializable so it can pass through
 * Java serialization. Its shoeColorId is a String while ShoeColorsBean in Shoe uses an int, so
 * values must be converted between the two.
 */
package co.evterix.shoe.bean;

import java.io.Serializable;

public class ShoeColor implements Serializable{
    public String colorName;
    public String shoeColorId;
    public String shoeColorImgUrl;

    public String getColorName() {
        return colorName;
    }

    public String getShoeColorId() {
        return shoeColorId;
    }

    public String getShoeColorImgUrl() {
        return shoeColorImgUrl;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public void setShoeColorId(String shoeColorId) {
        this.shoeColorId = shoeColorId;
    }

    public void setShoeColorImgUrl(String shoeColorImgUrl) {
        this.shoeColorImgUrl = shoeColorImgUrl;
    }
}
