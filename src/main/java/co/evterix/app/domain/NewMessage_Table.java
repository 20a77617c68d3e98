/*
 * Maps NewMessage to the SQLite table NewMessage for DBFlow, keyed by the type column. The static
 * Property fields name each column for building queries. The bind and load methods move the four
 * values between a model and prepared statements, ContentValues or a cursor. Each bind method
 * fills placeholders in the same column order as its matching SQL string below, so adding or
 * reordering a column means changing both together.
 */
package co.evterix.app.domain;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class NewMessage_Table extends ModelAdapter<NewMessage> {
  /**
   * Primary Key
   */
  public static final Property<Integer> type = new Property<Integer>(NewMessage.class, "type");

  public static final Property<Long> localtime = new Property<Long>(NewMessage.class, "localtime");

  public static final Property<Long> servertime = new Property<Long>(NewMessage.class, "servertime");

  public static final Property<Long> latesttime = new Property<Long>(NewMessage.class, "latesttime");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{type,localtime,servertime,latesttime};

  public NewMessage_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<NewMessage> getModelClass() {
    return NewMessage.class;
  }

  @Override
  public final String getTableName() {
    return "`NewMessage`";
  }

  @Override
  public final NewMessage newInstance() {
    return new NewMessage();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both a bare name such as type and the backticked form reach the same
    // case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`type`": {
        return type;
      }
      case "`localtime`": {
        return localtime;
      }
      case "`servertime`": {
        return servertime;
      }
      case "`latesttime`": {
        return latesttime;
      }
      default: {
        // Any name outside these four columns, including a column from another table, fails here
        // instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, NewMessage model,
      int start) {
    // Positions are 1-based and shifted by start, so with start 0 type goes to slot 1 and
    // latesttime to slot 4, matching the four placeholders of the insert SQL.
    statement.bindLong(1 + start, model.getType());
    statement.bindLong(2 + start, model.getLocaltime());
    statement.bindLong(3 + start, model.getServertime());
    statement.bindLong(4 + start, model.getLatesttime());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, NewMessage model) {
    // Only the key is bound, filling the single placeholder of the DELETE ... WHERE type=?
    // statement.
    statement.bindLong(1, model.getType());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, NewMessage model) {
    statement.bindLong(1, model.getType());
    statement.bindLong(2, model.getLocaltime());
    statement.bindLong(3, model.getServertime());
    statement.bindLong(4, model.getLatesttime());
    // The fifth slot is the WHERE key. Because the same type also fills slot 1, an update rewrites
    // the timestamps of the existing row but never moves it to another type.
    statement.bindLong(5, model.getType());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, NewMessage model) {
    values.put("`type`", model.getType());
    values.put("`localtime`", model.getLocaltime());
    values.put("`servertime`", model.getServertime());
    values.put("`latesttime`", model.getLatesttime());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, NewMessage model) {
    // Reads by unquoted column name; the OrDefault getters fall back to a default value when a
    // column is absent from the cursor instead of throwing.
    model.setType(cursor.getIntOrDefault("type"));
    model.setLocaltime(cursor.getLongOrDefault("localtime"));
    model.setServertime(cursor.getLongOrDefault("servertime"));
    model.setLatesttime(cursor.getLongOrDefault("latesttime"));
  }

  @Override
  public final boolean exists(NewMessage model, DatabaseWrapper wrapper) {
    // True when at least one row shares the model's type, using the same key clause that update
    // and delete rely on.
    return SQLite.selectCountOf()
    .from(NewMessage.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(NewMessage model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(type.eq(model.getType()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // With type as the primary key, the table holds at most one row per message type, so inserting
    // a second model with an existing type violates the key.
    return "CREATE TABLE IF NOT EXISTS `NewMessage`(`type` INTEGER, `localtime` INTEGER, `servertime` INTEGER, `latesttime` INTEGER, PRIMARY KEY(`type`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `NewMessage`(`type`,`localtime`,`servertime`,`latesttime`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `NewMessage` SET `type`=?,`localtime`=?,`servertime`=?,`latesttime`=? WHERE `type`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `NewMessage` WHERE `type`=?";
  }
}
