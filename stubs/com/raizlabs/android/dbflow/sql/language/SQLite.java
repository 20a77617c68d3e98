// Stand-in for DBFlow 4's SQLite query entry points (com.raizlabs.android.dbflow.sql.language).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Starts a query: select, count, update or delete.
 */
public final class SQLite {

    private SQLite() {
    }

    public static Select select(IProperty... properties) {
        return new Select(properties);
    }

    /**
     * "SELECT COUNT(*)", or COUNT of the given column.
     */
    public static Select selectCountOf(IProperty... properties) {
        return new Select(properties).asCount();
    }

    public static <T> Update<T> update(Class<T> table) {
        return new Update<T>(table);
    }

    public static Delete delete() {
        return new Delete();
    }

    public static <T> From<T> delete(Class<T> table) {
        return new Delete().from(table);
    }
}
