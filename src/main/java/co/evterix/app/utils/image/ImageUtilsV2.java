/*
 * Image helpers for an Android app: decoding and downscaling bitmaps, rotating, flipping, rounding
 * corners, watermarking, rendering views, and writing bitmaps to disk. Most save helpers build a
 * unique name with generateFileName and pick a directory through FileUtils. They then call one of
 * the saveBitmap overloads, which create missing parent folders before compressing. Saves aimed at
 * the public album also send a media-scanner broadcast so gallery apps see the file. The scaling
 * helpers combine calculateSampleSize, an in-memory re-encode and decode with inSampleSize, and a
 * final Matrix scale to reach an exact size.
 */
package co.evterix.app.utils.image;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import co.evterix.app.base.R;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.android.schedulers.AndroidSchedulers;

import app.rx.SafeSubscriber;
import app.core.AppContext;
import app.analytics.IoUtils;
import app.util.image.ImageDecoder;
import app.util.AppContextHolder;
import app.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * 图片绘制的工具
 */
public class ImageUtilsV2 {
    /**
     * Unchecked exception type for image errors; being a RuntimeException, callers need not
     * declare or catch it.
     */
    public static class ImageUtilsException extends RuntimeException {
        public ImageUtilsException() {
        }

        public ImageUtilsException(String message) {
            super(message);
        }

        public ImageUtilsException(String message, Throwable cause) {
            super(message, cause);
        }

        public ImageUtilsException(Throwable cause) {
            super(cause);
        }

