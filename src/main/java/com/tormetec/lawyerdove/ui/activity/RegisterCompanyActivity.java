/*
 * First step of company registration: it collects a phone number, an SMS code and an optional
 * invite code. The countdown view requests a code only for a phone number that passes phoneRegex.
 * The login button checks the phone and the code, then hands all three values to
 * RegisterCompanyActivity1. The two agreement links open YSXYActivity with a document address and
 * a title. The title bar's right action opens BeforeRegisterActivity.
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

public final class RegisterCompanyActivity extends MyActivity {

    @BindView(R.id.et_login_phone)
    public ClearEditText etLoginPhone;
    @BindView(R.id.et_code)
    public ClearEditText etCode;
    @BindView(R.id.cv_register_countdown)
    public CountdownView cvRegisterCountdown;
    @BindView(R.id.btn_login)
    public AppCompatButton btnLogin;
    @BindView(R.id.et_ivn)
    public ClearEditText etIvn;

    @BindView(R.id.tv_xy)
    public TextView tvXy;
    @BindView(R.id.tv_ys)
    public TextView tvYs;
    /**
     * String.matches needs the whole text to match: an optional leading 0, then 13, 14, 15, 17, 18
     * or 19, then exactly nine digits. So 13912345678 and 013912345678 pass, but 16912345678 and
     * 1391234567 fail.
     */
    public String phoneRegex = "0?(13|14|15|17|18|19)[0-9]{9}";

    @Override
    public int getLayoutId() {
        return R.layout.register_company_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }


    @Override
    public void onRightClick(View view) {
        startActivity(BeforeRegisterActivity.class);
    }


    @OnClick({R.id.cv_register_countdown, R.id.btn_login, R.id.tv_xy, R.id.tv_ys})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ys:
                //隐私说明
                Intent intent1 = new Intent(this, YSXYActivity.class);
                // The document address and the page title are passed to YSXYActivity as extras.
                intent1.putExtra("url", "https://docs.example/index/privacy.doc");
                intent1.putExtra("name", "隐私声明");
                startActivity(intent1);
                break;
            case R.id.tv_xy:
                //用户协议
                Intent intent = new Intent(this, YSXYActivity.class);
                intent.putExtra("url", "https://docs.example/index/terms.docx");
                intent.putExtra("name", "用户协议");
                startActivity(intent);
                break;
            case R.id.cv_register_countdown://验证码
                String phone = etLoginPhone.getText().toString().trim();
                // The code request uses the trimmed phone, as checkEdit does.
                if (phone.matches(phoneRegex)) {
                    // The countdown starts only inside getCode's success path, so a rejected
                    // number never locks the button.
                    getCode(phone);
                } else {
                    toast(getString(R.string.common_phone_input_error));
                }
                break;
            case R.id.btn_login:
                checkEdit();
                break;
        }
    }
    //第一步

    private void checkEdit() {
        // Logs whether the trimmed phone matches phoneRegex, before the same check is done below.
        EasyLog.print(etLoginPhone.getText().toString().trim().matches(phoneRegex)+"");
        // The empty check is redundant for the regex path, since an empty string never matches; it
        // just makes the first failure explicit.
        if (TextUtils.isEmpty(etLoginPhone.getText().toString()) || !etLoginPhone.getText().toString().trim().matches(phoneRegex)) {
            toast(R.string.common_phone_input_error);
        } else if (TextUtils.isEmpty(etCode.getText().toString()) || etCode.getText().toString().length() != 6) {
            toast(R.string.common_code_error_hint);
        } else {
            Intent intent = new Intent(this, RegisterCompanyActivity1.class);
            intent.putExtra("phone", etLoginPhone.getText().toString().trim());
            intent.putExtra("code", etCode.getText().toString().trim());
            // The invite code is optional and may be passed as an empty string.
            intent.putExtra("inv", etIvn.getText().toString().trim());
            startActivity(intent);
        }
    }

    /**
     * Sends the phone, the code and the invite text, with empty input becoming "". A code of 200
     * calls finishAllActivities with HomeActivity and LoginActivity, shows a toast and finishes;
     * any other code shows the response data as text.
     */
    private void goRegister(String phone, String code) {
        EasyHttp.post(this)
                .api(new RegisterApi(phone, code, TextUtils.isEmpty(etIvn.getText().toString()) ? "" : etIvn.getText().toString()))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData result) {
                        if (result.getCode() == 200) {
                            //返回到到登录页
                            ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class, LoginActivity.class);
                            toast("注册成功,");
                            finish();
                        } else {
                            toast(result.getData().toString());
                        }
                    }
                });
    }

    private void getCode(String phone) {
        EasyHttp.post(this)
                .api(new GetCodeApi().setPhone(phone, "0"))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData result) {
                        // Only a code of 200 starts the countdown; any other code shows the
                        // server's data as a toast, and the button stays usable for another try.
                        if (result.getCode() == 200) {
                            toast("发送成功");
                            cvRegisterCountdown.start();
                        } else {
                            toast(result.getData().toString());
                        }
                    }
                });
    }
}
