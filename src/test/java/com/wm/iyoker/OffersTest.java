/*
 * Drives the course-request, search, offer, evaluation and route-map screens against Backend and
 * checks what each screen shows. Every step is chained: tap or tapRow acts on a screen and returns
 * it, so next(...) can pick up the activity it started. The wait helpers poll through waitUntil
 * until a list count, text or visibility matches. Results travel back only through returnTo, so a
 * parent list changes only after the finished child is handed to it. Backend keeps every move
 * within a test, so a freshly opened list shows earlier accepts, refusals and cancels.
 * MainActivity.unOffernumber is static and carries the unread count between screens.
 */
package com.wm.iyoker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.wm.iyoker.activity.chat.ChatAc;
import com.wm.iyoker.activity.daily.DailyDetailAc;
import com.wm.iyoker.activity.home.MainActivity;
import com.wm.iyoker.activity.lesson.LessonRequstAc;
import com.wm.iyoker.activity.lesson.LessonRequstDetailAc;
import com.wm.iyoker.activity.lesson.SearchResultAc;
import com.wm.iyoker.activity.login.LoginAc;
import com.wm.iyoker.activity.offer.MyOfferAc;
import com.wm.iyoker.activity.offer.OfferCommentDetailAc;
import com.wm.iyoker.activity.offer.RouteMapAc;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Course requests, search, accepting, my offers, the offer detail, evaluation and the route map. */
public class OffersTest extends AppTest {

    // ---- course requests

    @Test
    public void theCourseRequestsPageRefreshAndOpenTheirDetail() throws Exception {
        // The first page of course requests holds 10 rows.
        LessonRequstAc list = (LessonRequstAc) next(tap(open(MainActivity.class), R.id.tv_lesson_request));
        waitRows(list, 10);
        // Backend refuses the next list request, so this load shows the busy toast and the list
        // keeps its 10 rows.
        Backend.refuseNext("appCourseReqList.do");
        list.onLoad();
        waitForToast("服务器繁忙");
        list.onLoad();
        // The retried load adds a second page of 2 rows (10 + 2 = 12). The load after that finds
        // nothing and shows the no-more toast. A refresh drops back to the first page of 10.
        waitRows(list, 12);
        list.onLoad();
        waitForToast("沒有更多消息");
        list.onRefresh();
        waitRows(list, 10);

        // The name is read before the tap, so the detail can be waited on until it shows this
        // row's data rather than an earlier row's.
        String name = rowText(list, 1, R.id.tv_name);
        LessonRequstDetailAc detail = (LessonRequstDetailAc) next(tapRow(list, 1));
        waitText(detail, R.id.tv_name, name);
        assertEquals("2天", text(detail, R.id.tv_time_length));
        // Before login the accept button is visible and carries the self-introduction label.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_accept).getVisibility());
        assertEquals(detail.getString(R.string.introduce_myselefe), text(detail, R.id.btn_accept));
    }

    @Test
    public void aSearchFromTheListShowsItsHitsInSearchResultAc() throws Exception {
        LessonRequstAc list = (LessonRequstAc) next(tap(open(MainActivity.class), R.id.tv_lesson_request));
        waitRows(list, 10);
        Activity search = next(tap(list, R.id.iv_right));
        // An empty search is rejected at once, which is why the toast is read without waiting.
        click(search, R.id.btn_search);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        type(search, R.id.et_input, "没有这个词");
        click(search, R.id.btn_search);
        // A term with no hits gives a toast and keeps the search screen open, so there is no
        // result to hand back yet.
        waitForToast("没有搜索到结果");
        assertFalse(search.isFinishing());

        // The padded term still matches. The hits show the city exactly as 北京, without the spaces.
        type(search, R.id.et_input, " 北京 ");
        click(search, R.id.btn_search);
        waitUntilFinishing(search);
        SearchResultAc results = (SearchResultAc) next(search);
        waitRows(results, 2);
        for (int i = 0; i < 2; i++) {
            assertEquals("北京", rowText(results, i, R.id.tv_city));
        }
        // The search's result goes to the list, which then shows only the 2 hits. A further load
        // finds no more, so the list stays filtered.
        returnTo(list, search);
        waitRows(list, 2);
        list.onLoad();
        waitForToast("沒有更多消息");
    }

