/*
 * Keeps one FinalDb-backed SQLite database per database name in a static map, opening it on first
 * request and handing the same wrapper back afterwards. The static factories differ only in how
 * they build that name: the per-user cache uses the logged-in uid, per-user tables add the table
 * name, user-independent tables use the table name alone, and every name gets a "_testapi" suffix
 * when the app points at the test server. On first open, schema upgrades run statement by
 * statement from asset files, with a one-time coordinate migration of run records for databases at
 * version 9 or below. Instance methods forward queries, saves and deletes to the wrapped FinalDb,
 * many of them as aliases for the same call. Writes can be grouped through beginTransaction and
 * endTransaction, which share the inTransaction flag.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.core.UserManager;
import app.analytics.IoUtils;
import co.evterix.app.domain.DBInfo;
import co.evterix.app.domain.RunRecord;
import app.util.AppConfig;
import app.util.AppContextHolder;
import app.util.Logger;
import co.evterix.app.util.RxJavaPluginUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.table.TableInfo;
import net.tsz.afinal.utils.ClassUtils;

public class CacheDatabase {

    public static final String TAG = CacheDatabase.class.getName() + " sql";

    /**
     * Keyed by the final database name with the test-server suffix included, so the same logical
     * name gives separate instances for the test server and production; dropAll empties it.
     */
    public static Map<String, CacheDatabase> instances = new HashMap<>();

    /**
     * Assigned once in open before the wrapper is put into instances; every instance method goes
     * through it.
     */
    public FinalDb db;

    // 用此变量避免重复开启事务
    public volatile boolean inTransaction;

    /**
     * Read by open and passed to FinalDb.create for each database opened after the static block
     * has turned it on.
     */
    public static boolean debugEnabled;

    static {
        debugEnabled = true;
    }

    /**
     * The current user's cache database; getCurrent, getInstances, getInstance() and init all end
     * here, so the database follows whichever uid UserManager reports at the moment of the call.
     */
    public static CacheDatabase getDefault() {
        return openForCurrentUser(AppContextHolder.getContext());
    }

    public static CacheDatabase getCurrent() {
        return getDefault();
    }

    /**
     * Builds the database through the application context from AppContextHolder, and applies the
     * test-server suffix before the map lookup: open(ctx, "cache_7") on the test server looks up,
     * and if absent creates, "cache_7_testapi".
     */
    public static CacheDatabase open(Context context, String dbName) {
        final Context appContext = AppContextHolder.getContext();
        if (AppConfig.getDevMode().isTestServer()) {
            dbName = dbName + "_testapi";
        }
        CacheDatabase cacheDatabase = instances.get(dbName);
        if (cacheDatabase == null) {
            cacheDatabase = new CacheDatabase();
            cacheDatabase.db = FinalDb.create(appContext.getApplicationContext(), dbName, debugEnabled, 14, new FinalDb.DbUpdateListener() {
                @Override
                public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
                    // Applies each intermediate version's script in turn, so upgrading from 11 to
                    // 14 reads finaldb_upgrade/12.sql, then 13.sql, then 14.sql.
                    for (int i = oldVersion + 1; i <= newVersion; i++) {
                        List<String> list = CacheDatabase.getUpgradeSql(i, appContext.getApplicationContext());
                        for (String sql : list) {
                            // A statement whose target table is missing is skipped, so a script
                            // can alter tables that some installs never created; tableName throws
                            // when a statement has no "table" after its first character, and that
                            // exception propagates out of onUpgrade.
                            if (!tableExists(sqLiteDatabase, tableName(sql))) {
                                Logger.log("该表不存在：" + sql);
                                continue;
                            }

                            sqLiteDatabase.execSQL(sql);
                            Logger.log("执行sql：" + sql);
                        }
                        if (list.size() <= 0) {
                            Logger.log("该版本没有任何更新");
                        }
                    }

                    // 有未上传的跑步记录时转换其坐标并删除已上传的记录，否则删除整张表
                    if (oldVersion <= 9 && tableExists(sqLiteDatabase, TableInfo.get(RunRecord.class).getTableName())) {
                        // The cursor selects only rows with a negative fid, and the result is true
                        // when at least one such row exists, whatever its runType.
                        boolean runingseemToSucceed = CoordinateMigrator.migrateRunRecords(sqLiteDatabase, sqLiteDatabase.rawQuery("select * from " + TableInfo.get(RunRecord.class).getTableName() + " where fid < 0", null));

                        if (runingseemToSucceed) {
                            sqLiteDatabase.delete(TableInfo.get(RunRecord.class).getTableName(), "fid > 0", null);
                        } else {
                            sqLiteDatabase.execSQL("DROP TABLE " + TableInfo.get(RunRecord.class).getTableName());
                        }
                    }

                }
            });
            FinalDb.setDebug(false);
            // The wrapper is cached only after create returns, so a create that throws leaves no
            // entry and the next call tries again.
            instances.put(dbName, cacheDatabase);
        }
        return cacheDatabase;
    }

    /**
     * Untyped alias of readUpgradeSql, used by onUpgrade.
     */
    public static List getUpgradeSql(int version, Context context) {
        return readUpgradeSql(version, context);
    }

    /**
     * Each non-blank line that does not start with # becomes one trimmed statement, so a statement
     * has to fit on a single line. A missing asset gives an empty list, which onUpgrade logs as a
     * version without updates.
     */
    public static List<String> readUpgradeSql(int version, Context context) {
        List<String> sqls = new ArrayList<>();
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            // String.format puts File.separator between folder and version, giving
            // finaldb_upgrade/12.sql for version 12.
            inputStream = context.getAssets().open(String.format("finaldb_upgrade%s%s.sql", File.separator, version));
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String data;
            while ((data = reader.readLine()) != null) {
                String trimmed = data.trim();
                if (TextUtils.isEmpty(trimmed)) {
                    continue;
                }
                if (trimmed.startsWith("#")) {
                    continue;
                }
                sqls.add(trimmed);
            }
        } catch (IOException e) {
        } catch (Throwable e) {
            // 任何失败都返回已读取到的语句
        } finally {
            IoUtils.close(inputStream);
            IoUtils.close(reader);
        }
        return sqls;
    }


    /**
     * 获取某个跟用户无关的表的数据库
     */
    public static CacheDatabase forClass(Class<? extends DBInfo> clazz) {
        // The database is named after the entity's table name with no uid in it, so every user
        // gets the same one.
        return CacheDatabase.open(AppContextHolder.getContext(), ClassUtils.getTableName(clazz));
    }

    /**
     * 获取某个跟用户绑定的表的数据库，参数是 Class<?>，也可用于不是 DBInfo 子类型的表
     */
    @SuppressWarnings("unchecked")
    public static CacheDatabase forUserTable(Class<?> tableClass) {
        // The name is the prefix, the uid, an underscore and the table name, so each user table
        // lives in its own database, apart from the uid-only cache that openForCurrentUser
        // returns.
        return CacheDatabase.getInstance("co.evterix.app.CacheHelper_" + UserManager.getUserInfo().getUid() + "_" + ClassUtils.getTableName(tableClass));
    }

    /**
     * 返回当前用户的缓存
     */
    public static CacheDatabase openForCurrentUser(Context context) {
        final String DB_CACHE_NAME = "co.evterix.app.CacheHelper_" + UserManager.getUserInfo().getUid();
        return open(context.getApplicationContext(), DB_CACHE_NAME);
    }

    public static CacheDatabase getInstance(String dbName) {
        return open(AppContextHolder.getContext(), dbName);
    }

    public <T extends DBInfo> List<T> findAll(Class<T> clazz) {
        return db.findAll(clazz);
    }

    public <T extends DBInfo> List<T> findAllWhere(Class<T> clazz,String sqlWhere){
        return db.findAllByWhere(clazz,sqlWhere);
    }

    // the names other callers use for the queries

    public static CacheDatabase getInstances() {
        return getDefault();
    }

    public static CacheDatabase getInstance() {
        return getDefault();
    }

    public static CacheDatabase getInstance(Class<?> tableClass) {
        return forUserTable(tableClass);
    }

    public static CacheDatabase create(Class<? extends DBInfo> clazz) {
        return forClass(clazz);
    }

    /**
     * Returns the first row that sqlWhere selects, or null, by way of queryOne.
     */
    public <T extends DBInfo> T instances(Class<T> clazz, String sqlWhere) {
        return findFirstByWhere(clazz, sqlWhere);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String sqlWhere) {
        return db.findAllByWhere(clazz, sqlWhere);
    }

    public void deleteByWhere(Class<?> clazz, String sqlWhere) {
        db.deleteByWhere(clazz, sqlWhere);
    }

    public void delete(Class<?> clazz, String sqlWhere) {
        db.deleteByWhere(clazz, sqlWhere);
    }

    /** Opens the current user's cache database. */
    public static CacheDatabase init() {
        return getDefault();
    }

    public <T extends DBInfo> List<T> queryAll(Class<T> clazz) {
        return findAll(clazz);
    }

    public <T extends DBInfo> List<T> query(Class<T> clazz, String sqlWhere) {
        return findAllWhere(clazz, sqlWhere);
    }

    public <T extends DBInfo> List<T> queryList(Class<T> clazz, String sqlWhere) {
        return findAllWhere(clazz, sqlWhere);
    }

    public <T extends DBInfo> List<T> findList(Class<T> clazz, String sqlWhere) {
        return findAllWhere(clazz, sqlWhere);
    }

    /** The first row the condition selects, or null. */
    public <T extends DBInfo> T queryOne(Class<T> clazz, String sqlWhere) {
        List<T> list = findAllWhere(clazz, sqlWhere);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public <T extends DBInfo> T findFirstByWhere(Class<T> clazz, String sqlWhere) {
        return queryOne(clazz, sqlWhere);
    }

    public int countByWhere(Class<? extends DBInfo> clazz, String sqlWhere) {
        return count(clazz, sqlWhere);
    }

    public void clearTable(Class<? extends DBInfo> clazz) {
        deleteAll(clazz);
    }

    public void ensureTable(Class<? extends DBInfo> clazz) {
        checkTableExist(clazz);
    }

    public void update(Class<? extends DBInfo> clazz, String field, String value, String whereSql) {
        updateField(clazz, field, value, whereSql);
    }

    public void execSql(Class<? extends DBInfo> clazz, String sql){
        db.checkTableExist(clazz);
        if(sql.contains("@table")){
            sql=sql.replace("@table", TableInfo.get(clazz).getTableName());
        }
        db.exeSql(sql);
    }

    /**
     * 判断某张表是否存在
     *
     * @param tableName 表名
     * @return false 不存在
     */
    public static boolean tableExists(SQLiteDatabase db, String tableName) {
        // A null name gives false without a query, and so does any query error; otherwise the
        // trimmed name is bound as a parameter against the table entries in sqlite_master.
        if (tableName == null) {
            return false;
        }
        boolean exist = false;
        Cursor c = null;
        try {
            String sql =
                    "select count(*) as c from sqlite_master where type ='table' and name =?";
            c = db.rawQuery(sql, new String[]{tableName.trim()});
            if (c.moveToNext()) {
                int count = c.getInt(0);
                if (count > 0) {
                    exist = true;
                }
            }
        } catch (Exception e) {
        }
        return exist;
    }



    /**
     * Same result as queryOne: null for a null or empty list, otherwise the first row.
     */
    public <T extends DBInfo> T findFirst(Class<T> clazz, String whereSql) {
        List<T> results = findAllWhere(clazz, whereSql);
        if (results == null || results.size() <= 0) {
            return null;
        } else {
            return results.get(0);
        }
    }

    /**
     * @deprecated 用标准的{@link #save(Object)}进行保存
     */
    @Deprecated
    public void saveLegacy(Object data){
        save(data);
    }

    /**
     * Drops every cached database, printing but skipping any that fail, then empties the map so
     * the next open builds fresh wrappers.
     */
    public static void dropAll() {
        for (CacheDatabase db : instances.values()) {
            try {
                db.db.dropDb();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        instances.clear();
    }

    public int count(Class<? extends DBInfo> table, String whereSql) {
        return db.count(table, whereSql);
    }

    /**
     * The caller is never told of a failure; the row is simply not saved. Only a message
     * containing "has no column" leads to dropping the entity's table, and every other exception
     * is ignored.
     */
    public void save(Object data) {
        try {
            db.save(data);
        } catch (Exception e) {
            // 表结构与实体不一致时删除该表
            if(e.getMessage()!=null&&e.getMessage().contains("has no column")){
                db.dropTable(data.getClass());
            }
        }
    }

    public void deleteAll(Class<? extends DBInfo> table){
        db.deleteAll(table);
    }

    public void deleteWhere(Class<? extends DBInfo> table,String where){
        db.deleteByWhere(table, where);
    }

    /**
     * Null or empty input returns without opening a transaction. Each row is saved on its own
     * inside one transaction: a failing row is reported through RxJavaPluginUtils.b, its table is
     * dropped on a "has no column" message, and the loop moves on to the next row.
     */
    public void saveAll(final List<? extends DBInfo> datas){
        if(null == datas || 0 == datas.size()){
            return;
        }
        runInTransaction(() -> {
            for (DBInfo data: datas) {
                try {
                    db.save(data);
                } catch (Throwable e) {
                    RxJavaPluginUtils.b(e);
                    if(e.getMessage()!=null&&e.getMessage().contains("has no column")){
                        db.dropTable(data.getClass());
                    }
                }
            }
        });
    }

    /**
     * Ends the FinalDb transaction only if one was opened, and always clears the flag. There is no
     * nesting count, so after two beginTransaction calls the first endTransaction already ends it,
     * and an inner runInTransaction ends an outer one.
     */
    public final synchronized void endTransaction(){
        if (inTransaction) {
            db.endTransaction();
        }
        inTransaction = false;
    }

    public static String tableName(String createTableSql) {
        return parseTableName(createTableSql);
    }

    /**
     * Takes the word after the first "table", searching lowercase first and then uppercase.
     * Example: "ALTER TABLE run ADD COLUMN x INTEGER" finds TABLE at 6, skips its 5 letters, trims
     * to "run ADD ..." and cuts at the first space, giving "run"; "DROP TABLE run;" has no space
     * after trimming and is cut at ';' instead. A match at position 0, or no match, throws
     * RuntimeException.
     */
    public static String parseTableName(String createTableSql) {
        int start = createTableSql.indexOf("table");
        if(start <= 0){
            start = createTableSql.indexOf("TABLE");
        }
        if (start <= 0) {
            throw new RuntimeException("SQL错误:" + createTableSql);
        }
        start += 5;
        String after = createTableSql.substring(start).trim();
        if (after.contains(" ")) {
            after = after.substring(0, after.indexOf(' '));
        } else if (after.contains(";")) {
            after = after.substring(0, after.indexOf(';'));
        }
        return after;
    }

    public void updateField(Class<? extends DBInfo> clazz, String field, String value, String whereSql) {
        // value goes into the SQL verbatim, so text values need their own quotes: update(X.class,
        // "name", "'a'", "id=1") runs UPDATE <table> SET name='a' WHERE id=1. An empty whereSql
        // updates every row.
        String where = !TextUtils.isEmpty(whereSql) ? " WHERE "+whereSql : "";
        execSql(clazz, " UPDATE "+ClassUtils.getTableName(clazz) +" SET "+field+"="+value + where);
    }

    /**
     * Unlike execSql, failures here are logged and not thrown.
     */
    public void checkTableExist(Class<? extends DBInfo> clazz){
        try {
            db.checkTableExist(clazz);
        } catch (Exception e) {
            Logger.log(null, null, e);
        }
    }

    /**
     * Opens a FinalDb transaction only when none is open, so repeated calls share one; it is
     * synchronized with endTransaction so the flag and the real transaction change together.
     */
    public final synchronized void beginTransaction() {
        if (!inTransaction) {
            db.beginTransaction();
        }
        inTransaction = true;
    }

    /**
     * Exceptions from the runnable are reported through RxJavaPluginUtils.b and not rethrown, and
     * endTransaction runs in every case.
     */
    public void runInTransaction(Runnable runnable) {
        beginTransaction();
        try {
            runnable.run();
        } catch (Exception ex) {
            RxJavaPluginUtils.b(ex);
        } finally {
            endTransaction();
        }
    }
}
