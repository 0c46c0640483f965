/*
 * Checks login through UserLoginActivity with a new user from StandIn: a wrong password is refused
 * and the screen stays open, then the nickname with the right password logs in. Each attempt
 * builds a fresh screen through submit, so one attempt's state cannot carry into the next. After
 * success the user must be in AppConfig.users and in preferences read back through SPUtil.
 */
package com.belsarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.belsarel.StandIn;
import com.belsarel.app.AppConfig;
import com.belsarel.app.R;
import com.belsarel.bean.UserInfoBean;
import com.belsarel.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    private static UserLoginActivity submit(String account, String password) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
        return login;
    }

    @Test
    public void logsInARegisteredUserAndShowsTheServersRefusal() {
        StandIn.start();
        UserInfoBean registered = StandIn.newUser();
        // Cleared so the later id check can only pass if this login set it.
        AppConfig.users = null;

        // The mobile number is used as the account here, with a wrong password.
        UserLoginActivity wrong = submit(registered.getUmobile(), "000000");
        StandIn.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());

        // The nickname is accepted as the account as well as the mobile number.
        UserLoginActivity login = submit(registered.getNickname(), "123456");
        // The reply comes after the click returns, so finishing is awaited before the toast and
        // the stored user are read.
        StandIn.await(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(registered.getId(), AppConfig.users.getId());
        assertTrue(SPUtil.checkUserLogin());
        // The mkey kept in preferences must match the one in memory.
        assertEquals(AppConfig.users.getMkey(), SPUtil.getUserInfo(RuntimeEnvironment.getApplication()).getMkey());
    }
}
