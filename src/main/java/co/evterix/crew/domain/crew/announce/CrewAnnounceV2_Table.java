/*
 * Maps CrewAnnounceV2 objects to the CrewAnnounceV2 SQLite table for DBFlow. It supplies the
 * creation SQL and the INSERT, UPDATE and DELETE statements, binds a model's getters into those
 * statements' placeholders, and reads cursor rows back through the model's setters. Each
 * statement's column order matches ALL_COLUMN_PROPERTIES, so the binding methods fill placeholders
 * by position. Rows are keyed on boardId, which the caller supplies; the table assigns no keys
 * itself.
 */
package co.evterix.crew.domain.crew.announce;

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

public final class CrewAnnounceV2_Table extends ModelAdapter<CrewAnnounceV2> {

  /**
   * Primary Key
   */
  public static final Property<Long> boardId = new Property<Long>(CrewAnnounceV2.class, "boardId");

  public static final Property<Integer> crewId = new Property<Integer>(CrewAnnounceV2.class, "crewId");

  public static final Property<Integer> uid = new Property<Integer>(CrewAnnounceV2.class, "uid");

  public static final Property<Integer> publishNodeId = new Property<Integer>(CrewAnnounceV2.class, "publishNodeId");

  public static final Property<String> content = new Property<String>(CrewAnnounceV2.class, "content");

  public static final Property<Integer> hasRead = new Property<Integer>(CrewAnnounceV2.class, "hasRead");

  public static final Property<Integer> isDeleted = new Property<Integer>(CrewAnnounceV2.class, "isDeleted");

  public static final Property<Integer> boardTime = new Property<Integer>(CrewAnnounceV2.class, "boardTime");

  public static final Property<String> publishName = new Property<String>(CrewAnnounceV2.class, "publishName");

  public static final Property<String> publishNodeLevel = new Property<String>(CrewAnnounceV2.class, "publishNodeLevel");

  public static final Property<Boolean> isViewList = new Property<Boolean>(CrewAnnounceV2.class, "isViewList");

