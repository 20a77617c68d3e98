/*
 * Maps RunRecord objects to and from the SQLite table `RunRecord` through the DBFlow ModelAdapter
 * contract. The static Property fields name the 52 columns, and getProperty resolves a column name
 * back to one of them. The bind methods copy a model's values into a prepared statement or
 * ContentValues, and loadFromCursor copies a query row back into a model. Every list of columns
 * keeps the same order: ALL_COLUMN_PROPERTIES, the CREATE, INSERT and UPDATE strings, and the bind
 * and load methods. The column `fid` is the primary key, and the update, delete and exists paths
 * all select on it alone.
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

/**
 * Holds no per-instance state beyond what the superclass keeps for the database definition passed
 * to the constructor. Each column constant is static, so query code can write conditions such as
 * RunRecord_Table.meter.eq(5) without an adapter instance.
 */
public final class RunRecord_Table extends ModelAdapter<RunRecord> {
  /**
   * Primary key column. getPrimaryConditionClause, exists, the UPDATE WHERE clause and the DELETE
   * statement all match rows on this value alone, so two models with equal fid address the same
   * row.
   */
  public static final Property<Integer> fid = new Property<Integer>(RunRecord.class, "fid");

  /**
   * Each Property pairs the model class with the bare column name; the Java type parameter is the
   * type used when building conditions and only loosely matches the SQLite type given in
   * getCreationQuery.
   */
  public static final Property<Integer> meter = new Property<Integer>(RunRecord.class, "meter");

  public static final Property<Integer> second = new Property<Integer>(RunRecord.class, "second");

  public static final Property<String> memo = new Property<String>(RunRecord.class, "memo");

  public static final Property<String> runid = new Property<String>(RunRecord.class, "runid");

  public static final Property<Integer> postRunId = new Property<Integer>(RunRecord.class, "postRunId");

  public static final Property<String> runImg = new Property<String>(RunRecord.class, "runImg");

  public static final Property<String> personalBest = new Property<String>(RunRecord.class, "personalBest");

  public static final Property<Integer> proofreadMeter = new Property<Integer>(RunRecord.class, "proofreadMeter");

  public static final Property<String> stepcontent = new Property<String>(RunRecord.class, "stepcontent");

  public static final Property<String> altitude = new Property<String>(RunRecord.class, "altitude");

  public static final Property<String> content = new Property<String>(RunRecord.class, "content");

  public static final Property<Integer> daka = new Property<Integer>(RunRecord.class, "daka");

  public static final Property<Integer> calorie = new Property<Integer>(RunRecord.class, "calorie");

  /**
   * Typed Long because the model field is a long; it is bound with bindLong and stored in an
   * INTEGER column, which SQLite stores as a signed 64-bit value, so no range is lost.
   */
  public static final Property<Long> lasttime = new Property<Long>(RunRecord.class, "lasttime");

  public static final Property<Long> starttime = new Property<Long>(RunRecord.class, "starttime");

  public static final Property<String> kilonNodeTime = new Property<String>(RunRecord.class, "kilonNodeTime");

  public static final Property<String> pause = new Property<String>(RunRecord.class, "pause");

  public static final Property<String> stepremark = new Property<String>(RunRecord.class, "stepremark");

  public static final Property<String> weixinurl = new Property<String>(RunRecord.class, "weixinurl");

  /**
   * This and the next three integer columns are written through getters and read back through
   * setters on the model, not through direct field access, so any logic in those accessors runs on
   * every save and load.
   */
  public static final Property<Integer> is_fraud = new Property<Integer>(RunRecord.class, "is_fraud");

  public static final Property<Integer> fraudSubStatus = new Property<Integer>(RunRecord.class, "fraudSubStatus");

  public static final Property<Integer> is_private = new Property<Integer>(RunRecord.class, "is_private");

  public static final Property<Integer> is_nomoment = new Property<Integer>(RunRecord.class, "is_nomoment");

  public static final Property<Integer> userShoeId = new Property<Integer>(RunRecord.class, "userShoeId");

