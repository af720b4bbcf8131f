/*
 * Builds a dialog anchored to the bottom of the screen with a wheel-style picker of strings, and
 * reports either the picked string or a cancel to an OnListener. The constructor wires a
 * PickerAdapter into a RecyclerView driven by a PickerLayoutManager. setData fills the adapter and
 * setListener stores the callback, and the confirm path reads both. On confirm, the manager's
 * picked position is looked up in the adapter. On cancel, the dialog is dismissed first and
 * onCancel is invoked only if a listener is set.
 */
package com.tormetec.lawyerdove.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.aop.SingleClick;
import com.tormetec.lawyerdove.common.MyAdapter;
import com.tormetec.lawyerdove.other.PickerLayoutManager;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;

import java.util.List;

/**
 * description: 底部滚轮选择框
 */
public final class BottomDialog {

    public interface OnListener {

        void onSelected(BaseDialog dialog, String data);

        /**
         * The default does nothing, so callers only have to implement onSelected.
         */
        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        public final RecyclerView rec;
        public final TextView mCancelView;
        public final TextView mConfirmView;
        public final PickerAdapter mAdapter;
        public final PickerLayoutManager mManager;
        public Builder(Context context) {
            super(context);
            setContentView(R.layout.bottom_dialog);
            setAnimStyle(AnimAction.ANIM_BOTTOM);
            setGravity(Gravity.BOTTOM);

            rec = findViewById(R.id.rec);

            mCancelView = findViewById(R.id.tv_cancel);
            mConfirmView = findViewById(R.id.tv_sure);
            mAdapter=new PickerAdapter(context);
            mManager=new PickerLayoutManager.Builder(context).build();

            rec.setLayoutManager(mManager);

            rec.setAdapter(mAdapter);
            // Both buttons share onClick, which tells them apart by comparing the view instance.
            setOnClickListener(mCancelView,mConfirmView);
        }
        // 回调对象
        public OnListener mListener;

        @SingleClick
        @Override
        public void onClick(View v) {
            // Confirming does not dismiss; the dialog stays open unless the listener closes it.
            if(v==mConfirmView){
                // The manager's picked position is used as an index into the adapter's data; for
                // example, position 2 reports the third string passed to setData.
                mListener.onSelected(getDialog(), mAdapter.getItem(mManager.getPickedPosition()));
            }else if(v==mCancelView){
                // The dialog is dismissed before onCancel runs, so the listener receives a dialog
                // that is already being closed.
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }


        public Builder setData(List<String> data){
            if (data.size() > 0) {
                mAdapter.setData(data);
            }
            return this;
        }


        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

    }

    public static final class PickerAdapter extends MyAdapter<String> {

        /**
         * The constructor is private, so only code in this file, namely Builder, creates the
         * adapter.
         */
        private PickerAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        public final class ViewHolder extends BaseAdapter.ViewHolder {

            public final TextView mPickerView;

            public ViewHolder() {
                super(R.layout.picker_item);
                mPickerView = findViewById(R.id.tv_picker_name);
            }

            @Override
            public void onBindView(int position) {
                // Each row shows its string as-is from the list passed to setData.
                String item = getItem(position);
                mPickerView.setText(item);
            }

        }
    }
}
