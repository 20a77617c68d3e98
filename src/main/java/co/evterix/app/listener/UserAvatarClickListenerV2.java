/*
 * Opens the V2 user screen for a uid and nick on click, with the same one-second tap lock as the
 * older user listener. It passes the values straight to the route builder, without building a URI
 * or reading cached users.
 */
package co.evterix.app.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.torvador.GActivityCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 点击头像打开个人详情page
 */
public class UserAvatarClickListenerV2 implements View.OnClickListener {

    /**
     * 用户uid
     */
    public int uid;

    /**
     * The constructor never sets nick, so callers assign this public field before the click when
     * they need it.
     */
    public String nick = "";

    public int requestCode;

    /**
     * True from an accepted click until the delayed reset runs, and ignored taps during that time
     * still record the click.
     */
    public boolean clicking;

    public final void unlockAfterDelay(View v) {
        // The reset runnable is posted to the view and clears the lock after 1000 ms.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicking = false;
            }
        }, 1000);
    }

    public UserAvatarClickListenerV2(int uid) {
        this.uid = uid;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (clicking) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        clicking = true;
        unlockAfterDelay(v);
        Context context = v.getContext();
        // The screen is started for a result only when requestCode is non-zero and the context
        // itself is an Activity. Any other context falls back to a plain start, and no result is
        // returned.
        if (this.requestCode != 0 && context instanceof Activity) {
            GActivityCenter.UserActivityV2().nick(nick).uid(uid).startForResult((Activity) context, requestCode);
        } else {
            GActivityCenter.UserActivityV2().nick(nick).uid(uid).start(context);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