  public static final Property<String> userShoeInfo = new Property<String>(RunRecord.class, "userShoeInfo");

  public static final Property<String> source = new Property<String>(RunRecord.class, "source");

  public static final Property<String> country = new Property<String>(RunRecord.class, "country");

  public static final Property<String> province = new Property<String>(RunRecord.class, "province");

  public static final Property<String> city = new Property<String>(RunRecord.class, "city");

  public static final Property<Integer> event = new Property<Integer>(RunRecord.class, "event");

  public static final Property<Integer> runType = new Property<Integer>(RunRecord.class, "runType");

  public static final Property<Integer> sampleinterval = new Property<Integer>(RunRecord.class, "sampleinterval");

  public static final Property<Integer> totalsteps = new Property<Integer>(RunRecord.class, "totalsteps");

  public static final Property<String> heartRate = new Property<String>(RunRecord.class, "heartRate");

  public static final Property<String> heartratesource = new Property<String>(RunRecord.class, "heartratesource");

  public static final Property<Integer> matchid = new Property<Integer>(RunRecord.class, "matchid");

  public static final Property<String> matchname = new Property<String>(RunRecord.class, "matchname");

  public static final Property<Integer> courseid = new Property<Integer>(RunRecord.class, "courseid");

  public static final Property<String> coursename = new Property<String>(RunRecord.class, "coursename");

  public static final Property<String> ismatchcompleted = new Property<String>(RunRecord.class, "ismatchcompleted");

  public static final Property<String> extras = new Property<String>(RunRecord.class, "extras");

  public static final Property<String> timeDistance = new Property<String>(RunRecord.class, "timeDistance");

  public static final Property<String> trainResultStr = new Property<String>(RunRecord.class, "trainResultStr");

  public static final Property<String> weather = new Property<String>(RunRecord.class, "weather");

  public static final Property<String> coverImg = new Property<String>(RunRecord.class, "coverImg");

  /**
   * Long-typed like lasttime and starttime, and also read with getLongOrDefault, so a NULL or
   * missing column loads as 0 rather than failing.
   */
  public static final Property<Long> marathonId = new Property<Long>(RunRecord.class, "marathonId");

  public static final Property<String> treasure = new Property<String>(RunRecord.class, "treasure");

  /**
   * The only Boolean column. SQLite has no boolean type, so every write stores 1 for true and 0
   * for false in an INTEGER column, and loadFromCursor turns it back with getBoolean.
   */
  public static final Property<Boolean> isEggMode = new Property<Boolean>(RunRecord.class, "isEggMode");

  public static final Property<Integer> trackId = new Property<Integer>(RunRecord.class, "trackId");

  /**
   * Long-typed so its INTEGER column carries a value as wide as the model's long field.
   */
  public static final Property<Long> marathonTrackId = new Property<Long>(RunRecord.class, "marathonTrackId");

  public static final Property<String> turnSpeed = new Property<String>(RunRecord.class, "turnSpeed");

