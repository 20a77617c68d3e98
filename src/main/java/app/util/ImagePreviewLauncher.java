/*
 * Opens the image viewer activity for one or more image paths. Each public entry point turns its
 * input into a path list plus the path to show first. openImageViewer serializes the list to a
 * JSON string with fastjson and starts the viewer through the GActivityCenter builder with a
 * zoom-fade transition. Null or empty input returns without starting anything.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import co.evterix.app.base.R;

import com.alibaba.fastjson.JSON;
import com.torvador.GActivityCenter;

import java.util.Arrays;
import java.util.List;

public class ImagePreviewLauncher {

    public static void previewImage(Context context, String imagePath) {
        previewSingleImage(context, imagePath, 0);
    }

    public static void previewSingleImage(Context context, String imagePath, int watermarkType) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        // A single path becomes a one-element list and is also the current path. 2 is passed as
        // the photo type here, while the list previews pass 0.
        openImageViewer(context, Arrays.asList(imagePath), imagePath, 2, watermarkType);
    }

    public static void previewImageAt(Context context, List<String> imagePaths, int currentIndex) {
        if (imagePaths == null || imagePaths.size() == 0) {
            return;
        }

        // currentIndex must be within 0 to size-1, or get throws IndexOutOfBoundsException.
        openImageViewer(context, imagePaths, imagePaths.get(currentIndex), 0, 0);
    }

    public static void previewImageList(Context context, List<String> imagePaths, String currentPath) {
        openImageViewer(context, imagePaths, currentPath, 0, 0);
    }

    public static void openImageViewer(Context context, List<String> imagePaths, String currentPath, int photoType, int watermarkType) {
        if (imagePaths == null || imagePaths.size() == 0) {
            return;
        }

        String imagePathsJson = JSON.toJSONString(imagePaths);
        GActivityCenter.ImagesActivityV2()
                .currentPath(currentPath)
                .imagePathsJson(imagePathsJson)
                .watermarkType(photoType)
                .uid(watermarkType)
                .overridePendingTransition(R.anim.activity_zoom_fade_in, R.anim.activity_fade_out)
                .start(context);
    }
}
