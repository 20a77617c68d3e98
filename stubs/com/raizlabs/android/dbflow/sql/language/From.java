// Stand-in for DBFlow 4's From (com.raizlabs.android.dbflow.sql.language.From).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.queriable.BaseModelQueriable;

import java.util.List;

/**
 * "SELECT … FROM table" or "DELETE FROM table", to which conditions and ordering are added.
 */
public class From<TModel> extends BaseModelQueriable<TModel> {

    private final Select select;

    From(Select select, Class<TModel> table) {
        super(table);
        this.select = select;
    }

    From(Delete delete, Class<TModel> table) {
        super(table);
        this.select = null;
    }

    @Override
    protected boolean isSelect() {
        return select != null;
    }

    @Override
    protected boolean isCountQuery() {
        return select != null && select.isCount();
    }

    @Override
    public String getQuery(List<Object> args) {
        // Writes only the table name as the adapter gives it, with no alias or join clauses;
        // DBFlow's From can also add an AS alias and JOINs.
        String tableName = FlowManager.getModelAdapter(table).getTableName();
        return (select != null ? select.getQuery() : "DELETE") + " FROM " + tableName;
    }

    public Where<TModel> where(SQLOperator... conditions) {
        return new Where<TModel>(this, conditions);
    }

    public Where<TModel> orderBy(IProperty property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    public Where<TModel> orderBy(NameAlias nameAlias, boolean ascending) {
        return where().orderBy(nameAlias, ascending);
    }

    public Where<TModel> groupBy(IProperty... properties) {
        return where().groupBy(properties);
    }

    public Where<TModel> limit(int count) {
        return where().limit(count);
    }
}
