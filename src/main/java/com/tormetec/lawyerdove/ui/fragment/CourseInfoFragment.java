/*
 * Shows the detail panel for one course, held in a CourseDetailModel that is passed in through the
 * fragment arguments. initView reads the model back out of the Bundle. initRec then builds a
 * horizontal lesson list and a two-column grid of related courses, and setLawyer fills in the
 * title, the price tags and the lawyer card. The follow button posts a LikeApi request and redraws
 * its label and icon from the action state the server returns. clickTime, shared between setLike
 * and its success callback, throttles those requests.
 */
package com.tormetec.lawyerdove.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyFragment;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.LikeApi;
import com.tormetec.lawyerdove.http.response.Acition;
import com.tormetec.lawyerdove.http.response.CourseDetailModel;
import com.tormetec.lawyerdove.http.response.CourseInfo;
import com.tormetec.lawyerdove.http.response.FirstCourserVideo;
import com.tormetec.lawyerdove.http.response.LawyerInfo;
import com.tormetec.lawyerdove.ui.activity.CourseDetailActivity;
import com.tormetec.lawyerdove.ui.adapter.CourseVideoAdapter;
import com.tormetec.lawyerdove.ui.adapter.SameCourseAdapter;
import com.tormetec.lawyerdove.ui.view.GraidSpackItemDecoration1;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.demo.utils.DensityUtil;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CourseInfoFragment extends MyFragment<CourseDetailActivity> {
    @BindView(R.id.iv_user)
    public CircleImageView ivUser;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_free_tag)
    public AppCompatTextView tvFreeTag;
    @BindView(R.id.tv_limited_day)
    public AppCompatTextView tvLimitedDay;
    @BindView(R.id.view)
    public View view;
    @BindView(R.id.tv_name)
    public AppCompatTextView tvName;
    @BindView(R.id.tv_old_price)
    public AppCompatTextView tvOldPrice;
    @BindView(R.id.tv_profession)
    public AppCompatTextView tvProfession;
    @BindView(R.id.tv_old_price1)
    public AppCompatTextView tvOldPrice1;
    @BindView(R.id.tv_local_address)
    public AppCompatTextView tvLocalAddress;
    @BindView(R.id.tv_address)
    public MaterialTextView tvAddress;
    @BindView(R.id.iv_online)
    public AppCompatImageView ivOnline;
    @BindView(R.id.tv_time)
    public AppCompatTextView tvTime;
    @BindView(R.id.tv_label)
    public AppCompatTextView tvLabel;
    @BindView(R.id.tv_vip_price)
    public MaterialTextView tvVipPrice;
    @BindView(R.id.ll_lawyer)
    public LinearLayout llLawyer;
    @BindView(R.id.video_rec)
    public RecyclerView videoRec;
    @BindView(R.id.view_top_lawyer)
    public View viewTopLawyer;
    @BindView(R.id.tv_gz)
    public MaterialTextView tvGz;
    @BindView(R.id.same_rec)
    public RecyclerView sameRec;
    /**
     * Assigned in initView and read by initRec, setLawyer and setLike, so it stays null until
     * initView has run.
     */
    public CourseDetailModel bean;
    /**
     * SystemClock.uptimeMillis of the last successful follow request. Starting at 0 lets the first
     * tap through once the device has been up for more than 5 seconds.
     */
    public long clickTime = 0;

    /**
     * Both adapters are built directly on the model's lists, getVidoItem and getCategoryVido. The
     * lesson list's child-click listener is registered but has an empty body.
     */
    private void initRec() {
        // The lesson row shows only when the course has more than one lesson.
        videoRec.setVisibility(bean.getVidoItem().size() < 2 ? View.GONE : View.VISIBLE);
        videoRec.setHasFixedSize(true);
        videoRec.setNestedScrollingEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        CourseVideoAdapter courseVideoAdapter = new CourseVideoAdapter(bean.getVidoItem());
        videoRec.setLayoutManager(linearLayoutManager);
        videoRec.setAdapter(courseVideoAdapter);
        courseVideoAdapter.addChildClickViewIds(R.id.ll_item);
        courseVideoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

            }
        });

        sameRec.setHasFixedSize(true);
        sameRec.setNestedScrollingEnabled(true);
        int width = DensityUtil.INSTANCE.dip2px(getContext(), 12);
        int height = DensityUtil.INSTANCE.dip2px(getContext(), 24);
        sameRec.addItemDecoration(new GraidSpackItemDecoration1(width, height));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        SameCourseAdapter sameCourseAdapter = new SameCourseAdapter(bean.getCategoryVido());
        sameRec.setLayoutManager(gridLayoutManager);
        sameRec.setAdapter(sameCourseAdapter);
        sameCourseAdapter.addChildClickViewIds(R.id.ll_item);
        // Tapping a related course starts CourseDetailActivity with that course's getVidoId under
        // the "id" extra, and only then calls finish().
        sameCourseAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                CourseInfo courseInfo = (CourseInfo) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                intent.putExtra("id", courseInfo.getVidoId());
                checkActivity(intent);
                finish();

            }
        });

    }

    /**
     * The model travels as a Serializable under "bean". Because it lives in the fragment
     * arguments, it is still there when the system re-creates the fragment.
     */
    public static CourseInfoFragment newInstance(CourseDetailModel courseDetailModel) {
        Bundle arg = new Bundle();
        CourseInfoFragment fragment = new CourseInfoFragment();
        arg.putSerializable("bean", courseDetailModel);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_info_fragment;
    }

    @Override
    public void initView() {
        // getArguments holds "bean" only when the fragment was built through newInstance.
        bean = (CourseDetailModel) getArguments().getSerializable("bean");
        // Order matters here: bean must be assigned before initRec and setLawyer, since both
        // dereference it straight away.
        initRec();
        setLawyer();
    }

    /**
     * Fills in the course header and the lawyer card from bean. It needs getLawyerVido to be
     * non-null, because its title is read first.
     */
    private void setLawyer() {
        FirstCourserVideo lawyerVido = bean.getLawyerVido();
        tvTitle.setText(lawyerVido.getTitle());
        // A free course (getIsFree == 1) shows only the free tag and hides every price view. Any
        // other value takes the paid branch.
        if (lawyerVido.getIsFree() == 1) {
            tvFreeTag.setVisibility(View.VISIBLE);
            tvLimitedDay.setVisibility(View.GONE);
            tvVipPrice.setVisibility(View.GONE);
            tvOldPrice.setVisibility(View.GONE);
            tvOldPrice1.setVisibility(View.GONE);
        } else {
            tvFreeTag.setVisibility(View.GONE);
            tvVipPrice.setVisibility(View.VISIBLE);
            tvOldPrice.setVisibility(View.VISIBLE);
            // Example: vipPrice 10 and price 20 give "会员价￥10" and "￥20". A vipPrice of 0 replaces
            // the member price with the fixed member-free label, but keeps the list price.
            if ((lawyerVido.getVipPrice() == 0)) {
                tvVipPrice.setText("会员免费");
                tvOldPrice.setText("￥"+lawyerVido.getPrice());
            }else {
                tvVipPrice.setText("会员价￥"+lawyerVido.getVipPrice());
                tvOldPrice.setText("￥"+lawyerVido.getPrice());
            }
            // The limited-day tag shows only for a paid course whose getFreeTime is positive.
            if (lawyerVido.getFreeTime() > 0) {
                tvLimitedDay.setVisibility(View.VISIBLE);
            } else {
                tvLimitedDay.setVisibility(View.GONE);

            }
        }
        // The divider and the lawyer card are hidden or shown together, so the divider never
        // stands alone.
        if (bean.getLawyer() == null || !(bean.getLawyer() instanceof LawyerInfo)) {

            viewTopLawyer.setVisibility(View.GONE);
            llLawyer.setVisibility(View.GONE);
        } else {
            llLawyer.setVisibility(View.VISIBLE);
            viewTopLawyer.setVisibility(View.VISIBLE);
            LawyerInfo lawyer = bean.getLawyer();
            GlideApp.with(getContext())
                    .load(lawyer.getLogo())
                    .circleCrop()
                    .into(ivUser);


            // An online flag of 0 picks the offline icon, and any other value picks the online
            // one.
            ivOnline.setBackgroundResource((lawyer.getOnLine() == 0) ? R.mipmap.icon_offline : R.mipmap.icon_line);
            tvName.setText(lawyer.getName());
            tvProfession.setText("律师");
            tvLocalAddress.setText(lawyer.getPracticeArea());
            tvAddress.setText(lawyer.getPracticeOrganization());
            tvTime.setText("执业" + lawyer.getWorkYears() + "年");
            tvLabel.setText("擅长: " + lawyer.getSpecialty());
            // A getIsCollectLawyer of 0 means not followed. Any other value is shown as followed.
            tvGz.setText((bean.getIsCollectLawyer() == 0) ? "未关注" : "已关注");

            if (bean.getIsCollectLawyer() == 0) {
                Drawable drawable = getResources().getDrawable(R.mipmap.add_ic);
                // setCompoundDrawables draws a drawable at its current bounds, so the bounds are
                // set to the drawable's minimum size first. Without this the icon would have zero
                // size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvGz.setCompoundDrawables(drawable, null, null, null);
            } else {
                tvGz.setCompoundDrawables(null, null, null, null);
            }
        }


    }

    @Override
    public void loadData() {

    }

    /**
     * Only tv_gz has a case in the switch, so a click from the other bound id does nothing.
     */
    @OnClick({R.id.tv_gz, 2131296735})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_gz:
                setLike(1);
                break;
        }
    }

    /**
     * type is passed to LikeApi together with the lawyer's id and a fixed 1. This reads
     * bean.getLawyer().getId(), so the model must have a lawyer.
     */
    private void setLike(int type) {
        // ignore repeated taps within 5 seconds of the last successful request
        if (SystemClock.uptimeMillis() - clickTime < 5000) {
            toast("请勿频繁操作");
            return;
        }
        EasyHttp.post(this)
                .api(new LikeApi(type, bean.getLawyer().getId(), 1))
                .request(new HttpCallback<HttpData<Acition>>(this) {
                    @Override
                    public void onSucceed(HttpData<Acition> data) {
                        clickTime = SystemClock.uptimeMillis();
                        // The label comes from the server's userAction rather than a local toggle,
                        // so it always matches the stored state: 0 means not followed.
                        int userAction = data.getData().getUserAction();
                        tvGz.setText((userAction == 0) ? "未关注" : "已关注");

                        if (userAction == 0) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.add_ic);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvGz.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            tvGz.setCompoundDrawables(null, null, null, null);
                        }

                    }
                });

    }
}
