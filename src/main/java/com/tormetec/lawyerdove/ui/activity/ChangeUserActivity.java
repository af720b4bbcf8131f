/*
 * Lets the user change their nickname: the field hints at the stored nickname, the right title-bar
 * action checks the trimmed input and posts it to the server, and on success the name is saved
 * locally under "nick_name", sent on the event bus and the screen closes.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.event.ChangeNameEvent;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.UpUserImgNickApi;
import com.tormetec.lawyerdove.utils.MMKVHelper;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;

import org.greenrobot.eventbus.EventBus;

public final class ChangeUserActivity extends MyActivity {
    @BindView(R.id.et_name)
    public ClearEditText etName;

    @Override
    public int getLayoutId() {
        return R.layout.change_user_activity;
    }

    @Override
    public void initView() {
        // The hint, not the text, holds the current nickname, so an untouched field reads as empty
        // and is rejected.
        etName.setHint(MMKVHelper.INSTANCE.decodeString("nick_name"));
    }

    @Override
    public void onRightClick(View view) {
        // Whitespace-only input trims to empty and only shows the toast asking for a nickname; no
        // request is sent.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            toast("请输入昵称");
        } else {
            goSet(etName.getText().toString().trim());
        }
    }

    @Override
    public void initData() {
    }

    private void goSet(final String name) {
        //用户信息修改
        showDialog();
        EasyHttp.post(this)
                .api(new UpUserImgNickApi().setName(name))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        ChangeUserActivity.this.toast("修改成功");
                        // Local storage is updated before the event is posted, so any listener
                        // that reads MMKV while handling it already sees the new name.
                        MMKVHelper.INSTANCE.encode("nick_name", name);
                        EventBus.getDefault().post(new ChangeNameEvent(name));
                        ChangeUserActivity.this.finish();
                    }
                });
    }
}
