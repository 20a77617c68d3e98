/*
 * Maps CrewEventDetailEntity objects to and from one SQLite table through DBFlow's ModelAdapter
 * contract, with event_id as the only primary key column. The 38 static Property objects name the
 * columns for building queries. The binding methods copy entity values into prepared statements or
 * ContentValues, and loadFromCursor copies a result row back into an instance from newInstance.
 * The column order in ALL_COLUMN_PROPERTIES, the INSERT, UPDATE and CREATE TABLE strings, and
 * every numbered bind must stay identical, because placeholders are matched only by position.
 * Update, delete and exists find the row by event_id alone.
 */
package co.evterix.crew.bean.crew.event;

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
 * The class has no instance fields of its own, so all column metadata is static and shared by
 * every adapter instance; since the class is final, changes have to be made here rather than in a
 * subclass.
 */
public final class CrewEventDetailEntity_Table extends ModelAdapter<CrewEventDetailEntity> {

  /**
   * Each Property pairs the model class with an unquoted column name and carries the Java type
   * used for typed conditions, such as crewid.eq(5). The generic type follows the SQL type in
   * getCreationQuery: String for TEXT, Integer for INTEGER and Double for REAL.
   */
  public static final Property<String> crew_node_id = new Property<String>(CrewEventDetailEntity.class, "crew_node_id");

  public static final Property<Integer> crewid = new Property<Integer>(CrewEventDetailEntity.class, "crewid");

  public static final Property<Integer> is_can_opt = new Property<Integer>(CrewEventDetailEntity.class, "is_can_opt");

  public static final Property<String> crewname = new Property<String>(CrewEventDetailEntity.class, "crewname");

  public static final Property<String> node_name = new Property<String>(CrewEventDetailEntity.class, "node_name");

  /**
   * event_id is the primary key, and getPrimaryConditionClause, exists, the delete statement and
   * the WHERE of the update statement all match rows by this column alone, so two entities with
   * the same event_id address the same row.
   */
  public static final Property<String> event_id = new Property<String>(CrewEventDetailEntity.class, "event_id");

  public static final Property<Integer> creator_uid = new Property<Integer>(CrewEventDetailEntity.class, "creator_uid");

  public static final Property<String> creator_faceurl = new Property<String>(CrewEventDetailEntity.class, "creator_faceurl");

  public static final Property<String> title = new Property<String>(CrewEventDetailEntity.class, "title");

  public static final Property<String> city = new Property<String>(CrewEventDetailEntity.class, "city");

  public static final Property<String> province = new Property<String>(CrewEventDetailEntity.class, "province");

  public static final Property<Integer> province_city_code = new Property<Integer>(CrewEventDetailEntity.class, "province_city_code");

  public static final Property<String> location = new Property<String>(CrewEventDetailEntity.class, "location");

  /**
   * lng and lat are the only REAL columns; they are bound with bindDouble and read with
   * getDoubleOrDefault, while every other numeric column is an INTEGER bound with bindLong.
   */
  public static final Property<Double> lng = new Property<Double>(CrewEventDetailEntity.class, "lng");

  public static final Property<Double> lat = new Property<Double>(CrewEventDetailEntity.class, "lat");

  public static final Property<String> cover_img = new Property<String>(CrewEventDetailEntity.class, "cover_img");

  public static final Property<String> apply_notes = new Property<String>(CrewEventDetailEntity.class, "apply_notes");

  public static final Property<String> descriptions = new Property<String>(CrewEventDetailEntity.class, "descriptions");

  public static final Property<String> share_url = new Property<String>(CrewEventDetailEntity.class, "share_url");

  public static final Property<String> name_list_url = new Property<String>(CrewEventDetailEntity.class, "name_list_url");

  public static final Property<Integer> is_private = new Property<Integer>(CrewEventDetailEntity.class, "is_private");

  public static final Property<String> contact_wechat = new Property<String>(CrewEventDetailEntity.class, "contact_wechat");

  public static final Property<String> gather_place = new Property<String>(CrewEventDetailEntity.class, "gather_place");

  public static final Property<Integer> gather_time = new Property<Integer>(CrewEventDetailEntity.class, "gather_time");

  public static final Property<String> key_pair = new Property<String>(CrewEventDetailEntity.class, "key_pair");

  public static final Property<Integer> create_time = new Property<Integer>(CrewEventDetailEntity.class, "create_time");

