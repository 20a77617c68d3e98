/*
 * Describes the DBFlow database named BaseDatabase, linked to the AppDatabase class, at version
 * 51840. The constructor registers one migration for that version, then eight table adapters with
 * the holder.
 */
package com.raizlabs.android.dbflow.config;

import app.db.AppDatabase;
import co.evterix.app.bean.ForbidTaskNotice_Table;
import co.evterix.app.bean.HotTopicFeedEntity_Table;
import co.evterix.app.bean.MapNavigationNode_Table;
import co.evterix.app.bean.RunnerTaskShowed_Table;
import co.evterix.app.bean.RunnerTask_Table;
import co.evterix.app.brand.bean.BrandInfo_Table;
import co.evterix.app.domain.NewMessage_Table;
import co.evterix.app.domain.RunRecord_Table;

/**
 * Generated definition of BaseDatabase: its tables and its column migration.
 */
public final class AppDatabaseBaseDatabase_Database extends DatabaseDefinition {
  public AppDatabaseBaseDatabase_Database(DatabaseHolder holder) {
    // Keyed to 51840, the same number getDatabaseVersion returns.
    addMigration(51840, new AppDatabase.BaseDatabaseMigration());
    addModelAdapter(new RunRecord_Table(this), holder);
    addModelAdapter(new NewMessage_Table(this), holder);
    // This is the only adapter here built with the holder as well as this definition.
    addModelAdapter(new ForbidTaskNotice_Table(holder, this), holder);
    addModelAdapter(new RunnerTask_Table(this), holder);
    addModelAdapter(new RunnerTaskShowed_Table(this), holder);
    addModelAdapter(new HotTopicFeedEntity_Table(this), holder);
    addModelAdapter(new BrandInfo_Table(this), holder);
    addModelAdapter(new MapNavigationNode_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return AppDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    return "BaseDatabase";
  }

  @Override
  public final int getDatabaseVersion() {
    return 51840;
  }
}
