/*
 * Maps ForbidTaskNotice to a SQLite table through DBFlow. It names each column as a property,
 * supplies the create, insert, update and delete SQL, binds a model's fields into those statements
 * in matching parameter order, and fills models back from a cursor. type and id form a composite
 * primary key used in every WHERE clause and in the exists check. forbidDate is stored as a
 * nullable INTEGER through the Date converter taken from the database holder in the constructor,
 * which every bind and load method relies on.
 */
package co.evterix.app.bean;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class ForbidTaskNotice_Table extends ModelAdapter<ForbidTaskNotice> {

    /**
     * Column property used to build conditions such as the primary key clause.
     */
    public static final Property<Integer> type = new Property<Integer>(ForbidTaskNotice.class, "type");

    public static final Property<Integer> id = new Property<Integer>(ForbidTaskNotice.class, "id");

    /**
     * The converter is looked up through FlowManager's adapter for the model class only when
     * needed, so queries on this property require the DBFlow database to be set up first.
     */
    public static final TypeConvertedProperty<Long, Date> forbidDate = new TypeConvertedProperty<Long, Date>(ForbidTaskNotice.class, "forbidDate", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((ForbidTaskNotice_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
                }
            });

    /**
     * Order type, id, forbidDate matches the column order of the create and insert statements.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{type, id, forbidDate};

    public ForbidTaskNotice_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The holder must have a converter registered for Date, since every bind and load step
        // reads this field.
        global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<ForbidTaskNotice> getModelClass() {
        return ForbidTaskNotice.class;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String name) {
        // quoteIfNeeded wraps a bare name in backticks, so both type and `type` match; any other
        // name throws IllegalArgumentException.
        String prop = QueryBuilder.quoteIfNeeded(name);
        switch (prop) {
            case "`type`": {
                return type;
            }
            case "`id`": {
                return id;
            }
            case "`forbidDate`": {
                return forbidDate;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final String getTableName() {
        return "`ForbidTaskNotice`";
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, ForbidTaskNotice model, int start) {
        // Positions are shifted by start so these values can follow earlier parameters; with start
        // 0 they fill the three placeholders of the insert query.
        databaseStatement.bindLong(1 + start, model.type);
        databaseStatement.bindLong(2 + start, model.id);
        Date v3 = model.forbidDate;
        // A null date binds as SQL NULL; otherwise the converter's long value is bound.
        databaseStatement.bindNumberOrNull(3 + start, v3 != null ? global_typeConverterDateConverter.getDBValue(v3) : null);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, ForbidTaskNotice model) {
        // Parameters 1 to 3 fill the SET list and 4 to 5 the WHERE clause; the key is written back
        // onto itself, so only forbidDate actually changes.
        databaseStatement.bindLong(1, model.type);
        databaseStatement.bindLong(2, model.id);
        Date v3 = model.forbidDate;
        databaseStatement.bindNumberOrNull(3, v3 != null ? global_typeConverterDateConverter.getDBValue(v3) : null);
        databaseStatement.bindLong(4, model.type);
        databaseStatement.bindLong(5, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, ForbidTaskNotice model) {
        // Binding order must match the DELETE query, type first and then id.
        databaseStatement.bindLong(1, model.type);
        databaseStatement.bindLong(2, model.id);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ForbidTaskNotice model) {
        values.put("`type`", model.type);
        values.put("`id`", model.id);
        Date v2 = model.forbidDate;
        values.put("`forbidDate`", v2 != null ? global_typeConverterDateConverter.getDBValue(v2) : null);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ForbidTaskNotice model) {
        // Two models with the same type and id address the same row, whatever their dates.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(type.eq(model.type));
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final boolean exists(ForbidTaskNotice model, DatabaseWrapper wrapper) {
        // True when a row with this key exists; forbidDate plays no part in the check.
        return SQLite.selectCountOf().from(ForbidTaskNotice.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, ForbidTaskNotice model) {
        // DBFlow's getIntOrDefault gives 0 when the column is absent or NULL, so such rows load
        // with key 0.
        model.type = cursor.getIntOrDefault("type");
        model.id = cursor.getIntOrDefault("id");
        int index_forbidDate = cursor.getColumnIndex("forbidDate");
        // An index of -1 means the cursor has no such column; both that case and a NULL value pass
        // null to the converter.
        if (index_forbidDate != -1 && !cursor.isNull(index_forbidDate)) {
            model.forbidDate = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_forbidDate));
        } else {
            model.forbidDate = global_typeConverterDateConverter.getModelValue(null);
        }
    }

    @Override
    public final ForbidTaskNotice newInstance() {
        return new ForbidTaskNotice();
    }

    @Override
    public final String getCreationQuery() {
        // The composite key allows at most one row per pair of type and id, so a second insert
        // with the same pair breaks the key constraint.
        return "CREATE TABLE IF NOT EXISTS `ForbidTaskNotice`(`type` INTEGER, `id` INTEGER, `forbidDate` INTEGER, PRIMARY KEY(`type`, `id`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ForbidTaskNotice`(`type`,`id`,`forbidDate`) VALUES (?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The five placeholders are the ones bindToUpdateStatement fills, in the same order.
        return "UPDATE `ForbidTaskNotice` SET `type`=?,`id`=?,`forbidDate`=? WHERE `type`=? AND `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ForbidTaskNotice` WHERE `type`=? AND `id`=?";
    }

    /**
     * Assigned once in the constructor and then shared by every bind and load method and by the
     * forbidDate property's getter.
     */
    public final DateConverter global_typeConverterDateConverter;
}
