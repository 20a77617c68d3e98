/*
 * Turns the CREW_UPDATE and USER_UPDATE broadcasts into calls on one listener; register builds and
 * registers the receiver, unregister removes it, and sendUpdateBroadcast fires the crew action.
 */
package crew.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class CrewUpdateReceiver extends BroadcastReceiver {
    private UpdateListener mListener;

    public CrewUpdateReceiver(UpdateListener listener) {
        mListener = listener;
    }

    public static CrewUpdateReceiver register(Context context, UpdateListener listener) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CREW_UPDATE");
        intentFilter.addAction("USER_UPDATE");

        CrewUpdateReceiver receiver = new CrewUpdateReceiver(listener);
        // With a null context the receiver is still returned but never registered, so it gets no
        // broadcasts.
        if (context != null) {
            context.registerReceiver(receiver, intentFilter);
        }

        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any exception thrown by the listener is caught and discarded, so a failing callback does
        // not leave onReceive.
        try {
            if(null != mListener) {
                mListener.onAction(action);
            }
        } catch (Exception e) {
        }
    }

    public static void unregister(Context context, CrewUpdateReceiver receiver) {
        // A null receiver is skipped; any exception from unregistering, such as for a receiver
        // that was never registered, is swallowed.
        try {
            if(null != receiver) context.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    public static void sendUpdateBroadcast(Context context) {
        context.sendBroadcast(new Intent("CREW_UPDATE"));
    }

    public static interface UpdateListener {
        void onAction(String action);
    }
}
