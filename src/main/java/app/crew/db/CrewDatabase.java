/*
 * Declares the DBFlow database CrewDatabase on AppDatabase's base; CrewMigration aims the shared
 * column migration at it by name.
 */
package app.crew.db;

import com.raizlabs.android.dbflow.annotation.Database;

import app.db.AppDatabase;

@Database(name = "CrewDatabase", version = 51840)
public class CrewDatabase extends AppDatabase {

    public static class CrewMigration extends AppDatabase.ColumnMigration {
        @Override
        public String getDatabaseName() {
            return "CrewDatabase";
        }
    }
}
