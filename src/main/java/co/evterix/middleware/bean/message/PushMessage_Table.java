/*
 * Maps PushMessage objects to the PushMessage SQLite table for DBFlow. Static Property objects
 * name each column for queries, and fixed SQL strings define the create, insert, update and delete
 * statements. The bind methods fill those statements' placeholders from the model's getters, and
 * loadFromCursor copies a row back through the setters. exists and getPrimaryConditionClause both
 * find a row by mid. The column order in ALL_COLUMN_PROPERTIES, the CREATE and INSERT strings and
 * the bind methods is the same, and a column added or moved must change in all of them together.
 */
package co.evterix.middleware.bean.message;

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

/**
 * Model adapter for the {@link PushMessage} table.
 */
public final class PushMessage_Table extends ModelAdapter<PushMessage> {
  /**
   * Primary Key
   */
  public static final Property<Long> mid = new Property<>(PushMessage.class, "mid");

  /**
   * Each Property names a column of PushMessage and is used to build typed query conditions, such
   * as the mid.eq(...) call in getPrimaryConditionClause.
   */
  public static final Property<String> content = new Property<>(PushMessage.class, "content");

  public static final Property<String> coverImg = new Property<>(PushMessage.class, "coverImg");

  public static final Property<Long> dateline = new Property<>(PushMessage.class, "dateline");

  public static final Property<Integer> hasRead = new Property<>(PushMessage.class, "hasRead");

  public static final Property<String> jumpUrl = new Property<>(PushMessage.class, "jumpUrl");

  public static final Property<Integer> pushId = new Property<>(PushMessage.class, "pushId");

  public static final Property<String> pushType = new Property<>(PushMessage.class, "pushType");

  public static final Property<String> title = new Property<>(PushMessage.class, "title");

  public static final Property<Integer> uid = new Property<>(PushMessage.class, "uid");

  public static final Property<String> bizTypeId = new Property<>(PushMessage.class, "bizTypeId");

  public static final Property<String> bizData = new Property<>(PushMessage.class, "bizData");

