/*
 * Sends the user's trimmed question as a Hyphenate text message to the "admin" account, then opens
 * ChatActivity1 on that same conversation and closes this screen. Empty or whitespace-only input
 * shows a toast and sends nothing. A false from isStatusBarDarkFont asks for light status bar text
 * on this screen.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.hjq.widget.view.ClearEditText;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

public final class FreeAdvisoryActivity extends MyActivity {

    @BindView(R.id.et_desc)
    public ClearEditText etDesc;
    @BindView(R.id.tv_go_zx)
    public TextView tvGoZx;

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.free_advisory_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.tv_go_zx)
    public void onViewClicked() {
        if (TextUtils.isEmpty(etDesc.getText().toString().trim())) {
            toast("请输入要咨询的内容");
        } else {
            // The text is trimmed before sending, so surrounding spaces never reach the chat.
            EMMessage message = EMMessage.createTxtSendMessage(etDesc.getText().toString().trim(), "admin");
            EMClient.getInstance().chatManager().sendMessage(message);
            Intent intent = new Intent(getContext(), ChatActivity1.class);
            intent.putExtra("userId", "admin");
            intent.putExtra("name", "示例客服");
            checkActivity(intent);
            // Closing this screen means Back from the chat skips the question form.
            finish();
        }
    }
}
