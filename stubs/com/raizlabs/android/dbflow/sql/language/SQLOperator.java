// Stand-in for DBFlow 4's SQLOperator (com.raizlabs.android.dbflow.sql.language.SQLOperator).
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * A condition (or a SET assignment) that writes itself into a query with "?" placeholders and
 * adds the values for them, in order, to args.
 */
public interface SQLOperator {

    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
