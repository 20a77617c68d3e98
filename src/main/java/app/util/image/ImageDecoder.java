/*
 * Decodes a bitmap from a file, drawable resource or asset through the Source2 interface,
 * downsampling any image wider than the builder's maxSize. decode reads only the bounds first.
 * When sampling is needed, it decodes with a sample size and passes the result to
 * ImageUtilsV2.scaleToWidth with maxSize and the builder's format. File sources are also rotated
 * by the degree that ImageUtilsV2.readImageInfo reports. Builder2 holds the settings, and build()
 * hands them to the decoder unchanged.
 */
package app.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.DrawableRes;

import app.util.AppContextHolder;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.utils.image.ImageUtilsV2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImageDecoder {
	public ImageDecoder(Builder2 builder) {
		this.options = builder;
	}
	
	public Bitmap decodeFile(File file) {
		return decode(new FileSource(file));
	}
	
	public boolean needsSampling(File file) {
		return needsSampling(new FileSource(file));
	}
	
	public Bitmap decodeResource(@DrawableRes int res) {
		return decode(new ResourceSource(res));
	}
	
	public boolean needsSampling(Source2 source) {
		final int width;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		source.decode(options);
		width = options.outWidth;
		// Height is ignored, and a maxSize of 0 (the builder default) or less means no sampling.
		// For example, width 3000 with maxSize 1080 needs sampling, while width 800 doesn't.
		return width > Builder2.getMaxSize(this.options) && Builder2.getMaxSize(this.options) > 0;
	}
	
	public Bitmap decodeAsset(String assetPath) {
		return decode(new AssetSource(assetPath));
	}
	
	public final Bitmap decode(Source2 source) {
	    try {
			final int width;
			BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inJustDecodeBounds = true;
			source.decode(options);
			width = options.outWidth;
			// needsSampling reads the bounds again itself; the width from the first pass is kept
			// for the sample size.
			if (needsSampling(source)) {
				options.inSampleSize = calculateSampleSize(width, Builder2.getMaxSize(this.options));
				options.inJustDecodeBounds = false;
				options.inMutable = true;
				return ImageUtilsV2.scaleToWidth(source.decode(options), Builder2.getMaxSize(this.options), Builder2.getFormat(this.options));
			} else {
				options.inJustDecodeBounds = false;
				options.inMutable = true;
				return source.decode(options);
			}
	    } catch (Exception e) {
			// Any exception thrown while decoding or scaling makes decode return null.
			RxJavaPluginUtils.b(e);
			return null;
	    }
	}

	public static int calculateSampleSize(int sourceWidth, int targetWidth) {
		// Rounds the ratio: 3000 against 1080 gives round(2.78) = 3, 1500 against 1080 gives
		// round(1.39) = 1, and any width not above the target gives 1.
		return sourceWidth > targetWidth ? Math.round((float)sourceWidth / (float)targetWidth) : 1;
	}

	public static class Builder2 {
		public int maxSize;
		public Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

		public static int getMaxSize(Builder2 builder) {
			return builder.maxSize;
		}

		public static Bitmap.CompressFormat getFormat(Builder2 builder) {
			return builder.format;
		}

		public Builder2 setMaxSize(int maxSize) {
			this.maxSize = maxSize;
			return this;
		}
		
		public Builder2 setFormat(Bitmap.CompressFormat format) {
			this.format = format;
			return this;
		}
		
		public ImageDecoder build() {
			return new ImageDecoder(this);
		}
	}
	
	public interface Source2 {
		public Bitmap decode(BitmapFactory.Options options);
	}
	
	public class FileSource implements Source2 {
		public FileSource(File file) {
			this.file = file;
		}
		
		@Override
		public Bitmap decode(BitmapFactory.Options options) {
			Bitmap bmp = BitmapFactory.decodeFile(file.getPath(), options);
			// In bounds-only mode no pixels are decoded, so rotation is skipped.
			if (options.inJustDecodeBounds) {
				return bmp;
			}
			ImageUtilsV2.ImageInfo info = ImageUtilsV2.readImageInfo(file.getPath());
			if (info.degree == 180 || info.degree == 90 || info.degree == 270) {
				// Maps the reported degree to a rotation angle: 180 to -180, 90 to 90 and 270 to
				// -90. Other degrees leave the bitmap unrotated.
				int ar[] = {180, 90, 270};
				int ai[] = {-180, 90, -90};
				Map<Integer, Integer> key2val = new HashMap<>();
				for (int i = 0; i < 3; i++) {
					key2val.put(ar[i], ai[i]);
				}
				bmp = ImageUtilsV2.rotateBitmap(bmp, key2val.get(info.degree));
			}
			return bmp;
		}
		
		public File file;
	}
	
	public class ResourceSource implements Source2 {
		@DrawableRes
		public int resId;
		
		public ResourceSource(@DrawableRes int resId) {
			this.resId = resId;
		}
		
		@Override
		public Bitmap decode(BitmapFactory.Options options) {
			Context context = AppContextHolder.getContext();
			return BitmapFactory.decodeResource(context.getResources(), resId, options);
		}
	}
	
	public class AssetSource implements Source2 {
		public String path;
		
		public AssetSource(String path) {
			this.path = path;
		}
		
		@Override
		public Bitmap decode(BitmapFactory.Options options) {
			try {
				Context context = AppContextHolder.getContext();
				// Errors opening or decoding the asset return null rather than throw.
				return BitmapFactory.decodeStream(context.getAssets().open(path), null, options);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	public Builder2 options;
}
