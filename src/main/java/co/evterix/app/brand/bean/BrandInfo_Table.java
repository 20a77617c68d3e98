/*
 * Maps BrandInfo objects to the BrandInfo SQLite table for DBFlow. It has nine typed column
 * properties, the create, insert, update and delete SQL, and binders that write model fields into
 * statements or ContentValues in the same column order. loadFromCursor does the reverse, filling a
 * model from a cursor row. Rows are identified only by uid, which the delete binding, the update's
 * WHERE and the exists check all use.
 */
package co.evterix.app.brand.bean;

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
 * Every column list here uses one fixed order: uid, brandName, brandType, brandTypeName,
 * description, faceUrl, hasCertified, hasMembership, ranking.
 */
public final class BrandInfo_Table extends ModelAdapter<BrandInfo> {
  /**
   * Primary Key
   */
  public static final Property<Integer> uid = new Property<Integer>(BrandInfo.class, "uid");

  public static final Property<String> brandName = new Property<String>(BrandInfo.class, "brandName");

  public static final Property<Integer> brandType = new Property<Integer>(BrandInfo.class, "brandType");

  public static final Property<String> brandTypeName = new Property<String>(BrandInfo.class, "brandTypeName");

  public static final Property<String> description = new Property<String>(BrandInfo.class, "description");

  public static final Property<String> faceUrl = new Property<String>(BrandInfo.class, "faceUrl");

  public static final Property<Integer> hasCertified = new Property<Integer>(BrandInfo.class, "hasCertified");

  public static final Property<Boolean> hasMembership = new Property<Boolean>(BrandInfo.class, "hasMembership");

  public static final Property<Integer> ranking = new Property<Integer>(BrandInfo.class, "ranking");

