/*
 * Maps Paster objects to and from rows of the SQLite table Paster through DBFlow's ModelAdapter.
 * Static column properties serve query building, and fixed SQL strings give the create, insert,
 * update and delete statements. The bind methods fill those statements' placeholders in the same
 * column order the SQL lists. loadFromCursor copies a result row back onto a model. The integer
 * pasterid is the primary key, and it alone picks the row for exists, update and delete.
 */
package co.evterix.feed.bean.feed;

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

public final class Paster_Table extends ModelAdapter<Paster> {
  /**
   * Primary Key
   */
  public static final Property<Integer> pasterid = new Property<Integer>(Paster.class, "pasterid");

  public static final Property<String> pasterName = new Property<String>(Paster.class, "pasterName");

  public static final Property<String> pasterImgUlr = new Property<String>(Paster.class, "pasterImgUlr");

  public static final Property<Integer> pasterSort = new Property<Integer>(Paster.class, "pasterSort");

  public static final Property<String> pasterHotStart = new Property<String>(Paster.class, "pasterHotStart");

  public static final Property<String> pasterHotEnd = new Property<String>(Paster.class, "pasterHotEnd");

  public static final Property<Integer> pasterShelvesTime = new Property<Integer>(Paster.class, "pasterShelvesTime");

  public static final Property<Integer> pasterUnderTime = new Property<Integer>(Paster.class, "pasterUnderTime");

  public static final Property<Boolean> isChecked = new Property<Boolean>(Paster.class, "isChecked");

  public static final Property<Integer> isClose = new Property<Integer>(Paster.class, "isClose");

  public static final Property<String> tips = new Property<String>(Paster.class, "tips");

