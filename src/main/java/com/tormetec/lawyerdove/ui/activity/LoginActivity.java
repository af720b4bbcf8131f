/*
 * Signs a user in with a phone number and a six-digit SMS code. Tapping the countdown view
 * requests a code, and the countdown starts only on a 200 reply. The login button checks both
 * fields and posts them. A successful login stores the returned token and ids in MMKV and posts a
 * LoginEvent. loginEm then signs in to the chat client, adds the token and member id as global
 * request headers, and clears the activity stack through ActivityStackManager with HomeActivity.
 * Two text links open YSXYActivity with a document url and a page name.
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
import com.tormetec.lawyerdove.event.LoginEvent;
import com.tormetec.lawyerdove.helper.ActivityStackManager;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.GetCodeApi;
import com.tormetec.lawyerdove.http.request.LoginApi;
import com.tormetec.lawyerdove.http.request.WebContentApi;
import com.tormetec.lawyerdove.http.response.LoginModel;
import com.tormetec.lawyerdove.http.response.WebContentModel;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.CountdownView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

public final class LoginActivity extends MyActivity {
    @BindView(R.id.et_login_phone)
    public ClearEditText etLoginPhone;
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
     * 手机号码正则表达式
     */
    public String phoneRegex = "0?(13|14|15|17|18|19)[0-9]{9}";


    @Override
    public int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onRightClick(View view) {
        startActivity(BeforeRegisterActivity.class);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.btn_login, R.id.cv_register_countdown,R.id.tv_ys,R.id.tv_xy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                checkLoginInput();
                break;
            case R.id.cv_register_countdown:
                // The phone is checked before any request, so an invalid number never reaches
                // GetCodeApi.
                if (etLoginPhone.getText().toString().matches(phoneRegex)) {
                    getCode(etLoginPhone.getText().toString());
                } else {
                    toast(getString(R.string.common_phone_input_error));
                }
                break;
            case R.id.tv_ys://隐私
                // Both links reuse YSXYActivity, passing the document url and page title as the
                // "url" and "name" extras.
                Intent intentYS=new Intent(this,YSXYActivity.class);
                intentYS.putExtra("url","https://www.legal-app.example/index/privacy.doc");
                intentYS.putExtra("name","隐私声明");
                startActivity(intentYS);
                break;
            case R.id.tv_xy://用户协议
                Intent intentXY=new Intent(this,YSXYActivity.class);
                intentXY.putExtra("url","https://www.legal-app.example/index/terms.docx");
                intentXY.putExtra("name","用户协议");
                startActivity(intentXY);
                break;
            default:
                break;
        }
    }

    /**
     * 检查登录
     */
    private void checkLoginInput() {
        // Checks run in order and stop at the first failure, so only one toast is shown.
        if (TextUtils.isEmpty(etLoginPhone.getText().toString()) || !etLoginPhone.getText().toString().matches(phoneRegex)) {
            toast(R.string.common_phone_input_error);
            return;
        }
        // The code must be exactly 6 characters; e.g. 12345 or 1234567 is rejected without a
        // request.
        if (TextUtils.isEmpty(etCode.getText().toString()) || etCode.getText().toString().length() != 6) {
            toast(R.string.common_code_error_hint);
            return;
        }

        goLogin(etLoginPhone.getText().toString(), etCode.getText().toString());
    }

    /**
     * 获取验证码
     */
    private void getCode(String phone) {
        EasyHttp.post(this)
                .api(new GetCodeApi().setPhone(phone, "1"))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // On any other code the countdown is not started and the server's message
                        // is shown instead.
                        if (data.getCode() == 200) {
                            cvRegisterCountdown.start();
                            toast("发送成功");
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }


    /**
     * 获取协议内容
     */
    private void getWebContent(int type) {
        EasyHttp.post(this)
                .api(new WebContentApi(type))
                .request(new HttpCallback<HttpData<WebContentModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<WebContentModel> data) {
                        // Only error replies give feedback; the content of a 200 reply is not used
                        // here.
                        if (data.getCode() != 200) {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * 登录
     */
    private void goLogin(String phone, String code) {
        EasyHttp.post(this)
                .api(new LoginApi(phone, code))
                .request(new HttpCallback<HttpData<LoginModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<LoginModel> data) {
                        if (data.getCode() == 200) {
                            LoginModel model = data.getData();
                            // Values go to the default MMKV store; memberId is stored as text,
                            // e.g. 42 becomes "42".
                            MMKV kv = MMKV.defaultMMKV();
                            kv.putString("invcode", model.getInviteCode());
                            kv.putString("authToken", model.getToken());
                            kv.putString("memberId", "" + model.getMemberId());
                            kv.putString("EMID", model.getHuanxinId());
                            // Subscribers hear about the login before the chat sign-in below has
                            // finished.
                            EventBus.getDefault().post(new LoginEvent(true));
                            toast("登录成功");
                            // Chat sign-in runs after local storage, so the stored values are in
                            // place whatever its outcome.
                            loginEm(model);
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    private void loginEm(LoginModel model) {
        // When a chat session already exists, the chat login is skipped and only the header and
        // stack steps run.
        if (EMClient.getInstance().isLoggedInBefore()) {
            // Headers set on EasyConfig are global, so every later request carries the token and
            // member id.
            EasyConfig.getInstance().addHeader("authToken", model.getToken());
            EasyConfig.getInstance().addHeader("TOKEN_CACHE_ID", model.getMemberId()+"");
            ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
            return;
        }

        // onSuccess and onError run the same three steps, so the user reaches the home screen
        // whether or not chat sign-in succeeds.
        EMClient.getInstance().login(model.getHuanxinId(), "YOUR_EM_PASSWORD", new EMCallBack() {
            @Override
            public void onSuccess() {
                EasyConfig.getInstance().addHeader("authToken", model.getToken());
                EasyConfig.getInstance().addHeader("TOKEN_CACHE_ID", model.getMemberId()+"");
                ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                EasyConfig.getInstance().addHeader("authToken", model.getToken());
                EasyConfig.getInstance().addHeader("TOKEN_CACHE_ID", model.getMemberId()+"");
                ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
            }
        });
    }

}
