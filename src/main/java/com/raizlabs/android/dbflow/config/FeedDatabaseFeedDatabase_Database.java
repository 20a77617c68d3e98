/*
 * Describes the DBFlow database named FeedDatabase at version 51840. The constructor registers the
 * FeedMigration for that version and three table adapters (draft, paster and brand) with the
 * holder.
 */
package com.raizlabs.android.dbflow.config;

import app.feed.db.FeedDatabase;
import co.evterix.feed.bean.brand.Brand_Table;
import co.evterix.feed.bean.feed.FeedDraft_Table;
import co.evterix.feed.bean.feed.Paster_Table;

/**
 * Generated definition of FeedDatabase: its tables and its column migration.
 */
public final class FeedDatabaseFeedDatabase_Database extends DatabaseDefinition {
  public FeedDatabaseFeedDatabase_Database(DatabaseHolder holder) {
    // Keyed to the same number that getDatabaseVersion returns.
    addMigration(51840, new FeedDatabase.FeedMigration());
    addModelAdapter(new FeedDraft_Table(this), holder);
    addModelAdapter(new Paster_Table(this), holder);
    addModelAdapter(new Brand_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return FeedDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    return "FeedDatabase";
  }

  @Override
  public final int getDatabaseVersion() {
    return 51840;
  }
}
