/*
 * Declares the UserDatabase DBFlow database, which inherits AppDatabase.VERSION, with a column
 * migration that targets it by name.
 */
package app.db;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = UserDatabase.NAME, version = UserDatabase.VERSION)
public class UserDatabase extends AppDatabase {
    public static final String NAME = "UserDatabase";

    public static class UserMigration extends AppDatabase.ColumnMigration {
        @Override
        public String getDatabaseName() {
            return UserDatabase.NAME;
        }
    }

}