  /**
   * The order here matches the column order of the CREATE, INSERT and UPDATE strings and the bind
   * methods. A column added to this class must go into every one of these lists at the same place,
   * or values bind to the wrong columns.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{fid,meter,second,memo,runid,postRunId,runImg,personalBest,proofreadMeter,stepcontent,altitude,content,daka,calorie,lasttime,starttime,kilonNodeTime,pause,stepremark,weixinurl,is_fraud,fraudSubStatus,is_private,is_nomoment,userShoeId,userShoeInfo,source,country,province,city,event,runType,sampleinterval,totalsteps,heartRate,heartratesource,matchid,matchname,courseid,coursename,ismatchcompleted,extras,timeDistance,trainResultStr,weather,coverImg,marathonId,treasure,isEggMode,trackId,marathonTrackId,turnSpeed};

  @Override
  public final Class<RunRecord> getModelClass() {
    return RunRecord.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the shared static array itself, not a copy, so callers must not write into it.
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Normalizes the name to its backtick-quoted form so that a bare "meter" and an already quoted
    // "`meter`" both reach the case "`meter`" below. The match is exact and case-sensitive:
    // "Meter" falls through to the default case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`fid`": {
        return fid;
      }
      case "`meter`": {
        return meter;
      }
      case "`second`": {
        return second;
      }
      case "`memo`": {
        return memo;
      }
      case "`runid`": {
        return runid;
      }
      case "`postRunId`": {
        return postRunId;
      }
      case "`runImg`": {
        return runImg;
      }
      case "`personalBest`": {
        return personalBest;
      }
      case "`proofreadMeter`": {
        return proofreadMeter;
      }
      case "`stepcontent`": {
        return stepcontent;
      }
      case "`altitude`": {
        return altitude;
      }
      case "`content`": {
        return content;
      }
      case "`daka`": {
        return daka;
      }
      case "`calorie`": {
        return calorie;
      }
      case "`lasttime`": {
        return lasttime;
      }
      case "`starttime`": {
        return starttime;
      }
      case "`kilonNodeTime`": {
        return kilonNodeTime;
      }
      case "`pause`": {
        return pause;
      }
      case "`stepremark`": {
        return stepremark;
      }
      case "`weixinurl`": {
        return weixinurl;
      }
      case "`is_fraud`": {
        return is_fraud;
      }
      case "`fraudSubStatus`": {
        return fraudSubStatus;
      }
      case "`is_private`": {
        return is_private;
      }
      case "`is_nomoment`": {
        return is_nomoment;
      }
      case "`userShoeId`": {
        return userShoeId;
      }
      case "`userShoeInfo`": {
        return userShoeInfo;
      }
      case "`source`": {
        return source;
      }
      case "`country`": {
        return country;
      }
      case "`province`": {
        return province;
      }
      case "`city`": {
        return city;
      }
      case "`event`": {
        return event;
      }
      case "`runType`": {
        return runType;
      }
      case "`sampleinterval`": {
        return sampleinterval;
      }
      case "`totalsteps`": {
        return totalsteps;
      }
      case "`heartRate`": {
        return heartRate;
      }
      case "`heartratesource`": {
        return heartratesource;
      }
      case "`matchid`": {
        return matchid;
      }
      case "`matchname`": {
        return matchname;
      }
      case "`courseid`": {
        return courseid;
      }
      case "`coursename`": {
        return coursename;
      }
      case "`ismatchcompleted`": {
        return ismatchcompleted;
      }
      case "`extras`": {
        return extras;
      }
      case "`timeDistance`": {
        return timeDistance;
      }
      case "`trainResultStr`": {
        return trainResultStr;
      }
      case "`weather`": {
        return weather;
      }
      case "`coverImg`": {
        return coverImg;
      }
      case "`marathonId`": {
        return marathonId;
      }
      case "`treasure`": {
        return treasure;
      }
      case "`isEggMode`": {
        return isEggMode;
      }
      case "`trackId`": {
        return trackId;
      }
      case "`marathonTrackId`": {
        return marathonTrackId;
      }
      case "`turnSpeed`": {
        return turnSpeed;
      }
      default: {
        // Any name that is not one of the 52 columns of this table, including a column of another
        // table, ends here rather than returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getTableName() {
    // Quoted with backticks, the same way as the table name inside the SQL strings below.
    return "`RunRecord`";
  }

  /**
   * The database definition is handed to the superclass, which the framework uses when it runs
   * this adapter's statements.
   */
  public RunRecord_Table(DatabaseDefinition holder) {
    super(holder);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RunRecord model,
      int start) {
    // Positions are 1-based and shifted by start, so a caller can place these 52 values after
    // other parameters in one statement. With start = 0, fid binds to 1 and turnSpeed to 52; with
    // start = 3, they bind to 4 and 55. The nth bind here must match the nth `?` in
    // getCompiledStatementQuery.
    statement.bindLong(1 + start, model.fid);
    statement.bindLong(2 + start, model.meter);
    statement.bindLong(3 + start, model.second);
    // bindStringOrNull binds SQL NULL when the string is null, so null text fields store as NULL
    // instead of raising an error. Integer and long fields are primitives and always store a
    // number, 0 by default.
    statement.bindStringOrNull(4 + start, model.memo);
    // Some values come through model getters such as getRunid and others straight from public
    // fields. A renamed or removed accessor on RunRecord has to be changed here, in the other bind
    // methods and in loadFromCursor.
    statement.bindStringOrNull(5 + start, model.getRunid());
    statement.bindLong(6 + start, model.postRunId);
    statement.bindStringOrNull(7 + start, model.getRunImg());
    statement.bindStringOrNull(8 + start, model.personalBest);
    statement.bindLong(9 + start, model.proofreadMeter);
    statement.bindStringOrNull(10 + start, model.stepcontent);
    statement.bindStringOrNull(11 + start, model.altitude);
    statement.bindStringOrNull(12 + start, model.content);
    statement.bindLong(13 + start, model.getDaka());
    statement.bindLong(14 + start, model.getCalorie());
    statement.bindLong(15 + start, model.lasttime);
    statement.bindLong(16 + start, model.starttime);
    statement.bindStringOrNull(17 + start, model.kilonNodeTime);
    statement.bindStringOrNull(18 + start, model.getPause());
    statement.bindStringOrNull(19 + start, model.getStepremark());
    statement.bindStringOrNull(20 + start, model.weixinurl);
    statement.bindLong(21 + start, model.getIs_fraud());
    statement.bindLong(22 + start, model.getFraudSubStatus());
    statement.bindLong(23 + start, model.getIs_private());
    statement.bindLong(24 + start, model.getIs_nomoment());
    statement.bindLong(25 + start, model.userShoeId);
    statement.bindStringOrNull(26 + start, model.userShoeInfo);
    statement.bindStringOrNull(27 + start, model.source);
    statement.bindStringOrNull(28 + start, model.country);
    statement.bindStringOrNull(29 + start, model.province);
    statement.bindStringOrNull(30 + start, model.city);
    statement.bindLong(31 + start, model.getEvent());
    statement.bindLong(32 + start, model.runType);
    statement.bindLong(33 + start, model.getSampleinterval());
    statement.bindLong(34 + start, model.getTotalsteps());
    statement.bindStringOrNull(35 + start, model.getHeartRate());
    statement.bindStringOrNull(36 + start, model.getHeartratesource());
    statement.bindLong(37 + start, model.matchid);
    statement.bindStringOrNull(38 + start, model.matchname);
    statement.bindLong(39 + start, model.courseid);
    statement.bindStringOrNull(40 + start, model.coursename);
    statement.bindStringOrNull(41 + start, model.ismatchcompleted);
    statement.bindStringOrNull(42 + start, model.extras);
    statement.bindStringOrNull(43 + start, model.timeDistance);
    statement.bindStringOrNull(44 + start, model.trainResultStr);
    statement.bindStringOrNull(45 + start, model.weather);
    statement.bindStringOrNull(46 + start, model.coverImg);
    statement.bindLong(47 + start, model.marathonId);
    statement.bindStringOrNull(48 + start, model.treasure);
    // The boolean is encoded as 1L or 0L because DatabaseStatement has no boolean binder.
    // loadFromCursor expects exactly this encoding.
    statement.bindLong(49 + start, model.isEggMode ? 1L : 0L);
    statement.bindLong(50 + start, model.trackId);
    statement.bindLong(51 + start, model.marathonTrackId);
    statement.bindStringOrNull(52 + start, model.turnSpeed);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, RunRecord model) {
    // The keys carry the same backtick quoting as the SQL strings. Primitives are boxed with
    // Integer.valueOf or Long.valueOf because ContentValues only stores objects. Null strings go
    // in as null values, which become NULL in the row.
    values.put("`fid`", Integer.valueOf(model.fid));
    values.put("`meter`", Integer.valueOf(model.meter));
    values.put("`second`", Integer.valueOf(model.second));
    values.put("`memo`", model.memo);
    values.put("`runid`", model.getRunid());
    values.put("`postRunId`", Integer.valueOf(model.postRunId));
    values.put("`runImg`", model.getRunImg());
    values.put("`personalBest`", model.personalBest);
    values.put("`proofreadMeter`", Integer.valueOf(model.proofreadMeter));
    values.put("`stepcontent`", model.stepcontent);
    values.put("`altitude`", model.altitude);
    values.put("`content`", model.content);
    values.put("`daka`", Integer.valueOf(model.getDaka()));
    values.put("`calorie`", Integer.valueOf(model.getCalorie()));
    values.put("`lasttime`", Long.valueOf(model.lasttime));
    values.put("`starttime`", Long.valueOf(model.starttime));
    values.put("`kilonNodeTime`", model.kilonNodeTime);
    values.put("`pause`", model.getPause());
    values.put("`stepremark`", model.getStepremark());
    values.put("`weixinurl`", model.weixinurl);
    values.put("`is_fraud`", Integer.valueOf(model.getIs_fraud()));
    values.put("`fraudSubStatus`", Integer.valueOf(model.getFraudSubStatus()));
    values.put("`is_private`", Integer.valueOf(model.getIs_private()));
    values.put("`is_nomoment`", Integer.valueOf(model.getIs_nomoment()));
    values.put("`userShoeId`", Integer.valueOf(model.userShoeId));
    values.put("`userShoeInfo`", model.userShoeInfo);
    values.put("`source`", model.source);
    values.put("`country`", model.country);
    values.put("`province`", model.province);
    values.put("`city`", model.city);
    values.put("`event`", Integer.valueOf(model.getEvent()));
    values.put("`runType`", Integer.valueOf(model.runType));
    values.put("`sampleinterval`", Integer.valueOf(model.getSampleinterval()));
    values.put("`totalsteps`", Integer.valueOf(model.getTotalsteps()));
    values.put("`heartRate`", model.getHeartRate());
    values.put("`heartratesource`", model.getHeartratesource());
    values.put("`matchid`", Integer.valueOf(model.matchid));
    values.put("`matchname`", model.matchname);
    values.put("`courseid`", Integer.valueOf(model.courseid));
    values.put("`coursename`", model.coursename);
    values.put("`ismatchcompleted`", model.ismatchcompleted);
    values.put("`extras`", model.extras);
    values.put("`timeDistance`", model.timeDistance);
    values.put("`trainResultStr`", model.trainResultStr);
    values.put("`weather`", model.weather);
    values.put("`coverImg`", model.coverImg);
    values.put("`marathonId`", Long.valueOf(model.marathonId));
    values.put("`treasure`", model.treasure);
    // Stored as Integer 1 or 0 rather than a Boolean, so the value matches what
    // bindToInsertStatement writes for the same column.
    values.put("`isEggMode`", Integer.valueOf(model.isEggMode ? 1 : 0));
    values.put("`trackId`", Integer.valueOf(model.trackId));
    values.put("`marathonTrackId`", Long.valueOf(model.marathonTrackId));
    values.put("`turnSpeed`", model.turnSpeed);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, RunRecord model) {
    // Binds the same 52 values in the same order as the insert, but at fixed positions 1 to 52
    // with no offset. They fill the SET list of getUpdateStatementQuery.
    statement.bindLong(1, model.fid);
    statement.bindLong(2, model.meter);
    statement.bindLong(3, model.second);
    statement.bindStringOrNull(4, model.memo);
    statement.bindStringOrNull(5, model.getRunid());
    statement.bindLong(6, model.postRunId);
    statement.bindStringOrNull(7, model.getRunImg());
    statement.bindStringOrNull(8, model.personalBest);
    statement.bindLong(9, model.proofreadMeter);
    statement.bindStringOrNull(10, model.stepcontent);
    statement.bindStringOrNull(11, model.altitude);
    statement.bindStringOrNull(12, model.content);
    statement.bindLong(13, model.getDaka());
    statement.bindLong(14, model.getCalorie());
    statement.bindLong(15, model.lasttime);
    statement.bindLong(16, model.starttime);
    statement.bindStringOrNull(17, model.kilonNodeTime);
    statement.bindStringOrNull(18, model.getPause());
    statement.bindStringOrNull(19, model.getStepremark());
    statement.bindStringOrNull(20, model.weixinurl);
    statement.bindLong(21, model.getIs_fraud());
    statement.bindLong(22, model.getFraudSubStatus());
    statement.bindLong(23, model.getIs_private());
    statement.bindLong(24, model.getIs_nomoment());
    statement.bindLong(25, model.userShoeId);
    statement.bindStringOrNull(26, model.userShoeInfo);
    statement.bindStringOrNull(27, model.source);
    statement.bindStringOrNull(28, model.country);
    statement.bindStringOrNull(29, model.province);
    statement.bindStringOrNull(30, model.city);
    statement.bindLong(31, model.getEvent());
    statement.bindLong(32, model.runType);
    statement.bindLong(33, model.getSampleinterval());
    statement.bindLong(34, model.getTotalsteps());
    statement.bindStringOrNull(35, model.getHeartRate());
    statement.bindStringOrNull(36, model.getHeartratesource());
    statement.bindLong(37, model.matchid);
    statement.bindStringOrNull(38, model.matchname);
    statement.bindLong(39, model.courseid);
    statement.bindStringOrNull(40, model.coursename);
    statement.bindStringOrNull(41, model.ismatchcompleted);
    statement.bindStringOrNull(42, model.extras);
    statement.bindStringOrNull(43, model.timeDistance);
    statement.bindStringOrNull(44, model.trainResultStr);
    statement.bindStringOrNull(45, model.weather);
    statement.bindStringOrNull(46, model.coverImg);
    statement.bindLong(47, model.marathonId);
    statement.bindStringOrNull(48, model.treasure);
    statement.bindLong(49, model.isEggMode ? 1L : 0L);
    statement.bindLong(50, model.trackId);
    statement.bindLong(51, model.marathonTrackId);
    statement.bindStringOrNull(52, model.turnSpeed);
    // Position 53 fills the `?` in "WHERE `fid`=?". It uses the same model.fid that was bound to
    // the SET list at position 1, so an update never changes the key. It rewrites every other
    // column of the row whose fid equals the model's.
    statement.bindLong(53, model.fid);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, RunRecord model) {
    // Only the key is bound, matching the single placeholder in getDeleteStatementQuery; every
    // other field of the model is ignored when deleting.
    statement.bindLong(1, model.fid);
  }

