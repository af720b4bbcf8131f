/*
 * Builds a centered dialog that lists lawyer service types in a vertical RecyclerView and reports
 * the tapped entry to an OnListener supplied by the caller. The constructor inflates the layout
 * and wires the adapter. setData fills the list and setListener stores the callback. A row tap
 * reads the item at that position from the adapter's data and passes it on together with the
 * dialog, while the finish view only dismisses.
 */
package com.tormetec.lawyerdove.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.aop.SingleClick;
import com.tormetec.lawyerdove.http.response.LawyerServiceType;
import com.tormetec.lawyerdove.ui.adapter.LawyerServiceTypeAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;

import java.util.List;

/**
 * description: 服务类型选择框
 */
public final class AdvsoryDialog {

    /**
     * Callback that receives the dialog together with the tapped service type, so the caller
     * decides what happens to the dialog next.
     */
    public interface OnListener {

        void onSelected(BaseDialog dialog, LawyerServiceType serviceType);
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements OnItemChildClickListener {
        public final RecyclerView rec;
        public final LawyerServiceTypeAdapter adapter;
        public final TextView textView;

        // 回调对象
        public OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.advsory_dialog);
            setAnimStyle(AnimAction.ANIM_IOS);
            setGravity(Gravity.CENTER);
            rec = findViewById(R.id.rec);
            textView = findViewById(R.id.tv_finish);




            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            adapter = new LawyerServiceTypeAdapter();
            rec.setLayoutManager(manager);
            rec.setAdapter(adapter);
            // Only taps on each row's ll_item child view are delivered to onItemChildClick,
            // because that is the one id registered here.
            adapter.addChildClickViewIds(R.id.ll_item);
            adapter.setOnItemChildClickListener(this);

            setOnClickListener(textView);
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            dismiss();
        }

        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

            // The position indexes the adapter's current data list, which is the list most
            // recently accepted by setData.
            LawyerServiceType serviceType=(LawyerServiceType) adapter.getData().get(position);

            // Selecting a row does not dismiss the dialog; it stays open unless the listener or
            // the finish view closes it.
            mListener.onSelected(getDialog(),serviceType);
        }

        public Builder setData(List<LawyerServiceType> lawyerServiceTypes) {
            // An empty list is ignored, so the adapter keeps whatever it showed before.
            if (lawyerServiceTypes.size() > 0) {
                adapter.setList(lawyerServiceTypes);
            }

            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }
}
