/*
 * Pairs an image path with an optional title; the title stays an empty string when only a path is
 * given, and can also be resolved from a string resource id through ResourceUtils.
 */
package co.evterix.app.bean.image;

import androidx.annotation.StringRes;

import app.util.ResourceUtils;

public class ImageParam {

    public String mTitle = "";

    public String mImagePath;

    public ImageParam() {

    }

    public ImageParam(String title, String imagePath) {
        this.mTitle = title;
        this.mImagePath = imagePath;
    }

    public ImageParam(String imagePath) {
        this.mImagePath = imagePath;
    }

    public ImageParam(@StringRes int titleResId, String imagePath) {
        // The text is looked up once, when the object is built, and stored as a plain string.
        this.mTitle = ResourceUtils.getString(titleResId);
        this.mImagePath = imagePath;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public String getTitle() {
        return mTitle;
    }
}
