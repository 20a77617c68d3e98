package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * Generated holder of BaseDatabase, registered with FlowManager by AppInitializer.
 */
public final class BaseGeneratedDatabaseHolder extends DatabaseHolder {
  public BaseGeneratedDatabaseHolder() {
    typeConverters.put(Date.class, new DateConverter());
    putDatabase(new AppDatabaseBaseDatabase_Database(this));
  }
}
