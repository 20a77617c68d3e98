// Stand-in for DBFlow 4's Update (com.raizlabs.android.dbflow.sql.language.Update).
package com.raizlabs.android.dbflow.sql.language;

/**
 * Starts "UPDATE table SET …".
 */
public class Update<TModel> {

    private final Class<TModel> table;

    public Update(Class<TModel> table) {
        this.table = table;
    }

    public Class<TModel> getTable() {
        return table;
    }

    /**
     * Each condition of the form "`col` = value" is one assignment.
     */
    public Set<TModel> set(SQLOperator... conditions) {
        return new Set<TModel>(table, conditions);
    }
}
