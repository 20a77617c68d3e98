/*
 * Describes one DBFlow database to FlowManager: its name, version and owning class, one migration
 * at that version, and the adapter for its single table.
 */
package com.raizlabs.android.dbflow.config;

import app.db.MarathonDatabase;
import co.evterix.app.bean.olmarathon.OLMarathonV2_Table;

/**
 * Generated definition of MarathonDatabase: its tables and its column migration.
 */
public final class MarathonDatabaseMarathonDatabase_Database extends DatabaseDefinition {
  public MarathonDatabaseMarathonDatabase_Database(DatabaseHolder holder) {
    // The migration is keyed to the same number getDatabaseVersion returns, so DBFlow runs it on
    // an upgrade that reaches this version.
    addMigration(51840, new MarathonDatabase.MarathonMigration());
    addModelAdapter(new OLMarathonV2_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return MarathonDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    return "MarathonDatabase";
  }

  @Override
  public final int getDatabaseVersion() {
    return 51840;
  }
}
