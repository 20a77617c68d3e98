package app.core.record.activity;

import co.evterix.app.activity.record.RecordViewModel;

import io.reactivex.functions.Function;

/**
 * Maps an incoming String to RecordViewModel.requestPostRecord for the stored record id.
 */
public final class RecordTitleFunction implements Function {
    private final int recordId;

    public RecordTitleFunction(int recordId) {
        this.recordId = recordId;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return RecordViewModel.requestPostRecord(this.recordId, (String) obj);
    }
}
