// Stand-in for afinal's FinalDb (net.tsz.afinal.FinalDb): its annotation-driven SQLite storage.
package net.tsz.afinal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import net.tsz.afinal.db.sqlite.SqlBuilder;
import net.tsz.afinal.db.table.Property;
import net.tsz.afinal.db.table.TableInfo;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One SQLite database file that stores objects by their {@link TableInfo} mapping: a table per
 * class, created on first use. Where clauses are the callers' SQL text, used as given; the
 * values of saved objects go in as parameters.
 */
public class FinalDb {

    private static final String TAG = "FinalDb";
    private static final Map<String, FinalDb> daoMap = new HashMap<String, FinalDb>();
    private static boolean debug;

    /**
     * Called instead of dropping every table when the file's version is older than the one asked
     * for.
     */
    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    public final SQLiteDatabase db;
    private final Set<String> checkedTables = new HashSet<String>();

    private FinalDb(Context context, String dbName, int dbVersion, final DbUpdateListener listener) {
        db = new SQLiteOpenHelper(context, dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase database) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onUpgrade(database, oldVersion, newVersion);
                } else {
                    dropTables(database);
                }
            }
        }.getWritableDatabase();
    }

    /**
     * The FinalDb of the named file, opened once and then reused.
     */
    public static synchronized FinalDb create(Context context, String dbName, boolean isDebug,
                                              int dbVersion, DbUpdateListener updateListener) {
        debug = isDebug;
        FinalDb finalDb = daoMap.get(dbName);
        if (finalDb == null) {
            finalDb = new FinalDb(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context, dbName, dbVersion, updateListener);
            daoMap.put(dbName, finalDb);
        }
        return finalDb;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    private static void debugSql(String sql) {
        if (debug) {
            Log.d(TAG, sql);
        }
    }

    /**
     * Creates the class's table when the database does not have it yet.
     */
    public void checkTableExist(Class<?> clazz) {
        TableInfo table = TableInfo.get(clazz);
        synchronized (checkedTables) {
            if (checkedTables.contains(table.getTableName())) {
                return;
            }
        }
        // outside the lock: a thread in a transaction holds the connection and may wait for the lock
        String sql = SqlBuilder.getCreateTableSQL(clazz);
        debugSql(sql);
        db.execSQL(sql);
        synchronized (checkedTables) {
            checkedTables.add(table.getTableName());
        }
    }

    /**
     * Inserts the object as a new row. A numeric key of 0 is left to SQLite, and the new key is
     * written back to the object. Fails with the SQLite error when the table lacks a column.
     */
    public void save(Object entity) {
        checkTableExist(entity.getClass());
        TableInfo table = TableInfo.get(entity.getClass());
        List<String> columns = new ArrayList<String>();
        List<Object> values = new ArrayList<Object>();
        Property id = table.getId();
        boolean assignId = false;
        if (id != null) {
            Object idValue = id.getValue(entity);
            if (table.isAutoIncrementId() && (idValue == null || ((Number) idValue).longValue() == 0)) {
                assignId = true;
            } else {
                columns.add(id.getColumn());
                values.add(idValue);
            }
        }
        for (Property property : table.getProperties()) {
            columns.add(property.getColumn());
            values.add(property.getValue(entity));
        }
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(table.getTableName()).append(" (");
        StringBuilder params = new StringBuilder();
        for (int i = 0; i < columns.size(); i++) {
            if (i > 0) {
                sql.append(',');
                params.append(',');
            }
            sql.append('"').append(columns.get(i)).append('"');
            params.append('?');
        }
        sql.append(") VALUES (").append(params).append(')');
        debugSql(sql.toString());
        db.execSQL(sql.toString(), values.toArray());
        // The new key is written back on every save here, while afinal's own save only inserts the
        // row and leaves writing the key back to its saveBindId.
        if (assignId) {
            Cursor cursor = db.rawQuery("SELECT last_insert_rowid()", null);
            try {
                if (cursor.moveToFirst()) {
                    id.setValue(entity, cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return findAllByWhere(clazz, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        checkTableExist(clazz);
        String sql = SqlBuilder.getSelectSQLByWhere(clazz, strWhere);
        debugSql(sql);
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor, clazz));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** One column of the rows the where clause picks, each value read as the given type. */
    public <T> List<T> findOneColumnByWhere(Class<?> clazz, String column, Class<T> type, String strWhere) {
        checkTableExist(clazz);
        String sql = "SELECT " + column + " FROM " + TableInfo.get(clazz).getTableName()
                + (strWhere == null || strWhere.length() == 0 ? "" : " WHERE " + strWhere);
        debugSql(sql);
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                Object value;
                if (cursor.isNull(0)) {
                    value = null;
                } else if (type == Integer.class) {
                    value = cursor.getInt(0);
                } else if (type == Long.class) {
                    value = cursor.getLong(0);
                } else if (type == Double.class) {
                    value = cursor.getDouble(0);
                } else {
                    value = cursor.getString(0);
                }
                list.add(type.cast(value));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static <T> T fromCursor(Cursor cursor, Class<T> clazz) {
        T entity;
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            entity = constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Cannot create " + clazz.getName(), e);
        }
        TableInfo table = TableInfo.get(clazz);
        List<Property> properties = new ArrayList<Property>(table.getProperties());
        if (table.getId() != null) {
            properties.add(table.getId());
        }
        for (Property property : properties) {
            int index = cursor.getColumnIndex(property.getColumn());
            if (index != -1) {
                property.setValue(entity, cursor.isNull(index) ? null : cursor.getString(index));
            }
        }
        return entity;
    }

    public int count(Class<?> clazz, String strWhere) {
        checkTableExist(clazz);
        String sql = SqlBuilder.getCountSQLByWhere(clazz, strWhere);
        debugSql(sql);
        Cursor cursor = db.rawQuery(sql, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void deleteAll(Class<?> clazz) {
        deleteByWhere(clazz, null);
    }

    public void deleteByWhere(Class<?> clazz, String strWhere) {
        checkTableExist(clazz);
        String sql = SqlBuilder.getDeleteSQLByWhere(clazz, strWhere);
        debugSql(sql);
        db.execSQL(sql);
    }

    public void exeSql(String sql) {
        debugSql(sql);
        db.execSQL(sql);
    }

    public void dropTable(Class<?> clazz) {
        String tableName = TableInfo.get(clazz).getTableName();
        String sql = "DROP TABLE IF EXISTS " + tableName;
        debugSql(sql);
        db.execSQL(sql);
        synchronized (checkedTables) {
            checkedTables.remove(tableName);
        }
    }

    /**
     * Drops every table of the database.
     */
    public void dropDb() {
        dropTables(db);
        synchronized (checkedTables) {
            checkedTables.clear();
        }
    }

    private static void dropTables(SQLiteDatabase database) {
        List<String> tables = new ArrayList<String>();
        // The android_metadata table is kept here, while afinal's dropDb drops every table except
        // sqlite_sequence, so android_metadata goes too.
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name != ? AND name != ?",
                new String[]{"table", "sqlite_sequence", "android_metadata"});
        try {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String table : tables) {
            database.execSQL("DROP TABLE IF EXISTS \"" + table + "\"");
        }
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    /**
     * Commits the transaction begun by {@link #beginTransaction()}.
     */
    public void endTransaction() {
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
