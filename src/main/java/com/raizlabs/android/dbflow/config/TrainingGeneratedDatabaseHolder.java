package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * Generated holder of TrainingDatabase, registered with FlowManager by AppInitializer.
 */
public final class TrainingGeneratedDatabaseHolder extends DatabaseHolder {
  public TrainingGeneratedDatabaseHolder() {
    typeConverters.put(Date.class, new DateConverter());
    putDatabase(new TrainingDatabaseTrainingDatabase_Database(this));
  }
}
