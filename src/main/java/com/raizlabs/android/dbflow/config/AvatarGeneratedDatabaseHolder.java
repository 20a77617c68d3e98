package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * Generated holder of AvatarDatabase, registered with FlowManager by AppInitializer.
 */
public final class AvatarGeneratedDatabaseHolder extends DatabaseHolder {
  public AvatarGeneratedDatabaseHolder() {
    typeConverters.put(Date.class, new DateConverter());
    putDatabase(new AvatarDatabaseAvatarDatabase_Database(this));
  }
}
