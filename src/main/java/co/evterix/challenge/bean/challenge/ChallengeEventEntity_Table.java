/*
 * Maps ChallengeEventEntity objects to rows of a 27-column SQLite table keyed by challengeId, as a
 * DBFlow ModelAdapter. Writing goes through the bind methods, which fill the positional
 * placeholders of the INSERT, UPDATE and DELETE strings below, or through a ContentValues map.
 * Reading goes through loadFromCursor on a fresh instance from newInstance. The static Property
 * fields are shared column handles used for lookups and for the primary-key clause behind exists.
 * The column order in ALL_COLUMN_PROPERTIES, the SQL strings and the bind positions must stay
 * identical, and null strings are stored as empty text rather than NULL.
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
 * Holds no per-row state: every method works only on the model and statement or cursor passed in,
 * so one adapter serves any number of entities.
 */
public final class ChallengeEventEntity_Table extends ModelAdapter<ChallengeEventEntity> {

  /**
   * Primary Key
   */
  public static final Property<Integer> challengeId = new Property<Integer>(ChallengeEventEntity.class, "challengeId");

  public static final Property<String> title = new Property<String>(ChallengeEventEntity.class, "title");

  public static final Property<Integer> joinCount = new Property<Integer>(ChallengeEventEntity.class, "joinCount");

  public static final Property<Integer> completeCount = new Property<Integer>(ChallengeEventEntity.class, "completeCount");

  public static final Property<Integer> clickCount = new Property<Integer>(ChallengeEventEntity.class, "clickCount");

  public static final Property<String> imageCover = new Property<String>(ChallengeEventEntity.class, "imageCover");

  public static final Property<String> imageCoverSquare = new Property<String>(ChallengeEventEntity.class, "imageCoverSquare");

  public static final Property<String> imageSubject = new Property<String>(ChallengeEventEntity.class, "imageSubject");

  public static final Property<Integer> userLevelCondition = new Property<Integer>(ChallengeEventEntity.class, "userLevelCondition");

  public static final Property<Integer> runnerLevelCondition = new Property<Integer>(ChallengeEventEntity.class, "runnerLevelCondition");

  public static final Property<Integer> meterCondition = new Property<Integer>(ChallengeEventEntity.class, "meterCondition");

  public static final Property<Integer> costPrice = new Property<Integer>(ChallengeEventEntity.class, "costPrice");

  /**
   * Time columns are Long properties and are written with bindLong, so they occupy INTEGER columns
   * in the table.
   */
  public static final Property<Long> onlineTime = new Property<Long>(ChallengeEventEntity.class, "onlineTime");

  public static final Property<Integer> priority = new Property<Integer>(ChallengeEventEntity.class, "priority");

  public static final Property<Long> offlineTime = new Property<Long>(ChallengeEventEntity.class, "offlineTime");

  public static final Property<Long> activityStartTime = new Property<Long>(ChallengeEventEntity.class, "activityStartTime");

  public static final Property<Long> activityEndTime = new Property<Long>(ChallengeEventEntity.class, "activityEndTime");

  public static final Property<String> descUrl = new Property<String>(ChallengeEventEntity.class, "descUrl");

  public static final Property<String> description = new Property<String>(ChallengeEventEntity.class, "description");

  public static final Property<Integer> userJoinStatus = new Property<Integer>(ChallengeEventEntity.class, "userJoinStatus");

  public static final Property<Integer> userChallengeProgressShow = new Property<Integer>(ChallengeEventEntity.class, "userChallengeProgressShow");

  public static final Property<Integer> userChallengeProgress = new Property<Integer>(ChallengeEventEntity.class, "userChallengeProgress");

  public static final Property<Integer> challengeOpenStatu = new Property<Integer>(ChallengeEventEntity.class, "challengeOpenStatu");

  /**
   * Declared as Boolean but stored in an INTEGER column as 1 or 0, as the bind methods and
   * getCreationQuery show.
   */
  public static final Property<Boolean> userIsJoin = new Property<Boolean>(ChallengeEventEntity.class, "userIsJoin");

  public static final Property<Integer> hideMultiTask = new Property<Integer>(ChallengeEventEntity.class, "hideMultiTask");

  public static final Property<Integer> subjectType = new Property<Integer>(ChallengeEventEntity.class, "subjectType");

