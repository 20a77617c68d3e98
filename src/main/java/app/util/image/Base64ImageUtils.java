/*
 * Turns a base64 data URI into a Bitmap and saves it through ImageUtilsV2. It returns the saved
 * result, or an empty string when decoding fails.
 */
package app.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import co.evterix.app.utils.image.ImageUtilsV2;

public class Base64ImageUtils {
	
	public static String reencodeDataUri(String dataUri) {
		Bitmap bitmap = decodeDataUri(dataUri);
		if (bitmap != null) {
			return ImageUtilsV2.saveBitmapToAlbum(bitmap);
		}
		return "";
	}
	
	public static String reencodeDataUriGif(String dataUri) {
		Bitmap bitmap = decodeDataUri(dataUri);
		if (bitmap != null) {
			return ImageUtilsV2.saveBitmapToPictures(bitmap);
		}
		return "";
	}
	
	public static Bitmap decodeDataUri(String dataUri) {
		try {
			// Takes the text after the first comma, e.g. the payload of
			// "data:image/png;base64,..."; a missing comma throws and yields null.
			byte[] decoded = Base64.decode(dataUri.split(",")[1], Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
