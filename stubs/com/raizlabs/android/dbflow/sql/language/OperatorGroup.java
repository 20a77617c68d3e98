// Stand-in for DBFlow 4's OperatorGroup (com.raizlabs.android.dbflow.sql.language.OperatorGroup).
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions joined by AND / OR. A group inside another condition list is written in
 * parentheses.
 */
public class OperatorGroup implements SQLOperator {

    private final List<SQLOperator> conditions = new ArrayList<SQLOperator>();
    private final List<String> separators = new ArrayList<String>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public static OperatorGroup clause(SQLOperator... conditions) {
        OperatorGroup group = new OperatorGroup();
        for (SQLOperator condition : conditions) {
            group.and(condition);
        }
        return group;
    }

    public OperatorGroup and(SQLOperator condition) {
        return add(" AND ", condition);
    }

    public OperatorGroup or(SQLOperator condition) {
        return add(" OR ", condition);
    }

    public OperatorGroup andAll(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            and(condition);
        }
        return this;
    }

    private OperatorGroup add(String separator, SQLOperator condition) {
        if (condition != null) {
            conditions.add(condition);
            separators.add(separator);
        }
        return this;
    }

    public int size() {
        return conditions.size();
    }

    public List<SQLOperator> getConditions() {
        return conditions;
    }

    /**
     * Writes the conditions without surrounding parentheses.
     */
    public void appendTo(StringBuilder query, List<Object> args) {
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                query.append(separators.get(i));
            }
            SQLOperator condition = conditions.get(i);
            if (condition instanceof OperatorGroup) {
                query.append('(');
                ((OperatorGroup) condition).appendTo(query, args);
                query.append(')');
            } else {
                condition.appendConditionToQuery(query, args);
            }
        }
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        // Parentheses are written even for an empty group, giving "()"; DBFlow 4 writes them only
        // when the group has conditions and uses parentheses.
        query.append('(');
        appendTo(query, args);
        query.append(')');
    }
}
