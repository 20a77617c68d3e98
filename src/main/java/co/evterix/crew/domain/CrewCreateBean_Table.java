/*
 * DBFlow model adapter for CrewCreateBean: it names the table, creates it with applyId as primary
 * key, and converts a bean to and from statements, ContentValues and cursor rows. Every part lists
 * the same thirteen columns in one fixed order: applyId, city, crewname, denyReason, email,
 * faceurl, phone, province, status, uid, wechatId, remark, name. The bind positions rely on that
 * order matching the SQL strings. Update, delete and exists all find the row by applyId alone.
 */
package co.evterix.crew.domain;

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
 * 申请创建俱乐部表格
 */
public final class CrewCreateBean_Table extends ModelAdapter<CrewCreateBean> {
  /**
   * Typed column handles used to build conditions such as applyId.eq(...) in
   * getPrimaryConditionClause. Each string must equal the column name in the SQL below.
   */
  public static final Property<Integer> applyId = new Property<Integer>(CrewCreateBean.class, "applyId");

  public static final Property<String> city = new Property<String>(CrewCreateBean.class, "city");

  public static final Property<String> crewname = new Property<String>(CrewCreateBean.class, "crewname");

  public static final Property<String> denyReason = new Property<String>(CrewCreateBean.class, "denyReason");

  public static final Property<String> email = new Property<String>(CrewCreateBean.class, "email");

  public static final Property<String> faceurl = new Property<String>(CrewCreateBean.class, "faceurl");

  public static final Property<String> phone = new Property<String>(CrewCreateBean.class, "phone");

  public static final Property<String> province = new Property<String>(CrewCreateBean.class, "province");

  public static final Property<Integer> status = new Property<Integer>(CrewCreateBean.class, "status");

  public static final Property<Integer> uid = new Property<Integer>(CrewCreateBean.class, "uid");

  public static final Property<String> wechatId = new Property<String>(CrewCreateBean.class, "wechatId");

  public static final Property<String> remark = new Property<String>(CrewCreateBean.class, "remark");

  public static final Property<String> name = new Property<String>(CrewCreateBean.class, "name");

  /**
   * The order here matches the column order of the insert and create queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{applyId,city,crewname,denyReason,email,faceurl,phone,province,status,uid,wechatId,remark,name};

  /**
   * databaseDefinition is handed to ModelAdapter and ties this adapter to its database.
   */
  public CrewCreateBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CrewCreateBean> getModelClass() {
    return CrewCreateBean.class;
  }

