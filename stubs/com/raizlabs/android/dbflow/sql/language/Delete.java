// Stand-in for DBFlow 4's Delete (com.raizlabs.android.dbflow.sql.language.Delete).
package com.raizlabs.android.dbflow.sql.language;

/**
 * Starts "DELETE FROM table"; without a where clause it removes every row.
 */
public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<T>(this, table);
    }
}
