// Stand-in for DBFlow 4's NameAlias (com.raizlabs.android.dbflow.sql.language.NameAlias).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * A column name, or a raw SQL expression over columns, as it is written into a query.
 */
public class NameAlias {

    private final String name;
    private final boolean raw;

    private NameAlias(String name, boolean raw) {
        this.name = name;
        this.raw = raw;
    }

    public static NameAlias of(String name) {
        return new NameAlias(QueryBuilder.stripQuotes(name), false);
    }

    /**
     * An expression written into the query as it is, unquoted.
     */
    public static NameAlias rawBuilder(String expression) {
        return new NameAlias(expression, true);
    }

    /**
     * The unquoted column name (or the expression).
     */
    public String name() {
        return name;
    }

    /**
     * The name as it goes into a query: quoted, unless it is an expression.
     */
    public String getQuery() {
        return raw ? name : QueryBuilder.quoteIfNeeded(name);
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
