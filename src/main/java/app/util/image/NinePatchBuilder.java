package app.util.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns a bitmap in the .9.png layout, a 1-pixel marker border around the image, into a
 * NinePatchDrawable.
 */
public class NinePatchBuilder {

  /**
   * Shared across calls and only emptied by NinePatchCache.recycleAll, so it grows by one bitmap
   * per createNinePatch call until then.
   */
  public static List<Bitmap> createdBitmaps = new ArrayList<Bitmap>();

  /**
   * Patches are read from the border before cropping because the crop removes the marker pixels.
   * Segment coordinates are already shifted into the cropped bitmap.
   */
  public static NinePatchDrawable createNinePatch(Resources res, Bitmap bitmap) {
    Patches patches = NinePatchBuilder.findPatches(bitmap);

    Bitmap noBorderBitmap = cropBorder(bitmap);
    createdBitmaps.add(noBorderBitmap);

    return NinePatchBuilder.buildNinePatch(res, noBorderBitmap, patches.xStretches, patches.yStretches, null);
  }

  public static Bitmap cropBorder(Bitmap bitmap) {
    // Removes one pixel on every side, so the input must be at least 3x3; a 10x8 bitmap becomes
    // 8x6, copied from (1,1).
    return Bitmap.createBitmap(bitmap, 1, 1, bitmap.getWidth() - 2, bitmap.getHeight() - 2);
  }

  public static NinePatchDrawable buildNinePatch(Resources res, Bitmap b, List<Segment> horizontal, List<Segment> vertical, String name) {
    ByteBuffer buffer = buildChunk(horizontal, vertical);
    // An empty Rect gives the drawable zero padding.
    return new NinePatchDrawable(res, b, buffer.array(), new Rect(), name);
  }

  /**
   * Header is 4 count bytes plus seven ints (32 bytes), then 8 bytes per segment and 36 bytes of
   * colors. One segment per axis gives 32 + 8 + 8 + 36 = 84 bytes. Counts are single bytes, so
   * each axis is exact only up to 127 segments.
   */
  public static ByteBuffer buildChunk(List<Segment> horizontal, List<Segment> vertical) {
    // The chunk bytes are written in this order:
    // {WasDivided, numXDivs, numYDivs, numColors, seven zero ints, xDivs, yDivs, colors...}
    // The first four fields are one byte each, the rest are 4-byte ints.

    // Each Segment has two 32bit int, so multiple the size by 8.

    ByteBuffer buffer = ByteBuffer.allocate(8 + 24 + (horizontal.size() * 8) + (vertical.size() * 8) + (9 * 4)).order(ByteOrder.nativeOrder());

    // is stretchable
    buffer.put((byte) 1);

    // the number of horizontal stretch(xDiv)
    buffer.put((byte) (horizontal.size() * 2));

    // the number of vertical stretch(yDiv)
    buffer.put((byte) (vertical.size() * 2));

    // number of colors
    buffer.put((byte) 9);

    // With the four count bytes these make the 32-byte header, so xDivs start at offset 32.
    buffer.putInt(0); // skip 4 bytes
    buffer.putInt(0); // skip 4 bytes
    buffer.putInt(0); // skip 4 bytes
    buffer.putInt(0); // skip 4 bytes
    buffer.putInt(0); // skip 4 bytes
    buffer.putInt(0); // skip 4 bytes
    buffer.putInt(0); // skip 4 bytes

    // xDivs: start and end of each horizontal stretch
    for (Segment seg : horizontal) {
      buffer.putInt(seg.start);
      buffer.putInt(seg.end);
    }

    // yDivs: start and end of each vertical stretch
    for (Segment seg : vertical) {
      buffer.putInt(seg.start);
      buffer.putInt(seg.end);
    }

    // nine color entries, each set to 1
    for (int i = 0; i < 9; i++) {
      buffer.putInt(1);

    }


    // Position is left at the end; callers read the whole backing array, not from the position.
    return buffer;
  }

  public static List<Bitmap> getCreatedBitmaps() {
    return createdBitmaps;
  }

  /**
   * Reads the top row (y = 0) for horizontal stretches and the left column (x = 0) for vertical
   * ones, skipping the corner pixels. Only fully opaque black marks a stretch; any other color,
   * including transparent, ends a run.
   */
  public static Patches findPatches(Bitmap bitmap) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    List<Segment> xStretches = new ArrayList<Segment>();

    // -1 means no run is open.
    int xStart = -1;
    int yStart = -1;

    for (int x = 1; x < width - 1; x++) {

      // get all pixel in every x pixel 
      int pixel = 0;
      pixel = bitmap.getPixel(x, 0);

      // Get the X segments
      int alpha = Color.alpha(pixel);
      int red = Color.red(pixel);
      int green = Color.green(pixel);
      int blue = Color.blue(pixel);

      if ((alpha == 0xFF) && (red == 0) && (green == 0) && (blue == 0)) {
        // stretchable pixel
        if (xStart == -1) {
          // Border x maps to cropped x - 1; a run at x = 3..5 becomes segment (2,5), covering
          // cropped columns 2 to 4, with end exclusive.
          xStart = x - 1;
        }
      } else {
        // not stretchable pixel: close the open segment, if any
        if (xStart != -1) {
          Segment seg = new Segment();
          seg.start = xStart;
          seg.end = x - 1;
          xStretches.add(seg);

          // reset 
          xStart = -1;
        }
      }

    }
    // A run that reaches the last interior pixel ends at width - 2, which is the cropped width.
    if (xStart != -1) {
      Segment seg = new Segment();
      seg.start = xStart;
      seg.end = width - 2;
      xStretches.add(seg);
    }

    for (Segment seg : xStretches) {
      System.out.println("(" + seg.start + "," + seg.end + ")");
    }

    List<Segment> yStretches = new ArrayList<Segment>();
    for (int y = 1; y < height - 1; y++) {
      // get all pixel in every y pixel
      int pixel = 0;
      pixel = bitmap.getPixel(0, y);

      // Get the Y segments
      int alpha = Color.alpha(pixel);
      int red = Color.red(pixel);
      int green = Color.green(pixel);
      int blue = Color.blue(pixel);

      if ((alpha == 0xFF) && (red == 0) && (green == 0) && (blue == 0)) {
        // stretchable pixel
        if (yStart == -1) {
          yStart = y - 1;
        }
      } else {
        // not stretchable pixel: close the open segment, if any
        if (yStart != -1) {
          Segment seg = new Segment();
          seg.start = yStart;
          seg.end = y - 1;
          yStretches.add(seg);

          // reset 
          yStart = -1;
        }
      }

    }
    if (yStart != -1) {
      Segment seg = new Segment();
      seg.start = yStart;
      seg.end = height - 2;
      yStretches.add(seg);
    }

    for (Segment seg : yStretches) {
      System.out.println("(" + seg.start + "," + seg.end + ")");
    }

    Patches patches = new Patches();
    patches.xStretches = xStretches;
    patches.yStretches = yStretches;

    return patches;
  }

  public static class Patches {

    /**
     * horizontal
     */
    public List<Segment> xStretches;
    /**
     * vertical
     */
    public List<Segment> yStretches;
  }

  /**
   * start is inclusive and end exclusive, both in pixels of the cropped bitmap.
   */
  public static class Segment {

    public int start;
    public int end;
  }
}
