// Stand-in for DBFlow 4's ModelQueriable (com.raizlabs.android.dbflow.sql.queriable).
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.List;

/**
 * A query over one model's table that gives models back.
 */
public interface ModelQueriable<TModel> {

    Class<TModel> getTable();

    List<TModel> queryList();

    List<TModel> queryList(DatabaseWrapper wrapper);

    /**
     * The first row as a model, or null when none matches.
     */
    TModel querySingle();

    TModel querySingle(DatabaseWrapper wrapper);

    /**
     * Runs the statement: a select gives its cursor, any other statement is executed and gives
     * null.
     */
    FlowCursor query();

    void execute();

    /**
     * For a COUNT select, its value; for another select, the number of rows it matches; for an
     * UPDATE or DELETE, the number of rows changed.
     */
    long count();

    boolean hasData();

    boolean hasData(DatabaseWrapper wrapper);

    /**
     * The SQL with "?" placeholders; the values go into args.
     */
    String getQuery(List<Object> args);
}
