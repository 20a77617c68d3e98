/*
 * Writes DBFlow models inside a transaction on the database that owns the model's table. A model
 * that already exists is updated and any other model is saved. The single and list writes run
 * asynchronously and report errors without rethrowing them, while the Sync variant runs on the
 * calling thread.
 */
package app.db;

import co.evterix.app.util.RxJavaPluginUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.List;

public class ModelSaver2 {

    public static void saveOrUpdate(final Model model) {
        if (model == null) return;

        Class<?> modelClass = model.getClass();
        FlowManager.getDatabaseForTable(modelClass)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        try {
                            if (model.exists()) {
                                model.update();
                            } else {
                                model.save();
                            }
                        } catch (Exception e) {
                            RxJavaPluginUtils.b(e);
                        }
                    }
                }).build().execute();
    }

    public static void saveOrUpdateAll(final List<? extends Model> models) {
        if (models == null || models.size() == 0) return;

        // The transaction's database comes from the first element's table, so that element must be
        // non-null even though later nulls are skipped.
        Class<?> modelClass = models.get(0).getClass();
        FlowManager.getDatabaseForTable(modelClass).beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                // The try wraps the whole loop, so the first model that fails stops the rest from
                // being written.
                try {
                    // The list is read when the transaction runs, not when the method is called,
                    // so changes made to it in between affect what gets written.
                    for (int i = 0, n = models.size(); i < n; i++) {
                        Model m = models.get(i);
                        if (m == null) {
                            continue;
                        }

                        if (m.exists()) {
                            m.update();
                        } else {
                            m.save();
                        }
                    }
                } catch (Exception e) {
                    RxJavaPluginUtils.b(e);
                }
            }
        }).build().execute();
    }

    public static void saveOrUpdateAllSync(final List<? extends Model> models) {
        if (models == null || models.size() == 0) return;

        Class<?> modelClass = models.get(0).getClass();
        // executeSync runs the transaction on the calling thread and blocks until it ends, despite
        // the async builder.
        FlowManager.getDatabaseForTable(modelClass).beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {

                // Unlike the other methods, there is no try here, so errors are not caught inside
                // the transaction.
                for (int i = 0, n = models.size(); i < n; i++) {
                    Model m = models.get(i);
                    if (m == null) {
                        continue;
                    }

                    if (m.exists()) {
                        m.update();
                    } else {
                        m.save();
                    }
                }

            }
        }).build().executeSync();
    }
}
