/*
 * Declares the DBFlow database "TrainingDatabase" on AppDatabase, with a nested ColumnMigration
 * subclass that returns the same database name.
 */
package training.database;

import com.raizlabs.android.dbflow.annotation.Database;

import app.db.AppDatabase;

@Database(name = "TrainingDatabase", version = 51840)
public class TrainingDatabase extends AppDatabase {

    public static class DatabaseDefinition2 extends AppDatabase.ColumnMigration {
        @Override
        public String getDatabaseName() {
            return "TrainingDatabase";
        }
    }
}
