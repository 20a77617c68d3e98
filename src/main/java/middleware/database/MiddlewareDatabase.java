/*
 * Declares a DBFlow database named MiddlewareDatabase on top of AppDatabase, with a nested
 * ColumnMigration subclass whose getDatabaseName reports that same name.
 */
package middleware.database;

import com.raizlabs.android.dbflow.annotation.Database;

import app.db.AppDatabase;

@Database(
        name = "MiddlewareDatabase",
        version = 51840
)
public class MiddlewareDatabase extends AppDatabase {

    public static class MiddlewareDatabaseName extends ColumnMigration {

        @Override
        public String getDatabaseName() {
            return "MiddlewareDatabase";
        }
    }

}