  /**
   * The creation SQL, both statement strings and the bind methods all use these eleven columns in
   * this same order; adding a field means updating all of them together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{boardId,crewId,uid,publishNodeId,content,hasRead,isDeleted,boardTime,publishName,publishNodeLevel,isViewList};

  public CrewAnnounceV2_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CrewAnnounceV2> getModelClass() {
    return CrewAnnounceV2.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Backtick-quotes the name when needed, so both "crewId" and "`crewId`" reach the same case.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`boardId`": {
        return boardId;
      }
      case "`crewId`": {
        return crewId;
      }
      case "`uid`": {
        return uid;
      }
      case "`publishNodeId`": {
        return publishNodeId;
      }
      case "`content`": {
        return content;
      }
      case "`hasRead`": {
        return hasRead;
      }
      case "`isDeleted`": {
        return isDeleted;
      }
      case "`boardTime`": {
        return boardTime;
      }
      case "`publishName`": {
        return publishName;
      }
      case "`publishNodeLevel`": {
        return publishNodeLevel;
      }
      case "`isViewList`": {
        return isViewList;
      }
      // Any other name, including a column of a different table, ends here with an
      // IllegalArgumentException.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getTableName() {
    return "`CrewAnnounceV2`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCreationQuery() {
    // boardId is a plain INTEGER primary key without AUTOINCREMENT, so each row's key comes from
    // the model, and a second row with the same boardId collides with the first.
    return "CREATE TABLE IF NOT EXISTS `CrewAnnounceV2`(`boardId` INTEGER, `crewId` INTEGER, `uid` INTEGER, `publishNodeId` INTEGER, `content` TEXT, `hasRead` INTEGER, `isDeleted` INTEGER, `boardTime` INTEGER, `publishName` TEXT, `publishNodeLevel` TEXT, `isViewList` INTEGER, PRIMARY KEY(`boardId`))";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, CrewAnnounceV2 model, int start) {
    // Positions are 1-based and offset by start: with start 0, boardId goes to placeholder 1 and
    // isViewList to 11, matching the column list of getCompiledStatementQuery.
    databaseStatement.bindLong(1 + start, model.getBoardId());
    databaseStatement.bindLong(2 + start, model.getCrewId());
    databaseStatement.bindLong(3 + start, model.getUid());
    databaseStatement.bindLong(4 + start, model.getPublishNodeId());
    // Binds SQL NULL when the string is null, unlike the bindLong columns, which always carry a
    // value.
    databaseStatement.bindStringOrNull(5 + start, model.getContent());
    databaseStatement.bindLong(6 + start, model.getHasRead());
    databaseStatement.bindLong(7 + start, model.getIsDeleted());
    databaseStatement.bindLong(8 + start, model.getBoardTime());
    databaseStatement.bindStringOrNull(9 + start, model.getPublishName());
    databaseStatement.bindStringOrNull(10 + start, model.getPublishNodeLevel());
    // The boolean flag is stored as 1 for true and 0 for false; loadFromCursor reverses this.
    databaseStatement.bindLong(11 + start, model.isViewList() ? 1L : 0L);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CrewAnnounceV2 model) {
    // Same eleven columns as the statement path, but keyed by quoted column name instead of
    // position.
    values.put("`boardId`", model.getBoardId());
    values.put("`crewId`", model.getCrewId());
    values.put("`uid`", model.getUid());
    values.put("`publishNodeId`", model.getPublishNodeId());
    values.put("`content`", model.getContent());
    values.put("`hasRead`", model.getHasRead());
    values.put("`isDeleted`", model.getIsDeleted());
    values.put("`boardTime`", model.getBoardTime());
    values.put("`publishName`", model.getPublishName());
    values.put("`publishNodeLevel`", model.getPublishNodeLevel());
    values.put("`isViewList`", model.isViewList() ? 1 : 0);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, CrewAnnounceV2 model) {
    // The delete statement has one placeholder, the boardId in its WHERE clause.
    databaseStatement.bindLong(1, model.getBoardId());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, CrewAnnounceV2 model) {
    // Placeholders 1 to 11 fill the SET list, boardId included, and 12 fills the WHERE clause;
    // both get the same boardId, so an update rewrites a row's fields in place without changing
    // its key.
    databaseStatement.bindLong(1, model.getBoardId());
    databaseStatement.bindLong(2, model.getCrewId());
    databaseStatement.bindLong(3, model.getUid());
    databaseStatement.bindLong(4, model.getPublishNodeId());
    databaseStatement.bindStringOrNull(5, model.getContent());
    databaseStatement.bindLong(6, model.getHasRead());
    databaseStatement.bindLong(7, model.getIsDeleted());
    databaseStatement.bindLong(8, model.getBoardTime());
    databaseStatement.bindStringOrNull(9, model.getPublishName());
    databaseStatement.bindStringOrNull(10, model.getPublishNodeLevel());
    databaseStatement.bindLong(11, model.isViewList() ? 1L : 0L);
    databaseStatement.bindLong(12, model.getBoardId());
  }

  @Override
  public final boolean exists(CrewAnnounceV2 model, DatabaseWrapper wrapper) {
    // Counts rows whose boardId equals the model's and reports true when any exist; a boardId of 0
    // is queried like any other value.
    return SQLite.selectCountOf()
    .from(CrewAnnounceV2.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CrewAnnounceV2 model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(boardId.eq(model.getBoardId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // boardId is part of the insert because the table never generates the key.
    return "INSERT INTO `CrewAnnounceV2`(`boardId`,`crewId`,`uid`,`publishNodeId`,`content`,`hasRead`,`isDeleted`,`boardTime`,`publishName`,`publishNodeLevel`,`isViewList`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `CrewAnnounceV2` SET `boardId`=?,`crewId`=?,`uid`=?,`publishNodeId`=?,`content`=?,`hasRead`=?,`isDeleted`=?,`boardTime`=?,`publishName`=?,`publishNodeLevel`=?,`isViewList`=? WHERE `boardId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CrewAnnounceV2` WHERE `boardId`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CrewAnnounceV2 model) {
    // The OrDefault readers fall back to a default when a column is missing or NULL, so a cursor
    // lacking some columns still loads.
    model.setBoardId(cursor.getLongOrDefault("boardId"));
    model.setCrewId(cursor.getIntOrDefault("crewId"));
    model.setUid(cursor.getIntOrDefault("uid"));
    model.setPublishNodeId(cursor.getIntOrDefault("publishNodeId"));
    model.setContent(cursor.getStringOrDefault("content"));
    model.setHasRead(cursor.getIntOrDefault("hasRead"));
    model.setIsDeleted(cursor.getIntOrDefault("isDeleted"));
    model.setBoardTime(cursor.getIntOrDefault("boardTime"));
    model.setPublishName(cursor.getStringOrDefault("publishName"));
    model.setPublishNodeLevel(cursor.getStringOrDefault("publishNodeLevel"));
    // getColumnIndex gives -1 when the cursor lacks the column; that case and a NULL value both
    // set the flag to false, so no earlier value survives a load.
    int index_isViewList = cursor.getColumnIndex("isViewList");
    if(index_isViewList != -1 && !cursor.isNull(index_isViewList)) {
      model.setViewList(cursor.getBoolean(index_isViewList));
    } else {
      model.setViewList(false);
    }
  }

  @Override
  public final CrewAnnounceV2 newInstance() {
    return new CrewAnnounceV2();
  }
}
