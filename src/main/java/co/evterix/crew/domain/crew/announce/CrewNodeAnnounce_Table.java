/*
 * Maps CrewNodeAnnounce objects to the CrewNodeAnnounce table for DBFlow. Unlike the announcement
 * table, its key id is an auto-increment column: plain inserts leave it to SQLite and the new id
 * is written back to the model, while the compiled insert, update and delete statements bind it
 * explicitly. Binding methods fill placeholders by position, so column order in each SQL string
 * must match them.
 */
package co.evterix.crew.domain.crew.announce;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class CrewNodeAnnounce_Table extends ModelAdapter<CrewNodeAnnounce> {

  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(CrewNodeAnnounce.class, "id");

  public static final Property<Long> boardId = new Property<Long>(CrewNodeAnnounce.class, "boardId");

  public static final Property<Integer> crewId = new Property<Integer>(CrewNodeAnnounce.class, "crewId");

  public static final Property<Integer> nodeId = new Property<Integer>(CrewNodeAnnounce.class, "nodeId");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,boardId,crewId,nodeId};

  public CrewNodeAnnounce_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CrewNodeAnnounce> getModelClass() {
    return CrewNodeAnnounce.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`": {
        return id;
      }
      case "`boardId`": {
        return boardId;
      }
      case "`crewId`": {
        return crewId;
      }
      case "`nodeId`": {
        return nodeId;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Names the column whose value SQLite assigns; updateAutoIncrement and getAutoIncrementingId
    // write and read the matching model field.
    return "id";
  }

  @Override
  public final String getTableName() {
    return "`CrewNodeAnnounce`";
  }

  @Override
  public final String getCreationQuery() {
    // Only id is unique, so the same boardId and nodeId pair may appear in several rows.
    return "CREATE TABLE IF NOT EXISTS `CrewNodeAnnounce`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `boardId` INTEGER, `crewId` INTEGER, `nodeId` INTEGER)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, CrewNodeAnnounce model, int start) {
    // Binds only the three non-key columns, from placeholder 1 + start; with start 0 this fits
    // getInsertStatementQuery, which leaves id out.
    databaseStatement.bindLong(1 + start, model.getBoardId());
    databaseStatement.bindLong(2 + start, model.getCrewId());
    databaseStatement.bindLong(3 + start, model.getNodeId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CrewNodeAnnounce model) {
    values.put("`boardId`", model.getBoardId());
    values.put("`crewId`", model.getCrewId());
    values.put("`nodeId`", model.getNodeId());
  }

  @Override
  public final void updateAutoIncrement(CrewNodeAnnounce model, Number id) {
    // Copies the id SQLite assigned on insert back into the model, so later updates and deletes
    // find the row.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(CrewNodeAnnounce model) {
    return model.getId();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, CrewNodeAnnounce model) {
    // id takes placeholder 1, then the insert binding runs with start 1, putting boardId at 2,
    // crewId at 3 and nodeId at 4, the order of getCompiledStatementQuery.
    databaseStatement.bindLong(1, model.getId());
    bindToInsertStatement(databaseStatement, model, 1);
  }

  @Override
  public final void bindToContentValues(ContentValues values, CrewNodeAnnounce model) {
    // Adds id, then reuses the insert values so the other three columns are added alongside it.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, CrewNodeAnnounce model) {
    databaseStatement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, CrewNodeAnnounce model) {
    // id fills both the first SET placeholder and WHERE placeholder 5, so the row keeps its key.
    databaseStatement.bindLong(1, model.getId());
    databaseStatement.bindLong(2, model.getBoardId());
    databaseStatement.bindLong(3, model.getCrewId());
    databaseStatement.bindLong(4, model.getNodeId());
    databaseStatement.bindLong(5, model.getId());
  }

  @Override
  public final boolean exists(CrewNodeAnnounce model, DatabaseWrapper wrapper) {
    // A model with id 0 or below is reported absent without running the count query.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(CrewNodeAnnounce.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CrewNodeAnnounce model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits id so SQLite picks it; getCompiledStatementQuery below includes it and pairs with
    // bindToStatement.
    return "INSERT INTO `CrewNodeAnnounce`(`boardId`,`crewId`,`nodeId`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `CrewNodeAnnounce`(`id`,`boardId`,`crewId`,`nodeId`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `CrewNodeAnnounce` SET `id`=?,`boardId`=?,`crewId`=?,`nodeId`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CrewNodeAnnounce` WHERE `id`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CrewNodeAnnounce model) {
    model.setId(cursor.getLongOrDefault("id"));
    model.setBoardId(cursor.getLongOrDefault("boardId"));
    model.setCrewId(cursor.getIntOrDefault("crewId"));
    model.setNodeId(cursor.getIntOrDefault("nodeId"));
  }

  @Override
  public final CrewNodeAnnounce newInstance() {
    return new CrewNodeAnnounce();
  }

  @Override
  public final ModelSaver<CrewNodeAnnounce> createSingleModelSaver() {
    // Saves through DBFlow's AutoIncrementModelSaver, the saver meant for models whose key comes
    // from an auto-increment column.
    return new AutoIncrementModelSaver<CrewNodeAnnounce>();
  }
}
