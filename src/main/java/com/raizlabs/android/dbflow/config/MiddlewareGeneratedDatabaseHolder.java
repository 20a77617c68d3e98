package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * Generated holder of MiddlewareDatabase, registered with FlowManager by AppInitializer.
 */
public final class MiddlewareGeneratedDatabaseHolder extends DatabaseHolder {
  public MiddlewareGeneratedDatabaseHolder() {
    typeConverters.put(Date.class, new DateConverter());
    putDatabase(new MiddlewareDatabaseMiddlewareDatabase_Database(this));
  }
}
