/*
 * Declares the DBFlow database named "ChallengeDatabase" at version 51840. A nested config reports
 * the same name to the column-migration base.
 */
package app.challenge.db;

import com.raizlabs.android.dbflow.annotation.Database;

import app.db.AppDatabase;

@Database(name = "ChallengeDatabase", version = 51840)
public class ChallengeDatabase extends AppDatabase {

    public static class Config extends AppDatabase.ColumnMigration {
        @Override
        public String getDatabaseName() {
            return "ChallengeDatabase";
        }
    }
}
