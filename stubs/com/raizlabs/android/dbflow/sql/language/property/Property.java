// Stand-in for DBFlow 4's Property (com.raizlabs.android.dbflow.sql.language.property.Property).
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.Collection;

/**
 * A typed column of a model's table. Its comparison methods give the {@link Operator}s that
 * queries take.
 */
public class Property<T> implements IProperty<Property<T>> {

    protected final Class<?> table;
    protected final NameAlias nameAlias;

    public Property(Class<?> table, String columnName) {
        this(table, NameAlias.of(columnName));
    }

    public Property(Class<?> table, NameAlias nameAlias) {
        this.table = table;
        this.nameAlias = nameAlias;
    }

    @Override
    public NameAlias getNameAlias() {
        return nameAlias;
    }

    @Override
    public Class<?> getTable() {
        return table;
    }

    @Override
    public String getQuery() {
        return nameAlias.getQuery();
    }

    @Override
    public String toString() {
        return getQuery();
    }

    protected Operator<T> getCondition() {
        return Operator.op(nameAlias);
    }

    public Operator<T> is(T value) {
        return getCondition().is(value);
    }

    public Operator<T> eq(T value) {
        return getCondition().eq(value);
    }

    public Operator<T> isNot(T value) {
        return getCondition().isNot(value);
    }

    public Operator<T> notEq(T value) {
        return getCondition().notEq(value);
    }

    public Operator<T> greaterThan(T value) {
        return getCondition().greaterThan(value);
    }

    public Operator<T> greaterThanOrEq(T value) {
        return getCondition().greaterThanOrEq(value);
    }

    public Operator<T> lessThan(T value) {
        return getCondition().lessThan(value);
    }

    public Operator<T> lessThanOrEq(T value) {
        return getCondition().lessThanOrEq(value);
    }

    public Operator<T> like(String value) {
        return getCondition().like(value);
    }

    public Operator<T> isNull() {
        return getCondition().isNull();
    }

    public Operator<T> isNotNull() {
        return getCondition().isNotNull();
    }

    public Operator<T> in(Collection<T> values) {
        return getCondition().in(values);
    }

    @SafeVarargs
    public final Operator<T> in(T firstValue, T... values) {
        return getCondition().in(firstValue, values);
    }

    public Operator<T> notIn(Collection<T> values) {
        return getCondition().notIn(values);
    }

    /**
     * The expression "this - property", e.g. to compare a run's start time (end minus
     * duration).
     */
    public Property<T> minus(IProperty property) {
        return new Property<T>(table, NameAlias.rawBuilder(
                getQuery() + " - " + property.getQuery()));
    }

    public Property<T> plus(IProperty property) {
        return new Property<T>(table, NameAlias.rawBuilder(
                getQuery() + " + " + property.getQuery()));
    }
}
