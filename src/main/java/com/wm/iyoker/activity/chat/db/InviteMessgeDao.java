/*
 * Stores received friend requests in a small SQLite table. Each call opens the database from the
 * helper, does one statement, and closes it. The methods are synchronized so calls on one DAO
 * instance do not overlap. Status is stored as the enum's ordinal and mapped back by index on
 * read, so the order of `InviteMesageStatus` constants defines what the stored numbers mean.
 */
package com.wm.iyoker.activity.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wm.iyoker.activity.chat.domain.InviteMessage;
import com.wm.iyoker.activity.chat.domain.InviteMessage.InviteMesageStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友申请表（SQLite）
 */
public class InviteMessgeDao {

    private static final String DB_NAME = "chat_invite.db";
    private static final String TABLE_NAME = "new_friends_msgs";
    private static final String COLUMN_ID = "id";
    /**
     * The sender column is named "username" while the field is `from`; both reads and writes go
     * through this constant.
     */
    private static final String COLUMN_FROM = "username";
    private static final String COLUMN_REASON = "reason";
    private static final String COLUMN_TIME = "time";
    private static final String COLUMN_STATUS = "status";

    private DbOpenHelper helper;

    public InviteMessgeDao(Context context) {
        // The application context is used so the helper does not keep an activity.
        helper = new DbOpenHelper(context.getApplicationContext());
    }

    /**
     * 保存一条申请，返回它的 id（同时写回 msg）
     */
    public synchronized int saveMessage(InviteMessage msg) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_FROM, msg.getFrom());
        values.put(COLUMN_REASON, msg.getReason());
        values.put(COLUMN_TIME, msg.getTime());
        // Stored as the ordinal, e.g. AGREED becomes 1, and is read back through `values()`.
        values.put(COLUMN_STATUS, msg.getStatus().ordinal());
        // `insert` returns the new row id, or -1 on failure; that value is written into `msg` and
        // returned.
        int id = (int) db.insert(TABLE_NAME, null, values);
        msg.setId(id);
        db.close();
        return id;
    }

    /**
     * 更新申请的处理状态
     */
    public synchronized void updateStatus(int id, InviteMesageStatus status) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, status.ordinal());
        // Only the status column changes; a nonexistent id updates nothing.
        db.update(TABLE_NAME, values, COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * 所有申请，新的在前
     */
    public synchronized List<InviteMessage> getMessagesList() {
        List<InviteMessage> msgs = new ArrayList<InviteMessage>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Newest first by time, with the larger id breaking ties, so requests saved in the same
        // millisecond keep a stable order.
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " order by "
                + COLUMN_TIME + " desc, " + COLUMN_ID + " desc", null);
        while (cursor.moveToNext()) {
            InviteMessage msg = new InviteMessage();
            msg.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
            msg.setFrom(cursor.getString(cursor.getColumnIndex(COLUMN_FROM)));
            msg.setReason(cursor.getString(cursor.getColumnIndex(COLUMN_REASON)));
            msg.setTime(cursor.getLong(cursor.getColumnIndex(COLUMN_TIME)));
            // Converts the stored ordinal back by index into the current enum order.
            msg.setStatus(InviteMesageStatus.values()[cursor.getInt(cursor.getColumnIndex(COLUMN_STATUS))]);
            msgs.add(msg);
        }
        cursor.close();
        // Closed after the cursor has been fully read.
        db.close();
        return msgs;
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {

        DbOpenHelper(Context context) {
            // Schema version 1; `onCreate` builds the table the first time the database is opened.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The autoincrement key supplies the ids that `saveMessage` returns and `updateStatus`
            // matches on.
            db.execSQL("create table " + TABLE_NAME + " ("
                    + COLUMN_ID + " integer primary key autoincrement, "
                    + COLUMN_FROM + " text, "
                    + COLUMN_REASON + " text, "
                    + COLUMN_TIME + " integer, "
                    + COLUMN_STATUS + " integer)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
