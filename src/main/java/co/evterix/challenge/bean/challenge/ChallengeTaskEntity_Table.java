/*
 * Maps ChallengeTaskEntity objects to and from the SQLite table `ChallengeTaskEntity` through
 * DBFlow's ModelAdapter. Static Property constants describe the 27 columns for query building. The
 * SQL strings supply the CREATE, INSERT, UPDATE and DELETE statements, whose ? placeholders the
 * bind methods fill in the same column order. Writes go through the statement binders or
 * ContentValues, reads go through loadFromCursor, and taskId alone identifies a row for update,
 * delete and exists. Null strings are written as empty text, and missing or NULL cells are read
 * back as empty strings, zero or false, so a null field never comes back as null.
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

/**
 * Keeps no instance state of its own: every column descriptor is a static constant, so all
 * instances share them.
 */
public final class ChallengeTaskEntity_Table extends ModelAdapter<ChallengeTaskEntity> {
  /**
   * Each Property names one column of this table, and its type parameter is the Java type used
   * when it builds conditions such as taskId.eq(...) in getPrimaryConditionClause.
   */
  public static final Property<Integer> taskId = new Property<Integer>(ChallengeTaskEntity.class, "taskId");

  public static final Property<String> taskTitle = new Property<String>(ChallengeTaskEntity.class, "taskTitle");

  public static final Property<String> taskUnit = new Property<String>(ChallengeTaskEntity.class, "taskUnit");

  /**
   * Stored as a plain INTEGER; the creation query declares no foreign key or index on it.
   */
  public static final Property<Integer> challengeId = new Property<Integer>(ChallengeTaskEntity.class, "challengeId");

  public static final Property<Integer> taskType = new Property<Integer>(ChallengeTaskEntity.class, "taskType");

  public static final Property<Integer> taskTarget = new Property<Integer>(ChallengeTaskEntity.class, "taskTarget");

  public static final Property<String> taskTargetShow = new Property<String>(ChallengeTaskEntity.class, "taskTargetShow");

  public static final Property<Integer> taskProgress = new Property<Integer>(ChallengeTaskEntity.class, "taskProgress");

  public static final Property<Integer> taskValue = new Property<Integer>(ChallengeTaskEntity.class, "taskValue");

  public static final Property<String> taskValueShow = new Property<String>(ChallengeTaskEntity.class, "taskValueShow");

  public static final Property<String> progressColor = new Property<String>(ChallengeTaskEntity.class, "progressColor");

  public static final Property<String> taskRuleInOutdoor = new Property<String>(ChallengeTaskEntity.class, "taskRuleInOutdoor");

  public static final Property<String> taskRuleMeter = new Property<String>(ChallengeTaskEntity.class, "taskRuleMeter");

  public static final Property<String> taskRuleSpeed = new Property<String>(ChallengeTaskEntity.class, "taskRuleSpeed");

  public static final Property<String> taskRuleTimes = new Property<String>(ChallengeTaskEntity.class, "taskRuleTimes");

  public static final Property<String> taskRuleSummary = new Property<String>(ChallengeTaskEntity.class, "taskRuleSummary");

  public static final Property<String> signPlace = new Property<String>(ChallengeTaskEntity.class, "signPlace");

  /**
   * The three sign point values are Doubles and map to REAL columns in the creation query.
   */
  public static final Property<Double> signPointLat = new Property<Double>(ChallengeTaskEntity.class, "signPointLat");

  public static final Property<Double> signPointLng = new Property<Double>(ChallengeTaskEntity.class, "signPointLng");

  public static final Property<Double> signPointRadius = new Property<Double>(ChallengeTaskEntity.class, "signPointRadius");

  public static final Property<Integer> signTimeout = new Property<Integer>(ChallengeTaskEntity.class, "signTimeout");

  public static final Property<Integer> userSignTime = new Property<Integer>(ChallengeTaskEntity.class, "userSignTime");

  public static final Property<Integer> taskOrder = new Property<Integer>(ChallengeTaskEntity.class, "taskOrder");

  /**
   * Declared as Boolean, but the table stores it as INTEGER, which the bind methods write as 1 or
   * 0.
   */
  public static final Property<Boolean> isHasAwardUsers = new Property<Boolean>(ChallengeTaskEntity.class, "isHasAwardUsers");

