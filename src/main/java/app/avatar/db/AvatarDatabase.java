/*
 * Registers the DBFlow database AvatarDatabase on the shared app base, with a migration class
 * reporting that name.
 */
package app.avatar.db;

import app.db.AppDatabase;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = "AvatarDatabase", version = 51840)
public class AvatarDatabase extends AppDatabase {

    public static class AvatarDatabaseName extends AppDatabase.ColumnMigration {
        @Override
        public String getDatabaseName() {
            return "AvatarDatabase";
        }
    }

}
