// Stand-in for DBFlow 4's Operator (com.raizlabs.android.dbflow.sql.language.Operator).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * One comparison of a column with a value: "`col` = ?", "`col` IN (?,?)", "`col` IS NULL" …
 * Used in WHERE clauses, and as "`col` = ?" in UPDATE … SET. Values go in as parameters; a
 * property as the value is written as its column name.
 */
public class Operator<T> implements SQLOperator {

    private final NameAlias nameAlias;
    private String operation = "";
    private Object value;
    private boolean valueSet;
    private List<Object> values;

    Operator(NameAlias nameAlias) {
        this.nameAlias = nameAlias;
    }

    public static <T> Operator<T> op(NameAlias nameAlias) {
        return new Operator<T>(nameAlias);
    }

    public NameAlias getNameAlias() {
        return nameAlias;
    }

    private Operator<T> assign(String operation, Object value) {
        this.operation = operation;
        this.value = value;
        this.valueSet = true;
        return this;
    }

    public Operator<T> is(T value) {
        return assign("=", value);
    }

    public Operator<T> eq(T value) {
        return assign("=", value);
    }

    public Operator<T> isNot(T value) {
        return assign("!=", value);
    }

    public Operator<T> notEq(T value) {
        return assign("!=", value);
    }

    public Operator<T> greaterThan(T value) {
        return assign(">", value);
    }

    public Operator<T> greaterThanOrEq(T value) {
        return assign(">=", value);
    }

    public Operator<T> lessThan(T value) {
        return assign("<", value);
    }

    public Operator<T> lessThanOrEq(T value) {
        return assign("<=", value);
    }

    public Operator<T> like(String value) {
        return assign(" LIKE ", value);
    }

    public Operator<T> is(IProperty property) {
        return assign("=", property);
    }

    public Operator<T> eq(IProperty property) {
        return assign("=", property);
    }

    public Operator<T> isNull() {
        operation = " IS NULL";
        valueSet = false;
        return this;
    }

    public Operator<T> isNotNull() {
        operation = " IS NOT NULL";
        valueSet = false;
        return this;
    }

    public Operator<T> in(Collection<T> values) {
        operation = " IN ";
        this.values = new ArrayList<Object>(values);
        return this;
    }

    @SafeVarargs
    public final Operator<T> in(T firstValue, T... values) {
        List<Object> list = new ArrayList<Object>();
        list.add(firstValue);
        list.addAll(Arrays.asList(values));
        operation = " IN ";
        this.values = list;
        return this;
    }

    public Operator<T> notIn(Collection<T> values) {
        operation = " NOT IN ";
        this.values = new ArrayList<Object>(values);
        return this;
    }

    /**
     * Each value, including each entry of an IN list, is written as a ? placeholder and added to
     * args in this stub; DBFlow 4 instead writes the values, escaped, straight into the SQL text.
     */
    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(nameAlias.getQuery()).append(operation);
        if (values != null) {
            query.append('(');
            for (int i = 0; i < values.size(); i++) {
                if (i > 0) {
                    query.append(',');
                }
                query.append('?');
                args.add(values.get(i));
            }
            query.append(')');
        } else if (valueSet) {
            if (value instanceof IProperty) {
                query.append(((IProperty) value).getNameAlias().getQuery());
            } else {
                query.append('?');
                args.add(value);
            }
        }
    }
}
