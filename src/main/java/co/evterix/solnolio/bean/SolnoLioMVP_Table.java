/*
 * Maps SolnoLioMVP objects to the SQLite table SolnoLioMVP for DBFlow, whose ModelAdapter calls
 * these methods to build SQL and to move values between objects and statements. The six Property
 * constants name the columns, and getCreationQuery keys the table on the pair uid and domainId.
 * Each bind method fills the placeholders of its matching query string in that query's column
 * order. getPrimaryConditionClause and the WHERE parts of the delete and update queries all match
 * on that key pair, and loadFromCursor copies a result row onto an object made by newInstance.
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
public final class SolnoLioMVP_Table extends ModelAdapter<SolnoLioMVP> {

    public static final Property<Integer> uid = new Property<>(SolnoLioMVP.class, "uid");

    public static final Property<String> domainId = new Property<>(SolnoLioMVP.class, "domainId");

    public static final Property<String> faceurl = new Property<>(SolnoLioMVP.class, "faceurl");

    public static final Property<String> nick = new Property<>(SolnoLioMVP.class, "nick");

    public static final Property<Integer> continueInMvpTimes = new Property<>(SolnoLioMVP.class, "continueInMvpTimes");

    public static final Property<Long> mvpWeekTimestamp = new Property<>(SolnoLioMVP.class, "mvpWeekTimestamp");

    /**
     * This column order matches the insert query and bindToInsertStatement, so adding or moving a
     * column means changing all three together.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uid, domainId, faceurl, nick, continueInMvpTimes, mvpWeekTimestamp};

    public SolnoLioMVP_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<SolnoLioMVP> getModelClass() {
        return SolnoLioMVP.class;
    }

    @Override
    public final String getTableName() {
        return "`SolnoLioMVP`";
    }

    @Override
    public final Property getProperty(String name) {
        // quoteIfNeeded adds backticks to a bare name, so uid and `uid` both resolve to the same
        // Property; any other name, including a column of another table, throws.
        String quoted = name;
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
            case "`continueInMvpTimes`":
                return continueInMvpTimes;
            case "`mvpWeekTimestamp`":
                return mvpWeekTimestamp;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, SolnoLioMVP solnoLioMVP) {
        // Slots 1 and 2 follow the WHERE order of getDeleteStatementQuery, uid then domainId. A
        // null domainId is bound as SQL NULL, and `domainId`=NULL is never true in SQL, so no row
        // is matched in that case.
        databaseStatement.bindLong(1, (long) solnoLioMVP.getUid());
        databaseStatement.bindStringOrNull(2, (String) solnoLioMVP.getDomainId());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, SolnoLioMVP solnoLioMVP, int start) {
        // Every slot is shifted by start: with start 0, uid fills placeholder 1 and
        // mvpWeekTimestamp fills placeholder 6, which is the order of the VALUES list in
        // getCompiledStatementQuery.
        databaseStatement.bindLong(1 + start, (long) solnoLioMVP.getUid());
        databaseStatement.bindStringOrNull(2 + start, (String) solnoLioMVP.getDomainId());
        databaseStatement.bindStringOrNull(3 + start, (String) solnoLioMVP.getFaceurl());
        databaseStatement.bindStringOrNull(4 + start, (String) solnoLioMVP.getNick());
        databaseStatement.bindLong(5 + start, (long) solnoLioMVP.getContinueInMvpTimes());
        databaseStatement.bindLong(6 + start, solnoLioMVP.getMvpWeekTimestamp());
    }

    @Override
    public final void bindToInsertValues(ContentValues values, SolnoLioMVP solnoLioMVP) {
        // The keys use the same backtick quoting as the column names in the SQL strings, and the
        // int and long getter results are boxed on put.
        values.put("`uid`", solnoLioMVP.getUid());
        values.put("`domainId`", solnoLioMVP.getDomainId());
        values.put("`faceurl`", solnoLioMVP.getFaceurl());
        values.put("`nick`", solnoLioMVP.getNick());
        values.put("`continueInMvpTimes`", solnoLioMVP.getContinueInMvpTimes());
        values.put("`mvpWeekTimestamp`", solnoLioMVP.getMvpWeekTimestamp());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, SolnoLioMVP solnoLioMVP) {
        // Slots 1 to 6 fill the SET list, and slots 7 and 8 fill the WHERE clause. Both pairs read
        // the object's current uid and domainId, so the update targets the row whose key equals
        // those values now. It does not change the key of the row the object was loaded from.
        databaseStatement.bindLong(1, (long) solnoLioMVP.getUid());
        databaseStatement.bindStringOrNull(2, (String) solnoLioMVP.getDomainId());
        databaseStatement.bindStringOrNull(3, (String) solnoLioMVP.getFaceurl());
        databaseStatement.bindStringOrNull(4, (String) solnoLioMVP.getNick());
        databaseStatement.bindLong(5, (long) solnoLioMVP.getContinueInMvpTimes());
        databaseStatement.bindLong(6, solnoLioMVP.getMvpWeekTimestamp());
        databaseStatement.bindLong(7, (long) solnoLioMVP.getUid());
        databaseStatement.bindStringOrNull(8, (String) solnoLioMVP.getDomainId());
    }

    @Override
    public final boolean exists(SolnoLioMVP solnoLioMVP, DatabaseWrapper databaseWrapper) {
        // Runs a count query filtered by the same key condition that updates and deletes use, and
        // reports whether it returned data.
        return SQLite.selectCountOf().from(SolnoLioMVP.class).where(getPrimaryConditionClause(solnoLioMVP)).hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(SolnoLioMVP solnoLioMVP) {
        OperatorGroup clause = OperatorGroup.clause();
        // The two conditions are joined with AND, so a row must match both halves of the composite
        // key.
        clause.and(uid.eq((Integer) solnoLioMVP.getUid()));
        clause.and(domainId.eq((String) solnoLioMVP.getDomainId()));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, SolnoLioMVP solnoLioMVP) {
        // Columns are read by name, so their order in the cursor does not matter. A NULL or absent
        // column gives 0 for the int and long fields and null for the strings.
        solnoLioMVP.setUid(flowCursor.getIntOrDefault("uid"));
        solnoLioMVP.setDomainId(flowCursor.getStringOrDefault("domainId"));
        solnoLioMVP.setFaceurl(flowCursor.getStringOrDefault("faceurl"));
        solnoLioMVP.setNick(flowCursor.getStringOrDefault("nick"));
        solnoLioMVP.setContinueInMvpTimes(flowCursor.getIntOrDefault("continueInMvpTimes"));
        solnoLioMVP.setMvpWeekTimestamp(flowCursor.getLongOrDefault("mvpWeekTimestamp"));
    }

    @Override
    public final SolnoLioMVP newInstance() {
        return new SolnoLioMVP();
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table and its rows untouched on repeat calls. The key
        // spans uid and domainId, so one uid can have one row per domainId.
        return "CREATE TABLE IF NOT EXISTS `SolnoLioMVP`(`uid` INTEGER, `domainId` TEXT, `faceurl` TEXT, `nick` TEXT, `continueInMvpTimes` INTEGER, `mvpWeekTimestamp` INTEGER, PRIMARY KEY(`uid`, `domainId`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `SolnoLioMVP`(`uid`,`domainId`,`faceurl`,`nick`,`continueInMvpTimes`,`mvpWeekTimestamp`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `SolnoLioMVP` WHERE `uid`=? AND `domainId`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `SolnoLioMVP` SET `uid`=?,`domainId`=?,`faceurl`=?,`nick`=?,`continueInMvpTimes`=?,`mvpWeekTimestamp`=? WHERE `uid`=? AND `domainId`=?";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }
}
