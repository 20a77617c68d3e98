/*
 * A DBFlow ModelAdapter that moves SolnoLioCheckin objects to and from SQLite rows. Its static
 * Property fields are typed column handles for building queries, and getProperty resolves a column
 * name to one of them. Each SQL string is paired with a bind method that fills its placeholders
 * from the model's getters in the statement's column order, and loadFromCursor fills a model
 * through its setters. exists and getPrimaryConditionClause locate a row by its key.
 */
package co.evterix.solnolio.bean;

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
 * Maps SolnoLioCheckin to the SolnoLioCheckin table; the key is the pair uid and domainId.
 */
public final class SolnoLioCheckin_Table extends ModelAdapter<SolnoLioCheckin> {
  public final static Property<Integer> uid = new Property<>(SolnoLioCheckin.class, "uid");

  public final static Property<String> domainId = new Property<>(SolnoLioCheckin.class, "domainId");

  public final static Property<String> faceurl = new Property<>(SolnoLioCheckin.class, "faceurl");

  public final static Property<String> nick = new Property<>(SolnoLioCheckin.class, "nick");

  public final static Property<Integer> checkinCount = new Property<>(SolnoLioCheckin.class, "checkinCount");

  public final static Property<Integer> verType = new Property<>(SolnoLioCheckin.class, "verType");

  public final static Property<Long> checkinTimestamp = new Property<>(SolnoLioCheckin.class, "checkinTimestamp");

