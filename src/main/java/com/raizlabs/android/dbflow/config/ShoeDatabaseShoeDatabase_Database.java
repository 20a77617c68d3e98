/*
 * Describes ShoeDatabase to DBFlow with a name, version and migration but no table adapters, so
 * this definition maps no model to it.
 */
package com.raizlabs.android.dbflow.config;

import shoe.db.ShoeDatabase;

/**
 * Generated definition of ShoeDatabase: its tables and its column migration.
 */
public final class ShoeDatabaseShoeDatabase_Database extends DatabaseDefinition {
  public ShoeDatabaseShoeDatabase_Database(DatabaseHolder holder) {
    // Registered at the same number getDatabaseVersion returns, so it runs on an upgrade that
    // reaches this version.
    addMigration(51840, new ShoeDatabase.ShoeDatabaseName());
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return ShoeDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    return "ShoeDatabase";
  }

  @Override
  public final int getDatabaseVersion() {
    return 51840;
  }
}