  public static final Property<Integer> start_time = new Property<Integer>(CrewEventDetailEntity.class, "start_time");

  public static final Property<Integer> deadline = new Property<Integer>(CrewEventDetailEntity.class, "deadline");

  public static final Property<Integer> end_time = new Property<Integer>(CrewEventDetailEntity.class, "end_time");

  public static final Property<Integer> join_cnt = new Property<Integer>(CrewEventDetailEntity.class, "join_cnt");

  public static final Property<Integer> max_cnt = new Property<Integer>(CrewEventDetailEntity.class, "max_cnt");

  public static final Property<Integer> meter = new Property<Integer>(CrewEventDetailEntity.class, "meter");

  public static final Property<String> groupid = new Property<String>(CrewEventDetailEntity.class, "groupid");

  public static final Property<Integer> status = new Property<Integer>(CrewEventDetailEntity.class, "status");

  public static final Property<Integer> is_applied = new Property<Integer>(CrewEventDetailEntity.class, "is_applied");

  public static final Property<Integer> is_apply_end = new Property<Integer>(CrewEventDetailEntity.class, "is_apply_end");

  public static final Property<String> sponsor_name = new Property<String>(CrewEventDetailEntity.class, "sponsor_name");

  public static final Property<Integer> sponsor_node_id = new Property<Integer>(CrewEventDetailEntity.class, "sponsor_node_id");

  /**
   * This order is the positional contract for the insert and update binds: index 0 (crew_node_id)
   * pairs with placeholder 1 and index 37 (sponsor_node_id) with placeholder 38. A new column must
   * take the same position in this array, in every SQL string and in every bind method, or values
   * land in the wrong columns.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{crew_node_id, crewid, is_can_opt, crewname, node_name, event_id, creator_uid, creator_faceurl, title, city, province, province_city_code, location, lng, lat, cover_img, apply_notes, descriptions, share_url, name_list_url, is_private, contact_wechat, gather_place, gather_time, key_pair, create_time, start_time, deadline, end_time, join_cnt, max_cnt, meter, groupid, status, is_applied, is_apply_end, sponsor_name, sponsor_node_id};

  /**
   * The DatabaseDefinition goes straight to the base adapter, which ties this table to that
   * database.
   */
  public CrewEventDetailEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  /**
   * Returns the shared static array itself rather than a copy, so writing into the returned array
   * would change the column list seen by every caller.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Must name the same class the Property constants were built with, since both sides describe
   * CrewEventDetailEntity.
   */
  @Override
  public final Class<CrewEventDetailEntity> getModelClass() {
    return CrewEventDetailEntity.class;
  }

  /**
   * Resolves a column name to its Property object, and accepts the name with or without backticks.
   */
  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps an unquoted name in backticks, so both "title" and "`title`" become
    // "`title`" and reach the same case. For that reason the case labels must keep their quoted
    // form.
    final String s = QueryBuilder.quoteIfNeeded(name);
    switch (s) {
      case "`crew_node_id`":
        return crew_node_id;
      case "`crewid`":
        return crewid;
      case "`is_can_opt`":
        return is_can_opt;
      case "`crewname`":
        return crewname;
      case "`node_name`":
        return node_name;
      case "`event_id`":
        return event_id;
      case "`creator_uid`":
        return creator_uid;
      case "`creator_faceurl`":
        return creator_faceurl;
      case "`title`":
        return title;
      case "`city`":
        return city;
      case "`province`":
        return province;
      case "`province_city_code`":
        return province_city_code;
      case "`location`":
        return location;
      case "`lng`":
        return lng;
      case "`lat`":
        return lat;
      case "`cover_img`":
        return cover_img;
      case "`apply_notes`":
        return apply_notes;
      case "`descriptions`":
        return descriptions;
      case "`share_url`":
        return share_url;
      case "`name_list_url`":
        return name_list_url;
      case "`is_private`":
        return is_private;
      case "`contact_wechat`":
        return contact_wechat;
      case "`gather_place`":
        return gather_place;
      case "`gather_time`":
        return gather_time;
      case "`key_pair`":
        return key_pair;
      case "`create_time`":
        return create_time;
      case "`start_time`":
        return start_time;
      case "`deadline`":
        return deadline;
      case "`end_time`":
        return end_time;
      case "`join_cnt`":
        return join_cnt;
      case "`max_cnt`":
        return max_cnt;
      case "`meter`":
        return meter;
      case "`groupid`":
        return groupid;
      case "`status`":
        return status;
      case "`is_applied`":
        return is_applied;
      case "`is_apply_end`":
        return is_apply_end;
      case "`sponsor_name`":
        return sponsor_name;
      case "`sponsor_node_id`":
        return sponsor_node_id;
      default:
        // A name that is not one of the 38 columns, such as a misspelled name or a column of
        // another table, ends here with an IllegalArgumentException rather than a null return.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Binds only the primary key, which fills the single placeholder in getDeleteStatementQuery.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement,
      CrewEventDetailEntity crewEventDetailEntity) {
    // A null event_id is bound as SQL NULL, and because `event_id`=? is never true for NULL in
    // SQLite, such an entity deletes no row.
    databaseStatement.bindStringOrNull(1, crewEventDetailEntity.event_id);
  }