  public static final Property<String> awardPrice = new Property<String>(ChallengeTaskEntity.class, "awardPrice");

  public static final Property<String> taskDesc = new Property<String>(ChallengeTaskEntity.class, "taskDesc");

  public static final Property<String> taskH5Url = new Property<String>(ChallengeTaskEntity.class, "taskH5Url");

  /**
   * The order here matches the column order of the CREATE and INSERT statements.
   * getAllColumnProperties returns this same array, so every caller shares one instance.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{taskId,taskTitle,taskUnit,challengeId,taskType,taskTarget,taskTargetShow,taskProgress,taskValue,taskValueShow,progressColor,taskRuleInOutdoor,taskRuleMeter,taskRuleSpeed,taskRuleTimes,taskRuleSummary,signPlace,signPointLat,signPointLng,signPointRadius,signTimeout,userSignTime,taskOrder,isHasAwardUsers,awardPrice,taskDesc,taskH5Url};

  /**
   * Only forwards the database definition to ModelAdapter; this class adds no instance fields.
   */
  public ChallengeTaskEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ChallengeTaskEntity> getModelClass() {
    return ChallengeTaskEntity.class;
  }

  @Override
  public final String getTableName() {
    // The backticks quote the identifier so the name can go straight into SQL text.
    return "`ChallengeTaskEntity`";
  }

