/*
 * Callback given a chosen marathon and an index it ignores. When a marathon is chosen, it stamps
 * that marathon's id on the held run record. It uploads the record through the activity either
 * way.
 */
package app.core.record.activity;

import co.evterix.app.activity.record.RecordDataActivity;
import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.app.domain.RunRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class MarathonChoiceHandler implements Function2<OLMarathonV2, Integer, Unit> {
    public final RecordDataActivity activity;
    public final RunRecord record;

    public MarathonChoiceHandler(RecordDataActivity recordDataActivity, RunRecord runRecord) {
        activity = recordDataActivity;
        record = runRecord;
    }

    @Override
    public Unit invoke(OLMarathonV2 marathon, Integer integer) {
        // A null marathon means none was chosen, so the record is uploaded unchanged.
        if (marathon != null) {
            record.setMarathonId(marathon.getMarathonId());
            activity.uploadRunRecord(record);
        } else {
            activity.uploadRunRecord(record);
        }
        return Unit.INSTANCE;
    }
}
