/*
 * Shows a rating and comment form for the order passed in as "bean" and submits it for that
 * order's lawyer. initView reads the order, fills the lawyer header from it and tracks the star
 * rating in score. onRightClick checks that some text was entered, and then goPj sends the order
 * id, lawyer id, text and score. On success it posts OrderChangeEvent, which makes a registered
 * OrderDetailActivity refetch, and then it closes.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.event.OrderChangeEvent;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.ReplyReplyCommitApi;
import com.tormetec.lawyerdove.http.response.OrderInfo;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;

import org.greenrobot.eventbus.EventBus;

import per.wsj.library.AndRatingBar;

public final class PJActivity extends MyActivity {


    @BindView(R.id.tv_lawyer_name)
    public AppCompatTextView tvLawyerName;
    @BindView(R.id.tv_profession)
    public AppCompatTextView tvProfession;
    @BindView(R.id.iv_online)
    public AppCompatImageView ivOnline;
    @BindView(R.id.tv_local_address)
    public AppCompatTextView tvLocalAddress;
    @BindView(R.id.tv_work_year)
    public AppCompatTextView tvWorkYear;
    @BindView(R.id.tv_label)
    public AppCompatTextView tvLabel;
    @BindView(R.id.ll_lawyer)
    public LinearLayout llLawyer;
    @BindView(R.id.iv_user)
    public AppCompatImageView ivUser;
    @BindView(R.id.ratting)
    public AndRatingBar ratting;
    @BindView(R.id.et_desc)
    public ClearEditText etDesc;
    @BindView(R.id.fl_edit)
    public FrameLayout flEdit;
    @BindView(R.id.view)
    public View view;
    /**
     * Order from the intent; the header and the submit request both read from it, so it must be
     * present when initView runs.
     */
    public OrderInfo data;
    /**
     * Score derived from the star rating by the listener; it stays 0 if the rating is never
     * changed.
     */
    public int score;

    @Override
    public int getLayoutId() {
        return R.layout.pj_activity;
    }

    @Override
    public void initView()
    {
        data = (OrderInfo) getIntent().getSerializableExtra("bean");
        initLawyer();
        ratting.setOnRatingChangeListener(new AndRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(AndRatingBar ratingBar, float rating)
            {
                // Scaled before the cast, so a half star counts: a rating of 4.5 gives 90.
                score = (int) (rating * 20);
            }
        });
    }


    @Override
    public void initData() {

    }

    @Override
    public void onRightClick(View view) {
        // Empty comment text stops the submit with a toast, but a score of 0 is still accepted.
        if (TextUtils.isEmpty(etDesc.getText().toString()))
        {
            toast("说点什么吧!!");
            return;
        }
        goPj();
    }



    private void initLawyer()
    {
        tvLawyerName.setText(data.getLawerName());
        tvProfession.setText("律师");
        ivOnline.setImageResource(data.getOnLine() == 0  ? R.mipmap.icon_offline : R.mipmap.icon_line);
        tvLocalAddress.setText(data.getServiceArea());
        tvWorkYear.setText("执业" + data.getWorkYears() + "年");
        tvLabel.setText("擅长" + data.getSpecialty());
        GlideApp.with(getContext())
                .load(data.getPhotoUrl())
                .circleCrop()
                .into(ivUser);
    }

    private void goPj()
    {
        // The constant 1 is passed through as it is. The callback parameter below shadows the data
        // field, so inside onSucceed, data means the response and not the order.
        EasyHttp.post(this)
                .api(new ReplyReplyCommitApi(data.getId(), data.getLawerId(), 1, etDesc.getText().toString(), score))
                .request(new HttpCallback<HttpData<HttpData>>(this)
                {
                    @Override
                    public void onSucceed(HttpData<HttpData> data)
                    {
                        // Success is taken from onSucceed alone, with no check of a response code.
                        toast("评价成功");
                        EventBus.getDefault().post(new OrderChangeEvent(true));
                        finish();
                    }
                });
    }
}
