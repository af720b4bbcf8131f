/*
 * Shows the promotion center: the user's name and avatar from MMKV storage, and the income totals
 * returned by MyPromoteApi. initData sends the request, and on success refreshView stores the
 * result in data and fills the views. Taps open the invite, team or income screens, and the income
 * screen opens only once data has loaded, because it is passed the loaded object.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.MyPromoteApi;
import com.tormetec.lawyerdove.http.response.PromoteCenter;
import com.tormetec.lawyerdove.utils.MMKVHelper;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import de.hdodenhof.circleimageview.CircleImageView;

public final class MyPromoteActivity extends MyActivity {
    @BindView(R.id.tv_inv_fri)
    public MaterialTextView tvInvFri;
    @BindView(R.id.tv_team)
    public MaterialTextView tvTeam;
    @BindView(R.id.iv_user)
    public CircleImageView ivUser;
    @BindView(R.id.tv_course_income)
    public TextView tvCourseIncome;
    @BindView(R.id.tv_vip_income)
    public TextView tvVipIncome ;
    @BindView(R.id.tv_totle)
    public TextView tvTotle;
    @BindView(R.id.tv_today)
    public TextView tvToday;
    @BindView(R.id.tv_lj)
    public TextView tvLj;
    @BindView(R.id.ll_sy)
    public LinearLayout llSy;
    @BindView(R.id.tv_name)
    public TextView tvName;
    /**
     * Null until the first successful request, and used as the extra for the income screen.
     */
    public PromoteCenter data;

    private void refreshView(PromoteCenter data) {
        this.data=data;
        // The name and avatar come from MMKV storage under "nick_name" and "logo", not from the
        // response.
        tvName.setText(MMKVHelper.INSTANCE.decodeString("nick_name"));
        GlideApp.with(getContext())
                .load(MMKVHelper.INSTANCE.decodeString("logo"))
                .error(R.mipmap.icon_avatar)
                .circleCrop()
                .into(ivUser);
        // Each amount is turned into text by adding "" to it.
        tvTotle.setText(data.getAvailableAmount()+"");
        tvToday.setText(data.getTodayAmount()+"");
        tvLj.setText(data.getAllAmount()+"");
        tvVipIncome.setText(data.getPromotionAmount()+"");

    }

    @Override
    public int getLayoutId() {
        return R.layout.my_promote_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        EasyHttp.post(this)
                .api(new MyPromoteApi())
                .request(new HttpCallback<HttpData<PromoteCenter>>(this){
                    @Override
                    public void onSucceed(HttpData<PromoteCenter> data) {
                        refreshView(data.getData());
                    }
                });

    }

    @OnClick({R.id.tv_inv_fri, R.id.tv_team, R.id.ll_sy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_inv_fri:
                startActivity(InvActivity.class);
                break;
            case R.id.tv_team:
                startActivity(MyTeamActivity.class);
                break;
            case R.id.ll_sy:
                // Taps before the data arrives are ignored, because MyIncomeActivity reads the
                // "bean" extra as soon as it starts.
                if (data!=null){
                    Intent intent = new Intent(this, MyIncomeActivity.class);
                    intent.putExtra("bean", data);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
