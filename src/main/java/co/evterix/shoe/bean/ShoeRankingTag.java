/*
 * Pairs a shoe type id with its name, with getters and setters that only read and write the two
 * public fields.
 */
package co.evterix.shoe.bean;

public class ShoeRankingTag {

    public int shoeTypeId;
    public String shoeTypeName;

    public int getShoeTypeId() {
        return shoeTypeId;
    }

    public String getShoeTypeName() {
        return shoeTypeName;
    }

    public void setShoeTypeId(int shoeTypeId) {
        this.shoeTypeId = shoeTypeId;
    }

    public void setShoeTypeName(String shoeTypeName) {
        this.shoeTypeName = shoeTypeName;
    }
}
