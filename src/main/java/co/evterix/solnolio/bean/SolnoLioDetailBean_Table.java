/*
 * Adapts SolnoLioDetailBean to DBFlow's ModelAdapter. It supplies the SQL text that creates the
 * table and inserts, updates and deletes rows, fills those statements' placeholders from the
 * model's getters, and copies cursor values back through its setters. DBFlow prepares a statement
 * from one of the query strings and then calls the matching bind method on it, so each bind method
 * must fill exactly the placeholders its string declares. domainId is the only key: delete,
 * update, exists and getPrimaryConditionClause all match rows on it alone. The static Property
 * fields hold no state and serve as typed column handles for building queries.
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
 * Maps SolnoLioDetailBean rows to and from the `SolnoLioDetailBean` table. Columns appear in one
 * fixed order everywhere: the property fields, ALL_COLUMN_PROPERTIES, both bind methods,
 * loadFromCursor, and the INSERT, UPDATE and CREATE strings. Adding, removing or moving a column
 * means changing every one of these together, or values land in the wrong column.
 */
public final class SolnoLioDetailBean_Table extends ModelAdapter<SolnoLioDetailBean> {

  /**
   * Each Property pairs one column name with its Java type, so a query such as domainId.eq(...) is
   * type-checked. The name string given here must equal the column name used in the SQL strings
   * and in loadFromCursor.
   */
  public static final Property<String> address = new Property<String>(SolnoLioDetailBean.class, "address");

  public static final Property<Integer> verifiedType = new Property<Integer>(SolnoLioDetailBean.class, "verifiedType");

  public static final Property<Integer> checkinPeopleAmount = new Property<Integer>(SolnoLioDetailBean.class, "checkinPeopleAmount");

  public static final Property<String> cityCode = new Property<String>(SolnoLioDetailBean.class, "cityCode");

  public static final Property<String> cityName = new Property<String>(SolnoLioDetailBean.class, "cityName");

  public static final Property<String> coverUrl = new Property<String>(SolnoLioDetailBean.class, "coverUrl");

  public static final Property<String> description = new Property<String>(SolnoLioDetailBean.class, "description");

  public static final Property<String> districtName = new Property<String>(SolnoLioDetailBean.class, "districtName");

  public static final Property<Integer> distance = new Property<Integer>(SolnoLioDetailBean.class, "distance");

  public static final Property<String> domainId = new Property<String>(SolnoLioDetailBean.class, "domainId");

  public static final Property<String> location = new Property<String>(SolnoLioDetailBean.class, "location");

  public static final Property<String> name = new Property<String>(SolnoLioDetailBean.class, "name");

  public static final Property<String> path = new Property<String>(SolnoLioDetailBean.class, "path");

  public static final Property<String> provinceName = new Property<String>(SolnoLioDetailBean.class, "provinceName");

  public static final Property<Integer> type = new Property<Integer>(SolnoLioDetailBean.class, "type");

  public static final Property<Long> createTimestamp = new Property<Long>(SolnoLioDetailBean.class, "createTimestamp");

  public static final Property<String> creatorFaceurl = new Property<String>(SolnoLioDetailBean.class, "creatorFaceurl");

  public static final Property<String> creatorNick = new Property<String>(SolnoLioDetailBean.class, "creatorNick");

  public static final Property<Integer> creatorUid = new Property<Integer>(SolnoLioDetailBean.class, "creatorUid");

  public static final Property<String> extras = new Property<String>(SolnoLioDetailBean.class, "extras");

  public static final Property<String> marks = new Property<String>(SolnoLioDetailBean.class, "marks");

  public static final Property<String> images = new Property<String>(SolnoLioDetailBean.class, "images");

  public static final Property<Integer> weighting = new Property<Integer>(SolnoLioDetailBean.class, "weighting");

  public static final Property<String> advertsJson = new Property<String>(SolnoLioDetailBean.class, "advertsJson");

  public static final Property<Integer> smartFlag = new Property<Integer>(SolnoLioDetailBean.class, "smartFlag");

  public static final Property<Integer> activityFlag = new Property<Integer>(SolnoLioDetailBean.class, "activityFlag");

  public static final Property<String> occupierString = new Property<String>(SolnoLioDetailBean.class, "occupierString");