        /**
         * The four-argument RuntimeException constructor exists on Android only from API 24, hence
         * the annotation.
         */
        @RequiresApi(api = Build.VERSION_CODES.N)
        public ImageUtilsException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
            super(message, cause, enableSuppression, writableStackTrace);
        }
    }

    /**
     * Plain result holder filled by readImageInfo: width and height are the stored pixel sizes
     * before any EXIF rotation, degree is the EXIF rotation in degrees, and type is the MIME
     * string reported by BitmapFactory.
     */
    public static class ImageInfo {
        public int width;
        public int height;
        public int degree;
        public String type;

        @Override
        public String toString() {
            return "{" +
                    "width=" + width +
                    ", height=" + height +
                    ", degree=" + degree +
                    ", type=" + type +
                    '}';
        }
    }

    /**
     * 为bitmap生成拥有圆角的效果
     * 如加入圆形头像效果时，代码如下：
     * <pre class="prettyprint">
     * Glide.with(this)
     * .load(path)
     * .asBitmap()
     * .into(new SimpleTarget<Bitmap>(80, 80) {
     *
     * @Override public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
     * Bitmap bitmap = ImageUtilsV2.toRoundedCorners(resource, 40);
     * ivIcon.setImageBitmap(bitmap);
     * }
     * });
     * </pre>
     *
     * @param bitmap 要进行转换的Bitmap
     * @param radius 圆角半径
     * @return Bitmap 处理后的Bitmap
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            throw new NullPointerException("Bitmap can't be null");
        }
        // The shader with CLAMP on both axes paints the source pixels inside the rounded
        // rectangle; because the target is a fresh ARGB_8888 bitmap, the area outside the corners
        // stays transparent. A square bitmap with a radius of half its side, such as 80 with 40,
        // yields a circle.
        BitmapShader mBitmapShader;
        mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Bitmap mTargetBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mTargetBitmap);

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setShader(mBitmapShader);
        RectF mTargetRect = new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());
        mCanvas.drawRoundRect(mTargetRect, radius, radius, mPaint);
        return mTargetBitmap;
    }

    /**
     * Uses JPEG as the format; the size cap and the decoding itself are handled by ImageDecoder in
     * the three-argument overload.
     */
    public static Bitmap loadBitmap(File file, int picMaxLength) {
        return loadBitmap(file, picMaxLength, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Writes into the public pictures directory under a fresh name, then broadcasts a media scan
     * so gallery apps list the file; when the write fails it returns null and sends no scan.
     */
    public static String saveBitmapToAlbum(Bitmap bitmap) {
        String savePath = saveBitmap(bitmap, generateCameraFilePath());
        if (savePath != null) {
            scanMediaFile(savePath);
        }
        return savePath;
    }

    /**
     * Saves as JPEG at quality 95 under the picture cache path with a generated .jpg name,
     * returning the absolute path or null.
     */
    public static String saveBitmapToCache(Bitmap bitmap) {
        String savePath = new File(FileUtils.getPictureCachePath(), generateFileName() + ".jpg").getAbsolutePath();
        return saveBitmap(bitmap, savePath);
    }

    /**
     * The copy lands in the public pictures directory under a generated .jpg name and is announced
     * to the media scanner; the destination path is returned.
     */
    public static String copyFileToCache(String srcPath) {
        File destFile = new File(generateCameraFilePath());
        FileUtils.copyFile(new File(srcPath), destFile);
        scanMediaFile(destFile.getAbsolutePath());
        return destFile.getPath();
    }

    /**
     * Copies into the picture cache path under a generated .jpg name, with no media scan, and
     * returns the new path.
     */
    public static String copyFileToPictures(String srcPath) {
        File destFile = new File(FileUtils.getPictureCachePath(), generateFileName() + ".jpg");
        FileUtils.copyFile(new File(srcPath), destFile);
        return destFile.getPath();
    }

    /**
     * Copies an edited picture under a "draft_" name, which the post editor and PostFeedManager
     * delete once the draft is posted or dropped.
     */
    public static String copyToDraft(String srcPath) {
        File destFile = new File(FileUtils.getPictureCachePath(), "draft_" + generateFileName() + ".jpg");
        FileUtils.copyFile(new File(srcPath), destFile);
        return destFile.getPath();
    }

    /**
     * Writes to the general cache path under a generated name with no extension, as JPEG at
     * quality 92 through the format overload, returning the absolute path or null.
     */
    public static String saveBitmapToPictures(Bitmap bitmap) {
        File PicFile = new File(FileUtils.getCachePath(), "" + generateFileName());
        String savePath = PicFile.getPath();
        return saveBitmap(bitmap, savePath, Bitmap.CompressFormat.JPEG);
    }

    /**
     * The builder carries the format and the maximum side length into ImageDecoder, which decodes
     * the file.
     */
    static public Bitmap loadBitmap(File file, int picMaxLength, Bitmap.CompressFormat format) {
        ImageDecoder.Builder2 builder = new ImageDecoder.Builder2();
        builder.setFormat(format);
        builder.setMaxSize(picMaxLength);
        ImageDecoder decoder = builder.build();
        return decoder.decodeFile(file);
    }

    /**
     * 判断文件是否存在
     *
     * @param fileName
     * @return true:存在;false:不存在
     */
    public static boolean fileExists(String fileName) {
        // A null name yields false instead of letting the File constructor throw.
        if (fileName == null) {
            return false;
        }
        File file = new File(fileName);
        return file.exists();
    }

    /**
     * Reads only the header through inJustDecodeBounds, so no pixel memory is allocated. The
     * result is true only for an existing file whose MIME type contains jpg, jpeg or png, such as
     * image/jpeg or image/png; GIF, WebP, undecodable or missing files give false.
     */
    public static boolean isImageFile(String fileName) {
        boolean isImageType = false;
        if (!TextUtils.isEmpty(fileName)) {
            File imageFile = new File(fileName);
            if (imageFile.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(fileName, options);
                String outMimeType = options.outMimeType;
                if (!TextUtils.isEmpty(outMimeType)) {
                    if (outMimeType.contains("jpg") || outMimeType.contains("jpeg") || outMimeType.contains("png")) {
                        isImageType = true;
                    }
                }
            }
        }
        return isImageType;
    }

    /**
     * Uses the same header-only probe as isImageFile but skips the existence check; a missing or
     * undecodable file leaves outMimeType null, so the result is false.
     */
    public static boolean isGifFile(String photoPath) {
        if (TextUtils.isEmpty(photoPath)) {
            return false;
        }
        boolean isImageType = false;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);
        String outMimeType = options.outMimeType;
        if (!TextUtils.isEmpty(outMimeType)) {
            if (outMimeType.contains("gif")) {
                isImageType = true;
            }
        }
        return isImageType;
    }

    /**
     * Decodes the whole file at full size before saving; a null or missing file does nothing and
     * shows no toast.
     */
    public static void saveImageToAlbum(Activity act, final File file) {
        if (file != null && file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            saveImageToAlbum(act, bitmap);
        }
    }

    public static void saveImageToAlbum(Activity act, String bitmapPath) {
        saveImageToAlbum(act, new File(bitmapPath));
    }

    /**
     * When write permission is already granted the bitmap is saved at once. Otherwise both storage
     * permissions are requested, and the save and its toast run on the main thread only after the
     * user grants them; a denial shows a toast instead. Success is judged by saveBitmapToAlbum
     * returning a non-null path.
     */
    public static void saveImageToAlbum(final Activity activity, final Bitmap bitmap) {
        if (ContextCompat.checkSelfPermission(activity, permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            new RxPermissions(activity).request(permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SafeSubscriber<Boolean>() {

                        @Override
                        public void onNext(Boolean granted) {
                            if (granted) {
                                AppContext.getInstance().start();
                                if (saveBitmapToAlbum(bitmap) != null) {
                                    Toast.makeText(activity, R.string.have_saved2album, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(activity, R.string.save_failed, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(activity, "需要储存空间读写权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            if (saveBitmapToAlbum(bitmap) != null) {
                Toast.makeText(activity, R.string.have_saved2album, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, R.string.save_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends ACTION_MEDIA_SCANNER_SCAN_FILE with a file URI for the path, through the context held
     * by AppContextHolder.
     */
    public static void scanMediaFile(String absolutePath) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(absolutePath));
        intent.setData(uri);
        AppContextHolder.getInstance().sendBroadcast(intent);
    }

    /**
     * Only builds a path in the public pictures directory with a generated .jpg name; nothing is
     * created on disk.
     */
    public static String generateCameraFilePath() {
        String fileName = generateFileName() + ".jpg";
        File pictureFile = new File(FileUtils.getPicturesDirectory(), "" + fileName);
        return pictureFile.getPath();
    }

    /**
     * The name is the current time in milliseconds followed by a random number from 1000 to 5999,
     * so the suffix always has four digits. Two calls in the same millisecond collide only if
     * their random parts match.
     */
    static public String generateFileName() {
        Random random = new Random();
        int randomNum = 1000 + random.nextInt(5000);
        return "" + System.currentTimeMillis() + randomNum;
    }

    /**
     * 回收bitmap
     *
     * @param bitmap
     */
    @Deprecated
    public static boolean recycleBitmap(Bitmap bitmap) {
        // Returns true whether or not anything was recycled, including for null or already
        // recycled bitmaps; it returns false only if recycle throws.
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Multiples of 360, including 0 and negatives such as -720, return the same instance rather
     * than a copy.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int angle) {
        // 角度为360的整数倍时无需旋转
        if (angle % 360 == 0) {
            return bitmap;
        }
        // Any other angle builds a new bitmap whose bounds fit the rotated image, so 90 or 270
        // swap the sides, e.g. 400x300 becomes 300x400; the final true turns on filtering.
        final Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        int x = bitmap.getWidth();
        int y = bitmap.getHeight();
        return Bitmap.createBitmap(bitmap, 0, 0, x, y, matrix, true);
    }

    /**
     * 水平翻转图像
     *
     * @param bitmap 源图像
     * @return 返回翻转后的图像
     */
    public static Bitmap flipHorizontal(Bitmap bitmap) {
        // The -1 x-scale mirrors the image about its left edge; createBitmap shifts the
        // transformed result back into positive coordinates, so the output keeps the same width
        // and height.
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);// 水平翻转
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * 自适应缩放bitmap
     *
     * @param bitmap       bitmap对象
     * @param targetLength 目标长度（x或y）
     * @param format       Bitmap.CompressFormat
     * @return 缩放后的Bitmap，宽高均等于targetLength时返回原图
     */
    static public Bitmap scaleToFit(Bitmap bitmap, int targetLength, Bitmap.CompressFormat format) {
        // A square bitmap already at targetLength is returned as is; every other size gets a new
        // bitmap whose longer side equals targetLength.
        if (bitmap.getWidth() == bitmap.getHeight() && bitmap.getWidth() == targetLength) {
            return bitmap;
        }
        // When both sides are below the target, the bitmap is only enlarged, e.g. 500x400 with a
        // target of 1080 scales by 2.16 to 1080x864.
        if (bitmap.getWidth() < targetLength && bitmap.getHeight() < targetLength) {
            float scale = targetLength / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        // Larger images are first shrunk coarsely: 4000x3000 with a target of 1080 gives
        // round(3.70) = 4, so the bitmap is re-encoded at quality 95 in the given format and
        // decoded back at a quarter of its size, 1000x750. When the ratio is below 1.5, the sample
        // size is 1 and this step is skipped.
        int sampleSize = calculateSampleSize(Math.max(bitmap.getWidth(), bitmap.getHeight()), targetLength);
        if (sampleSize >= 2) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(format, 95, baos);
            byte[] datas = baos.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(datas, 0, datas.length, options);
            IoUtils.closeQuietly(baos);
        }

        // The final matrix scale sets the exact size from whatever the bitmap is now: 1000x750
        // scales by 1.08 to 1080x810, and a 1200x900 original that skipped sampling scales by 0.9
        // to 1080x810.
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float widthScale = targetLength / (float) Math.max(bitmapWidth, bitmapHeight);

        Matrix matrix = new Matrix();
        matrix.setScale(widthScale, widthScale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
    }

    /**
     * 按目标宽度等比缩放bitmap，宽度小于目标宽度时返回原图
     *
     * @param bitmap      bitmap对象
     * @param targetWidth 目标宽度
     * @param format      Bitmap.CompressFormat
     * @return 缩放后的Bitmap
     */
    public static Bitmap scaleToWidth(Bitmap bitmap, int targetWidth, Bitmap.CompressFormat format) {
        // Widths below the target come back untouched, so this method only shrinks; an equal width
        // still goes through the re-encode.
        if (bitmap.getWidth() < targetWidth) {
            return bitmap;
        }
        // The bitmap is compressed to memory so that BitmapFactory can subsample it; the first
        // decode reads only the bounds, to compute the height that keeps the aspect ratio.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(format, 95, baos);
        byte[] datas = baos.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(datas, 0, datas.length, options);
        // For example, 2000x1500 with targetWidth 1000 gives targetHeight 750 and a sample size of
        // 2, so the decode yields 1000x750. Because the sample size is rounded, the decoded image
        // can come out larger or smaller than the target, and scaleBitmap then sets the exact
        // size.
        int targetHeight = (int) ((double) targetWidth / options.outWidth * options.outHeight);
        options.inSampleSize = calculateSampleSize(options.outWidth, targetWidth);
        options.inJustDecodeBounds = false;
        Bitmap scaledBitmap = scaleBitmap(BitmapFactory.decodeByteArray(datas, 0, datas.length, options), targetWidth, targetHeight);
        IoUtils.closeQuietly(baos);
        return scaledBitmap;
    }

    /**
     * 计算合适的采样率，仅支持缩小
     *
     * @param currentLarge 当前尺寸
     * @param targetLarge  目标尺寸
     * @return 如果大于1，则更改inSampleSize
     */
    public static int calculateSampleSize(int currentLarge, int targetLarge) {
        // The ratio is rounded to the nearest integer, so 3000 over 1080 gives 3 and 1500 over
        // 1080 gives 1; a current size not above the target returns 1, meaning no subsampling.
        // BitmapFactory treats a non-power-of-two inSampleSize such as 3 as the next lower power
        // of two.
        int sampleSize = 1;
        if (currentLarge > targetLarge) {
            sampleSize = Math.round((float) currentLarge / targetLarge);
        }
        return sampleSize;
    }

    /**
     * bitmap缩放
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // Width and height are scaled independently, so the aspect ratio changes unless the caller
        // passes matching values.
        Matrix matrix = new Matrix();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * 将控件按当前尺寸绘制到新的Bitmap中
     *
     * @param view
     * @return
     */
    public static Bitmap drawViewToBitmap(View view) {
        // Draws at the view's current laid-out size; a view not yet laid out has a width or height
        // of 0, which createBitmap rejects with an IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 保存Bitmap
     *
     * @param bitmap
     * @param fullPath
     * @param quality
     * @return 图片路径
     */
    static public String saveBitmap(Bitmap bitmap, String fullPath, int quality) {
        // Fixes the format to JPEG.
        return saveBitmap(bitmap, fullPath, quality, Bitmap.CompressFormat.JPEG);
    }

    /**
     * 保存Bitmap
     *
     * @param bitmap
     * @param fullPath
     * @param format
     * @param quality
     * @return bitmap本地完整路径
     */
    static public String saveBitmap(Bitmap bitmap, String fullPath, int quality, Bitmap.CompressFormat format) {
        // Unlike the other overloads, this one returns fullPath as given on success and an empty
        // string when an exception is thrown.
        File file = new File(fullPath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(format, quality, fos);
        } catch (Exception e) {
            return "";
        } finally {
            IoUtils.closeQuietly(fos);
        }
        return fullPath;
    }

    /**
     * 保存Bitmap。保存格式、质量为默认（在getCompressFormat中指定）
     *
     * @param bitmap
     * @param fullPath
     */
    public static String saveBitmap(Bitmap bitmap, String fullPath) {
        // Compresses with getCompressFormat, which is always JPEG, at quality 95 through a
        // buffered stream; any exception is printed and null is returned, otherwise the absolute
        // path.
        File file = new File(fullPath);
        File dirFile = file.getParentFile();
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bitmap.compress(getCompressFormat(bitmap), 95, bos);
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            try {
                // The buffered stream is closed first so that its buffered bytes are flushed into
                // fos before fos itself is closed.
                if (bos != null) {
                    IoUtils.closeQuietly(bos);
                }
                if (fos != null) {
                    IoUtils.closeQuietly(fos);
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return file != null ? file.getAbsolutePath() : null;
    }

    /**
     * 按指定格式保存Bitmap
     *
     * @param bitmap
     * @param fullPath
     * @param format
     * @return bitmap本地完整路径，失败时为null
     */
    public static String saveBitmap(Bitmap bitmap, String fullPath, Bitmap.CompressFormat format) {
        // Follows the same flow as the two-argument overload, but with the caller's format and
        // quality 92.
        File file = new File(fullPath);
        File dirFile = file.getParentFile();
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bitmap.compress(format, 92, bos);
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            try {
                if (bos != null) {
                    IoUtils.closeQuietly(bos);
                }
                if (fos != null) {
                    IoUtils.closeQuietly(fos);
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return file != null ? file.getAbsolutePath() : null;
    }

    static public String saveBitmapWithFormat(Bitmap bitmap, Bitmap.CompressFormat format) {
        // Only JPEG gets a .jpg suffix; PNG and every other format get .png.
        String suffix = format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".png";
        String fullPath = new File(FileUtils.getPictureCachePath(), generateFileName() + suffix).getPath();
        return saveBitmap(bitmap, fullPath, format);
    }

    static public String saveBitmapToCacheDefault(Bitmap bitmap) {
        // Goes through getCompressFormat, so the file is always JPEG with a .jpg name.
        return saveBitmapWithFormat(bitmap, getCompressFormat(bitmap));
    }


    /**
     * Uses the same decoder setup as loadBitmap but reads a drawable resource instead of a file.
     */
    static public Bitmap loadBitmapResource(@DrawableRes int resId, int picMaxLength, Bitmap.CompressFormat format) {
        ImageDecoder.Builder2 builder = new ImageDecoder.Builder2();
        builder.setFormat(format);
        builder.setMaxSize(picMaxLength);
        ImageDecoder decoder = builder.build();
        return decoder.decodeResource(resId);
    }

    /**
     * 描画水印
     *
     * @param dst       背景bitmap
     * @param watermark 水印
     * @return 带水印的bitmap
     */
    public static Bitmap drawWatermark(Bitmap dst, Bitmap watermark) {
        if (watermark == null) return dst;
        try {
            // The offset is 10 pixels on a 375-pixel-wide reference, scaled to the background
            // width, so a 750-wide image puts the watermark at (20, 20); y is scaled by the width
            // too, so both offsets stay equal.
            int x = 10;
            int y = 10;
            float z = 375;
            x = (int) (dst.getWidth() / z * x);
            y = (int) (dst.getWidth() / z * y);
            Paint paint = new Paint();
            // Drawing happens on a mutable ARGB_8888 copy, leaving dst unchanged; if anything
            // throws, dst itself is returned.
            Bitmap watermarkBitmap = dst.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(watermarkBitmap);
            canvas.drawBitmap(watermark, x, y, paint);
            return watermarkBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dst;
    }

    /**
     * 描画控件
     *
     * @param view
     * @return
     */
    static public Bitmap viewToBitmap(View view) {
        // 构建一个View全选的标识
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED on both axes lets the view measure to the size it wants with no parent
        // limit, and layout then places it at the origin at exactly that size.
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // 让View的大小计算方法重新计算一次自己的大小
        view.measure(width, height);
        // 重新布局View
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Returns the bitmap held in the view's drawing cache rather than a freshly allocated
        // copy.
        view.buildDrawingCache();
        // 正式绘制图片
        return view.getDrawingCache();
    }

    /**
     * Only the three plain rotation tags map to 90, 180 or 270; normal, missing, flipped or
     * transposed orientations, and any IOException, give 0.
     */
    public static int readExifRotation(String filepath) {
        int degree = 0;
        try {
            int orientation;
            ExifInterface exif = new ExifInterface(filepath);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return degree;
    }

    /**
     * 快速获取图片的宽高，类型信息。不要在UI线程直接调用此方法
     *
     * @param fileName
     * @return
     */
    static public ImageInfo readImageInfo(String fileName) {
        // Decodes the header only. When the file cannot be decoded, BitmapFactory leaves width and
        // height at -1 and type null, while degree still comes from EXIF and is 0 if unreadable.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileName, options);
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.width = options.outWidth;
        imageInfo.height = options.outHeight;
        imageInfo.degree = readExifRotation(fileName);
        imageInfo.type = options.outMimeType;
        return imageInfo;
    }

    /**
     * Writes JPEG at quality 95 into the given file without creating folders and swallows errors.
     * It always recycles the bitmap afterwards, so callers must not use the bitmap after this
     * call.
     */
    static public void saveBitmapToFile(File file, Bitmap bitmap) {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bitmap.compress(getCompressFormat(bitmap), 95, bos);
        } catch (Exception e) {
            // ignore it
        } finally {
            IoUtils.closeQuietly(bos);
            IoUtils.closeQuietly(fos);
            try {
                bitmap.recycle();
            } catch (Exception e) {
                // ignore it
            }
        }
    }

    /**
     * 当不特殊指定压缩格式时，得到的默认格式
     *
     * @param bitmap
     * @return JPEG
     * @see android.graphics.Bitmap.CompressFormat
     */
    static public Bitmap.CompressFormat getCompressFormat(Bitmap bitmap) {
        // Ignores its argument and always returns JPEG, so every caller that relies on this
        // default writes JPEG.
        return Bitmap.CompressFormat.JPEG;
    }
}
