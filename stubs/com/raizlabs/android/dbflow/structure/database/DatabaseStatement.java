// Stand-in for DBFlow 4's DatabaseStatement (com.raizlabs.android.dbflow.structure.database).
package com.raizlabs.android.dbflow.structure.database;

/**
 * A compiled SQL statement whose "?" placeholders are bound by 1-based index.
 */
public interface DatabaseStatement {

    void bindString(int index, String s);

    void bindStringOrNull(int index, String s);

    void bindNull(int index);

    void bindLong(int index, long aLong);

    void bindNumber(int index, Number number);

    void bindNumberOrNull(int index, Number number);

    void bindDouble(int index, double aDouble);

    void bindDoubleOrNull(int index, Double aDouble);

    void bindBlob(int index, byte[] bytes);

    /**
     * Binds a value by its type: null, number, boolean (1/0), byte[] or its string form.
     */
    void bindValue(int index, Object value);

    long executeUpdateDelete();

    long executeInsert();

    void execute();

    long simpleQueryForLong();

    void close();
}