  /**
   * Lists the columns in the same order as the INSERT column list. getAllColumnProperties returns
   * this very array, not a copy.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{address,verifiedType,checkinPeopleAmount,cityCode,cityName,coverUrl,description,districtName,distance,domainId,location,name,path,provinceName,type,createTimestamp,creatorFaceurl,creatorNick,creatorUid,extras,marks,images,weighting,advertsJson,smartFlag,activityFlag,occupierString};

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks only when they are missing, so both "cityName" and "`cityName`"
    // reach the `cityName` case and return cityName.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`address`":{
        return address;
      }
      case "`verifiedType`":{
        return verifiedType;
      }
      case "`checkinPeopleAmount`":{
        return checkinPeopleAmount;
      }
      case "`cityCode`":{
        return cityCode;
      }
      case "`cityName`":{
        return cityName;
      }
      case "`coverUrl`":{
        return coverUrl;
      }
      case "`description`":{
        return description;
      }
      case "`districtName`":{
        return districtName;
      }
      case "`distance`":{
        return distance;
      }
      case "`domainId`":{
        return domainId;
      }
      case "`location`":{
        return location;
      }
      case "`name`":{
        return name;
      }
      case "`path`":{
        return path;
      }
      case "`provinceName`":{
        return provinceName;
      }
      case "`type`":{
        return type;
      }
      case "`createTimestamp`":{
        return createTimestamp;
      }
      case "`creatorFaceurl`":{
        return creatorFaceurl;
      }
      case "`creatorNick`":{
        return creatorNick;
      }
      case "`creatorUid`":{
        return creatorUid;
      }
      case "`extras`":{
        return extras;
      }
      case "`marks`":{
        return marks;
      }
      case "`images`":{
        return images;
      }
      case "`weighting`":{
        return weighting;
      }
      case "`advertsJson`":{
        return advertsJson;
      }
      case "`smartFlag`":{
        return smartFlag;
      }
      case "`activityFlag`":{
        return activityFlag;
      }
      case "`occupierString`":{
        return occupierString;
      }
      // Java's string switch is case-sensitive, so a misspelled or differently cased name such as
      // "CityName" lands here and throws, as does any name outside the 27 columns.
      default:{
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getTableName() {
    // The backticks let the name go straight into SQL text and match the quoting used in every
    // query string below.
    return "`SolnoLioDetailBean`";
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, SolnoLioDetailBean model) {
    // Index 1 fills the single placeholder in getDeleteStatementQuery. A null domainId is bound as
    // SQL NULL, and since `domainId`=NULL is never true in SQLite, that delete removes no row.
    statement.bindStringOrNull(1, model.getDomainId());
  }

  /**
   * start shifts every index, so the same binding can fill placeholders that begin later in a
   * statement. With start 0, address goes to 1 and occupierString to 27, matching the 27
   * placeholders in getCompiledStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SolnoLioDetailBean model, int start) {
    statement.bindStringOrNull(1 + start, model.getAddress());
    // Integer columns go through bindLong, where a 32-bit value widens to long without loss.
    // SQLite stores both as INTEGER.
    statement.bindLong(2 + start, model.getVerifiedType());
    statement.bindLong(3 + start, model.getCheckinPeopleAmount());
    statement.bindStringOrNull(4 + start, model.getCityCode());
    statement.bindStringOrNull(5 + start, model.getCityName());
    statement.bindStringOrNull(6 + start, model.getCoverUrl());
    statement.bindStringOrNull(7 + start, model.getDescription());
    statement.bindStringOrNull(8 + start, model.getDistrictName());
    statement.bindLong(9 + start, model.getDistance());
    // domainId is bound here like any other column. Because it is the table's primary key,
    // inserting a second row with the same domainId breaks the PRIMARY KEY constraint declared in
    // getCreationQuery.
    statement.bindStringOrNull(10 + start, model.getDomainId());
    statement.bindStringOrNull(11 + start, model.getLocation());
    statement.bindStringOrNull(12 + start, model.getName());
    statement.bindStringOrNull(13 + start, model.getPath());
    statement.bindStringOrNull(14 + start, model.getProvinceName());
    statement.bindLong(15 + start, model.getType());
    statement.bindLong(16 + start, model.getCreateTimestamp());
    statement.bindStringOrNull(17 + start, model.getCreatorFaceurl());
    statement.bindStringOrNull(18 + start, model.getCreatorNick());
    statement.bindLong(19 + start, model.getCreatorUid());
    statement.bindStringOrNull(20 + start, model.getExtras());
    statement.bindStringOrNull(21 + start, model.getMarks());
    statement.bindStringOrNull(22 + start, model.getImages());
    statement.bindLong(23 + start, model.getWeighting());
    statement.bindStringOrNull(24 + start, model.getAdvertsJson());
    statement.bindLong(25 + start, model.getSmartFlag());
    statement.bindLong(26 + start, model.getActivityFlag());
    statement.bindStringOrNull(27 + start, model.getOccupierString());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, SolnoLioDetailBean model) {
    statement.bindStringOrNull(1, model.getAddress());
    statement.bindLong(2, model.getVerifiedType());
    statement.bindLong(3, model.getCheckinPeopleAmount());
    statement.bindStringOrNull(4, model.getCityCode());
    statement.bindStringOrNull(5, model.getCityName());
    statement.bindStringOrNull(6, model.getCoverUrl());
    statement.bindStringOrNull(7, model.getDescription());
    statement.bindStringOrNull(8, model.getDistrictName());
    statement.bindLong(9, model.getDistance());
    statement.bindStringOrNull(10, model.getDomainId());
    statement.bindStringOrNull(11, model.getLocation());
    statement.bindStringOrNull(12, model.getName());
    statement.bindStringOrNull(13, model.getPath());
    statement.bindStringOrNull(14, model.getProvinceName());
    statement.bindLong(15, model.getType());
    statement.bindLong(16, model.getCreateTimestamp());
    statement.bindStringOrNull(17, model.getCreatorFaceurl());
    statement.bindStringOrNull(18, model.getCreatorNick());
    statement.bindLong(19, model.getCreatorUid());
    statement.bindStringOrNull(20, model.getExtras());
    statement.bindStringOrNull(21, model.getMarks());
    statement.bindStringOrNull(22, model.getImages());
    statement.bindLong(23, model.getWeighting());
    statement.bindStringOrNull(24, model.getAdvertsJson());
    statement.bindLong(25, model.getSmartFlag());
    statement.bindLong(26, model.getActivityFlag());
    statement.bindStringOrNull(27, model.getOccupierString());
    // domainId is bound twice from the same getter, at 10 in SET and at 28 in WHERE, so an update
    // rewrites the key with its own value. An update therefore cannot move a row to a new
    // domainId: a model whose domainId was changed matches a different row or none.
    statement.bindStringOrNull(28, model.getDomainId());
  }

  @Override
  public final boolean exists(SolnoLioDetailBean model, DatabaseWrapper wrapper) {
    // Runs a count over rows matching getPrimaryConditionClause, so it answers whether a row with
    // this model's domainId is stored and ignores every other field.
    return SQLite.selectCountOf()
    .from(SolnoLioDetailBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(SolnoLioDetailBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only domainId goes into the clause, so DBFlow treats two models with equal domainId as the
    // same row whatever their other fields hold.
    clause.and(domainId.eq(model.getDomainId()));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SolnoLioDetailBean model) {
    // Each value is read by column name, not position, so a cursor whose query selected fewer
    // columns or reordered them still loads. The OrDefault getters return a default instead of
    // throwing when a column is absent or NULL, and for strings that default is null.
    model.setAddress(cursor.getStringOrDefault("address"));
    // For int and long columns the default is 0, so a NULL or missing verifiedType loads as 0 and
    // cannot be told apart from a stored 0.
    model.setVerifiedType(cursor.getIntOrDefault("verifiedType"));
    model.setCheckinPeopleAmount(cursor.getIntOrDefault("checkinPeopleAmount"));
    model.setCityCode(cursor.getStringOrDefault("cityCode"));
    model.setCityName(cursor.getStringOrDefault("cityName"));
    model.setCoverUrl(cursor.getStringOrDefault("coverUrl"));
    model.setDescription(cursor.getStringOrDefault("description"));
    model.setDistrictName(cursor.getStringOrDefault("districtName"));
    model.setDistance(cursor.getIntOrDefault("distance"));
    model.setDomainId(cursor.getStringOrDefault("domainId"));
    model.setLocation(cursor.getStringOrDefault("location"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setPath(cursor.getStringOrDefault("path"));
    model.setProvinceName(cursor.getStringOrDefault("provinceName"));
    model.setType(cursor.getIntOrDefault("type"));
    model.setCreateTimestamp(cursor.getLongOrDefault("createTimestamp"));
    model.setCreatorFaceurl(cursor.getStringOrDefault("creatorFaceurl"));
    model.setCreatorNick(cursor.getStringOrDefault("creatorNick"));
    model.setCreatorUid(cursor.getIntOrDefault("creatorUid"));
    model.setExtras(cursor.getStringOrDefault("extras"));
    model.setMarks(cursor.getStringOrDefault("marks"));
    model.setImages(cursor.getStringOrDefault("images"));
    model.setWeighting(cursor.getIntOrDefault("weighting"));
    model.setAdvertsJson(cursor.getStringOrDefault("advertsJson"));
    model.setSmartFlag(cursor.getIntOrDefault("smartFlag"));
    model.setActivityFlag(cursor.getIntOrDefault("activityFlag"));
    model.setOccupierString(cursor.getStringOrDefault("occupierString"));
  }

  @Override
  public final SolnoLioDetailBean newInstance() {
    // Provides the empty model that DBFlow then fills through loadFromCursor when reading rows.
    return new SolnoLioDetailBean();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SolnoLioDetailBean model) {
    // ContentValues keys carry the same backticked names as the SQL strings. A null string is put
    // as a null value, which becomes SQL NULL.
    values.put("`address`", model.getAddress());
    values.put("`verifiedType`", model.getVerifiedType());
    values.put("`checkinPeopleAmount`", model.getCheckinPeopleAmount());
    values.put("`cityCode`", model.getCityCode());
    values.put("`cityName`", model.getCityName());
    values.put("`coverUrl`", model.getCoverUrl());
    values.put("`description`", model.getDescription());
    values.put("`districtName`", model.getDistrictName());
    values.put("`distance`", model.getDistance());
    values.put("`domainId`", model.getDomainId());
    values.put("`location`", model.getLocation());
    values.put("`name`", model.getName());
    values.put("`path`", model.getPath());
    values.put("`provinceName`", model.getProvinceName());
    values.put("`type`", model.getType());
    values.put("`createTimestamp`", model.getCreateTimestamp());
    values.put("`creatorFaceurl`", model.getCreatorFaceurl());
    values.put("`creatorNick`", model.getCreatorNick());
    values.put("`creatorUid`", model.getCreatorUid());
    values.put("`extras`", model.getExtras());
    values.put("`marks`", model.getMarks());
    values.put("`images`", model.getImages());
    values.put("`weighting`", model.getWeighting());
    values.put("`advertsJson`", model.getAdvertsJson());
    values.put("`smartFlag`", model.getSmartFlag());
    values.put("`activityFlag`", model.getActivityFlag());
    values.put("`occupierString`", model.getOccupierString());
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Declares 27 columns and 27 placeholders in the same order as bindToInsertStatement. A
    // mismatch in count or order would leave a placeholder unbound or put a value under the wrong
    // column.
    return "INSERT INTO `SolnoLioDetailBean`(`address`,`verifiedType`,`checkinPeopleAmount`,`cityCode`,`cityName`,`coverUrl`,`description`,`districtName`,`distance`,`domainId`,`location`,`name`,`path`,`provinceName`,`type`,`createTimestamp`,`creatorFaceurl`,`creatorNick`,`creatorUid`,`extras`,`marks`,`images`,`weighting`,`advertsJson`,`smartFlag`,`activityFlag`,`occupierString`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The trailing WHERE `domainId`=? is placeholder 28, which bindToUpdateStatement fills last.
    return "UPDATE `SolnoLioDetailBean` SET `address`=?,`verifiedType`=?,`checkinPeopleAmount`=?,`cityCode`=?,`cityName`=?,`coverUrl`=?,`description`=?,`districtName`=?,`distance`=?,`domainId`=?,`location`=?,`name`=?,`path`=?,`provinceName`=?,`type`=?,`createTimestamp`=?,`creatorFaceurl`=?,`creatorNick`=?,`creatorUid`=?,`extras`=?,`marks`=?,`images`=?,`weighting`=?,`advertsJson`=?,`smartFlag`=?,`activityFlag`=?,`occupierString`=? WHERE `domainId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Has one placeholder, filled by bindToDeleteStatement at index 1.
    return "DELETE FROM `SolnoLioDetailBean` WHERE `domainId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this statement do nothing when the table already exists, so a column
    // added to this string never reaches an existing table. `domainId` is the primary key and is
    // TEXT, like its Property<String>.
    return "CREATE TABLE IF NOT EXISTS `SolnoLioDetailBean`(`address` TEXT, `verifiedType` INTEGER, `checkinPeopleAmount` INTEGER, `cityCode` TEXT, `cityName` TEXT, `coverUrl` TEXT, `description` TEXT, `districtName` TEXT, `distance` INTEGER, `domainId` TEXT, `location` TEXT, `name` TEXT, `path` TEXT, `provinceName` TEXT, `type` INTEGER, `createTimestamp` INTEGER, `creatorFaceurl` TEXT, `creatorNick` TEXT, `creatorUid` INTEGER, `extras` TEXT, `marks` TEXT, `images` TEXT, `weighting` INTEGER, `advertsJson` TEXT, `smartFlag` INTEGER, `activityFlag` INTEGER, `occupierString` TEXT, PRIMARY KEY(`domainId`))";
  }

  /**
   * The DatabaseDefinition is passed to ModelAdapter, which ties this adapter to that database.
   */
  public SolnoLioDetailBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the shared static array itself, so its element order is the INSERT column order.
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Class<SolnoLioDetailBean> getModelClass() {
    return SolnoLioDetailBean.class;
  }
}
