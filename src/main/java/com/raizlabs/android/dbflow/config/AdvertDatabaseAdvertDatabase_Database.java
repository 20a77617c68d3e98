/*
 * Describes the DBFlow database named AdvertDatabase at version 51840. The constructor registers a
 * migration for that version and the ForbidAdvert table adapter with the holder.
 */
package com.raizlabs.android.dbflow.config;

import advert.db.AdvertDatabase;
import co.evterix.advert.bean.ForbidAdvert_Table;

/**
 * Generated definition of AdvertDatabase: its tables and its column migration.
 */
public final class AdvertDatabaseAdvertDatabase_Database extends DatabaseDefinition {
  public AdvertDatabaseAdvertDatabase_Database(DatabaseHolder holder) {
    // The migration is keyed to 51840, the same number getDatabaseVersion returns.
    addMigration(51840, new AdvertDatabase.AdvertDatabaseConfig());
    addModelAdapter(new ForbidAdvert_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return AdvertDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    return "AdvertDatabase";
  }

  @Override
  public final int getDatabaseVersion() {
    return 51840;
  }
}
