/*
 * Declares the DBFlow database named FeedDatabase; its column migration reports that same name as
 * the database it migrates.
 */
package app.feed.db;

import com.raizlabs.android.dbflow.annotation.Database;

import app.db.AppDatabase;

@Database(name = "FeedDatabase", version = 51840)
public class FeedDatabase extends AppDatabase {

    public static class FeedMigration extends AppDatabase.ColumnMigration {
        @Override
        public String getDatabaseName() {
            return "FeedDatabase";
        }
    }
}
