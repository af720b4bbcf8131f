/*
 * Drives the login screen under Robolectric against the test server: a registered number asks for
 * an SMS code, the code the server issued is typed in, and the test checks what the login leaves
 * behind. It looks at the token and ids kept in MMKV, the same values set as HTTP headers, and the
 * Me tab showing the member's profile. A second test covers input that is refused, either before a
 * request is made or when the server rejects the code.
 */
package com.tormetec.lawyerdove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hjq.http.EasyConfig;
import com.tencent.mmkv.MMKV;
import com.tormetec.lawyerdove.ui.activity.LoginActivity;
import com.tormetec.lawyerdove.ui.fragment.MeFragment;
import com.tormetec.lawyerdove.utils.MMKVHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTest {

    @Test
    public void logsInWithTheSmsCode() throws Exception {
        registerMember("13800000001");
        // The Me tab is opened before logging in, so it is already alive to react when the login
        // is announced; its name label is read at the end.
        MeFragment me = openMe();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etLoginPhone.setText("13800000001");
        click(login.cvRegisterCountdown);
        waitForToast("发送成功");
        // Once a code has been sent, the countdown button is disabled, so a second send cannot
        // start while the countdown runs.
        assertFalse(login.cvRegisterCountdown.isEnabled());

        login.etCode.setText(server.smsCode("13800000001"));
        click(login.btnLogin);
        // Among the toasts: the home tab, open behind, tells the city.
        waitFor(() -> ShadowToast.showedToast("登录成功") && login.isFinishing());
        MMKV kv = MMKV.defaultMMKV();
        assertFalse(kv.decodeString("authToken", "").isEmpty());
        // The token kept in MMKV must also be the authToken header on later requests, and the
        // stored member id must be the TOKEN_CACHE_ID header.
        assertEquals(kv.decodeString("authToken", ""), EasyConfig.getInstance().getHeaders().get("authToken"));
        assertEquals(kv.decodeString("memberId", ""), EasyConfig.getInstance().getHeaders().get("TOKEN_CACHE_ID"));
        assertFalse(kv.decodeString("EMID", "").isEmpty());
        assertFalse(kv.decodeString("invcode", "").isEmpty());
        // The Me tab answers the login with the member's profile.
        waitFor(() -> "用户0001".equals(me.tvLogin.getText().toString()));
        assertEquals("用户0001", MMKVHelper.INSTANCE.decodeString("nick_name"));
        assertEquals("13800000001", MMKVHelper.INSTANCE.decodeString("phone"));
    }

    @Test
    public void refusesABadNumberACodeOfTheWrongLengthAndAWrongCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etLoginPhone.setText("12345");
        click(login.cvRegisterCountdown);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A number that fails the format check only gets a toast and no code is sent, so the
        // countdown button stays enabled.
        assertTrue(login.cvRegisterCountdown.isEnabled());

        registerMember("13800000002");
        login.etLoginPhone.setText("13800000002");
        login.etCode.setText("12345");
        click(login.btnLogin);
        // A five-digit code is refused locally, before any code has even been requested for this
        // number.
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());

        click(login.cvRegisterCountdown);
        waitForToast("发送成功");
        // Picks a six-digit code sure to differ from the one issued: 111111 if the real code is
        // 000000, otherwise 000000.
        String wrong = server.smsCode("13800000002").equals("000000") ? "111111" : "000000";
        login.etCode.setText(wrong);
        click(login.btnLogin);
        waitForToast("验证码错误");
        // A rejected code leaves the login screen open for another try.
        assertFalse(login.isFinishing());
    }
}
