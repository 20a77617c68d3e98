package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * Generated holder of SolnoLioDatabase, registered with FlowManager by AppInitializer.
 */
public final class RundomainGeneratedDatabaseHolder extends DatabaseHolder {
  public RundomainGeneratedDatabaseHolder() {
    typeConverters.put(Date.class, new DateConverter());
    putDatabase(new SolnoLioDatabaseSolnoLioDatabase_Database(this));
  }
}
