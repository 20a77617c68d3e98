/*
 * Maps JoinApplyMember objects to and from the `JoinApplyMember` SQLite table for DBFlow. The nine
 * columns keep one order everywhere: applyId, applyTime, crewId, joinCrewDisplay, msg, nodeId,
 * stat, uid, nodeType. That order holds in the CREATE, INSERT and UPDATE SQL, in
 * ALL_COLUMN_PROPERTIES and in the bind methods. Each SQL string is paired with a bind method:
 * insert with bindToInsertStatement, update with bindToUpdateStatement, delete with
 * bindToDeleteStatement. Each placeholder's position must match its bind index. applyId is the
 * primary key and the only column used to find a row.
 */
package co.evterix.crew.bean.crew.recordInfo;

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

public final class JoinApplyMember_Table extends ModelAdapter<JoinApplyMember> {

    /**
     * Holds the {@link Property}s of the {@link JoinApplyMember} table
     */
    public static final Property<Integer> applyId = new Property<Integer>(JoinApplyMember.class, "applyId");

    public static final Property<Integer> applyTime = new Property<Integer>(JoinApplyMember.class, "applyTime");

    public static final Property<Integer> crewId = new Property<Integer>(JoinApplyMember.class, "crewId");

    public static final Property<String> joinCrewDisplay = new Property<String>(JoinApplyMember.class, "joinCrewDisplay");

    public static final Property<String> msg = new Property<String>(JoinApplyMember.class, "msg");

    public static final Property<Integer> nodeId = new Property<Integer>(JoinApplyMember.class, "nodeId");

    public static final Property<Integer> stat = new Property<Integer>(JoinApplyMember.class, "stat");

    public static final Property<Integer> uid = new Property<Integer>(JoinApplyMember.class, "uid");

    public static final Property<Integer> nodeType = new Property<Integer>(JoinApplyMember.class, "nodeType");

