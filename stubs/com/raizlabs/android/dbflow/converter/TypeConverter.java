// Stand-in for DBFlow 4's TypeConverter (com.raizlabs.android.dbflow.converter).
package com.raizlabs.android.dbflow.converter;

/**
 * Converts a model value to the value stored in the database and back.
 *
 * @param <DataClass>  the stored type
 * @param <ModelClass> the model's field type
 */
public abstract class TypeConverter<DataClass, ModelClass> {

    public abstract DataClass getDBValue(ModelClass model);

    public abstract ModelClass getModelValue(DataClass data);
}