  public static final Property<String> subjectUrl = new Property<String>(ChallengeEventEntity.class, "subjectUrl");

  /**
   * Order matches the column list of getCompiledStatementQuery, so entry i corresponds to insert
   * placeholder i+1, for example challengeId at 1 and subjectUrl at 27.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{challengeId, title, joinCount, completeCount, clickCount, imageCover, imageCoverSquare, imageSubject, userLevelCondition, runnerLevelCondition, meterCondition, costPrice, onlineTime, priority, offlineTime, activityStartTime, activityEndTime, descUrl, description, userJoinStatus, userChallengeProgressShow, userChallengeProgress, challengeOpenStatu, userIsJoin, hideMultiTask, subjectType, subjectUrl};

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the shared static array rather than a new one on each call.
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Class<ChallengeEventEntity> getModelClass() {
    return ChallengeEventEntity.class;
  }

  /**
   * The database definition is handed straight to the ModelAdapter base, which keeps it for the
   * statements this adapter runs.
   */
  public ChallengeEventEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "title" and "`title`" both become "`title`"
    // and return the title property; matching is case-sensitive.
    switch(QueryBuilder.quoteIfNeeded(columnName)) {
      case "`challengeId`":
        return challengeId;
      case "`title`":
        return title;
      case "`joinCount`":
        return joinCount;
      case "`completeCount`":
        return completeCount;
      case "`clickCount`":
        return clickCount;
      case "`imageCover`":
        return imageCover;
      case "`imageCoverSquare`":
        return imageCoverSquare;
      case "`imageSubject`":
        return imageSubject;
      case "`userLevelCondition`":
        return userLevelCondition;
      case "`runnerLevelCondition`":
        return runnerLevelCondition;
      case "`meterCondition`":
        return meterCondition;
      case "`costPrice`":
        return costPrice;
      case "`onlineTime`":
        return onlineTime;
      case "`priority`":
        return priority;
      case "`offlineTime`":
        return offlineTime;
      case "`activityStartTime`":
        return activityStartTime;
      case "`activityEndTime`":
        return activityEndTime;
      case "`descUrl`":
        return descUrl;
      case "`description`":
        return description;
      case "`userJoinStatus`":
        return userJoinStatus;
      case "`userChallengeProgressShow`":
        return userChallengeProgressShow;
      case "`userChallengeProgress`":
        return userChallengeProgress;
      case "`challengeOpenStatu`":
        return challengeOpenStatu;
      case "`userIsJoin`":
        return userIsJoin;
      case "`hideMultiTask`":
        return hideMultiTask;
      case "`subjectType`":
        return subjectType;
      case "`subjectUrl`":
        return subjectUrl;
      default:
        // Any name that is not one of the 27 columns, including a column of another table, ends
        // here rather than returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ChallengeEventEntity model, int start) {
    statement.bindLong(1 + start, model.getChallengeId());
    // A null title is bound as an empty string, so the column never receives SQL NULL from here
    // and a later read cannot tell null from empty; the same rule is applied to every String
    // column below.
    if (model.getTitle() != null) {
      statement.bindString(2 + start, model.getTitle());
    } else {
      statement.bindString(2 + start, "");
    }
    // Integer getters feed bindLong directly, widening each int to a long without any change in
    // value.
    statement.bindLong(3 + start, model.getJoinCount());
    statement.bindLong(4 + start, model.getCompleteCount());
    statement.bindLong(5 + start, model.getClickCount());
    if (model.getImageCover() != null) {
      statement.bindString(6 + start, model.getImageCover());
    } else {
      statement.bindString(6 + start, "");
    }
    if (model.getImageCoverSquare() != null) {
      statement.bindString(7 + start, model.getImageCoverSquare());
    } else {
      statement.bindString(7 + start, "");
    }
    if (model.getImageSubject() != null) {
      statement.bindString(8 + start, model.getImageSubject());
    } else {
      statement.bindString(8 + start, "");
    }
    statement.bindLong(9 + start, model.getUserLevelCondition());
    statement.bindLong(10 + start, model.getRunnerLevelCondition());
    statement.bindLong(11 + start, model.getMeterCondition());
    statement.bindLong(12 + start, model.getCostPrice());
    // Time values are already longs and are bound unchanged into their INTEGER columns.
    statement.bindLong(13 + start, model.getOnlineTime());
    statement.bindLong(14 + start, model.getPriority());
    statement.bindLong(15 + start, model.getOfflineTime());
    statement.bindLong(16 + start, model.getActivityStartTime());
    statement.bindLong(17 + start, model.getActivityEndTime());
    if (model.getDescUrl() != null) {
      statement.bindString(18 + start, model.getDescUrl());
    } else {
      statement.bindString(18 + start, "");
    }
    if (model.getDescription() != null) {
      statement.bindString(19 + start, model.getDescription());
    } else {
      statement.bindString(19 + start, "");
    }
    statement.bindLong(20 + start, model.getUserJoinStatus());
    statement.bindLong(21 + start, model.getUserChallengeProgressShow());
    statement.bindLong(22 + start, model.getUserChallengeProgress());
    statement.bindLong(23 + start, model.getChallengeOpenStatu());
    // The boolean becomes 1 for true and 0 for false, which is what loadFromCursor later reads
    // back through getBoolean.
    statement.bindLong(24 + start, model.isUserIsJoin() ? 1 : 0);
    statement.bindLong(25 + start, model.getHideMultiTask());
    statement.bindLong(26 + start, model.getSubjectType());
    if (model.getSubjectUrl() != null) {
      statement.bindString(27 + start, model.getSubjectUrl());
    } else {
      statement.bindString(27 + start, "");
    }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ChallengeEventEntity model) {
    statement.bindLong(1, model.getChallengeId());
    if (model.getTitle() != null) {
      statement.bindString(2, model.getTitle());
    } else {
      statement.bindString(2, "");
    }
    statement.bindLong(3, model.getJoinCount());
    statement.bindLong(4, model.getCompleteCount());
    statement.bindLong(5, model.getClickCount());
    if (model.getImageCover() != null) {
      statement.bindString(6, model.getImageCover());
    } else {
      statement.bindString(6, "");
    }
    if (model.getImageCoverSquare() != null) {
      statement.bindString(7, model.getImageCoverSquare());
    } else {
      statement.bindString(7, "");
    }
    if (model.getImageSubject() != null) {
      statement.bindString(8, model.getImageSubject());
    } else {
      statement.bindString(8, "");
    }
    statement.bindLong(9, model.getUserLevelCondition());
    statement.bindLong(10, model.getRunnerLevelCondition());
    statement.bindLong(11, model.getMeterCondition());
    statement.bindLong(12, model.getCostPrice());
    statement.bindLong(13, model.getOnlineTime());
    statement.bindLong(14, model.getPriority());
    statement.bindLong(15, model.getOfflineTime());
    statement.bindLong(16, model.getActivityStartTime());
    statement.bindLong(17, model.getActivityEndTime());
    if (model.getDescUrl() != null) {
      statement.bindString(18, model.getDescUrl());
    } else {
      statement.bindString(18, "");
    }
    if (model.getDescription() != null) {
      statement.bindString(19, model.getDescription());
    } else {
      statement.bindString(19, "");
    }
    statement.bindLong(20, model.getUserJoinStatus());
    statement.bindLong(21, model.getUserChallengeProgressShow());
    statement.bindLong(22, model.getUserChallengeProgress());
    statement.bindLong(23, model.getChallengeOpenStatu());
    statement.bindLong(24, model.isUserIsJoin() ? 1 : 0);
    statement.bindLong(25, model.getHideMultiTask());
    statement.bindLong(26, model.getSubjectType());
    if (model.getSubjectUrl() != null) {
      statement.bindString(27, model.getSubjectUrl());
    } else {
      statement.bindString(27, "");
    }
    // The WHERE placeholder uses the model's current challengeId, so the update targets the row
    // holding that id; SET position 1 rewrites the key with the same value.
    statement.bindLong(28, model.getChallengeId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ChallengeEventEntity model) {
    // Only the key is needed, filling the single placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.getChallengeId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ChallengeEventEntity model) {
    values.put("`challengeId`", model.getChallengeId());
    if (model.getTitle() != null) {
      values.put("`title`", model.getTitle());
    } else {
        values.put("`title`", "");
    }
    values.put("`joinCount`", model.getJoinCount());
    values.put("`completeCount`", model.getCompleteCount());
    values.put("`clickCount`", model.getClickCount());
    if (model.getImageCover() != null) {
      values.put("`imageCover`", model.getImageCover());
    } else {
        values.put("`imageCover`", "");
    }
    if (model.getImageCoverSquare() != null) {
      values.put("`imageCoverSquare`", model.getImageCoverSquare());
    } else {
        values.put("`imageCoverSquare`", "");
    }
    if (model.getImageSubject() != null) {
      values.put("`imageSubject`", model.getImageSubject());
    } else {
        values.put("`imageSubject`", "");
    }
    values.put("`userLevelCondition`", model.getUserLevelCondition());
    values.put("`runnerLevelCondition`", model.getRunnerLevelCondition());
    values.put("`meterCondition`", model.getMeterCondition());
    values.put("`costPrice`", model.getCostPrice());
    values.put("`onlineTime`", model.getOnlineTime());
    values.put("`priority`", model.getPriority());
    values.put("`offlineTime`", model.getOfflineTime());
    values.put("`activityStartTime`", model.getActivityStartTime());
    values.put("`activityEndTime`", model.getActivityEndTime());
    if (model.getDescUrl() != null) {
      values.put("`descUrl`", model.getDescUrl());
    } else {
        values.put("`descUrl`", "");
    }
    if (model.getDescription() != null) {
      values.put("`description`", model.getDescription());
    } else {
        values.put("`description`", "");
    }
    values.put("`userJoinStatus`", model.getUserJoinStatus());
    values.put("`userChallengeProgressShow`", model.getUserChallengeProgressShow());
    values.put("`userChallengeProgress`", model.getUserChallengeProgress());
    values.put("`challengeOpenStatu`", model.getChallengeOpenStatu());
    // Stored as the Integer 1 or 0, not as a Boolean, to match the INTEGER column.
    values.put("`userIsJoin`", model.isUserIsJoin() ? 1 : 0);
    values.put("`hideMultiTask`", model.getHideMultiTask());
    values.put("`subjectType`", model.getSubjectType());
    if (model.getSubjectUrl() != null) {
      values.put("`subjectUrl`", model.getSubjectUrl());
    } else {
        values.put("`subjectUrl`", "");
    }
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ChallengeEventEntity model) {
    // Reading the key through the same default rule means a row with a NULL key loads with the
    // cursor's default int, not a failure.
    model.setChallengeId(cursor.getIntOrDefault("challengeId"));
    model.setTitle(cursor.getStringOrDefault("title", ""));
    model.setJoinCount(cursor.getIntOrDefault("joinCount"));
    model.setCompleteCount(cursor.getIntOrDefault("completeCount"));
    model.setClickCount(cursor.getIntOrDefault("clickCount"));
    model.setImageCover(cursor.getStringOrDefault("imageCover", ""));
    model.setImageCoverSquare(cursor.getStringOrDefault("imageCoverSquare", ""));
    model.setImageSubject(cursor.getStringOrDefault("imageSubject", ""));
    model.setUserLevelCondition(cursor.getIntOrDefault("userLevelCondition"));
    model.setRunnerLevelCondition(cursor.getIntOrDefault("runnerLevelCondition"));
    model.setMeterCondition(cursor.getIntOrDefault("meterCondition"));
    model.setCostPrice(cursor.getIntOrDefault("costPrice"));
    model.setOnlineTime(cursor.getLongOrDefault("onlineTime"));
    model.setPriority(cursor.getIntOrDefault("priority"));
    model.setOfflineTime(cursor.getLongOrDefault("offlineTime"));
    model.setActivityStartTime(cursor.getLongOrDefault("activityStartTime"));
    model.setActivityEndTime(cursor.getLongOrDefault("activityEndTime"));
    model.setDescUrl(cursor.getStringOrDefault("descUrl", ""));
    model.setDescription(cursor.getStringOrDefault("description", ""));
    model.setUserJoinStatus(cursor.getIntOrDefault("userJoinStatus"));
    model.setUserChallengeProgressShow(cursor.getIntOrDefault("userChallengeProgressShow"));
    model.setUserChallengeProgress(cursor.getIntOrDefault("userChallengeProgress"));
    model.setChallengeOpenStatu(cursor.getIntOrDefault("challengeOpenStatu"));
    // getColumnIndex returns -1 when the cursor lacks the column; both that case and a NULL value
    // leave userIsJoin false instead of reading a missing index.
    int index_UserIsJoin = cursor.getColumnIndex("userIsJoin");
    if(index_UserIsJoin != -1 && !cursor.isNull(index_UserIsJoin)) {
      model.setUserIsJoin(cursor.getBoolean(index_UserIsJoin));
    } else {
      model.setUserIsJoin(false);
    }
    model.setHideMultiTask(cursor.getIntOrDefault("hideMultiTask"));
    model.setSubjectType(cursor.getIntOrDefault("subjectType"));
    model.setSubjectUrl(cursor.getStringOrDefault("subjectUrl", ""));
  }

  @Override
  public final boolean exists(ChallengeEventEntity model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(ChallengeEventEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ChallengeEventEntity model) {
    // A single equality on challengeId is enough because it is the sole primary key; a model with
    // the same id as a stored row is treated as that row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(challengeId.eq(model.getChallengeId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation a no-op, and the key is a plain PRIMARY KEY on
    // challengeId with no auto-increment, so every id comes from the model; the columns carry no
    // NOT NULL constraints.
    return "CREATE TABLE IF NOT EXISTS `ChallengeEventEntity`(`challengeId` INTEGER, `title` TEXT, `joinCount` INTEGER, `completeCount` INTEGER, `clickCount` INTEGER, `imageCover` TEXT, `imageCoverSquare` TEXT, `imageSubject` TEXT, `userLevelCondition` INTEGER, `runnerLevelCondition` INTEGER, `meterCondition` INTEGER, `costPrice` INTEGER, `onlineTime` INTEGER, `priority` INTEGER, `offlineTime` INTEGER, `activityStartTime` INTEGER, `activityEndTime` INTEGER, `descUrl` TEXT, `description` TEXT, `userJoinStatus` INTEGER, `userChallengeProgressShow` INTEGER, `userChallengeProgress` INTEGER, `challengeOpenStatu` INTEGER, `userIsJoin` INTEGER, `hideMultiTask` INTEGER, `subjectType` INTEGER, `subjectUrl` TEXT, PRIMARY KEY(`challengeId`))";
  }

  @Override
  public final String getTableName() {
    // Returned with backticks, matching the quoting used in every SQL string of this adapter.
    return "`ChallengeEventEntity`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Twenty-seven SET placeholders followed by one WHERE placeholder, filled in that order by
    // bindToUpdateStatement.
    return "UPDATE `ChallengeEventEntity` SET `challengeId`=?,`title`=?,`joinCount`=?,`completeCount`=?,`clickCount`=?,`imageCover`=?,`imageCoverSquare`=?,`imageSubject`=?,`userLevelCondition`=?,`runnerLevelCondition`=?,`meterCondition`=?,`costPrice`=?,`onlineTime`=?,`priority`=?,`offlineTime`=?,`activityStartTime`=?,`activityEndTime`=?,`descUrl`=?,`description`=?,`userJoinStatus`=?,`userChallengeProgressShow`=?,`userChallengeProgress`=?,`challengeOpenStatu`=?,`userIsJoin`=?,`hideMultiTask`=?,`subjectType`=?,`subjectUrl`=? WHERE `challengeId`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Twenty-seven placeholders, one per column in the same order as ALL_COLUMN_PROPERTIES, filled
    // by bindToInsertStatement; adding a column means changing this string, that array, the bind
    // methods and getCreationQuery together.
    return "INSERT INTO `ChallengeEventEntity`(`challengeId`,`title`,`joinCount`,`completeCount`,`clickCount`,`imageCover`,`imageCoverSquare`,`imageSubject`,`userLevelCondition`,`runnerLevelCondition`,`meterCondition`,`costPrice`,`onlineTime`,`priority`,`offlineTime`,`activityStartTime`,`activityEndTime`,`descUrl`,`description`,`userJoinStatus`,`userChallengeProgressShow`,`userChallengeProgress`,`challengeOpenStatu`,`userIsJoin`,`hideMultiTask`,`subjectType`,`subjectUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // One placeholder for the key, filled at position 1 by bindToDeleteStatement.
    return "DELETE FROM `ChallengeEventEntity` WHERE `challengeId`=?";
  }

  @Override
  public final ChallengeEventEntity newInstance() {
    // Uses the no-argument constructor, so each field starts at the entity's own defaults until
    // loadFromCursor sets all 27 columns.
    return new ChallengeEventEntity();
  }
}
