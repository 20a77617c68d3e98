package app.core.record.activity;

import app.api.misc.RunRecordApi;
import app.core.UserManager;

import io.reactivex.functions.Function;

/**
 * Maps an incoming image path to the cover-image request for the stored record id (the call
 * RecordViewModel.uploadCoverImg makes); the result is the request's RxJava 1 Observable of the
 * uploaded cover URL.
 */
public final class RecordTitleFunction implements Function {
    private final int recordId;

    public RecordTitleFunction(int recordId) {
        this.recordId = recordId;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object imagePath) {
        return new RunRecordApi(UserManager.getUserInfo(), null).getRecordText((String) imagePath, this.recordId);
    }
}