    /**
     * getAllColumnProperties returns this same static array each time, so writing into it changes
     * it for every later caller.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{applyId, applyTime, crewId, joinCrewDisplay, msg, nodeId, stat, uid, nodeType };

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Class<JoinApplyMember> getModelClass() {
        return JoinApplyMember.class;
    }

    @Override
    public final String getTableName() {
        // The backticks quote the name the same way the SQL strings below do.
        return "`" + "JoinApplyMember" + "`";
    }

    public JoinApplyMember_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, JoinApplyMember model) {
        // Keys are backtick-quoted column names. joinCrewDisplay and msg may be put as null.
        values.put("`applyId`", model.getApplyId());
        values.put("`applyTime`", model.getApplyTime());
        values.put("`crewId`", model.getCrewId());
        values.put("`joinCrewDisplay`", model.getJoinCrewDisplay());
        values.put("`msg`", model.getMsg());
        values.put("`nodeId`", model.getNodeId());
        values.put("`stat`", model.getStat());
        values.put("`uid`", model.getUid());
        values.put("`nodeType`", model.getNodeType());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, JoinApplyMember model, int start) {
        // Positions are offset by start so these nine values can follow earlier bound arguments.
        // With start 0, applyId fills placeholder 1 and nodeType fills 9, matching the VALUES list
        // of getCompiledStatementQuery.
        statement.bindLong(start + 1, model.getApplyId());
        statement.bindLong(start + 2, model.getApplyTime());
        statement.bindLong(start + 3, model.getCrewId());
        // bindStringOrNull is used for the two text columns so a null String is bound as SQL NULL.
        statement.bindStringOrNull(start + 4, model.getJoinCrewDisplay());
        statement.bindStringOrNull(start + 5, model.getMsg());
        statement.bindLong(start + 6, model.getNodeId());
        statement.bindLong(start + 7, model.getStat());
        statement.bindLong(start + 8, model.getUid());
        statement.bindLong(start + 9, model.getNodeType());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, JoinApplyMember model) {
        // Indexes 1 to 9 fill the SET list of getUpdateStatementQuery in column order.
        statement.bindLong(1, model.getApplyId());
        statement.bindLong(2, model.getApplyTime());
        statement.bindLong(3, model.getCrewId());
        statement.bindStringOrNull(4, model.getJoinCrewDisplay());
        statement.bindStringOrNull(5, model.getMsg());
        statement.bindLong(6, model.getNodeId());
        statement.bindLong(7, model.getStat());
        statement.bindLong(8, model.getUid());
        statement.bindLong(9, model.getNodeType());
        // The tenth placeholder is the WHERE key and takes the same current applyId as index 1. A
        // model whose applyId was changed therefore updates the row holding the new id, not its
        // old row.
        statement.bindLong(10, model.getApplyId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, JoinApplyMember model) {
        // Fills the single placeholder of getDeleteStatementQuery, so only applyId decides which
        // row is removed.
        statement.bindLong(1, model.getApplyId());
    }

    @Override
    public final boolean exists(JoinApplyMember model, DatabaseWrapper wrapper) {
        // Counts rows matching the primary-key clause. The result is true when at least one stored
        // row has this model's applyId.
        return SQLite.selectCountOf()
                .from(JoinApplyMember.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(JoinApplyMember model) {
        // Only applyId goes into the clause, so two models with the same applyId match the same
        // row even if every other field differs.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(applyId.eq(model.getApplyId()));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table as it is, so a column change here does not alter
        // a table that was already created. PRIMARY KEY(applyId) makes a plain second insert with
        // the same applyId violate the constraint.
        return "CREATE TABLE IF NOT EXISTS " + getTableName()
                + "(`applyId` INTEGER, `applyTime` INTEGER, `crewId` INTEGER, `joinCrewDisplay` TEXT, `msg` TEXT, `nodeId` INTEGER, `stat` INTEGER, `uid` INTEGER, `nodeType` INTEGER, PRIMARY KEY(`applyId`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, JoinApplyMember model) {
        // Reads each value by column name, so the order of the cursor's columns does not matter.
        // The OrDefault getters fall back to a default instead of failing when a column is absent
        // or NULL.
        model.setApplyId(cursor.getIntOrDefault("applyId"));
        model.setApplyTime(cursor.getIntOrDefault("applyTime"));
        model.setCrewId(cursor.getIntOrDefault("crewId"));
        model.setJoinCrewDisplay(cursor.getStringOrDefault("joinCrewDisplay"));
        model.setMsg(cursor.getStringOrDefault("msg"));
        model.setNodeId(cursor.getIntOrDefault("nodeId"));
        model.setStat(cursor.getIntOrDefault("stat"));
        model.setUid(cursor.getIntOrDefault("uid"));
        model.setNodeType(cursor.getIntOrDefault("nodeType"));
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded lets both applyId and `applyId` reach the same case. Any other name,
        // including a column of another table, throws IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`applyId`": {
                return applyId;
            }
            case "`applyTime`": {
                return applyTime;
            }
            case "`crewId`": {
                return crewId;
            }
            case "`joinCrewDisplay`": {
                return joinCrewDisplay;
            }
            case "`msg`": {
                return msg;
            }
            case "`nodeId`": {
                return nodeId;
            }
            case "`stat`": {
                return stat;
            }
            case "`uid`": {
                return uid;
            }
            case "`nodeType`": {
                return nodeType;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `JoinApplyMember` SET `applyId`=?,`applyTime`=?,`crewId`=?,`joinCrewDisplay`=?,`msg`=?,`nodeId`=?,`stat`=?,`uid`=?,`nodeType`=? WHERE `applyId`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The column list is in the order bindToInsertStatement fills, from start + 1 to start +
        // 9.
        return "INSERT INTO `JoinApplyMember`(`applyId`,`applyTime`,`crewId`,`joinCrewDisplay`,`msg`,`nodeId`,`stat`,`uid`,`nodeType`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `JoinApplyMember` WHERE `applyId`=?";
    }

    @Override
    public final JoinApplyMember newInstance() {
        // Returns a blank model for loadFromCursor to fill. It relies on JoinApplyMember's
        // no-argument constructor.
        return new JoinApplyMember();
    }
}
