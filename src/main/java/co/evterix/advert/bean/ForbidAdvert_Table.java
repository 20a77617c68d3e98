/*
 * Maps ForbidAdvert objects to a DBFlow SQLite table with two integer columns, ad_id and ad_type,
 * where ad_id is the primary key. DBFlow calls these overrides: the query strings supply the SQL,
 * the bind methods fill its ? placeholders from a model in column order, and loadFromCursor copies
 * a row back. Lookup, update and delete are all keyed on ad_id alone.
 */
package co.evterix.advert.bean;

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
 * This is generated code to manage all the
 * {@link ForbidAdvert}s in a given database.
 */
public final class ForbidAdvert_Table extends ModelAdapter<ForbidAdvert> {
  /**
   * The column for the `ad_id` to use in queries.
   */
  public static final Property<Integer> ad_id = new Property<Integer>(ForbidAdvert.class, "ad_id");

  /**
   * The column for the `ad_type` to use in queries.
   */
  public static final Property<Integer> ad_type = new Property<Integer>(ForbidAdvert.class, "ad_type");

  /**
   * This order must match the column order of the insert query and the bind methods.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ad_id, ad_type};

  public ForbidAdvert_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ForbidAdvert> getModelClass() {
    return ForbidAdvert.class;
  }

  @Override
  public final String getTableName() {
    return "`ForbidAdvert`";
  }

  @Override
  public final ForbidAdvert newInstance() {
    return new ForbidAdvert();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets both ad_id and `ad_id` match the backtick cases; any other name throws.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`ad_id`": 
        return ad_id;
        case "`ad_type`": 
        return ad_type;
      default: 
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getCreationQuery() {
    // Because ad_id is the primary key, at most one row exists per ad_id; a second insert with the
    // same id violates that key.
    return "CREATE TABLE IF NOT EXISTS `ForbidAdvert`(`ad_id` INTEGER, `ad_type` INTEGER, PRIMARY KEY(`ad_id`))";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ForbidAdvert model,
      int start) {
    // start offsets the indices; with start 0, ad_id fills the first ? of the compiled insert
    // query and ad_type the second.
    statement.bindLong(1 + start, model.ad_id);
    statement.bindLong(2 + start, model.ad_type);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ForbidAdvert`(`ad_id`,`ad_type`) VALUES (?,?)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ForbidAdvert model) {
    // getIntOrDefault yields 0 when the column is absent or NULL, so such a row loads with 0 in
    // that field.
    model.ad_id = cursor.getIntOrDefault("ad_id");
    model.ad_type = cursor.getIntOrDefault("ad_type");
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ForbidAdvert model) {
    // The first two binds fill the SET list and the third fills the WHERE clause with the same
    // ad_id. An update therefore rewrites ad_type on the row already holding this ad_id and cannot
    // move the row to another id.
    statement.bindLong(1, model.ad_id);
    statement.bindLong(2, model.ad_type);
    statement.bindLong(3, model.ad_id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ForbidAdvert model) {
    statement.bindLong(1, model.ad_id);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ForbidAdvert model) {
    values.put("`ad_id`", model.ad_id);
    values.put("`ad_type`", model.ad_type);
  }

  @Override
  public final boolean exists(ForbidAdvert model, DatabaseWrapper wrapper) {
    // Counts rows matching ad_id only; ad_type has no effect on whether the model exists.
    return SQLite.selectCountOf()
    .from(ForbidAdvert.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ForbidAdvert model) {
    final OperatorGroup clause = OperatorGroup.clause();
    clause.and(ad_id.eq(model.ad_id));
    return clause;
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ForbidAdvert` WHERE `ad_id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ForbidAdvert` SET `ad_id`=?,`ad_type`=? WHERE `ad_id`=?";
  }
}
