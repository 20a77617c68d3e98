/*
 * Extends Shoe with a grade, a tag list and radar values; toShoe gives back a plain Shoe built by
 * a Gson round trip.
 */
package co.evterix.shoe.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Transient;

public class ShoeDetail extends Shoe {

    public ShoeGrade shoeGrade;

    @Transient
    public List<ShoeTag> tags = new ArrayList<>();

    public ShoeRadarVO shoeRadarVO;

    public ShoeGrade getShoeGrade() {
        return shoeGrade;
    }

    public ShoeRadarVO getShoeRadarVO() {
        return shoeRadarVO;
    }

    public void setShoeGrade(ShoeGrade shoeGrade) {
        this.shoeGrade = shoeGrade;
    }

    public void setShoeRadarVO(ShoeRadarVO shoeRadarVO) {
        this.shoeRadarVO = shoeRadarVO;
    }


    /**
     * Writes this object to JSON and parses the text as a Shoe. The copy drops shoeGrade, tags and
     * shoeRadarVO, and its lists and nested beans are new objects. Gson leaves null fields out
     * when writing, so a null shoeIntro here comes back as the empty-string default in the copy.
     */
    public Shoe toShoe(){
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this),Shoe.class);
    }

    public static class ShoeRadarVO {

        public float radarEndurance;
        public float radarSafety;
        public float radarSpeed;

        public float getRadarEndurance() {
            return radarEndurance;
        }

        public float getRadarSafety() {
            return radarSafety;
        }

        public float getRadarSpeed() {
            return radarSpeed;
        }

        public void setRadarEndurance(float radarEndurance) {
            this.radarEndurance = radarEndurance;
        }

        public void setRadarSafety(float radarSafety) {
            this.radarSafety = radarSafety;
        }

        public void setRadarSpeed(float radarSpeed) {
            this.radarSpeed = radarSpeed;
        }
    }
}
