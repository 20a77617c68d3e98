// Stand-in for DBFlow 4's QueryBuilder (com.raizlabs.android.dbflow.sql.QueryBuilder).
package com.raizlabs.android.dbflow.sql;

/**
 * Builds SQL text piece by piece, and quotes names with backticks.
 */
public class QueryBuilder {

    private static final char QUOTE = '`';

    private final StringBuilder query = new StringBuilder();

    public QueryBuilder() {
    }

    public QueryBuilder(Object object) {
        append(object);
    }

    public QueryBuilder append(Object object) {
        query.append(object);
        return this;
    }

    public QueryBuilder appendSpace() {
        query.append(' ');
        return this;
    }

    /**
     * Appends the object with a space before and after it.
     */
    public QueryBuilder appendSpaceSeparated(Object object) {
        return appendSpace().append(object).appendSpace();
    }

    public QueryBuilder appendQuoted(String name) {
        return append(quoteIfNeeded(name));
    }

    public String getQuery() {
        return query.toString().trim().replaceAll(" +", " ");
    }

    @Override
    public String toString() {
        return getQuery();
    }

    public static boolean isQuoted(String name) {
        return name != null && name.length() >= 2 && name.charAt(0) == QUOTE
                && name.charAt(name.length() - 1) == QUOTE;
    }

    /**
     * Wraps the name in backticks unless it already is, or it is "*" or an expression.
     */
    public static String quoteIfNeeded(String name) {
        if (name == null || isQuoted(name) || name.equals("*") || name.contains("(")) {
            return name;
        }
        return QUOTE + name.replace(".", "`.`") + QUOTE;
    }

    public static String quote(String name) {
        return quoteIfNeeded(name);
    }

    public static String stripQuotes(String name) {
        if (isQuoted(name)) {
            return name.substring(1, name.length() - 1);
        }
        return name;
    }
}
