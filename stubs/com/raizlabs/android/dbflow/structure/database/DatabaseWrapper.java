// Stand-in for DBFlow 4's DatabaseWrapper (com.raizlabs.android.dbflow.structure.database).
package com.raizlabs.android.dbflow.structure.database;

/**
 * An open database that migrations, transactions and queries run on.
 */
public interface DatabaseWrapper {

    void execSQL(String query);

    FlowCursor rawQuery(String query, String[] selectionArgs);

    /**
     * A query whose "?" placeholders take the given values with their own types (numbers stay
     * numbers, booleans become 1/0).
     */
    FlowCursor query(String query, Object[] args);

    DatabaseStatement compileStatement(String rawQuery);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    int getVersion();
}
