/*
 * Maps each MapNavigationNode to one row of the MapNavigationNode table through DBFlow. The static
 * properties name the columns for queries. The bind methods fill the placeholders of the matching
 * statement strings in their exact positions, and loadFromCursor reads a row back into a model.
 * New rows are inserted without an id, so SQLite assigns it, and the assigned key is then written
 * back to the model through updateAutoIncrement.
 */
package co.evterix.app.bean;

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

/**
 * Maps MapNavigationNode to the `MapNavigationNode` table, keyed on the auto-incrementing `id`.
 */
public final class MapNavigationNode_Table extends ModelAdapter<MapNavigationNode> {
  public static final Property<Integer> id = new Property<>(MapNavigationNode.class, "id");

  public static final Property<Integer> num = new Property<>(MapNavigationNode.class, "num");

  public static final Property<Double> lat = new Property<>(MapNavigationNode.class, "lat");

  public static final Property<Double> lng = new Property<>(MapNavigationNode.class, "lng");

  public static final Property<String> linePath = new Property<>(MapNavigationNode.class, "linePath");

  public static final Property<Integer> meter = new Property<>(MapNavigationNode.class, "meter");

  /**
   * Keeps the table's column order: the id comes first, then num, lat, lng, linePath and meter.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,num,lat,lng,linePath,meter};

  public MapNavigationNode_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<MapNavigationNode> getModelClass() {
    return MapNavigationNode.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks, so both "num" and "`num`" match the cases below. Any other
    // name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`num`": {
        return num;
      }
      case "`lat`": {
        return lat;
      }
      case "`lng`": {
        return lng;
      }
      case "`linePath`": {
        return linePath;
      }
      case "`meter`": {
        return meter;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getTableName() {
    return "`MapNavigationNode`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Skips the id so that SQLite's AUTOINCREMENT picks it. start shifts every position: with 0, num
   * through meter fill placeholders 1 to 5 of getInsertStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MapNavigationNode model,
      int start) {
    statement.bindLong(1 + start, model.num);
    statement.bindDouble(2 + start, model.lat);
    statement.bindDouble(3 + start, model.lng);
    // The ternary yields linePath unchanged, and a null path is bound as SQL NULL.
    statement.bindStringOrNull(4 + start, model.linePath != null ? model.linePath : null);
    statement.bindLong(5 + start, model.meter);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, MapNavigationNode model) {
    // Binds the id first and then reuses the insert binding with start 1, so num through meter
    // land on placeholders 2 to 6 of getCompiledStatementQuery.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, MapNavigationNode model) {
    // Placeholders 1 to 6 are the SET values, with the id written back onto itself. Placeholder 7
    // is the WHERE id.
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.num);
    statement.bindDouble(3, model.lat);
    statement.bindDouble(4, model.lng);
    statement.bindStringOrNull(5, model.linePath != null ? model.linePath : null);
    statement.bindLong(6, model.meter);
    statement.bindLong(7, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, MapNavigationNode model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, MapNavigationNode model) {
    values.put("`num`", model.num);
    values.put("`lat`", model.lat);
    values.put("`lng`", model.lng);
    values.put("`linePath`", model.linePath != null ? model.linePath : null);
    values.put("`meter`", model.meter);
  }

  @Override
  public final boolean exists(MapNavigationNode model, DatabaseWrapper wrapper) {
    // An id of 0 or less, as on a model that has never been saved, returns false without querying.
    // Otherwise it counts the rows that share the model's id.
    return model.id > 0 && SQLite.selectCountOf()
    .from(MapNavigationNode.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(MapNavigationNode model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The id alone identifies a row, so updates, deletes and exists all match on it.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final Number getAutoIncrementingId(MapNavigationNode model) {
    return model.id;
  }

  @Override
  public final void updateAutoIncrement(MapNavigationNode model, Number number) {
    // intValue narrows the id that the insert returned, because the model keeps its id as an int.
    model.id = number.intValue();
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, MapNavigationNode model) {
    // Every column is read by name, so the order of the cursor's columns does not matter.
    model.id = cursor.getIntOrDefault("id");
    model.num = cursor.getIntOrDefault("num");
    model.lat = cursor.getDoubleOrDefault("lat");
    model.lng = cursor.getDoubleOrDefault("lng");
    model.linePath = cursor.getStringOrDefault("linePath");
    model.meter = cursor.getIntOrDefault("meter");
  }

  @Override
  public final MapNavigationNode newInstance() {
    return new MapNavigationNode();
  }

  @Override
  public final ModelSaver<MapNavigationNode> createSingleModelSaver() {
    // This saver goes with the id-less insert query and updateAutoIncrement above.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final String getCreationQuery() {
    // Only the id column is a key. Every other column takes no constraint, so a null linePath is
    // stored as is.
    return "CREATE TABLE IF NOT EXISTS `MapNavigationNode`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `num` INTEGER, `lat` REAL, `lng` REAL, `linePath` TEXT, `meter` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `MapNavigationNode`(`num`,`lat`,`lng`,`linePath`,`meter`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `MapNavigationNode`(`id`,`num`,`lat`,`lng`,`linePath`,`meter`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `MapNavigationNode` SET `id`=?,`num`=?,`lat`=?,`lng`=?,`linePath`=?,`meter`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `MapNavigationNode` WHERE `id`=?";
  }
}
