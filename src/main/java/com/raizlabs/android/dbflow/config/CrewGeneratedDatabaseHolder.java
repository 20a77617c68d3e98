package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * Generated holder of CrewDatabase, registered with FlowManager by AppInitializer.
 */
public final class CrewGeneratedDatabaseHolder extends DatabaseHolder {
  public CrewGeneratedDatabaseHolder() {
    typeConverters.put(Date.class, new DateConverter());
    putDatabase(new CrewDatabaseCrewDatabase_Database(this));
  }
}
