/*
 * Maps CompleteChallengeEntity objects to and from a four-column SQLite table keyed by
 * challengeId, through the DBFlow ModelAdapter base class. The static Property fields name the
 * columns for building queries. The SQL strings give the insert, update and delete statements, and
 * the bind methods fill their placeholders in matching order. loadFromCursor copies a row into an
 * instance created by newInstance. exists and getPrimaryConditionClause find a row by challengeId
 * alone. The column order challengeId, completeTime, title, showStatu must stay the same across
 * ALL_COLUMN_PROPERTIES, the query strings and every bind method.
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

public final class CompleteChallengeEntity_Table extends ModelAdapter<CompleteChallengeEntity> {
  public static final Property<Integer> challengeId = new Property<Integer>(CompleteChallengeEntity.class, "challengeId");

  public static final Property<Long> completeTime = new Property<Long>(CompleteChallengeEntity.class, "completeTime");

  public static final Property<String> title = new Property<String>(CompleteChallengeEntity.class, "title");

  public static final Property<Integer> showStatu = new Property<Integer>(CompleteChallengeEntity.class, "showStatu");

  /**
   * The order matches the column list of the insert query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{challengeId,completeTime,title,showStatu};

  public CompleteChallengeEntity_Table(
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CompleteChallengeEntity> getModelClass() {
    return CompleteChallengeEntity.class;
  }

  @Override
  public final String getTableName() {
    return "`CompleteChallengeEntity`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      CompleteChallengeEntity model, int start) {
    // The start offset shifts every placeholder index. With start 0, challengeId fills ?1 and
    // showStatu fills ?4, in the order of getCompiledStatementQuery.
    statement.bindLong(start + 1, model.getChallengeId());
    statement.bindLong(start + 2, model.getCompleteTime());
    // title is the only column bound as possibly null. The other three are bound as longs from the
    // model's getters.
    statement.bindStringOrNull(start + 3, model.getTitle());
    statement.bindLong(start + 4, model.getShowStatu());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CompleteChallengeEntity model) {
    // The keys keep the backtick quoting used in the SQL strings.
    values.put("`challengeId`", model.getChallengeId());
    values.put("`completeTime`", model.getCompleteTime());
    values.put("`title`", model.getTitle());
    values.put("`showStatu`", model.getShowStatu());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CompleteChallengeEntity model) {
    statement.bindLong(1, model.getChallengeId());
    statement.bindLong(2, model.getCompleteTime());
    statement.bindStringOrNull(3, model.getTitle());
    statement.bindLong(4, model.getShowStatu());
    // The fifth placeholder is the WHERE challengeId=? of getUpdateStatementQuery. Because the
    // model's current id fills both ?1 and ?5, the update targets the row whose key equals that
    // id.
    statement.bindLong(5, model.getChallengeId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      CompleteChallengeEntity model) {
    // Only the key is bound, matching the single placeholder in getDeleteStatementQuery.
    statement.bindLong(1, model.getChallengeId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CompleteChallengeEntity model) {
    // The OrDefault reads fall back to a default value when a column is absent or null, rather
    // than failing.
    model.setChallengeId(cursor.getIntOrDefault("challengeId"));
    model.setCompleteTime(cursor.getLongOrDefault("completeTime"));
    model.setTitle(cursor.getStringOrDefault("title"));
    model.setShowStatu(cursor.getIntOrDefault("showStatu"));
  }

  @Override
  public final boolean exists(CompleteChallengeEntity model, DatabaseWrapper wrapper) {
    // Runs a count query filtered by the key clause from getPrimaryConditionClause, so the result
    // depends on challengeId only.
    return SQLite.selectCountOf()
      .from(CompleteChallengeEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(
      CompleteChallengeEntity model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(challengeId.eq(model.getChallengeId()));
    return clause;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks to a bare name, so "title" and "`title`" both reach case
    // "`title`". Any other name reaches the default branch and throws.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`challengeId`":{
        return challengeId;
        }
      case "`completeTime`":{
        return completeTime;
        }
      case "`title`":{
        return title;
        }
      case "`showStatu`":{
        return showStatu;
        }
      default:
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }

  @Override
  public final String getCreationQuery() {
    // challengeId is the sole primary key, which is why update, delete and exists filter on it
    // alone. IF NOT EXISTS leaves an existing table as it is, so a column change made here does
    // not alter a table that already exists.
    return "CREATE TABLE IF NOT EXISTS `CompleteChallengeEntity`(`challengeId` INTEGER, `completeTime` INTEGER, `title` TEXT, `showStatu` INTEGER, PRIMARY KEY(`challengeId`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `CompleteChallengeEntity` SET `challengeId`=?,`completeTime`=?,`title`=?,`showStatu`=? WHERE `challengeId`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `CompleteChallengeEntity`(`challengeId`,`completeTime`,`title`,`showStatu`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CompleteChallengeEntity` WHERE `challengeId`=?";
  }

  @Override
  public final CompleteChallengeEntity newInstance() {
    return new CompleteChallengeEntity();
  }
}
