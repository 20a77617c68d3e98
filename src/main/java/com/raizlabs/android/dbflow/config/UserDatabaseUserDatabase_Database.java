/*
 * Describes UserDatabase to DBFlow with a name, version and one migration, and no table adapters.
 */
package com.raizlabs.android.dbflow.config;

import app.db.UserDatabase;

/**
 * Generated definition of UserDatabase: its tables and its column migration.
 */
public final class UserDatabaseUserDatabase_Database extends DatabaseDefinition {
  public UserDatabaseUserDatabase_Database(DatabaseHolder holder) {
    // Registered at the same number getDatabaseVersion returns, so it runs on an upgrade that
    // reaches this version.
    addMigration(51840, new UserDatabase.UserMigration());
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return UserDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    return "UserDatabase";
  }

  @Override
  public final int getDatabaseVersion() {
    return 51840;
  }
}
