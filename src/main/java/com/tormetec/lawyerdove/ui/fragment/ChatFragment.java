/*
 * Shows a one-to-one text chat with the user named by the "userId" argument and sends what is
 * typed. The EMClient chat manager holds the messages: each send hands a new text message
 * addressed to that user to the chat manager, then the list is rebuilt from the conversation the
 * manager returns for the user.
 */
package com.tormetec.lawyerdove.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.tormetec.lawyerdove.R;

/**
 * The conversation with one user (argument "userId"; "chatType" 1 is a one-to-one chat): lists the
 * messages sent to the user and sends what is typed.
 */
public final class ChatFragment extends Fragment {

    private String mUserId;
    private ArrayAdapter<String> mAdapter;
    private EditText mInput;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_fragment, container, false);
        // requireArguments throws if the fragment was created without arguments; a missing
        // "userId" key leaves mUserId null.
        mUserId = requireArguments().getString("userId");
        mAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.lv_messages)).setAdapter(mAdapter);
        mInput = view.findViewById(R.id.et_message);
        // The send view is the only trigger; there is no keyboard action.
        view.findViewById(R.id.tv_send).setOnClickListener(v -> send());
        showMessages();
        return view;
    }

    private void send() {
        // Surrounding whitespace is dropped, so input that is blank or only spaces sends nothing.
        String text = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The text is addressed to mUserId; then the field is cleared and the list redrawn.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, mUserId));
        mInput.setText("");
        showMessages();
    }

    private void showMessages() {
        // The adapter is cleared and every message is added again with the "我：" prefix, so each
        // call rebuilds the whole list.
        mAdapter.clear();
        for (EMMessage message : EMClient.getInstance().chatManager().getConversation(mUserId)) {
            mAdapter.add("我：" + message.getText());
        }
    }
}
