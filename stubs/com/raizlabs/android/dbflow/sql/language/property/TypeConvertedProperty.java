// Stand-in for DBFlow 4's TypeConvertedProperty (com.raizlabs.android.dbflow.sql.language.property).
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A column whose model type (V) is stored as another type (T) through a {@link TypeConverter}:
 * compared values are converted before they go into the query.
 */
public class TypeConvertedProperty<T, V> extends Property<V> {

    /**
     * Gives the converter when a comparison is built; the generated adapter holds it.
     */
    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    private final boolean convertToDB;
    private final TypeConverterGetter getter;

    public TypeConvertedProperty(Class<?> table, String columnName, boolean convertToDB,
                                 TypeConverterGetter getter) {
        super(table, columnName);
        this.convertToDB = convertToDB;
        this.getter = getter;
    }

    public TypeConvertedProperty(Class<?> table, NameAlias nameAlias, boolean convertToDB,
                                 TypeConverterGetter getter) {
        super(table, nameAlias);
        this.convertToDB = convertToDB;
        this.getter = getter;
    }

    @SuppressWarnings("unchecked")
    private V convert(V value) {
        if (!convertToDB || value == null) {
            return value;
        }
        return (V) getter.getTypeConverter(table).getDBValue(value);
    }

    @Override
    public Operator<V> is(V value) {
        return super.is(convert(value));
    }

    @Override
    public Operator<V> eq(V value) {
        return super.eq(convert(value));
    }

    @Override
    public Operator<V> isNot(V value) {
        return super.isNot(convert(value));
    }

    @Override
    public Operator<V> notEq(V value) {
        return super.notEq(convert(value));
    }

    @Override
    public Operator<V> greaterThan(V value) {
        return super.greaterThan(convert(value));
    }

    @Override
    public Operator<V> greaterThanOrEq(V value) {
        return super.greaterThanOrEq(convert(value));
    }

    @Override
    public Operator<V> lessThan(V value) {
        return super.lessThan(convert(value));
    }

    @Override
    public Operator<V> lessThanOrEq(V value) {
        return super.lessThanOrEq(convert(value));
    }

    /**
     * Only the comparisons overridden here convert their values; in(first, more...) and notIn go
     * through Property unconverted, whereas DBFlow's TypeConvertedProperty builds every comparison
     * through an operator that holds the converter.
     */
    @Override
    public Operator<V> in(Collection<V> values) {
        List<V> converted = new ArrayList<V>();
        for (V value : values) {
            converted.add(convert(value));
        }
        return super.in(converted);
    }
}
