/*
 * DBFlow adapter that maps CrewEventStatus objects to the `CrewEventStatus` SQLite table. The
 * static Property fields name each column for query building. Each bind method fills the
 * positional placeholders of one SQL string returned further down, so its slot numbers must follow
 * that query's column order. Inserts leave id out and let SQLite assign it, and the
 * AutoIncrementModelSaver then writes the new key back through updateAutoIncrement. Updates,
 * deletes and exists all match a row by id alone.
 */
package co.evterix.crew.bean.crew.event;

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

public final class CrewEventStatus_Table extends ModelAdapter<CrewEventStatus> {
  public static final Property<Integer> id = new Property<Integer>(CrewEventStatus.class, "id");

  public static final Property<Integer> crew_id = new Property<Integer>(CrewEventStatus.class, "crew_id");

  public static final Property<String> event_id = new Property<String>(CrewEventStatus.class, "event_id");

  public static final Property<Integer> node_id = new Property<Integer>(CrewEventStatus.class, "node_id");

  public static final Property<Integer> read_status = new Property<Integer>(CrewEventStatus.class, "read_status");

  public static final Property<String> province = new Property<String>(CrewEventStatus.class, "province");

  public static final Property<String> city = new Property<String>(CrewEventStatus.class, "city");

  /**
   * Listed in the same column order as the compiled insert. getAllColumnProperties returns this
   * same array instance, so a change made by any caller is seen by all callers.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,crew_id,event_id,node_id,read_status,province,city};

  public CrewEventStatus_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CrewEventStatus> getModelClass() {
    return CrewEventStatus.class;
  }

  @Override
  public final String getTableName() {
    return "`CrewEventStatus`";
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so "crew_id" and "`crew_id`" reach the same
    // case. Any other name, including a column of another table, throws IllegalArgumentException.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`crew_id`": {
        return crew_id;
      }
      case "`event_id`": {
        return event_id;
      }
      case "`node_id`": {
        return node_id;
      }
      case "`read_status`": {
        return read_status;
      }
      case "`province`": {
        return province;
      }
      case "`city`": {
        return city;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(CrewEventStatus model, Number id) {
    // Receives the key SQLite generated for the new row; intValue truncates a key above
    // Integer.MAX_VALUE.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(CrewEventStatus model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CrewEventStatus model) {
    // Columns are read by name, not by position, so the column order of the query does not matter.
    // The OrDefault getters yield 0 or null when a column is absent or NULL.
    model.setId(cursor.getIntOrDefault("id"));
    model.setCrew_id(cursor.getIntOrDefault("crew_id"));
    model.setEvent_id(cursor.getStringOrDefault("event_id"));
    model.setNode_id(cursor.getIntOrDefault("node_id"));
    model.setRead_status(cursor.getIntOrDefault("read_status"));
    model.setProvince(cursor.getStringOrDefault("province"));
    model.setCity(cursor.getStringOrDefault("city"));
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CrewEventStatus model,
      int start) {
    // Slots start+1 to start+6 follow the six placeholders of getInsertStatementQuery. With start
    // 0 they fill that query as it stands. bindToStatement instead puts id in slot 1 and passes
    // start 1, so together they fill the seven placeholders of getCompiledStatementQuery.
    statement.bindLong(start + 1, model.getCrew_id());
    statement.bindStringOrNull(start + 2, model.getEvent_id());
    statement.bindLong(start + 3, model.getNode_id());
    statement.bindLong(start + 4, model.getRead_status());
    statement.bindStringOrNull(start + 5, model.getProvince());
    statement.bindStringOrNull(start + 6, model.getCity());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, CrewEventStatus model) {
    // Puts id ahead of the insert values so the whole row, key included, is written.
    // bindToInsertValues alone omits id so the database can pick it.
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, CrewEventStatus model) {
    contentValues.put("`crew_id`", model.getCrew_id());
    contentValues.put("`event_id`", model.getEvent_id());
    contentValues.put("`node_id`", model.getNode_id());
    contentValues.put("`read_status`", model.getRead_status());
    contentValues.put("`province`", model.getProvince());
    contentValues.put("`city`", model.getCity());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, CrewEventStatus model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CrewEventStatus model) {
    // Slot 1 sets id and slot 8 is the WHERE key. Both come from getId, so the row keeps its id.
    // Slots 2 to 7 follow the SET order of getUpdateStatementQuery.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getCrew_id());
    statement.bindStringOrNull(3, model.getEvent_id());
    statement.bindLong(4, model.getNode_id());
    statement.bindLong(5, model.getRead_status());
    statement.bindStringOrNull(6, model.getProvince());
    statement.bindStringOrNull(7, model.getCity());
    statement.bindLong(8, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, CrewEventStatus model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final boolean exists(CrewEventStatus model, DatabaseWrapper wrapper) {
    // An id of 0 or below returns false without running a query, so a freshly built model counts
    // as new. For any other id, a count query on that id decides.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(CrewEventStatus.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CrewEventStatus model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `CrewEventStatus`(`crew_id`,`event_id`,`node_id`,`read_status`,`province`,`city`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `CrewEventStatus` SET `id`=?,`crew_id`=?,`event_id`=?,`node_id`=?,`read_status`=?,`province`=?,`city`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CrewEventStatus` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // With AUTOINCREMENT, SQLite does not hand out the id of a deleted row again. IF NOT EXISTS
    // lets the statement run again without failing when the table already exists.
    return "CREATE TABLE IF NOT EXISTS `CrewEventStatus`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `crew_id` INTEGER, `event_id` TEXT, `node_id` INTEGER, `read_status` INTEGER, `province` TEXT, `city` TEXT)";
  }

  @Override
  public final ModelSaver<CrewEventStatus> createSingleModelSaver() {
    // After an insert this saver passes the generated key to updateAutoIncrement.
    return new AutoIncrementModelSaver<CrewEventStatus>();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Unlike the plain insert, this statement lists id, so the seven slots that bindToStatement
    // fills write the model's own id value.
    return "INSERT INTO `CrewEventStatus`(`id`,`crew_id`,`event_id`,`node_id`,`read_status`,`province`,`city`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final CrewEventStatus newInstance() {
    // Returns an empty instance that loadFromCursor then fills column by column.
    return new CrewEventStatus();
  }
}
