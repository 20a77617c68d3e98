/*
 * Describes SolnoLioDatabase to DBFlow: its name, version and owning class, one migration at the
 * current version, and five table adapters.
 */
package com.raizlabs.android.dbflow.config;

import app.domain.db.SolnoLioDatabase;
import co.evterix.solnolio.bean.SolnoLioCheckin_Table;
import co.evterix.solnolio.bean.SolnoLioCityBean_Table;
import co.evterix.solnolio.bean.SolnoLioDetailBean_Table;
import co.evterix.solnolio.bean.SolnoLioMVP_Table;
import co.evterix.solnolio.bean.SolnoLioRank_Table;

/**
 * Generated definition of SolnoLioDatabase: its tables and its column migration.
 */
public final class SolnoLioDatabaseSolnoLioDatabase_Database extends DatabaseDefinition {
  public SolnoLioDatabaseSolnoLioDatabase_Database(DatabaseHolder holder) {
    // This is the same number as the reported version, so DBFlow applies it during an upgrade into
    // this version.
    addMigration(51840, new SolnoLioDatabase.DatabaseName());
    // Each adapter is bound to this definition and recorded in the holder, which is how
    // FlowManager finds the database for a given model class.
    addModelAdapter(new SolnoLioCityBean_Table(this), holder);
    addModelAdapter(new SolnoLioDetailBean_Table(this), holder);
    addModelAdapter(new SolnoLioCheckin_Table(this), holder);
    addModelAdapter(new SolnoLioMVP_Table(this), holder);
    addModelAdapter(new SolnoLioRank_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return SolnoLioDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    return "SolnoLioDatabase";
  }

  @Override
  public final int getDatabaseVersion() {
    return 51840;
  }
}
