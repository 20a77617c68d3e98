/*
 * Maps ChallengeCompleteUsersEntity objects to and from a SQLite table keyed by cid, supplying the
 * DBFlow ModelAdapter with SQL text, column properties and value binding. The static Property
 * constants name the seven columns. Each bind method fills the ? placeholders of one SQL string
 * returned by the query getters, in the same column order. loadFromCursor copies a result row back
 * into a model, and getPrimaryConditionClause and exists find a row by cid. A column added or
 * reordered must change the properties array, every SQL string, every bind method and the cursor
 * loader together.
 */
package co.evterix.challenge.bean.challenge;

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

public final class ChallengeCompleteUsersEntity_Table extends ModelAdapter<ChallengeCompleteUsersEntity> {
  /**
   * Sole primary key column, per the creation query; the delete, update and existence lookups all
   * match on it.
   */
  public static final Property<Integer> cid = new Property<Integer>(ChallengeCompleteUsersEntity.class, "cid");

  public static final Property<Integer> uid = new Property<Integer>(ChallengeCompleteUsersEntity.class, "uid");

  public static final Property<Integer> completeTime = new Property<Integer>(ChallengeCompleteUsersEntity.class, "completeTime");

  public static final Property<String> faceUrl = new Property<String>(ChallengeCompleteUsersEntity.class, "faceUrl");

  public static final Property<String> userNick = new Property<String>(ChallengeCompleteUsersEntity.class, "userNick");

  public static final Property<String> prize = new Property<String>(ChallengeCompleteUsersEntity.class, "prize");

  public static final Property<Integer> gender = new Property<Integer>(ChallengeCompleteUsersEntity.class, "gender");

  /**
   * Same order as the column list in the insert and update statements.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{cid,uid,completeTime,faceUrl,userNick,prize,gender};

  public ChallengeCompleteUsersEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Class<ChallengeCompleteUsersEntity> getModelClass() {
    return ChallengeCompleteUsersEntity.class;
  }

  @Override
  public final Property getProperty(String name) {
    // Names are compared in backtick-quoted form, so "cid" and "`cid`" both reach the first case
    // label.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`cid`": {
        return cid;
      }
      case "`uid`": {
        return uid;
      }
      case "`completeTime`": {
        return completeTime;
      }
      case "`faceUrl`": {
        return faceUrl;
      }
      case "`userNick`": {
        return userNick;
      }
      case "`prize`": {
        return prize;
      }
      case "`gender`": {
        return gender;
      }
      // Matching is exact and case-sensitive, so any other spelling throws instead of returning
      // null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      ChallengeCompleteUsersEntity model) {
    // Fills the single placeholder of the WHERE clause in getDeleteStatementQuery.
    statement.bindLong(1, model.getCid());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      ChallengeCompleteUsersEntity model, int start) {
    // The start offset lets a caller put these values after placeholders it has already bound;
    // with start 0 they fill positions 1 to 7 of the insert query. For the string columns,
    // bindStringOrNull binds SQL NULL when the getter returns null.
    statement.bindLong(start + 1, model.getCid());
    statement.bindLong(start + 2, model.getUid());
    statement.bindLong(start + 3, model.getCompleteTime());
    statement.bindStringOrNull(start + 4, model.getFaceUrl());
    statement.bindStringOrNull(start + 5, model.getUserNick());
    statement.bindStringOrNull(start + 6, model.getPrize());
    statement.bindLong(start + 7, model.getGender());
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      ChallengeCompleteUsersEntity model) {
    // Keys use the backtick-quoted column names, matching the names in the table's SQL.
    values.put("`cid`", model.getCid());
    values.put("`uid`", model.getUid());
    values.put("`completeTime`", model.getCompleteTime());
    values.put("`faceUrl`", model.getFaceUrl());
    values.put("`userNick`", model.getUserNick());
    values.put("`prize`", model.getPrize());
    values.put("`gender`", model.getGender());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      ChallengeCompleteUsersEntity model) {
    // Positions 1 to 7 fill the SET list and position 8 fills WHERE `cid`=?. Because both take the
    // same cid, the matched row keeps its key.
    statement.bindLong(1, model.getCid());
    statement.bindLong(2, model.getUid());
    statement.bindLong(3, model.getCompleteTime());
    statement.bindStringOrNull(4, model.getFaceUrl());
    statement.bindStringOrNull(5, model.getUserNick());
    statement.bindStringOrNull(6, model.getPrize());
    statement.bindLong(7, model.getGender());
    statement.bindLong(8, model.getCid());
  }

  @Override
  public final boolean exists(ChallengeCompleteUsersEntity model, DatabaseWrapper wrapper) {
    // Counts rows whose cid equals the model's cid, so the result is true when such a row is
    // present.
    return SQLite.selectCountOf()
    .from(ChallengeCompleteUsersEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ChallengeCompleteUsersEntity model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The clause holds one condition because cid alone is the key.
    clause.and(cid.eq(model.getCid()));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ChallengeCompleteUsersEntity model) {
    // Reads by column name, so the cursor's column order does not matter. A missing or NULL column
    // gives 0 for the int fields and null for the string fields.
    model.setCid(cursor.getIntOrDefault("cid"));
    model.setUid(cursor.getIntOrDefault("uid"));
    model.setCompleteTime(cursor.getIntOrDefault("completeTime"));
    model.setFaceUrl(cursor.getStringOrDefault("faceUrl"));
    model.setUserNick(cursor.getStringOrDefault("userNick"));
    model.setPrize(cursor.getStringOrDefault("prize"));
    model.setGender(cursor.getIntOrDefault("gender"));
  }

  @Override
  public final ChallengeCompleteUsersEntity newInstance() {
    // Creates the empty object that loadFromCursor then fills.
    return new ChallengeCompleteUsersEntity();
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ChallengeCompleteUsersEntity`(`cid`,`uid`,`completeTime`,`faceUrl`,`userNick`,`prize`,`gender`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes a repeated creation call harmless. Because cid is the primary key, a
    // plain insert with a cid already present fails.
    return "CREATE TABLE IF NOT EXISTS `ChallengeCompleteUsersEntity`(`cid` INTEGER, `uid` INTEGER, `completeTime` INTEGER, `faceUrl` TEXT, `userNick` TEXT, `prize` TEXT, `gender` INTEGER, PRIMARY KEY(`cid`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Uses one placeholder, which bindToDeleteStatement binds at position 1.
    return "DELETE FROM `ChallengeCompleteUsersEntity` WHERE `cid`=?";
  }

  @Override
  public final String getTableName() {
    return "`ChallengeCompleteUsersEntity`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Has eight placeholders: seven in SET and one for the WHERE key, in the order
    // bindToUpdateStatement uses.
    return "UPDATE `ChallengeCompleteUsersEntity` SET `cid`=?,`uid`=?,`completeTime`=?,`faceUrl`=?,`userNick`=?,`prize`=?,`gender`=? WHERE `cid`=?";
  }
}
