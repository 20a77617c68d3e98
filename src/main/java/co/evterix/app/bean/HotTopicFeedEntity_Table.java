/*
 * Maps HotTopicFeedEntity to the SQLite table of the same name for DBFlow. Each static Property
 * names one stored column. The same twelve columns appear in one fixed order in the create, insert
 * and update SQL, in the bind methods and in ALL_COLUMN_PROPERTIES, so adding or renaming a column
 * means changing all of them together. Rows are identified by fid, which drives the update, delete
 * and exists queries. loadFromCursor fills a fresh instance from newInstance by column name.
 */
package co.evterix.app.bean;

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

public final class HotTopicFeedEntity_Table extends ModelAdapter<HotTopicFeedEntity> {

  /**
   * Typed column handle used to build queries; its string must match the column name in
   * getCreationQuery.
   */
  public static final Property<String> memo =
      new Property<>(HotTopicFeedEntity.class, "memo");

  public static final Property<String> province =
      new Property<>(HotTopicFeedEntity.class, "province");

  public static final Property<String> city =
      new Property<>(HotTopicFeedEntity.class, "city");

  public static final Property<Long> fid =
      new Property<>(HotTopicFeedEntity.class, "fid");

  public static final Property<Integer> type =
      new Property<>(HotTopicFeedEntity.class, "type");

  public static final Property<String> lasttime =
      new Property<>(HotTopicFeedEntity.class, "lasttime");

  public static final Property<String> restotal =
      new Property<>(HotTopicFeedEntity.class, "restotal");

  public static final Property<String> rescount =
      new Property<>(HotTopicFeedEntity.class, "rescount");

  public static final Property<String> likescount =
      new Property<>(HotTopicFeedEntity.class, "likescount");

  public static final Property<String> likestotal =
      new Property<>(HotTopicFeedEntity.class, "likestotal");

  public static final Property<String> hasliked =
      new Property<>(HotTopicFeedEntity.class, "hasliked");

  public static final Property<String> dataString =
      new Property<>(HotTopicFeedEntity.class, "dataString");

  /**
   * Same order as the column list of the insert query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{memo, province, city, fid, type, lasttime, restotal, rescount, likescount, likestotal, hasliked, dataString};

  /**
   * The definition ties this adapter to its database.
   */
  public HotTopicFeedEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<HotTopicFeedEntity> getModelClass() {
    return HotTopicFeedEntity.class;
  }

  /**
   * Returned with backquotes so it can be placed straight into SQL.
   */
  @Override
  public final String getTableName() {
    return "`HotTopicFeedEntity`";
  }

