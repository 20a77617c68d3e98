/*
 * Stores and queries run records in a local SQLite table through DBFlow, alongside a JSON
 * key-value cache named "record" keyed by fid and an offline record store. A record with a
 * positive fid is written to the JSON cache when it is full, while one with fid zero or less is
 * also saved to the offline store. findByIdAsync reads the table for negative ids and falls back
 * to the cache, but non-negative ids go straight to the cache. Deletions reset a sync or
 * last-update time to 0. Query methods hand back reactive wrappers that run when subscribed.
 */
package co.evterix.app.db;

import co.evterix.app.domain.RunRecord;
import co.evterix.app.domain.RunRecord_Table;
import co.evterix.app.exception.MyException;
import co.evterix.app.preferences.MySharedPreferences;

import com.alibaba.fastjson.JSON;
import com.torvador.RouterComponent;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.rx.language.RXModelQueriableImpl;
import com.raizlabs.android.dbflow.rx.language.RXSQLite;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import io.reactivex.ObservableEmitter;
import reactive.interop.DefaultCallbacks;

import app.http.client.StorageManager;
import app.prefs.HomePrefs;
import app.provider.AppProvider;
import app.provider.ProviderManager;
import app.tools.DevToolsDialog;
import app.util.Logger;
import app.vip.prefs.OfflineRecordStore;
import app.vip.prefs.RunRecordDao;

import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Single;

@RouterComponent(protocol = RunRecordDao.class)
public class RecordDataServiceImpl implements RunRecordDao {

	/**
	 * Used only by deleteByIds, which resets its sync time to 0 after a bulk delete.
	 */
	public AppProvider recordCache = ProviderManager.appProvider();

	/**
	 * Reads the JSON string stored under the fid's decimal text and parses it with fastjson; any
	 * failure from the read or the parse is rethrown wrapped in MyException. cacheRecord writes
	 * the matching entry.
	 */
	public static RunRecord loadRecordFromCache(int fid) throws Exception{
		try {
			String value = StorageManager.getInstance().getCache("record").read(String.valueOf(fid));
			return JSON.parseObject(value, RunRecord.class);
		} catch (Exception e) {
			throw new MyException(e);
		}
	}

	@Override
	public Single<RunRecord> findByIdAsync(int postRunId) {
		// Negative ids are matched against fid, not postRunId. If no row is found, the record
		// comes from the cache, and a cache failure turns into a RuntimeException that errors the
		// Single.
		if (postRunId < 0) {
			return RXSQLite.rx(
					SQLite.select()
							.from(RunRecord.class)
							.where(RunRecord_Table.fid.is(postRunId))).querySingle()
					.map(runRecord -> {
						if (runRecord == null) {
							try {
								return loadRecordFromCache(postRunId);
							} catch (Exception e) {
								throw new RuntimeException(e);
							}
						} else {
							return runRecord;
						}
					});
		} else {
			// Zero and positive ids skip the table. A cache failure emits a null success rather
			// than an error, so subscribers must handle null.
			return Single.create(singleSubscriber -> {
				try {
					RunRecord record = loadRecordFromCache(postRunId);
					singleSubscriber.onSuccess(record);
				} catch (Exception e) {
					singleSubscriber.onSuccess(null);
				}
			});
		}

	}

	@Override
	public void deleteByIds(List<Integer> ids) {
		// A null or empty list returns before any delete or sync-time reset.
		if (ids == null || ids.size() <= 0) {
			return;
		}
		// Matches on postRunId, unlike deleteById, which matches on fid.
		SQLite.delete()
				.from(RunRecord.class)
				.where(RunRecord_Table.postRunId.in(ids))
				.execute();
		if (recordCache != null)
			recordCache.setSyncTime(0);
	}

