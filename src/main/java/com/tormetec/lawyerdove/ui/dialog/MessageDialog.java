/*
 * Shows a centred confirmation dialog with a title, a message and two buttons whose texts can be
 * set. Either button closes the dialog first and then, if a listener is set, calls onConfirm or
 * onCancel depending on which view was tapped.
 */
package com.tormetec.lawyerdove.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import com.tormetec.lawyerdove.R;

/**
 * description: 消息确认框. Either button closes the dialog and then tells the listener which one
 * was tapped.
 */
public final class MessageDialog {

    public interface OnListener {

        void onConfirm(BaseDialog dialog);

        void onCancel(BaseDialog dialog);
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mMessageView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.message_dialog);
            // Centred, with a pop animation rather than sliding up from the bottom.
            setAnimStyle(AnimAction.ANIM_IOS);
            setGravity(Gravity.CENTER);

            mTitleView = findViewById(R.id.tv_message_title);
            mMessageView = findViewById(R.id.tv_message_message);
            mCancelView = findViewById(R.id.tv_message_cancel);
            mConfirmView = findViewById(R.id.tv_message_confirm);
            // Both buttons report to onClick, which tells them apart by comparing view identity.
            setOnClickListener(mCancelView, mConfirmView);
        }

        public Builder setTitle(String title) {
            mTitleView.setText(title);
            return this;
        }

        public Builder setMessage(String message) {
            mMessageView.setText(message);
            return this;
        }

        public Builder setConfirm(String text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(String text) {
            mCancelView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // The dismiss happens before the listener check, so either button closes the dialog
            // even with no listener.
            dismiss();
            if (mListener == null) {
                return;
            }
            // Views are compared by identity; a click from any other registered view only
            // dismisses.
            if (v == mConfirmView) {
                mListener.onConfirm(getDialog());
            } else if (v == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }
}
