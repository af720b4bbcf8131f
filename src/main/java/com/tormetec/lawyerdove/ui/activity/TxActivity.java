/*
 * Withdrawal form. It shows the balance passed in the "count" extra and checks the typed amount
 * against it on every edit. On confirm, it validates holder name, bank name, card number and
 * amount in order, then posts TxApi and closes on success.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.TxApi;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;

public final class TxActivity extends MyActivity {

    @BindView(R.id.et_name)
    public ClearEditText etName;
    @BindView(R.id.et_bank_name)
    public ClearEditText etBankName;
    @BindView(R.id.et_bank_no)
    public ClearEditText etBankNo;
    @BindView(R.id.et_no)
    public ClearEditText etNo;
    @BindView(R.id.btn_sure)
    public AppCompatButton btnSure;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    public String name;

    @Override
    public int getLayoutId() {
        return R.layout.tx_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Must be a numeric string, because afterTextChanged parses it with Double.parseDouble on
        // every non-empty edit.
        String balance = getIntent().getStringExtra("count");
        tvCount.setText("账户余额" + balance + "元");
        etNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field, including the setText("") below, fires this watcher again
                // with empty text, so the "enter an amount" toast follows as well.
                if (TextUtils.isEmpty(s.toString())) {
                    toast("请输入金额");
                    return;
                }
                // Example: with balance "250", typing "300" gives 250 < 300, so the
                // insufficient-balance toast shows and the field is cleared. Typing "200" passes.
                if (Double.parseDouble(balance) < Double.parseDouble(s.toString())) {
                    toast("余额不足");
                    etNo.setText("");
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        checkEdit();
    }


    private void checkEdit() {
        // Checks run in screen order and stop at the first empty field, so only one toast shows
        // per tap.
        if (TextUtils.isEmpty(etName.getText().toString())) {
            toast("姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(etBankName.getText().toString())) {
            toast("银行名不能为空");
            return;
        }
        if (TextUtils.isEmpty(etBankNo.getText().toString())) {
            toast("银行卡号不能为空");
            return;
        }
        if (TextUtils.isEmpty(etNo.getText().toString())) {
            toast("提取金额不能为空");
            return;
        }
        // Example: 300 % 100 is 0 and passes; 250 gives 50 and 150.5 gives 50.5, so both are
        // rejected and the field is cleared.
        if (Double.parseDouble(etNo.getText().toString()) % 100 != 0) {
            toast("提取数须为100的整数");
            etNo.setText("");
            return;
        }
        goTx();
    }

    private void goTx() {
        // Card number, bank name and holder name are trimmed; the amount is sent exactly as typed.
        EasyHttp.post(this)
                .api(new TxApi(etBankNo.getText().toString().trim()
                        , etBankName.getText().toString().trim()
                        , etName.getText().toString().trim()
                        , etNo.getText().toString()))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        toast("提交成功");
                        finish();
                    }
                });
    }
}
