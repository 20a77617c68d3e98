/*
 * Declares the DBFlow database using the name and version constants of the nested class, which
 * also reports that name through getDatabaseName.
 */
package app.http.db;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = AppDatabase.DatabaseName.NAME, version = AppDatabase.DatabaseName.VERSION)
public class AppDatabase extends app.db.AppDatabase {
    public static class DatabaseName extends ColumnMigration {
        public final static String NAME = "AppDatabase";
        public final static int VERSION = 51840;

        @Override
        public String getDatabaseName() {
            return NAME;
        }
    }
}
