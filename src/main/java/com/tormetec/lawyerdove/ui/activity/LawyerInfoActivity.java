/*
 * Shows a lawyer's detail page: initView reads the lawyer id from the launching intent, and
 * initData posts it in one request whose response fills the years, practice number, brief and
 * photo views.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.LawyerInfoApi1;
import com.tormetec.lawyerdove.http.response.LawyerInfo1;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

public final class LawyerInfoActivity extends MyActivity {
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_no)
    public TextView tvNo;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.iv_user)
    public ImageView ivUser;
    /**
     * Holds -1 when the intent has no "id" extra, and that value is still sent in the request.
     */
    public int id;

    @Override
    public int getLayoutId() {
        return R.layout.lawyer_info_activity;
    }

    @Override
    public void initView() {
        id = getIntent().getIntExtra("id", -1);
        setTitle("律师详情");
    }

    @Override
    public void initData() {
        EasyHttp.post(this)
                .api(new LawyerInfoApi1(id))
                .request(new HttpCallback<HttpData<LawyerInfo1>>(this) {
                    @Override
                    public void onSucceed(HttpData<LawyerInfo1> data) {
                        LawyerInfo1 model=data.getData();
                        // Work years are shown with a unit suffix, e.g. 5 becomes "5年".
                        tvTime.setText(model.getWorkYears()+"年");
                        tvNo.setText(model.getPracticeNo());
                        tvDesc.setText(model.getBrief());
                        // The photo is loaded asynchronously through Glide into ivUser.
                        GlideApp.with(getActivity()).load(model.getPhoto()).into(ivUser);
                    }
                });
    }
}
