package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * Generated holder of ChallengeDatabase, registered with FlowManager by AppInitializer.
 */
public final class ChallengeGeneratedDatabaseHolder extends DatabaseHolder {
  public ChallengeGeneratedDatabaseHolder() {
    typeConverters.put(Date.class, new DateConverter());
    putDatabase(new ChallengeDatabaseChallengeDatabase_Database(this));
  }
}
