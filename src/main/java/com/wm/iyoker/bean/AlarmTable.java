/*
 * Stores alarm reminders as ActiveAndroid rows, each keyed by accountId, noteId and alarm_index,
 * with the date and time kept as separate text columns. The static finders narrow rows by those
 * keys or by alarmReminderId, and AccountTable.items delegates to getAlarmsByAccountId.
 */
package com.wm.iyoker.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "AlarmTable")
public class AlarmTable extends Model {

    @Column(name = "accountId")
    public String accountId;

    @Column(name = "noteId")
    public String noteId;

    @Column(name = "alarm_index")
    public String alarm_index;

    @Column(name = "alarmReminderId")
    public String alarmReminderId;

    /**
     * Year through minute are all text, so nothing here parses them or checks their ranges; code
     * that builds a date from them must convert each one.
     */
    @Column(name = "year")
    public String year;

    @Column(name = "month")
    public String month;

    @Column(name = "day")
    public String day;

    @Column(name = "hour")
    public String hour;

    @Column(name = "minute")
    public String minute;

    @Column(name = "alarmSwitch")
    public String alarmSwitch;

    /**
     * The column name comes from the annotation, so renaming the field alone leaves the stored
     * column as desciption; the accessors use the same spelling.
     */
    @Column(name = "desciption")
    public String desciption;

    public AlarmTable() {
        super();
    }

    /**
     * Takes every column in declaration order; the row is not stored until save() is called on it.
     */
    public AlarmTable(String accountId, String noteId, String alarm_index, String alarmReminderId, String year, String month,
                      String day, String hour, String minute, String alarmSwitch, String desciption) {
        super();
        this.accountId = accountId;
        this.noteId = noteId;
        this.alarm_index = alarm_index;
        this.alarmReminderId = alarmReminderId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.alarmSwitch = alarmSwitch;
        this.desciption = desciption;
    }

    /**
     * Compares accountId as text, so every alarm of the account comes back whatever its noteId.
     */
    public static List<AlarmTable> getAlarmsByAccountId(String accountId) {
        return new Select().from(AlarmTable.class).where("accountId = ?", accountId).execute();
    }

    public static List<AlarmTable> getAlarmsByAccountIdAndNoteId(String accountId, String noteId) {
        // Each where call binds its own ? argument, in the order the clauses are chained.
        return new Select().from(AlarmTable.class).where("accountId = ?", accountId).where("noteId= ?", noteId).execute();
    }

    /**
     * Matching is textual, so an index of "1" does not find a row stored as "01"; executeSingle
     * yields null when nothing matches.
     */
    public static AlarmTable getAlarmsByAccountIdAndNoteIdAndIndex(String accountId, String noteId, String index) {
        return new Select().from(AlarmTable.class).where("accountId = ?", accountId).where("noteId= ?", noteId).where("alarm_index = ?", index).executeSingle();
    }

    /**
     * Returns the whole row that holds this alarmReminderId, not the id itself, or null if there
     * is none.
     */
    public static AlarmTable getAlarmReminderId(String alarmReminderId) {
        return new Select().from(AlarmTable.class).where("alarmReminderId = ?", alarmReminderId).executeSingle();
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getAlarmReminderId() {
        return alarmReminderId;
    }

    public void setAlarmReminderId(String alarmReminderId) {
        this.alarmReminderId = alarmReminderId;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getAlarmSwitch() {
        return alarmSwitch;
    }

    public void setAlarmSwitch(String alarmSwitch) {
        this.alarmSwitch = alarmSwitch;
    }

    public String getDesciption() {
        return desciption;
    }

    public void setDesciption(String desciption) {
        this.desciption = desciption;
    }

    public String getAlarm_index() {
        return alarm_index;
    }

    public void setAlarm_index(String alarm_index) {
        this.alarm_index = alarm_index;
    }

    @Override
    public String toString() {
        // Concatenates each listed field as name='value'; a null field prints as 'null'.
        return "AlarmTable{" +
                "accountId='" + accountId + '\'' +
                ", noteId='" + noteId + '\'' +
                ", alarmReminderId='" + alarmReminderId + '\'' +
                ", alarm_index='" + alarm_index + '\'' +
                ", year='" + year + '\'' +
                ", month='" + month + '\'' +
                ", day='" + day + '\'' +
                ", hour='" + hour + '\'' +
                ", minute='" + minute + '\'' +
                ", alarmSwitch='" + alarmSwitch + '\'' +
                '}';
    }
}
