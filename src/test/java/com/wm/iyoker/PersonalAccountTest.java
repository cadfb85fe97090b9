/*
 * Drives the account screens end to end under Robolectric against the backend whose base URL
 * Backend.start() gives: registration with SMS codes, login checks and remembered credentials,
 * password recovery, the centre's two menus, profile edits, logout, feedback, the about and help
 * pages and the update check. Each test starts at the home screen's personal entry through
 * personalCentre and moves between screens by clicking a view or row and taking the activity it
 * started, so each step needs the previous screen to have started the next one. Server round trips
 * are awaited with waitUntil, waitForToast and waitUntilFinishing. Results between screens are
 * handed back by hand with receiveResult, and shared state is read through PreferenceUtil and the
 * backend's Accounts record.
 */
package com.wm.iyoker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wm.iyoker.activity.chat.DemoHXSDKHelper;
import com.wm.iyoker.activity.home.MainActivity;
import com.wm.iyoker.activity.login.LoginAc;
import com.wm.iyoker.activity.personal.EditNameAc;
import com.wm.iyoker.activity.personal.PersonalAc;
import com.wm.iyoker.bean.AlarmTable;
import com.wm.iyoker.tools.AlarmTools;
import com.wm.iyoker.tools.FileUtils;
import com.wm.iyoker.tools.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import backend.Accounts;
import backend.Backend;
import cn.smssdk.SMSSDK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in, find the password, the personal centre, the profile, settings and log out. */
public class PersonalAccountTest extends AppTest {

    @Test
    public void registerRefusesBadPhonesAndAWrongCodeThenLogsTheNewLecturerInAndOpensTheHome() throws Exception {
        // The register screen is reached from the logged-out centre, and an empty phone, then a
        // seven-digit one, then a valid one are tried, so both format checks run before any code
        // is requested.
        Activity register = tap(personalCentre().get(), R.id.btn_register);
        click(register, R.id.tv_getsmsCode);
        assertEquals("手机号码不能为空！", toast());
        type(register, R.id.et_phone, "1390000");
        click(register, R.id.tv_getsmsCode);
        assertEquals("手机号码格式不正确！", toast());
        String phone = newPhone();
        type(register, R.id.et_phone, phone);
        click(register, R.id.tv_getsmsCode);
        waitForToast("验证码已经发送");
        // While the resend countdown runs, the code button stays disabled and its label ends with
        // the seconds-left suffix.
        assertFalse(register.findViewById(R.id.tv_getsmsCode).isEnabled());
        assertTrue(text(register, R.id.tv_getsmsCode).endsWith("秒后重新发送"));
        type(register, R.id.et_pwd, "secret1");
        // A leading zero makes a string that differs from the issued code, so the server must
        // refuse it before the real code is entered.
        type(register, R.id.et_smscode, "0" + SMSSDK.getIssuedCode(phone));
        click(register, R.id.btn_register);
        waitForToast("验证码错误");
        type(register, R.id.et_smscode, SMSSDK.getIssuedCode(phone));
        click(register, R.id.btn_register);
        // A good registration finishes the register screen and starts login, which logs the new
        // account in, finishes in turn and leads to the home screen.
        waitUntilFinishing(register);
        Activity login = next(register);
        waitUntilFinishing(login);
        assertTrue(PreferenceUtil.getLoginStatus(login));
        assertEquals(phone, PreferenceUtil.getUserPhone(login));
        assertEquals(MainActivity.class, next(login).getClass());
    }

    @Test
    public void loginChecksItsInputRemembersTheAccountAndTheCentreThenShowsTheUser() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        ActivityController<PersonalAc> centre = personalCentre();
        Activity login = tap(centre.get(), R.id.btn_login);
        // Each row holds account, password and the expected toast, ordered so that every earlier
        // field is valid when a later one is tested; none of them waits, so all four checks answer
        // at once.
        String[][] refused = {{"", "secret1", "请输入账号！"}, {"1390000", "secret1", "手机号格式错误"},
                {phone, "", "请输入密码！"}, {phone, "12345", "请输入6-16位字符！"}};
        for (String[] input : refused) {
            logIn(login, input[0], input[1]);
            assertEquals(input[2], toast());
        }
        // Auto-login is ticked before the real login, and the login screen opened again below is
        // then expected to prefill both account and password.
        login.findViewById(R.id.ck_autologin).performClick();
        logIn(login, phone, "secret1");
        waitUntilFinishing(login);
        assertTrue(PreferenceUtil.getLoginStatus(login));
        assertTrue(DemoHXSDKHelper.getInstance().isLogined());
        assertEquals(phone, PreferenceUtil.getUserPhone(login));

