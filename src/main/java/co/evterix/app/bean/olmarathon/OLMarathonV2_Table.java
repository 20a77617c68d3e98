/*
 * Maps the OLMarathonV2 model to the SQLite table `OLMarathonV2` through DBFlow's ModelAdapter
 * contract. The static Property fields name each column for query building, and getProperty
 * resolves a column name back to one of them. The bind methods fill prepared statements whose SQL
 * text is returned by the query getters at the bottom, so each placeholder position must line up
 * with the column order in those strings. loadFromCursor copies a result row back into a model,
 * and `id` is an auto-increment primary key that the saver reads and writes through
 * getAutoIncrementingId and updateAutoIncrement.
 */
package co.evterix.app.bean.olmarathon;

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
 * Every method is final and works only on the public fields of OLMarathonV2, so a column added to
 * the model needs a Property, a getProperty case, a bind line in each bind method, a cursor read
 * and a change to every SQL string.
 */
public final class OLMarathonV2_Table extends ModelAdapter<OLMarathonV2> {
  /**
   * Primary key column; the creation query declares it INTEGER PRIMARY KEY AUTOINCREMENT, and it
   * alone forms the WHERE clause for update, delete and exists.
   */
  public static final Property<Integer> id = new Property<>(OLMarathonV2.class, "id");

  public static final Property<String> trackId = new Property<>(OLMarathonV2.class, "trackId");

  public static final Property<Integer> marathonId = new Property<>(OLMarathonV2.class, "marathonId");

  public static final Property<String> marathonName = new Property<>(OLMarathonV2.class, "marathonName");

  public static final Property<Integer> applyId = new Property<>(OLMarathonV2.class, "applyId");

  public static final Property<String> subjectName = new Property<>(OLMarathonV2.class, "subjectName");

  public static final Property<String> subjectCode = new Property<>(OLMarathonV2.class, "subjectCode");

  public static final Property<String> commonProblemUrl = new Property<>(OLMarathonV2.class, "commonProblemUrl");

  public static final Property<Integer> dataFlag = new Property<>(OLMarathonV2.class, "dataFlag");

  public static final Property<Integer> raceType = new Property<>(OLMarathonV2.class, "raceType");

  public static final Property<String> status = new Property<>(OLMarathonV2.class, "status");

  public static final Property<String> raceKvUrl = new Property<>(OLMarathonV2.class, "raceKvUrl");

  public static final Property<Integer> applyNum = new Property<>(OLMarathonV2.class, "applyNum");

  public static final Property<Integer> isClose = new Property<>(OLMarathonV2.class, "isClose");

  public static final Property<Integer> isApply = new Property<>(OLMarathonV2.class, "isApply");

  /**
   * The schedule columns from here to preHotEnd are typed Integer and bound with bindLong, so they
   * hold 32-bit values even though SQLite stores INTEGER as up to 64 bits.
   */
  public static final Property<Integer> applyStartTime = new Property<>(OLMarathonV2.class, "applyStartTime");

  public static final Property<Integer> applyEndTime = new Property<>(OLMarathonV2.class, "applyEndTime");

  public static final Property<Integer> raceStartTime = new Property<>(OLMarathonV2.class, "raceStartTime");

  public static final Property<Integer> raceEndTime = new Property<>(OLMarathonV2.class, "raceEndTime");

  public static final Property<Integer> preHotStart = new Property<>(OLMarathonV2.class, "preHotStart");

  public static final Property<Integer> preHotEnd = new Property<>(OLMarathonV2.class, "preHotEnd");

  public static final Property<String> jumpUrl = new Property<>(OLMarathonV2.class, "jumpUrl");

  public static final Property<String> raceDetailInfoUrl = new Property<>(OLMarathonV2.class, "raceDetailInfoUrl");

  public static final Property<String> preArticleUrl = new Property<>(OLMarathonV2.class, "preArticleUrl");

  public static final Property<String> disclaimerUrl = new Property<>(OLMarathonV2.class, "disclaimerUrl");

  public static final Property<String> prizeIcon = new Property<>(OLMarathonV2.class, "prizeIcon");

  public static final Property<Integer> applyStatus = new Property<>(OLMarathonV2.class, "applyStatus");

  public static final Property<Integer> compatibleVerAndroid = new Property<>(OLMarathonV2.class, "compatibleVerAndroid");

  public static final Property<String> upgradeTipsUrl = new Property<>(OLMarathonV2.class, "upgradeTipsUrl");

