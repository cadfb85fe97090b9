/*
 * Covers the lecturer's résumé, lessons, messages and invitation screens, each reached from the
 * personal centre's list by position: 0 lessons, 1 résumé, 2 messages, 3 invitations. Résumé rows
 * open dialogs; helpers set a dialog's wheel, picker, radio group, text field or grid ticks, press
 * its positive or negative button, and the screen's labels are read back. Lists are counted
 * without the refresh footer and loaded data is awaited with waitUntil, while screens started by
 * intent are opened by hand and their results handed back with receiveResult. What was saved is
 * checked by reopening screens, by a direct request to the backend or through the share library's
 * last share.
 */
package com.wm.iyoker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wm.iyoker.activity.home.MainActivity;
import com.wm.iyoker.activity.login.RegisterAc;
import com.wm.iyoker.activity.personal.CreateLessonAc;
import com.wm.iyoker.activity.personal.MyLessonsAc;
import com.wm.iyoker.activity.personal.MyNewsAc;
import com.wm.iyoker.bean.MyLessonBean;
import com.wm.iyoker.bean.NewsBean;
import com.wm.iyoker.bean.RequestFriendInfoBean;
import com.wm.iyoker.tools.PreferenceUtil;
import com.wm.iyoker.view.wheel.wheelcity.AddressData;
import com.wm.iyoker.view.wheel.wheelcity.WheelView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import backend.Backend;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.smssdk.SMSSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The résumé, my lessons, my messages and invitations. */
public class PersonalResumeTest extends AppTest {

    @Test
    public void theResumeIsEditedSubmittedAndShownAgainWithTheNamesOfTheChosenFields() throws Exception {
        loggedIn();
        Activity centre = personalCentre();
        Activity resume = resume(centre);
        click(resume, R.id.ll_work_year);
        ((WheelView) dialog().findViewById(R.id.wv_work_year)).setCurrentItem(8);
        save();
        assertEquals("8", text(resume, R.id.tv_work_year));
        edit(resume, R.id.ll_name, "王老师");
        click(resume, R.id.ll_sex);
        ((RadioGroup) dialog().findViewById(R.id.rg)).check(R.id.rbtn_gril);
        save();
        click(resume, R.id.ll_birthday);
        ((NumberPicker) dialog().findViewById(R.id.wheel_year)).setValue(1980);
        save();
        click(resume, R.id.ll_resident);
        ((WheelView) dialog().findViewById(R.id.wheelcity_province)).setCurrentItem(2);
        ((WheelView) dialog().findViewById(R.id.wheelcity_city)).setCurrentItem(3);
        save();
        // The residence label joins the chosen province and its city from AddressData with a
        // spaced bar.
        assertEquals(AddressData.PROVINCES[2] + " | " + AddressData.CITIES[2][3], text(resume, R.id.tv_resident));
        edit(resume, R.id.ll_contact_call, "13800138000");
        edit(resume, R.id.ll_introduce, "十年企业管理培训经验，擅长领导力与团队沟通课程");
        // The introduction is longer than 20 characters, while the label shows 20.
        assertEquals(20, text(resume, R.id.tv_descrip).length());
        // Entries 9 then 0 are ticked, but the grid lists them in list order, entry 0's name
        // first, not in the order they were tapped.
        pick(resume, R.id.ll_good_at_field, 9, 0);
        pick(resume, R.id.ll_good_at_industry, 2);
        assertEquals("领导力,创新思维", names(resume, R.id.gv_feild));
        // Labels are captured before submitting and must equal those of a reopened résumé, which
        // reloads them from the server.
        int[] shown = {R.id.tv_name, R.id.tv_sex, R.id.tv_birthday, R.id.tv_work_year, R.id.tv_resident,
                R.id.tv_contact_call, R.id.tv_descrip};
        String[] before = new String[shown.length];
        for (int i = 0; i < shown.length; i++) {
            before[i] = text(resume, shown[i]);
        }
        assertEquals("1980-01-01", before[2]);
        click(resume, R.id.tv_right);
        waitUntilFinishing(resume);
        assertEquals("提交成功", toast());

        Activity again = resume(centre);
        for (int i = 0; i < shown.length; i++) {
            assertEquals(before[i], text(again, shown[i]));
        }
        assertEquals("领导力,创新思维", names(again, R.id.gv_feild));
        assertEquals("金融", names(again, R.id.gv_industry));
    }

