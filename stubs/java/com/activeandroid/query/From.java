// Stand-in for ActiveAndroid's From clause, written for this project: collects where() parts (joined
// with AND, values bound as parameters) and runs the SELECT or DELETE on the app's SQLite database.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<String> mArgs = new ArrayList<String>();

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    /** A SQL condition such as "noteId = ?"; each ? takes the next value. */
    public From where(String clause, Object... args) {
        if (mWhere.length() > 0) {
            mWhere.append(" AND ");
        }
        mWhere.append('(').append(clause).append(')');
        for (Object arg : args) {
            mArgs.add(arg == null ? null : arg.toString());
        }
        return this;
    }

    /** Select: the matching rows (an empty list when none). Delete: deletes them and returns an empty list. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        if (mDelete) {
            ActiveAndroid.getDatabase().delete(Model.getTableName(mType), where(), args());
            return new ArrayList<T>();
        }
        // Rows always come in Id order here, whereas ActiveAndroid's From adds ORDER BY only when
        // orderBy is called and also offers limit and offset.
        return (List<T>) Model.load(mType, where(), args(), null);
    }

    /** The first matching row, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Model> T executeSingle() {
        List<? extends Model> rows = Model.load(mType, where(), args(), "1");
        return rows.isEmpty() ? null : (T) rows.get(0);
    }

    private String where() {
        return mWhere.length() == 0 ? null : mWhere.toString();
    }

    private String[] args() {
        return mArgs.isEmpty() ? null : mArgs.toArray(new String[mArgs.size()]);
    }
}
