/*
 * Maps FeedDraft objects to the FeedDraft SQLite table for DBFlow. Each static Property names one
 * of the fourteen columns, and the overrides supply the SQL text and bind values into it. Insert,
 * update and delete statements are prepared from getCompiledStatementQuery,
 * getUpdateStatementQuery and getDeleteStatementQuery. The matching bindTo methods must fill their
 * placeholders in exactly the column order those strings list. Rows come back through
 * loadFromCursor, which pushes each column into the draft via its setter, and id is the only key
 * used to find a row.
 */
package co.evterix.feed.bean.feed;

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

public final class FeedDraft_Table extends ModelAdapter<FeedDraft> {


    /**
     * Column handles used to build typed query conditions; getPrimaryConditionClause uses id.eq
     * for the row key.
     */
    public static final Property<Integer> id = new Property<Integer>(FeedDraft.class, "id");

    public static final Property<String> memo = new Property<String>(FeedDraft.class, "memo");

    public static final Property<String> vedio = new Property<String>(FeedDraft.class, "vedio");

    public static final Property<String> images = new Property<String>(FeedDraft.class, "images");

    public static final Property<Integer> recordFid = new Property<Integer>(FeedDraft.class, "recordFid");

    public static final Property<String> address = new Property<String>(FeedDraft.class, "address");

    public static final Property<Integer> visibleType = new Property<Integer>(FeedDraft.class, "visibleType");

    public static final Property<Long> time = new Property<Long>(FeedDraft.class, "time");

    public static final Property<String> linkImage = new Property<String>(FeedDraft.class, "linkImage");

    public static final Property<String> linkTitle = new Property<String>(FeedDraft.class, "linkTitle");

    public static final Property<String> linkContent = new Property<String>(FeedDraft.class, "linkContent");

    public static final Property<String> linkUrl = new Property<String>(FeedDraft.class, "linkUrl");

    public static final Property<String> topics = new Property<String>(FeedDraft.class, "topics");

    public static final Property<String> title = new Property<String>(FeedDraft.class, "title");

