package co.evterix.middleware.bean.message;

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

public final class Push_Table extends ModelAdapter<Push> {
    /**
     * faceUrl
     */
    public static final Property<String> faceUrl =
            new Property(Push.class, "faceUrl");

    /**
     * nick
     */
    public static final Property<String> nick =
            new Property(Push.class, "nick");

    /**
     * order
     */
    public static final Property<Integer> order =
            new Property(Push.class, "order");

    /**
     * pushId
     */
    public static final Property<Integer> pushId =
            new Property(Push.class, "pushId");

    /**
     * msgId
     */
    public static final Property<Long> msgId =
            new Property(Push.class, "msgId");

    /**
     * unreadCount
     */
    public static final Property<Integer> unreadCount =
            new Property(Push.class, "unreadCount");

    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{faceUrl,nick,order,pushId,msgId,unreadCount};

    public Push_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Push> getModelClass() {
        return Push.class;
    }

    @Override
    public final String getTableName() {
        return "`Push`";
    }

    @Override
    public final Property getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`faceUrl`" : {
                return faceUrl;
            }
            case "`nick`" : {
                return nick;
            }
            case "`order`" : {
                return order;
            }
            case "`pushId`" : {
                return pushId;
            }
            case "`msgId`" : {
                return msgId;
            }
            case "`unreadCount`" : {
                return unreadCount;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Push newInstance() {
        return new Push();
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Push model) {
        contentValues.put("`faceUrl`", model.getFaceUrl());

        contentValues.put("`nick`", model.getNick());

        contentValues.put("`order`", model.getOrder());

        contentValues.put("`pushId`", model.getPushId());

        contentValues.put("`msgId`", model.getMsgId());

        contentValues.put("`unreadCount`", model.getUnreadCount());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, Push model, int start) {
        databaseStatement.bindStringOrNull(1 + start, model.getFaceUrl());

        databaseStatement.bindStringOrNull(2 + start, model.getNick());

        databaseStatement.bindLong(3 + start, model.getOrder());

        databaseStatement.bindLong(4 + start, model.getPushId());

        databaseStatement.bindLong(5 + start, model.getMsgId());

        databaseStatement.bindLong(6 + start, model.getUnreadCount());

    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, Push model) {
        databaseStatement.bindStringOrNull(1, model.getFaceUrl());

        databaseStatement.bindStringOrNull(2, model.getNick());

        databaseStatement.bindLong(3, model.getOrder());

        databaseStatement.bindLong(4, model.getPushId());

        databaseStatement.bindLong(5, model.getMsgId());

        databaseStatement.bindLong(6, model.getUnreadCount());

        databaseStatement.bindLong(7, model.getPushId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, Push model) {
        databaseStatement.bindLong(1, model.getPushId());
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, Push model) {
        model.setFaceUrl(flowCursor.getStringOrDefault("faceUrl"));

        model.setNick(flowCursor.getStringOrDefault("nick"));

        model.setOrder(flowCursor.getIntOrDefault("order"));

        model.setPushId(flowCursor.getIntOrDefault("pushId"));

        model.setMsgId(flowCursor.getLongOrDefault("msgId"));

        model.setUnreadCount(flowCursor.getIntOrDefault("unreadCount"));

    }

    @Override
    public final boolean exists(Push model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf()
                .from(Push.class).where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Push model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(pushId.eq(model.getPushId()));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Push`(`faceUrl` TEXT, `nick` TEXT, `order` INTEGER, `pushId` INTEGER, `msgId` INTEGER, `unreadCount` INTEGER, PRIMARY KEY(`pushId`))";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Push` SET `faceUrl`=?,`nick`=?,`order`=?,`pushId`=?,`msgId`=?,`unreadCount`=? WHERE `pushId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Push` WHERE `pushId`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Push`(`faceUrl`,`nick`,`order`,`pushId`,`msgId`,`unreadCount`) VALUES (?,?,?,?,?,?)";
    }
}
