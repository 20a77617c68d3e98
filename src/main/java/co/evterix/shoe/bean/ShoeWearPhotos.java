/*
 * Groups up to three UserWearPhotoInfo entries in fixed slots, photo1 to photo3. Any slot that is
 * never set stays null, so readers must check each getter's result.
 */
package co.evterix.shoe.bean;

public class ShoeWearPhotos {
    public UserWearPhotoInfo photo1;
    public UserWearPhotoInfo photo2;
    public UserWearPhotoInfo photo3;

    public UserWearPhotoInfo getPhoto1() {
        return photo1;
    }

    public UserWearPhotoInfo getPhoto2() {
        return photo2;
    }

    public UserWearPhotoInfo getPhoto3() {
        return photo3;
    }

    public void setPhoto1(UserWearPhotoInfo photo1) {
        this.photo1 = photo1;
    }

    public void setPhoto2(UserWearPhotoInfo photo2) {
        this.photo2 = photo2;
    }

    public void setPhoto3(UserWearPhotoInfo photo3) {
        this.photo3 = photo3;
    }
}