  /**
   * Lists the twelve columns in the same order as the INSERT and CREATE statements.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{mid,content,coverImg,dateline,hasRead,jumpUrl,pushId,pushType,title,uid,bizTypeId,bizData};

  public PushMessage_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PushMessage> getModelClass() {
    return PushMessage.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps the name in backticks when needed, so both "mid" and "`mid`" reach the
    // "`mid`" case below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`mid`": {
        return mid;
      }
      case "`content`": {
        return content;
      }
      case "`coverImg`": {
        return coverImg;
      }
      case "`dateline`": {
        return dateline;
      }
      case "`hasRead`": {
        return hasRead;
      }
      case "`jumpUrl`": {
        return jumpUrl;
      }
      case "`pushId`": {
        return pushId;
      }
      case "`pushType`": {
        return pushType;
      }
      case "`title`": {
        return title;
      }
      case "`uid`": {
        return uid;
      }
      case "`bizTypeId`": {
        return bizTypeId;
      }
      case "`bizData`": {
        return bizData;
      }
      default:
        // Any name that is not one of the twelve columns, after quoting, ends here with an
        // exception rather than returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`PushMessage`";
  }

  @Override
  public final String getCreationQuery() {
    // mid is the single-column primary key, and IF NOT EXISTS means an existing table is left as
    // it is, so a new column added here does not reach an already created table.
    return "CREATE TABLE IF NOT EXISTS `PushMessage`(`mid` INTEGER, `content` TEXT, `coverImg` TEXT, `dateline` INTEGER, `hasRead` INTEGER, `jumpUrl` TEXT, `pushId` INTEGER, `pushType` TEXT, `title` TEXT, `uid` INTEGER, `bizTypeId` TEXT, `bizData` TEXT, PRIMARY KEY(`mid`))";
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, PushMessage model) {
    // Keys carry the same backtick quoting as the SQL strings, and each getter's value is put
    // under its matching column.
    contentValues.put("`mid`", model.getMid());
    contentValues.put("`content`", model.getContent());
    contentValues.put("`coverImg`", model.getCoverImg());
    contentValues.put("`dateline`", model.getDateline());
    contentValues.put("`hasRead`", model.getHasRead());
    contentValues.put("`jumpUrl`", model.getJumpUrl());
    contentValues.put("`pushId`", model.getPushId());
    contentValues.put("`pushType`", model.getPushType());
    contentValues.put("`title`", model.getTitle());
    contentValues.put("`uid`", model.getUid());
    contentValues.put("`bizTypeId`", model.getBizTypeId());
    contentValues.put("`bizData`", model.getBizData());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PushMessage model, int start) {
    // Placeholders are offset by start, so with start 0 mid binds to 1 and bizData to 12, matching
    // the VALUES list of the compiled INSERT.
    statement.bindLong(1 + start, model.getMid());
    // bindStringOrNull binds SQL NULL when the getter returns null, while the int and long getters
    // always bind a number, with 0 if the field was never set.
    statement.bindStringOrNull(2 + start, model.getContent());
    statement.bindStringOrNull(3 + start, model.getCoverImg());
    statement.bindLong(4 + start, model.getDateline());
    statement.bindLong(5 + start, model.getHasRead());
    statement.bindStringOrNull(6 + start, model.getJumpUrl());
    statement.bindLong(7 + start, model.getPushId());
    statement.bindStringOrNull(8 + start, model.getPushType());
    statement.bindStringOrNull(9 + start, model.getTitle());
    statement.bindLong(10 + start, model.getUid());
    statement.bindStringOrNull(11 + start, model.getBizTypeId());
    statement.bindStringOrNull(12 + start, model.getBizData());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PushMessage`(`mid`,`content`,`coverImg`,`dateline`,`hasRead`,`jumpUrl`,`pushId`,`pushType`,`title`,`uid`,`bizTypeId`,`bizData`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Twelve SET placeholders are followed by a thirteenth for the WHERE key, so
    // bindToUpdateStatement must bind exactly thirteen values.
    return "UPDATE `PushMessage` SET `mid`=?,`content`=?,`coverImg`=?,`dateline`=?,`hasRead`=?,`jumpUrl`=?,`pushId`=?,`pushType`=?,`title`=?,`uid`=?,`bizTypeId`=?,`bizData`=? WHERE `mid`=?";
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PushMessage model) {
    statement.bindLong(1, model.getMid());
    statement.bindStringOrNull(2, model.getContent());
    statement.bindStringOrNull(3, model.getCoverImg());
    statement.bindLong(4, model.getDateline());
    statement.bindLong(5, model.getHasRead());
    statement.bindStringOrNull(6, model.getJumpUrl());
    statement.bindLong(7, model.getPushId());
    statement.bindStringOrNull(8, model.getPushType());
    statement.bindStringOrNull(9, model.getTitle());
    statement.bindLong(10, model.getUid());
    statement.bindStringOrNull(11, model.getBizTypeId());
    statement.bindStringOrNull(12, model.getBizData());
    // The WHERE value is read from the same getter as the SET value for mid, so changing mid on a
    // model and then updating targets the row with the new mid, not the old one.
    statement.bindLong(13, model.getMid());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PushMessage model) {
    // The delete statement's single placeholder is the primary key, so every row with this mid is
    // removed.
    statement.bindLong(1, model.getMid());
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PushMessage` WHERE `mid`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PushMessage model) {
    // Columns are read by name, and each OrDefault getter falls back to a default when the column
    // is missing or NULL, for example 0 for a long.
    model.setMid(cursor.getLongOrDefault("mid"));
    model.setContent(cursor.getStringOrDefault("content"));
    model.setCoverImg(cursor.getStringOrDefault("coverImg"));
    model.setDateline(cursor.getLongOrDefault("dateline"));
    model.setHasRead(cursor.getIntOrDefault("hasRead"));
    model.setJumpUrl(cursor.getStringOrDefault("jumpUrl"));
    model.setPushId(cursor.getIntOrDefault("pushId"));
    model.setPushType(cursor.getStringOrDefault("pushType"));
    model.setTitle(cursor.getStringOrDefault("title"));
    model.setUid(cursor.getIntOrDefault("uid"));
    model.setBizTypeId(cursor.getStringOrDefault("bizTypeId"));
    model.setBizData(cursor.getStringOrDefault("bizData"));
  }

  @Override
  public final boolean exists(PushMessage model, DatabaseWrapper wrapper) {
    // Runs a count query filtered by this model's mid and reports whether a matching row was
    // found.
    return SQLite.selectCountOf()
    .from(PushMessage.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PushMessage model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The key clause has a single equality on mid, and no other column takes part in identifying a
    // row.
    clause.and(mid.eq(model.getMid()));
    return clause;
  }

  @Override
  public final PushMessage newInstance() {
    // Returns a blank model with every field at its default, which loadFromCursor can then fill
    // from a row.
    return new PushMessage();
  }
}