  @Override
  public final Property getProperty(String name) {
    // Names are backquoted first, so memo and `memo` both reach the same case.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      default:
        // Any name outside the twelve stored columns, such as user or topicName, ends here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      case "`memo`":
        return memo;
      case "`province`":
        return province;
      case "`city`":
        return city;
      case "`fid`":
        return fid;
      case "`type`":
        return type;
      case "`lasttime`":
        return lasttime;
      case "`restotal`":
        return restotal;
      case "`rescount`":
        return rescount;
      case "`likescount`":
        return likescount;
      case "`likestotal`":
        return likestotal;
      case "`hasliked`":
        return hasliked;
      case "`dataString`":
        return dataString;
    }
  }

  /**
   * Matches a row by fid only, so two models with the same fid count as the same row.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(HotTopicFeedEntity model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(fid.eq(model.getFid()));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCreationQuery() {
    // fid is the only constrained column. Every other column accepts null, and string fields are
    // bound as null when they are null.
    return "CREATE TABLE IF NOT EXISTS `HotTopicFeedEntity`(`memo` TEXT, `province` TEXT, `city` TEXT, `fid` INTEGER, `type` INTEGER, `lasttime` TEXT, `restotal` TEXT, `rescount` TEXT, `likescount` TEXT, `likestotal` TEXT, `hasliked` TEXT, `dataString` TEXT, PRIMARY KEY(`fid`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Twelve placeholders, filled 1 to 12 by bindToInsertStatement in the listed order.
    return "INSERT INTO `HotTopicFeedEntity`(`memo`,`province`,`city`,`fid`,`type`,`lasttime`,`restotal`,`rescount`,`likescount`,`likestotal`,`hasliked`,`dataString`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, HotTopicFeedEntity model) {
    // Keys are backquoted like the SQL column names, and numeric fields are boxed to fit
    // ContentValues.
    values.put("`memo`", model.getMemo());
    values.put("`province`", model.getProvince());
    values.put("`city`", model.getCity());
    values.put("`fid`", Long.valueOf(model.getFid()));
    values.put("`type`", Integer.valueOf(model.getType()));
    values.put("`lasttime`", model.getLasttime());
    values.put("`restotal`", model.getRestotal());
    values.put("`rescount`", model.getRescount());
    values.put("`likescount`", model.getLikescount());
    values.put("`likestotal`", model.getLikestotal());
    values.put("`hasliked`", model.getHasliked());
    values.put("`dataString`", model.getDataString());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, HotTopicFeedEntity model,
                          int start) {
    // start shifts every index: with start 0, memo goes to 1 and dataString to 12; with start 12,
    // they go to 13 and 24.
    sqLiteStatement.bindStringOrNull(1 + start, model.getMemo());
    sqLiteStatement.bindStringOrNull(2 + start, model.getProvince());
    sqLiteStatement.bindStringOrNull(3 + start, model.getCity());
    // fid is bound as a long to match its INTEGER primary key.
    sqLiteStatement.bindLong(4 + start, model.getFid());
    // The int type is also bound through bindLong.
    sqLiteStatement.bindLong(5 + start, model.getType());
    sqLiteStatement.bindStringOrNull(6 + start, model.getLasttime());
    sqLiteStatement.bindStringOrNull(7 + start, model.getRestotal());
    sqLiteStatement.bindStringOrNull(8 + start, model.getRescount());
    sqLiteStatement.bindStringOrNull(9 + start, model.getLikescount());
    sqLiteStatement.bindStringOrNull(10 + start, model.getLikestotal());
    sqLiteStatement.bindStringOrNull(11 + start, model.getHasliked());
    sqLiteStatement.bindStringOrNull(12 + start, model.getDataString());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, HotTopicFeedEntity model) {
    // Indices 1 to 12 fill the SET list in the same order as the insert.
    sqLiteStatement.bindStringOrNull(1, model.getMemo());
    sqLiteStatement.bindStringOrNull(2, model.getProvince());
    sqLiteStatement.bindStringOrNull(3, model.getCity());
    sqLiteStatement.bindLong(4, model.getFid());
    sqLiteStatement.bindLong(5, model.getType());
    sqLiteStatement.bindStringOrNull(6, model.getLasttime());
    sqLiteStatement.bindStringOrNull(7, model.getRestotal());
    sqLiteStatement.bindStringOrNull(8, model.getRescount());
    sqLiteStatement.bindStringOrNull(9, model.getLikescount());
    sqLiteStatement.bindStringOrNull(10, model.getLikestotal());
    sqLiteStatement.bindStringOrNull(11, model.getHasliked());
    sqLiteStatement.bindStringOrNull(12, model.getDataString());
    // Index 13 is the WHERE fid. Index 4 also sets fid to that same value, so an update never
    // moves a row to a new key.
    sqLiteStatement.bindLong(13, model.getFid());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, HotTopicFeedEntity model) {
    // Binds fid as the single parameter of getDeleteStatementQuery.
    sqLiteStatement.bindLong(1, model.getFid());
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `HotTopicFeedEntity` WHERE `fid`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `HotTopicFeedEntity` SET `memo`=?,`province`=?,`city`=?,`fid`=?,`type`=?,`lasttime`=?,`restotal`=?,`rescount`=?,`likescount`=?,`likestotal`=?,`hasliked`=?,`dataString`=? WHERE `fid`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, HotTopicFeedEntity model) {
    // Reads each value by column name, so the cursor's column order does not matter; absent or
    // null columns fall back to defaults.
    model.setMemo(cursor.getStringOrDefault("memo"));
    model.setProvince(cursor.getStringOrDefault("province"));
    model.setCity(cursor.getStringOrDefault("city"));
    model.setFid(cursor.getLongOrDefault("fid"));
    model.setType(cursor.getIntOrDefault("type"));
    model.setLasttime(cursor.getStringOrDefault("lasttime"));
    model.setRestotal(cursor.getStringOrDefault("restotal"));
    model.setRescount(cursor.getStringOrDefault("rescount"));
    model.setLikescount(cursor.getStringOrDefault("likescount"));
    model.setLikestotal(cursor.getStringOrDefault("likestotal"));
    model.setHasliked(cursor.getStringOrDefault("hasliked"));
    // res, likes, imgtext, user, run and topicName are left as they are on the model.
    model.setDataString(cursor.getStringOrDefault("dataString"));
  }

  @Override
  public final boolean exists(HotTopicFeedEntity model, DatabaseWrapper wrapper) {
    // Counts the rows matching fid through the given wrapper and reports whether any exist.
    return SQLite.selectCountOf()
        .from(HotTopicFeedEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Creates an new model
   */
  @Override
  public final HotTopicFeedEntity newInstance() {
    // Blank instance that loadFromCursor then fills.
    return new HotTopicFeedEntity();
  }
}
