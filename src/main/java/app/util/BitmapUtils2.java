/*
 * Static helpers that build new bitmaps from existing ones. They cover rotation and scaling
 * through a Matrix, circular and rounded-corner crops drawn with an SRC_IN transfer mode, and
 * overlays of one bitmap on another at a fixed or centred spot. decodeSampledBitmap resolves a Uri
 * to a path and reads the image bounds. It picks a target size inside maxWidth×maxHeight, decodes
 * with a sample size from calculateInSampleSize, redraws at the exact size and rotates by the EXIF
 * orientation. saveCompressedImage names its output through buildOutputPath and compresses that
 * result into it. No method recycles its input except cropBottom, and only when asked.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import co.evterix.app.utils.image.ImageUtilsV2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils2 {

	/**
	 *
	 * 方法描述：旋转图片
	 * @param angle 旋转的角度，正数为顺时针旋转，负数时为逆时针旋转
	 * @param bitmap 要旋转的图片
	 * @return 旋转后的图片
	 */
	public static Bitmap rotateBitmap(float angle, Bitmap bitmap) {
		// 图片宽度
		int width = bitmap.getWidth();
		// 图片高度
		int height = bitmap.getHeight();
		// 生成matrix对象
		Matrix matrix = new Matrix();
		// 旋转图片 动作
		matrix.setRotate(angle);
		// 创建新图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		// createBitmap sizes the result to the rotated bounds, so a 100×50 bitmap turned 90
		// degrees comes back 50×100, and filtering smooths the resampled edges.
		return resizedBitmap;
	}

	/**
	 *
	 * 方法描述：放大缩小图片
	 * @param bitmap
	 * @param widthScale 新的宽度
	 * @param heightScale 新的高度
	 * @return 缩放后的图片
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int widthScale, int heightScale) {
		// 获得图片的宽高
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// 计算缩放比例
		float scaleWidht = ((float) widthScale / width);
		// The factors are target size over source size, so a 200×100 bitmap asked for 50×50 gets
		// 0.25 and 0.5, and the aspect ratio is not kept.
		float scaleHeight = ((float) heightScale / height);
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		// On a fresh identity matrix postScale acts as a plain scale about the origin.
		matrix.postScale(scaleWidht, scaleHeight);
		// 得到新的图片
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}


	/**
	 * 把原本的bitmap裁剪成以较短边为直径的圆形bitmap，并在外围画上宽度为borderSize的边框
	 *
	 * @param isInside 是否从原图中间裁剪
	 * @param borderSize 边框宽度 px
	 * @param borderColor 边缘颜色
	 * @return
	 */
	public static Bitmap circleCropWithBorder(Bitmap bitmap, boolean isInside, int borderSize,
											  int borderColor) {
		// The circle's diameter is the shorter side, and isVertical records whether that side is
		// the width. For a square bitmap it is false and the height is used, which is the same
		// length.
		boolean isVertical = true; // 以较小的边为标准
		int h = bitmap.getHeight();
		int w = bitmap.getWidth();
		if (w < h) {
			isVertical = true;
		} else {
			isVertical = false;
		}

		int circleSize = isVertical ? w : h;
		// 1.circle
		// 创建目标大小的bitmap对象，四周各留出边框宽度
		int size = circleSize + 2 * borderSize;
		// The output is the diameter plus one border on each side, so a 300×200 bitmap with
		// borderSize 4 gives a 208×208 output.
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(output);
		// This save is undone only by the restore in the border block, which drops the translate
		// so the border circle is placed in output coordinates.
		canvas.save();
		Paint paint = new Paint();
		// 抗锯齿
		paint.setAntiAlias(true);
		// 过滤加速位图的重新采样
		paint.setFilterBitmap(true);
		// 平移出边框的位置
		canvas.translate(borderSize, borderSize);

		{

			// 在画布上画出一个circleSize×circleSize的圆
			RectF rectF = new RectF(0, 0, circleSize, circleSize);
			// A round rect whose radius is half its side is a filled circle. It becomes the
			// destination mask that SRC_IN later keeps the bitmap inside.
			canvas.drawRoundRect(rectF, circleSize / 2, circleSize / 2, paint);

			// 求圆的交集
			Rect src = null;
			// With isInside the source square is cut from the middle of the longer side, so for
			// 300 wide by 200 high it spans x 50 to 250. Otherwise it is the top-left square.
			if (isInside) {// 修正不居中的地方

				if (isVertical) {
					src = new Rect(0, (h - circleSize) / 2, circleSize, (h - circleSize) / 2 + circleSize);
				} else {
					src = new Rect((w - circleSize) / 2, 0, (w - circleSize) / 2 + circleSize, circleSize);
				}
			} else {
				src = new Rect(0, 0, circleSize, circleSize);
			}
			// SRC_IN keeps source pixels only where the circle was already drawn, so everything
			// outside it stays transparent.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, src, rectF, paint);
		}

		// 2.boader
		if (borderSize > 0) {
			// 把画布还原
			canvas.restore();
			// 以下是对padding区域的操作
			Paint borderPaint = new Paint();
			// 抗锯齿
			borderPaint.setAntiAlias(true);
			// 过滤加速位图的重新采样
			borderPaint.setFilterBitmap(true);

			// 把区域设置成空心，因为这里是对padding区域的操作
			borderPaint.setStyle(Paint.Style.STROKE);

			// The stroke is centred on a circle of radius circleSize/2 around the output centre.
			// Half its width therefore lies in the padding and half over the rim of the image
			// circle.
			borderPaint.setColor(borderColor);
			// 画笔粗细为边框宽度
			borderPaint.setStrokeWidth(borderSize);
			// 最后画上圆形边框
			canvas.drawCircle(circleSize / 2 + borderSize, circleSize / 2 + borderSize, circleSize / 2,
					borderPaint);

		}

		return output;

	}


	/**
	 * 给一个图片添加一个角标
	 *
	 * @param context
	 * @param bitmap
	 * @param mark
	 * @param dxDp 角标距右边的距离 dp
	 * @param dyDp 角标距下边的距离 dp
	 * @return
	 */
	public static Bitmap watermarkAtCorner(Context context, Bitmap bitmap, Bitmap mark, int dxDp, int dyDp) {
		// The mark's top-left corner is placed so that its right and bottom edges sit dxDp and
		// dyDp, converted to pixels, in from the bitmap's edges. For example, a 500-wide bitmap, a
		// 40-wide mark and a 10px margin give dx = 450.
		int dx = bitmap.getWidth() - mark.getWidth() - BitmapUtils2.dpToPx(context, dxDp);
		int dy = bitmap.getHeight() - mark.getHeight() - BitmapUtils2.dpToPx(context, dyDp);
		return overlayAt(bitmap, mark, dx, dy);
	}


	/**
	 * 在图片的固定位置位置添加一个水印
	 *
	 * @param bitmap
	 * @param mark
	 * @param dx x方向的偏移
	 * @param dy y方向的偏移
	 * @return
	 */
	public static Bitmap overlayAt(Bitmap bitmap, Bitmap mark, int dx, int dy) {

		// Only the base bitmap is checked for null. A null base returns null, while the mark is
		// used as given.
		if (bitmap == null) {
			return null;
		}

		Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图

		Canvas cv = new Canvas(bmp);

		cv.drawBitmap(bitmap, 0f, 0f, null);// 在 0，0坐标开始画入src
		// The mark is drawn after the base so it lands on top, and any part past the bitmap's
		// bounds is clipped.
		cv.drawBitmap(mark, dx, dy, null);// 在(dx, dy)处画入水印

		cv.save();// 保存

		cv.restore();// 恢复

		return bmp;
	}

	/**
	 * 将dp转换成px
	 * @param context
	 * @param dpIn
	 * @return
	 */
	public static int dpToPx(Context context, float dpIn) {
		float dpScale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds non-negative results to the nearest pixel. For
		// example, 10dp at density 2.75 gives 27.5 + 0.5, which is 28.
		return (int) (dpIn * dpScale + 0.5f);
	}

	/**
	 * 图片叠加算法
	 *
	 * @param src 底部图
	 * @param watermark 叠加图
	 * @return 叠加后的图
	 */
	public static Bitmap overlayCentered(Bitmap src, Bitmap watermark) {

		if (src == null) {
			return null;
		}

		int w = src.getWidth();
		int h = src.getHeight();
		int ww = watermark.getWidth();
		int wh = watermark.getHeight();
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图

		Canvas cv = new Canvas(bmp);
		cv.drawBitmap(src, 0f, 0f, null);// 在 0，0坐标开始画入src
		// Integer division centres the watermark with its offset rounded down, so a 41-wide
		// watermark on a 100-wide base lands at x = 29. A larger watermark gets a negative offset
		// and is clipped on both sides.
		cv.drawBitmap(watermark, (w - ww) / 2, (h - wh) / 2, null);// 在src的中心
		cv.save();// 保存
		cv.restore();

		return bmp;
	}

	/**
	 * @param bmp
	 * @param cropHeightPx 要裁剪的高度，从图片的底部向上裁剪
	 * @param isRecycle 是否要释放传入的bmp
	 * @return
	 */
	public static Bitmap cropBottom(Bitmap bmp, int cropHeightPx, boolean isRecycle) {
		// Keeps the bottom cropHeightPx rows. A 400-high bitmap cropped by 100 keeps rows 300 to
		// 399. The height must lie between 1 and the bitmap height, or createBitmap throws.
		Bitmap bitmap = Bitmap.createBitmap(bmp, 0, bmp.getHeight() - cropHeightPx, bmp.getWidth(),
				cropHeightPx);
		// The comparison with the result matters because createBitmap may hand back the source
		// itself when the crop covers all of it. Recycling it then would also recycle the returned
		// bitmap.
		if (isRecycle && bmp != null && !bmp.equals(bitmap) && !bmp.isRecycled()) {
			ImageUtilsV2.recycleBitmap(bmp);
		}

		return bitmap;
	}


	/**
	 * 将图片转换成带边框的圆形图片
	 * @param bitmap
	 * 原始图片
	 * @param borderWidth
	 * 边框宽度
	 * @param borderColor
	 * 边框颜色
	 * @return
	 */
	public static Bitmap cropCircle(Bitmap bitmap, int borderWidth, int borderColor) {
		// The output keeps the input's size and config. Both circles take their radius from the
		// width only, so on a non-square bitmap the circle is fitted to the width.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), bitmap.getConfig());
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 画边框的笔
		final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The destination is inset by borderWidth on every side, so the whole image is shrunk into
		// the area inside the border ring.
		final RectF dst = new RectF(borderWidth, borderWidth, bitmap.getWidth() - borderWidth,
				bitmap.getHeight() - borderWidth);
		// Under SRC_IN only the mask's coverage and alpha count, so this opaque grey never appears
		// in the output.
		paint.setColor(0xff424242);// 设置画笔颜色
		borderPaint.setColor(borderColor);
		canvas.drawARGB(0, 0, 0, 0);
		// The mask radius, half the width minus borderWidth, matches the inset destination.
		canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2
				- borderWidth, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint
				.setStrokeWidth(borderWidth);
		// A stroke borderWidth wide centred at radius width/2 − borderWidth/2 fills the ring from
		// the mask's edge out to the bitmap's edge.
		canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2
				- borderWidth / 2, borderPaint);//画边框
		return output;
	}

	/**
	 * 加载资源图片并缩放成指定大小的Drawable
	 *
	 * @param context
	 * @param resId
	 * @param width
	 * @param height
	 * @return
	 */
	public static BitmapDrawable loadScaledDrawable(Context context, int resId, int width, int height) {
		// The resource is decoded whole and then stretched to exactly width×height, with no regard
		// for its aspect ratio.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		Bitmap finalBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		BitmapDrawable bd = new BitmapDrawable(context.getResources(), finalBitmap);
		// 位图密度未设置时使用屏幕密度
		if (bd.getBitmap().getDensity() == 0) {
			// A density of 0 means the bitmap has none set, and giving the drawable the display
			// metrics lets it size itself for the screen.
			bd.setTargetDensity(context.getResources().getDisplayMetrics());
		}
		return bd;
	}


	/**
	 * The target size is chosen before decoding, so the sampled decode and the exact redraw both
	 * aim at the same width and height. It returns null when no pass can read the file's size.
	 */
	public static Bitmap decodeSampledBitmap(Context context,
	                                         Uri uri,
	                                         float maxWidth,
	                                         float maxHeight,
	                                         Bitmap.Config bitmapConfig) {

		Bitmap scaledBitmap = null;

		String path = FileUtils.getPathFromUri(context, uri);

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// In this first pass only outWidth and outHeight are filled in, and no pixel memory is
		// allocated.
		options.inJustDecodeBounds = true;
		Bitmap bmp = BitmapFactory.decodeFile(path, options);
		if (bmp == null) {
			try {
				InputStream inputStream = new FileInputStream(path);
				BitmapFactory.decodeStream(inputStream, null, options);
				inputStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		int actualHeight = options.outHeight;
		int actualWidth = options.outWidth;

		// The decoder leaves outWidth and outHeight at -1 when it cannot read the header. The EXIF
		// image length and width are then used instead, each defaulting to 1.
		if (actualHeight == -1 || actualWidth == -1) { // 有些格式读取不了
			try {

				ExifInterface exif = new ExifInterface(path);
				actualHeight = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 1);
				actualWidth = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 1);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// As a last resort the whole file is decoded just to measure it. If even that fails the
		// method returns null.
		if (actualHeight <= 0 || actualWidth <= 0) {
			Bitmap fullBitmap = BitmapFactory.decodeFile(path);

			if (fullBitmap == null) {
				return scaledBitmap;
			}

			actualWidth = fullBitmap.getWidth();
			actualHeight = fullBitmap.getHeight();
		}

		// width and height values are set maintaining the aspect ratio of the image
		float imgRatio = (float) actualWidth / actualHeight;
		float maxRatio = maxWidth / maxHeight;

		// Images already within both limits keep their size. For a 4000×2000 image against
		// 800×600, the image ratio 2 exceeds 1.33, so the scale is 800/4000 = 0.2 and the target
		// is 800×400. A 2000×3000 image has ratio 0.67, so the scale is 600/3000 = 0.2 and the
		// target is 400×600.
		if (actualHeight > maxHeight || actualWidth > maxWidth) {
			if (imgRatio < maxRatio) {
				imgRatio = maxHeight / actualHeight;
				actualWidth = (int) (imgRatio * actualWidth);
				actualHeight = (int) maxHeight;
			} else if (imgRatio > maxRatio) {
				imgRatio = maxWidth / actualWidth;
				actualHeight = (int) (imgRatio * actualHeight);
				actualWidth = (int) maxWidth;
			} else {
				actualHeight = (int) maxHeight;
				actualWidth = (int) maxWidth;
			}
		}

		// setting inSampleSize value allows to load a scaled down version of the original image

		options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

		// inJustDecodeBounds set to false to load the actual bitmap
		options.inJustDecodeBounds = false;

		// this options allow android to claim the bitmap memory if it runs low on memory
		options.inPurgeable = true;
		// inTempStorage hands the decoder a 16 KB scratch buffer to use.
		options.inInputShareable = true;
		options.inTempStorage = new byte[16 * 1024];

		// This second pass decodes at 1/inSampleSize of full size. An OutOfMemoryError is caught
		// and printed, which leaves bmp as it was.
		try {
			// load the bitmap from its path
			bmp = BitmapFactory.decodeFile(path, options);

			// If decodeFile fails, the stream fallback result is used instead.
			if (bmp == null) {
				try {
					InputStream inputStream = new FileInputStream(path);
					bmp = BitmapFactory.decodeStream(inputStream, null, options);
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (OutOfMemoryError exception) {
			exception.printStackTrace();
		}
		if (actualHeight > 0 && actualWidth > 0) {
			try {
				scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, bitmapConfig);
			} catch (OutOfMemoryError exception) {
				exception.printStackTrace();
			}
			// After the real decode, outWidth and outHeight hold the sampled size. A 4000-wide
			// image sampled by 4 decodes 1000 wide, so an 800 target gives ratioX = 0.8.
			float ratioX = actualWidth / (float) options.outWidth;
			float ratioY = actualHeight / (float) options.outHeight;
			Matrix scaleMatrix = new Matrix();
			scaleMatrix.setScale(ratioX, ratioY, 0, 0);
			Canvas canvas = new Canvas(scaledBitmap);
			canvas.setMatrix(scaleMatrix);
			// FILTER_BITMAP_FLAG smooths the downscale onto the exact-size canvas.
			canvas.drawBitmap(bmp, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

			// check the rotation of the image and display it properly
			ExifInterface exif;
			try {
				exif = new ExifInterface(path);

				int orientation = exif.getAttributeInt(
						ExifInterface.TAG_ORIENTATION, 0);

				Matrix matrix = new Matrix();
				// Orientation values 6, 3 and 8 rotate by 90, 180 and 270 degrees. Any other
				// value, including the default 0, leaves the matrix at identity and the image
				// unrotated.
				if (orientation == 6) {
					matrix.postRotate(90);
				} else if (orientation == 3) {
					matrix.postRotate(180);
				} else if (orientation == 8) {
					matrix.postRotate(270);
				}
				scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
						scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
						true);
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}

		return scaledBitmap;
	}

	public static File saveCompressedImage(Context context,
	                                       Uri imageUri,
	                                       float maxWidth,
	                                       float maxHeight,
	                                       Bitmap.CompressFormat compressFormat,
	                                       Bitmap.Config bitmapConfig,
	                                       int quality,
	                                       String savePath,
	                                       String prefixFileName,
	                                       String filePath) {

		FileOutputStream out = null;


		// The lower-cased CompressFormat name becomes the file extension, for example "png" for
		// PNG.
		String fileName = buildOutputPath(context,
				savePath,
				imageUri,
				compressFormat.name().toLowerCase(),
				prefixFileName,
				filePath);

		try {
			// The stream is opened before decoding, so the file is created even when decoding
			// yields null. The returned File names that path whether or not anything was written.
			out = new FileOutputStream(fileName);

			Bitmap bmp = BitmapUtils2.decodeSampledBitmap(context,
					imageUri,
					maxWidth,
					maxHeight,
					bitmapConfig);

			if (bmp != null) {
				bmp.compress(compressFormat,
						quality,
						out);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// Closing happens in finally, so the stream is released after a compress failure too,
			// and a close error is ignored.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {

				}
			}

		}

		return new File(fileName);
	}

	/**
	 * 构建输出路径
	 *
	 * @param context
	 * @param savePath 输出目录
	 * @param imageUri 源图片
	 * @param suffix 扩展名
	 * @param prefixFileName 文件名前缀
	 * @param filePath 输出文件名，为空时由源文件名生成
	 * @return
	 */
	public static String buildOutputPath(Context context, String savePath, Uri imageUri, String suffix, String prefixFileName, String filePath) {
		// The output directory is created on demand, parents included.
		File file = new File(savePath);
		if (!file.exists()) {
			file.mkdirs(); // 先创建文件夹
		}
		if (TextUtils.isEmpty(prefixFileName)) {
			prefixFileName = "";
		}

		// A supplied filePath is used as the bare name without the prefix. For example, "out" with
		// suffix "png" gives savePath's absolute path + "/out.png". Only a generated name starts
		// with prefixFileName.
		if (TextUtils.isEmpty(filePath)) { // 如果没有设定输出的文件名，由源文件的名称生成
			String fileName = FileUtils.getFileName(context, imageUri);
			String[] strings = FileUtils.splitExtension(fileName);


			filePath = prefixFileName + strings[0];
		}
		filePath = file.getAbsolutePath() + File.separator + filePath + "." + suffix;
		return filePath;
	}


	/**
	 * Starts from the smaller of the rounded height and width ratios, then raises the value until
	 * the sampled pixel count is at most twice the requested count. For 4000×3000 against 800×400,
	 * the ratios round to 8 and 5, giving 5. Then 12,000,000/25 = 480,000 is at most 640,000, so 5
	 * is returned.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
	                                        int reqWidth,
	                                        int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			// 取宽、高缩放比例中较小的一个
			inSampleSize = Math.round((float) height / reqHeight);
			final int widthRatio = Math.round((float) width / reqWidth);
			if (inSampleSize >= widthRatio) {
				inSampleSize = widthRatio;
			}
		}

		// 总像素数不超过目标像素数的两倍
		final float totalPixels = width * height;
		final float totalReqPixelsCap = reqWidth * reqHeight * 2;
		while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
			inSampleSize++;
		}

		return inSampleSize;
	}


	/**
	 * The bitmap with its corners rounded to the radius; the cut-off corners are filled with the
	 * colour.
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int radius, int color) {
		// The rounded rect is the mask, and SRC_IN keeps the bitmap inside it. DST_OVER then
		// paints color only behind transparent pixels, which fills the cut-off corners and any
		// transparent areas of the source.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.drawColor(color, PorterDuff.Mode.DST_OVER);
		return output;
	}
}
