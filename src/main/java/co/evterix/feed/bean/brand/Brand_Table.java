/*
 * Maps the Brand model to the SQLite table `Brand` for DBFlow, with one column per model field and
 * uid as primary key. The static Property fields name the columns for typed queries, and
 * ALL_COLUMN_PROPERTIES lists them in the same order the INSERT statement uses. DBFlow reads rows
 * through loadFromCursor and writes through the bind methods, which fill the placeholders of the
 * INSERT, UPDATE and DELETE strings at the bottom. Those strings and the bind indices must change
 * together. Null strings are stored as empty strings, and absent strings are read back as empty
 * strings.
 */
package co.evterix.feed.bean.brand;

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
public final class Brand_Table extends ModelAdapter<Brand> {

    /**
     * Each Property pairs the Brand class with a column name for building typed conditions, as
     * getPrimaryConditionClause does with uid.eq.
     */
    public static final Property<Integer> uid = new Property<>(Brand.class, "uid");

    public static final Property<Integer> brandType = new Property<>(Brand.class, "brandType");

    public static final Property<String> brandTypeStr = new Property<>(Brand.class, "brandTypeStr");

    public static final Property<String> description = new Property<>(Brand.class, "description");

    public static final Property<String> faceurl = new Property<>(Brand.class, "faceurl");

    public static final Property<String> mail = new Property<>(Brand.class, "mail");

    public static final Property<String> nick = new Property<>(Brand.class, "nick");

    public static final Property<Integer> hasCertified = new Property<>(Brand.class, "hasCertified");