    @Test
    public void acceptingNeedsALoginThenMarksTheRequestAndTheContactOpensTheChat() throws Exception {
        LessonRequstAc list = (LessonRequstAc) next(tap(open(MainActivity.class), R.id.tv_lesson_request));
        waitRows(list, 10);
        LessonRequstDetailAc detail = (LessonRequstDetailAc) next(tapRow(list, 0));
        waitVisible(detail, R.id.btn_accept);
        // Without login, both accept and contact start LoginAc instead of acting.
        assertEquals(LoginAc.class.getName(), nextName(tap(detail, R.id.btn_accept)));
        assertEquals(LoginAc.class.getName(), nextName(tap(detail, R.id.ibtn_go_contact)));

        loggedIn();
        // Id "100" matches no request, so the detail shows a toast instead of data.
        LessonRequstDetailAc none = open(LessonRequstDetailAc.class, new Intent().putExtra("id", "100"));
        waitForToast("课程需求不存在");
        // Clearing the queue means the check below sees only what the contact click started. For a
        // missing request, that click starts nothing.
        shadowOf(none).clearNextStartedActivities();
        click(none, R.id.ibtn_go_contact);
        assertEquals(null, shadowOf(none).getNextStartedActivity());
        list = (LessonRequstAc) next(tap(open(MainActivity.class), R.id.tv_lesson_request));
        waitRows(list, 10);
        detail = (LessonRequstDetailAc) next(tapRow(list, 2));
        waitVisible(detail, R.id.btn_accept);
        // Row 2's contact opens ChatAc, addressed to that request's customer id and nickname.
        Intent chat = shadowOf(tap(detail, R.id.ibtn_go_contact)).getNextStartedActivity();
        assertEquals(ChatAc.class.getName(), chat.getComponent().getClassName());
        assertEquals("customer103", chat.getStringExtra(ChatAc.CHAT_USER_ID));
        assertEquals("陈刚", chat.getStringExtra(ChatAc.CHAT_USER_NICKNAME));

        click(detail, R.id.btn_accept);
        // Accepting finishes the detail with RESULT_OK. Once that result is handed back, the list
        // marks row 2 as accepted.
        waitUntilFinishing(detail);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        returnTo(list, detail);
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.tv_accepted).getVisibility());

        // the stand-in keeps it: a new list and detail show it accepted
        list = (LessonRequstAc) next(tap(open(MainActivity.class), R.id.tv_lesson_request));
        // A newly loaded list marks row 2 but not row 1, which shows the mark comes from Backend
        // and not from the old list's memory.
        waitRows(list, 10);
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.tv_accepted).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_accepted).getVisibility());
        detail = (LessonRequstDetailAc) next(tapRow(list, 2));
        waitVisible(detail, R.id.btn_accept);
        // An accepted request's detail disables accept and shows the wait_offer label.
        assertFalse(detail.findViewById(R.id.btn_accept).isEnabled());
        assertEquals(detail.getString(R.string.wait_offer), text(detail, R.id.btn_accept));
    }

    // ---- my offers

    @Test
    public void myOffersShowTabsPagesFiguresAndTheUnreadMarkAndCount() throws Exception {
        // The greeting uses the characters from index 7 of the phone onward; for an 11-digit
        // number, that is the last four.
        String phone = loggedIn();
        // The static count survives earlier tests, so it is zeroed before home loads its own
        // unread figure of 2.
        MainActivity.unOffernumber = 0;
        MainActivity home = open(MainActivity.class);
        waitText(home, R.id.tv_offer_unread, "2");
        waitText(home, R.id.tv_lecturer_name, home.getString(R.string.home_hello, "讲师" + phone.substring(7)));
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.ll_offer)).getChildCount());
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.ll_course_request)).getChildCount());
        MyOfferAc offers = myOffers(home, 5);
        assertEquals("新邀约", rowText(offers, 0, R.id.tv_status));
        // The figures load separately from the rows, so they are waited on: 3 days and 2
        // customers.
        waitText(offers, R.id.tv_trrainedDay, "3" + offers.getString(R.string.day));
        assertEquals("2" + offers.getString(R.string.ge), text(offers, R.id.tv_customerCount));
        offers.onLoad();
        waitForToast("沒有更多邀约");
        offers.onRefresh();
        settle();
        waitRows(offers, 5);

        // The handled tab holds 3 rows, starting with an evaluated one. The unhandled tab returns
        // to 5.
        offers.findViewById(R.id.rbtn_handled).performClick();
        waitRows(offers, 3);
        assertEquals("已评价", rowText(offers, 0, R.id.tv_status));
        offers.findViewById(R.id.rbtn_unhandle).performClick();
        waitRows(offers, 5);

        assertEquals(View.VISIBLE, row(offers, 0).findViewById(R.id.iv_read_flag).getVisibility());
        // The count is read after loading instead of assuming 2, so the decrement is checked
        // against whatever home set.
        int unread = MainActivity.unOffernumber;
        DailyDetailAc detail = detail(offers, 0);
        detail.onBackPressed();
        // Opening an unread offer and backing out hides its flag (INVISIBLE, not GONE) and lowers
        // the static count by one. A new home then shows 2 - 1 = 1.
        returnTo(offers, detail);
        assertEquals(View.INVISIBLE, row(offers, 0).findViewById(R.id.iv_read_flag).getVisibility());
        assertEquals(unread - 1, MainActivity.unOffernumber);
        waitText(open(MainActivity.class), R.id.tv_offer_unread, "1");
    }

    @Test
    public void theOfferDetailAcceptsRefusesStartsAndCancelsWithAReason() throws Exception {
        loggedIn();
        MyOfferAc offers = myOffers(open(MainActivity.class), 5);
        DailyDetailAc detail = detail(offers, 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_buttons).getVisibility());
        assertEquals(detail.getString(R.string.accept), text(detail, R.id.btn_left));
        assertEquals("上海假日酒店", text(detail, R.id.tv_settle_hotel));
        assertEquals("8000", text(detail, R.id.tv_course_money));
        // The call button starts an intent whose data is the contact's tel: URI.
        Intent dial = shadowOf(tap(detail, R.id.ibtn_go_call)).getNextStartedActivity();
        assertEquals("tel:13900138000", dial.getDataString());
        assertEquals("customer201", shadowOf(tap(detail, R.id.ibtn_go_contact)).getNextStartedActivity()
                .getStringExtra(ChatAc.CHAT_USER_ID));
        // Accept (left) on row 0 finishes with result 2 and status "1". Refuse (right) on row 1
        // gives "4". The left button on row 2 gives "2".
        assertStatus(offers, detail, R.id.btn_left, 0, "1", "待开课");

        assertStatus(offers, detail(offers, 1), R.id.btn_right, 1, "4", "已拒绝");
        assertStatus(offers, detail(offers, 2), R.id.btn_left, 2, "2", "待评价");

        detail = detail(offers, 4);
        // Cancel opens a reason dialog. Confirming with an empty reason shows a toast and leaves
        // the offer unchanged.
        click(detail, R.id.btn_right);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.btn_pos).performClick());
        assertEquals("请填写输入内容！", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.edittxt_result)).setText("时间冲突");
        dialog.findViewById(R.id.btn_pos).performClick();
        // Button 0 because the dialog's confirm already made the move. Row 4 ends with status "5".
        assertStatus(offers, detail, 0, 4, "5", "已取消");

        // the stand-in holds the moves: a new list, its tabs and figures follow them
        offers = myOffers(open(MainActivity.class), 3);
        // Of the 5 unhandled offers, row 1 (refused) and row 4 (cancelled) leave the tab: 5 - 2 =
        // 3. The handled tab grows from 3 to 5, and the figures rise from 3 days and 2 customers
        // to 4 and 3.
        waitText(offers, R.id.tv_trrainedDay, "4" + offers.getString(R.string.day));
        assertEquals("3" + offers.getString(R.string.ge), text(offers, R.id.tv_customerCount));
        offers.findViewById(R.id.rbtn_handled).performClick();
        waitRows(offers, 5);
    }

    @Test
    public void aMoveTheOfferIsNoLongerInIsRefused() throws Exception {
        loggedIn();
        MyOfferAc offers = myOffers(open(MainActivity.class), 5);
        // This detail is opened first and kept. Another detail of the same row then accepts the
        // offer, so this one holds an outdated state.
        DailyDetailAc stale = detail(offers, 0);
        assertStatus(offers, detail(offers, 0), R.id.btn_left, 0, "1", "待开课");
        // Refusing from the outdated detail is rejected by Backend with a toast naming status 4,
        // and the screen stays open.
        click(stale, R.id.btn_right);
        waitForToast("邀约当前状态不能改为4");
        assertFalse(stale.isFinishing());
    }

    @Test
    public void anEvaluationNeedsTextAndIsShownFromTheFinishedTab() throws Exception {
        loggedIn();
        MyOfferAc offers = myOffers(open(MainActivity.class), 5);
        DailyDetailAc detail = detail(offers, 3);
        assertEquals(detail.getString(R.string.offer_go_comment), text(detail, R.id.btn_left));
        // Row 3's left button reads offer_go_comment and opens the comment screen. Submitting with
        // no text is rejected with a toast.
        Activity comment = next(tap(detail, R.id.btn_left));
        click(comment, R.id.btn_submit);
        assertEquals("请输入你要评价的内容！", ShadowToast.getTextOfLatestToast());
        ((RatingBar) comment.findViewById(R.id.ratingBar)).setRating(4);
        type(comment, R.id.et_content, " 讲得很实用 ");
        click(comment, R.id.btn_submit);
        // The comment finishes. Handing its result to the detail finishes the detail too, and
        // handing that to the list relabels row 3.
        waitUntilFinishing(comment);
        returnTo(detail, comment);
        assertTrue(detail.isFinishing());
        returnTo(offers, detail);
        assertEquals("已评价", rowText(offers, 3, R.id.tv_status));

        offers.findViewById(R.id.rbtn_handled).performClick();
        // The handled tab grows from 3 to 4. The new evaluation comes first, showing the rating of
        // 4 and the text without its padding.
        waitRows(offers, 4);
        OfferCommentDetailAc done = (OfferCommentDetailAc) next(tapRow(offers, 0));
        assertEquals("销售谈判技巧实战", text(done, R.id.tv_offer_name));
        assertEquals(4f, ((RatingBar) done.findViewById(R.id.rb_level)).getRating(), 0f);
        assertEquals("讲得很实用", text(done, R.id.tv_content));
    }

    // ---- the route map

    @Test
    public void checkMapListsBusDriveAndWalkRoutesAndRouteMapDescribesThem() throws Exception {
        loggedIn();
        DailyDetailAc detail = detail(myOffers(open(MainActivity.class), 5), 0);
        // final so the anonymous Callable below can read it.
        final Activity map = next(tap(detail, R.id.tv_checkMap));
        type(map, R.id.et_start, "上海市人民广场");
        // The destination is the detail's teaching address, so the route search uses the offer's
        // own address.
        type(map, R.id.et_end, text(detail, R.id.tv_teaching_address));
        // Expected endings of each route description, in the same order as the mode buttons in
        // modes.
        String[] ends = {"下车", ",到达终点", ",到达终点"};
        int[] modes = {R.id.rbtn_bus, R.id.rbtn_drive, R.id.rbtn_walk};
        for (int m = 0; m < 3; m++) {
            map.findViewById(modes[m]).performClick();
            click(map, R.id.btn_search);
            // Waits for any rows at all, because the number of routes found is not fixed.
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return rowsOf(map) > 0;
                }
            });
            RouteMapAc route = (RouteMapAc) next(tapRow(map, 0));
            // The route screen shows the same total distance as the row it was opened from.
            assertEquals(rowText(map, 0, R.id.tv_all_distance), text(route, R.id.tv_all_distance));
            assertTrue(text(route, R.id.tv_line_descrip).trim().endsWith(ends[m]));
        }
        // A destination of "12345" finds no route, so the no_route toast appears and the list is
        // hidden.
        type(map, R.id.et_end, "12345");
        click(map, R.id.btn_search);
        waitForToast(map.getString(R.string.no_route));
        assertEquals(View.GONE, map.findViewById(R.id.listView).getVisibility());
    }

    // ---- helpers

    private static MyOfferAc myOffers(MainActivity home, int rows) throws Exception {
        // Waits for the exact row count, so a caller passes how many unhandled offers Backend
        // holds at that point.
        MyOfferAc offers = (MyOfferAc) next(tap(home, R.id.tv_my_offer));
        waitRows(offers, rows);
        return offers;
    }

    /** Taps a row of my offers and returns its detail once shown. */
    private static DailyDetailAc detail(MyOfferAc offers, int row) throws Exception {
        // The title is read before the tap, so the wait below proves the detail shows this row and
        // not one opened earlier.
        String title = rowText(offers, row, R.id.tv_title);
        DailyDetailAc detail = (DailyDetailAc) next(tapRow(offers, row));
        waitText(detail, R.id.tv_lesson_name, title);
        return detail;
    }

    /** Taps the button (0: already tapped), expects result 2 with the status, and the list row's label. */
    private static void assertStatus(MyOfferAc offers, DailyDetailAc detail, int button, int row, String status,
            String label) throws Exception {
        // 0 means the caller already made the move (as with the cancel dialog), so only the finish
        // is awaited.
        if (button != 0) {
            click(detail, button);
        }
        waitUntilFinishing(detail);
        // Every status move ends the detail with result code 2 and the new status as the "status"
        // extra.
        assertEquals(2, shadowOf(detail).getResultCode());
        assertEquals(status, shadowOf(detail).getResultIntent().getStringExtra("status"));
        returnTo(offers, detail);
        assertEquals(label, rowText(offers, row, R.id.tv_status));
    }

    /** Hands the finished child's result to the screen that started it for a result, as the system does. */
    private static void returnTo(Activity parent, Activity child) {
        // The child's own starting intent identifies which request this result answers.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    /**
     * Returning the screen lets a call be wrapped in next(...) or shadowOf(...) to read what the
     * click started.
     */
    private static <T extends Activity> T tap(T screen, int id) {
        click(screen, id);
        return screen;
    }

    private static <T extends Activity> T tapRow(T screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // The position doubles as the item id. The row view comes from row(), so any click
        // listener sees freshly built row content.
        list.performItemClick(row(screen, position), position, position);
        return screen;
    }

    private static String nextName(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static View row(Activity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // A null convertView makes the adapter build a new row, so its text reflects the adapter's
        // data at call time rather than an on-screen view.
        return list.getAdapter().getView(position, null, list);
    }

    private static String rowText(Activity screen, int position, int id) {
        return ((TextView) row(screen, position).findViewById(id)).getText().toString();
    }

    private static int rowsOf(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // Headers and footers are subtracted. For example, 12 adapter entries with one header and
        // one footer count as 10 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The match is exact, so a list that overshoots the count never satisfies the wait.
     */
    private static void waitRows(final Activity screen, final int rows) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rowsOf(screen) == rows;
            }
        });
    }

    private static void waitText(final Activity screen, final int id, final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The expected text goes first, so a null from the view compares as unequal
                // instead of throwing.
                return text.equals(text(screen, id));
            }
        });
    }

    private static void waitVisible(final Activity screen, final int id) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Only VISIBLE counts; INVISIBLE and GONE both keep waiting.
                return screen.findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
    }
}