  /**
   * Binds all 38 columns in the order of the INSERT column list, with the offset i added to every
   * index. With i = 0, crew_node_id goes to placeholder 1 and sponsor_node_id to 38; with i = 5
   * they go to 6 and 43.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement,
      CrewEventDetailEntity crewEventDetailEntity, int i) {
    // String columns use bindStringOrNull, so a null field becomes SQL NULL; int columns use
    // bindLong, which widens the int without loss.
    databaseStatement.bindStringOrNull(1 + i, crewEventDetailEntity.crew_node_id);
    databaseStatement.bindLong(2 + i, crewEventDetailEntity.crewid);
    // Some values come through getters, such as getIs_can_opt, and others straight from fields.
    // loadFromCursor uses the matching setter or field for each column, so the two methods must
    // change together.
    databaseStatement.bindLong(3 + i, crewEventDetailEntity.getIs_can_opt());
    databaseStatement.bindStringOrNull(4 + i, crewEventDetailEntity.getCrewname());
    databaseStatement.bindStringOrNull(5 + i, crewEventDetailEntity.getNode_name());
    // event_id is written like any other column, so inserting an entity whose event_id is already
    // stored runs into the PRIMARY KEY declared in getCreationQuery.
    databaseStatement.bindStringOrNull(6 + i, crewEventDetailEntity.event_id);
    databaseStatement.bindLong(7 + i, crewEventDetailEntity.creator_uid);
    databaseStatement.bindStringOrNull(8 + i, crewEventDetailEntity.creator_faceurl);
    databaseStatement.bindStringOrNull(9 + i, crewEventDetailEntity.title);
    databaseStatement.bindStringOrNull(10 + i, crewEventDetailEntity.city);
    databaseStatement.bindStringOrNull(11 + i, crewEventDetailEntity.province);
    databaseStatement.bindLong(12 + i, crewEventDetailEntity.province_city_code);
    databaseStatement.bindStringOrNull(13 + i, crewEventDetailEntity.location);
    databaseStatement.bindDouble(14 + i, crewEventDetailEntity.lng);
    databaseStatement.bindDouble(15 + i, crewEventDetailEntity.lat);
    databaseStatement.bindStringOrNull(16 + i, crewEventDetailEntity.cover_img);
    databaseStatement.bindStringOrNull(17 + i, crewEventDetailEntity.apply_notes);
    databaseStatement.bindStringOrNull(18 + i, crewEventDetailEntity.descriptions);
    databaseStatement.bindStringOrNull(19 + i, crewEventDetailEntity.share_url);
    databaseStatement.bindStringOrNull(20 + i, crewEventDetailEntity.name_list_url);
    databaseStatement.bindLong(21 + i, crewEventDetailEntity.getIs_private());
    databaseStatement.bindStringOrNull(22 + i, crewEventDetailEntity.contact_wechat);
    databaseStatement.bindStringOrNull(23 + i, crewEventDetailEntity.gather_place);
    databaseStatement.bindLong(24 + i, crewEventDetailEntity.getGather_time());
    databaseStatement.bindStringOrNull(25 + i, crewEventDetailEntity.key_pair);
    databaseStatement.bindLong(26 + i, crewEventDetailEntity.create_time);
    databaseStatement.bindLong(27 + i, crewEventDetailEntity.start_time);
    databaseStatement.bindLong(28 + i, crewEventDetailEntity.deadline);
    databaseStatement.bindLong(29 + i, crewEventDetailEntity.end_time);
    databaseStatement.bindLong(30 + i, crewEventDetailEntity.join_cnt);
    databaseStatement.bindLong(31 + i, crewEventDetailEntity.max_cnt);
    databaseStatement.bindLong(32 + i, crewEventDetailEntity.meter);
    databaseStatement.bindStringOrNull(33 + i, crewEventDetailEntity.groupid);
    databaseStatement.bindLong(34 + i, crewEventDetailEntity.status);
    databaseStatement.bindLong(35 + i, crewEventDetailEntity.getIs_applied());
    databaseStatement.bindLong(36 + i, crewEventDetailEntity.getIs_apply_end());
    databaseStatement.bindStringOrNull(37 + i, crewEventDetailEntity.getSponsor_name());
    databaseStatement.bindLong(38 + i, crewEventDetailEntity.getSponsor_node_id());
  }

  /**
   * Fills ContentValues with the same 38 columns, keyed by the backtick-quoted names used in the
   * SQL strings. A null String is stored as a null value, and int and double fields are stored as
   * their numbers.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues,
      CrewEventDetailEntity crewEventDetailEntity) {
    contentValues.put("`crew_node_id`", crewEventDetailEntity.crew_node_id);
    contentValues.put("`crewid`", crewEventDetailEntity.crewid);
    contentValues.put("`is_can_opt`", crewEventDetailEntity.getIs_can_opt());
    contentValues.put("`crewname`", crewEventDetailEntity.getCrewname());
    contentValues.put("`node_name`", crewEventDetailEntity.getNode_name());
    contentValues.put("`event_id`", crewEventDetailEntity.event_id);
    contentValues.put("`creator_uid`", crewEventDetailEntity.creator_uid);
    contentValues.put("`creator_faceurl`", crewEventDetailEntity.creator_faceurl);
    contentValues.put("`title`", crewEventDetailEntity.title);
    contentValues.put("`city`", crewEventDetailEntity.city);
    contentValues.put("`province`", crewEventDetailEntity.province);
    contentValues.put("`province_city_code`", crewEventDetailEntity.province_city_code);
    contentValues.put("`location`", crewEventDetailEntity.location);
    contentValues.put("`lng`", crewEventDetailEntity.lng);
    contentValues.put("`lat`", crewEventDetailEntity.lat);
    contentValues.put("`cover_img`", crewEventDetailEntity.cover_img);
    contentValues.put("`apply_notes`", crewEventDetailEntity.apply_notes);
    contentValues.put("`descriptions`", crewEventDetailEntity.descriptions);
    contentValues.put("`share_url`", crewEventDetailEntity.share_url);
    contentValues.put("`name_list_url`", crewEventDetailEntity.name_list_url);
    contentValues.put("`is_private`", crewEventDetailEntity.getIs_private());
    contentValues.put("`contact_wechat`", crewEventDetailEntity.contact_wechat);
    contentValues.put("`gather_place`", crewEventDetailEntity.gather_place);
    contentValues.put("`gather_time`", crewEventDetailEntity.getGather_time());
    contentValues.put("`key_pair`", crewEventDetailEntity.key_pair);
    contentValues.put("`create_time`", crewEventDetailEntity.create_time);
    contentValues.put("`start_time`", crewEventDetailEntity.start_time);
    contentValues.put("`deadline`", crewEventDetailEntity.deadline);
    contentValues.put("`end_time`", crewEventDetailEntity.end_time);
    contentValues.put("`join_cnt`", crewEventDetailEntity.join_cnt);
    contentValues.put("`max_cnt`", crewEventDetailEntity.max_cnt);
    contentValues.put("`meter`", crewEventDetailEntity.meter);
    contentValues.put("`groupid`", crewEventDetailEntity.groupid);
    contentValues.put("`status`", crewEventDetailEntity.status);
    contentValues.put("`is_applied`", crewEventDetailEntity.getIs_applied());
    contentValues.put("`is_apply_end`", crewEventDetailEntity.getIs_apply_end());
    contentValues.put("`sponsor_name`", crewEventDetailEntity.getSponsor_name());
    contentValues.put("`sponsor_node_id`", crewEventDetailEntity.getSponsor_node_id());
  }

  /**
   * Binds the 38 SET values in column order to placeholders 1 to 38, then binds event_id again at
   * 39 for the WHERE clause. Unlike the insert bind, this method takes no offset.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement,
      CrewEventDetailEntity crewEventDetailEntity) {
    databaseStatement.bindStringOrNull(1, crewEventDetailEntity.crew_node_id);
    databaseStatement.bindLong(2, crewEventDetailEntity.crewid);
    databaseStatement.bindLong(3, crewEventDetailEntity.getIs_can_opt());
    databaseStatement.bindStringOrNull(4, crewEventDetailEntity.getCrewname());
    databaseStatement.bindStringOrNull(5, crewEventDetailEntity.getNode_name());
    databaseStatement.bindStringOrNull(6, crewEventDetailEntity.event_id);
    databaseStatement.bindLong(7, crewEventDetailEntity.creator_uid);
    databaseStatement.bindStringOrNull(8, crewEventDetailEntity.creator_faceurl);
    databaseStatement.bindStringOrNull(9, crewEventDetailEntity.title);
    databaseStatement.bindStringOrNull(10, crewEventDetailEntity.city);
    databaseStatement.bindStringOrNull(11, crewEventDetailEntity.province);
    databaseStatement.bindLong(12, crewEventDetailEntity.province_city_code);
    databaseStatement.bindStringOrNull(13, crewEventDetailEntity.location);
    databaseStatement.bindDouble(14, crewEventDetailEntity.lng);
    databaseStatement.bindDouble(15, crewEventDetailEntity.lat);
    databaseStatement.bindStringOrNull(16, crewEventDetailEntity.cover_img);
    databaseStatement.bindStringOrNull(17, crewEventDetailEntity.apply_notes);
    databaseStatement.bindStringOrNull(18, crewEventDetailEntity.descriptions);
    databaseStatement.bindStringOrNull(19, crewEventDetailEntity.share_url);
    databaseStatement.bindStringOrNull(20, crewEventDetailEntity.name_list_url);
    databaseStatement.bindLong(21, crewEventDetailEntity.getIs_private());
    databaseStatement.bindStringOrNull(22, crewEventDetailEntity.contact_wechat);
    databaseStatement.bindStringOrNull(23, crewEventDetailEntity.gather_place);
    databaseStatement.bindLong(24, crewEventDetailEntity.getGather_time());
    databaseStatement.bindStringOrNull(25, crewEventDetailEntity.key_pair);
    databaseStatement.bindLong(26, crewEventDetailEntity.create_time);
    databaseStatement.bindLong(27, crewEventDetailEntity.start_time);
    databaseStatement.bindLong(28, crewEventDetailEntity.deadline);
    databaseStatement.bindLong(29, crewEventDetailEntity.end_time);
    databaseStatement.bindLong(30, crewEventDetailEntity.join_cnt);
    databaseStatement.bindLong(31, crewEventDetailEntity.max_cnt);
    databaseStatement.bindLong(32, crewEventDetailEntity.meter);
    databaseStatement.bindStringOrNull(33, crewEventDetailEntity.groupid);
    databaseStatement.bindLong(34, crewEventDetailEntity.status);
    databaseStatement.bindLong(35, crewEventDetailEntity.getIs_applied());
    databaseStatement.bindLong(36, crewEventDetailEntity.getIs_apply_end());
    databaseStatement.bindStringOrNull(37, crewEventDetailEntity.getSponsor_name());
    databaseStatement.bindLong(38, crewEventDetailEntity.getSponsor_node_id());
    // The WHERE key comes from the same entity as the SET values. If an entity's event_id is
    // changed before an update, the statement targets the row that already holds the new id, and
    // the row with the old id stays as it was.
    databaseStatement.bindStringOrNull(39, crewEventDetailEntity.event_id);
  }

  /**
   * Answers whether a row with this entity's event_id is stored, using the given DatabaseWrapper
   * for the query.
   */
  @Override
  public final boolean exists(CrewEventDetailEntity crewEventDetailEntity,
      DatabaseWrapper databaseWrapper) {
    // Runs a SELECT COUNT over the table, restricted by the primary-key clause; hasData turns the
    // count result into the boolean.
    return SQLite.selectCountOf()
        .from(CrewEventDetailEntity.class).where(getPrimaryConditionClause(crewEventDetailEntity))
        .hasData(databaseWrapper);
  }

