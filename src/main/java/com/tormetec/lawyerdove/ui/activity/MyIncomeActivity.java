/*
 * Shows the income summary for the PromoteCenter object passed in the "bean" extra and lists
 * income records fetched in initData. initView fills the amount fields from that object before any
 * request, so the screen needs the extra to be present. Clicks lead to withdrawal, income detail
 * or a not-yet-open notice.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.MyIncomeApi;
import com.tormetec.lawyerdove.http.response.MyIncodeRespons;
import com.tormetec.lawyerdove.http.response.PromoteCenter;
import com.tormetec.lawyerdove.ui.adapter.IncomeAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.List;

public final class MyIncomeActivity extends MyActivity {
    @BindView(R.id.tv_goods)
    public TextView tvGoods;
    @BindView(R.id.tv_member)
    public TextView tvMember;
    @BindView(R.id.tv_mid_today)
    public TextView tvMidToday;
    @BindView(R.id.tv_top_today)
    public TextView tvTopToday;
    @BindView(R.id.tv_syye)
    public TextView tvSyye;
    @BindView(R.id.tv_ljey)
    public TextView tvLjey;
    @BindView(R.id.tv_tx)
    public TextView tvTx;
    @BindView(R.id.rec)
    public RecyclerView rec;
    public IncomeAdapter adapter;
    /**
     * Deserialized from the "bean" extra in initView, and read again when opening withdrawal so
     * the available amount matches what is on screen.
     */
    public PromoteCenter data;
    @BindView(R.id.tv_detail)
    public TextView tvDetail;

    /**
     * Shows a loading dialog, then fills the list with the records returned for MyIncomeApi(1); a
     * failure leaves the list unchanged.
     */
    private void getDetail() {
        showDialog();
        EasyHttp.post(this)
                .api(new MyIncomeApi(1))
                .request(new HttpCallback<HttpData<List<MyIncodeRespons>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<MyIncodeRespons>> data) {
                        adapter.setList(data.getData());
                    }
                });
    }

    private void initRec() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        adapter = new IncomeAdapter();
        rec.setLayoutManager(manager);
        rec.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_income_activity;
    }

    @Override
    public void initView() {
        data = (PromoteCenter) getIntent().getSerializableExtra("bean");
        // Both the middle and the top "today" fields show the same today amount; prefixing ""
        // turns the value into text.
        tvMidToday.setText("" + data.getTodayAmount());
        tvTopToday.setText("" + data.getTodayAmount());
        tvSyye.setText("" + data.getAvailableAmount());
        tvLjey.setText("" + data.getAllAmount());
        initRec();
    }

    @Override
    public void initData() {
        getDetail();
    }

    @OnClick({R.id.tv_tx, R.id.tv_goods,R.id.tv_detail, 2131297141})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tx:
                Intent intent = new Intent(MyIncomeActivity.this, TxActivity.class);
                // The available amount is sent as a string extra named "count".
                intent.putExtra("count", data.getAvailableAmount() + "");
                checkActivity(intent);
                break;
            case R.id.tv_goods:
                toast("暂未开放");
                break;
            case R.id.tv_detail:
                checkActivity(IncomeDetailActivity.class);
        }
    }
}
