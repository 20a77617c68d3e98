package app.domain.db;

import com.raizlabs.android.dbflow.annotation.Database;

import app.db.AppDatabase;

/**
 * The name here and in getDatabaseName both read "SolnoLioDatabase"; keep them equal, and raise
 * the version when the schema changes.
 */
@Database(name = "SolnoLioDatabase", version = 51840)
public class SolnoLioDatabase extends AppDatabase {

    public static class DatabaseName extends ColumnMigration {

        @Override
        public String getDatabaseName() {
            return "SolnoLioDatabase";
        }

    }
}
