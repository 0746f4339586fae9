/*
 * Tests sign-in by SMS code on LoginActivity: refusal of empty fields, sending a code with its
 * countdown, first sign-in that registers a new phone, a later sign-in to the same account, and a
 * wrong code. sendCode and signIn type into the two fields, tap a button and wait for the
 * asynchronous reply, shown either as a toast or as the activity finishing. Codes are read from
 * the test server's record of the last SMS sent to each phone.
 */
package com.cyronia.juju.mall.page.login;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyronia.juju.MallTest;
import com.cyronia.juju.R;
import com.cyronia.juju.app.TestApp;
import com.cyronia.juju.mall.MallHomeActivity;
import com.cyronia.juju.mall.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;

    @Before
    public void open() {
        // A new activity for each test; the second sign-in test also calls this again to start
        // from a fresh screen.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void sendCode(String phone) throws Exception {
        type(R.id.et_login_1, phone);
        login.findViewById(R.id.btn_sendCode).performClick();
        MallTest.until(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    private Intent signIn(String phone, String code) throws Exception {
        // Cleared so that the code-sent toast cannot end the wait below early.
        ShadowToast.reset();
        type(R.id.et_login_1, phone);
        type(R.id.et_login_2, code);
        login.findViewById(R.id.btn_commit).performClick();
        MallTest.until(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        // Null when nothing was started, as on a wrong code.
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void emptyFieldsAreRefused() {
        login.findViewById(R.id.btn_sendCode).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.et_login_1, "13900000000");
        // With only the phone filled in, commit is refused before any request is made.
        login.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入手机号或验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendCodeShowsServerMessageAndCountsDown() throws Exception {
        String phone = MallTest.newPhone();
        sendCode(phone);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertNotNull(TestApp.server.lastSmsCode(phone));
        TextView button = login.findViewById(R.id.btn_sendCode);
        // After a send the button is disabled and shows a countdown ending in "s".
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString().endsWith("s"));
    }

    @Test
    public void unknownPhoneRegistersThenSignsInWithItsCode() throws Exception {
        String phone = MallTest.newPhone();
        sendCode(phone);
        Intent home = signIn(phone, TestApp.server.lastSmsCode(phone));
        assertEquals(MallHomeActivity.class.getName(), home.getComponent().getClassName());
        assertNotNull(SpUtil.getString("uid"));
        String coupons = MallTest.ask((api, cb) -> api.getCouponByDateTag(SpUtil.getString("shortToken"), 1, 1, 10, cb));
        // A newly registered account receives the two coupons checked here.
        assertTrue(coupons.contains("满99减8") && coupons.contains("满199减10"));

        open();
        // Clearing token and uid makes the second pass sign in as a returning, logged-out user of
        // the same phone.
        SpUtil.put("shortToken", null);
        SpUtil.put("uid", null);
        sendCode(phone);
        home = signIn(phone, TestApp.server.lastSmsCode(phone));
        assertEquals(MallHomeActivity.class.getName(), home.getComponent().getClassName());
        assertNotNull(SpUtil.getString("shortToken"));
        // On the returning sign-in a shortToken_old entry is also stored next to the new token.
        assertNotNull(SpUtil.getString("shortToken_old"));
        assertNotNull(SpUtil.getString("uid"));
    }

    @Test
    public void wrongCodeShowsServerMessage() throws Exception {
        String phone = MallTest.newPhone();
        sendCode(phone);
        // A code the server never sent is refused with its error message, and no activity starts.
        assertNull(signIn(phone, "0"));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }
}
