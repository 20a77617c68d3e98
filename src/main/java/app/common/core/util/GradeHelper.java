package app.common.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.util.MarketFallback;

/**
 * Opens the app's page in the phone's app market so the user can rate it; without a market the
 * page opens in the browser.
 */
public class GradeHelper {

    public static void openGrade(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            MarketFallback.handle(context);
        }
    }
}
