/*
 * Personal sign-up screen: the user enters a phone number, requests a verification code through
 * the countdown view, types the code and an optional invite code, then submits. The phone is
 * checked against phoneRegex both before requesting the code and before registering, and the code
 * must be exactly six characters long. Registration is a single request; on code 200 activities
 * are cleared through ActivityStackManager and the screen closes.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.helper.ActivityStackManager;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.GetCodeApi;
import com.tormetec.lawyerdove.http.request.RegisterApi;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.CountdownView;

/**
 * 个人注册
 */
public final class RegisterGrActivity extends MyActivity {

    @BindView(R.id.et_login_phone)
    public ClearEditText etLoginPhone;
    @BindView(R.id.et_ivn)
    public ClearEditText etIvn;
    @BindView(R.id.et_code)
    public ClearEditText etCode;
    @BindView(R.id.cv_register_countdown)
    public CountdownView cvRegisterCountdown;
    @BindView(R.id.btn_login)
    public AppCompatButton btnLogin;
    @BindView(R.id.tv_xy)
    public TextView tvXy;
    @BindView(R.id.tv_ys)
    public TextView tvYs;
    /**
     * Whole-string match through String.matches: an optional leading 0, a prefix of 13, 14, 15,
     * 17, 18 or 19, then nine digits, so "13812345678" and "013812345678" pass while "12812345678"
     * and a ten-digit number fail.
     */
    public String phoneRegex = "0?(13|14|15|17|18|19)[0-9]{9}";

    @Override
    public int getLayoutId() {
        return R.layout.register_gr_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
    }

    /**
     * Overrides the base activity's right-click callback to open BeforeRegisterActivity.
     */
    @Override
    public void onRightClick(View v) {
        startActivity(BeforeRegisterActivity.class);
    }

    @OnClick({R.id.cv_register_countdown, R.id.btn_login, R.id.tv_xy, R.id.tv_ys})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                checkEdit();
                break;
            case R.id.cv_register_countdown:
                String phone = etLoginPhone.getText().toString().trim();
                // The phone is trimmed before matching, here and in checkEdit.
                if (phone.matches(phoneRegex)) {
                    // The countdown is started only in getCode's success branch, not on this
                    // click.
                    getCode(phone);
                } else {
                    toast(getString(R.string.common_phone_input_error));
                }
                break;
            case R.id.tv_xy:
                Intent agreementIntent = new Intent(this, YSXYActivity.class);
                agreementIntent.putExtra("url", "https://www.legal-portal.example/index/user_agreement.docx");
                agreementIntent.putExtra("name", "用户协议");
                startActivity(agreementIntent);
                break;
            case R.id.tv_ys:
                Intent privacyIntent = new Intent(this, YSXYActivity.class);
                privacyIntent.putExtra("url", "https://www.legal-portal.example/index/privacy_statement.doc");
                privacyIntent.putExtra("name", "隐私声明");
                startActivity(privacyIntent);
                break;
        }
    }

    /**
     * The second argument "0" is passed to GetCodeApi as given; a non-200 code shows the server
     * message and leaves the countdown idle.
     */
    private void getCode(String phone) {
        EasyHttp.post(this)
                .api(new GetCodeApi().setPhone(phone, "0"))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData data) {
                        if (data.getCode() == 200) {
                            toast("发送成功");
                            cvRegisterCountdown.start();
                        } else {
                            toast(data.getMessage().toString());
                        }
                    }
                });
    }

    private void checkEdit() {
        // Logs whether the trimmed phone matches; the result does not affect the checks below.
        EasyLog.print(etLoginPhone.getText().toString().trim().matches(phoneRegex) + "");
          // The empty test uses the raw text while the regex test trims, so a value of only spaces
          // is rejected by the regex test.
          if (TextUtils.isEmpty(etLoginPhone.getText().toString()) ||
                !etLoginPhone.getText().toString().trim().matches(phoneRegex)) {
            toast(R.string.common_phone_input_error);
        }
          else if (TextUtils.isEmpty(etCode.getText().toString()) || etCode.getText().toString().length() != 6) {
            toast(R.string.common_code_error_hint);
        }
        else {
            goRegister(etLoginPhone.getText().toString().trim(), etCode.getText().toString());
        }
    }

    private void goRegister(String phone, String code) {
        EasyHttp.post(this)
                .api(new RegisterApi(phone, code, TextUtils.isEmpty(etIvn.getText().toString()) ? "" : etIvn.getText().toString()))
                .request(new HttpCallback<HttpData>(this) {

                    @Override
                    public void onSucceed(HttpData data) {
                        if (data.getCode() == 200) {
                            // On code 200 the stack manager is called, a toast is shown and this
                            // screen finishes; other codes show the server message and keep the
                            // form.
                            ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class, LoginActivity.class);
                            toast("注册成功,");
                            finish();
                        } else {
                            toast(data.getMessage().toString());
                        }
                    }
                });
    }

}
