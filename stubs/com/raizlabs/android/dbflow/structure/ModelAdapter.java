// Stand-in for DBFlow 4's ModelAdapter (com.raizlabs.android.dbflow.structure).
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The table of one model class: the generated *_Table classes give its SQL, how a model binds
 * to statements and loads from a cursor, and its primary key; this class saves, inserts,
 * updates, deletes and loads models with them.
 */
public abstract class ModelAdapter<TModel> {

    private final DatabaseDefinition databaseDefinition;
    private ModelSaver<TModel> modelSaver;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    // ---- provided by the generated adapter

    public abstract Class<TModel> getModelClass();

    public abstract String getTableName();

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract TModel newInstance();

    public abstract void bindToInsertValues(ContentValues values, TModel model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, TModel model, int start);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, TModel model);

    public abstract void loadFromCursor(FlowCursor cursor, TModel model);

    public abstract boolean exists(TModel model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(TModel model);

    public abstract String getCreationQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    /**
     * The INSERT with every column.
     */
    public abstract String getCompiledStatementQuery();

    /**
     * The INSERT used for a new model; an auto-increment table leaves its key out.
     */
    public String getInsertStatementQuery() {
        return getCompiledStatementQuery();
    }

    /**
     * Binds the statement of {@link #getCompiledStatementQuery()}.
     */
    public void bindToStatement(DatabaseStatement statement, TModel model) {
        bindToInsertStatement(statement, model, 0);
    }

    public void bindToContentValues(ContentValues values, TModel model) {
        bindToInsertValues(values, model);
    }

    /**
     * Binds the key values of {@link #getDeleteStatementQuery()}: by default the values of the
     * primary condition clause, in order.
     */
    public void bindToDeleteStatement(DatabaseStatement statement, TModel model) {
        List<Object> args = new ArrayList<Object>();
        getPrimaryConditionClause(model).appendTo(new StringBuilder(), args);
        for (int i = 0; i < args.size(); i++) {
            statement.bindValue(i + 1, args.get(i));
        }
    }

    public void updateAutoIncrement(TModel model, Number id) {
    }

    public Number getAutoIncrementingId(TModel model) {
        throw new InvalidDBConfiguration(getTableName() + " has no autoincrementing column");
    }

    public String getAutoIncrementingColumnName() {
        throw new InvalidDBConfiguration(getTableName() + " has no autoincrementing column");
    }

    public boolean hasAutoIncrement(TModel model) {
        Number id = getAutoIncrementingId(model);
        return id != null && id.longValue() > 0;
    }

    public ModelSaver<TModel> createSingleModelSaver() {
        return new ModelSaver<TModel>();
    }

    public ModelSaver<TModel> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
            modelSaver.setModelAdapter(this);
        }
        return modelSaver;
    }

    // ---- operations

    public DatabaseWrapper getWritableDatabase() {
        return databaseDefinition.getWritableDatabase();
    }

    public boolean exists(TModel model) {
        return exists(model, getWritableDatabase());
    }

    /**
     * Updates the row when the model exists, else inserts it.
     */
    public boolean save(TModel model) {
        return getModelSaver().save(model);
    }

    public long insert(TModel model) {
        return getModelSaver().insert(model);
    }

    public boolean update(TModel model) {
        return getModelSaver().update(model);
    }

    public boolean delete(TModel model) {
        return getModelSaver().delete(model);
    }

    public void saveAll(Collection<TModel> models) {
        for (TModel model : models) {
            save(model);
        }
    }

    /**
     * Inserts all models in one transaction.
     */
    public void insertAll(Collection<TModel> models) {
        DatabaseWrapper wrapper = getWritableDatabase();
        wrapper.beginTransaction();
        try {
            for (TModel model : models) {
                insert(model);
            }
            wrapper.setTransactionSuccessful();
        } finally {
            wrapper.endTransaction();
        }
    }

    public void updateAll(Collection<TModel> models) {
        for (TModel model : models) {
            update(model);
        }
    }

    public void deleteAll(Collection<TModel> models) {
        for (TModel model : models) {
            delete(model);
        }
    }

    /**
     * Reloads the model's columns from its row, found by its primary key.
     */
    public void load(TModel model) {
        List<Object> args = new ArrayList<Object>();
        StringBuilder where = new StringBuilder();
        getPrimaryConditionClause(model).appendTo(where, args);
        FlowCursor cursor = getWritableDatabase().query(
                "SELECT * FROM " + getTableName() + " WHERE " + where + " LIMIT 1", args.toArray());
        try {
            if (cursor.moveToFirst()) {
                loadFromCursor(cursor, model);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * A new model filled from the cursor's current row.
     */
    public TModel loadFromCursor(FlowCursor cursor) {
        TModel model = newInstance();
        loadFromCursor(cursor, model);
        return model;
    }
}
