package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * Generated holder of MarathonDatabase, registered with FlowManager by AppInitializer.
 */
public final class MarathonGeneratedDatabaseHolder extends DatabaseHolder {
  public MarathonGeneratedDatabaseHolder() {
    typeConverters.put(Date.class, new DateConverter());
    putDatabase(new MarathonDatabaseMarathonDatabase_Database(this));
  }
}