  /**
   * Builds a condition group holding only event_id equal to the entity's event_id. For an entity
   * whose event_id is "E1", it matches only the row keyed "E1".
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(
      CrewEventDetailEntity crewEventDetailEntity) {
    OperatorGroup clause = OperatorGroup.clause();
    // The single and(...) is the whole key; a composite key would need one and(...) per key column
    // here, and matching binds in the delete and update methods.
    clause.and(event_id.eq(crewEventDetailEntity.event_id));
    return clause;
  }

  /**
   * Copies the current cursor row into an existing entity; the cursor must already be on that row,
   * because this method does not move it.
   */
  @Override
  public final void loadFromCursor(FlowCursor flowCursor,
      CrewEventDetailEntity crewEventDetailEntity) {
    // The OrDefault getters look up each column by name, so the column order in the query does not
    // matter here. A missing column or SQL NULL gives null for strings, 0 for ints and 0.0 for
    // doubles, so a stored 0 and a NULL read back the same.
    crewEventDetailEntity.crew_node_id = flowCursor.getStringOrDefault("crew_node_id");
    crewEventDetailEntity.crewid = flowCursor.getIntOrDefault("crewid");
    // Columns that the binders read through getters are written back through the matching setters,
    // which keeps reading and writing symmetric for each column.
    crewEventDetailEntity.setIs_can_opt(flowCursor.getIntOrDefault("is_can_opt"));
    crewEventDetailEntity.setCrewname(flowCursor.getStringOrDefault("crewname"));
    crewEventDetailEntity.setNode_name(flowCursor.getStringOrDefault("node_name"));
    crewEventDetailEntity.event_id = flowCursor.getStringOrDefault("event_id");
    crewEventDetailEntity.creator_uid = flowCursor.getIntOrDefault("creator_uid");
    crewEventDetailEntity.creator_faceurl = flowCursor.getStringOrDefault("creator_faceurl");
    crewEventDetailEntity.title = flowCursor.getStringOrDefault("title");
    crewEventDetailEntity.city = flowCursor.getStringOrDefault("city");
    crewEventDetailEntity.province = flowCursor.getStringOrDefault("province");
    crewEventDetailEntity.province_city_code = flowCursor.getIntOrDefault("province_city_code");
    crewEventDetailEntity.location = flowCursor.getStringOrDefault("location");
    // A row stored through bindDouble reads back the same lng and lat values. A NULL read here
    // becomes 0.0, which cannot be told apart from a real 0.0 coordinate.
    crewEventDetailEntity.lng = flowCursor.getDoubleOrDefault("lng");
    crewEventDetailEntity.lat = flowCursor.getDoubleOrDefault("lat");
    crewEventDetailEntity.cover_img = flowCursor.getStringOrDefault("cover_img");
    crewEventDetailEntity.apply_notes = flowCursor.getStringOrDefault("apply_notes");
    crewEventDetailEntity.descriptions = flowCursor.getStringOrDefault("descriptions");
    crewEventDetailEntity.share_url = flowCursor.getStringOrDefault("share_url");
    crewEventDetailEntity.name_list_url = flowCursor.getStringOrDefault("name_list_url");
    crewEventDetailEntity.setIs_private(flowCursor.getIntOrDefault("is_private"));
    crewEventDetailEntity.contact_wechat = flowCursor.getStringOrDefault("contact_wechat");
    crewEventDetailEntity.gather_place = flowCursor.getStringOrDefault("gather_place");
    crewEventDetailEntity.setGather_time(flowCursor.getIntOrDefault("gather_time"));
    crewEventDetailEntity.key_pair = flowCursor.getStringOrDefault("key_pair");
    crewEventDetailEntity.create_time = flowCursor.getIntOrDefault("create_time");
    crewEventDetailEntity.start_time = flowCursor.getIntOrDefault("start_time");
    crewEventDetailEntity.deadline = flowCursor.getIntOrDefault("deadline");
    crewEventDetailEntity.end_time = flowCursor.getIntOrDefault("end_time");
    crewEventDetailEntity.join_cnt = flowCursor.getIntOrDefault("join_cnt");
    crewEventDetailEntity.max_cnt = flowCursor.getIntOrDefault("max_cnt");
    crewEventDetailEntity.meter = flowCursor.getIntOrDefault("meter");
    crewEventDetailEntity.groupid = flowCursor.getStringOrDefault("groupid");
    crewEventDetailEntity.status = flowCursor.getIntOrDefault("status");
    crewEventDetailEntity.setIs_applied(flowCursor.getIntOrDefault("is_applied"));
    crewEventDetailEntity.setIs_apply_end(flowCursor.getIntOrDefault("is_apply_end"));
    crewEventDetailEntity.setSponsor_name(flowCursor.getStringOrDefault("sponsor_name"));
    crewEventDetailEntity.setSponsor_node_id(flowCursor.getIntOrDefault("sponsor_node_id"));
  }

