package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * Generated holder of BadgeDatabase, registered with FlowManager by AppInitializer.
 */
public final class BadgeGeneratedDatabaseHolder extends DatabaseHolder {
  public BadgeGeneratedDatabaseHolder() {
    typeConverters.put(Date.class, new DateConverter());
    putDatabase(new BadgeDatabaseBadgeDatabase_Database(this));
  }
}