  /**
   * Kept in the same order as the columns in the CREATE, INSERT and UPDATE statements.
   */
  public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uid,domainId,faceurl,nick,checkinCount,verType,checkinTimestamp};

  public SolnoLioCheckin_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SolnoLioCheckin> getModelClass() {
    return SolnoLioCheckin.class;
  }

  @Override
  public final String getTableName() {
    return "`SolnoLioCheckin`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both forms match: "nick" becomes "`nick`", and an already quoted "`nick`"
    // is left as it is, so either returns the nick property.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`uid`":
        return uid;
      case "`domainId`":
        return domainId;
      case "`faceurl`":
        return faceurl;
      case "`nick`":
        return nick;
      case "`checkinCount`":
        return checkinCount;
      case "`verType`":
        return verType;
      case "`checkinTimestamp`":
        return checkinTimestamp;
      default:
        // Any name other than the seven columns throws instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes running this against an existing table a no-op. The composite key allows
    // one row per uid and domainId pair, so a second check-in for the same pair must update the
    // row rather than insert a new one.
    return "CREATE TABLE IF NOT EXISTS `SolnoLioCheckin`(`uid` INTEGER, `domainId` TEXT, `faceurl` TEXT, `nick` TEXT, `checkinCount` INTEGER, `verType` INTEGER, `checkinTimestamp` INTEGER, PRIMARY KEY(`uid`, `domainId`))";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
      SolnoLioCheckin solnoLioCheckin, int start) {
    // start shifts every placeholder, so the same binder can fill columns after start values that
    // are already bound. With start 0, uid goes to placeholder 1 and checkinTimestamp to 7.
    sqLiteStatement.bindLong(1 + start, solnoLioCheckin.getUid());
    sqLiteStatement.bindStringOrNull(2 + start, solnoLioCheckin.getDomainId());
    sqLiteStatement.bindStringOrNull(3 + start, solnoLioCheckin.getFaceurl());
    sqLiteStatement.bindStringOrNull(4 + start, solnoLioCheckin.getNick());
    // The int getters are widened to long for bindLong, and loadFromCursor reads them back as int.
    sqLiteStatement.bindLong(5 + start, solnoLioCheckin.getCheckinCount());
    sqLiteStatement.bindLong(6 + start, solnoLioCheckin.getVerType());
    sqLiteStatement.bindLong(7 + start, solnoLioCheckin.getCheckinTimestamp());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement,
      SolnoLioCheckin solnoLioCheckin) {
    // Placeholders 1 to 7 are the SET values and 8 to 9 are the WHERE key, all taken from the same
    // object. After uid or domainId changes on a loaded object, an update therefore looks for a
    // row under the new key and leaves the old row alone.
    sqLiteStatement.bindLong(1, solnoLioCheckin.getUid());
    sqLiteStatement.bindStringOrNull(2, solnoLioCheckin.getDomainId());
    sqLiteStatement.bindStringOrNull(3, solnoLioCheckin.getFaceurl());
    sqLiteStatement.bindStringOrNull(4, solnoLioCheckin.getNick());
    sqLiteStatement.bindLong(5, solnoLioCheckin.getCheckinCount());
    sqLiteStatement.bindLong(6, solnoLioCheckin.getVerType());
    sqLiteStatement.bindLong(7, solnoLioCheckin.getCheckinTimestamp());
    sqLiteStatement.bindLong(8, solnoLioCheckin.getUid());
    sqLiteStatement.bindStringOrNull(9, solnoLioCheckin.getDomainId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement,
      SolnoLioCheckin solnoLioCheckin) {
    // Binds the key in WHERE order: uid, then domainId.
    sqLiteStatement.bindLong(1, solnoLioCheckin.getUid());
    sqLiteStatement.bindStringOrNull(2, solnoLioCheckin.getDomainId());
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Its seven placeholders match the positions bindToInsertStatement fills when start is 0.
    return "INSERT INTO `SolnoLioCheckin`(`uid`,`domainId`,`faceurl`,`nick`,`checkinCount`,`verType`,`checkinTimestamp`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues,
      SolnoLioCheckin solnoLioCheckin) {
    // The keys are the backtick-quoted column names, the same form used in the SQL strings.
    contentValues.put("`uid`", solnoLioCheckin.getUid());
    contentValues.put("`domainId`", solnoLioCheckin.getDomainId());
    contentValues.put("`faceurl`", solnoLioCheckin.getFaceurl());
    contentValues.put("`nick`", solnoLioCheckin.getNick());
    contentValues.put("`checkinCount`", solnoLioCheckin.getCheckinCount());
    contentValues.put("`verType`", solnoLioCheckin.getVerType());
    contentValues.put("`checkinTimestamp`", solnoLioCheckin.getCheckinTimestamp());
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `SolnoLioCheckin` WHERE `uid`=? AND `domainId`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `SolnoLioCheckin` SET `uid`=?,`domainId`=?,`faceurl`=?,`nick`=?,`checkinCount`=?,`verType`=?,`checkinTimestamp`=? WHERE `uid`=? AND `domainId`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor flowCursor,
      SolnoLioCheckin solnoLioCheckin) {
    // FlowCursor's OrDefault getters fall back to 0 for numbers and null for strings when a column
    // is missing or NULL. A NULL domainId therefore replaces the empty-string default with null.
    solnoLioCheckin.setUid(flowCursor.getIntOrDefault("uid"));
    solnoLioCheckin.setDomainId(flowCursor.getStringOrDefault("domainId"));
    solnoLioCheckin.setFaceurl(flowCursor.getStringOrDefault("faceurl"));
    solnoLioCheckin.setNick(flowCursor.getStringOrDefault("nick"));
    solnoLioCheckin.setCheckinCount(flowCursor.getIntOrDefault("checkinCount"));
    solnoLioCheckin.setVerType(flowCursor.getIntOrDefault("verType"));
    solnoLioCheckin.setCheckinTimestamp(flowCursor.getLongOrDefault("checkinTimestamp"));
  }

  @Override
  public final boolean exists(SolnoLioCheckin solnoLioCheckin,
      DatabaseWrapper databaseWrapper) {
    // Counts the rows matching the object's key and reports whether any exist.
    return SQLite.selectCountOf()
    .from(SolnoLioCheckin.class).where(getPrimaryConditionClause(solnoLioCheckin)).hasData(databaseWrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(
      SolnoLioCheckin solnoLioCheckin) {
    // Both key conditions are joined with AND, so a row matches only when its uid and domainId
    // both equal the object's.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(uid.eq(solnoLioCheckin.getUid()));
    clause.and(domainId.eq(solnoLioCheckin.getDomainId()));
    return clause;
  }

  @Override
  public final SolnoLioCheckin newInstance() {
    // Gives DBFlow an empty model for the cursor loader to fill.
    return new SolnoLioCheckin();
  }
}
