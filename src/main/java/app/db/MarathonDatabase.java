/*
 * Declares the MarathonDatabase DBFlow database, whose VERSION resolves to AppDatabase.VERSION by
 * inheritance, and a column migration aimed at it.
 */
package app.db;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = MarathonDatabase.NAME, version = MarathonDatabase.VERSION)
public class MarathonDatabase extends AppDatabase {
    public static final String NAME = "MarathonDatabase";

    public static class MarathonMigration extends AppDatabase.ColumnMigration {
        @Override
        public String getDatabaseName() {
            return MarathonDatabase.NAME;
        }
    }

}