  @Override
  public final String getTableName() {
    // Returned already quoted, matching the table name in every SQL string here.
    return "`CrewCreateBean`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the shared static array, not a copy, so callers must not modify it.
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "city" and "`city`" both resolve. An
    // unknown name throws IllegalArgumentException.
    String columnFormatted=QueryBuilder.quoteIfNeeded(columnName);
  switch (columnFormatted) {
    case "`applyId`":
     return applyId;

    case "`city`":
     return city;

    case "`crewname`":
     return crewname;

    case "`denyReason`":
     return denyReason;

    case "`email`":
     return email;

    case "`faceurl`":
     return faceurl;

    case "`phone`":
     return phone;

    case "`province`":
     return province;

    case "`status`":
     return status;

    case "`uid`":
     return uid;

    case "`wechatId`":
     return wechatId;

    case "`remark`":
     return remark;

    case "`name`":
     return name;

    default:
     throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CrewCreateBean model, int start) {
    // start shifts every index so this model's values can follow other placeholders. With start 0,
    // applyId goes to placeholder 1 and name to 13, matching getCompiledStatementQuery.
    statement.bindLong(1 + start, model.getApplyId());
    // bindStringOrNull writes SQL NULL when a getter returns null.
    statement.bindStringOrNull(2 + start, model.getCity());
    statement.bindStringOrNull(3 + start, model.getCrewname());
    statement.bindStringOrNull(4 + start, model.getDenyReason());
    statement.bindStringOrNull(5 + start, model.getEmail());
    statement.bindStringOrNull(6 + start, model.getFaceurl());
    statement.bindStringOrNull(7 + start, model.getPhone());
    statement.bindStringOrNull(8 + start, model.getProvince());
    // status and uid are int fields bound as longs; they widen without loss.
    statement.bindLong(9 + start, model.getStatus());
    statement.bindLong(10 + start, model.getUid());
    statement.bindStringOrNull(11 + start, model.getWechatId());
    statement.bindStringOrNull(12 + start, model.getRemark());
    statement.bindStringOrNull(13 + start, model.getName());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CrewCreateBean model) {
    // Positions 1 to 13 fill the SET list in column order, and 14 fills WHERE `applyId`=?. Both
    // use the same getter, so the SET of applyId rewrites the value it matched.
    statement.bindLong(1, model.getApplyId());
    statement.bindStringOrNull(2, model.getCity());
    statement.bindStringOrNull(3, model.getCrewname());
    statement.bindStringOrNull(4, model.getDenyReason());
    statement.bindStringOrNull(5, model.getEmail());
    statement.bindStringOrNull(6, model.getFaceurl());
    statement.bindStringOrNull(7, model.getPhone());
    statement.bindStringOrNull(8, model.getProvince());
    statement.bindLong(9, model.getStatus());
    statement.bindLong(10, model.getUid());
    statement.bindStringOrNull(11, model.getWechatId());
    statement.bindStringOrNull(12, model.getRemark());
    statement.bindStringOrNull(13, model.getName());
    statement.bindLong(14, model.getApplyId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, CrewCreateBean mode) {
    // Binds the only placeholder of getDeleteStatementQuery.
    statement.bindLong(1, mode.getApplyId());
  }

  @Override
  public final boolean exists(CrewCreateBean model, DatabaseWrapper wrapper) {
    // Counts rows whose applyId equals the model's; any count above zero means the row exists.
    return SQLite.selectCountOf()
    .from(CrewCreateBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CrewCreateBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The key is applyId alone; other fields play no part in matching a row.
    clause.and(applyId.eq(model.getApplyId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Thirteen placeholders in column order, filled by bindToInsertStatement.
    return "INSERT INTO `CrewCreateBean`(`applyId`,`city`,`crewname`,`denyReason`,`email`,`faceurl`,`phone`,`province`,`status`,`uid`,`wechatId`,`remark`,`name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table unchanged, so adding a column here does not alter a
    // table already created.
    return "CREATE TABLE IF NOT EXISTS `CrewCreateBean`(`applyId` INTEGER, `city` TEXT, `crewname` TEXT, `denyReason` TEXT, `email` TEXT, `faceurl` TEXT, `phone` TEXT, `province` TEXT, `status` INTEGER, `uid` INTEGER, `wechatId` TEXT, `remark` TEXT, `name` TEXT, PRIMARY KEY(`applyId`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CrewCreateBean` WHERE `applyId`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `CrewCreateBean` SET `applyId`=?,`city`=?,`crewname`=?,`denyReason`=?,`email`=?,`faceurl`=?,`phone`=?,`province`=?,`status`=?,`uid`=?,`wechatId`=?,`remark`=?,`name`=? WHERE `applyId`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CrewCreateBean model) {
    // Reads by column name, so the cursor may return columns in any order; a missing or NULL int
    // column becomes 0.
    model.setApplyId(cursor.getIntOrDefault("applyId"));
    model.setCity(cursor.getStringOrDefault("city"));
    model.setCrewname(cursor.getStringOrDefault("crewname"));
    model.setDenyReason(cursor.getStringOrDefault("denyReason"));
    model.setEmail(cursor.getStringOrDefault("email"));
    model.setFaceurl(cursor.getStringOrDefault("faceurl"));
    model.setPhone(cursor.getStringOrDefault("phone"));
    model.setProvince(cursor.getStringOrDefault("province"));
    model.setStatus(cursor.getIntOrDefault("status"));
    model.setUid(cursor.getIntOrDefault("uid"));
    model.setWechatId(cursor.getStringOrDefault("wechatId"));
    model.setRemark(cursor.getStringOrDefault("remark"));
    model.setName(cursor.getStringOrDefault("name"));
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CrewCreateBean model) {
    // Keys carry backticks to match the quoted column names used in the SQL strings.
    values.put("`applyId`", model.getApplyId());
    values.put("`city`", model.getCity());
    values.put("`crewname`", model.getCrewname());
    values.put("`denyReason`", model.getDenyReason());
    values.put("`email`", model.getEmail());
    values.put("`faceurl`", model.getFaceurl());
    values.put("`phone`", model.getPhone());
    values.put("`province`", model.getProvince());
    values.put("`status`", model.getStatus());
    values.put("`uid`", model.getUid());
    values.put("`wechatId`", model.getWechatId());
    values.put("`remark`", model.getRemark());
    values.put("`name`", model.getName());
  }

  @Override
  public final CrewCreateBean newInstance() {
    // Creates the empty bean that loadFromCursor then fills.
    return new CrewCreateBean();
  }
}
