/*
 * Second step of company sign-up: it takes the phone and code passed in by the previous screen,
 * lets the user pick a business-licence image, and collects a company name and a contact name.
 * Picking an image runs a permission request, then the image selector, and stores the chosen local
 * path in imgUrl. Submitting validates the three inputs, compresses and uploads the image, and
 * only when the upload answers code 200 sends the registration request with the value the upload
 * returned. A successful registration clears activities through ActivityStackManager and closes
 * this screen.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.helper.ActivityStackManager;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.RegisterCompanyApi;
import com.tormetec.lawyerdove.http.request.UpFileApi;
import com.tormetec.lawyerdove.utils.BitmapUtil;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.ClearEditText;

import java.io.File;
import java.util.List;

/**
 * 企业注册2
 */
public final class RegisterCompanyActivity1 extends MyActivity {

    @BindView(R.id.iv_img)
    public ImageView ivImg;
    @BindView(R.id.et_ivn)
    public ClearEditText etComName;
    @BindView(R.id.et_name)
    public ClearEditText etName;
    @BindView(R.id.btn_login)
    public AppCompatButton btnLogin;
    /**
     * Phone and code arrive as intent extras in initView and are forwarded unchanged in the
     * registration request.
     */
    public String phone;
    public String code;
    /**
     * Local path of the chosen image; the empty default is what checkEdit treats as no image
     * chosen yet.
     */
    public String imgUrl = "";
    @BindView(R.id.tv_xy)
    public TextView tvXy;
    @BindView(R.id.tv_ys)
    public TextView tvYs;

    @Override
    public int getLayoutId() {
        return R.layout.register_company_activity1;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Both extras are null if the caller did not put them; nothing here checks that.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");

    }


    @OnClick({R.id.iv_img, R.id.btn_login, R.id.tv_xy, R.id.tv_ys})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_img:
                chooseImgs();
                break;
            case R.id.btn_login:
                checkEdit();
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
     * Checks run in the order company name, contact name, image, and stop at the first failure
     * with a toast; names holding only whitespace count as empty because they are trimmed first.
     */
    private void checkEdit() {
        String companyName = etComName.getText().toString().trim();
        if (TextUtils.isEmpty(companyName)) {
            toast("请输入企业名");
            return;
        }
        String contactName = etName.getText().toString().trim();
        if (TextUtils.isEmpty(contactName)) {
            toast("请输入负责人名");
            return;
        }

        if (TextUtils.isEmpty(imgUrl)) {
            toast("请选择营业证图片");
            return;
        }
        goUpload();
    }

    /**
     * The picker opens only when every requested permission (camera, read and write storage) is
     * granted; a partial grant just shows a toast and nothing else happens.
     */
    private void chooseImgs() {
        XXPermissions.with(getActivity())
                .permission(Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            goChoose();
                        } else {
                            toast("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        if (never) {
                            toast("被永久拒绝授权，请手动授予权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getActivity());
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });
    }


    private void goChoose() {
        ImageSelectActivity.start(this, new ImageSelectActivity.OnPhotoSelectListener() {

            @Override
            public void onSelected(List<String> data) {
                // An empty selection leaves imgUrl as it was, so an earlier pick still counts.
                if (data.size() == 0) {
                    toast("没有选择图片");
                    return;
                }
                // Only the first selected path is used, both for the preview and for the later
                // upload.
                GlideApp.with(getActivity())
                        .load(data.get(0))
                        .into(ivImg);
                imgUrl = data.get(0);

            }

            @Override
            public void onCancel() {
                toast("取消了");

            }
        });
    }

    /**
     * Upload comes before registration because the registration request needs the value the upload
     * returns, not the local path.
     */
    private void goUpload() {
        showDialog();
        // BitmapUtil.compressImage returns a path, which is wrapped in a File for UpFileApi.
        File file = new File(BitmapUtil.compressImage(imgUrl));
        EasyHttp.post(this)
                .api(new UpFileApi(file, 1))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // Any other code keeps the user on this screen with the returned data
                        // shown as the message, and registration is not attempted.
                        if (data.getCode() == 200) {
                            ToastUtils.show("上传成功");
                            goRegister(data.getData());
                        } else {
                            toast(data.getData());
                        }
                    }
                });
    }

    /**
     * The parameter shadows the field: here imgUrl is the upload response, while the field still
     * holds the local path.
     */
    private void goRegister(String imgUrl) {
        EasyHttp.post(this)
                .api(new RegisterCompanyApi(phone, code, getIntent().getStringExtra("inv"), imgUrl, etComName.getText().toString(), etName.getText().toString()))
                .request(new HttpCallback<HttpData>(this) {

                    @Override
                    public void onSucceed(HttpData data) {
                        if (data.getCode() == 200) {
                            // On code 200 the stack manager is called with HomeActivity and
                            // LoginActivity as arguments before the toast, then this screen
                            // finishes too.
                            ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class, LoginActivity.class);
                            toast("注册成功,");
                            finish();
                        } else {
                            toast(data.getData().toString());
                        }
                    }
                });
    }
}
