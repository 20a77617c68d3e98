/*
 * Converts AvatarEqptBean objects to and from rows of the `AvatarEqptBean` SQLite table through
 * DBFlow's ModelAdapter contract. The static Property constants name each column for query
 * building. getCreationQuery defines the schema, with `id` as the primary key. The insert, update
 * and delete SQL strings are each paired with a bind method that fills their `?` placeholders by
 * position, so column order must match exactly. loadFromCursor reads a row back into a bean, and
 * exists checks for a row with the model's id. Adding or reordering a column means changing the
 * properties, the array, the SQL strings, the bind methods and the cursor loader together.
 */
package co.evterix.avatar.bean;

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

public final class AvatarEqptBean_Table extends ModelAdapter<AvatarEqptBean> {

  /**
   * Primary-key column; getPrimaryConditionClause matches on it, so exists and the update and
   * delete statements all locate rows by this value alone.
   */
  public static final Property<Integer> id = new Property<Integer>(AvatarEqptBean.class, "id");

  public static final Property<Integer> bizId = new Property<Integer>(AvatarEqptBean.class, "bizId");

  public static final Property<Integer> brandId = new Property<Integer>(AvatarEqptBean.class, "brandId");

  public static final Property<Integer> eqptId = new Property<Integer>(AvatarEqptBean.class, "eqptId");

  public static final Property<String> eqptName = new Property<String>(AvatarEqptBean.class, "eqptName");

  public static final Property<Integer> eqptStatus = new Property<Integer>(AvatarEqptBean.class, "eqptStatus");

  public static final Property<Integer> eqptType = new Property<Integer>(AvatarEqptBean.class, "eqptType");

  public static final Property<Integer> gender = new Property<Integer>(AvatarEqptBean.class, "gender");

  public static final Property<String> image = new Property<String>(AvatarEqptBean.class, "image");

  public static final Property<String> link = new Property<String>(AvatarEqptBean.class, "link");

  public static final Property<String> linkContent = new Property<String>(AvatarEqptBean.class, "linkContent");

  public static final Property<Integer> needUnlock = new Property<Integer>(AvatarEqptBean.class, "needUnlock");

  public static final Property<Long> shelveTime = new Property<Long>(AvatarEqptBean.class, "shelveTime");

  public static final Property<Integer> showOrder = new Property<Integer>(AvatarEqptBean.class, "showOrder");

  public static final Property<String> summary = new Property<String>(AvatarEqptBean.class, "summary");

  public static final Property<String> thumbnail = new Property<String>(AvatarEqptBean.class, "thumbnail");

  public static final Property<Long> underShelveTime = new Property<Long>(AvatarEqptBean.class, "underShelveTime");

  public static final Property<Integer> unlockStatus = new Property<Integer>(AvatarEqptBean.class, "unlockStatus");

  public static final Property<Integer> unlockTime = new Property<Integer>(AvatarEqptBean.class, "unlockTime");

  public static final Property<Integer> userId = new Property<Integer>(AvatarEqptBean.class, "userId");

  public static final Property<Integer> major = new Property<Integer>(AvatarEqptBean.class, "major");

  public static final Property<String> buyLink = new Property<String>(AvatarEqptBean.class, "buyLink");

  /**
   * `order` is an SQL keyword, so it only works as a column name because every SQL string and
   * every getProperty key quotes it in backticks.
   */
  public static final Property<Integer> order = new Property<Integer>(AvatarEqptBean.class, "order");

  /**
   * Held as a Java boolean but stored in an INTEGER column as 1 or 0; see the bind methods and
   * loadFromCursor.
   */
  public static final Property<Boolean> isWore = new Property<Boolean>(AvatarEqptBean.class, "isWore");

