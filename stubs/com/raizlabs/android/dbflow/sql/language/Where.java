// Stand-in for DBFlow 4's Where (com.raizlabs.android.dbflow.sql.language.Where).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.queriable.BaseModelQueriable;

import java.util.ArrayList;
import java.util.List;

/**
 * The WHERE, GROUP BY, ORDER BY and LIMIT of a select, delete or update.
 */
public class Where<TModel> extends BaseModelQueriable<TModel> {

    private final BaseModelQueriable<TModel> whereBase;
    private final OperatorGroup operatorGroup = OperatorGroup.clause();
    private final List<String> groupBy = new ArrayList<String>();
    private final List<String> orderBy = new ArrayList<String>();
    private int limit = -1;
    private int offset = -1;
    private final boolean select;
    private final boolean count;

    Where(From<TModel> from, SQLOperator... conditions) {
        super(from.getTable());
        this.whereBase = from;
        this.select = from.isSelect();
        this.count = from.isCountQuery();
        operatorGroup.andAll(conditions);
    }

    Where(Set<TModel> set, SQLOperator... conditions) {
        super(set.getTable());
        this.whereBase = set;
        this.select = false;
        this.count = false;
        operatorGroup.andAll(conditions);
    }

    @Override
    protected boolean isSelect() {
        return select;
    }

    @Override
    protected boolean isCountQuery() {
        return count;
    }

    public Where<TModel> and(SQLOperator condition) {
        operatorGroup.and(condition);
        return this;
    }

    public Where<TModel> or(SQLOperator condition) {
        operatorGroup.or(condition);
        return this;
    }

    public Where<TModel> andAll(SQLOperator... conditions) {
        operatorGroup.andAll(conditions);
        return this;
    }

    public Where<TModel> groupBy(IProperty... properties) {
        for (IProperty property : properties) {
            groupBy.add(property.getQuery());
        }
        return this;
    }

    public Where<TModel> orderBy(IProperty property, boolean ascending) {
        return orderBy(property.getNameAlias(), ascending);
    }

    public Where<TModel> orderBy(NameAlias nameAlias, boolean ascending) {
        orderBy.add(nameAlias.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<TModel> limit(int count) {
        this.limit = count;
        return this;
    }

    public Where<TModel> offset(int offset) {
        this.offset = offset;
        return this;
    }

    /**
     * This stub writes "?" for every condition value, limit and offset, and adds each value to
     * args in placeholder order, whereas DBFlow's Where returns one SQL string that holds them all
     * as literals.
     */
    @Override
    public String getQuery(List<Object> args) {
        StringBuilder query = new StringBuilder(whereBase.getQuery(args));
        if (operatorGroup.size() > 0) {
            query.append(" WHERE ");
            operatorGroup.appendTo(query, args);
        }
        if (!groupBy.isEmpty()) {
            query.append(" GROUP BY ").append(join(groupBy));
        }
        if (!orderBy.isEmpty()) {
            query.append(" ORDER BY ").append(join(orderBy));
        }
        if (limit > -1) {
            query.append(" LIMIT ?");
            args.add(limit);
        }
        if (offset > -1) {
            if (limit < 0) {
                query.append(" LIMIT -1");
            }
            query.append(" OFFSET ?");
            args.add(offset);
        }
        return query.toString();
    }

    private static String join(List<String> parts) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(parts.get(i));
        }
        return builder.toString();
    }
}
