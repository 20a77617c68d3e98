// Stand-in for DBFlow 4's Migration (com.raizlabs.android.dbflow.sql.migration).
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * A schema change run when a database is upgraded to the version it is registered under.
 */
public interface Migration {

    void onPreMigrate();

    void migrate(DatabaseWrapper database);

    void onPostMigrate();
}
