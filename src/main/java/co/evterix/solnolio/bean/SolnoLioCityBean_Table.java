/*
 * A DBFlow ModelAdapter for SolnoLioCityBean that maps its four scalar fields to columns of the
 * SolnoLioCityBean table. Each bind method fills its SQL statement's placeholders from getters in
 * the statement's column order, and loadFromCursor fills a model through setters. exists and
 * getPrimaryConditionClause find a row by cityCode. The adverts list has no column, so it is
 * neither written nor read.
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
 * Maps SolnoLioCityBean to the SolnoLioCityBean table with cityCode as the only key.
 */
public final class SolnoLioCityBean_Table extends ModelAdapter<SolnoLioCityBean> {
  public final static Property<String> provinceName = new Property<>(SolnoLioCityBean.class, "provinceName");

  public final static Property<String> cityCode = new Property<>(SolnoLioCityBean.class, "cityCode");

  public final static Property<String> cityName = new Property<>(SolnoLioCityBean.class, "cityName");

  public final static Property<Integer> domainAmount = new Property<>(SolnoLioCityBean.class, "domainAmount");

  /**
   * Kept in the same order as the columns in the CREATE, INSERT and UPDATE statements.
   */
  public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{provinceName,cityCode,cityName,domainAmount};

  public SolnoLioCityBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SolnoLioCityBean> getModelClass() {
    return SolnoLioCityBean.class;
  }

  @Override
  public final String getTableName() {
    return "`SolnoLioCityBean`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Normalizes the name to the backtick form, so "cityCode" and "`cityCode`" both resolve to the
    // cityCode property, and any other name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`provinceName`":
        return provinceName;
      case "`cityCode`":
        return cityCode;
      case "`cityName`":
        return cityName;
      case "`domainAmount`":
        return domainAmount;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getCreationQuery() {
    // cityCode is the only key, so a city row is unique by code, and two beans with the same code
    // but different names map to the same row.
    return "CREATE TABLE IF NOT EXISTS `SolnoLioCityBean`(`provinceName` TEXT, `cityCode` TEXT, `cityName` TEXT, `domainAmount` INTEGER, PRIMARY KEY(`cityCode`))";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
      SolnoLioCityBean solnoLioCityBean, int start) {
    // start offsets each placeholder; with start 0, provinceName fills placeholder 1 and
    // domainAmount fills placeholder 4.
    sqLiteStatement.bindStringOrNull(1 + start, solnoLioCityBean.getProvinceName());
    sqLiteStatement.bindStringOrNull(2 + start, solnoLioCityBean.getCityCode());
    sqLiteStatement.bindStringOrNull(3 + start, solnoLioCityBean.getCityName());
    sqLiteStatement.bindLong(4 + start, solnoLioCityBean.getDomainAmount());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement,
      SolnoLioCityBean solnoLioCityBean) {
    // Placeholders 1 to 4 are the SET values and 5 is the WHERE key, all from the same object. An
    // update after cityCode changes therefore targets the row with the new code, not the old one.
    sqLiteStatement.bindStringOrNull(1, solnoLioCityBean.getProvinceName());
    sqLiteStatement.bindStringOrNull(2, solnoLioCityBean.getCityCode());
    sqLiteStatement.bindStringOrNull(3, solnoLioCityBean.getCityName());
    sqLiteStatement.bindLong(4, solnoLioCityBean.getDomainAmount());
    sqLiteStatement.bindStringOrNull(5, solnoLioCityBean.getCityCode());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement,
      SolnoLioCityBean solnoLioCityBean) {
    // Only the key is bound, matching the single placeholder in the DELETE statement.
    sqLiteStatement.bindStringOrNull(1, solnoLioCityBean.getCityCode());
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Its four placeholders match bindToInsertStatement's positions when start is 0.
    return "INSERT INTO `SolnoLioCityBean`(`provinceName`,`cityCode`,`cityName`,`domainAmount`) VALUES (?,?,?,?)";
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues,
      SolnoLioCityBean solnoLioCityBean) {
    // domainAmount goes in as an Integer, and the string fields go in as given, null included.
    contentValues.put("`provinceName`", solnoLioCityBean.getProvinceName());
    contentValues.put("`cityCode`", solnoLioCityBean.getCityCode());
    contentValues.put("`cityName`", solnoLioCityBean.getCityName());
    contentValues.put("`domainAmount`", solnoLioCityBean.getDomainAmount());
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `SolnoLioCityBean` WHERE `cityCode`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `SolnoLioCityBean` SET `provinceName`=?,`cityCode`=?,`cityName`=?,`domainAmount`=? WHERE `cityCode`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor flowCursor,
      SolnoLioCityBean solnoLioCityBean) {
    // A NULL or missing text column becomes null here, replacing the empty-string field defaults,
    // and a NULL domainAmount becomes 0.
    solnoLioCityBean.setProvinceName(flowCursor.getStringOrDefault("provinceName"));
    solnoLioCityBean.setCityCode(flowCursor.getStringOrDefault("cityCode"));
    solnoLioCityBean.setCityName(flowCursor.getStringOrDefault("cityName"));
    solnoLioCityBean.setDomainAmount(flowCursor.getIntOrDefault("domainAmount"));
  }

  @Override
  public final boolean exists(SolnoLioCityBean solnoLioCityBean,
      DatabaseWrapper databaseWrapper) {
    // True when at least one row has this bean's cityCode.
    return SQLite.selectCountOf()
    .from(SolnoLioCityBean.class).where(getPrimaryConditionClause(solnoLioCityBean)).hasData(databaseWrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(
      SolnoLioCityBean solnoLioCityBean) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(cityCode.eq(solnoLioCityBean.getCityCode()));
    return clause;
  }

  @Override
  public final SolnoLioCityBean newInstance() {
    // Returns an empty bean whose adverts stay null, since loadFromCursor does not set them.
    return new SolnoLioCityBean();
  }
}
