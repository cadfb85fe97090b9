/*
 * Robolectric tests that drive the calendar screen the way a user would. Each reaches it through
 * the home screen and checks what the month grid, the day's note list, the note screens, the alert
 * and the alarm service show. Most tests begin with calendar() or fromHome(), then find a day's
 * cell with cell(). That first steps month by month through showMonth() until the tv_year and
 * tv_month labels match and that month's key has appeared in the screen's map_request map. Notes
 * are made through addNote(), which fills the editor, the time dialog's wheels and the reminder
 * picker; every screen that finishes hands its result back explicitly through returnTo(). Alarm
 * checks compare the request codes ShadowAlarmManager holds with the ids stored in the account's
 * AlarmTable rows.
 */
package com.wm.iyoker;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.wm.iyoker.activity.daily.AddOrEditNoteAc;
import com.wm.iyoker.activity.daily.DailyDetailAc;
import com.wm.iyoker.activity.daily.MyDailyAc;
import com.wm.iyoker.activity.daily.NoteDetailAc;
import com.wm.iyoker.activity.daily.NotifyAc;
import com.wm.iyoker.activity.home.MainActivity;
import com.google.gson.Gson;
import com.wm.iyoker.bean.AccountTable;
import com.wm.iyoker.bean.AlarmTable;
import com.wm.iyoker.bean.DayBean;
import com.wm.iyoker.bean.UserNotesBean;
import com.wm.iyoker.tools.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My calendar from the home: the month grid, locks, notes with their reminders, offer days. Offers come from
 * stubs/seed.json: 204 from yesterday to today (statu 2), 203 in eight days (statu 1), 205 ten days ago (statu 3).
 */
@Config(qualifiers = "w360dp-h800dp")
public class DailyTest extends AppTest {

    /**
     * Evaluated once when the class loads, so every day offset in these tests (plus two, plus
     * eight, minus ten and so on) is counted from the same date for the whole run.
     */
    private static final LocalDate TODAY = LocalDate.now();
    /**
     * Texts expected, top to bottom, from reminders() after addNote picks picker rows 1, 9, 10, 11
     * and 12 into the five reminder slots.
     */
    private static final List<String> FIVE = Arrays.asList("5分钟前", "1天前", "2天前", "3天前", "1周前");

    @Test
    public void theMonthGridShowsTheOffersInTheUsersColours() throws Exception {
        loggedIn();
        // The assertions below tie the first three values to the offers by status: colour 5 for
        // the statu 1 offer eight days ahead, colour 6 for today's statu 2 offer, colour 4 for the
        // statu 3 offer ten days back.
        PreferenceUtil.saveDailyColors(RuntimeEnvironment.getApplication(), 5, 6, 4, 0, 7);
        MyDailyAc daily = fromHome();
        View today = cell(daily, TODAY);
        // Today's cell carries a fixed label here, while the grid test expects the DayBean name
        // for today to stay the plain day number.
        assertEquals("今天", text(today, R.id.tv_calendar_item));
        assertEquals("销售谈判技巧实战", text(today, R.id.tv_des));
        // colour(n) resolves the resource named daily_calendar_n, so this compares against
        // daily_calendar_6.
        assertEquals(colour(6), background(today));
        assertEquals("新员工职业化训练", text(cell(daily, TODAY.plusDays(8)), R.id.tv_des));
        assertEquals(colour(5), background(cell(daily, TODAY.plusDays(8))));
        assertEquals("精益生产与现场管理", text(cell(daily, TODAY.minusDays(10)), R.id.tv_des));
        assertEquals(colour(4), background(cell(daily, TODAY.minusDays(10))));
    }

    @Test
    public void monthsChangeByButtonSwipeAndGreyedCell() throws Exception {
        MyDailyAc daily = calendar();
        YearMonth now = YearMonth.now();
        // Button, swipe and greyed-cell navigation are chained: next gives +1 month, a
        // right-to-left swipe gives +2, a left-to-right swipe gives +1 again, and last brings it
        // back to the current month.
        click(daily, R.id.ibtn_next);
        assertEquals(now.plusMonths(1), shown(daily));
        // A swipe from x 300 to x 100 moves leftwards by 200 px and is expected to advance one
        // month.
        swipe(daily, 300, 100);
        assertEquals(now.plusMonths(2), shown(daily));
        swipe(daily, 100, 300);
        click(daily, R.id.ibtn_last);
        assertEquals(now, shown(daily));
        GridView grid = grid(daily);
        // The last cell belongs to the next month unless the month ends on a Saturday; in that
        // case the test falls back to cell 0 and expects it to belong to the previous month.
        boolean greyedAtEnd = item(grid, grid.getCount() - 1).getType() == DayBean.DayType.NEXT;
        int greyed = greyedAtEnd ? grid.getCount() - 1 : 0;
        // Tapping a greyed cell is expected to switch the grid to the month that cell belongs to.
        grid.performItemClick(grid.getChildAt(greyed), greyed, 0);
        assertEquals(greyedAtEnd ? now.plusMonths(1) : now.minusMonths(1), shown(daily));
    }

