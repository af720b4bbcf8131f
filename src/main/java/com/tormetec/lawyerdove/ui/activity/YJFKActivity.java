/*
 * Feedback screen with one text field. When onRightClick fires, empty text only shows a prompt
 * toast. Otherwise the text is posted with YJFKApi and the activity finishes on success. initView
 * and initData do no setup.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.YJFKApi;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

public final class YJFKActivity extends MyActivity{

    @BindView(R.id.et_fk)
    public EditText etFk;
    @Override
    public void onRightClick(View view) {
        // The text is not trimmed, so input made only of spaces counts as non-empty and is
        // submitted.
        if(TextUtils.isEmpty(etFk.getText().toString())){
            toast("说点什么吧...");
        }else {
            EasyHttp.post(this)
                    .api(new YJFKApi(etFk.getText().toString())
                    )
                    .request(new HttpCallback<HttpData<String>>(this) {
                        @Override
                        public void onSucceed(HttpData<String> data) {
                            toast("提交成功");
                            finish();
                        }
                    });
        }



    }

    @Override
    public int getLayoutId() {
        return R.layout.yjfk_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