  /**
   * The order here matches the column order of the insert and update SQL, so keep all of them in
   * step when adding or moving a column.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{pasterid,pasterName,pasterImgUlr,pasterSort,pasterHotStart,pasterHotEnd,pasterShelvesTime,pasterUnderTime,isChecked,isClose,tips};

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either form, so "tips" becomes "`tips`" and still matches
    // the case below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`pasterid`": {
        return pasterid;
      }
      case "`pasterName`": {
        return pasterName;
      }
      case "`pasterImgUlr`": {
        return pasterImgUlr;
      }
      case "`pasterSort`": {
        return pasterSort;
      }
      case "`pasterHotStart`": {
        return pasterHotStart;
      }
      case "`pasterHotEnd`": {
        return pasterHotEnd;
      }
      case "`pasterShelvesTime`": {
        return pasterShelvesTime;
      }
      case "`pasterUnderTime`": {
        return pasterUnderTime;
      }
      case "`isChecked`": {
        return isChecked;
      }
      case "`isClose`": {
        return isClose;
      }
      case "`tips`": {
        return tips;
      }
      default: {
        // A name not in this table fails loudly here, so a caller passing another table's column
        // cannot get a null back.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  public Paster_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Class<Paster> getModelClass() {
    return Paster.class;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Paster model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only pasterid goes into the clause, so two Paster objects with the same id are treated as
    // the same row whatever their other fields hold.
    clause.and(pasterid.eq(model.getPasterid()));
    return clause;
  }

  @Override
  public final boolean exists(Paster model, DatabaseWrapper wrapper) {
    // Counts the rows matching this model's id, and the model exists when that count is above
    // zero.
    return SQLite.selectCountOf().from(Paster.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, Paster model) {
    contentValues.put("`pasterid`", model.getPasterid());
    contentValues.put("`pasterName`", model.getPasterName());
    contentValues.put("`pasterImgUlr`", model.getPasterImgUlr());
    contentValues.put("`pasterSort`", model.getPasterSort());
    contentValues.put("`pasterHotStart`", model.getPasterHotStart());
    contentValues.put("`pasterHotEnd`", model.getPasterHotEnd());
    contentValues.put("`pasterShelvesTime`", model.getPasterShelvesTime());
    contentValues.put("`pasterUnderTime`", model.getPasterUnderTime());
    // The boolean is stored as 1 or 0 because the isChecked column is declared INTEGER.
    contentValues.put("`isChecked`", model.isChecked() ? 1 : 0);
    contentValues.put("`isClose`", model.getIsClose());
    contentValues.put("`tips`", model.getTips());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Paster model, int start) {
    // The start offset shifts every index, so the caller can place these 11 values after
    // placeholders it has already bound. With start 0, pasterid goes to index 1, matching the
    // first ? in the insert query.
    statement.bindLong(1 + start, model.getPasterid());
    statement.bindStringOrNull(2 + start, model.getPasterName());
    statement.bindStringOrNull(3 + start, model.getPasterImgUlr());
    statement.bindLong(4 + start, model.getPasterSort());
    statement.bindStringOrNull(5 + start, model.getPasterHotStart());
    statement.bindStringOrNull(6 + start, model.getPasterHotEnd());
    statement.bindLong(7 + start, model.getPasterShelvesTime());
    statement.bindLong(8 + start, model.getPasterUnderTime());
    statement.bindLong(9 + start, model.isChecked() ? 1L : 0L);
    statement.bindLong(10 + start, model.getIsClose());
    statement.bindStringOrNull(11 + start, model.getTips());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Paster model) {
    // Indexes 1 to 11 fill the SET list of the update query in column order.
    statement.bindLong(1, model.getPasterid());
    statement.bindStringOrNull(2, model.getPasterName());
    statement.bindStringOrNull(3, model.getPasterImgUlr());
    statement.bindLong(4, model.getPasterSort());
    statement.bindStringOrNull(5, model.getPasterHotStart());
    statement.bindStringOrNull(6, model.getPasterHotEnd());
    statement.bindLong(7, model.getPasterShelvesTime());
    statement.bindLong(8, model.getPasterUnderTime());
    statement.bindLong(9, model.isChecked() ? 1L : 0L);
    statement.bindLong(10, model.getIsClose());
    statement.bindStringOrNull(11, model.getTips());
    // The twelfth placeholder is the WHERE pasterid, so the row is found by the model's current
    // id, and the id written in SET is that same value.
    statement.bindLong(12, model.getPasterid());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Paster model) {
    // The delete query has one placeholder, the primary key.
    statement.bindLong(1, model.getPasterid());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Paster model) {
    // The OrDefault reads fall back to a default instead of failing when a column is absent from
    // the cursor or NULL: 0 for ints, null for strings.
    model.setPasterid(cursor.getIntOrDefault("pasterid"));
    model.setPasterName(cursor.getStringOrDefault("pasterName"));
    model.setPasterImgUlr(cursor.getStringOrDefault("pasterImgUlr"));
    model.setPasterSort(cursor.getIntOrDefault("pasterSort"));
    model.setPasterHotStart(cursor.getStringOrDefault("pasterHotStart"));
    model.setPasterHotEnd(cursor.getStringOrDefault("pasterHotEnd"));
    model.setPasterShelvesTime(cursor.getIntOrDefault("pasterShelvesTime"));
    model.setPasterUnderTime(cursor.getIntOrDefault("pasterUnderTime"));
    // isChecked is read by hand because a boolean needs its own conversion. A missing column gives
    // index -1, and it, like a NULL value, leaves the model unchecked.
    int index_isChecked = cursor.getColumnIndex("isChecked");
    if(index_isChecked != -1 && !cursor.isNull(index_isChecked)) {
      model.setChecked(cursor.getBoolean(index_isChecked));
    } else {
      model.setChecked(false);
    }
    model.setIsClose(cursor.getIntOrDefault("isClose"));
    model.setTips(cursor.getStringOrDefault("tips"));
  }

  @Override
  public final Paster newInstance() {
    return new Paster();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The eleven ? follow the same column order as bindToInsertStatement's indexes 1 to 11.
    return "INSERT INTO `Paster`(`pasterid`,`pasterName`,`pasterImgUlr`,`pasterSort`,`pasterHotStart`,`pasterHotEnd`,`pasterShelvesTime`,`pasterUnderTime`,`isChecked`,`isClose`,`tips`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation a no-op on an existing table. The boolean isChecked is
    // kept as INTEGER to match the 1 or 0 written by the binders.
    return "CREATE TABLE IF NOT EXISTS `Paster`(`pasterid` INTEGER, `pasterName` TEXT, `pasterImgUlr` TEXT, `pasterSort` INTEGER, `pasterHotStart` TEXT, `pasterHotEnd` TEXT, `pasterShelvesTime` INTEGER, `pasterUnderTime` INTEGER, `isChecked` INTEGER, `isClose` INTEGER, `tips` TEXT, PRIMARY KEY(`pasterid`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Paster` WHERE `pasterid`=?";
  }

  @Override
  public final String getTableName() {
    return "`Paster`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The same pasterid appears twice: once in SET, and once after WHERE, which
    // bindToUpdateStatement fills as index 12.
    return "UPDATE `Paster` SET `pasterid`=?,`pasterName`=?,`pasterImgUlr`=?,`pasterSort`=?,`pasterHotStart`=?,`pasterHotEnd`=?,`pasterShelvesTime`=?,`pasterUnderTime`=?,`isChecked`=?,`isClose`=?,`tips`=? WHERE `pasterid`=?";
  }
}
