/*
 * Maps RunnerTaskShowed objects to and from the RunnerTaskShowed SQLite table for DBFlow, one row
 * per (bizId, typeCode) pair with the time it was shown. The Property constants give typed column
 * handles for queries, and getProperty resolves a column name to one of them. The bind methods
 * fill the positional ? slots of the SQL strings returned at the bottom, so each bind method's
 * slot order must match its query. exists and the delete and update statements all find a row
 * through the same two-column key built in getPrimaryConditionClause.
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

public final class RunnerTaskShowed_Table extends ModelAdapter<RunnerTaskShowed> {

    /**
     * Primary Key: bizId, typeCode
     */
    public static final Property<String> bizId = new Property<String>(RunnerTaskShowed.class, "bizId");
    public static final Property<String> typeCode = new Property<String>(RunnerTaskShowed.class, "typeCode");
    public static final Property<Long> showTime = new Property<Long>(RunnerTaskShowed.class, "showTime");
    /**
     * Order matches the column list of the insert query and the slot order of
     * bindToInsertStatement.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{bizId, typeCode, showTime};

    public RunnerTaskShowed_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Class<RunnerTaskShowed> getModelClass() {
        return RunnerTaskShowed.class;
    }

    @Override
    public final Property getProperty(String s) {
        // quoteIfNeeded wraps a bare name in backticks, so "showTime" and "`showTime`" both reach
        // the same case below; any other name throws instead of returning null.
        String identifier = QueryBuilder.quoteIfNeeded(s);
        switch (identifier){
            case "`bizId`" :
                return bizId;
            case "`typeCode`" :
                return typeCode;
            case "`showTime`" :
                return showTime;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, RunnerTaskShowed showed) {
        // Slots 1 and 2 are the two ? of the delete query's WHERE, in bizId then typeCode order.
        databaseStatement.bindStringOrNull(1, showed.getBizId());
        databaseStatement.bindStringOrNull(2, showed.getTypeCode());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, RunnerTaskShowed showed, int i) {
        // i is the offset before the first slot; with i = 0 the values go to slots 1, 2 and 3 of
        // the insert query.
        databaseStatement.bindStringOrNull(i + 1, showed.getBizId());
        databaseStatement.bindStringOrNull(i + 2, showed.getTypeCode());
        databaseStatement.bindLong(i + 3, showed.getShowTime());
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, RunnerTaskShowed showed) {
        contentValues.put("`bizId`", showed.getBizId());
        contentValues.put("`typeCode`", showed.getTypeCode());
        contentValues.put("`showTime`", showed.getShowTime());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, RunnerTaskShowed showed) {
        // Five slots: 1 to 3 fill SET and 4 and 5 fill WHERE. Both halves take the key from the
        // same object, so an update can't move a row to a new key; changing bizId or typeCode
        // first makes the WHERE miss the stored row.
        databaseStatement.bindStringOrNull(1, showed.getBizId());
        databaseStatement.bindStringOrNull(2, showed.getTypeCode());
        databaseStatement.bindLong(3, showed.getShowTime());
        databaseStatement.bindStringOrNull(4, showed.getBizId());
        databaseStatement.bindStringOrNull(5, showed.getTypeCode());

    }

    @Override
    public final boolean exists(RunnerTaskShowed showed, DatabaseWrapper databaseWrapper) {
        // Counts rows matching both key values of this object and reports whether any exist.
        return SQLite.selectCountOf().from(RunnerTaskShowed.class).where(getPrimaryConditionClause(showed)).hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(RunnerTaskShowed showed) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(bizId.eq(showed.getBizId()));
        clause.and(typeCode.eq(showed.getTypeCode()));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, RunnerTaskShowed showed) {
        // Columns are read by name, so their position in the cursor doesn't matter; an absent or
        // NULL column falls back to the cursor's default instead of throwing.
        showed.setBizId(flowCursor.getStringOrDefault("bizId"));
        showed.setTypeCode(flowCursor.getStringOrDefault("typeCode"));
        showed.setShowTime(flowCursor.getLongOrDefault("showTime"));
    }

    @Override
    public final RunnerTaskShowed newInstance() {
        return new RunnerTaskShowed();
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `RunnerTaskShowed`(`bizId`,`typeCode`,`showTime`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run on every open; the composite key rejects a second row with
        // the same bizId and typeCode under a plain INSERT.
        return "CREATE TABLE IF NOT EXISTS `RunnerTaskShowed`(`bizId` TEXT, `typeCode` TEXT, `showTime` INTEGER, PRIMARY KEY(`bizId`, `typeCode`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `RunnerTaskShowed` WHERE `bizId`=? AND `typeCode`=?";
    }

    @Override
    public final String getTableName() {
        return "`RunnerTaskShowed`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `RunnerTaskShowed` SET `bizId`=?,`typeCode`=?,`showTime`=? WHERE `bizId`=? AND `typeCode`=?";
    }
}
