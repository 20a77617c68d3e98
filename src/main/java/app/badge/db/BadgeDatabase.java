/*
 * Registers the DBFlow database named BadgeDatabase on top of AppDatabase, with a nested
 * definition that reports the same name for column migration.
 */
package app.badge.db;

import com.raizlabs.android.dbflow.annotation.Database;

import app.db.AppDatabase;

@Database(name = "BadgeDatabase", version = 51840)
public class BadgeDatabase extends AppDatabase {

    public static class BadgeDatabaseDefinition extends AppDatabase.ColumnMigration {
        @Override
        public String getDatabaseName() {
            return "BadgeDatabase";
        }
    }
}
