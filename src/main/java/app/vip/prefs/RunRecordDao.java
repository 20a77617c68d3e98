/*
 * Declares the storage operations for RunRecord: DBFlow RX queriables for all, paged, time-range
 * and sync-flag queries, synchronous lookups, counts and writes, and RxJava Single and Observable
 * variants for asynchronous reads.
 */
package app.vip.prefs;

import co.evterix.app.domain.RunRecord;

import com.raizlabs.android.dbflow.rx.language.RXModelQueriableImpl;

import java.util.List;

import rx.Observable;
import rx.Single;

public interface RunRecordDao {

    RXModelQueriableImpl<RunRecord> queryAll();

    RXModelQueriableImpl<RunRecord> queryPage(int offset, int limit, boolean synced);

    RXModelQueriableImpl<RunRecord> queryTimeRange(long from, long end, boolean synced);

    RXModelQueriableImpl<RunRecord> queryByFlag(boolean isSynced);

    /**
     * Returns a plain List rather than a queriable, so the result is already loaded.
     */
    List<RunRecord> listBetween(long from, long end);

    int countWithSource();;

    RunRecord getById(int id);

    /**
     * Looks a record up by fid, distinct from getById, which takes the id.
     */
    RunRecord getRecordByFid(int fid);

    /**
     * Asynchronous counterpart of getById, delivering its result through an RxJava Single.
     */
    Single<RunRecord> findByIdAsync(int id);

    void insertAll2(List<RunRecord> records);

    void insert(RunRecord RunRecord);

    void update(RunRecord RunRecord);

    void updateAll(List<RunRecord> records);

    void deleteById(int id);

    /**
     * Takes a list of ids, unlike deleteById, which takes a single id.
     */
    void deleteByIds(List<Integer> postRunIdList);

    /**
     * Emits record lists as an RxJava Observable stream instead of returning one snapshot.
     */
    Observable<List<RunRecord>> observeAll();
}
