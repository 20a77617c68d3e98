/*
 * Holder type built from a RunRecord, declaring no fields or accessors.
 */
package middleware.model.detail;

import co.evterix.app.domain.RunRecord;

public class RunRecordHolder {

    public RunRecordHolder(RunRecord runRecord) {
    }
}
