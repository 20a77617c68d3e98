/*
 * Starts the camerav2 route through TorvaDor with postEvent=1, adding the fid query parameter only
 * when fid is positive; a zero or negative fid leaves it out.
 */
package app.share;

import android.content.Context;

import com.torvador.TorvaDor;

public class CameraLauncher implements ShareItem {
    public int fid;

    public void launch(Context context) {
        if (fid > 0) {
            TorvaDor.getInstance()
                    .startActivity(context, "priradex://camerav2?postEvent=1&fid=" + fid);
        } else {
            TorvaDor.getInstance()
                    .startActivity(context, "priradex://camerav2?postEvent=1");
        }
    }
}
