/*
 * Copies plain text to the system clipboard through a ClipboardManager that is fetched on first
 * use and then cached.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    public static ClipboardManager clipboardManager;

    public static ClipboardManager getClipboardManager(){
        // The manager comes from the application context, so the cached instance holds no
        // Activity.
        if(clipboardManager == null)
            clipboardManager = (ClipboardManager) AppContextHolder.getContext().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboardManager;
    }

    public static void copyText(CharSequence content){
        ClipboardManager clipboard = getClipboardManager();
        // The clip label is fixed; only the content varies.
        ClipData clip = ClipData.newPlainText("DemoApp", content);
        clipboard.setPrimaryClip(clip);
    }
}
