/*
 * Holds one crop-ratio constant; only NONE, value 0, is defined.
 */
package co.evterix.feed.bean;

/**
 * 图片的裁剪比例；NONE 为不限比例（可选相册和拍照）。
 */
public class PictureScale {
    public static final int NONE = 0;
}
