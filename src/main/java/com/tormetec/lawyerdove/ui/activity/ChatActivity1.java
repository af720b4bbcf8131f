/*
 * Hosts one ChatFragment in the container, titles the screen with the "name" extra and hands the
 * fragment the "userId" extra plus chatType 1 as arguments.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.os.Bundle;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.ui.fragment.ChatFragment;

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
        // After a configuration change the fragment manager has already restored the fragment
        // into the container: that one is kept and shown.
        chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (chatFragment != null) {
            return;
        }
        // A new fragment is built only on a fresh start; its arguments are set before the add
        // transaction commits, so they are in place when the fragment is created.
        chatFragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", 1);
        bundle.putString("userId", userId);
        chatFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    @Override
    public void initData() {

    }

}
