/*
 * Describes TrainingDatabase to DBFlow with a name, version and one migration, but registers no
 * table adapters.
 */
package com.raizlabs.android.dbflow.config;

import training.database.TrainingDatabase;

/**
 * Generated definition of TrainingDatabase: its tables and its column migration.
 */
public final class TrainingDatabaseTrainingDatabase_Database extends DatabaseDefinition {
  public TrainingDatabaseTrainingDatabase_Database(DatabaseHolder holder) {
    // Keyed to the same number getDatabaseVersion returns, so it runs on an upgrade that reaches
    // this version.
    addMigration(51840, new TrainingDatabase.DatabaseDefinition2());
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return TrainingDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    return "TrainingDatabase";
  }

  @Override
  public final int getDatabaseVersion() {
    return 51840;
  }
}