  @Override
  public final boolean exists(RunRecord model, DatabaseWrapper wrapper) {
    // Runs SELECT COUNT(*) on the table, filtered by the key clause, and reports whether at least
    // one row has the model's fid. Given the primary key, that count is 0 or 1.
    return SQLite.selectCountOf()
    .from(RunRecord.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(RunRecord model) {
    // The clause holds one equality test on fid. A model whose fid is still the default 0 matches
    // the row with fid 0 if one exists.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(fid.eq(model.fid));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes the statement do nothing when the table is already there. A column added
    // to this string therefore does not reach a table already on a device; that needs a separate
    // ALTER TABLE step. The 52 columns are declared in the same order as ALL_COLUMN_PROPERTIES,
    // with PRIMARY KEY on fid.
    return "CREATE TABLE IF NOT EXISTS `RunRecord`(`fid` INTEGER, `meter` INTEGER, `second` INTEGER, `memo` TEXT, `runid` TEXT, `postRunId` INTEGER, `runImg` TEXT, `personalBest` TEXT, `proofreadMeter` INTEGER, `stepcontent` TEXT, `altitude` TEXT, `content` TEXT, `daka` INTEGER, `calorie` INTEGER, `lasttime` INTEGER, `starttime` INTEGER, `kilonNodeTime` TEXT, `pause` TEXT, `stepremark` TEXT, `weixinurl` TEXT, `is_fraud` INTEGER, `fraudSubStatus` INTEGER, `is_private` INTEGER, `is_nomoment` INTEGER, `userShoeId` INTEGER, `userShoeInfo` TEXT, `source` TEXT, `country` TEXT, `province` TEXT, `city` TEXT, `event` INTEGER, `runType` INTEGER, `sampleinterval` INTEGER, `totalsteps` INTEGER, `heartRate` TEXT, `heartratesource` TEXT, `matchid` INTEGER, `matchname` TEXT, `courseid` INTEGER, `coursename` TEXT, `ismatchcompleted` TEXT, `extras` TEXT, `timeDistance` TEXT, `trainResultStr` TEXT, `weather` TEXT, `coverImg` TEXT, `marathonId` INTEGER, `treasure` TEXT, `isEggMode` INTEGER, `trackId` INTEGER, `marathonTrackId` INTEGER, `turnSpeed` TEXT, PRIMARY KEY(`fid`)" + ")";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, RunRecord model) {
    // Each column is looked up by name, so the cursor's column order does not matter. The
    // OrDefault readers yield 0 for int and long columns and null for text when the column is
    // missing from the cursor or holds NULL, so a partial projection loads without throwing and
    // leaves defaults in the other fields.
    model.fid = cursor.getIntOrDefault("fid");
    model.meter = cursor.getIntOrDefault("meter");
    model.second = cursor.getIntOrDefault("second");
    model.memo = cursor.getStringOrDefault("memo");
    // Goes through the model's setter, like several other fields below. The same accessors are
    // used on write in the bind methods.
    model.setRunid(cursor.getStringOrDefault("runid"));
    model.postRunId = cursor.getIntOrDefault("postRunId");
    model.setRunImg(cursor.getStringOrDefault("runImg"));
    model.personalBest = cursor.getStringOrDefault("personalBest");
    model.proofreadMeter = cursor.getIntOrDefault("proofreadMeter");
    model.stepcontent = cursor.getStringOrDefault("stepcontent");
    model.altitude = cursor.getStringOrDefault("altitude");
    model.content = cursor.getStringOrDefault("content");
    model.setDaka(cursor.getIntOrDefault("daka"));
    model.setCalorie(cursor.getIntOrDefault("calorie"));
    model.lasttime = cursor.getLongOrDefault("lasttime");
    model.starttime = cursor.getLongOrDefault("starttime");
    model.kilonNodeTime = cursor.getStringOrDefault("kilonNodeTime");
    model.setPause(cursor.getStringOrDefault("pause"));
    model.setStepremark(cursor.getStringOrDefault("stepremark"));
    model.weixinurl = cursor.getStringOrDefault("weixinurl");
    model.setIs_fraud(cursor.getIntOrDefault("is_fraud"));
    model.setFraudSubStatus(cursor.getIntOrDefault("fraudSubStatus"));
    model.setIs_private(cursor.getIntOrDefault("is_private"));
    model.setIs_nomoment(cursor.getIntOrDefault("is_nomoment"));
    model.userShoeId = cursor.getIntOrDefault("userShoeId");
    model.userShoeInfo = cursor.getStringOrDefault("userShoeInfo");
    model.source = cursor.getStringOrDefault("source");
    model.country = cursor.getStringOrDefault("country");
    model.province = cursor.getStringOrDefault("province");
    model.city = cursor.getStringOrDefault("city");
    model.setEvent(cursor.getIntOrDefault("event"));
    model.runType = cursor.getIntOrDefault("runType");
    model.setSampleinterval(cursor.getIntOrDefault("sampleinterval"));
    model.setTotalsteps(cursor.getIntOrDefault("totalsteps"));
    model.setHeartRate(cursor.getStringOrDefault("heartRate"));
    model.setHeartratesource(cursor.getStringOrDefault("heartratesource"));
    model.matchid = cursor.getIntOrDefault("matchid");
    model.matchname = cursor.getStringOrDefault("matchname");
    model.courseid = cursor.getIntOrDefault("courseid");
    model.coursename = cursor.getStringOrDefault("coursename");
    model.ismatchcompleted = cursor.getStringOrDefault("ismatchcompleted");
    model.extras = cursor.getStringOrDefault("extras");
    model.timeDistance = cursor.getStringOrDefault("timeDistance");
    model.trainResultStr = cursor.getStringOrDefault("trainResultStr");
    model.weather = cursor.getStringOrDefault("weather");
    model.coverImg = cursor.getStringOrDefault("coverImg");
    model.marathonId = cursor.getLongOrDefault("marathonId");
    model.treasure = cursor.getStringOrDefault("treasure");
    // Read by hand because there is no boolean OrDefault reader. An index of -1 means the cursor
    // has no isEggMode column, for example a projection that left it out.
    int index_isEggMode = cursor.getColumnIndex("isEggMode");
    if (index_isEggMode != -1 && !cursor.isNull(index_isEggMode)) {
      model.isEggMode = cursor.getBoolean(index_isEggMode);
    } else {
      // A NULL value or a missing column both load as false, matching the 0 that the bind methods
      // store for false.
      model.isEggMode = false;
    }
    model.trackId = cursor.getIntOrDefault("trackId");
    model.marathonTrackId = cursor.getLongOrDefault("marathonTrackId");
    model.turnSpeed = cursor.getStringOrDefault("turnSpeed");
  }

  @Override
  public final RunRecord newInstance() {
    // Returns a blank model that loadFromCursor then fills field by field. Any field whose column
    // is absent keeps the value set by RunRecord's no-argument constructor or field initializers,
    // unless loadFromCursor assigns a default.
    return new RunRecord();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The column list and the 52 placeholders follow the same order as bindToInsertStatement. A
    // caller binding with start = 0 fills them exactly. Because fid is the primary key, inserting
    // a model whose fid is already in the table violates the key constraint.
    return "INSERT INTO `RunRecord`(`fid`,`meter`,`second`,`memo`,`runid`,`postRunId`,`runImg`,`personalBest`,`proofreadMeter`,`stepcontent`,`altitude`,`content`,`daka`,`calorie`,`lasttime`,`starttime`,`kilonNodeTime`,`pause`,`stepremark`,`weixinurl`,`is_fraud`,`fraudSubStatus`,`is_private`,`is_nomoment`,`userShoeId`,`userShoeInfo`,`source`,`country`,`province`,`city`,`event`,`runType`,`sampleinterval`,`totalsteps`,`heartRate`,`heartratesource`,`matchid`,`matchname`,`courseid`,`coursename`,`ismatchcompleted`,`extras`,`timeDistance`,`trainResultStr`,`weather`,`coverImg`,`marathonId`,`treasure`,`isEggMode`,`trackId`,`marathonTrackId`,`turnSpeed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Has 53 placeholders: 52 in the SET list, in column order, plus the key in the WHERE clause.
    // These are the positions bindToUpdateStatement fills.
    return "UPDATE `RunRecord` SET `fid`=?,`meter`=?,`second`=?,`memo`=?,`runid`=?,`postRunId`=?,`runImg`=?,`personalBest`=?,`proofreadMeter`=?,`stepcontent`=?,`altitude`=?,`content`=?,`daka`=?,`calorie`=?,`lasttime`=?,`starttime`=?,`kilonNodeTime`=?,`pause`=?,`stepremark`=?,`weixinurl`=?,`is_fraud`=?,`fraudSubStatus`=?,`is_private`=?,`is_nomoment`=?,`userShoeId`=?,`userShoeInfo`=?,`source`=?,`country`=?,`province`=?,`city`=?,`event`=?,`runType`=?,`sampleinterval`=?,`totalsteps`=?,`heartRate`=?,`heartratesource`=?,`matchid`=?,`matchname`=?,`courseid`=?,`coursename`=?,`ismatchcompleted`=?,`extras`=?,`timeDistance`=?,`trainResultStr`=?,`weather`=?,`coverImg`=?,`marathonId`=?,`treasure`=?,`isEggMode`=?,`trackId`=?,`marathonTrackId`=?,`turnSpeed`=? WHERE `fid`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Its single placeholder is filled by bindToDeleteStatement with the model's fid, so exactly
    // the row carrying that key is removed, or none if no row has it.
    return "DELETE FROM `RunRecord` WHERE `fid`=?";
  }
}
