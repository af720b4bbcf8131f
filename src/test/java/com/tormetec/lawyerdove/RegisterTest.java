/*
 * Tests the registration screens under Robolectric: picking an account type, registering a person
 * with a code read back from the test server, and registering a company in two steps that needs a
 * licence picture. Each flow types into the activity's fields, clicks through helpers inherited
 * from AppTest, and checks the resulting toast, started screen or finishing state. Server replies
 * come back asynchronously, so results are awaited with waitForToast rather than read at once.
 */
package com.tormetec.lawyerdove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tormetec.lawyerdove.ui.activity.BeforeRegisterActivity;
import com.tormetec.lawyerdove.ui.activity.RegisterCompanyActivity;
import com.tormetec.lawyerdove.ui.activity.RegisterCompanyActivity1;
import com.tormetec.lawyerdove.ui.activity.RegisterGrActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The two registration tests use different phone numbers, because registersAPerson shows that a
 * number already registered is refused a second code.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTest {

    @Test
    public void choosesTheAccountType() {
        BeforeRegisterActivity before = Robolectric.buildActivity(BeforeRegisterActivity.class).setup().get();
        // Each icon's choice is checked right after its click, so every assertion reads the screen
        // that one tap started.
        click(before.ivGr);
        assertEquals(RegisterGrActivity.class.getName(), startedClass(before));
        click(before.ivQy);
        assertEquals(RegisterCompanyActivity.class.getName(), startedClass(before));
        // The third type starts no screen; the tap only shows this toast.
        click(before.ivLs);
        assertEquals("暂未开放，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registersAPerson() {
        RegisterGrActivity register = Robolectric.buildActivity(RegisterGrActivity.class).setup().get();
        register.etLoginPhone.setText("13900000001");
        // The code request reads the phone field, so the number has to be typed before the
        // countdown view is clicked.
        click(register.cvRegisterCountdown);
        waitForToast("发送成功");
        // The code comes from the test server for this same number, so the SMS step works without
        // a real message.
        register.etCode.setText(server.smsCode("13900000001"));
        click(register.btnLogin);
        waitForToast("注册成功,");
        // A successful registration closes the screen.
        assertTrue(register.isFinishing());

        // The number is taken now: asking for a registration code again is refused.
        RegisterGrActivity again = Robolectric.buildActivity(RegisterGrActivity.class).setup().get();
        again.etLoginPhone.setText("13900000001");
        click(again.cvRegisterCountdown);
        waitForToast("该手机号已注册");
    }

    @Test
    public void registersACompanyWithItsLicence() throws Exception {
        RegisterCompanyActivity step1 = Robolectric.buildActivity(RegisterCompanyActivity.class).setup().get();
        step1.etLoginPhone.setText("13900000002");
        click(step1.cvRegisterCountdown);
        waitForToast("发送成功");
        step1.etCode.setText(server.smsCode("13900000002"));
        click(step1.btnLogin);
        // Step one registers nothing by itself; it hands over to the second screen with this
        // Intent.
        Intent next = started(step1);
        assertEquals(RegisterCompanyActivity1.class.getName(), next.getComponent().getClassName());

        // The second step is built from that same Intent, so it receives whatever step one put
        // into it.
        RegisterCompanyActivity1 step2 = Robolectric.buildActivity(RegisterCompanyActivity1.class, next).setup().get();
        step2.etComName.setText("示例科技有限公司");
        step2.etName.setText("张三");
        click(step2.btnLogin);
        // Without a licence picture the submit is refused locally with a toast, which can be read
        // at once without waiting.
        assertEquals("请选择营业证图片", ShadowToast.getTextOfLatestToast());

        // Places a picture on the device; tapping the image opens the picker, and pickFirstPicture
        // answers it with that picture.
        devicePicture("licence.png");
        click(step2.ivImg);
        pickFirstPicture(step2);

        // With name, contact and picture all set, the same submit now goes through to the server.
        click(step2.btnLogin);
        waitForToast("注册成功,");
        assertTrue(step2.isFinishing());
    }
}
