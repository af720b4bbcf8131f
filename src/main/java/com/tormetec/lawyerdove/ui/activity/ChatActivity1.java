package com.tormetec.lawyerdove.ui.activity;

import android.os.Bundle;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.ui.fragment.ChatFragment;

/**
 * Hosts a ChatFragment for the user whose id and display name arrive as intent extras.
 */
public class ChatActivity1 extends MyActivity {

    public ChatFragment chatFragment;

    @Override
    public int getLayoutId() {
        return R.layout.chat_activity;
    }

    @Override
    public void initView() {
        setTitle(getIntent().getStringExtra("name"));
        String userId = getIntent().getStringExtra("userId");
        chatFragment = new ChatFragment();
        Bundle bundle = new Bundle();
        // chatType 1 is passed unchanged to the fragment, which reads it along with userId from
        // its arguments.
        bundle.putInt("chatType", 1);
        bundle.putString("userId", userId);
        chatFragment.setArguments(bundle);
        // The fragment is added on every initView call, so each call attaches a new instance to
        // the container.
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    @Override
    public void initData() {

    }

}