  @Override
  public final ChallengeTaskEntity newInstance() {
    // Gives the blank model that loadFromCursor then fills field by field.
    return new ChallengeTaskEntity();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Normalises the name to its backticked form so that both taskId and `taskId` reach the same
    // case; for example, getProperty("signPlace") becomes "`signPlace`" and returns signPlace.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`taskId`":{
        return taskId;
      }
      case "`taskTitle`":{
        return taskTitle;
      }
      case "`taskUnit`":{
        return taskUnit;
      }
      case "`challengeId`":{
        return challengeId;
      }
      case "`taskType`":{
        return taskType;
      }
      case "`taskTarget`":{
        return taskTarget;
      }
      case "`taskTargetShow`":{
        return taskTargetShow;
      }
      case "`taskProgress`":{
        return taskProgress;
      }
      case "`taskValue`":{
        return taskValue;
      }
      case "`taskValueShow`":{
        return taskValueShow;
      }
      case "`progressColor`":{
        return progressColor;
      }
      case "`taskRuleInOutdoor`":{
        return taskRuleInOutdoor;
      }
      case "`taskRuleMeter`":{
        return taskRuleMeter;
      }
      case "`taskRuleSpeed`":{
        return taskRuleSpeed;
      }
      case "`taskRuleTimes`":{
        return taskRuleTimes;
      }
      case "`taskRuleSummary`":{
        return taskRuleSummary;
      }
      case "`signPlace`":{
        return signPlace;
      }
      case "`signPointLat`":{
        return signPointLat;
      }
      case "`signPointLng`":{
        return signPointLng;
      }
      case "`signPointRadius`":{
        return signPointRadius;
      }
      case "`signTimeout`":{
        return signTimeout;
      }
      case "`userSignTime`":{
        return userSignTime;
      }
      case "`taskOrder`":{
        return taskOrder;
      }
      case "`isHasAwardUsers`":{
        return isHasAwardUsers;
      }
      case "`awardPrice`":{
        return awardPrice;
      }
      case "`taskDesc`":{
        return taskDesc;
      }
      case "`taskH5Url`":{
        return taskH5Url;
      }
      // Any name not in this table, such as a column of another table or a misspelling, ends here
      // with an exception instead of a null result.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated calls harmless, but it also leaves an existing table with an
    // older layout unchanged. taskId is the sole primary key, and isHasAwardUsers is an INTEGER
    // column holding 1 or 0.
    return "CREATE TABLE IF NOT EXISTS `ChallengeTaskEntity`(`taskId` INTEGER, `taskTitle` TEXT, `taskUnit` TEXT, `challengeId` INTEGER, `taskType` INTEGER, `taskTarget` INTEGER, `taskTargetShow` TEXT, `taskProgress` INTEGER, `taskValue` INTEGER, `taskValueShow` TEXT, `progressColor` TEXT, `taskRuleInOutdoor` TEXT, `taskRuleMeter` TEXT, `taskRuleSpeed` TEXT, `taskRuleTimes` TEXT, `taskRuleSummary` TEXT, `signPlace` TEXT, `signPointLat` REAL, `signPointLng` REAL, `signPointRadius` REAL, `signTimeout` INTEGER, `userSignTime` INTEGER, `taskOrder` INTEGER, `isHasAwardUsers` INTEGER, `awardPrice` TEXT, `taskDesc` TEXT, `taskH5Url` TEXT, PRIMARY KEY(`taskId`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // 28 placeholders: the first 27 set every column in ALL_COLUMN_PROPERTIES order, and the 28th,
    // in the WHERE clause, is the taskId used to find the row.
    return "UPDATE `ChallengeTaskEntity` SET `taskId`=?,`taskTitle`=?,`taskUnit`=?,`challengeId`=?,`taskType`=?,`taskTarget`=?,`taskTargetShow`=?,`taskProgress`=?,`taskValue`=?,`taskValueShow`=?,`progressColor`=?,`taskRuleInOutdoor`=?,`taskRuleMeter`=?,`taskRuleSpeed`=?,`taskRuleTimes`=?,`taskRuleSummary`=?,`signPlace`=?,`signPointLat`=?,`signPointLng`=?,`signPointRadius`=?,`signTimeout`=?,`userSignTime`=?,`taskOrder`=?,`isHasAwardUsers`=?,`awardPrice`=?,`taskDesc`=?,`taskH5Url`=? WHERE `taskId`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // 27 placeholders, one per column, which bindToInsertStatement fills at indices 1 to 27 plus
    // its start offset.
    return "INSERT INTO `ChallengeTaskEntity`(`taskId`,`taskTitle`,`taskUnit`,`challengeId`,`taskType`,`taskTarget`,`taskTargetShow`,`taskProgress`,`taskValue`,`taskValueShow`,`progressColor`,`taskRuleInOutdoor`,`taskRuleMeter`,`taskRuleSpeed`,`taskRuleTimes`,`taskRuleSummary`,`signPlace`,`signPointLat`,`signPointLng`,`signPointRadius`,`signTimeout`,`userSignTime`,`taskOrder`,`isHasAwardUsers`,`awardPrice`,`taskDesc`,`taskH5Url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Rows are removed by primary key only, and bindToDeleteStatement supplies that single value.
    return "DELETE FROM `ChallengeTaskEntity` WHERE `taskId`=?";
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ChallengeTaskEntity model) {
    // Index 1 rewrites taskId with the same value that index 28 uses to locate the row, so an
    // update never moves a row to a different id. If the id in the model is changed, the update
    // targets the row with the new id instead.
    statement.bindLong(1, model.getTaskId());
    // Null strings are bound as empty text rather than SQL NULL, and every TEXT column below
    // follows this pattern, so a stored row cannot tell a null field from an empty one.
    if (model.getTaskTitle() != null) {
      statement.bindString(2, model.getTaskTitle());
    } else {
      statement.bindString(2, "");
    }
    if (model.getTaskUnit() != null) {
      statement.bindString(3, model.getTaskUnit());
    } else {
      statement.bindString(3, "");
    }
    // Numeric fields are bound directly with no null check.
    statement.bindLong(4, model.getChallengeId());
    statement.bindLong(5, model.getTaskType());
    statement.bindLong(6, model.getTaskTarget());
    if (model.getTaskTargetShow() != null) {
      statement.bindString(7, model.getTaskTargetShow());
    } else {
      statement.bindString(7, "");
    }
    statement.bindLong(8, model.getTaskProgress());
    statement.bindLong(9, model.getTaskValue());
    if (model.getTaskValueShow() != null) {
      statement.bindString(10, model.getTaskValueShow());
    } else {
      statement.bindString(10, "");
    }
    if (model.getProgressColor() != null) {
      statement.bindString(11, model.getProgressColor());
    } else {
      statement.bindString(11, "");
    }
    if (model.getTaskRuleInOutdoor() != null) {
      statement.bindString(12, model.getTaskRuleInOutdoor());
    } else {
      statement.bindString(12, "");
    }
    if (model.getTaskRuleMeter() != null) {
      statement.bindString(13, model.getTaskRuleMeter());
    } else {
      statement.bindString(13, "");
    }
    if (model.getTaskRuleSpeed() != null) {
      statement.bindString(14, model.getTaskRuleSpeed());
    } else {
      statement.bindString(14, "");
    }
    if (model.getTaskRuleTimes() != null) {
      statement.bindString(15, model.getTaskRuleTimes());
    } else {
      statement.bindString(15, "");
    }
    if (model.getTaskRuleSummary() != null) {
      statement.bindString(16, model.getTaskRuleSummary());
    } else {
      statement.bindString(16, "");
    }
    if (model.getSignPlace() != null) {
      statement.bindString(17, model.getSignPlace());
    } else {
      statement.bindString(17, "");
    }
    // The coordinates and radius go to REAL columns through bindDouble.
    statement.bindDouble(18, model.getSignPointLat());
    statement.bindDouble(19, model.getSignPointLng());
    statement.bindDouble(20, model.getSignPointRadius());
    statement.bindLong(21, model.getSignTimeout());
    statement.bindLong(22, model.getUserSignTime());
    statement.bindLong(23, model.getTaskOrder());
    // Booleans become 1 for true and 0 for false, the form loadFromCursor reads back.
    statement.bindLong(24, model.isHasAwardUsers() ? 1L : 0L);
    if (model.getAwardPrice() != null) {
      statement.bindString(25, model.getAwardPrice());
    } else {
      statement.bindString(25, "");
    }
    if (model.getTaskDesc() != null) {
      statement.bindString(26, model.getTaskDesc());
    } else {
      statement.bindString(26, "");
    }
    if (model.getTaskH5Url() != null) {
      statement.bindString(27, model.getTaskH5Url());
    } else {
      statement.bindString(27, "");
    }
    // This last binding fills the WHERE placeholder; leaving it out or binding another value would
    // update the wrong row or none at all.
    statement.bindLong(28, model.getTaskId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ChallengeTaskEntity model,
      int start) {
    // start shifts every index, so with start 0 the values land on placeholders 1 to 27 and with
    // start 5 on 6 to 32. The bindings keep the same order and null-to-empty handling as
    // bindToUpdateStatement, without the trailing WHERE key.
    statement.bindLong(1 + start, model.getTaskId());
    if (model.getTaskTitle() != null) {
      statement.bindString(2 + start, model.getTaskTitle());
    } else {
      statement.bindString(2 + start, "");
    }
    if (model.getTaskUnit() != null) {
      statement.bindString(3 + start, model.getTaskUnit());
    } else {
      statement.bindString(3 + start, "");
    }
    statement.bindLong(4 + start, model.getChallengeId());
    statement.bindLong(5 + start, model.getTaskType());
    statement.bindLong(6 + start, model.getTaskTarget());
    if (model.getTaskTargetShow() != null) {
      statement.bindString(7 + start, model.getTaskTargetShow());
    } else {
      statement.bindString(7 + start, "");
    }
    statement.bindLong(8 + start, model.getTaskProgress());
    statement.bindLong(9 + start, model.getTaskValue());
    if (model.getTaskValueShow() != null) {
      statement.bindString(10 + start, model.getTaskValueShow());
    } else {
      statement.bindString(10 + start, "");
    }
    if (model.getProgressColor() != null) {
      statement.bindString(11 + start, model.getProgressColor());
    } else {
      statement.bindString(11 + start, "");
    }
    if (model.getTaskRuleInOutdoor() != null) {
      statement.bindString(12 + start, model.getTaskRuleInOutdoor());
    } else {
      statement.bindString(12 + start, "");
    }
    if (model.getTaskRuleMeter() != null) {
      statement.bindString(13 + start, model.getTaskRuleMeter());
    } else {
      statement.bindString(13 + start, "");
    }
    if (model.getTaskRuleSpeed() != null) {
      statement.bindString(14 + start, model.getTaskRuleSpeed());
    } else {
      statement.bindString(14 + start, "");
    }
    if (model.getTaskRuleTimes() != null) {
      statement.bindString(15 + start, model.getTaskRuleTimes());
    } else {
      statement.bindString(15 + start, "");
    }
    if (model.getTaskRuleSummary() != null) {
      statement.bindString(16 + start, model.getTaskRuleSummary());
    } else {
      statement.bindString(16 + start, "");
    }
    if (model.getSignPlace() != null) {
      statement.bindString(17 + start, model.getSignPlace());
    } else {
      statement.bindString(17 + start, "");
    }
    statement.bindDouble(18 + start, model.getSignPointLat());
    statement.bindDouble(19 + start, model.getSignPointLng());
    statement.bindDouble(20 + start, model.getSignPointRadius());
    statement.bindLong(21 + start, model.getSignTimeout());
    statement.bindLong(22 + start, model.getUserSignTime());
    statement.bindLong(23 + start, model.getTaskOrder());
    // Same 1 or 0 encoding as the update path, so rows inserted and rows updated read back the
    // same way.
    statement.bindLong(24 + start, model.isHasAwardUsers() ? 1L : 0L);
    if (model.getAwardPrice() != null) {
      statement.bindString(25 + start, model.getAwardPrice());
    } else {
      statement.bindString(25 + start, "");
    }
    if (model.getTaskDesc() != null) {
      statement.bindString(26 + start, model.getTaskDesc());
    } else {
      statement.bindString(26 + start, "");
    }
    if (model.getTaskH5Url() != null) {
      statement.bindString(27 + start, model.getTaskH5Url());
    } else {
      statement.bindString(27 + start, "");
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ChallengeTaskEntity model) {
    // Binds the one placeholder of the DELETE query; only taskId counts, and the model's other
    // fields are ignored.
    statement.bindLong(1, model.getTaskId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ChallengeTaskEntity model) {
    // The keys carry the same backticks as the SQL statements, so they must match the quoted
    // column names exactly. The values follow the same conversions as the statement binders.
    values.put("`taskId`", model.getTaskId());
    if (model.getTaskTitle() != null) {
      values.put("`taskTitle`", model.getTaskTitle());
    } else {
      values.put("`taskTitle`", "");
    }
    if (model.getTaskUnit() != null) {
      values.put("`taskUnit`", model.getTaskUnit());
    } else {
      values.put("`taskUnit`", "");
    }
    values.put("`challengeId`", model.getChallengeId());
    values.put("`taskType`", model.getTaskType());
    values.put("`taskTarget`", model.getTaskTarget());
    if (model.getTaskTargetShow() != null) {
      values.put("`taskTargetShow`", model.getTaskTargetShow());
    } else {
      values.put("`taskTargetShow`", "");
    }
    values.put("`taskProgress`", model.getTaskProgress());
    values.put("`taskValue`", model.getTaskValue());
    if (model.getTaskValueShow() != null) {
      values.put("`taskValueShow`", model.getTaskValueShow());
    } else {
      values.put("`taskValueShow`", "");
    }
    if (model.getProgressColor() != null) {
      values.put("`progressColor`", model.getProgressColor());
    } else {
      values.put("`progressColor`", "");
    }
    if (model.getTaskRuleInOutdoor() != null) {
      values.put("`taskRuleInOutdoor`", model.getTaskRuleInOutdoor());
    } else {
      values.put("`taskRuleInOutdoor`", "");
    }
    if (model.getTaskRuleMeter() != null) {
      values.put("`taskRuleMeter`", model.getTaskRuleMeter());
    } else {
      values.put("`taskRuleMeter`", "");
    }
    if (model.getTaskRuleSpeed() != null) {
      values.put("`taskRuleSpeed`", model.getTaskRuleSpeed());
    } else {
      values.put("`taskRuleSpeed`", "");
    }
    if (model.getTaskRuleTimes() != null) {
      values.put("`taskRuleTimes`", model.getTaskRuleTimes());
    } else {
      values.put("`taskRuleTimes`", "");
    }
    if (model.getTaskRuleSummary() != null) {
      values.put("`taskRuleSummary`", model.getTaskRuleSummary());
    } else {
      values.put("`taskRuleSummary`", "");
    }
    if (model.getSignPlace() != null) {
      values.put("`signPlace`", model.getSignPlace());
    } else {
      values.put("`signPlace`", "");
    }
    values.put("`signPointLat`", model.getSignPointLat());
    values.put("`signPointLng`", model.getSignPointLng());
    values.put("`signPointRadius`", model.getSignPointRadius());
    values.put("`signTimeout`", model.getSignTimeout());
    values.put("`userSignTime`", model.getUserSignTime());
    values.put("`taskOrder`", model.getTaskOrder());
    // Stored as the int 1 or 0 to match the INTEGER column.
    values.put("`isHasAwardUsers`", model.isHasAwardUsers() ? 1 : 0);
    if (model.getAwardPrice() != null) {
      values.put("`awardPrice`", model.getAwardPrice());
    } else {
      values.put("`awardPrice`", "");
    }
    if (model.getTaskDesc() != null) {
      values.put("`taskDesc`", model.getTaskDesc());
    } else {
      values.put("`taskDesc`", "");
    }
    if (model.getTaskH5Url() != null) {
      values.put("`taskH5Url`", model.getTaskH5Url());
    } else {
      values.put("`taskH5Url`", "");
    }
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ChallengeTaskEntity model) {
    // Columns are looked up by unquoted name. The OrDefault getters give 0 when a numeric column
    // is absent from the cursor or NULL, so a projection without taskId yields a model whose id is
    // 0.
    model.setTaskId(cursor.getIntOrDefault("taskId"));
    // Missing or NULL text becomes the empty string, which also matches what the binders write for
    // null fields.
    model.setTaskTitle(cursor.getStringOrDefault("taskTitle", ""));
    model.setTaskUnit(cursor.getStringOrDefault("taskUnit", ""));
    model.setChallengeId(cursor.getIntOrDefault("challengeId"));
    model.setTaskType(cursor.getIntOrDefault("taskType"));
    model.setTaskTarget(cursor.getIntOrDefault("taskTarget"));
    model.setTaskTargetShow(cursor.getStringOrDefault("taskTargetShow", ""));
    model.setTaskProgress(cursor.getIntOrDefault("taskProgress"));
    model.setTaskValue(cursor.getIntOrDefault("taskValue"));
    model.setTaskValueShow(cursor.getStringOrDefault("taskValueShow", ""));
    model.setProgressColor(cursor.getStringOrDefault("progressColor", ""));
    model.setTaskRuleInOutdoor(cursor.getStringOrDefault("taskRuleInOutdoor", ""));
    model.setTaskRuleMeter(cursor.getStringOrDefault("taskRuleMeter", ""));
    model.setTaskRuleSpeed(cursor.getStringOrDefault("taskRuleSpeed", ""));
    model.setTaskRuleTimes(cursor.getStringOrDefault("taskRuleTimes", ""));
    model.setTaskRuleSummary(cursor.getStringOrDefault("taskRuleSummary", ""));
    model.setSignPlace(cursor.getStringOrDefault("signPlace", ""));
    model.setSignPointLat(cursor.getDoubleOrDefault("signPointLat"));
    model.setSignPointLng(cursor.getDoubleOrDefault("signPointLng"));
    model.setSignPointRadius(cursor.getDoubleOrDefault("signPointRadius"));
    model.setSignTimeout(cursor.getIntOrDefault("signTimeout"));
    model.setUserSignTime(cursor.getIntOrDefault("userSignTime"));
    model.setTaskOrder(cursor.getIntOrDefault("taskOrder"));
    // The boolean is read by hand: getColumnIndex returns -1 when the cursor lacks the column, and
    // both that case and a NULL cell fall back to false.
    int index_isHasAwardUsers = cursor.getColumnIndex("isHasAwardUsers");
    if(index_isHasAwardUsers != -1 && !cursor.isNull(index_isHasAwardUsers)) {
      // Converts the stored INTEGER into a boolean; the binders only ever write 1 or 0 to this
      // column.
      model.setHasAwardUsers(cursor.getBoolean(index_isHasAwardUsers));
    } else {
      model.setHasAwardUsers(false);
    }
    model.setAwardPrice(cursor.getStringOrDefault("awardPrice", ""));
    model.setTaskDesc(cursor.getStringOrDefault("taskDesc", ""));
    model.setTaskH5Url(cursor.getStringOrDefault("taskH5Url", ""));
  }

  @Override
  public final boolean exists(ChallengeTaskEntity model, DatabaseWrapper wrapper) {
    // Counts the rows whose taskId equals the model's, using getPrimaryConditionClause, and
    // returns true when such a row is present. Fields other than the key do not affect the result.
    return SQLite.selectCountOf()
    .from(ChallengeTaskEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ChallengeTaskEntity model) {
    // Builds the single condition that taskId equals the model's id. Because taskId is the only
    // primary key column, this clause matches at most one row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(taskId.eq(model.getTaskId()));
    return clause;
  }
}
