// Stand-in for DBFlow 4's ModelSaver (com.raizlabs.android.dbflow.sql.saveable).
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Writes one model through its adapter's compiled statements.
 */
public class ModelSaver<TModel> {

    private ModelAdapter<TModel> modelAdapter;

    public void setModelAdapter(ModelAdapter<TModel> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    public ModelAdapter<TModel> getModelAdapter() {
        return modelAdapter;
    }

    protected DatabaseWrapper getWritableDatabase() {
        return modelAdapter.getWritableDatabase();
    }

    /**
     * Updates the model's row if it exists, else inserts it. True when a row was written.
     */
    public boolean save(TModel model) {
        if (modelAdapter.exists(model, getWritableDatabase())) {
            return update(model);
        }
        return insert(model) > -1;
    }

    /**
     * Inserts with every column; returns the new row id, or -1 when nothing was inserted.
     */
    public long insert(TModel model) {
        DatabaseStatement statement = getWritableDatabase().compileStatement(
                modelAdapter.getCompiledStatementQuery());
        try {
            modelAdapter.bindToStatement(statement, model);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    public boolean update(TModel model) {
        DatabaseStatement statement = getWritableDatabase().compileStatement(
                modelAdapter.getUpdateStatementQuery());
        try {
            modelAdapter.bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() != 0;
        } finally {
            statement.close();
        }
    }

    public boolean delete(TModel model) {
        DatabaseStatement statement = getWritableDatabase().compileStatement(
                modelAdapter.getDeleteStatementQuery());
        try {
            modelAdapter.bindToDeleteStatement(statement, model);
            return statement.executeUpdateDelete() != 0;
        } finally {
            statement.close();
        }
    }
}