    @Test
    public void theGridOfAMonthStartingOnEachWeekdayBeginsOnSunday() throws Exception {
        MyDailyAc daily = calendar();
        // Collects the leading-cell count of each visited month; the check at the end needs all
        // seven values, 0 to 6.
        Set<Integer> firstWeekdays = new HashSet<Integer>();
        for (int m = 0; m < 14; m++) {
            YearMonth month = shown(daily);
            // getValue runs from 1 for Monday to 7 for Sunday, so modulo 7 gives Sunday 0 through
            // Saturday 6, which is the number of previous-month cells before the 1st. A month
            // starting on a Wednesday gets 3.
            int before = month.atDay(1).getDayOfWeek().getValue() % 7;
            firstWeekdays.add(before);
            GridView grid = grid(daily);
            // Rounds up to whole weeks: 3 leading cells plus a 30-day month gives (3 + 30 + 6) / 7
            // * 7 = 35 cells, that is five rows with two next-month cells at the end.
            assertEquals((before + month.lengthOfMonth() + 6) / 7 * 7, grid.getCount());
            for (int i = 0; i < grid.getCount(); i++) {
                // Cell i shows the 1st shifted by i minus the leading count, so cell 0 of that
                // Wednesday month is the Sunday three days earlier.
                LocalDate d = month.atDay(1).plusDays(i - before);
                DayBean.DayType type = d.isBefore(month.atDay(1)) ? DayBean.DayType.PREVIEW
                        : d.isAfter(month.atEndOfMonth()) ? DayBean.DayType.NEXT
                        : d.equals(TODAY) ? DayBean.DayType.TODAY : DayBean.DayType.CURRENT;
                // Name and type are joined into one string so a mismatch reports both at once,
                // with the date as the message.
                assertEquals(d + "", "" + d.getDayOfMonth() + type, item(grid, i).getName() + item(grid, i).getType());
            }
            click(daily, R.id.ibtn_next);
        }
        assertEquals(7, firstWeekdays.size());
    }

    @Test
    public void monthNavigationFromThe31stMovesOneMonth() throws Exception {
        MyDailyAc daily = calendar();
        // Picks the nearest March that is not before the current month: this year's when today is
        // in January to March, otherwise next year's; in May that is March of the following year.
        YearMonth march = YearMonth.of(TODAY.getYear() + (TODAY.getMonthValue() <= 3 ? 0 : 1), 3);
        while (!shown(daily).equals(march)) {
            click(daily, R.id.ibtn_next);
        }
        // as if the screen had been opened on March 31st
        Calendar c = (Calendar) field(daily, "c");
        // The assertion expects exactly April even though April has no 31st, so a day of 31 must
        // not carry the step over into May.
        c.set(Calendar.DAY_OF_MONTH, 31);
        click(daily, R.id.ibtn_next);
        assertEquals(march.plusMonths(1), shown(daily));
        click(daily, R.id.ibtn_last);
        // Set to 31 again before stepping back, so the step into February, which never has a 31st,
        // is checked too.
        c.set(Calendar.DAY_OF_MONTH, 31);
        click(daily, R.id.ibtn_last);
        assertEquals(march.minusMonths(1), shown(daily));
    }

