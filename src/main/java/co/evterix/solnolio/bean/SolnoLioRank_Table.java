/*
 * Maps SolnoLioRank objects to the SQLite table SolnoLioRank for DBFlow, whose ModelAdapter calls
 * these methods to build SQL and to move values between objects and statements. The table holds
 * seven columns keyed by the pair uid and domainId; allMeter is not among them. Each bind method
 * fills placeholders in the column order of its matching query string. getPrimaryConditionClause,
 * the delete query and the update's WHERE clause all match on the same key pair, and
 * loadFromCursor copies a result row onto an object supplied by newInstance.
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
 * This is generated code. Please do not modify
 */
public final class SolnoLioRank_Table extends ModelAdapter<SolnoLioRank> {

    public static final Property<Integer> uid = new Property<>(SolnoLioRank.class, "uid");

    public static final Property<String> domainId = new Property<>(SolnoLioRank.class, "domainId");

    public static final Property<String> faceurl = new Property<>(SolnoLioRank.class, "faceurl");

    public static final Property<String> nick = new Property<>(SolnoLioRank.class, "nick");

    public static final Property<Integer> verType = new Property<>(SolnoLioRank.class, "verType");

    public static final Property<Integer> vipMemberState = new Property<>(SolnoLioRank.class, "vipMemberState");

    public static final Property<Integer> checkinCount = new Property<>(SolnoLioRank.class, "checkinCount");

