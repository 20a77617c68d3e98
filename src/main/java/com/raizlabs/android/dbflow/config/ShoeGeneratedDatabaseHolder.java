package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * Generated holder of ShoeDatabase, registered with FlowManager by AppInitializer.
 */
public final class ShoeGeneratedDatabaseHolder extends DatabaseHolder {
  public ShoeGeneratedDatabaseHolder() {
    typeConverters.put(Date.class, new DateConverter());
    putDatabase(new ShoeDatabaseShoeDatabase_Database(this));
  }
}
