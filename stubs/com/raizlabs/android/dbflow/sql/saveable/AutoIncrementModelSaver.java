// Stand-in for DBFlow 4's AutoIncrementModelSaver (com.raizlabs.android.dbflow.sql.saveable).
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

/**
 * Saver of a table with an auto-increment key: a model without a key is inserted without it
 * and gets SQLite's new row id; a deleted model's key goes back to 0.
 */
public class AutoIncrementModelSaver<TModel> extends ModelSaver<TModel> {

    @Override
    public long insert(TModel model) {
        ModelAdapter<TModel> adapter = getModelAdapter();
        if (adapter.hasAutoIncrement(model)) {
            return super.insert(model);
        }
        DatabaseStatement statement = getWritableDatabase().compileStatement(
                adapter.getInsertStatementQuery());
        long id;
        try {
            adapter.bindToInsertStatement(statement, model, 0);
            id = statement.executeInsert();
        } finally {
            statement.close();
        }
        if (id > -1) {
            adapter.updateAutoIncrement(model, id);
        }
        return id;
    }

    @Override
    public boolean delete(TModel model) {
        boolean deleted = super.delete(model);
        if (deleted) {
            getModelAdapter().updateAutoIncrement(model, 0);
        }
        return deleted;
    }
}