  /**
   * Follows the column order of the SQL strings; getAllColumnProperties returns this same array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {uid,brandName,brandType,brandTypeName,description,faceUrl,hasCertified,hasMembership,ranking};

  public BrandInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<BrandInfo> getModelClass() {
    return BrandInfo.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`BrandInfo`";
  }

  @Override
  public final String getCreationQuery() {
    // hasMembership is stored as an INTEGER, since SQLite has no boolean type, and uid is the sole
    // primary key.
    return "CREATE TABLE IF NOT EXISTS `BrandInfo`(`uid` INTEGER, `brandName` TEXT, `brandType` INTEGER, `brandTypeName` TEXT, `description` TEXT, `faceUrl` TEXT, `hasCertified` INTEGER, `hasMembership` INTEGER, `ranking` INTEGER, PRIMARY KEY(`uid`))";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, BrandInfo model,
                                    int start) {
    // Positions run from start+1 to start+9, so with start 0 they fill the nine placeholders of
    // getCompiledStatementQuery in order.
    statement.bindLong(start + 1, model.getUid());
    if (model.getBrandName() != null) {
      statement.bindString(start + 2, model.getBrandName());
    } else {
      // A null string is written as "", so after a round trip it reads back as an empty string and
      // not as null.
      statement.bindString(start + 2, "");
    }
    statement.bindLong(start + 3, model.getBrandType());
    if (model.getBrandTypeName() != null) {
      statement.bindString(start + 4, model.getBrandTypeName());
    } else {
      statement.bindString(start + 4, "");
    }
    if (model.getDescription() != null) {
      statement.bindString(start + 5, model.getDescription());
    } else {
      statement.bindString(start + 5, "");
    }
    if (model.getFaceUrl() != null) {
      statement.bindString(start + 6, model.getFaceUrl());
    } else {
      statement.bindString(start + 6, "");
    }
    statement.bindLong(start + 7, model.getHasCertified());
    // The boolean is stored as 1 for true and 0 for false.
    statement.bindLong(start + 8, model.isHasMembership() ? 1L : 0L);
    statement.bindLong(start + 9, model.getRanking());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, BrandInfo model) {
    // Placeholders 1 to 9 follow the SET list of getUpdateStatementQuery.
    statement.bindLong(1, model.getUid());
    if (model.getBrandName() != null) {
      statement.bindString(2, model.getBrandName());
    } else {
      statement.bindString(2, "");
    }
    statement.bindLong(3, model.getBrandType());
    if (model.getBrandTypeName() != null) {
      statement.bindString(4, model.getBrandTypeName());
    } else {
      statement.bindString(4, "");
    }
    if (model.getDescription() != null) {
      statement.bindString(5, model.getDescription());
    } else {
      statement.bindString(5, "");
    }
    if (model.getFaceUrl() != null) {
      statement.bindString(6, model.getFaceUrl());
    } else {
      statement.bindString(6, "");
    }
    statement.bindLong(7, model.getHasCertified());
    statement.bindLong(8, model.isHasMembership() ? 1L : 0L);
    statement.bindLong(9, model.getRanking());
    // Placeholder 10 is the WHERE uid, so the row matched is the one whose uid equals the model's
    // current uid.
    statement.bindLong(10, model.getUid());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, BrandInfo model) {
    // Only the uid is bound, matching the single placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.getUid());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, BrandInfo model) {
    // Keys are backtick-quoted column names, and null strings become "", as in the statement
    // binders.
    values.put("`uid`", model.getUid());
    if (model.getBrandName() != null) {
      values.put("`brandName`", model.getBrandName());
    } else {
      values.put("`brandName`", "");
    }
    values.put("`brandType`", model.getBrandType());
    if (model.getBrandTypeName() != null) {
      values.put("`brandTypeName`", model.getBrandTypeName());
    } else {
      values.put("`brandTypeName`", "");
    }
    if (model.getDescription() != null) {
      values.put("`description`", model.getDescription());
    } else {
      values.put("`description`", "");
    }
    if (model.getFaceUrl() != null) {
      values.put("`faceUrl`", model.getFaceUrl());
    } else {
      values.put("`faceUrl`", "");
    }
    values.put("`hasCertified`", model.getHasCertified());
    values.put("`hasMembership`", model.isHasMembership() ? 1 : 0);
    values.put("`ranking`", model.getRanking());
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(BrandInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    // A single equality on uid, which exists uses to find the row.
    clause.and(uid.eq(model.getUid()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `BrandInfo`(`uid`,`brandName`,`brandType`,`brandTypeName`,`description`,`faceUrl`,`hasCertified`,`hasMembership`,`ranking`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `BrandInfo` SET `uid`=?,`brandName`=?,`brandType`=?,`brandTypeName`=?,`description`=?,`faceUrl`=?,`hasCertified`=?,`hasMembership`=?,`ranking`=? WHERE `uid`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `BrandInfo` WHERE `uid`=?";
  }

  @Override
  public final boolean exists(BrandInfo model, DatabaseWrapper wrapper) {
    // Counts the rows matching the model's uid; hasData is true when at least one exists.
    return SQLite.selectCountOf()
    .from(BrandInfo.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, BrandInfo model) {
    // When a column is missing or NULL, getIntOrDefault falls back to the library's default, and
    // the string getters fall back to "".
    model.setUid(cursor.getIntOrDefault("uid"));
    model.setBrandName(cursor.getStringOrDefault("brandName", ""));
    model.setBrandType(cursor.getIntOrDefault("brandType"));
    model.setBrandTypeName(cursor.getStringOrDefault("brandTypeName", ""));
    model.setDescription(cursor.getStringOrDefault("description", ""));
    model.setFaceUrl(cursor.getStringOrDefault("faceUrl", ""));
    model.setHasCertified(cursor.getIntOrDefault("hasCertified"));
    // getColumnIndex returns -1 for an absent column; that case and a NULL value both give false.
    int index_HasMembership = cursor.getColumnIndex("hasMembership");
    if (index_HasMembership != -1 && !cursor.isNull(index_HasMembership)) {
      model.setHasMembership(cursor.getBoolean(index_HasMembership));
    } else {
      model.setHasMembership(false);
    }
    model.setRanking(cursor.getIntOrDefault("ranking"));
  }

  @Override
  public final BrandInfo newInstance() {
    return new BrandInfo();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks to an unquoted name, so "uid" and "`uid`" both match the first
    // case.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`uid`": {
        return uid;
      }
      case "`brandName`": {
        return brandName;
      }
      case "`brandType`": {
        return brandType;
      }
      case "`brandTypeName`": {
        return brandTypeName;
      }
      case "`description`": {
        return description;
      }
      case "`faceUrl`": {
        return faceUrl;
      }
      case "`hasCertified`": {
        return hasCertified;
      }
      case "`hasMembership`": {
        return hasMembership;
      }
      case "`ranking`": {
        return ranking;
      }
      default: {
        // Any name that is not one of the nine columns is rejected with an exception, not returned
        // as null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
