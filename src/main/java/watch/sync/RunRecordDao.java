/*
 * Looks up RunRecord rows by fid and saves them through DBFlow, inserting a new row or updating an
 * existing one.
 */
package watch.sync;

import co.evterix.app.domain.RunRecord;
import co.evterix.app.domain.RunRecord_Table;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class RunRecordDao {

    /**
     * querySingle gives the first matching row, or null when no row has this fid.
     */
    public static RunRecord findByFid(int fid) {
        return SQLite.select().from(RunRecord.class)
                .where(RunRecord_Table.fid.eq(fid))
                .querySingle();
    }

    /**
     * Inserts when no row has this fid and otherwise updates it; the lookup and the write are
     * separate statements.
     */
    public static void save(RunRecord runRecord) {
        ModelAdapter<RunRecord> adapter = FlowManager.getModelAdapter(RunRecord.class);
        if (SQLite.select().from(RunRecord.class)
                .where(RunRecord_Table.fid.is(runRecord.fid)).querySingle() == null) {
            adapter.insert(runRecord);
        }else {
            adapter.update(runRecord);
        }
    }
}
