/*
 * Writes a drawable resource into the app's external cache directory as a JPEG and returns that
 * file's path.
 */
package app.widget.dialog.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.DrawableRes;

import app.analytics.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapCacheWriter {

    /**
     * The file is named with the current time in milliseconds and has no extension, and the bitmap
     * is compressed at quality 95. An IOException while opening the file gives null.
     */
    public static String saveResourceToCache(Context context, @DrawableRes int resourceId) {
        try {
            File path = context.getExternalCacheDir();
            File file = new File(path, "" + System.currentTimeMillis());
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream);

            IoUtils.close(fileOutputStream);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
