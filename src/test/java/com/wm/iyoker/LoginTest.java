package com.wm.iyoker;

import android.content.Intent;

import com.wm.iyoker.activity.home.MainActivity;
import com.wm.iyoker.activity.login.LoginAc;
import com.wm.iyoker.tools.PreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void aRegisteredLecturerLogsInAndTheAppRecordsTheUser() throws Exception {
        String phone = newPhone();
        Intent afterRegister = register(phone, "secret1");
        assertEquals(LoginAc.class.getName(), afterRegister.getComponent().getClassName());
        LoginAc login = open(LoginAc.class, afterRegister);
        waitUntilFinishing(login);

        assertTrue(PreferenceUtil.getLoginStatus(login));
        assertEquals(phone, PreferenceUtil.getUserPhone(login));
        assertFalse("0".equals(PreferenceUtil.getUserId(login)));
        assertNotNull(PreferenceUtil.getEasemob_account(login));
        assertTrue(PreferenceUtil.getDialyStatus(login));
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndLeavesTheAppLoggedOut() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        LoginAc login = open(LoginAc.class);
        type(login, R.id.et_account, phone);
        type(login, R.id.et_pwd, "secret2");
        click(login, R.id.btn_login);
        waitForToast("手机号或密码错误");
        assertFalse(PreferenceUtil.getLoginStatus(RuntimeEnvironment.getApplication()));
        assertFalse(login.isFinishing());
    }
}
