/*
 * Declares a DBFlow database named "AdvertDatabase" on top of AppDatabase, and a nested config
 * whose getDatabaseName returns that same name.
 */
package advert.db;

import app.db.AppDatabase;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = "AdvertDatabase", version = 51840)
public class AdvertDatabase extends AppDatabase {

    public static class AdvertDatabaseConfig extends AppDatabase.ColumnMigration {
        @Override
        public String getDatabaseName() {
            return "AdvertDatabase";
        }
    }

}