	@Override
	public void update(RunRecord record) {
		// Cache write failures are only printed, so the table write below still happens.
		if (record.fid > 0 && record.isFull()) {
			try {
				cacheRecord(record);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ModelAdapter<RunRecord> adapter = FlowManager.getModelAdapter(RunRecord.class);
		// For a positive fid, a row sharing either the postRunId or the fid is deleted and the
		// record is inserted fresh. For example, a record with postRunId 12 and fid 500 replaces
		// an existing row with postRunId 12 and fid -3. querySingle yields one row, so only that
		// row is replaced.
		if (record.fid > 0) {
			RunRecord existRecord = SQLite.select()
					.from(RunRecord.class)
					.where(RunRecord_Table.postRunId.is(record.postRunId))
					.or(RunRecord_Table.fid.is(record.fid))
					.querySingle();
			if (existRecord == null) {
				adapter.insert(record);
			} else {
				adapter.delete(existRecord);
				adapter.insert(record);
			}
		} else {
			// A fid of zero or less is matched on fid alone and updated in place when found.
			if (SQLite.select()
					.from(RunRecord.class)
					.where(RunRecord_Table.fid.is(record.fid))
					.querySingle() == null) {
				adapter.insert(record);
			} else {
				adapter.update(record);
			}

			// 保存到离线数据
			OfflineRecordStore.saveOfflineRecord(record);
		}
	}

	@Override
	public RXModelQueriableImpl<RunRecord> queryByFlag(boolean isAll) {
		// isAll returns every record with the oldest lasttime first. Otherwise only records with
		// fid above 0 are returned, newest first.
		if (isAll) {
			return RXSQLite.rx(
					SQLite.select()
							.from(RunRecord.class)
							.orderBy(RunRecord_Table.lasttime, true)
			);
		} else {
			return RXSQLite.rx(
					SQLite.select()
							.from(RunRecord.class)
							.where(RunRecord_Table.fid.greaterThan(0))
							.orderBy(RunRecord_Table.lasttime, false)
			);
		}
	}

	@Override
	public RunRecord getById(int id) {
		return SQLite.select()
				.from(RunRecord.class)
				.where(RunRecord_Table.postRunId.eq(id))
				.querySingle();
	}

	@Override
	public RunRecord getRecordByFid(int fid) {
		return SQLite.select()
				.from(RunRecord.class)
				.where(RunRecord_Table.fid.eq(fid))
				.querySingle();
	}

	@Override
	public RXModelQueriableImpl<RunRecord> queryAll() {
		// Like queryByFlag(false), except rows whose is_fraud is nonzero are also left out.
		return RXSQLite.rx(
				SQLite.select()
						.from(RunRecord.class)
						.where(RunRecord_Table.fid.greaterThan(0))
						.and(RunRecord_Table.is_fraud.is(0))
						.orderBy(RunRecord_Table.lasttime, false)
		);
	}

	@Override
	public RXModelQueriableImpl<RunRecord> queryPage(int year, int month, boolean isAll) {
		// month is 1-based. For month 3, fromTime is local midnight on the first of Calendar month
		// 2 and toTime is the first of the next month. Month 12 rolls over to January of the next
		// year because Calendar is lenient. Dividing by 1000 drops the millisecond field, which
		// set leaves at its current value.
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month - 1, 1, 0, 0, 0);
		long fromTime = calendar.getTimeInMillis() / 1000;
		calendar.set(year, month, 1, 0, 0, 0);
		long toTime = calendar.getTimeInMillis() / 1000;

		return queryTimeRange(fromTime, toTime, isAll);
	}

	public static void cacheRecord(RunRecord record) throws Exception{
		StorageManager.getInstance().getCache("record").write(String.valueOf(record.fid), JSON.toJSONString(record));
	}

	@Override
	public RXModelQueriableImpl<RunRecord> queryTimeRange(long from, long to, boolean isAll) {
		if (isAll) {
			return RXSQLite.rx(
					SQLite.select()
							.from(RunRecord.class)
							.where(RunRecord_Table.lasttime.greaterThan(from))
							.and(RunRecord_Table.lasttime.lessThan(to))
			);
		} else {
			return RXSQLite.rx(
					SQLite.select()
							.from(RunRecord.class)
							.where(RunRecord_Table.lasttime.greaterThan(from))
							.and(RunRecord_Table.lasttime.lessThan(to))
							.and(RunRecord_Table.fid.greaterThan(0))
			);
		}
	}

	@Override
	public Observable<List<RunRecord>> observeAll() {
		return Observable.create(new DefaultCallbacks<List<RunRecord>>() {
			@Override
			public void subscribe(ObservableEmitter<List<RunRecord>> emitter) {
				// Only strictly negative fids are read, so fid 0 rows come only through the
				// offline store merge. The query runs again for each subscriber, which gets one
				// list and then completion.
				List<RunRecord> records = SQLite.select()
						.from(RunRecord.class)
						.where(RunRecord_Table.fid.lessThan(0))
						.queryList();
				records = OfflineRecordStore.mergeRecords(records, OfflineRecordStore.loadOfflineRecords());
				emitter.onNext(records);
				emitter.onComplete();
			}
		});
	}

	@Override
	public void updateAll(List<RunRecord> records) {
		// Each record goes through update, so cache and offline-store writes happen per record.
		if (records.size() == 0) {
			return;
		}

		for (RunRecord record : records) {
			update(record);
		}
	}

	@Override
	public void deleteById(int fid) {
		Logger.log("删除记录 fid：" + fid);
		SQLite.delete()
				.from(RunRecord.class)
				.where(RunRecord_Table.fid.eq(fid))
				.execute();
		// Resetting the last-update time to 0 accompanies every delete by fid, as does removal
		// from the offline store.
		new HomePrefs().setLastUpdateRecordsTime(0);

		OfflineRecordStore.deleteOfflineRecord(fid);
	}

	@Override
	public void insert(RunRecord record) {
		update(record);
		// 864000 seconds is ten days. lasttime is compared with the current time in seconds, and
		// abs admits records up to ten days in either direction.
		if (Math.abs(System.currentTimeMillis() / 1000 - record.getLasttime()) < 864000) {
			// 10天内
			boolean hasTooManySlowSteps = DevToolsDialog.hasTooManySlowSteps(record);
			if (hasTooManySlowSteps) {
				MySharedPreferences.getInstance().setStepLockNotWorking(true);
			} else {
				MySharedPreferences.getInstance().setStepLockNotWorking(false);
			}
			String s = "记录锁屏不记录 : " + hasTooManySlowSteps;
		}
	}

	@Override
	public void insertAll2(List<RunRecord> records) {
		// Clears all positive-fid rows before the bulk insert, so rows with fid 0 or below
		// survive.
		SQLite.delete()
				.from(RunRecord.class)
				.where(RunRecord_Table.fid.greaterThan(0))
				.execute();
		FlowManager.getModelAdapter(RunRecord.class).insertAll(records);
	}

	@Override
	public int countWithSource() {
		// Counts rows whose source is neither NULL nor the empty string.
		OperatorGroup operatorGroup = OperatorGroup.clause(RunRecord_Table.source.isNotNull());
		operatorGroup.and(RunRecord_Table.source.notEq(""));
		return (int)SQLite.selectCountOf().from(RunRecord.class).where(operatorGroup).count();
	}

	@Override
	public List<RunRecord> listBetween(long duration, long before) {
		// 查询与 [before - duration, before] 时间段有重叠的记录
		long after = before - duration;
		// A record spans [lasttime - second, lasttime]. The three groups match records covering
		// the window start, covering the window end, or lying fully inside it. For example, before
		// 1000 and duration 300 give after 700, and lasttime 750 with second 100 spans 650 to 750,
		// matching the first group.
		Property<Long> start = RunRecord_Table.lasttime.minus(RunRecord_Table.second);
		Property<Long> end = RunRecord_Table.lasttime;
		OperatorGroup operatorGroup1 = OperatorGroup.clause()
				.and(start.lessThanOrEq(after))
				.and(end.greaterThanOrEq(after));
		OperatorGroup operatorGroup2 = OperatorGroup.clause()
				.and(start.lessThanOrEq(before))
				.and(end.greaterThanOrEq(before));
		OperatorGroup operatorGroup3 = OperatorGroup.clause()
				.and(start.greaterThanOrEq(after))
				.and(end.lessThanOrEq(before));
		OperatorGroup operatorGroup = OperatorGroup.clause(operatorGroup1)
				.or(operatorGroup2)
				.or(operatorGroup3);

		// Rows with lasttime 0 or postRunId 0 or below are excluded, whatever their overlap.
		operatorGroup = OperatorGroup.clause(operatorGroup)
				.and(RunRecord_Table.lasttime.greaterThan(0L))
				.and(RunRecord_Table.postRunId.greaterThan(0));
		return SQLite.select()
				.from(RunRecord.class)
				.where(operatorGroup)
				.queryList();

	}
}
