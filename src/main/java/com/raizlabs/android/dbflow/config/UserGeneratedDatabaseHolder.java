package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * Generated holder of UserDatabase, registered with FlowManager by AppInitializer.
 */
public final class UserGeneratedDatabaseHolder extends DatabaseHolder {
  public UserGeneratedDatabaseHolder() {
    typeConverters.put(Date.class, new DateConverter());
    putDatabase(new UserDatabaseUserDatabase_Database(this));
  }
}
