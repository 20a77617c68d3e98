package app.im;

import android.content.Context;
import android.widget.Toast;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * The chat client for the app's callers: checkConnection starts it when it has not been started yet,
 * isAvailable tells whether it is running, clear drops the chats when the user leaves.
 */
public class RongHelper {

    public static boolean isAvailable(Context context, boolean showToast) {
        boolean available = RongContext.getInstance() != null;
        if (!available && showToast) {
            Toast.makeText(context, "聊天暂不可用，请稍后重试", Toast.LENGTH_SHORT).show();
        }
        return available;
    }

    public static boolean checkConnection(Context context) {
        if (RongContext.getInstance() == null) {
            RongIM.init(context);
        }
        return isAvailable(context, false);
    }

    public static void clear() {
        RongIMClient.getInstance().logout();
    }
}
