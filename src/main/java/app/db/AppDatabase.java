/*
 * Declares the BaseDatabase DBFlow database and a reusable migration that adds missing columns to
 * existing tables. ColumnMigration asks FlowManager for the database named by a subclass and reads
 * each model table's current columns through a SELECT *. It then issues ALTER TABLE ADD COLUMN for
 * each @Column field that is not among them. BaseDatabaseMigration binds this migration to
 * BaseDatabase.
 */
package app.db;

import android.database.Cursor;

import co.evterix.app.util.RxJavaPluginUtils;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.InvalidDBConfiguration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import app.util.Logger;

import java.lang.reflect.Field;
import java.util.List;

@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public class AppDatabase {
    public static final String NAME = "BaseDatabase";
    public static final int VERSION = 51840;

    public static abstract class ColumnMigration extends BaseMigration {

        public abstract String getDatabaseName();

        // Adds every @Column field that is missing from the existing table.
        @Override
        public void migrate(DatabaseWrapper database) {
            Logger.a("数据库升级:"+getDatabaseName());

            try {
                DatabaseDefinition databaseDefinition = FlowManager.getDatabase(getDatabaseName());
                List<Class<?>> list = databaseDefinition.getModelClasses();

                for (Class<?> model : list) {
                    try {
                        // The table name is taken to be the model's simple class name. Even with
                        // no rows, the cursor still exposes the column names checked below.
                        Cursor cursor = database.rawQuery("SELECT * FROM " + model.getSimpleName(), null);

                        // getDeclaredFields lists only fields declared in the model class itself,
                        // not inherited ones. Each field name is taken as the column name.
                        for (Field field : model.getDeclaredFields()) {
                            if (field.isAnnotationPresent(Column.class)) {
                                if (cursor.getColumnIndex(field.getName()) < 0) {
                                    // No column type is given, which SQLite accepts.
                                    String sql = new QueryBuilder().append("ALTER")
                                            .appendSpaceSeparated("TABLE")
                                            .appendSpaceSeparated(model.getSimpleName())
                                            .appendSpaceSeparated("ADD COLUMN")
                                            .appendSpaceSeparated(
                                                    QueryBuilder.quoteIfNeeded(field.getName()))
                                            .getQuery();

                                    Logger.a("缺少字段", sql);
                                    database.execSQL(sql);
                                }
                            }
                        }
                        cursor.close();
                    } catch (Exception e) {
                        // A failure on one table is reported, and the loop goes on to the next
                        // model.
                        RxJavaPluginUtils.b(e);
                    }
                }
            } catch (InvalidDBConfiguration e) {
                // Thrown by FlowManager.getDatabase when no database has this name; the migration
                // then does nothing.
                RxJavaPluginUtils.b(e);
            }

        }
    }

    public static class BaseDatabaseMigration extends ColumnMigration {
        @Override
        public String getDatabaseName() {
            return AppDatabase.NAME;
        }
    }

}
