/*
 * Lets the user fill in their real name and phone once, then shows them read-only. On start it
 * reads the "real_name" and "phone" keys from MMKV storage. If no name is stored, it unlocks the
 * form; the user picks a sex, and checkEdit validates the input before goUp posts it with
 * UpUserInfoApi. On success it stores both values, posts an AddInfoEvent on the default EventBus
 * and closes. The type field is shared by the click handler, setSex, checkEdit and goUp.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.event.AddInfoEvent;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.UpUserInfoApi;
import com.tormetec.lawyerdove.utils.MMKVHelper;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 完善个人信息
 */
public final class AddMyInfoActivity extends MyActivity {
    @BindView(R.id.ll_sex)
    public LinearLayout llSex;
    @BindView(R.id.tv_man)
    public TextView tvMan;
    @BindView(R.id.tv_woman)
    public TextView tvWoman;
    @BindView(R.id.et_name)
    public ClearEditText etName;
    @BindView(R.id.et_phone)
    public ClearEditText etPhone;
    @BindView(R.id.btn_sure)
    public AppCompatButton btnSure;
    /**
     * Sex choice: -1 means none picked, 0 is man and 1 is woman; checkEdit will not submit while
     * it is -1.
     */
    public int type = -1;
    /**
     * Used with String.matches, so the whole input must match: an optional leading 0, one of the
     * listed two-digit prefixes, then nine digits. That is 11 digits, or 12 with the leading 0; a
     * number starting with 12 fails because 12 is not listed.
     */
    public String phoneRegex = "0?(13|14|15|17|18|19)[0-9]{9}";

    @Override
    public int getLayoutId() {
        return R.layout.add_my_info_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // A non-empty stored name counts as info already filled in, so the form becomes a
        // read-only display with the sex picker and button hidden; the stored phone is shown only
        // in that case.
        String realName = MMKVHelper.INSTANCE.decodeString("real_name");
        String phone = MMKVHelper.INSTANCE.decodeString("phone");
        if (TextUtils.isEmpty(realName)) {
            llSex.setVisibility(View.VISIBLE);
            btnSure.setVisibility(View.VISIBLE);
            etName.setEnabled(true);
            etPhone.setEnabled(true);
        } else {
            llSex.setVisibility(View.GONE);
            btnSure.setVisibility(View.GONE);
            etName.setEnabled(false);
            etName.setText(realName);
            etPhone.setEnabled(false);
            etPhone.setText(phone);
        }
    }

    @OnClick({R.id.tv_man, R.id.tv_woman, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_man:
                type = 0;
                setSex();
                break;
            case R.id.tv_woman:
                type = 1;
                setSex();
                break;
            case R.id.btn_sure:
                checkEdit();
                break;
            default:
                break;
        }
    }

    /**
     * 校验数据
     */
    private void checkEdit() {
        if (TextUtils.isEmpty(etName.getText().toString())) {
            toast("姓名不能为空");
            return;
        }
        // The phone is matched before trimming, so surrounding spaces make it fail here even
        // though goUp would trim them.
        if (!etPhone.getText().toString().matches(phoneRegex)) {
            toast("手机号码不正确");
            return;
        }
        // Sex is checked last, so name and phone errors are reported first.
        if (type == -1) {
            toast("请选择性别");
            return;
        }
        goUp();
    }

    private void goUp() {
        EasyHttp.post(AddMyInfoActivity.this)
                .api(new UpUserInfoApi(etName.getText().toString().trim(), etPhone.getText().toString().trim(), type))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override

                    public void onSucceed(HttpData<String> data) {
                        toast("设置成功");
                        // Storing the trimmed values means the next time this screen opens it
                        // finds a real_name and goes straight to the read-only view.
                        MMKVHelper.INSTANCE.encode("real_name", etName.getText().toString().trim());
                        MMKVHelper.INSTANCE.encode("phone",etPhone.getText().toString().trim());
                        // Sends the same trimmed name and phone to AddInfoEvent subscribers before
                        // the screen closes.
                        EventBus.getDefault().post(new AddInfoEvent(
                                etName.getText().toString().trim(),
                                etPhone.getText().toString().trim()
                        ));
                        finish();
                    }
                });
    }

    /**
     * Marks the chosen option selected and focusable and clears the other; with type -1 neither
     * view changes.
     */
    private void setSex() {
        if (type == 0) {
            tvWoman.setFocusable(false);
            tvWoman.setSelected(false);
            tvMan.setFocusable(true);
            tvMan.setSelected(true);
        } else if (type == 1) {
            tvWoman.setFocusable(true);
            tvWoman.setSelected(true);
            tvMan.setFocusable(false);
            tvMan.setSelected(false);
        }

    }
}
