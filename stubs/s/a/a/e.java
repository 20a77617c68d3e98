// Stands in for the obfuscated image compression library (s.a.a.e) the shoe scan uses before upload.
package s.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Entry point: b(context) starts a request; the request takes the source path (b), the size in KB
 * under which the source is kept as it is (a(int)) and writes the compressed JPEG to the given path
 * (a(String)).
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
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source, options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            while (longSide / options.inSampleSize > 1280) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(source, options);
            if (bitmap == null) {
                throw new IOException("cannot decode " + source);
            }
            File out = new File(outPath);
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
            } finally {
                bitmap.recycle();
            }
            return out;
        }
    }
}
