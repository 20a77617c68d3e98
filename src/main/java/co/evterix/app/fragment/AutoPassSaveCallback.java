/*
 * Response handler for an auto-pass on/off update: on success it writes the new status, 1 for on
 * and 0 for off, plus the crew id into the listener's CrewConfig, saves it, and has the settings
 * fragment rebind its views as loaded.
 */
package co.evterix.app.fragment;

import android.content.Context;

import crew.api.base.ResponseHandler;

import org.json.JSONObject;

public class AutoPassSaveCallback extends ResponseHandler {

    public final boolean on;
    public final AutoPassToggleListener listener;

    public AutoPassSaveCallback(AutoPassToggleListener listener, Context context, boolean on) {
        super(context);
        this.listener = listener;
        this.on = on;
    }

    @Override
    public void onSuccess(int code, String message, JSONObject responseObject) {
        listener.config.autopass_status = on ? 1 : 0;
        listener.config.crewid = listener.fragment.getCrewId();
        listener.config.save();
        listener.fragment.bindAutoPassConfig(listener.config, true);
    }
}