    /**
     * Order matches the column order in the creation, insert and update SQL below;
     * getAllColumnProperties hands out this same shared array.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, memo, vedio, images, recordFid, address, visibleType, time, linkImage, linkTitle, linkContent, linkUrl, topics, title};

    public FeedDraft_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<FeedDraft> getModelClass() {
        return FeedDraft.class;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getTableName() {
        return "`FeedDraft`";
    }

    @Override
    public final FeedDraft newInstance() {
        return new FeedDraft();
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this a no-op when the table is already there, so adding a column to
        // this string does not alter an existing table.
        return "CREATE TABLE IF NOT EXISTS `FeedDraft`(`id` INTEGER, `memo` TEXT, `vedio` TEXT, `images` TEXT, `recordFid` INTEGER, `address` TEXT, `visibleType` INTEGER, `time` INTEGER, `linkImage` TEXT, `linkTitle` TEXT, `linkContent` TEXT, `linkUrl` TEXT, `topics` TEXT, `title` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, FeedDraft feedDraft, int start) {
        // Positions run from start + 1 through start + 14, matching the fourteen ? placeholders of
        // getCompiledStatementQuery; with start 0, memo goes to slot 2 and title to slot 14.
        // Reordering any line without changing the SQL would store values in the wrong columns.
        databaseStatement.bindLong(start + 1, feedDraft.getId());
        // bindStringOrNull binds SQL NULL for a null string, so unset text fields stay NULL rather
        // than empty.
        databaseStatement.bindStringOrNull(start + 2, feedDraft.getMemo());
        databaseStatement.bindStringOrNull(start + 3, feedDraft.getVedio());
        databaseStatement.bindStringOrNull(start + 4, feedDraft.getImages());
        databaseStatement.bindLong(start + 5, feedDraft.getRecordFid());
        databaseStatement.bindStringOrNull(start + 6, feedDraft.getAddress());
        databaseStatement.bindLong(start + 7, feedDraft.getVisibleType());
        databaseStatement.bindLong(start + 8, feedDraft.getTime());
        databaseStatement.bindStringOrNull(start + 9, feedDraft.getLinkImage());
        databaseStatement.bindStringOrNull(start + 10, feedDraft.getLinkTitle());
        databaseStatement.bindStringOrNull(start + 11, feedDraft.getLinkContent());
        databaseStatement.bindStringOrNull(start + 12, feedDraft.getLinkUrl());
        databaseStatement.bindStringOrNull(start + 13, feedDraft.getTopics());
        databaseStatement.bindStringOrNull(start + 14, feedDraft.getTitle());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, FeedDraft feedDraft) {
        // Slots 1 to 14 fill the SET list in the order getUpdateStatementQuery gives.
        databaseStatement.bindLong(1, feedDraft.getId());
        databaseStatement.bindStringOrNull(2, feedDraft.getMemo());
        databaseStatement.bindStringOrNull(3, feedDraft.getVedio());
        databaseStatement.bindStringOrNull(4, feedDraft.getImages());
        databaseStatement.bindLong(5, feedDraft.getRecordFid());
        databaseStatement.bindStringOrNull(6, feedDraft.getAddress());
        databaseStatement.bindLong(7, feedDraft.getVisibleType());
        databaseStatement.bindLong(8, feedDraft.getTime());
        databaseStatement.bindStringOrNull(9, feedDraft.getLinkImage());
        databaseStatement.bindStringOrNull(10, feedDraft.getLinkTitle());
        databaseStatement.bindStringOrNull(11, feedDraft.getLinkContent());
        databaseStatement.bindStringOrNull(12, feedDraft.getLinkUrl());
        databaseStatement.bindStringOrNull(13, feedDraft.getTopics());
        databaseStatement.bindStringOrNull(14, feedDraft.getTitle());
        // Slot 15 is the WHERE id=? key. id is bound both here and in slot 1, so the row keeps its
        // key while every other column is overwritten.
        databaseStatement.bindLong(15, feedDraft.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, FeedDraft feedDraft) {
        // This is the only placeholder of getDeleteStatementQuery, so deletion removes only the
        // row whose id equals the draft's.
        databaseStatement.bindLong(1, feedDraft.getId());
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, FeedDraft feedDraft) {
        // Same fourteen columns as the insert statement, keyed by backtick-quoted names, for
        // insert paths that take ContentValues rather than a compiled statement.
        contentValues.put("`id`", feedDraft.getId());
        contentValues.put("`memo`", feedDraft.getMemo());
        contentValues.put("`vedio`", feedDraft.getVedio());
        contentValues.put("`images`", feedDraft.getImages());
        contentValues.put("`recordFid`", feedDraft.getRecordFid());
        contentValues.put("`address`", feedDraft.getAddress());
        contentValues.put("`visibleType`", feedDraft.getVisibleType());
        contentValues.put("`time`", feedDraft.getTime());
        contentValues.put("`linkImage`", feedDraft.getLinkImage());
        contentValues.put("`linkTitle`", feedDraft.getLinkTitle());
        contentValues.put("`linkContent`", feedDraft.getLinkContent());
        contentValues.put("`linkUrl`", feedDraft.getLinkUrl());
        contentValues.put("`topics`", feedDraft.getTopics());
        contentValues.put("`title`", feedDraft.getTitle());
    }

    @Override
    public final boolean exists(FeedDraft feedDraft, DatabaseWrapper databaseWrapper) {
        // Counts rows whose id equals the draft's id, using the clause from
        // getPrimaryConditionClause, and reports whether that query finds data.
        return SQLite.selectCountOf()
        .from(FeedDraft.class).where(getPrimaryConditionClause(feedDraft))
        .hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(FeedDraft feedDraft) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only id goes into the key clause, so drafts that differ in every other field still count
        // as the same row when their ids match.
        clause.and(id.eq(feedDraft.getId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `FeedDraft`(`id`,`memo`,`vedio`,`images`,`recordFid`,`address`,`visibleType`,`time`,`linkImage`,`linkTitle`,`linkContent`,`linkUrl`,`topics`,`title`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Fifteen placeholders: fourteen SET values, then the WHERE key, as bound by
        // bindToUpdateStatement.
        return "UPDATE `FeedDraft` SET `id`=?,`memo`=?,`vedio`=?,`images`=?,`recordFid`=?,`address`=?,`visibleType`=?,`time`=?,`linkImage`=?,`linkTitle`=?,`linkContent`=?,`linkUrl`=?,`topics`=?,`title`=? WHERE `id`=?";
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, FeedDraft feedDraft) {
        // The OrDefault reads give 0, 0L or null when a column is NULL or absent from the cursor,
        // so a partial projection leaves unread fields at those defaults.
        feedDraft.setId(flowCursor.getIntOrDefault("id"));
        feedDraft.setMemo(flowCursor.getStringOrDefault("memo"));
        feedDraft.setVedio(flowCursor.getStringOrDefault("vedio"));
        feedDraft.setImages(flowCursor.getStringOrDefault("images"));
        feedDraft.setRecordFid(flowCursor.getIntOrDefault("recordFid"));
        feedDraft.setAddress(flowCursor.getStringOrDefault("address"));
        feedDraft.setVisibleType(flowCursor.getIntOrDefault("visibleType"));
        feedDraft.setTime(flowCursor.getLongOrDefault("time"));
        feedDraft.setLinkImage(flowCursor.getStringOrDefault("linkImage"));
        feedDraft.setLinkTitle(flowCursor.getStringOrDefault("linkTitle"));
        feedDraft.setLinkContent(flowCursor.getStringOrDefault("linkContent"));
        feedDraft.setLinkUrl(flowCursor.getStringOrDefault("linkUrl"));
        feedDraft.setTopics(flowCursor.getStringOrDefault("topics"));
        feedDraft.setTitle(flowCursor.getStringOrDefault("title"));
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `FeedDraft` WHERE `id`=?";
    }

    @Override
    public final Property getProperty(String columnName) {
        // Wraps a bare name in backticks, so both memo and `memo` reach the same case below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":{
                return id;
            }
            case "`memo`":{
                return memo;
            }
            case "`vedio`":{
                return vedio;
            }
            case "`images`":{
                return images;
            }
            case "`recordFid`":{
                return recordFid;
            }
            case "`address`":{
                return address;
            }
            case "`visibleType`":{
                return visibleType;
            }
            case "`time`":{
                return time;
            }
            case "`linkImage`":{
                return linkImage;
            }
            case "`linkTitle`":{
                return linkTitle;
            }
            case "`linkContent`":{
                return linkContent;
            }
            case "`linkUrl`":{
                return linkUrl;
            }
            case "`topics`":{
                return topics;
            }
            case "`title`":{
                return title;
            }
            default:{
                // Any name that is not one of the fourteen columns after quoting ends here with an
                // exception rather than a null return.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
