/*
 * Describes the DBFlow database named AvatarDatabase at version 51840. The constructor registers a
 * migration for that version and one table adapter, AvatarEqptBean, with the holder.
 */
package com.raizlabs.android.dbflow.config;

import app.avatar.db.AvatarDatabase;
import co.evterix.avatar.bean.AvatarEqptBean_Table;

/**
 * Generated definition of AvatarDatabase: its tables and its column migration.
 */
public final class AvatarDatabaseAvatarDatabase_Database extends DatabaseDefinition {
  public AvatarDatabaseAvatarDatabase_Database(DatabaseHolder holder) {
    // Keyed to the same number that getDatabaseVersion returns.
    addMigration(51840, new AvatarDatabase.AvatarDatabaseName());
    addModelAdapter(new AvatarEqptBean_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return AvatarDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    return "AvatarDatabase";
  }

  @Override
  public final int getDatabaseVersion() {
    return 51840;
  }
}
