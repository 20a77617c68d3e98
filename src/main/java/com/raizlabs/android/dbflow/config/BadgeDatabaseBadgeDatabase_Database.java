/*
 * Describes the DBFlow database named BadgeDatabase at version 51840. Its constructor registers
 * only a migration and no table adapters.
 */
package com.raizlabs.android.dbflow.config;

import app.badge.db.BadgeDatabase;

/**
 * Generated definition of BadgeDatabase: its tables and its column migration.
 */
public final class BadgeDatabaseBadgeDatabase_Database extends DatabaseDefinition {
  public BadgeDatabaseBadgeDatabase_Database(DatabaseHolder holder) {
    // Keyed to the same number that getDatabaseVersion returns.
    addMigration(51840, new BadgeDatabase.BadgeDatabaseDefinition());
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return BadgeDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    return "BadgeDatabase";
  }

  @Override
  public final int getDatabaseVersion() {
    return 51840;
  }
}
