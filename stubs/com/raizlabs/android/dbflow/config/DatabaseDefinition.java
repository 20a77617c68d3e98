// Stand-in for DBFlow 4's DatabaseDefinition (com.raizlabs.android.dbflow.config).
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.InvalidDBConfiguration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One database: its tables (model adapters), its migrations by version, and the SQLite file
 * that is opened on first use. The generated *_Database classes extend it.
 */
public abstract class DatabaseDefinition {

    private final Map<Class<?>, ModelAdapter> modelAdapters = new LinkedHashMap<Class<?>, ModelAdapter>();
    private final Map<Integer, List<Migration>> migrationMap = new TreeMap<Integer, List<Migration>>();

    private DatabaseConfig databaseConfig;
    private SQLiteOpenHelper openHelper;
    private AndroidDatabase database;

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    protected <T> void addModelAdapter(ModelAdapter<T> modelAdapter, DatabaseHolder holder) {
        holder.putDatabaseForTable(modelAdapter.getModelClass(), this);
        modelAdapters.put(modelAdapter.getModelClass(), modelAdapter);
    }

    protected void addMigration(int version, Migration migration) {
        List<Migration> list = migrationMap.get(version);
        if (list == null) {
            list = new ArrayList<Migration>();
            migrationMap.put(version, list);
        }
        list.add(migration);
    }

    public List<Class<?>> getModelClasses() {
        return new ArrayList<Class<?>>(modelAdapters.keySet());
    }

    public List<ModelAdapter> getModelAdapters() {
        return new ArrayList<ModelAdapter>(modelAdapters.values());
    }

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return modelAdapters.get(table);
    }

    void setDatabaseConfig(DatabaseConfig databaseConfig) {
        this.databaseConfig = databaseConfig;
    }

    /**
     * The declared name (or the config's), plus the config's extension, ".db" by default.
     */
    public String getDatabaseFileName() {
        String name = getDatabaseName();
        String extension = ".db";
        if (databaseConfig != null) {
            if (databaseConfig.getDatabaseName() != null) {
                name = databaseConfig.getDatabaseName();
            }
            extension = databaseConfig.getDatabaseExtensionName();
        }
        return name + extension;
    }

    public synchronized boolean isDatabaseOpen() {
        return database != null;
    }

    /**
     * Opens the database file on first call: new tables are created, and an upgrade runs the
     * migrations registered for the versions above the file's one.
     */
    public synchronized DatabaseWrapper getWritableDatabase() {
        if (database == null) {
            if (openHelper == null) {
                openHelper = new SQLiteOpenHelper(FlowManager.getContext(), getDatabaseFileName(), null,
                        getDatabaseVersion()) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                        // A new file only gets its tables here, while DBFlow's helper also runs
                        // the migrations up to the current version when it creates the database.
                        createTables(new AndroidDatabase(db));
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                        AndroidDatabase wrapper = new AndroidDatabase(db);
                        createTables(wrapper);
                        migrate(wrapper, oldVersion, newVersion);
                    }
                };
            }
            database = new AndroidDatabase(openHelper.getWritableDatabase());
        }
        return database;
    }

    private void createTables(DatabaseWrapper wrapper) {
        for (ModelAdapter adapter : modelAdapters.values()) {
            wrapper.execSQL(adapter.getCreationQuery());
        }
    }

    /**
     * Only the registered Migration classes run in this stub, while DBFlow first runs, for each
     * version, any SQL script found under the assets folder migrations/<database
     * name>/<version>.sql.
     */
    private void migrate(DatabaseWrapper wrapper, int oldVersion, int newVersion) {
        for (Map.Entry<Integer, List<Migration>> entry : migrationMap.entrySet()) {
            int version = entry.getKey();
            if (version > oldVersion && version <= newVersion) {
                for (Migration migration : entry.getValue()) {
                    migration.onPreMigrate();
                    migration.migrate(wrapper);
                    migration.onPostMigrate();
                }
            }
        }
    }

    /**
     * Runs the work in one transaction on the calling thread; it is committed unless the work
     * throws.
     */
    public void executeTransaction(ITransaction transaction) {
        DatabaseWrapper wrapper = getWritableDatabase();
        wrapper.beginTransaction();
        try {
            transaction.execute(wrapper);
            wrapper.setTransactionSuccessful();
        } finally {
            wrapper.endTransaction();
        }
    }

    public Transaction.Builder beginTransactionAsync(ITransaction transaction) {
        return new Transaction.Builder(transaction, this);
    }

    public synchronized void close() {
        if (openHelper != null) {
            openHelper.close();
        }
        openHelper = null;
        database = null;
    }

    static InvalidDBConfiguration notFound(String what) {
        return new InvalidDBConfiguration("No database registered for " + what
                + ". Register its generated holder with FlowManager.init().");
    }
}
