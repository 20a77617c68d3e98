// Stand-in for DBFlow 4's Select (com.raizlabs.android.dbflow.sql.language.Select).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * The SELECT part of a query: all columns, some columns, or a count; optionally DISTINCT.
 */
public class Select {

    private final IProperty[] properties;
    private boolean distinct;
    private boolean count;

    public Select(IProperty... properties) {
        this.properties = properties == null ? new IProperty[0] : properties;
    }

    Select asCount() {
        count = true;
        return this;
    }

    boolean isCount() {
        return count;
    }

    public Select distinct() {
        distinct = true;
        return this;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<T>(this, table);
    }

    /**
     * A count of a DISTINCT select counts distinct values: COUNT(DISTINCT `col`).
     */
    String getQuery() {
        StringBuilder columns = new StringBuilder();
        for (int i = 0; i < properties.length; i++) {
            if (i > 0) {
                columns.append(',');
            }
            columns.append(properties[i].getQuery());
        }
        if (count) {
            if (properties.length == 0) {
                return "SELECT COUNT(*)";
            }
            return "SELECT COUNT(" + (distinct ? "DISTINCT " : "") + columns + ")";
        }
        return "SELECT " + (distinct ? "DISTINCT " : "") + (properties.length == 0 ? "*" : columns);
    }
}