  /**
   * The only column whose value may be null: it is bound with bindNumberOrNull and read with a
   * null default, while the other numeric columns are primitives.
   */
  public static final Property<Integer> applyMeter = new Property<>(OLMarathonV2.class, "applyMeter");

  public static final Property<String> cardColor = new Property<>(OLMarathonV2.class, "cardColor");

  public static final Property<String> cardFontColor = new Property<>(OLMarathonV2.class, "cardFontColor");

  public static final Property<String> cardChangeColor = new Property<>(OLMarathonV2.class, "cardChangeColor");

  /**
   * The one Long column; it is bound with bindLong and read with getLongOrDefault, so values above
   * the int range survive a round trip.
   */
  public static final Property<Long> finishTime = new Property<>(OLMarathonV2.class, "finishTime");

  /**
   * Listed in the same order as the creation and compiled insert queries, with id first; the array
   * is a single shared instance returned as-is by getAllColumnProperties.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,trackId,marathonId,marathonName,applyId,subjectName,subjectCode,commonProblemUrl,dataFlag,raceType,status,raceKvUrl,applyNum,isClose,isApply,applyStartTime,applyEndTime,raceStartTime,raceEndTime,preHotStart,preHotEnd,jumpUrl,raceDetailInfoUrl,preArticleUrl,disclaimerUrl,prizeIcon,applyStatus,compatibleVerAndroid,upgradeTipsUrl,applyMeter,cardColor,cardFontColor,cardChangeColor,finishTime};

  public OLMarathonV2_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<OLMarathonV2> getModelClass() {
    return OLMarathonV2.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Normalising the name lets callers pass either form: "trackId" becomes "`trackId`" and
    // matches the case below, and an already quoted "`trackId`" is left as it is.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`trackId`": {
        return trackId;
      }
      case "`marathonId`": {
        return marathonId;
      }
      case "`marathonName`": {
        return marathonName;
      }
      case "`applyId`": {
        return applyId;
      }
      case "`subjectName`": {
        return subjectName;
      }
      case "`subjectCode`": {
        return subjectCode;
      }
      case "`commonProblemUrl`": {
        return commonProblemUrl;
      }
      case "`dataFlag`": {
        return dataFlag;
      }
      case "`raceType`": {
        return raceType;
      }
      case "`status`": {
        return status;
      }
      case "`raceKvUrl`": {
        return raceKvUrl;
      }
      case "`applyNum`": {
        return applyNum;
      }
      case "`isClose`": {
        return isClose;
      }
      case "`isApply`": {
        return isApply;
      }
      case "`applyStartTime`": {
        return applyStartTime;
      }
      case "`applyEndTime`": {
        return applyEndTime;
      }
      case "`raceStartTime`": {
        return raceStartTime;
      }
      case "`raceEndTime`": {
        return raceEndTime;
      }
      case "`preHotStart`": {
        return preHotStart;
      }
      case "`preHotEnd`": {
        return preHotEnd;
      }
      case "`jumpUrl`": {
        return jumpUrl;
      }
      case "`raceDetailInfoUrl`": {
        return raceDetailInfoUrl;
      }
      case "`preArticleUrl`": {
        return preArticleUrl;
      }
      case "`disclaimerUrl`": {
        return disclaimerUrl;
      }
      case "`prizeIcon`": {
        return prizeIcon;
      }
      case "`applyStatus`": {
        return applyStatus;
      }
      case "`compatibleVerAndroid`": {
        return compatibleVerAndroid;
      }
      case "`upgradeTipsUrl`": {
        return upgradeTipsUrl;
      }
      case "`applyMeter`": {
        return applyMeter;
      }
      case "`cardColor`": {
        return cardColor;
      }
      case "`cardFontColor`": {
        return cardFontColor;
      }
      case "`cardChangeColor`": {
        return cardChangeColor;
      }
      case "`finishTime`": {
        return finishTime;
      }
      default: {
        // Matching is exact and case-sensitive, so "TrackId" or a column from another table ends
        // here rather than returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getTableName() {
    // Backtick quoting matches the table name written into every SQL string below.
    return "`OLMarathonV2`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // The same static array is returned on each call, so a caller that writes into it changes it
    // for every later caller.
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, OLMarathonV2 model,
      int start) {
    // Positions are offset by start so one method serves two statements: with start 0 it fills
    // placeholders 1 to 33 of getInsertStatementQuery, which has no id column; with start 1 it
    // fills 2 to 34 of getCompiledStatementQuery, where id sits at 1. For example finishTime lands
    // at 33 or 34.
    statement.bindStringOrNull(1 + start, model.trackId != null ? model.trackId : null);
    statement.bindLong(2 + start, model.marathonId);
    statement.bindStringOrNull(3 + start, model.marathonName != null ? model.marathonName : null);
    statement.bindLong(4 + start, model.applyId);
    statement.bindStringOrNull(5 + start, model.subjectName != null ? model.subjectName : null);
    statement.bindStringOrNull(6 + start, model.subjectCode != null ? model.subjectCode : null);
    statement.bindStringOrNull(7 + start, model.commonProblemUrl != null ? model.commonProblemUrl : null);
    statement.bindLong(8 + start, model.dataFlag);
    statement.bindLong(9 + start, model.raceType);
    statement.bindStringOrNull(10 + start, model.status != null ? model.status : null);
    statement.bindStringOrNull(11 + start, model.raceKvUrl != null ? model.raceKvUrl : null);
    statement.bindLong(12 + start, model.applyNum);
    statement.bindLong(13 + start, model.isClose);
    statement.bindLong(14 + start, model.isApply);
    statement.bindLong(15 + start, model.applyStartTime);
    statement.bindLong(16 + start, model.applyEndTime);
    statement.bindLong(17 + start, model.raceStartTime);
    statement.bindLong(18 + start, model.raceEndTime);
    statement.bindLong(19 + start, model.preHotStart);
    statement.bindLong(20 + start, model.preHotEnd);
    statement.bindStringOrNull(21 + start, model.jumpUrl != null ? model.jumpUrl : null);
    statement.bindStringOrNull(22 + start, model.raceDetailInfoUrl != null ? model.raceDetailInfoUrl : null);
    statement.bindStringOrNull(23 + start, model.preArticleUrl != null ? model.preArticleUrl : null);
    statement.bindStringOrNull(24 + start, model.disclaimerUrl != null ? model.disclaimerUrl : null);
    statement.bindStringOrNull(25 + start, model.prizeIcon != null ? model.prizeIcon : null);
    statement.bindLong(26 + start, model.applyStatus);
    statement.bindLong(27 + start, model.compatibleVerAndroid);
    statement.bindStringOrNull(28 + start, model.upgradeTipsUrl != null ? model.upgradeTipsUrl : null);
    // bindNumberOrNull writes SQL NULL when applyMeter is null instead of failing on unboxing,
    // which a primitive bindLong would need.
    statement.bindNumberOrNull(29 + start, model.applyMeter);
    statement.bindStringOrNull(30 + start, model.cardColor != null ? model.cardColor : null);
    statement.bindStringOrNull(31 + start, model.cardFontColor != null ? model.cardFontColor : null);
    statement.bindStringOrNull(32 + start, model.cardChangeColor != null ? model.cardChangeColor : null);
    statement.bindLong(33 + start, model.finishTime);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, OLMarathonV2 model) {
    // Binding id at position 1 and shifting the rest by one matches the compiled insert query,
    // whose column list starts with id and has 34 placeholders.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, OLMarathonV2 model) {
    // Positions here do not reuse bindToInsertStatement: the 34 SET placeholders run from id at 1
    // to finishTime at 34, and reordering a column means changing this list and
    // getUpdateStatementQuery together.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.trackId != null ? model.trackId : null);
    statement.bindLong(3, model.marathonId);
    statement.bindStringOrNull(4, model.marathonName != null ? model.marathonName : null);
    statement.bindLong(5, model.applyId);
    statement.bindStringOrNull(6, model.subjectName != null ? model.subjectName : null);
    statement.bindStringOrNull(7, model.subjectCode != null ? model.subjectCode : null);
    statement.bindStringOrNull(8, model.commonProblemUrl != null ? model.commonProblemUrl : null);
    statement.bindLong(9, model.dataFlag);
    statement.bindLong(10, model.raceType);
    statement.bindStringOrNull(11, model.status != null ? model.status : null);
    statement.bindStringOrNull(12, model.raceKvUrl != null ? model.raceKvUrl : null);
    statement.bindLong(13, model.applyNum);
    statement.bindLong(14, model.isClose);
    statement.bindLong(15, model.isApply);
    statement.bindLong(16, model.applyStartTime);
    statement.bindLong(17, model.applyEndTime);
    statement.bindLong(18, model.raceStartTime);
    statement.bindLong(19, model.raceEndTime);
    statement.bindLong(20, model.preHotStart);
    statement.bindLong(21, model.preHotEnd);
    statement.bindStringOrNull(22, model.jumpUrl != null ? model.jumpUrl : null);
    statement.bindStringOrNull(23, model.raceDetailInfoUrl != null ? model.raceDetailInfoUrl : null);
    statement.bindStringOrNull(24, model.preArticleUrl != null ? model.preArticleUrl : null);
    statement.bindStringOrNull(25, model.disclaimerUrl != null ? model.disclaimerUrl : null);
    statement.bindStringOrNull(26, model.prizeIcon != null ? model.prizeIcon : null);
    statement.bindLong(27, model.applyStatus);
    statement.bindLong(28, model.compatibleVerAndroid);
    statement.bindStringOrNull(29, model.upgradeTipsUrl != null ? model.upgradeTipsUrl : null);
    statement.bindNumberOrNull(30, model.applyMeter);
    statement.bindStringOrNull(31, model.cardColor != null ? model.cardColor : null);
    statement.bindStringOrNull(32, model.cardFontColor != null ? model.cardFontColor : null);
    statement.bindStringOrNull(33, model.cardChangeColor != null ? model.cardChangeColor : null);
    // finishTime is the last SET value; the next binding belongs to the WHERE clause, not to a
    // column.
    statement.bindLong(34, model.finishTime);
    // Placeholder 35 is the WHERE `id`=? condition, so the row is located by the same id that was
    // just written into the SET list.
    statement.bindLong(35, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, OLMarathonV2 model) {
    // The delete query has a single placeholder, so only the primary key is bound.
    statement.bindLong(1, model.id);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, OLMarathonV2 model) {
    // Keys carry backticks to match the quoted column names used everywhere else; id is left out
    // so the database assigns it on insert.
    values.put("`trackId`", model.trackId != null ? model.trackId : null);
    values.put("`marathonId`", model.marathonId);
    values.put("`marathonName`", model.marathonName != null ? model.marathonName : null);
    values.put("`applyId`", model.applyId);
    values.put("`subjectName`", model.subjectName != null ? model.subjectName : null);
    values.put("`subjectCode`", model.subjectCode != null ? model.subjectCode : null);
    values.put("`commonProblemUrl`", model.commonProblemUrl != null ? model.commonProblemUrl : null);
    values.put("`dataFlag`", model.dataFlag);
    values.put("`raceType`", model.raceType);
    values.put("`status`", model.status != null ? model.status : null);
    values.put("`raceKvUrl`", model.raceKvUrl != null ? model.raceKvUrl : null);
    values.put("`applyNum`", model.applyNum);
    values.put("`isClose`", model.isClose);
    values.put("`isApply`", model.isApply);
    values.put("`applyStartTime`", model.applyStartTime);
    values.put("`applyEndTime`", model.applyEndTime);
    values.put("`raceStartTime`", model.raceStartTime);
    values.put("`raceEndTime`", model.raceEndTime);
    values.put("`preHotStart`", model.preHotStart);
    values.put("`preHotEnd`", model.preHotEnd);
    values.put("`jumpUrl`", model.jumpUrl != null ? model.jumpUrl : null);
    values.put("`raceDetailInfoUrl`", model.raceDetailInfoUrl != null ? model.raceDetailInfoUrl : null);
    values.put("`preArticleUrl`", model.preArticleUrl != null ? model.preArticleUrl : null);
    values.put("`disclaimerUrl`", model.disclaimerUrl != null ? model.disclaimerUrl : null);
    values.put("`prizeIcon`", model.prizeIcon != null ? model.prizeIcon : null);
    values.put("`applyStatus`", model.applyStatus);
    values.put("`compatibleVerAndroid`", model.compatibleVerAndroid);
    values.put("`upgradeTipsUrl`", model.upgradeTipsUrl != null ? model.upgradeTipsUrl : null);
    // A null applyMeter is stored as a null entry, which is written as SQL NULL rather than 0.
    values.put("`applyMeter`", model.applyMeter);
    values.put("`cardColor`", model.cardColor != null ? model.cardColor : null);
    values.put("`cardFontColor`", model.cardFontColor != null ? model.cardFontColor : null);
    values.put("`cardChangeColor`", model.cardChangeColor != null ? model.cardChangeColor : null);
    values.put("`finishTime`", model.finishTime);
  }

  @Override
  public final void bindToContentValues(ContentValues values, OLMarathonV2 model) {
    // Adds id first, then reuses the insert values, so the result holds all 34 columns for cases
    // where the key must be written explicitly.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final boolean exists(OLMarathonV2 model, DatabaseWrapper wrapper) {
    // An id of 0 or less is treated as never stored and returns false without touching the
    // database; otherwise it counts rows matching the id. For example id 0 gives false at once,
    // while id 5 runs a count with WHERE `id`=5 and returns whether any row came back.
    return model.id > 0 && SQLite.selectCountOf()
    .from(OLMarathonV2.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(OLMarathonV2 model) {
    // The clause holds only the id comparison, so two models with the same id are treated as the
    // same row regardless of their other fields.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Returned unquoted, unlike the backtick-quoted names used in the SQL strings and
    // ContentValues keys.
    return "id";
  }

  @Override
  public final Number getAutoIncrementingId(OLMarathonV2 model) {
    // Autoboxes the int id; the saver compares it against zero to tell a new model from a stored
    // one.
    return model.id;
  }

  @Override
  public final void updateAutoIncrement(OLMarathonV2 model, Number number) {
    // intValue keeps only the low 32 bits of the row id, so an id above Integer.MAX_VALUE would
    // not fit in the int field.
    model.id = number.intValue();
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, OLMarathonV2 model) {
    // Columns are looked up by name, so the select may list them in any order; a missing or NULL
    // column falls back to 0 for ints and longs and null for strings.
    model.id = cursor.getIntOrDefault("id");
    model.trackId = cursor.getStringOrDefault("trackId");
    model.marathonId = cursor.getIntOrDefault("marathonId");
    model.marathonName = cursor.getStringOrDefault("marathonName");
    model.applyId = cursor.getIntOrDefault("applyId");
    model.subjectName = cursor.getStringOrDefault("subjectName");
    model.subjectCode = cursor.getStringOrDefault("subjectCode");
    model.commonProblemUrl = cursor.getStringOrDefault("commonProblemUrl");
    model.dataFlag = cursor.getIntOrDefault("dataFlag");
    model.raceType = cursor.getIntOrDefault("raceType");
    model.status = cursor.getStringOrDefault("status");
    model.raceKvUrl = cursor.getStringOrDefault("raceKvUrl");
    model.applyNum = cursor.getIntOrDefault("applyNum");
    model.isClose = cursor.getIntOrDefault("isClose");
    model.isApply = cursor.getIntOrDefault("isApply");
    model.applyStartTime = cursor.getIntOrDefault("applyStartTime");
    model.applyEndTime = cursor.getIntOrDefault("applyEndTime");
    model.raceStartTime = cursor.getIntOrDefault("raceStartTime");
    model.raceEndTime = cursor.getIntOrDefault("raceEndTime");
    model.preHotStart = cursor.getIntOrDefault("preHotStart");
    model.preHotEnd = cursor.getIntOrDefault("preHotEnd");
    model.jumpUrl = cursor.getStringOrDefault("jumpUrl");
    model.raceDetailInfoUrl = cursor.getStringOrDefault("raceDetailInfoUrl");
    model.preArticleUrl = cursor.getStringOrDefault("preArticleUrl");
    model.disclaimerUrl = cursor.getStringOrDefault("disclaimerUrl");
    model.prizeIcon = cursor.getStringOrDefault("prizeIcon");
    model.applyStatus = cursor.getIntOrDefault("applyStatus");
    model.compatibleVerAndroid = cursor.getIntOrDefault("compatibleVerAndroid");
    model.upgradeTipsUrl = cursor.getStringOrDefault("upgradeTipsUrl");
    // The explicit null default keeps a stored NULL as null, where the single-argument form would
    // give 0 and lose the distinction.
    model.applyMeter = cursor.getIntOrDefault("applyMeter", null);
    model.cardColor = cursor.getStringOrDefault("cardColor");
    model.cardFontColor = cursor.getStringOrDefault("cardFontColor");
    model.cardChangeColor = cursor.getStringOrDefault("cardChangeColor");
    // Read as a long to match the Long property and the bindLong calls.
    model.finishTime = cursor.getLongOrDefault("finishTime");
  }

  @Override
  public final OLMarathonV2 newInstance() {
    // Supplies the empty model that loadFromCursor fills when rows are turned into objects, so
    // OLMarathonV2 must keep a no-argument constructor.
    return new OLMarathonV2();
  }

  @Override
  public final ModelSaver<OLMarathonV2> createSingleModelSaver() {
    // The auto-increment saver uses the id accessors above to decide how to insert and to copy the
    // database-assigned id back into the model after an insert.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation calls harmless, but an existing table with a different
    // column set is left unchanged by this statement.
    return "CREATE TABLE IF NOT EXISTS `OLMarathonV2`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `trackId` TEXT, `marathonId` INTEGER, `marathonName` TEXT, `applyId` INTEGER, `subjectName` TEXT, `subjectCode` TEXT, `commonProblemUrl` TEXT, `dataFlag` INTEGER, `raceType` INTEGER, `status` TEXT, `raceKvUrl` TEXT, `applyNum` INTEGER, `isClose` INTEGER, `isApply` INTEGER, `applyStartTime` INTEGER, `applyEndTime` INTEGER, `raceStartTime` INTEGER, `raceEndTime` INTEGER, `preHotStart` INTEGER, `preHotEnd` INTEGER, `jumpUrl` TEXT, `raceDetailInfoUrl` TEXT, `preArticleUrl` TEXT, `disclaimerUrl` TEXT, `prizeIcon` TEXT, `applyStatus` INTEGER, `compatibleVerAndroid` INTEGER, `upgradeTipsUrl` TEXT, `applyMeter` INTEGER, `cardColor` TEXT, `cardFontColor` TEXT, `cardChangeColor` TEXT, `finishTime` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits id and has 33 placeholders, matching bindToInsertStatement with start 0, so SQLite
    // assigns the next auto-increment value.
    return "INSERT INTO `OLMarathonV2`(`trackId`,`marathonId`,`marathonName`,`applyId`,`subjectName`,`subjectCode`,`commonProblemUrl`,`dataFlag`,`raceType`,`status`,`raceKvUrl`,`applyNum`,`isClose`,`isApply`,`applyStartTime`,`applyEndTime`,`raceStartTime`,`raceEndTime`,`preHotStart`,`preHotEnd`,`jumpUrl`,`raceDetailInfoUrl`,`preArticleUrl`,`disclaimerUrl`,`prizeIcon`,`applyStatus`,`compatibleVerAndroid`,`upgradeTipsUrl`,`applyMeter`,`cardColor`,`cardFontColor`,`cardChangeColor`,`finishTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes id and has 34 placeholders, matching bindToStatement, for inserts where the model
    // already carries its key.
    return "INSERT INTO `OLMarathonV2`(`id`,`trackId`,`marathonId`,`marathonName`,`applyId`,`subjectName`,`subjectCode`,`commonProblemUrl`,`dataFlag`,`raceType`,`status`,`raceKvUrl`,`applyNum`,`isClose`,`isApply`,`applyStartTime`,`applyEndTime`,`raceStartTime`,`raceEndTime`,`preHotStart`,`preHotEnd`,`jumpUrl`,`raceDetailInfoUrl`,`preArticleUrl`,`disclaimerUrl`,`prizeIcon`,`applyStatus`,`compatibleVerAndroid`,`upgradeTipsUrl`,`applyMeter`,`cardColor`,`cardFontColor`,`cardChangeColor`,`finishTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Has 35 placeholders: 34 for the SET list and one for the WHERE id, in the exact order
    // bindToUpdateStatement binds them.
    return "UPDATE `OLMarathonV2` SET `id`=?,`trackId`=?,`marathonId`=?,`marathonName`=?,`applyId`=?,`subjectName`=?,`subjectCode`=?,`commonProblemUrl`=?,`dataFlag`=?,`raceType`=?,`status`=?,`raceKvUrl`=?,`applyNum`=?,`isClose`=?,`isApply`=?,`applyStartTime`=?,`applyEndTime`=?,`raceStartTime`=?,`raceEndTime`=?,`preHotStart`=?,`preHotEnd`=?,`jumpUrl`=?,`raceDetailInfoUrl`=?,`preArticleUrl`=?,`disclaimerUrl`=?,`prizeIcon`=?,`applyStatus`=?,`compatibleVerAndroid`=?,`upgradeTipsUrl`=?,`applyMeter`=?,`cardColor`=?,`cardFontColor`=?,`cardChangeColor`=?,`finishTime`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Its single placeholder is filled by bindToDeleteStatement with the model's id.
    return "DELETE FROM `OLMarathonV2` WHERE `id`=?";
  }
}
