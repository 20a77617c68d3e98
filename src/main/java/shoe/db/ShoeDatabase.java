/*
 * Declares the DBFlow database named ShoeDatabase; the nested class returns the same name string,
 * so the two strings must stay identical.
 */
package shoe.db;

import com.raizlabs.android.dbflow.annotation.Database;

import app.db.AppDatabase;

@Database(name = "ShoeDatabase", version = 51840)
public class ShoeDatabase extends AppDatabase {

    public static class ShoeDatabaseName extends AppDatabase.ColumnMigration {
        @Override
        public String getDatabaseName() {
            return "ShoeDatabase";
        }
    }
}