        // Pausing and resuming the same centre makes it read the logged-in preferences again for
        // its header.
        centre.pause().resume();
        assertEquals(PreferenceUtil.getUserNickName(login), text(centre.get(), R.id.tv_nickName));
        assertEquals(phone, text(centre.get(), R.id.tv_phone));
        Activity again = open(LoginAc.class);
        assertEquals(phone, text(again, R.id.et_account));
        assertEquals("secret1", text(again, R.id.et_pwd));
    }

    @Test
    public void findPasswordSetsTheNewPasswordForTheNextLogin() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        Activity login = tap(personalCentre().get(), R.id.btn_login);
        Activity find = tap(login, R.id.tv_findPwd);
        type(find, R.id.et_phone, phone);
        click(find, R.id.tv_getsmsCode);
        waitForToast("验证码已经发送");
        type(find, R.id.et_smscode, SMSSDK.getIssuedCode(phone));
        type(find, R.id.et_pwd, "secret9");
        // The mismatched confirmation is reported at once by a toast, with no wait for the server.
        type(find, R.id.et_pwd_again, "secret8");
        click(find, R.id.btn_submit);
        assertEquals("两次密码不同！", toast());
        type(find, R.id.et_pwd_again, "secret9");
        click(find, R.id.btn_submit);
        waitUntilFinishing(find);
        assertEquals("操作已成功", toast());

        // The first login screen is reused: the old password must now fail and leave the login
        // status false.
        logIn(login, phone, "secret1");
        waitForToast("手机号或密码错误");
        assertFalse(PreferenceUtil.getLoginStatus(login));
        logIn(login, phone, "secret9");
        waitUntilFinishing(login);
        assertTrue(PreferenceUtil.getLoginStatus(login));
    }

    @Test
    public void theCentreOffersLoginLoggedOutAndTheWholeMenuLoggedIn() throws Exception {
        // In a fresh state nobody is logged in, so the login/register bar shows, the head image
        // leads to login and the list holds only the feedback and about rows.
        PersonalAc out = personalCentre().get();
        assertEquals(View.VISIBLE, out.findViewById(R.id.ll_login_reg).getVisibility());
        assertEquals("LoginAc", tap(out, R.id.iv_headImg).getClass().getSimpleName());
        assertEquals("FeedAdviceAc", row(out, 0).getClass().getSimpleName());
        assertEquals("AboutUsAc", row(out, 1).getClass().getSimpleName());
        assertEquals(2, list(out).getCount());

        loggedIn();
        // A new centre is opened after loggedIn so that it is built logged in, with five rows in
        // the order checked below.
        PersonalAc in = personalCentre().get();
        assertEquals(View.GONE, in.findViewById(R.id.ll_login_reg).getVisibility());
        assertEquals(PreferenceUtil.getUserPhone(in), text(in, R.id.tv_phone));
        String[] screens = {"MyLessonsAc", "MyResumeAc", "MyNewsAc", "RequestFriedAc", "SettingAc"};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i], row(in, i).getClass().getSimpleName());
        }
        assertEquals("EditPersonAc", tap(in, R.id.iv_headImg).getClass().getSimpleName());
    }

    @Test
    public void theNameAndPasswordChangeOnTheServerAndAWrongOldPasswordGetsItsMessage() throws Exception {
        String phone = loggedIn();
        Activity edit = tap(personalCentre().get(), R.id.iv_headImg);
        click(edit, R.id.rl_name);
        // The name screen is opened by hand from the intent the editor started, and its result is
        // fed back with receiveResult so the editor's name label updates.
        Intent toName = shadowOf(edit).getNextStartedActivity();
        Activity name = open(toName.getComponent().getClassName(), toName);
        // Saving the name unchanged is refused at once by a toast.
        click(name, R.id.tv_right);
        assertEquals("目前已是此昵称，不需要更改！", toast());
        type(name, R.id.et_input, "张老师");
        click(name, R.id.tv_right);
        waitUntilFinishing(name);
        shadowOf(edit).receiveResult(toName, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("张老师", text(edit, R.id.tv_realy_name));

        Activity password = tap(edit, R.id.rl_update_psw);
        type(password, R.id.et_pwd_old, "secret0");
        type(password, R.id.et_pwd, "secret2");
        type(password, R.id.et_pwd_again, "secret2");
        click(password, R.id.btn_submit);
        waitForToast("原密码错误");
        type(password, R.id.et_pwd_old, "secret1");
        click(password, R.id.btn_submit);
        waitUntilFinishing(password);

        // Clearing the stored nickname means the name read after the next login can only have come
        // from the server.
        PreferenceUtil.saveNickName(edit, "");
        Activity login = open(LoginAc.class);
        logIn(login, phone, "secret1");
        waitForToast("手机号或密码错误");
        logIn(login, phone, "secret2");
        waitUntilFinishing(login);
        assertEquals("张老师", PreferenceUtil.getUserNickName(login));
    }

    @Test
    public void aNewAvatarIsCroppedUploadedAndServedBack() throws Exception {
        loggedIn();
        Activity edit = tap(personalCentre().get(), R.id.iv_headImg);
        click(edit, R.id.rl_headimg);
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_sheet_items);
        // The third entry of the bottom sheet starts the gallery pick.
        sheet.getChildAt(2).performClick();
        Intent gallery = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The media store provider returns an empty cursor, so the first result, which points at
        // the whole external image collection, gives the picture-error toast.
        Robolectric.setupContentProvider(NoMedia.class, MediaStore.AUTHORITY);
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Media.EXTERNAL_CONTENT_URI));
        assertEquals("获取图片出错！", toast());
        // A 200 by 120 red PNG written to a temp file is then returned as a file URI, which leads
        // the editor to start the crop screen.
        File picked = File.createTempFile("photo", ".png");
        Bitmap photo = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(picked);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent toCrop = shadowOf(edit).getNextStartedActivity();
        Activity crop = open(toCrop.getComponent().getClassName(), toCrop);
        click(crop, R.id.btn_ok);
        waitUntilFinishing(crop);
        // Only the crop's result code is handed back; the upload is then checked by comparing the
        // file at FileUtils.SDPATH plus cut_img.png byte for byte with what the server serves at
        // the stored head-image URL.
        shadowOf(edit).receiveResult(toCrop, shadowOf(crop).getResultCode(), null);
        // The stored head image turns into a backend URL only once the upload has finished, so it
        // is awaited.
        waitUntil(() -> PreferenceUtil.getUserHeadImg(edit).startsWith(Backend.start()));
        InputStream served = new URL(PreferenceUtil.getUserHeadImg(edit)).openStream();
        assertArrayEquals(Files.readAllBytes(new File(FileUtils.SDPATH + "cut_img.png").toPath()), served.readAllBytes());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void calendarColoursAndModeAreKeptApartAndTheNextLoginBringsBothBack() throws Exception {
        String phone = loggedIn();
        ActivityController<PersonalAc> centre = personalCentre();
        Activity edit = tap(centre.get(), R.id.iv_headImg);
        Activity colours = tap(edit, R.id.rl_color_setting);
        int[] spinners = {R.id.sp_wait_start, R.id.sp_wait_comment, R.id.sp_commentted, R.id.sp_lock, R.id.sp_unlock};
        // Spinner i is set to position i + 3, so the first, wait_start, gets 3 and the last,
        // unlock, gets 7, the values expected back after the next login.
        for (int i = 0; i < spinners.length; i++) {
            ((Spinner) colours.findViewById(spinners[i])).setSelection(i + 3);
        }
        click(colours, R.id.tv_right);
        waitUntilFinishing(colours);
        assertEquals("保存成功", toast());
        Activity mode = tap(edit, R.id.rl_dialy_staus);
        click(mode, R.id.ll_lock);
        // The lock entry turns the stored mode flag false, which is awaited rather than read at
        // once.
        waitUntil(() -> !PreferenceUtil.getDialyStatus(edit));

        logOut(edit);
        centre.pause().resume();
        // After logout the first colour reads 1 and the mode flag is forced back to true here, so
        // the 3, 7 and false seen after login must come from the server account.
        assertEquals(1, PreferenceUtil.getDialyColor_wait_start(edit));
        PreferenceUtil.saveDialyStatus(edit, true);
        Activity login = tap(centre.get(), R.id.btn_login);
        logIn(login, phone, "secret1");
        waitUntilFinishing(login);
        assertEquals(3, PreferenceUtil.getDialyColor_wait_start(login));
        assertEquals(7, PreferenceUtil.getDialyColor_unlock(login));
        assertFalse(PreferenceUtil.getDialyStatus(login));
    }

    @Test
    public void logoutCancelsAndDeletesTheUsersAlarmsOnly() throws Exception {
        loggedIn();
        ActivityController<PersonalAc> centre = personalCentre();
        String user = PreferenceUtil.getUserId(centre.get());
        AlarmTools.initAlarmTools(centre.get());
        // One alarm row and one scheduled alarm are made for the user and for the same id prefixed
        // with other; the request code is the id's length plus 100, so the two codes differ by
        // five, the prefix's length.
        for (String account : new String[] {user, "other" + user}) {
            AlarmTable alarm = new AlarmTable();
            alarm.accountId = account;
            alarm.alarmReminderId = String.valueOf(account.length() + 100);
            alarm.save();
            AlarmTools.alarmSetOnce(account.length() + 100, 600);
        }
        // Logout is reached through the profile editor.
        logOut(tap(centre.get(), R.id.iv_headImg));
        assertFalse(PreferenceUtil.getLoginStatus(centre.get()));
        assertFalse(DemoHXSDKHelper.getInstance().isLogined());
        // Only the user's rows are deleted and exactly one scheduled alarm is left.
        assertTrue(AlarmTable.getAlarmsByAccountId(user).isEmpty());
        assertEquals(1, AlarmTable.getAlarmsByAccountId("other" + user).size());
        assertEquals(1, shadowOf((android.app.AlarmManager) centre.get().getSystemService(Activity.ALARM_SERVICE))
                .getScheduledAlarms().size());
        centre.pause().resume();
        assertEquals(View.VISIBLE, centre.get().findViewById(R.id.ll_login_reg).getVisibility());
        // The home screen opened after logout shows the not-logged-in name, three entries in the
        // course request strip and no offers.
        MainActivity home = open(MainActivity.class);
        settle();
        assertEquals(home.getString(R.string.home_not_login), text(home, R.id.tv_lecturer_name));
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.ll_course_request)).getChildCount());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.ll_offer)).getChildCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFingerOnTheTitleBarsBackClosesAScreenWithARightHandTextAndRunsNotItsAction() throws Exception {
        // NATIVE graphics mode gives views real sizes, so the touch point is the back icon's
        // window position plus half its width and height.
        Activity edit = open(EditNameAc.class, new Intent().putExtra("name", "张三"));
        View back = edit.findViewById(R.id.iv_left);
        int[] at = new int[2];
        back.getLocationInWindow(at);
        float x = at[0] + back.getWidth() / 2f;
        float y = at[1] + back.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A real down and up are sent through the decor view instead of performClick, so the title
        // bar's own touch handling decides which view receives the tap.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(now, now, action, x, y, 0);
            edit.getWindow().getDecorView().dispatchTouchEvent(touch);
            touch.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isFinishing());
        // No toast shows that the right-hand save action never ran, while the screen still
        // finishes.
        assertEquals(null, toast());
    }

    @Test
    public void feedbackIsSentAsContentAndContactAndAboutAndHelpShowTheServersTexts() throws Exception {
        loggedIn();
        Activity settings = row(personalCentre().get(), 4);
        Activity feedback = row(settings, 0);
        click(feedback, R.id.btn_submit);
        assertEquals("请输入你的反馈意见！", toast());
        type(feedback, R.id.et_input, "日程颜色再多一些");
        click(feedback, R.id.btn_submit);
        assertEquals("请输入您的联系方式！", toast());
        type(feedback, R.id.et_catact, "13800001111");
        click(feedback, R.id.btn_submit);
        waitUntilFinishing(feedback);
        assertEquals("感谢您提供的宝贵意见！", toast());
        // The backend's Accounts.FEEDBACK keeps each submission as a map of posted fields, and the
        // last entry is this one.
        Map<String, String> sent = Accounts.FEEDBACK.get(Accounts.FEEDBACK.size() - 1);
        assertEquals("日程颜色再多一些", sent.get("content"));
        assertEquals("13800001111", sent.get("relation_num"));

        // The about and help pages, settings rows 1 and 3, must show exactly the texts the server
        // was seeded with from stubs/seed.json.
        JsonObject seed = new Gson().fromJson(new FileReader("stubs/seed.json"), JsonObject.class);
        assertEquals(seed.get("about").getAsString(), page(row(settings, 1)));
        assertEquals(seed.get("help").getAsString(), page(row(settings, 3)));
    }

    @Test
    public void aNewerVersionForcesTheUpdateAndDownloadsItAndTheLatestIsSaidToBeCurrent() throws Exception {
        loggedIn();
        Activity settings = row(personalCentre().get(), 4);
        // Settings row 2 runs the update check.
        shadowOf(list(settings)).performItemClick(2);
        // A progress dialog can be the latest alert first, so the wait skips it until the version
        // prompt appears.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1", shadowOf(prompt).getTitle().toString());
        // The prompt cannot be cancelled, which forces the update.
        assertFalse(shadowOf(prompt).isCancelable());
        prompt.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Other screens' starts share Robolectric's list, so wait for the installer's own.
        waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(settings).peekNextStartedActivity().getAction()));
        Intent install = shadowOf(settings).getNextStartedActivity();
        // The install intent's data must point at a non-empty downloaded file.
        assertTrue(new File(install.getData().getPath()).length() > 0);

        // Reporting the installed version as 1.1 makes the same check answer with the
        // already-latest toast.
        shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo("com.wm.iyoker").versionName = "1.1";
        shadowOf(list(settings)).performItemClick(2);
        waitForToast("已经是新版本了");
    }

    /** A media store without the picture asked for. */
    public static class NoMedia extends QueryOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns an empty cursor with the requested columns, so no picture is
            // ever found.
            return new MatrixCursor(projection);
        }
    }

    /** The personal centre as the home's entry opens it (its controller, to resume it later). */
    private static ActivityController<PersonalAc> personalCentre() {
        Activity home = open(MainActivity.class);
        click(home, R.id.tv_personal);
        // The centre is built from the intent the home entry started, and setup takes it through
        // create, start and resume; the controller is returned so tests can pause and resume it to
        // re-read the login state.
        return Robolectric.buildActivity(PersonalAc.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    private static String toast() {
        // Gives null when no toast has shown, which the touch test relies on.
        return ShadowToast.getTextOfLatestToast();
    }

    private static Activity tap(Activity screen, int id) throws Exception {
        // Clicks the view, then returns the activity that the click started.
        click(screen, id);
        return next(screen);
    }

    private static Activity row(Activity screen, int position) throws Exception {
        // Clicks the row at the given position of the screen's listView and returns the screen it
        // started.
        shadowOf(list(screen)).performItemClick(position);
        return next(screen);
    }

    private static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.listView);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Activity open(String screen, Intent intent) throws Exception {
        // Loads the activity class named by a started intent and opens it with that intent.
        return open(Class.forName(screen).asSubclass(Activity.class), intent);
    }

    private static void logIn(Activity login, String phone, String password) {
        // Fills account and password and presses login; any result that needs the server is
        // awaited by the caller.
        type(login, R.id.et_account, phone);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_login);
    }

    private static void logOut(Activity edit) throws Exception {
        click(edit, R.id.btn_login_exit);
        // The logout prompt's positive button is pressed, then the main looper is drained so the
        // confirmed work runs before the editor is waited on.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntilFinishing(edit);
    }

    private static String page(Activity screen) throws Exception {
        final WebView web = (WebView) screen.findViewById(R.id.webView);
        // The page is loaded as data rather than from a URL, so the wait ends when the web view
        // holds loaded data, and that data is returned.
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }
}