    @Test
    public void aDayLockedAndUnlockedInSettingModeIsKeptByTheStandIn() throws Exception {
        MyDailyAc daily = calendar();
        // Tomorrow is neither in the past nor one of the seeded offer days, so the lock can be set
        // on it.
        LocalDate day = TODAY.plusDays(1);
        click(daily, R.id.ll_setting);
        // Entering setting mode turns the tv_setting_note label into the save label; the next
        // ll_setting click then saves.
        assertEquals("保存", text(daily.getWindow().getDecorView(), R.id.tv_setting_note));
        tap(daily, day);
        // A free day tapped in setting mode is drawn with rec_red_white until it is saved.
        assertEquals(R.drawable.rec_red_white, shadowOf(cell(daily, day).getBackground()).getCreatedFromResId());
        // save() clicks ll_setting a second time and waits for the success toast.
        save(daily);
        assertEquals("已锁定", text(cell(daily, day), R.id.tv_des));
        // A saved lock shows the locked text on daily_calendar_0's colour.
        assertEquals(colour(0), background(cell(daily, day)));

        // A fresh calendar screen from the home must still show the lock, so the lock has to
        // outlive the screen that set it.
        daily = fromHome();
        assertEquals("已锁定", text(cell(daily, day), R.id.tv_des));
        click(daily, R.id.ll_setting);
        tap(daily, day);
        // Tapping an already locked day in setting mode marks it rec_green_white, which the save
        // below turns into an unlock.
        assertEquals(R.drawable.rec_green_white, shadowOf(cell(daily, day).getBackground()).getCreatedFromResId());
        save(daily);
        assertEquals(View.INVISIBLE, cell(daily, day).findViewById(R.id.tv_des).getVisibility());
        // Checked once more on yet another fresh screen, so the unlock has to persist as well.
        assertEquals(View.INVISIBLE, cell(fromHome(), day).findViewById(R.id.tv_des).getVisibility());
    }

    @Test
    public void settingModeRefusesPastDaysSkipsOfferDaysAndCancelKeepsTheStatusLabel() throws Exception {
        loggedIn();
        // Stored before the screen opens; with it the setting button starts with the label checked
        // next, which cancelling must restore.
        PreferenceUtil.saveDialyStatus(RuntimeEnvironment.getApplication(), false);
        MyDailyAc daily = fromHome();
        View screen = daily.getWindow().getDecorView();
        assertEquals("设置解锁", text(screen, R.id.tv_setting_note));
        click(daily, R.id.ll_setting);
        // Today holds the statu 2 offer, so tapping it in setting mode selects nothing and the
        // following ll_setting click reports there is nothing to save.
        tap(daily, TODAY);
        click(daily, R.id.ll_setting);
        assertEquals("没有数据需要保存", ShadowToast.getTextOfLatestToast());
        // The 1st of last month is in the past whatever today is, so it always triggers the
        // past-date toast.
        tap(daily, TODAY.minusMonths(1).withDayOfMonth(1));
        assertEquals("不能设置今天之前的日期！", ShadowToast.getTextOfLatestToast());
        // tv_right acts as cancel in setting mode; afterwards it is hidden again and the original
        // label is back.
        click(daily, R.id.tv_right);
        assertEquals("设置解锁", text(screen, R.id.tv_setting_note));
        assertEquals(View.GONE, daily.findViewById(R.id.tv_right).getVisibility());
    }

    @Test
    public void aNoteAddedFromTheCalendarIsFiledUnderItsDayWithItsAlarms() throws Exception {
        MyDailyAc daily = calendar();
        LocalDate day = TODAY.plusDays(2);
        // Picker rows 1 and 6 give two reminders for the note from 09:05 to 10:00 two days ahead.
        addNote(daily, day, "备课", 1, 6);
        // The cell's counter shows the number of notes filed under that day.
        assertEquals("+1", text(cell(daily, day), R.id.tv_note_count));
        assertEquals("有1条事件", text(daily.getWindow().getDecorView(), R.id.tv_note_title));
        assertEquals("备课", text(row(daily, 0), R.id.tv_des));
        assertEquals("09:05 - 10:00", text(row(daily, 0), R.id.tv_note_time));

        // The note's start in local time as epoch milliseconds; the alarm trigger times are
        // compared against it.
        long start = day.atTime(9, 5).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms().getScheduledAlarms();
        assertEquals(2, alarms.size());
        // Row 1 is expected one hour (3,600,000 ms) before the start and row 6 five minutes
        // (300,000 ms) before, each within 5 s.
        assertEquals(start - 3600000, alarms.get(0).triggerAtTime, 5000);
        assertEquals(start - 300000, alarms.get(1).triggerAtTime, 5000);
        // Each scheduled PendingIntent's request code must match the reminder id of a stored row,
        // one for one, with both lists sorted.
        assertEquals(alarmIds(), rowIds());
        // Every row stored for the account carries the note's text.
        for (AlarmTable row : AlarmTable.getAlarmsByAccountId(PreferenceUtil.getUserId(daily))) {
            assertEquals("备课", row.getDesciption());
        }
        assertEquals("+1", text(cell(fromHome(), day), R.id.tv_note_count));
    }

