/*
 * Reads a whole file from the app's assets folder through the Context's AssetManager and returns
 * its text. The bytes are decoded by BytesDecoder using the charset name UTF-8.
 */
package app.util;

import android.content.Context;

import app.util.marker.Marker2;

import java.io.IOException;
import java.io.InputStream;

/**
 * assets读取工具类
 */
public class AssetReader implements Marker2 {

    public Context context;

    public AssetReader(Context context) {
        this.context = context;
    }

    /**
     * 读取asset下的资源
     *
     * @param path 资源路径
     * @return 字符串
     */
    public String readAsset(final String path) {
        InputStream inputStream = null;
        try {
            // An asset path that does not exist throws IOException here, so the method returns an
            // empty string rather than null.
            inputStream = context.getAssets().open(path);
            if (inputStream == null) {
                return null;
            }
            // The buffer is sized from available(), and a single read fills it before the whole
            // buffer is decoded.
            byte[] buf = new byte[inputStream.available()];
            inputStream.read(buf);
            return BytesDecoder.decodeBytes(buf, "UTF-8");
        } catch (IOException e) {
            // ignore
            return "";
        } finally {
            // The stream is closed on every path, and a failure to close is swallowed so it never
            // replaces the return value.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