    /**
     * The order matches the column order of the creation and insert queries: uid, brandType,
     * brandTypeStr, description, faceurl, mail, nick, hasCertified.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uid, brandType, brandTypeStr, description, faceurl, mail, nick, hasCertified};

    public Brand_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Brand> getModelClass() {
        return Brand.class;
    }

    @Override
    public final String getTableName() {
        return "`Brand`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Brand newInstance() {
        return new Brand();
    }

    @Override
    public final Property getProperty(String name) {
        // Backtick-quoting the name first lets callers pass either uid or `uid`. Any name outside
        // the eight columns throws IllegalArgumentException.
        final String formattedName = QueryBuilder.quoteIfNeeded(name);
        switch (formattedName) {
            case "`uid`": {
                return uid;
            }
            case "`brandType`": {
                return brandType;
            }
            case "`brandTypeStr`": {
                return brandTypeStr;
            }
            case "`description`": {
                return description;
            }
            case "`faceurl`": {
                return faceurl;
            }
            case "`mail`": {
                return mail;
            }
            case "`nick`": {
                return nick;
            }
            case "`hasCertified`": {
                return hasCertified;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Brand model) {
        // Index 1 is the single placeholder in the DELETE query's WHERE clause, so deletion
        // matches on uid alone.
        statement.bindLong(1, model.getUid());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Brand model) {
        // Missing or null string columns become "" rather than null, matching the empty strings
        // the bind methods write for null fields. Integer columns fall back to getIntOrDefault's
        // default.
        model.setUid(cursor.getIntOrDefault("uid"));
        model.setBrandType(cursor.getIntOrDefault("brandType"));
        model.setBrandTypeStr(cursor.getStringOrDefault("brandTypeStr", ""));
        model.setDescription(cursor.getStringOrDefault("description", ""));
        model.setFaceurl(cursor.getStringOrDefault("faceurl", ""));
        model.setMail(cursor.getStringOrDefault("mail", ""));
        model.setNick(cursor.getStringOrDefault("nick", ""));
        model.setHasCertified(cursor.getIntOrDefault("hasCertified"));
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Brand model, int start) {
        // The start offset lets the caller shift all eight positions. With start 0 they fill
        // placeholders 1 to 8 in getCompiledStatementQuery's column order.
        statement.bindLong(start + 1, model.getUid());
        statement.bindLong(start + 2, model.getBrandType());
        if (model.getBrandTypeStr() != null) {
            statement.bindString(start + 3, model.getBrandTypeStr());
        } else {
            // A null field is written as an empty string, so rows written here never hold SQL NULL
            // in the text columns.
            statement.bindString(start + 3, "");
        }
        if (model.getDescription() != null) {
            statement.bindString(start + 4, model.getDescription());
        } else {
            statement.bindString(start + 4, "");
        }
        if (model.getFaceurl() != null) {
            statement.bindString(start + 5, model.getFaceurl());
        } else {
            statement.bindString(start + 5, "");
        }
        if (model.getMail() != null) {
            statement.bindString(start + 6, model.getMail());
        } else {
            statement.bindString(start + 6, "");
        }
        if (model.getNick() != null) {
            statement.bindString(start + 7, model.getNick());
        } else {
            statement.bindString(start + 7, "");
        }
        statement.bindLong(start + 8, model.getHasCertified());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Brand model) {
        // Positions 1 to 8 fill the SET list and position 9 fills the WHERE clause. Both take the
        // model's current uid, so the update finds the row by that uid.
        statement.bindLong(1, model.getUid());
        statement.bindLong(2, model.getBrandType());
        if (model.getBrandTypeStr() != null) {
            statement.bindString(3, model.getBrandTypeStr());
        } else {
            statement.bindString(3, "");
        }
        if (model.getDescription() != null) {
            statement.bindString(4, model.getDescription());
        } else {
            statement.bindString(4, "");
        }
        if (model.getFaceurl() != null) {
            statement.bindString(5, model.getFaceurl());
        } else {
            statement.bindString(5, "");
        }
        if (model.getMail() != null) {
            statement.bindString(6, model.getMail());
        } else {
            statement.bindString(6, "");
        }
        if (model.getNick() != null) {
            statement.bindString(7, model.getNick());
        } else {
            statement.bindString(7, "");
        }
        statement.bindLong(8, model.getHasCertified());
        statement.bindLong(9, model.getUid());
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Brand model) {
        // Keys are backtick-quoted to match the quoted column names used in the queries and in
        // getProperty.
        contentValues.put("`uid`", model.getUid());
        contentValues.put("`brandType`", model.getBrandType());
        contentValues.put("`brandTypeStr`", model.getBrandTypeStr() != null ? model.getBrandTypeStr() : "");
        contentValues.put("`description`", model.getDescription() != null ? model.getDescription() : "");
        contentValues.put("`faceurl`", model.getFaceurl() != null ? model.getFaceurl() : "");
        contentValues.put("`mail`", model.getMail() != null ? model.getMail() : "");
        contentValues.put("`nick`", model.getNick() != null ? model.getNick() : "");
        contentValues.put("`hasCertified`", model.getHasCertified());
    }

    @Override
    public final boolean exists(Brand model, DatabaseWrapper wrapper) {
        // Runs a count query filtered by the primary key clause and reports whether any matching
        // row is present.
        return SQLite.selectCountOf().from(Brand.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Brand model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The primary key is uid alone, so two Brand models with the same uid address the same
        // row.
        clause.and(uid.eq(model.getUid()));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes running this on an already created database do nothing. Because uid
        // is the PRIMARY KEY, the plain INSERT from getCompiledStatementQuery fails on a duplicate
        // uid.
        return "CREATE TABLE IF NOT EXISTS `Brand`(`uid` INTEGER, `brandType` INTEGER, `brandTypeStr` TEXT, `description` TEXT, `faceurl` TEXT, `mail` TEXT, `nick` TEXT, `hasCertified` INTEGER, PRIMARY KEY(`uid`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Brand`(`uid`,`brandType`,`brandTypeStr`,`description`,`faceurl`,`mail`,`nick`,`hasCertified`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Brand` SET `uid`=?,`brandType`=?,`brandTypeStr`=?,`description`=?,`faceurl`=?,`mail`=?,`nick`=?,`hasCertified`=? WHERE `uid`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Brand` WHERE `uid`=?";
    }
}
