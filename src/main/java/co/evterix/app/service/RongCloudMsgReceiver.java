package co.evterix.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import co.evterix.app.util.analytics.AnalyticsManager;

import io.rong.imkit.RongContext;
import io.rong.push.notification.PushNotificationMessage;

import app.im.RongHelper;
import app.route.UrlRouter;
import app.util.SystemUtils;

/**
 * 融云消息广播接收者
 */

public class RongCloudMsgReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent it) {
        // Only broadcasts aimed at this app's own package go on.
        if (it.getPackage().trim().equals(context.getPackageName().trim())) {

            PushNotificationMessage message = it.getParcelableExtra("message");
            if (message != null) {
                try {
                    // A target id that is not an integer throws NumberFormatException, caught
                    // below, so only tracking is skipped and navigation still runs. Example: id
                    // 1500 is tracked, while 999 and 2000 are not.
                    int targetId = Integer.valueOf(message.getTargetId());
                    if (targetId >= 1000 && targetId < 2000) {
                        new AnalyticsManager.Builder<>()
                                .property("类型", "小秘书")
                                .property("名称", message.getTargetId())
                                .buildTrack("推送");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // In the background the home screen is opened with a flag asking it to show the
            // conversation list.
            if (!SystemUtils.isAppInForeground(context)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("open_conversation_list", true);
                UrlRouter.openHome(context, bundle);
            } else {

                // In the foreground nothing happens if the IM helper reports it unavailable or the
                // RongContext singleton is not initialised.
                if (!RongHelper.isAvailable(context, false)) {
                    return;
                }

                if (RongContext.getInstance() == null) {
                    return;
                }

                Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                        .appendPath("conversationlist").build();

                // NEW_TASK is needed because the activity is started from a receiver context, not
                // from an activity.
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

        }
    }
}