    /**
     * This order puts verType, vipMemberState and checkinCount after nick, unlike the field order
     * in SolnoLioRank. The insert query and every bind method follow this order.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uid, domainId, faceurl, nick, verType, vipMemberState, checkinCount};

    public SolnoLioRank_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<SolnoLioRank> getModelClass() {
        return SolnoLioRank.class;
    }

    @Override
    public final String getTableName() {
        return "`SolnoLioRank`";
    }

    @Override
    public final Property getProperty(String name) {
        String quoted = name;
        // quoteIfNeeded adds backticks to a bare name, so checkinCount and `checkinCount` both
        // resolve to the same Property; any other name throws IllegalArgumentException.
        quoted = QueryBuilder.quoteIfNeeded(quoted);
        switch (quoted) {
            case "`uid`":
                return uid;
            case "`domainId`":
                return domainId;
            case "`faceurl`":
                return faceurl;
            case "`nick`":
                return nick;
            case "`verType`":
                return verType;
            case "`vipMemberState`":
                return vipMemberState;
            case "`checkinCount`":
                return checkinCount;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, SolnoLioRank solnoLioRank) {
        // Slots 1 and 2 follow the WHERE order of getDeleteStatementQuery, uid then domainId. A
        // null domainId binds SQL NULL, which never compares equal, so no row is deleted in that
        // case.
        databaseStatement.bindLong(1, (long) solnoLioRank.getUid());
        databaseStatement.bindStringOrNull(2, (String) solnoLioRank.getDomainId());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, SolnoLioRank solnoLioRank, int start) {
        // With start 0, uid fills placeholder 1 and checkinCount fills placeholder 7, matching the
        // VALUES list of getCompiledStatementQuery. A nonzero start shifts every slot by that
        // amount.
        databaseStatement.bindLong(1 + start, (long) solnoLioRank.getUid());
        databaseStatement.bindStringOrNull(2 + start, (String) solnoLioRank.getDomainId());
        databaseStatement.bindStringOrNull(3 + start, (String) solnoLioRank.getFaceurl());
        databaseStatement.bindStringOrNull(4 + start, (String) solnoLioRank.getNick());
        databaseStatement.bindLong(5 + start, (long) solnoLioRank.getVerType());
        databaseStatement.bindLong(6 + start, (long) solnoLioRank.getVipMemberState());
        databaseStatement.bindLong(7 + start, (long) solnoLioRank.getCheckinCount());
    }

    @Override
    public final void bindToInsertValues(ContentValues values, SolnoLioRank solnoLioRank) {
        // The keys carry the same backtick quoting as the column names in the SQL strings, and
        // each int getter result is boxed on put.
        values.put("`uid`", solnoLioRank.getUid());
        values.put("`domainId`", solnoLioRank.getDomainId());
        values.put("`faceurl`", solnoLioRank.getFaceurl());
        values.put("`nick`", solnoLioRank.getNick());
        values.put("`verType`", solnoLioRank.getVerType());
        values.put("`vipMemberState`", solnoLioRank.getVipMemberState());
        values.put("`checkinCount`", solnoLioRank.getCheckinCount());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, SolnoLioRank solnoLioRank) {
        // Slots 1 to 7 fill the SET list, and slots 8 and 9 fill the WHERE clause. Both are taken
        // from the object's current uid and domainId, so the update hits the row whose key equals
        // those values now.
        databaseStatement.bindLong(1, (long) solnoLioRank.getUid());
        databaseStatement.bindStringOrNull(2, (String) solnoLioRank.getDomainId());
        databaseStatement.bindStringOrNull(3, (String) solnoLioRank.getFaceurl());
        databaseStatement.bindStringOrNull(4, (String) solnoLioRank.getNick());
        databaseStatement.bindLong(5, (long) solnoLioRank.getVerType());
        databaseStatement.bindLong(6, (long) solnoLioRank.getVipMemberState());
        databaseStatement.bindLong(7, (long) solnoLioRank.getCheckinCount());
        databaseStatement.bindLong(8, (long) solnoLioRank.getUid());
        databaseStatement.bindStringOrNull(9, (String) solnoLioRank.getDomainId());
    }

    @Override
    public final boolean exists(SolnoLioRank solnoLioRank, DatabaseWrapper databaseWrapper) {
        // Runs a count query filtered by the same key condition that updates and deletes use, and
        // reports whether it returned data.
        return SQLite.selectCountOf().from(SolnoLioRank.class).where(getPrimaryConditionClause(solnoLioRank)).hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(SolnoLioRank solnoLioRank) {
        OperatorGroup clause = OperatorGroup.clause();
        // Joined with AND, both halves of the composite key must match for a row to count.
        clause.and(uid.eq((Integer) solnoLioRank.getUid()));
        clause.and(domainId.eq((String) solnoLioRank.getDomainId()));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, SolnoLioRank solnoLioRank) {
        // Columns are read by name. A NULL or missing column yields 0 for ints and null for
        // strings, replacing the "" defaults set in SolnoLioRank; allMeter is left untouched.
        solnoLioRank.setUid(flowCursor.getIntOrDefault("uid"));
        solnoLioRank.setDomainId(flowCursor.getStringOrDefault("domainId"));
        solnoLioRank.setFaceurl(flowCursor.getStringOrDefault("faceurl"));
        solnoLioRank.setNick(flowCursor.getStringOrDefault("nick"));
        solnoLioRank.setVerType(flowCursor.getIntOrDefault("verType"));
        solnoLioRank.setVipMemberState(flowCursor.getIntOrDefault("vipMemberState"));
        solnoLioRank.setCheckinCount(flowCursor.getIntOrDefault("checkinCount"));
    }

    @Override
    public final SolnoLioRank newInstance() {
        return new SolnoLioRank();
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table and its rows in place on repeat calls. The key
        // spans uid and domainId, so one uid may have one row per domainId.
        return "CREATE TABLE IF NOT EXISTS `SolnoLioRank`(`uid` INTEGER, `domainId` TEXT, `faceurl` TEXT, `nick` TEXT, `verType` INTEGER, `vipMemberState` INTEGER, `checkinCount` INTEGER, PRIMARY KEY(`uid`, `domainId`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `SolnoLioRank`(`uid`,`domainId`,`faceurl`,`nick`,`verType`,`vipMemberState`,`checkinCount`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `SolnoLioRank` WHERE `uid`=? AND `domainId`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `SolnoLioRank` SET `uid`=?,`domainId`=?,`faceurl`=?,`nick`=?,`verType`=?,`vipMemberState`=?,`checkinCount`=? WHERE `uid`=? AND `domainId`=?";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }
}
