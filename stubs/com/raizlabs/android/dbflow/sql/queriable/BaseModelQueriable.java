// Stand-in for DBFlow 4's BaseModelQueriable (com.raizlabs.android.dbflow.sql.queriable).
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a built statement on the database of its table, with its values bound as parameters.
 */
public abstract class BaseModelQueriable<TModel> implements ModelQueriable<TModel> {

    protected final Class<TModel> table;

    protected BaseModelQueriable(Class<TModel> table) {
        this.table = table;
    }

    @Override
    public Class<TModel> getTable() {
        return table;
    }

    /**
     * True for a SELECT, false for a statement that changes rows.
     */
    protected abstract boolean isSelect();

    /**
     * True for a "SELECT COUNT(...)" whose first column is the count.
     */
    protected boolean isCountQuery() {
        return false;
    }

    protected DatabaseWrapper getDatabase() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }

    protected ModelAdapter<TModel> getModelAdapter() {
        return FlowManager.getModelAdapter(table);
    }

    @Override
    public List<TModel> queryList() {
        return queryList(getDatabase());
    }

    @Override
    public List<TModel> queryList(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<Object>();
        String sql = getQuery(args);
        ModelAdapter<TModel> adapter = getModelAdapter();
        List<TModel> list = new ArrayList<TModel>();
        FlowCursor cursor = wrapper.query(sql, args.toArray());
        try {
            while (cursor.moveToNext()) {
                list.add(adapter.loadFromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public TModel querySingle() {
        return querySingle(getDatabase());
    }

    @Override
    public TModel querySingle(DatabaseWrapper wrapper) {
        // Reads the first row of the full result, whereas DBFlow's Where sets LIMIT 1 before a
        // single-row query; this stub does not.
        List<Object> args = new ArrayList<Object>();
        String sql = getQuery(args);
        FlowCursor cursor = wrapper.query(sql, args.toArray());
        try {
            return cursor.moveToFirst() ? getModelAdapter().loadFromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public FlowCursor query() {
        if (isSelect()) {
            List<Object> args = new ArrayList<Object>();
            return getDatabase().query(getQuery(args), args.toArray());
        }
        execute();
        return null;
    }

    @Override
    public void execute() {
        executeUpdateDelete(getDatabase());
    }

    protected long executeUpdateDelete(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<Object>();
        // The values are bound as parameters counted from 1, whereas DBFlow compiles its statement
        // from SQL that already holds them as literals.
        DatabaseStatement statement = wrapper.compileStatement(getQuery(args));
        try {
            for (int i = 0; i < args.size(); i++) {
                statement.bindValue(i + 1, args.get(i));
            }
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    @Override
    public long count() {
        return count(getDatabase());
    }

    public long count(DatabaseWrapper wrapper) {
        if (!isSelect()) {
            return executeUpdateDelete(wrapper);
        }
        List<Object> args = new ArrayList<Object>();
        String sql = getQuery(args);
        if (!isCountQuery()) {
            sql = "SELECT COUNT(*) FROM (" + sql + ")";
        }
        DatabaseStatement statement = wrapper.compileStatement(sql);
        try {
            for (int i = 0; i < args.size(); i++) {
                statement.bindValue(i + 1, args.get(i));
            }
            return statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    @Override
    public boolean hasData() {
        return hasData(getDatabase());
    }

    @Override
    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    @Override
    public String toString() {
        return getQuery(new ArrayList<Object>());
    }
}