  /**
   * Supplies an empty entity, built with the no-argument constructor, that the library then fills
   * through loadFromCursor.
   */
  @Override
  public final CrewEventDetailEntity newInstance() {
    return new CrewEventDetailEntity();
  }

  /**
   * The INSERT names all 38 columns and has 38 placeholders, in the same order that
   * bindToInsertStatement fills them. A column added to one list but not the other shifts every
   * later value.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `CrewEventDetailEntity`(`crew_node_id`,`crewid`,`is_can_opt`,`crewname`,`node_name`,`event_id`,`creator_uid`,`creator_faceurl`,`title`,`city`,`province`,`province_city_code`,`location`,`lng`,`lat`,`cover_img`,`apply_notes`,`descriptions`,`share_url`,`name_list_url`,`is_private`,`contact_wechat`,`gather_place`,`gather_time`,`key_pair`,`create_time`,`start_time`,`deadline`,`end_time`,`join_cnt`,`max_cnt`,`meter`,`groupid`,`status`,`is_applied`,`is_apply_end`,`sponsor_name`,`sponsor_node_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Declares the SQL types that the Property generics and bind calls rely on: TEXT for strings,
   * INTEGER for ints and REAL for lng and lat.
   */
  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table as it is, so a column added to this string does not
    // reach a database that already has the table. Apart from the event_id key, no column carries
    // NOT NULL, UNIQUE or a default.
    return "CREATE TABLE IF NOT EXISTS `CrewEventDetailEntity`(`crew_node_id` TEXT, `crewid` INTEGER, `is_can_opt` INTEGER, `crewname` TEXT, `node_name` TEXT, `event_id` TEXT, `creator_uid` INTEGER, `creator_faceurl` TEXT, `title` TEXT, `city` TEXT, `province` TEXT, `province_city_code` INTEGER, `location` TEXT, `lng` REAL, `lat` REAL, `cover_img` TEXT, `apply_notes` TEXT, `descriptions` TEXT, `share_url` TEXT, `name_list_url` TEXT, `is_private` INTEGER, `contact_wechat` TEXT, `gather_place` TEXT, `gather_time` INTEGER, `key_pair` TEXT, `create_time` INTEGER, `start_time` INTEGER, `deadline` INTEGER, `end_time` INTEGER, `join_cnt` INTEGER, `max_cnt` INTEGER, `meter` INTEGER, `groupid` TEXT, `status` INTEGER, `is_applied` INTEGER, `is_apply_end` INTEGER, `sponsor_name` TEXT, `sponsor_node_id` INTEGER, PRIMARY KEY(`event_id`))";
  }

  /**
   * Has one placeholder, which bindToDeleteStatement fills with event_id.
   */
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CrewEventDetailEntity` WHERE `event_id`=?";
  }

  /**
   * Returns the name with backticks, the same quoted form used in every SQL string in this class.
   */
  @Override
  public final String getTableName() {
    return "`CrewEventDetailEntity`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Sets every column, event_id included, and has 39 placeholders: the 38 SET values, then the
    // key in the WHERE clause, all filled by bindToUpdateStatement in that order.
    return "UPDATE `CrewEventDetailEntity` SET `crew_node_id`=?,`crewid`=?,`is_can_opt`=?,`crewname`=?,`node_name`=?,`event_id`=?,`creator_uid`=?,`creator_faceurl`=?,`title`=?,`city`=?,`province`=?,`province_city_code`=?,`location`=?,`lng`=?,`lat`=?,`cover_img`=?,`apply_notes`=?,`descriptions`=?,`share_url`=?,`name_list_url`=?,`is_private`=?,`contact_wechat`=?,`gather_place`=?,`gather_time`=?,`key_pair`=?,`create_time`=?,`start_time`=?,`deadline`=?,`end_time`=?,`join_cnt`=?,`max_cnt`=?,`meter`=?,`groupid`=?,`status`=?,`is_applied`=?,`is_apply_end`=?,`sponsor_name`=?,`sponsor_node_id`=? WHERE `event_id`=?";
  }
}
