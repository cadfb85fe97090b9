// Stand-in for ActiveAndroid's Model, written for this project: a row of the model's table. Each
// @Column field (a String) is a TEXT column; the row key is the "Id" column.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {

    private static final String ID = "Id";

    /** 行号，保存前为 null */
    private Long mId;

    public Model() {
    }

    /** Inserts the row, or updates it when it was saved or loaded before. */
    public final void save() {
        // save returns nothing here, whereas ActiveAndroid's Model.save returns the row id.
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        ContentValues values = new ContentValues();
        for (Field field : columnFields(getClass())) {
            try {
                Object value = field.get(this);
                values.put(columnName(field), value == null ? null : value.toString());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        String table = getTableName(getClass());
        if (mId == null) {
            mId = db.insertOrThrow(table, null, values);
        } else {
            db.update(table, values, ID + " = ?", new String[]{String.valueOf(mId)});
        }
    }

    /** Deletes the row of this object, if it has one. */
    public final void delete() {
        if (mId == null) {
            return;
        }
        ActiveAndroid.getDatabase().delete(getTableName(getClass()), ID + " = ?", new String[]{String.valueOf(mId)});
        mId = null;
    }

    /** The rows of {@code type} whose column {@code foreignKey} holds this row's Id. */
    protected <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        return new Select().from(type).where(foreignKey + " = ?", mId).execute();
    }

    // ---- used by ActiveAndroid and the query classes ----

    public static String getTableName(Class<? extends Model> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.name() : type.getSimpleName();
    }

    /** Runs SELECT * on the type's table with the given WHERE (may be null) and LIMIT (may be null). */
    public static <T extends Model> List<T> load(Class<T> type, String where, String[] args, String limit) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = ActiveAndroid.getDatabase().query(getTableName(type), null, where, args,
                null, null, ID, limit);
        try {
            List<Field> fields = columnFields(type);
            while (cursor.moveToNext()) {
                T item = type.getDeclaredConstructor().newInstance();
                ((Model) item).mId = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
                for (Field field : fields) {
                    // Every column is read back as a string and set into the field as is, so a
                    // non-String @Column field throws here, whereas ActiveAndroid converts int,
                    // long, boolean, Date and Model columns.
                    field.set(item, cursor.getString(cursor.getColumnIndexOrThrow(columnName(field))));
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + type.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }

    static void createTable(SQLiteDatabase db, Class<? extends Model> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(getTableName(type)).append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columnFields(type)) {
            sql.append(", ").append(columnName(field)).append(" TEXT");
        }
        db.execSQL(sql.append(")").toString());
    }

    private static List<Field> columnFields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String columnName(Field field) {
        return field.getAnnotation(Column.class).name();
    }
}
