/*
 * Maps RunnerTask objects to and from the RunnerTask SQLite table for DBFlow, storing a task's
 * title, jump link, display order and show time. Like RunnerTaskShowed_Table, it keys rows on
 * bizId plus typeCode. Queries use the Property constants, and getProperty turns a column name
 * back into one of them. Each bind method writes model values into the ? slots of one SQL string
 * returned at the bottom, so the slot order in each bind method must match the column order of its
 * query. exists, delete and update all select a row through the same two-column condition.
 */
package co.evterix.app.bean;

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

public final class RunnerTask_Table extends ModelAdapter<RunnerTask> {


    public static final Property<String> bizId = new Property<String>(RunnerTask.class, "bizId");
    /**
     * 跳转链接
     */
    public static final Property<String> jumpLink = new Property<String>(RunnerTask.class, "jumpLink");
    /**
     * order is an SQL keyword; every query below wraps it in backticks so SQLite reads it as a
     * column name.
     */
    public static final Property<Integer> order = new Property<Integer>(RunnerTask.class, "order");
    public static final Property<String> taskTitle = new Property<String>(RunnerTask.class, "taskTitle");
    public static final Property<String> typeCode = new Property<String>(RunnerTask.class, "typeCode");

    public static final Property<Long> showTime = new Property<Long>(RunnerTask.class, "showTime");
    /**
     * Six columns, in the same order as the insert query and bindToInsertStatement.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{bizId, jumpLink, order, taskTitle, typeCode, showTime};

    public RunnerTask_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Class<RunnerTask> getModelClass() {
        return RunnerTask.class;
    }

    @Override
    public final Property getProperty(String s) {
        // A name given without backticks is quoted first, so "order" and "`order`" both map to the
        // order property; an unknown name throws.
        String identifier = QueryBuilder.quoteIfNeeded(s);

        switch (identifier){
            case "`bizId`" :
                return bizId;
            case "`jumpLink`" :
                return jumpLink;
            case "`order`" :
                return order;
            case "`taskTitle`" :
                return taskTitle;
            case "`typeCode`" :
                return typeCode;
            case "`showTime`" :
                return showTime;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, RunnerTask runnerTask) {
        // Binds the delete query's WHERE: slot 1 is bizId, slot 2 is typeCode.
        databaseStatement.bindStringOrNull(1, runnerTask.getBizId());
        databaseStatement.bindStringOrNull(2, runnerTask.getTypeCode());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, RunnerTask runnerTask, int i) {
        // With offset i = 0, slots 1 to 6 line up with bizId, jumpLink, order, taskTitle, typeCode
        // and showTime in the insert query; the int order is widened to long by bindLong.
        databaseStatement.bindStringOrNull(i + 1, runnerTask.getBizId());
        databaseStatement.bindStringOrNull(i + 2, runnerTask.getJumpLink());
        databaseStatement.bindLong(i + 3, runnerTask.getOrder());
        databaseStatement.bindStringOrNull(i + 4, runnerTask.getTaskTitle());
        databaseStatement.bindStringOrNull(i + 5, runnerTask.getTypeCode());
        databaseStatement.bindLong(i + 6, runnerTask.getShowTime());
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, RunnerTask runnerTask) {
        contentValues.put("`bizId`", runnerTask.getBizId());
        contentValues.put("`jumpLink`", runnerTask.getJumpLink());
        contentValues.put("`order`", runnerTask.getOrder());
        contentValues.put("`taskTitle`", runnerTask.getTaskTitle());
        contentValues.put("`typeCode`", runnerTask.getTypeCode());
        contentValues.put("`showTime`", runnerTask.getShowTime());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, RunnerTask runnerTask) {
        // Slots 1 to 6 fill SET in column order, and 7 and 8 fill WHERE with the same object's
        // key. A model whose bizId or typeCode was changed therefore updates nothing, because the
        // WHERE no longer matches its old row.
        databaseStatement.bindStringOrNull(1, runnerTask.getBizId());
        databaseStatement.bindStringOrNull(2, runnerTask.getJumpLink());
        databaseStatement.bindLong(3, runnerTask.getOrder());
        databaseStatement.bindStringOrNull(4, runnerTask.getTaskTitle());
        databaseStatement.bindStringOrNull(5, runnerTask.getTypeCode());
        databaseStatement.bindLong(6, runnerTask.getShowTime());
        databaseStatement.bindStringOrNull(7, runnerTask.getBizId());
        databaseStatement.bindStringOrNull(8, runnerTask.getTypeCode());

    }

    @Override
    public final boolean exists(RunnerTask runnerTask, DatabaseWrapper databaseWrapper) {
        // True when at least one row has this object's bizId and typeCode.
        return SQLite.selectCountOf().from(RunnerTask.class).where(getPrimaryConditionClause(runnerTask)).hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(RunnerTask runnerTask) {
        OperatorGroup clause = OperatorGroup.clause();
        // These two conditions must stay in step with the WHERE clauses of the delete and update
        // queries, which use the same columns in the same order.
        clause.and(bizId.eq(runnerTask.getBizId()));
        clause.and(typeCode.eq(runnerTask.getTypeCode()));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, RunnerTask runnerTask) {
        runnerTask.setBizId(flowCursor.getStringOrDefault("bizId"));
        runnerTask.setJumpLink(flowCursor.getStringOrDefault("jumpLink"));
        // order is read as int and showTime as long, matching their Property types; a missing or
        // NULL column gives the cursor's default.
        runnerTask.setOrder(flowCursor.getIntOrDefault("order"));
        runnerTask.setTaskTitle(flowCursor.getStringOrDefault("taskTitle"));
        runnerTask.setTypeCode(flowCursor.getStringOrDefault("typeCode"));
        runnerTask.setShowTime(flowCursor.getLongOrDefault("showTime"));
    }

    @Override
    public final RunnerTask newInstance() {
        return new RunnerTask();
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `RunnerTask`(`bizId`,`jumpLink`,`order`,`taskTitle`,`typeCode`,`showTime`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this repeatable; the composite key means bizId alone need not be
        // unique, only the pair.
        return "CREATE TABLE IF NOT EXISTS `RunnerTask`(`bizId` TEXT, `jumpLink` TEXT, `order` INTEGER, `taskTitle` TEXT, `typeCode` TEXT, `showTime` INTEGER, PRIMARY KEY(`bizId`, `typeCode`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `RunnerTask` WHERE `bizId`=? AND `typeCode`=?";
    }

    @Override
    public final String getTableName() {
        return "`RunnerTask`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `RunnerTask` SET `bizId`=?,`jumpLink`=?,`order`=?,`taskTitle`=?,`typeCode`=?,`showTime`=? WHERE `bizId`=? AND `typeCode`=?";
    }
}
