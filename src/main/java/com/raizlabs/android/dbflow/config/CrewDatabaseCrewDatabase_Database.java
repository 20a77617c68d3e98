/*
 * Describes the DBFlow database named CrewDatabase at version 51840. The constructor registers the
 * CrewMigration for that version, then six table adapters with the holder, covering event status
 * and details, join applications, crew creation and two kinds of announcement.
 */
package com.raizlabs.android.dbflow.config;

import app.crew.db.CrewDatabase;
import co.evterix.crew.bean.crew.event.CrewEventDetailEntity_Table;
import co.evterix.crew.bean.crew.event.CrewEventStatus_Table;
import co.evterix.crew.bean.crew.recordInfo.JoinApplyMember_Table;
import co.evterix.crew.domain.CrewCreateBean_Table;
import co.evterix.crew.domain.crew.announce.CrewAnnounceV2_Table;
import co.evterix.crew.domain.crew.announce.CrewNodeAnnounce_Table;

/**
 * Generated definition of CrewDatabase: its tables and its column migration.
 */
public final class CrewDatabaseCrewDatabase_Database extends DatabaseDefinition {
  public CrewDatabaseCrewDatabase_Database(DatabaseHolder holder) {
    // Keyed to 51840, the same number getDatabaseVersion returns.
    addMigration(51840, new CrewDatabase.CrewMigration());
    addModelAdapter(new CrewEventStatus_Table(this), holder);
    addModelAdapter(new CrewEventDetailEntity_Table(this), holder);
    addModelAdapter(new JoinApplyMember_Table(this), holder);
    addModelAdapter(new CrewCreateBean_Table(this), holder);
    addModelAdapter(new CrewAnnounceV2_Table(this), holder);
    addModelAdapter(new CrewNodeAnnounce_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return CrewDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    return "CrewDatabase";
  }

  @Override
  public final int getDatabaseVersion() {
    return 51840;
  }
}