    @Test
    public void resumeDialogsRefuseEmptyAndUnchangedValuesAndUncheckAWholeId() throws Exception {
        loggedIn();
        Activity resume = resume(personalCentre());
        // An empty name is refused, and the same name entered twice in a row is refused as
        // unchanged.
        edit(resume, R.id.ll_name, "");
        assertEquals("请填写输入内容！", toast());
        edit(resume, R.id.ll_name, "王老师");
        edit(resume, R.id.ll_name, "王老师");
        assertEquals("姓名与原来一致，没有做出修改！", toast());
        // Saving work year 5 twice makes the second save the unchanged one.
        for (int i = 0; i < 2; i++) {
            click(resume, R.id.ll_work_year);
            ((WheelView) dialog().findViewById(R.id.wv_work_year)).setCurrentItem(5);
            save();
        }
        assertEquals("工作年限原来一致，没有做出修改！", toast());
        // Ticking entry 0 again in a later dialog unticks it and leaves only entry 9.
        pick(resume, R.id.ll_good_at_field, 9, 0);
        pick(resume, R.id.ll_good_at_field, 0);
        assertEquals("创新思维", names(resume, R.id.gv_feild));
    }

    @Test
    public void aGoodAtDialogOpenedEarlyFillsLaterCancelDropsItsTicksAndNoBirthdayIsSentEmpty() throws Exception {
        loggedIn();
        // The résumé is opened without waiting for its option lists, so the first field dialog may
        // open before list_feild is loaded.
        final Activity resume = row(personalCentre(), 1);
        tick(resume, R.id.ll_good_at_field);
        // The early dialog is cancelled and list_feild is awaited, so the next dialog shows the
        // loaded options.
        cancel();
        waitUntil(() -> field(resume, "list_feild") != null);
        pick(resume, R.id.ll_good_at_field, 0);
        // Entry 1 is ticked and then cancelled, so it must not carry over; only picking it again
        // adds it.
        tick(resume, R.id.ll_good_at_field, 1);
        cancel();
        pick(resume, R.id.ll_good_at_field, 1);
        assertEquals("领导力,沟通", names(resume, R.id.gv_feild));
        click(resume, R.id.tv_right);
        waitUntilFinishing(resume);
        // The saved résumé is read straight from the backend's detail endpoint with a form POST of
        // the user id, without going through the app.
        HttpURLConnection post = (HttpURLConnection) new URL(Backend.start() + "appLectuerDetailView.do").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("lectuer_id=" + PreferenceUtil.getUserId(resume)).getBytes());
        JsonObject saved = new Gson().fromJson(new InputStreamReader(post.getInputStream(), "UTF-8"), JsonObject.class)
                .getAsJsonObject("data");
        assertEquals("1,2,", saved.get("good_field_ids").getAsString());
        // The birthday, never set in this test, comes back as an empty string.
        assertEquals("", saved.get("birthday").getAsString());
    }

    @Test
    public void lessonsAreCheckedCreatedListedPagedAndShownInDetail() throws Exception {
        loggedIn();
        final MyLessonsAc lessons = (MyLessonsAc) row(personalCentre(), 0);
        // A new lecturer has no lessons, so the empty view is awaited first.
        waitUntil(() -> lessons.findViewById(R.id.tv_emptyView).getVisibility() == View.VISIBLE);
        click(lessons, R.id.iv_right);
        Intent toCreate = shadowOf(lessons).getNextStartedActivity();
        Activity create = open(toCreate);
        int[] fields = {R.id.et_lesson_name, R.id.et_lesson_object, R.id.et_lesson_target, R.id.et_lesson_introduce,
                R.id.et_lesson_summary};
        int[] labels = {R.string.lesson_name, R.string.lesson_object, R.string.lesson_target, R.string.lesson_introduce,
                R.string.lesson_sumarry};
        // Submitting before each field is filled names the first empty field in the toast, in form
        // order.
        for (int i = 0; i < fields.length; i++) {
            click(create, R.id.tv_right);
            assertEquals("请输入" + create.getString(labels[i]) + "!", toast());
            type(create, fields[i], "内容" + i);
        }
        click(create, R.id.tv_right);
        waitUntilFinishing(create);
        assertEquals("新建课程成功！", toast());
        // Handing the create result back makes the list reload to one row.
        shadowOf(lessons).receiveResult(toCreate, shadowOf(create).getResultCode(), null);
        waitUntil(() -> rows(lessons) == 1);

        // Asking for another page finds nothing, shows the no-more toast and keeps the single row.
        lessons.onLoad();
        waitForToast("沒有更多课程");
        assertEquals(1, rows(lessons));
        Activity detail = row(lessons, 0);
        int[] shown = {R.id.tv_lesson_name, R.id.tv_lesson_object, R.id.tv_lesson_target, R.id.tv_lesson_introduce,
                R.id.tv_lesson_sumarry};
        for (int i = 0; i < shown.length; i++) {
            assertEquals("内容" + i, text(detail, shown[i]));
        }
    }

    @Test
    public void aLongPressEditsOrDeletesTheLessonOfThatRowOnTheServer() throws Exception {
        loggedIn();
        final MyLessonsAc lessons = (MyLessonsAc) row(personalCentre(), 0);
        // Two lessons are made by starting the create screen directly, with every field holding
        // the same word.
        for (String name : new String[] {"领导力", "沟通"}) {
            Intent toCreate = new Intent(lessons, CreateLessonAc.class);
            Activity create = open(toCreate);
            for (int id : new int[] {R.id.et_lesson_name, R.id.et_lesson_object, R.id.et_lesson_target,
                    R.id.et_lesson_introduce, R.id.et_lesson_summary}) {
                type(create, id, name);
            }
            click(create, R.id.tv_right);
            waitUntilFinishing(create);
        }
        lessons.onRefresh();
        waitUntil(() -> rows(lessons) == 2);
        String second = lesson(lessons, 1).getCourse_name();

        // The item carries menu info naming row 1, so the edit screen opens on the second row's
        // lesson.
        lessons.onContextItemSelected(menu(R.id.edit_lesson, list(lessons), 1));
        Intent toEdit = shadowOf(lessons).getNextStartedActivity();
        Activity edit = open(toEdit);
        assertEquals(second, text(edit, R.id.et_lesson_name));
        type(edit, R.id.et_lesson_name, "新课程");
        click(edit, R.id.tv_right);
        waitUntilFinishing(edit);
        // Feeding the edit result back renames row 1 in place.
        shadowOf(lessons).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("新课程", lesson(lessons, 1).getCourse_name());

        // Deleting row 0 removes it from the list at once; the refresh then shows that the server
        // kept only the renamed lesson.
        lessons.onContextItemSelected(menu(R.id.delete_lesson, list(lessons), 0));
        waitForToast("删除成功");
        assertEquals(1, rows(lessons));
        lessons.onRefresh();
        waitUntil(() -> rows(lessons) == 1 && "新课程".equals(lesson(lessons, 0).getCourse_name()));
    }

    @Test
    public void myMessagesComeFromTheServerAPageAtATime() throws Exception {
        loggedIn();
        final MyNewsAc news = (MyNewsAc) row(personalCentre(), 2);
        // A new account has three messages on the server, the first being the welcome one.
        waitUntil(() -> rows(news) == 3);
        assertEquals("欢迎加入", ((NewsBean) list(news).getItemAtPosition(0)).getTitle());
        // Asking for another page finds nothing more and shows the no-more toast.
        news.onLoad();
        waitForToast("沒有更多消息");
        assertEquals(3, rows(news));
    }

    @Test
    public void eachShareCarriesTheInviteCodeAndTheFriendsWhoUsedItAreListed() throws Exception {
        loggedIn();
        Activity invite = row(personalCentre(), 3);
        // The shown invitation code is the one stored in preferences.
        String code = PreferenceUtil.getCardCode(invite);
        assertEquals(code, text(invite, R.id.tv_request_code));
        int[] buttons = {R.id.rl_wechat, R.id.rl_wechatmoments, R.id.rl_sinaweibo, R.id.rl_qzone, R.id.rl_qq};
        String[] platforms = {Wechat.NAME, WechatMoments.NAME, SinaWeibo.NAME, QZone.NAME, QQ.NAME};
        String text = invite.getString(R.string.share_text) + code;
        for (int i = 0; i < buttons.length; i++) {
            click(invite, buttons[i]);
            Platform.ShareParams shared = ShareSDK.getLastShareParams();
            assertEquals(platforms[i], ShareSDK.getLastSharePlatform());
            // Every platform gets the share text followed by the code; only the first button's
            // title is a single space.
            assertEquals(i == 0 ? " " : text, shared.getTitle());
            assertEquals(text, shared.getText());
            assertTrue(shared.getUrl().endsWith("/appDownloadPage.do"));
        }

        // A friend registers with the code on a register screen opened directly, and a second
        // account registers without it, so just one friend is listed.
        String friend = newPhone();
        RegisterAc register = open(RegisterAc.class);
        type(register, R.id.et_phone, friend);
        click(register, R.id.tv_getsmsCode);
        type(register, R.id.et_pwd, "secret1");
        type(register, R.id.et_smscode, SMSSDK.getIssuedCode(friend));
        type(register, R.id.et_requst_code, code);
        click(register, R.id.btn_register);
        waitUntilFinishing(register);
        register(newPhone(), "secret1");
        click(invite, R.id.rl_personal_code_requst);
        final Activity friends = next(invite);
        waitUntil(() -> rows(friends) == 1);
        assertEquals(friend, ((RequestFriendInfoBean) list(friends).getItemAtPosition(0)).getPhone());
    }

    private static Activity personalCentre() throws Exception {
        Activity home = open(MainActivity.class);
        click(home, R.id.tv_personal);
        // Unlike the account tests, returns the centre activity itself, taken from the home entry
        // through next.
        return next(home);
    }

    /** Opens the résumé from the centre and waits for its detail and both option lists. */
    private static Activity resume(Activity centre) throws Exception {
        final Activity resume = row(centre, 1);
        // The name label losing its un_input text marks the detail as loaded; both option lists
        // are private fields read by reflection.
        waitUntil(() -> !text(resume, R.id.tv_name).equals(resume.getString(R.string.un_input))
                && field(resume, "list_feild") != null && field(resume, "list_industry") != null);
        return resume;
    }

    private static Object field(Object owner, String name) throws Exception {
        // Only fields declared on the object's own class are found, and private access is
        // bypassed; a missing name throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void save() {
        // performClick returns true only when a click listener ran, so the assert fails on a
        // button that has none.
        assertTrue(dialog().findViewById(R.id.btn_pos).performClick());
    }

    private static void edit(Activity resume, int row, String value) {
        click(resume, row);
        ((EditText) dialog().findViewById(R.id.edittxt_result)).setText(value);
        save();
    }

    /** Taps the given entries of a good-at dialog, then saves. */
    private static void pick(Activity resume, int row, int... positions) {
        tick(resume, row, positions);
        save();
    }

    /** Opens a good-at dialog and taps the given entries. */
    private static void tick(Activity resume, int row, int... positions) {
        click(resume, row);
        GridView grid = (GridView) dialog().findViewById(R.id.gridView);
        for (int p : positions) {
            // Each row view is made fresh from the adapter, and the entry's index serves as both
            // position and id.
            grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, p);
        }
    }

    private static void cancel() {
        assertTrue(dialog().findViewById(R.id.btn_neg).performClick());
    }

    private static String names(Activity resume, int grid) {
        AdapterView<?> view = (AdapterView<?>) resume.findViewById(grid);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < view.getCount(); i++) {
            // Joins the string forms of the grid's items with commas, in list order.
            names.append(i > 0 ? "," : "").append(view.getItemAtPosition(i));
        }
        return names.toString();
    }

    /** The item of the long-press menu as the system hands it over, with the row it was opened on. */
    private static RoboMenuItem menu(int id, ListView list, int position) {
        // The info carries the row's position and adapter id but no view, which is all the
        // long-press handler is given.
        final ContextMenu.ContextMenuInfo row =
                new AdapterView.AdapterContextMenuInfo(null, position, list.getItemIdAtPosition(position));
        return new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return row;
            }
        };
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static MyLessonBean lesson(Activity lessons, int row) {
        return (MyLessonBean) list(lessons).getItemAtPosition(row);
    }

    private static Activity open(Intent intent) throws Exception {
        // Loads the class named by the intent's component and opens it with that intent.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    private static Activity row(Activity screen, int position) throws Exception {
        shadowOf(list(screen)).performItemClick(position);
        return next(screen);
    }

    /** The list's rows without the refresh layout's footer. */
    private static int rows(Activity screen) {
        // Subtracting the footer count means an empty list counts 0 even though the footer is
        // there.
        return list(screen).getCount() - list(screen).getFooterViewsCount();
    }

    private static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.listView);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
