// Stand-in for DBFlow 4's Set (com.raizlabs.android.dbflow.sql.language.Set).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.queriable.BaseModelQueriable;

import java.util.List;

/**
 * "UPDATE table SET `a`=?,`b`=?"; without a where clause it changes every row.
 */
public class Set<TModel> extends BaseModelQueriable<TModel> {

    private final SQLOperator[] assignments;

    Set(Class<TModel> table, SQLOperator... assignments) {
        super(table);
        this.assignments = assignments;
    }

    @Override
    protected boolean isSelect() {
        return false;
    }

    @Override
    public String getQuery(List<Object> args) {
        // The assignment values go into args behind "?" placeholders, whereas DBFlow's Set writes
        // them into the SQL text.
        StringBuilder query = new StringBuilder("UPDATE ")
                .append(FlowManager.getModelAdapter(table).getTableName()).append(" SET ");
        for (int i = 0; i < assignments.length; i++) {
            if (i > 0) {
                query.append(',');
            }
            assignments[i].appendConditionToQuery(query, args);
        }
        return query.toString();
    }

    public Where<TModel> where(SQLOperator... conditions) {
        return new Where<TModel>(this, conditions);
    }
}
