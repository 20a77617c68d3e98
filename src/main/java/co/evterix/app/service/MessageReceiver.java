/*
 * Receives broadcasts carrying push-message extras and routes them by their option field to
 * refresh local data. onReceive accepts one action only, stores the context for later handlers,
 * and passes the extras JSON string to handleMessage. handleMessage parses it and dispatches to
 * one handler per option value: feed options notify the app provider, and crew options sync crew
 * data through CrewHelper or reload the crew state.
 */
package co.evterix.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import co.evterix.crew.bean.crew.CrewState;

import app.provider.ProviderManager;
import app.data.CrewHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends BroadcastReceiver {

	/**
	 * Context of the latest broadcast; handleCrewMyCrew reads it, so it is set only once onReceive
	 * has run.
	 */
	public Context context;
	
	@Override
	public void onReceive(Context context, Intent intent) {
        this.context = context;
		// Intents with any other action are ignored.
		if ("co.evterix.app.service.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
			String messge = intent.getStringExtra("message");
			String extras = intent.getStringExtra("extras");

			handleMessage(extras);
			StringBuilder showMsg = new StringBuilder();
			if (null != messge) {
				showMsg.append("message : " + messge + "\n");
			}
			if (!TextUtils.isEmpty(extras)) {
				showMsg.append("extras : " + extras + "\n");
			}
		}
	}

    public final void handleMessage(String extras) {
        // Null or empty extras carry no routing information.
        if (extras == null || extras.equals("")){
            return;
        }

		try {
			// Malformed JSON throws JSONException, which is swallowed, so such a message does
			// nothing. optString returns an empty string when option is missing, and that matches
			// no branch.
			JSONObject json = new JSONObject(extras);
			String option = json.optString("option");
			// Two spellings of the like option share one handler; unknown options fall through
			// with no action.
			if (option.equals("likefeed") || option.equals("feedlike")) {
				handleLike(json);
			}else if (option.equals("feedre")) {
				handleFeedReply(json, false);
			}else if (option.equals("crew-mycrew")) {
				handleCrewMyCrew(json);
			}else if (option.equals("crew-join")) {
				handleCrewJoin(json);
			}else if (option.equals("crew-left")) {
                handleCrewLeft(json);
            }else if (option.equals("crew-event")) {
                handleCrewEvent(json);
            }else if (option.equals("crew-msgboard")) {
				handleCrewMsgBoard(json);
			}
		} catch (JSONException e) {
		}


    }

	public final void handleCrewLeft(JSONObject json) {
	}

	public final void handleCrewMsgBoard(JSONObject json) {
		CrewHelper.syncCrewAnnounces();
	}

	public final void handleCrewEvent(JSONObject json) {
		CrewHelper.syncCrewEvents();
	}

	public final void handleCrewJoin(JSONObject json) {
    	CrewHelper.syncJoinApplies();
	}

	public final void handleCrewMyCrew(JSONObject json) {
    	CrewState.loadCrewState(context); //拉取最新的俱乐部状态。
	}

	public final void handleLike(JSONObject json) {
		// handleFeedReply reads neither argument, so likes and replies trigger the same
		// notification.
		handleFeedReply(json, true);
    }


    public final void handleFeedReply(JSONObject json, boolean fromLike) {
		ProviderManager.appProvider().notifyFeedMessage();
	}


}
