package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * Generated holder of AdvertDatabase, registered with FlowManager by AppInitializer.
 */
public final class AdvertGeneratedDatabaseHolder extends DatabaseHolder {
  public AdvertGeneratedDatabaseHolder() {
    typeConverters.put(Date.class, new DateConverter());
    putDatabase(new AdvertDatabaseAdvertDatabase_Database(this));
  }
}