  /**
   * There are 24 entries, in the same order as the INSERT column list and the positions used in
   * bindToInsertStatement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,bizId,brandId,eqptId,eqptName,eqptStatus,eqptType,gender,image,link,linkContent,needUnlock,shelveTime,showOrder,summary,thumbnail,underShelveTime,unlockStatus,unlockTime,userId,major,buyLink,order,isWore};

  public AvatarEqptBean_Table(DatabaseDefinition definition) {
    super(definition);
  }

  @Override
  public final Class<AvatarEqptBean> getModelClass() {
    return AvatarEqptBean.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both "order" and "`order`" reach the same case, because the switch keys
    // are all backtick-quoted.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`bizId`": {
        return bizId;
      }
      case "`brandId`": {
        return brandId;
      }
      case "`eqptId`": {
        return eqptId;
      }
      case "`eqptName`": {
        return eqptName;
      }
      case "`eqptStatus`": {
        return eqptStatus;
      }
      case "`eqptType`": {
        return eqptType;
      }
      case "`gender`": {
        return gender;
      }
      case "`image`": {
        return image;
      }
      case "`link`": {
        return link;
      }
      case "`linkContent`": {
        return linkContent;
      }
      case "`needUnlock`": {
        return needUnlock;
      }
      case "`shelveTime`": {
        return shelveTime;
      }
      case "`showOrder`": {
        return showOrder;
      }
      case "`summary`": {
        return summary;
      }
      case "`thumbnail`": {
        return thumbnail;
      }
      case "`underShelveTime`": {
        return underShelveTime;
      }
      case "`unlockStatus`": {
        return unlockStatus;
      }
      case "`unlockTime`": {
        return unlockTime;
      }
      case "`userId`": {
        return userId;
      }
      case "`major`": {
        return major;
      }
      case "`buyLink`": {
        return buyLink;
      }
      case "`order`": {
        return order;
      }
      case "`isWore`": {
        return isWore;
      }
      default:
        // An unknown name throws instead of returning null, so a typo or a column from another
        // table fails at the call site.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getTableName() {
    return "`AvatarEqptBean`";
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AvatarEqptBean model) {
    // Fills the single `?` in getDeleteStatementQuery; SQLite parameter indices start at 1.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AvatarEqptBean model, int start) {
    // start shifts every index. With start 0, id lands at 1 and isWore at 24, matching the 24
    // placeholders of getCompiledStatementQuery. String columns use bindStringOrNull, so a null
    // getter stores SQL NULL rather than failing.
    statement.bindLong(start + 1, model.getId());
    statement.bindLong(start + 2, model.getBizId());
    statement.bindLong(start + 3, model.getBrandId());
    statement.bindLong(start + 4, model.getEqptId());
    statement.bindStringOrNull(start + 5, model.getEqptName());
    statement.bindLong(start + 6, model.getEqptStatus());
    statement.bindLong(start + 7, model.getEqptType());
    statement.bindLong(start + 8, model.getGender());
    statement.bindStringOrNull(start + 9, model.getImage());
    statement.bindStringOrNull(start + 10, model.getLink());
    statement.bindStringOrNull(start + 11, model.getLinkContent());
    statement.bindLong(start + 12, model.getNeedUnlock());
    statement.bindLong(start + 13, model.getShelveTime());
    statement.bindLong(start + 14, model.getShowOrder());
    statement.bindStringOrNull(start + 15, model.getSummary());
    statement.bindStringOrNull(start + 16, model.getThumbnail());
    statement.bindLong(start + 17, model.getUnderShelveTime());
    statement.bindLong(start + 18, model.getUnlockStatus());
    statement.bindLong(start + 19, model.getUnlockTime());
    statement.bindLong(start + 20, model.getUserId());
    statement.bindLong(start + 21, model.getMajor());
    statement.bindStringOrNull(start + 22, model.getBuyLink());
    statement.bindLong(start + 23, model.getOrder());
    // The boolean becomes 1L or 0L because the column is declared INTEGER.
    statement.bindLong(start + 24, model.isWore() ? 1L : 0L);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AvatarEqptBean model) {
    // Positions 1 to 24 fill the SET list of getUpdateStatementQuery in column order. Unlike the
    // insert binding, there is no start offset.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getBizId());
    statement.bindLong(3, model.getBrandId());
    statement.bindLong(4, model.getEqptId());
    statement.bindStringOrNull(5, model.getEqptName());
    statement.bindLong(6, model.getEqptStatus());
    statement.bindLong(7, model.getEqptType());
    statement.bindLong(8, model.getGender());
    statement.bindStringOrNull(9, model.getImage());
    statement.bindStringOrNull(10, model.getLink());
    statement.bindStringOrNull(11, model.getLinkContent());
    statement.bindLong(12, model.getNeedUnlock());
    statement.bindLong(13, model.getShelveTime());
    statement.bindLong(14, model.getShowOrder());
    statement.bindStringOrNull(15, model.getSummary());
    statement.bindStringOrNull(16, model.getThumbnail());
    statement.bindLong(17, model.getUnderShelveTime());
    statement.bindLong(18, model.getUnlockStatus());
    statement.bindLong(19, model.getUnlockTime());
    statement.bindLong(20, model.getUserId());
    statement.bindLong(21, model.getMajor());
    statement.bindStringOrNull(22, model.getBuyLink());
    statement.bindLong(23, model.getOrder());
    statement.bindLong(24, model.isWore() ? 1L : 0L);
    // Position 25 is the WHERE `id`=? placeholder. The same id is bound here and at position 1, so
    // the statement rewrites id to its current value and updates only the row that already has it.
    statement.bindLong(25, model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, AvatarEqptBean model) {
    // ContentValues are keyed by quoted column name, so their order does not matter here. String
    // values may be put as null.
    values.put("`id`", model.getId());
    values.put("`bizId`", model.getBizId());
    values.put("`brandId`", model.getBrandId());
    values.put("`eqptId`", model.getEqptId());
    values.put("`eqptName`", model.getEqptName());
    values.put("`eqptStatus`", model.getEqptStatus());
    values.put("`eqptType`", model.getEqptType());
    values.put("`gender`", model.getGender());
    values.put("`image`", model.getImage());
    values.put("`link`", model.getLink());
    values.put("`linkContent`", model.getLinkContent());
    values.put("`needUnlock`", model.getNeedUnlock());
    values.put("`shelveTime`", model.getShelveTime());
    values.put("`showOrder`", model.getShowOrder());
    values.put("`summary`", model.getSummary());
    values.put("`thumbnail`", model.getThumbnail());
    values.put("`underShelveTime`", model.getUnderShelveTime());
    values.put("`unlockStatus`", model.getUnlockStatus());
    values.put("`unlockTime`", model.getUnlockTime());
    values.put("`userId`", model.getUserId());
    values.put("`major`", model.getMajor());
    values.put("`buyLink`", model.getBuyLink());
    values.put("`order`", model.getOrder());
    // Stored as int 1 or 0, the same encoding as bindToInsertStatement, so both insert paths write
    // identical rows.
    values.put("`isWore`", model.isWore() ? 1 : 0);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, AvatarEqptBean model) {
    // Columns are looked up by unquoted name. The OrDefault getters fall back to a default value
    // when the cursor lacks the column or holds NULL, so a partial projection still loads without
    // throwing.
    model.setId(cursor.getIntOrDefault("id"));
    model.setBizId(cursor.getIntOrDefault("bizId"));
    model.setBrandId(cursor.getIntOrDefault("brandId"));
    model.setEqptId(cursor.getIntOrDefault("eqptId"));
    model.setEqptName(cursor.getStringOrDefault("eqptName"));
    model.setEqptStatus(cursor.getIntOrDefault("eqptStatus"));
    model.setEqptType(cursor.getIntOrDefault("eqptType"));
    model.setGender(cursor.getIntOrDefault("gender"));
    model.setImage(cursor.getStringOrDefault("image"));
    model.setLink(cursor.getStringOrDefault("link"));
    model.setLinkContent(cursor.getStringOrDefault("linkContent"));
    model.setNeedUnlock(cursor.getIntOrDefault("needUnlock"));
    model.setShelveTime(cursor.getLongOrDefault("shelveTime"));
    model.setShowOrder(cursor.getIntOrDefault("showOrder"));
    model.setSummary(cursor.getStringOrDefault("summary"));
    model.setThumbnail(cursor.getStringOrDefault("thumbnail"));
    model.setUnderShelveTime(cursor.getLongOrDefault("underShelveTime"));
    model.setUnlockStatus(cursor.getIntOrDefault("unlockStatus"));
    model.setUnlockTime(cursor.getIntOrDefault("unlockTime"));
    model.setUserId(cursor.getIntOrDefault("userId"));
    model.setMajor(cursor.getIntOrDefault("major"));
    model.setBuyLink(cursor.getStringOrDefault("buyLink"));
    model.setOrder(cursor.getIntOrDefault("order"));
    // isWore is read by hand because it needs a boolean. An index of -1 means the column is absent
    // from the cursor.
    int index_isWore = cursor.getColumnIndex("isWore");
    if (index_isWore != -1 && !cursor.isNull(index_isWore)) {
      model.setWore(cursor.getBoolean(index_isWore));
    } else {
      // Absent and NULL both set false explicitly, so a reused model never keeps a stale flag from
      // an earlier row.
      model.setWore(false);
    }
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AvatarEqptBean model) {
    // The clause contains only the id equality. Adding another primary-key column would require
    // adding it here as well.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes running this again harmless when the table is already present. Because
    // of PRIMARY KEY(`id`), inserting two beans with the same id violates the key.
    return "CREATE TABLE IF NOT EXISTS `AvatarEqptBean`(`id` INTEGER, `bizId` INTEGER, `brandId` INTEGER, `eqptId` INTEGER, `eqptName` TEXT, `eqptStatus` INTEGER, `eqptType` INTEGER, `gender` INTEGER, `image` TEXT, `link` TEXT, `linkContent` TEXT, `needUnlock` INTEGER, `shelveTime` INTEGER, `showOrder` INTEGER, `summary` TEXT, `thumbnail` TEXT, `underShelveTime` INTEGER, `unlockStatus` INTEGER, `unlockTime` INTEGER, `userId` INTEGER, `major` INTEGER, `buyLink` TEXT, `order` INTEGER, `isWore` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The 24 placeholders are filled by bindToInsertStatement, with the column order above
    // matching its positions one for one.
    return "INSERT INTO `AvatarEqptBean`(`id`,`bizId`,`brandId`,`eqptId`,`eqptName`,`eqptStatus`,`eqptType`,`gender`,`image`,`link`,`linkContent`,`needUnlock`,`shelveTime`,`showOrder`,`summary`,`thumbnail`,`underShelveTime`,`unlockStatus`,`unlockTime`,`userId`,`major`,`buyLink`,`order`,`isWore`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `AvatarEqptBean` SET `id`=?,`bizId`=?,`brandId`=?,`eqptId`=?,`eqptName`=?,`eqptStatus`=?,`eqptType`=?,`gender`=?,`image`=?,`link`=?,`linkContent`=?,`needUnlock`=?,`shelveTime`=?,`showOrder`=?,`summary`=?,`thumbnail`=?,`underShelveTime`=?,`unlockStatus`=?,`unlockTime`=?,`userId`=?,`major`=?,`buyLink`=?,`order`=?,`isWore`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Deletes by id only; bindToDeleteStatement supplies that value at index 1.
    return "DELETE FROM `AvatarEqptBean` WHERE `id`=?";
  }

  @Override
  public final boolean exists(AvatarEqptBean model, DatabaseWrapper wrapper) {
    // Counts rows matching getPrimaryConditionClause, so the answer depends only on the model's
    // id, not on its other fields.
    return SQLite.selectCountOf()
    .from(AvatarEqptBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final AvatarEqptBean newInstance() {
    // AvatarEqptBean needs an accessible no-argument constructor for this to compile;
    // loadFromCursor then fills the fields.
    return new AvatarEqptBean();
  }
}
