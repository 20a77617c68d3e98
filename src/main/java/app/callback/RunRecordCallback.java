/*
 * Reports a loaded RunRecord with its JSONObject, or the thrown error.
 */
package app.callback;

import co.evterix.app.domain.RunRecord;

import org.json.JSONObject;

public interface RunRecordCallback {
    void onSuccess(RunRecord record,JSONObject obj);

    void onError(Throwable e);
}
