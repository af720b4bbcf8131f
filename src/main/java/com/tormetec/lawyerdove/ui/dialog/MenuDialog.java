/*
 * Builds a list dialog of arbitrary objects, each shown as String.valueOf(item). setList keeps a
 * private copy of the items, index-aligned with the strings given to the adapter, so a tapped
 * position maps back to the original object. A row tap or the cancel view dismisses the dialog,
 * then tells the listener, if one is set. By default the dialog sits at the bottom and slides up,
 * and setGravity switches the animation to match the position.
 */
package com.tormetec.lawyerdove.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 菜单选择框. Each item is shown as its toString(); tapping one closes the dialog and
 * reports it, cancel closes it and says so.
 */
public final class MenuDialog {

    public interface OnListener<T> {

        void onSelected(BaseDialog dialog, int position, T data);

        void onCancel(BaseDialog dialog);
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements BaseAdapter.OnItemClickListener {

        private final MenuAdapter mAdapter;
        private final TextView mCancelView;
        /**
         * Copy of the items, index-aligned with the adapter's strings, so position i in a tap
         * always means mData.get(i).
         */
        private List<?> mData = new ArrayList<>();
        /**
         * Held as OnListener<Object> after an unchecked cast, so any listener type can be stored.
         */
        private OnListener<Object> mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.menu_dialog);
            // Goes through the overridden setGravity, so this call also picks the bottom slide
            // animation.
            setGravity(Gravity.BOTTOM);

            RecyclerView listView = findViewById(R.id.rv_menu_list);
            mCancelView = findViewById(R.id.tv_menu_cancel);
            mAdapter = new MenuAdapter(context);
            mAdapter.setOnItemClickListener(this);
            listView.setAdapter(mAdapter);
            setOnClickListener(mCancelView);
        }

        /** At the bottom the dialog slides up; anywhere else it pops up. */
        @Override
        public Builder setGravity(int gravity) {
            // The animation is chosen before the gravity is handed to the base builder.
            setAnimStyle(gravity == Gravity.BOTTOM ? AnimAction.ANIM_BOTTOM : AnimAction.ANIM_IOS);
            return super.setGravity(gravity);
        }

        /** The items as they are now: later changes to the list do not reach the dialog. */
        public Builder setList(List<?> data) {
            // Copying isolates the dialog from later edits to the caller's list; String.valueOf
            // shows a null item as "null".
            mData = new ArrayList<>(data);
            List<String> texts = new ArrayList<>();
            for (Object item : mData) {
                texts.add(String.valueOf(item));
            }
            mAdapter.setData(texts);
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder setListener(OnListener<?> listener) {
            // Erasure makes this cast unchecked: if the listener's type does not match the items
            // passed to setList, the mismatch surfaces as a ClassCastException when onSelected
            // runs, not here.
            mListener = (OnListener<Object>) listener;
            return this;
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // The dialog closes even when no listener is set.
            dismiss();
            if (mListener != null) {
                // The position indexes both the adapter's texts and mData, because setList built
                // them in the same loop.
                mListener.onSelected(getDialog(), position, mData.get(position));
            }
        }

        @Override
        public void onClick(View v) {
            // Only the cancel view is registered for clicks; the rows report through onItemClick.
            if (v == mCancelView) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }

    private static final class MenuAdapter extends MyAdapter<String> {

        private MenuAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends BaseAdapter.ViewHolder {

            private final TextView mTextView;

            private ViewHolder() {
                super(R.layout.menu_item);
                mTextView = findViewById(R.id.tv_menu_text);
            }

            @Override
            public void onBindView(int position) {
                mTextView.setText(getItem(position));
            }
        }
    }
}
