/*
 * Decodes asset images into nine-patch drawables and tracks every bitmap involved so they can be
 * recycled together. loadNinePatch keeps the decoded source here, while NinePatchBuilder keeps the
 * border-cropped copy; recycleAll frees both and empties both lists.
 */
package app.util.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;

import app.util.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * NinePatch资源缓存类
 */
public class NinePatchCache {

  public static List<Bitmap> bitmaps = new ArrayList<>();

  public static NinePatchDrawable loadNinePatch(String assetName, int blurRadius) {
		Resources res = AppContextHolder.getInstance().getResources();
		Bitmap bmp = new ImageDecoder.Builder2().build().decodeAsset(assetName);
    if (bmp != null) {
      bitmaps.add(bmp);
      return NinePatchBuilder.createNinePatch(res, bmp);
    }

    // Null when the asset cannot be decoded; nothing is tracked in that case.
    return null;
  }

  /**
   * 手动清理内存中的资源
   */
  public static void recycleAll() {
    // Works on a combined copy of both lists; a failure on one bitmap is logged and the loop goes
    // on to the rest.
    for (Bitmap bitmap : getAllBitmaps()) {
      if (bitmap != null) {
        try {
          if (!bitmap.isRecycled()) {
            bitmap.recycle();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    NinePatchBuilder.createdBitmaps.clear();
    bitmaps.clear();
  }

  public static List<Bitmap> getAllBitmaps() {
    List<Bitmap> bitmapList = new ArrayList<>();
    bitmapList.addAll(NinePatchBuilder.getCreatedBitmaps());
    bitmapList.addAll(bitmaps);
    return bitmapList;
  }
}
