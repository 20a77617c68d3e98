package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * Generated holder of FeedDatabase, registered with FlowManager by AppInitializer.
 */
public final class FeedGeneratedDatabaseHolder extends DatabaseHolder {
  public FeedGeneratedDatabaseHolder() {
    typeConverters.put(Date.class, new DateConverter());
    putDatabase(new FeedDatabaseFeedDatabase_Database(this));
  }
}
