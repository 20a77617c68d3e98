package co.evterix.shoe.bean;

/**
 * A photo of a shoe being worn: its image, and the item it was posted with (buzType 1: a feed,
 * buzId its id).
 */
public class UserWearPhotoInfo {
    public String imageUrl;
    public int buzType;
    public int buzId;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getBuzType() {
        return buzType;
    }

    public int getBuzId() {
        return buzId;
    }
}
