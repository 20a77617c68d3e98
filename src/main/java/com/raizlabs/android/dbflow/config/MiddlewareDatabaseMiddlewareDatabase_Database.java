/*
 * Describes MiddlewareDatabase to DBFlow: its name, version and owning class, one migration at the
 * current version, and adapters for its two tables, Push and PushMessage.
 */
package com.raizlabs.android.dbflow.config;

import co.evterix.middleware.bean.message.PushMessage_Table;
import co.evterix.middleware.bean.message.Push_Table;
import middleware.database.MiddlewareDatabase;

/**
 * Generated definition of MiddlewareDatabase: its tables and its column migration.
 */
public final class MiddlewareDatabaseMiddlewareDatabase_Database extends DatabaseDefinition {
  public MiddlewareDatabaseMiddlewareDatabase_Database(DatabaseHolder holder) {
    // This is the same number getDatabaseVersion returns, so this migration belongs to the upgrade
    // into the current version.
    addMigration(51840, new MiddlewareDatabase.MiddlewareDatabaseName());
    addModelAdapter(new Push_Table(this), holder);
    // Each adapter is bound to this definition and also recorded in the shared holder, so a lookup
    // by model class finds this database.
    addModelAdapter(new PushMessage_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return MiddlewareDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    return "MiddlewareDatabase";
  }

  @Override
  public final int getDatabaseVersion() {
    return 51840;
  }
}
