package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * When no app market can show the app: its market page opened in the browser instead; if that
 * fails too, nothing happens.
 */
public class MarketFallback {

    public static void handle(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            Logger.logError("MarketFallback", e);
        }
    }
}