    @Test
    public void theEditorRefusesAnEmptyTextAMissingEndAndAnEndBeforeTheStart() throws Exception {
        MyDailyAc daily = calendar();
        click(daily, R.id.ll_add_note);
        AddOrEditNoteAc editor = (AddOrEditNoteAc) next(daily);
        // Submitting with no text is refused first, before any time has been checked.
        click(editor, R.id.tv_right);
        assertEquals("请输入你需要填写的内容", ShadowToast.getTextOfLatestToast());
        type(editor, R.id.editView, "备课");
        // Only the start is set, so the next submit must complain about the missing end.
        pick(editor, R.id.ll_start_time, TODAY, 10, 0);
        click(editor, R.id.tv_right);
        assertEquals("请选择结束时间！", ShadowToast.getTextOfLatestToast());
        // 09:30 is before the 10:00 start, so the choice is dropped and the end label keeps its
        // placeholder.
        pick(editor, R.id.ll_end_time, null, 9, 30);
        assertEquals("请选择", text(editor.getWindow().getDecorView(), R.id.tv_time_end));
        // With no day given, pick() sets only the hour and minute wheels; the label expected below
        // carries today's date, the same as the start.
        pick(editor, R.id.ll_end_time, null, 11, 0);
        assertEquals(TODAY + " 11:00", text(editor.getWindow().getDecorView(), R.id.tv_time_end));
        // None of the refusals may close the editor.
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aNoteStartingInAnotherMonthIsFiledUnderItsStartDay() throws Exception {
        MyDailyAc daily = calendar();
        // The 15th exists in every month, so this is always a valid day in the next month.
        LocalDate day = TODAY.plusMonths(1).withDayOfMonth(15);
        click(daily, R.id.ll_add_note);
        AddOrEditNoteAc editor = (AddOrEditNoteAc) next(daily);
        type(editor, R.id.editView, "出差");
        pick(editor, R.id.ll_start_time, day, 9, 5);
        pick(editor, R.id.ll_end_time, null, 10, 0);
        submit(daily, editor);
        assertEquals("+1", text(cell(daily, day), R.id.tv_note_count));
        daily = fromHome();
        // The editor was opened without tapping a day, yet today's cell must stay empty: the note
        // belongs to its start day only.
        assertEquals("", text(cell(daily, TODAY), R.id.tv_note_count));
        assertEquals("+1", text(cell(daily, day), R.id.tv_note_count));
    }

    @Test
    public void aNoteShowsItsRemindersInWordsAndIsEditedAndDeleted() throws Exception {
        MyDailyAc daily = calendar();
        LocalDate day = TODAY.plusDays(2);
        // Five reminders fill every slot, rows 0 through 4, of the editor.
        addNote(daily, day, "备课", 1, 9, 10, 11, 12);
        NoteDetailAc detail = openNote(daily);
        View shown = detail.getWindow().getDecorView();
        assertEquals("备课", text(shown, R.id.tv_note_content));
        assertEquals(day + " 09:05", text(shown, R.id.tv_start_time));
        assertEquals(day + " 10:00", text(shown, R.id.tv_end_time));
        assertEquals(FIVE, reminders(detail));

        // The editor opened from the detail must start from the note's current start, end and
        // reminders.
        click(detail, R.id.ll_edit_note);
        AddOrEditNoteAc editor = (AddOrEditNoteAc) next(detail);
        assertEquals(day + " 09:05", text(editor.getWindow().getDecorView(), R.id.tv_time_start));
        assertEquals(day + " 10:00", text(editor.getWindow().getDecorView(), R.id.tv_time_end));
        assertEquals(FIVE, reminders(editor));
        type(editor, R.id.editView, "备课二");
        // submit() returns the editor's result to the detail; returnTo below passes the detail's
        // result on to the calendar.
        submit(detail, editor);
        returnTo(daily, detail);
        assertEquals("备课二", text(row(daily, 0), R.id.tv_des));

        // Reopened from the home and the day tapped again, so the edited text has to have been
        // stored.
        daily = fromHome();
        tap(daily, day);
        assertEquals("备课二", text(row(daily, 0), R.id.tv_des));
        detail = openNote(daily);
        assertEquals(day + " 10:00", text(detail.getWindow().getDecorView(), R.id.tv_end_time));
        click(detail, R.id.ll_delete_note);
        // Deleting closes the detail; the calendar is then expected to drop the note from both the
        // list and the cell.
        waitUntilFinishing(detail);
        returnTo(daily, detail);
        assertEquals("当日无事件", text(daily.getWindow().getDecorView(), R.id.tv_note_title));
        assertEquals("", text(cell(daily, day), R.id.tv_note_count));
        assertEquals("", text(cell(fromHome(), day), R.id.tv_note_count));
    }

    @Test
    public void aNoteWithoutRemindersShowsNoneInItsDetailOrEditor() throws Exception {
        // Two shapes of a note without reminders: one with no clock key at all, one whose clock
        // has an empty points string.
        for (String clock : new String[] {"", ",\"clock\":{\"points\":\"\"}"}) {
            UserNotesBean note = new Gson().fromJson("{\"noteId\":\"1\",\"noteContent\":\"备课\",\"startDate\":"
                    + "\"2030-01-02 09:05:00\",\"endDate\":\"2030-01-02 10:00:00\"" + clock + "}", UserNotesBean.class);
            // The detail is opened directly with the note bean under the userNotesBean extra,
            // bypassing the calendar.
            NoteDetailAc detail = open(NoteDetailAc.class, new Intent().putExtra("userNotesBean", note));
            assertEquals(Collections.emptyList(), reminders(detail));
            click(detail, R.id.ll_edit_note);
            // next(detail) is the editor the edit button started, which must show no reminders
            // either.
            assertEquals(Collections.emptyList(), reminders(next(detail)));
        }
    }

    @Test
    public void aNoteMovedToAnotherDayShowsThereAndNoLongerOnItsOldDay() throws Exception {
        MyDailyAc daily = calendar();
        LocalDate day = TODAY.plusDays(2);
        LocalDate moved = TODAY.plusDays(4);
        addNote(daily, day, "备课");
        NoteDetailAc detail = openNote(daily);
        click(detail, R.id.ll_edit_note);
        AddOrEditNoteAc editor = (AddOrEditNoteAc) next(detail);
        // Only the date changes, from two to four days ahead; the times stay 09:05 to 10:00.
        pick(editor, R.id.ll_start_time, moved, 9, 5);
        pick(editor, R.id.ll_end_time, null, 10, 0);
        submit(detail, editor);
        returnTo(daily, detail);
        // The list still shows the old day, which must now be empty while the new day's cell
        // counts the note.
        assertEquals("当日无事件", text(daily.getWindow().getDecorView(), R.id.tv_note_title));
        assertEquals("", text(cell(daily, day), R.id.tv_note_count));
        assertEquals("+1", text(cell(daily, moved), R.id.tv_note_count));
    }

    @Test
    public void editingOrDeletingANoteCancelsItsAlarmsAndDeletesTheirRows() throws Exception {
        MyDailyAc daily = calendar();
        addNote(daily, TODAY.plusDays(2), "备课", 1, 6);
        List<Integer> added = alarmIds();
        assertEquals(2, added.size());

        NoteDetailAc detail = openNote(daily);
        click(detail, R.id.ll_edit_note);
        // Leaving the editor through iv_left without saving must leave the alarms and their rows
        // exactly as they were.
        Activity left = next(detail);
        click(left, R.id.iv_left);
        returnTo(detail, left);
        assertEquals(added, alarmIds());
        assertEquals(added, rowIds());
        click(detail, R.id.ll_edit_note);
        // Submitting even an unchanged edit replaces both alarms: still two, but with new request
        // codes that share nothing with the old ones.
        submit(detail, next(detail));
        returnTo(daily, detail);
        List<Integer> edited = alarmIds();
        assertEquals(2, edited.size());
        assertTrue(Collections.disjoint(added, edited));
        assertEquals(edited, rowIds());

        detail = openNote(daily);
        click(detail, R.id.ll_delete_note);
        // Deleting removes every alarm and every AlarmTable row of the account.
        waitUntilFinishing(detail);
        assertTrue(alarmIds().isEmpty());
        assertTrue(rowIds().isEmpty());
    }

    @Test
    public void aTickedNoteIsMarkedDoneOnTheStandIn() throws Exception {
        final MyDailyAc daily = calendar();
        LocalDate day = TODAY.plusDays(2);
        addNote(daily, day, "备课");
        // The row is fetched again through row() because the list is rebuilt while the grid binds.
        row(daily, 0).findViewById(R.id.cb_note).performClick();
        // The tick is applied asynchronously; the wait ends once the note text is drawn struck
        // through.
        waitUntil(() -> (((TextView) row(daily, 0).findViewById(R.id.tv_des)).getPaintFlags()
                & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        MyDailyAc again = fromHome();
        tap(again, day);
        // A new screen must show the box ticked, so the done state has to be stored, not just
        // drawn.
        assertTrue(((CheckBox) row(again, 0).findViewById(R.id.cb_note)).isChecked());
    }

    @Test
    public void aReminderOpensTheAlertThatShowsTheNoteAndPlaysUntilClosed() throws Exception {
        MyDailyAc daily = calendar();
        addNote(daily, TODAY.plusDays(2), "上课", 1);
        // The saved intent inside the alarm's PendingIntent is the one that would open the alert
        // when the reminder fires.
        Intent ring = shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent();
        // ShadowMediaPlayer can only prepare sources registered beforehand; this registers the
        // default notification sound with a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(daily,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<NotifyAc> shown = Robolectric.buildActivity(NotifyAc.class, ring).setup();
        // The first instance's player is kept so the test can check that it is released when the
        // screen is recreated.
        MediaPlayer turned = (MediaPlayer) field(shown.get(), "mMediaPlayer");
        // Recreating destroys the first instance; its player has to end up in END rather than keep
        // playing.
        shown.recreate();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(turned).getState());
        NotifyAc alert = shown.get();
        assertEquals("上课", text(alert.getWindow().getDecorView(), R.id.tv_des));
        MediaPlayer sound = (MediaPlayer) field(alert, "mMediaPlayer");
        assertTrue(sound.isPlaying());
        // Once the alert has shown, no AlarmTable row is left for the account, the note having had
        // a single reminder.
        assertTrue(rowIds().isEmpty());
        // The close button has to stop the sound and finish the alert.
        click(alert, R.id.button);
        assertFalse(sound.isPlaying());
        assertTrue(alert.isFinishing());
    }

    @Test
    public void anAlertWithNoSoundAndNoRecordClosesWithoutAnInvalidPlayerCall() {
        // With ASSERT behaviour any player call made in the wrong state fails the test, so an
        // alert opened without extras must close without touching an unprepared player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.ASSERT));
        NotifyAc alert = open(NotifyAc.class);
        click(alert, R.id.button);
        assertTrue(alert.isFinishing());
    }

    @Test
    public void anAccountListsTheAlarmsStoredUnderItsId() {
        // The alarm row is saved under id 17 before the account row exists; items() must still
        // find it by that id.
        AlarmTable alarm = new AlarmTable();
        alarm.setAccountId("17");
        alarm.save();
        AccountTable.insertAccount("17");
        assertEquals(1, AccountTable.getAccountById("17").items().size());
    }

    @Test
    public void theContactButtonOfAnOfferThatDidNotLoadDoesNothing() throws Exception {
        // No offer has id 0, so loading fails with the not-found toast.
        DailyDetailAc detail = open(DailyDetailAc.class, new Intent().putExtra("id", "0"));
        waitForToast("邀约不存在");
        // After the failed load the contact button must not start any screen.
        click(detail, R.id.ibtn_go_contact);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void anOfferDayOpensTheOffersDetailAskingFirstWhenItHasNotes() throws Exception {
        MyDailyAc daily = calendar();
        // On an offer day with no notes, a tap goes straight to the offer detail.
        tap(daily, TODAY);
        Intent offer = shadowOf(daily).getNextStartedActivity();
        assertEquals(DailyDetailAc.class.getName(), offer.getComponent().getClassName());
        // The offer id sent is the seeded offer's number joined by a dash with the user id, here
        // 204.
        assertEquals("204-" + PreferenceUtil.getUserId(daily), offer.getStringExtra("id"));

        // With a note on the same day, tapping it again asks first with a dialog.
        addNote(daily, TODAY, "课前准备");
        tap(daily, TODAY);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否进入邀约界面", text(ask.getWindow().getDecorView(), R.id.txt_msg));
        // performClick returns true only when a click listener is set, so this also checks that
        // the positive button is wired.
        assertTrue(ask.findViewById(R.id.btn_pos).performClick());
        offer = shadowOf(daily).getNextStartedActivity();
        assertEquals(DailyDetailAc.class.getName(), offer.getComponent().getClassName());
        assertEquals("204-" + PreferenceUtil.getUserId(daily), offer.getStringExtra("id"));
    }

    /** A new lecturer's calendar, opened from the home. */
    private static MyDailyAc calendar() throws Exception {
        // loggedIn() comes before the home screen opens, so the calendar loads for that user.
        loggedIn();
        return fromHome();
    }

    private static MyDailyAc fromHome() throws Exception {
        MainActivity home = open(MainActivity.class);
        // tv_my_daily on the home screen starts the calendar; next() is expected to return the
        // screen it started.
        click(home, R.id.tv_my_daily);
        MyDailyAc daily = (MyDailyAc) next(home);
        // Waits until the current month's data has been requested and bound, so callers see a
        // settled grid.
        showMonth(daily, YearMonth.now());
        return daily;
    }

    /** Adds a note on the day through the editor: 09:05 to 10:00, with the picker's rows as reminders. */
    private static void addNote(MyDailyAc daily, LocalDate day, String text, int... reminders) throws Exception {
        // The day is tapped first, so the calendar's list shows that day when the editor returns.
        tap(daily, day);
        click(daily, R.id.ll_add_note);
        AddOrEditNoteAc editor = (AddOrEditNoteAc) next(daily);
        type(editor, R.id.editView, text);
        pick(editor, R.id.ll_start_time, day, 9, 5);
        pick(editor, R.id.ll_end_time, null, 10, 0);
        // The editor's five reminder slots in order; reminders[i] fills slot i, so more than five
        // values would run past this array.
        int[] rows = {R.id.ll_reminder, R.id.ll_reminder_1, R.id.ll_reminder_2, R.id.ll_reminder_3, R.id.ll_reminder_4};
        for (int i = 0; i < reminders.length; i++) {
            click(editor, rows[i]);
            Activity picker = next(editor);
            ((ListView) picker.findViewById(R.id.listView)).performItemClick(null, reminders[i], reminders[i]);
            // The picker's choice reaches the editor only once its result is handed back here.
            returnTo(editor, picker);
        }
        // The editor's result goes back to the calendar, so the cell and list update afterwards.
        submit(daily, editor);
    }

    /** Sets the wheels of the time dialog the row opens (the date too when given) and saves. */
    private static void pick(Activity editor, int row, LocalDate day, int hour, int minute) {
        click(editor, row);
        // The row click is expected to have shown the time dialog, which is the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] wheels = {R.id.wheel_year, R.id.wheel_month, R.id.wheel_day, R.id.wheel_hour, R.id.wheel_minute};
        // The zeros for a missing day are never applied: the loop below then starts at the hour
        // wheel.
        int[] values = {day == null ? 0 : day.getYear(), day == null ? 0 : day.getMonthValue(),
                day == null ? 0 : day.getDayOfMonth(), hour, minute};
        // Wheels 0 to 2 hold year, month and day and 3 to 4 hour and minute; without a day only 3
        // and 4 are set.
        for (int i = day == null ? 3 : 0; i < 5; i++) {
            ((NumberPicker) dialog.findViewById(wheels[i])).setValue(values[i]);
        }
        // performClick returns true only when a listener handled it, so the save button must be
        // wired.
        assertTrue(dialog.findViewById(R.id.btn_pos).performClick());
    }

    private static void submit(Activity parent, Activity editor) throws Exception {
        // tv_right is the editor's submit; it is expected to finish the editor once the note is
        // accepted.
        click(editor, R.id.tv_right);
        waitUntilFinishing(editor);
        returnTo(parent, editor);
    }

    private static void save(final MyDailyAc daily) throws Exception {
        // Earlier toasts are cleared, so the success toast waited for below has to come from this
        // save.
        ShadowToast.reset();
        click(daily, R.id.ll_setting);
        waitForToast("更改成功！");
        // After saving, the cancel button is hidden again.
        assertEquals(View.GONE, daily.findViewById(R.id.tv_right).getVisibility());
    }

    /** Hands the finished screen's result to the one that started it. */
    private static void returnTo(Activity parent, Activity child) {
        // Robolectric does not deliver a finished screen's result by itself; receiveResult matches
        // the child's starting intent against the parent's requests and calls its result handler.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        // Lets the work the parent posted in response, such as reloads, run on the main looper.
        idle();
    }

    private static NoteDetailAc openNote(MyDailyAc daily) throws Exception {
        ((ListView) daily.findViewById(R.id.listView)).performItemClick(row(daily, 0), 0, 0);
        return (NoteDetailAc) next(daily);
    }

    /** Moves month by month to the given one, waiting for each month's data. */
    private static void showMonth(MyDailyAc daily, YearMonth month) throws Exception {
        // Read once through reflection; the map is live, so later checks see entries added as
        // months load.
        final Map<?, ?> loaded = (Map<?, ?>) field(daily, "map_request");
        while (true) {
            final YearMonth shown = shown(daily);
            // Keys are the year followed directly by the month number, for example 20253 for March
            // 2025.
            waitUntil(() -> loaded.containsKey("" + shown.getYear() + shown.getMonthValue()));
            if (shown.equals(month)) {
                // The target month is loaded; a final idle lets the grid bind before callers read
                // cells.
                idle();
                return;
            }
            // One step toward the target, forward or back; the loop waits for each month's data
            // before the next step.
            click(daily, shown.isBefore(month) ? R.id.ibtn_next : R.id.ibtn_last);
        }
    }

    private static View cell(MyDailyAc daily, LocalDate day) throws Exception {
        // Shows the day's month first, so positions count from that month's 1st.
        showMonth(daily, YearMonth.from(day));
        // Uses the grid child at the day's position, so every cell of the month has to be laid out
        // as a child.
        return grid(daily).getChildAt(position(day));
    }

    private static void tap(MyDailyAc daily, LocalDate day) throws Exception {
        View cell = cell(daily, day);
        // The click goes through the grid's item-click path with the cell's own view and position.
        grid(daily).performItemClick(cell, position(day), 0);
        idle();
    }

    private static int position(LocalDate day) {
        // Leading cells plus the day minus one: the 15th of a month whose 1st is a Wednesday sits
        // at 3 + 15 - 1 = 17.
        return day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
    }

    private static void swipe(MyDailyAc daily, float fromX, float toX) {
        GridView grid = grid(daily);
        // Child 14 is the first cell of the third week; 5 px below its top keeps the touch inside
        // the grid.
        float y = grid.getChildAt(14).getTop() + 5;
        // A down at time 0 and an up at 10 ms with 200 px of horizontal travel form the swipe.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, y, 0));
        idle();
    }

    private static YearMonth shown(MyDailyAc daily) {
        View screen = daily.getWindow().getDecorView();
        // Both labels must hold plain numbers, or parseInt throws NumberFormatException.
        return YearMonth.of(Integer.parseInt(text(screen, R.id.tv_year)), Integer.parseInt(text(screen, R.id.tv_month)));
    }

    private static GridView grid(MyDailyAc daily) {
        return (GridView) daily.findViewById(R.id.gridView);
    }

    private static DayBean item(GridView grid, int i) {
        return (DayBean) grid.getItemAtPosition(i);
    }

    /** Row i of the day's notes. The list changes while the grid binds, so it is laid out again first. */
    private static View row(MyDailyAc daily, int i) {
        ListView list = (ListView) daily.findViewById(R.id.listView);
        // The list is laid out again and the looper run, so getChildAt sees the rows of the
        // current data.
        list.requestLayout();
        idle();
        return list.getChildAt(i);
    }

    /** The texts of the shown reminder rows that set a reminder. */
    private static List<String> reminders(Activity screen) {
        List<String> words = new ArrayList<String>();
        int[] rows = {R.id.tv_reminder_interval, R.id.tv_reminder_interval_1, R.id.tv_reminder_interval_2,
                R.id.tv_reminder_interval_3, R.id.tv_reminder_interval_4};
        for (int id : rows) {
            TextView row = (TextView) screen.findViewById(id);
            // A row counts only when its container is visible and its text is not the no-reminder
            // text.
            if (((View) row.getParent()).getVisibility() == View.VISIBLE && !"不提醒".equals(row.getText().toString())) {
                words.add(row.getText().toString());
            }
        }
        return words;
    }

    private static ShadowAlarmManager alarms() {
        // The shadow of the application's AlarmManager records every alarm the app schedules.
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
    }

    private static List<Integer> alarmIds() {
        List<Integer> ids = new ArrayList<Integer>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // The PendingIntent request code is what rowIds() is compared with.
            ids.add(shadowOf(alarm.operation).getRequestCode());
        }
        // Sorted so the comparison with rowIds() ignores scheduling order.
        Collections.sort(ids);
        return ids;
    }

    private static List<Integer> rowIds() {
        List<Integer> ids = new ArrayList<Integer>();
        // Only rows of the logged-in account are read.
        for (AlarmTable row : AlarmTable.getAlarmsByAccountId(PreferenceUtil.getUserId(RuntimeEnvironment.getApplication()))) {
            ids.add(Integer.valueOf(row.getAlarmReminderId()));
        }
        Collections.sort(ids);
        return ids;
    }

    private static int colour(int n) {
        Context app = RuntimeEnvironment.getApplication();
        // getIdentifier returns 0 for a missing name, and getColor then throws, so colour(n) needs
        // a daily_calendar_n resource.
        return app.getColor(app.getResources().getIdentifier("daily_calendar_" + n, "color", app.getPackageName()));
    }

    private static int background(View cell) {
        // Cells whose tv_des background is not a plain colour throw ClassCastException here.
        return ((ColorDrawable) cell.findViewById(R.id.tv_des).getBackground()).getColor();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so the field must be declared
        // there and not in a superclass.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void idle() {
        // Advances the main looper's clock by 100 ms and runs every task that has become due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
