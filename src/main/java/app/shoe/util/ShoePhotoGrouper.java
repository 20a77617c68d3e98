/*
 * Splits a list of wear photos into consecutive groups of at most three. Each group fills the
 * photo1–photo3 slots of one ShoeWearPhotos in order, and an empty list yields an empty result.
 */
package app.shoe.util;

import co.evterix.shoe.bean.ShoeWearPhotos;
import co.evterix.shoe.bean.UserWearPhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class ShoePhotoGrouper {


    private static final int MAX_SIZE = 3;

    public static ShoeWearPhotos toShoeWearPhotos(List<UserWearPhotoInfo> list) {
        ShoeWearPhotos photos = new ShoeWearPhotos();
        // A group shorter than three leaves its later slots unset.
        if (list.size() > 0) {
            photos.setPhoto1(list.get(0));
        }
        if (list.size() > 1) {
            photos.setPhoto2(list.get(1));
        }
        if (list.size() > 2) {
            photos.setPhoto3(list.get(2));
        }
        return photos;
    }

    public static List<ShoeWearPhotos> groupWearPhotos(List<UserWearPhotoInfo> list) {
        List<ShoeWearPhotos> shoeWearPhotos = new ArrayList<>();

        int totalSize = list.size();
        int everySize = MAX_SIZE;

        for (int i = 0; i < list.size(); i += everySize) {
            // Only the last group can shrink. With 7 photos, i runs 0, 3, 6, and at 6 everySize
            // drops to 1, giving groups of 3, 3 and 1.
            if (i + everySize > totalSize) {
                everySize = totalSize - i;
            }

            // subList returns a view backed by the input list, not a copy.
            List<UserWearPhotoInfo> temp = list.subList(i, i + everySize);

            System.out.println(temp);

            shoeWearPhotos.add(toShoeWearPhotos(temp));
        }

        return shoeWearPhotos;
    }
}
