// Stands in for the obfuscated image compression library (s.a.a.e) the shoe scan uses before upload.
package s.a.a;

import android.content.Context;
import android.graphics.Bitmap;

import co.evterix.app.utils.image.ImageUtilsV2;

import java.io.File;
import java.io.IOException;

import app.util.BitmapUtils;

/**
 * Entry point: b(context) starts a request; the request takes the source path (b), the size in KB
 * under which the source is kept as it is (a(int)) and writes the compressed JPEG to the given path
 * (a(String)), through the app's own sampled decode and bitmap save.
 */
public class e {

    public static a b(Context context) {
        return new a();
    }

    public static class a {
        public String source;
        public int ignoreKb = 100;

        public a b(String path) {
            source = path;
            return this;
        }

        public a a(int kb) {
            ignoreKb = kb;
            return this;
        }

        public File a(String outPath) throws IOException {
            File in = new File(source);
            if (in.length() <= ignoreKb * 1024L) {
                return in;
            }
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(source, 1280, false);
            if (bitmap == null) {
                throw new IOException("cannot decode " + source);
            }
            String out = ImageUtilsV2.saveBitmap(bitmap, outPath, Bitmap.CompressFormat.JPEG);
            bitmap.recycle();
            if (out == null) {
                throw new IOException("cannot write " + outPath);
            }
            return new File(out);
        }
    }
}
