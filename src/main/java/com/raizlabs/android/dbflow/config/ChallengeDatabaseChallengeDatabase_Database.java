/*
 * Describes the DBFlow database named ChallengeDatabase at version 51840. The constructor
 * registers the Config migration for that version, then four table adapters with the holder:
 * event, task, completed challenge and completed users.
 */
package com.raizlabs.android.dbflow.config;

import app.challenge.db.ChallengeDatabase;
import co.evterix.challenge.bean.challenge.ChallengeCompleteUsersEntity_Table;
import co.evterix.challenge.bean.challenge.ChallengeEventEntity_Table;
import co.evterix.challenge.bean.challenge.ChallengeTaskEntity_Table;
import co.evterix.challenge.bean.challenge.CompleteChallengeEntity_Table;

/**
 * Generated definition of ChallengeDatabase: its tables and its column migration.
 */
public final class ChallengeDatabaseChallengeDatabase_Database extends DatabaseDefinition {
  public ChallengeDatabaseChallengeDatabase_Database(DatabaseHolder holder) {
    // Keyed to 51840, the same number getDatabaseVersion returns.
    addMigration(51840, new ChallengeDatabase.Config());
    addModelAdapter(new ChallengeEventEntity_Table(this), holder);
    addModelAdapter(new ChallengeTaskEntity_Table(this), holder);
    addModelAdapter(new CompleteChallengeEntity_Table(this), holder);
    addModelAdapter(new ChallengeCompleteUsersEntity_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return ChallengeDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    return "ChallengeDatabase";
  }

  @Override
  public final int getDatabaseVersion() {
    return 51840;
  }
}
