/*
 * Shows one lawyer's profile page, keyed by the lawyer id taken from the launching intent. Opening
 * the screen starts a pull-to-refresh, which sends six independent requests. Their results fill a
 * header and five lists (service types, works, documents, classic cases and evaluations), and a
 * section is hidden when its list comes back empty. The profile request also stores lawyerInfo,
 * which service-type taps read. Depending on a stored VIP flag and whether the service is already
 * ordered, a tap leads either to a paid consultation screen or to direct phone or chat contact.
 * The follow button posts to the server and redraws itself from the state the server returns,
 * while other taps open sub-screens with the same id.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.http.glide.GlideApp;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.EvaluationApi;
import com.tormetec.lawyerdove.http.request.LawyerClassicCaseApi;
import com.tormetec.lawyerdove.http.request.LawyerDocApi;
import com.tormetec.lawyerdove.http.request.LawyerInfoApi;
import com.tormetec.lawyerdove.http.request.LawyerServiceTypeApi;
import com.tormetec.lawyerdove.http.request.LawyerWorksApi;
import com.tormetec.lawyerdove.http.request.LikeApi;
import com.tormetec.lawyerdove.http.response.Acition;
import com.tormetec.lawyerdove.http.response.CourseInfo;
import com.tormetec.lawyerdove.http.response.EvaluationModel;
import com.tormetec.lawyerdove.http.response.LawDoc;
import com.tormetec.lawyerdove.http.response.LawyerClassicCase;
import com.tormetec.lawyerdove.http.response.LawyerDoc;
import com.tormetec.lawyerdove.http.response.LawyerInfo;
import com.tormetec.lawyerdove.http.response.LawyerInfoModel;
import com.tormetec.lawyerdove.http.response.LawyerServiceType;
import com.tormetec.lawyerdove.ui.adapter.EvaluationAdapter;
import com.tormetec.lawyerdove.ui.adapter.LawyerClassicCaseAdapter;
import com.tormetec.lawyerdove.ui.adapter.LawyerDocAdapter;
import com.tormetec.lawyerdove.ui.adapter.LawyerServiceTypeAdapter1;
import com.tormetec.lawyerdove.ui.adapter.LawyerWorkAdapter;
import com.tormetec.lawyerdove.ui.view.GraidSpackItemDecoration1;
import com.tormetec.lawyerdove.utils.MMKVHelper;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.demo.utils.DensityUtil;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Acts as its own refresh listener, so each pull or auto refresh re-runs every request in
 * onRefresh and refills the whole page in place.
 */
public final class LawyerDetailActivity extends MyActivity implements OnRefreshListener {
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;

    @BindView(R.id.iv_user)
    public AppCompatImageView ivUser;

    @BindView(R.id.iv_online)
    public AppCompatImageView ivOnline;

    @BindView(R.id.tv_name)
    public AppCompatTextView tvName;

    @BindView(R.id.tv_profession)
    public AppCompatTextView tvProfession;

    @BindView(R.id.tv_local_address)
    public AppCompatTextView tvLocalAddress;

    @BindView(R.id.tv_address)
    public MaterialTextView tvAddress;

    @BindView(R.id.tv_time)
    public AppCompatTextView tvTime;

    @BindView(R.id.tv_label)
    public AppCompatTextView tvLabel;

    @BindView(R.id.tv_hpl)
    public TextView tvHpl;

    @BindView(R.id.tv_fwrs)
    public TextView tvFwrs;


    @BindView(R.id.tv_gz)
    public MaterialTextView tvGz;

    @BindView(R.id.view)
    public View view;

    @BindView(R.id.tv_fans)
    public TextView tvFans;

    //业务类型
    @BindView(R.id.type_rec)
    public RecyclerView typeRec;

    //案例
    @BindView(R.id.case_rec)
    public RecyclerView caseRec;

    //评价
    @BindView(R.id.pj_rec)
    public RecyclerView pjRec;

    //文书
    @BindView(R.id.wenshu_rec)
    public RecyclerView wenshuRec;

    //作品
    @BindView(R.id.zuopin_rec)
    public RecyclerView zuopinRec;

    @BindView(R.id.tv_lawyer_info)
    public MaterialTextView tvLawyerInfo;

    @BindView(R.id.tv_zuopin_info)
    public MaterialTextView tvZuopinInfo;

    @BindView(R.id.tv_more_case)
    public MaterialTextView tvMoreCase;

    @BindView(R.id.tv_more_pj)
    public MaterialTextView tvMorePj;

    //评价、类型、案例
    @BindView(R.id.ll_ev)
    public LinearLayout llEv;

    @BindView(R.id.ll_type)
    public LinearLayout llType;

    @BindView(R.id.ll_case)
    public LinearLayout llCase;

    /**
     * Null until getInfo has succeeded once. Item clicks in the service type list read it, so
     * they depend on the profile having loaded.
     */
    public LawyerInfo lawyerInfo;

    /**
     * The adapters are created once in initRec, and each data callback replaces their contents
     * with setList, so a refresh swaps in new items rather than appending them.
     */
    public EvaluationAdapter evaluationAdapter;

    public LawyerServiceTypeAdapter1 lawyerAdvsoryTypeAdapter;

    public LawyerClassicCaseAdapter caseAdapter;

    public LawyerDocAdapter docAdapter;

    public LawyerWorkAdapter workAdapter;

    /**
     * Lawyer id read from the launching intent, or -1 when the extra is absent. Every request
     * sends it, and it is passed on to the profile, works and evaluation screens.
     */
    public int id;

    @Override
    public int getLayoutId() {
        return R.layout.lawyer_detail_activity;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public void initView() {
        // The id must be read here, before any refresh, because onRefresh and every request it
        // fires read this field.
        id = getIntent().getIntExtra("id", -1);
        // Registering the listener here lets smart.autoRefresh() in initData reach onRefresh;
        // load-more stays off because every list arrives whole in one response.
        smart.setOnRefreshListener(this);
        smart.setEnableLoadMore(false);
        initRec();
    }

    private void initRec() {
        //业务类型
        typeRec.setHasFixedSize(true);
        typeRec.setFocusableInTouchMode(false);
        typeRec.setNestedScrollingEnabled(true);
        // A two-column grid. The decoration gets 10 dp converted to pixels for both of its
        // arguments, so spacing looks the same on screens of any density.
        GridLayoutManager typeManager = new GridLayoutManager(getContext(), 2);
        typeRec.addItemDecoration(new GraidSpackItemDecoration1(DensityUtil.INSTANCE.dip2px(getContext(), 10), DensityUtil.INSTANCE.dip2px(getContext(), 10)));
        lawyerAdvsoryTypeAdapter = new LawyerServiceTypeAdapter1();
        typeRec.setLayoutManager(typeManager);
        typeRec.setAdapter(lawyerAdvsoryTypeAdapter);
        // Only taps on the ll_item view inside each cell reach the listener below; the same
        // pattern is repeated for the works, documents and cases lists.
        lawyerAdvsoryTypeAdapter.addChildClickViewIds(R.id.ll_item);
        lawyerAdvsoryTypeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The position indexes the adapter's current data, which is the list set by the
                // last successful getServiceType.
                LawyerServiceType data = (LawyerServiceType) adapter.getData().get(position);
                Intent intent = new Intent();
                // The VIP flag is read from MMKV storage on every tap, so a change to it takes
                // effect on the next tap without reloading the page.
                Boolean isvip = MMKVHelper.INSTANCE.decodeBoolean("isVIP");
                EasyLog.print("isvip=" + isvip);
                // A user who is not a VIP and has not already ordered this service (isOrder is
                // anything other than 1) goes through the consultation or case-creation screens.
                // Everyone else is routed straight to contact in the else branch.
                if (!isvip && data.getIsOrder() != 1) {
                    switch (data.getServiceType()) {
                        case 1:
                            // Phone and text consultation (service types 1 and 3) both open
                            // BeforAdvisoryActivity. They differ only in the name extra, and both
                            // pass the price and the service id as strings.
                            intent.setClass(getActivity(), BeforAdvisoryActivity.class);
                            intent.putExtra("price", data.getMoney() + "");
                            intent.putExtra("name", "电话咨询");
                            intent.putExtra("id", data.getId() + "");
                            intent.putExtra("lawyer", lawyerInfo);

                            break;
                        case 2:
                            intent.putExtra("name", "视频咨询");
                            break;
                        case 3:
                            intent.setClass(getActivity(), BeforAdvisoryActivity.class);
                            intent.putExtra("price", data.getMoney() + "");
                            intent.putExtra("name", "图文咨询");
                            intent.putExtra("id", data.getId() + "");
                            intent.putExtra("lawyer", lawyerInfo);


                            break;
                        case 4:
                            intent.setClass(getActivity(), CreateCaseActivity.class);
                            break;
                    }

                    // These extras are added whatever the service type was. The lawyer extra
                    // repeats the key set in cases 1 and 3 with the same value, so it only matters
                    // for the other types.
                    intent.putExtra("type", 3);
                    // Builds the limits text. When times is 0 it reads "不限次数"; otherwise it is
                    // unit + "天" + times + "次", so unit 30 and times 5 give "30天5次". The ",不限时长"
                    // suffix is appended only when the service type is 0.
                    intent.putExtra("desc", (data.getTimes() == 0 ? "不限次数" : data.getUnit() + "天" + data.getTimes() + "次") + (data.getServiceType() == 0 ? "," + "不限时长" : ""));
                    intent.putExtra("lawyer", lawyerInfo);
                    checkActivity(intent);
                } else {

                    // Direct contact, with no price screen: service type 1 dials the lawyer's
                    // number, 3 opens chat, and 4 opens case creation.
                    switch (data.getServiceType()) {
                        case 1:
                            // The number comes with the lawyer's profile: until it has loaded
                            // there is none to dial.
                            if (lawyerInfo != null) {
                                goTelephone(lawyerInfo.getMobile());
                            }
                            break;
                        case 2:
                            intent.putExtra("name", "视频咨询");
                            break;
                        case 3:
                            // An empty chat id, or none yet while the profile has not loaded, means
                            // the lawyer cannot be reached by chat, so a busy message is shown
                            // instead of opening the chat screen.
                            if (lawyerInfo == null
                                    || TextUtils.isEmpty(lawyerInfo.getHuanxinId())) {
                                toast("律师忙");
                            } else {
                                // A fresh intent replaces the one built at the top of the
                                // listener, so no earlier extras carry into the chat screen. The
                                // chat id is passed as userId, along with the display name.
                                intent = new Intent(getContext(), ChatActivity1.class);
                                intent.putExtra("userId", lawyerInfo.getHuanxinId());
                                intent.putExtra("name", lawyerInfo.getName());
                                checkActivity(intent);
                            }
                            break;
                        case 4:
                            intent.setClass(getActivity(), CreateCaseActivity.class);
                            checkActivity(intent);
                            break;
                    }

                }

            }
        });

        //作品
        zuopinRec.setHasFixedSize(true);
        zuopinRec.setFocusableInTouchMode(false);
        zuopinRec.setNestedScrollingEnabled(true);
        // Works use the same two-column grid and 10 dp spacing as the service types.
        GridLayoutManager workManager = new GridLayoutManager(getContext(), 2);
        zuopinRec.addItemDecoration(new GraidSpackItemDecoration1(DensityUtil.INSTANCE.dip2px(getContext(), 10), DensityUtil.INSTANCE.dip2px(getContext(), 10)));
        workAdapter = new LawyerWorkAdapter();
        zuopinRec.setLayoutManager(workManager);
        zuopinRec.setAdapter(workAdapter);
        workAdapter.addChildClickViewIds(R.id.ll_item);
        workAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                CourseInfo data = (CourseInfo) adapter.getData().get(position);
                // A work opens the course detail screen using the item's vidoId as its id.
                Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                intent.putExtra("id", data.getVidoId());
                checkActivity(intent);

            }
        });

        //律师文书
        wenshuRec.setHasFixedSize(true);
        wenshuRec.setFocusableInTouchMode(false);
        wenshuRec.setNestedScrollingEnabled(true);
        LinearLayoutManager docManager = new LinearLayoutManager(getContext());
        // Documents are a single vertical list with a divider line between rows.
        wenshuRec.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        docAdapter = new LawyerDocAdapter();
        wenshuRec.setLayoutManager(docManager);
        wenshuRec.setAdapter(docAdapter);
        docAdapter.addChildClickViewIds(R.id.ll_item);
        docAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LawDoc data = (LawDoc) adapter.getData().get(position);
                Intent intent = new Intent();
                // A document opens its detail screen by bookId.
                intent.putExtra("id", data.getBookId());
                intent.setClass(getContext(), DocDetailActivity.class);
                checkActivity(intent);

            }
        });

        //案例
        caseRec.setHasFixedSize(true);
        caseRec.setFocusableInTouchMode(false);
        caseRec.setNestedScrollingEnabled(true);
        LinearLayoutManager caseManager = new LinearLayoutManager(getContext());
        caseAdapter = new LawyerClassicCaseAdapter();
        caseRec.setLayoutManager(caseManager);
        caseRec.setAdapter(caseAdapter);
        caseAdapter.addChildClickViewIds(R.id.ll_item);
        caseAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            }
        });

        //评价
        pjRec.setHasFixedSize(true);
        pjRec.setFocusableInTouchMode(false);
        pjRec.setNestedScrollingEnabled(true);
        // Evaluations are a plain vertical list with dividers. No tap listener is set, so rows are
        // not clickable; the "more" button leads to the full list.
        LinearLayoutManager evaluationManager = new LinearLayoutManager(getContext());
        pjRec.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        evaluationAdapter = new EvaluationAdapter();
        pjRec.setLayoutManager(evaluationManager);
        pjRec.setAdapter(evaluationAdapter);
    }

    @Override
    public void initData() {

        // Starts the refresh animation and fires onRefresh, which is what sends the first round of
        // requests when the screen opens.
        smart.autoRefresh();
    }

    @OnClick({R.id.tv_gz, R.id.tv_lawyer_info, R.id.tv_zuopin_info, R.id.tv_more_pj, R.id.tv_more_case})
    public void onViewClicked(View view) {
        // One intent serves every branch. Each branch sets its own target class and extras before
        // launching.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_gz:
                // The follow button always sends action type 1. What it shows afterwards comes
                // entirely from the server's reply in setLike.
                setLike(1);
                break;
            case R.id.tv_lawyer_info://律师简介
                intent.setClass(this, LawyerInfoActivity.class);
                intent.putExtra("id", id);
                checkActivity(intent);
                break;
            case R.id.tv_zuopin_info://更多作品
                intent.setClass(this, MoreCourseActivity.class);
                intent.putExtra("id", id);
                checkActivity(intent);
                break;
            case R.id.tv_more_pj://更多评价
                intent.setClass(this, MoreEvaluationActivity.class);
                // The evaluations screen receives the lawyer id under the key "who" rather than
                // "id", together with type 1.
                intent.putExtra("who", id);
                intent.putExtra("type", 1);
                checkActivity(intent);
                break;
        }

    }

    /**
     * 收藏、关注律师
     */
    private void setLike(int actionType) {

        // Throttles follow taps. clickTime is updated only in onSucceed, so the 1500 ms window
        // counts from the last successful response. For example, a success at 10 000 ms blocks
        // taps until 11 500 ms, while a failed request never starts the window.
        if (SystemClock.uptimeMillis() - clickTime < 1500) {
            // 请勿频繁操作
            toast("请勿频繁操作");
            return;
        }

        EasyHttp.post(this)
                .api(new LikeApi(actionType, id, 1))
                .request(new HttpCallback<HttpData<Acition>>(this) {
                    @Override
                    public void onSucceed(HttpData<Acition> data) {
                        // Recording the time here, not at the tap, is what makes the throttle
                        // start from the server's answer.
                        clickTime = SystemClock.uptimeMillis();

                        //更新收藏，关注状态
                        int userAction = data.getData().getUserAction();
                        // userAction 0 means not followed, which shows "关注" with the add icon; any
                        // other value shows "已关注" with no icon. The button never flips its state
                        // locally, it always shows what the server reports.
                        tvGz.setText(userAction == 0 ? "关注" : "已关注");
                        if (userAction == 0) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.add_ic);
                            // setCompoundDrawables draws a drawable at its current bounds, so
                            // without this setBounds call the icon would have zero size and not
                            // appear.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvGz.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            tvGz.setCompoundDrawables(null, null, null, null);
                        }
                    }
                });

    }

    /**
     * Uptime in milliseconds of the last successful follow request. It starts at 0, so the first
     * tap passes the throttle check.
     */
    public long clickTime = 0L;

    private void setTop(LawyerInfoModel infoModel) {

        // When the response has no lawyer, lawyerInfo and the header keep what the previous
        // refresh gave.
        if (infoModel.getLawyer() == null) {
            return;
        }
        // Stored before the views are filled, so service-type taps can use it even if something
        // below fails to render.
        this.lawyerInfo = infoModel.getLawyer();
        //基本信息
        GlideApp.with(getContext())
                .load(infoModel.getLawyer().getLogo())
                .circleCrop()
                .into(ivUser);

        // Any onLine value other than 0 shows the online icon; only 0 shows the offline one.
        ivOnline.setBackgroundResource(infoModel.getLawyer().getOnLine() != 0 ? R.mipmap.icon_line : R.mipmap.icon_offline);

        tvName.setText(infoModel.getLawyer().getName());
        tvProfession.setText("律师");
        tvLocalAddress.setText(infoModel.getLawyer().getPracticeArea());
        tvAddress.setText(infoModel.getLawyer().getPracticeOrganization());
        // Work years are wrapped in text, so for example 8 shows as "执业8年".
        tvTime.setText("执业" + infoModel.getLawyer().getWorkYears() + "年");
        tvLabel.setText("擅长: " + infoModel.getLawyer().getSpecialty());
        // The score is shown with a percent sign appended, so 98 becomes "98%". The service and
        // fan counts are turned into plain strings by concatenating with "".
        tvHpl.setText(infoModel.getLawyerExt().getScore() + "%");
        tvFwrs.setText(infoModel.getLawyerExt().getServiceNum() + "");
        tvFans.setText(infoModel.getLawyerExt().getFansNum() + "");
        // The initial follow state comes from isCollectLawyer and uses the same 0 / non-zero rule
        // and icon handling as the reply handler in setLike.
        tvGz.setText(infoModel.getIsCollectLawyer() == 0 ? "关注" : "已关注");

        if (infoModel.getIsCollectLawyer() == 0) {
            Drawable drawable = getResources().getDrawable(R.mipmap.add_ic);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvGz.setCompoundDrawables(drawable, null, null, null);
        } else {
            tvGz.setCompoundDrawables(null, null, null, null);
        }

    }


    /**
     * 查询律师信息
     */
    private void getInfo() {
        EasyHttp.post(this)
                .api(new LawyerInfoApi(id))
                .request(new HttpCallback<HttpData<LawyerInfoModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<LawyerInfoModel> data) {
                        // setTop returns early when the response has no lawyer, so the refresh
                        // still finishes on the next line.
                        setTop(data.getData());
                        // On success the refresh is finished after the header and lawyerInfo are
                        // filled.
                        smart.finishRefresh();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Ending the refresh on failure too keeps the spinner from staying open
                        // when the profile request fails.
                        smart.finishRefresh();
                    }
                });

    }

    /**
     * 查询业务类型
     */
    private void getServiceType() {
        EasyHttp.post(this)
                .api(new LawyerServiceTypeApi(id))
                .request(new HttpCallback<HttpData<List<LawyerServiceType>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LawyerServiceType>> data) {

                        // An empty list hides the whole service-type section, header included. The
                        // adapter keeps its previous items, but they stay out of view until a
                        // non-empty result shows the section again.
                        if (data.getData().size() == 0) {
                            llType.setVisibility(View.GONE);
                        } else {
                            llType.setVisibility(View.VISIBLE);
                            lawyerAdvsoryTypeAdapter.setList(data.getData());
                        }

                    }
                });
    }

    /**
     * 查询作品列表
     */
    private void getWorks() {
        EasyHttp.post(this)
                .api(new LawyerWorksApi(id))
                .request(new HttpCallback<HttpData<List<CourseInfo>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<CourseInfo>> data) {
                        // Only the list is hidden here, not its header. A later non-empty result
                        // shows it again.
                        if (data.getData().size() == 0) {
                            zuopinRec.setVisibility(View.GONE);
                        } else {
                            zuopinRec.setVisibility(View.VISIBLE);
                            workAdapter.setList(data.getData());

                        }
                    }
                });
    }

    /**
     * 查询律师文档列表
     */
    private void getDocs() {
        EasyHttp.post(this)
                .api(new LawyerDocApi(id))
                .request(new HttpCallback<HttpData<LawyerDoc>>(this) {
                    @Override
                    public void onSucceed(HttpData<LawyerDoc> data) {

                        // The documents arrive wrapped in a LawyerDoc object, and the list is read
                        // from getBooks(). A later non-empty result shows a hidden list again.
                        if (data.getData().getBooks().size() == 0) {
                            wenshuRec.setVisibility(View.GONE);
                        } else {
                            wenshuRec.setVisibility(View.VISIBLE);
                            docAdapter.setList(data.getData().getBooks());
                        }

                    }
                });
    }

    /**
     * 查询律师经典案例列表
     */
    private void getClassicCase() {
        EasyHttp.post(this)
                .api(new LawyerClassicCaseApi(id))
                .request(new HttpCallback<HttpData<List<LawyerClassicCase>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LawyerClassicCase>> data) {
                        // As with the works list, a later non-empty result shows the hidden case
                        // section again.
                        if (data.getData().size() == 0) {
                            llCase.setVisibility(View.GONE);
                        } else {
                            llCase.setVisibility(View.VISIBLE);
                            caseAdapter.setList(data.getData());
                        }
                    }
                });
    }

    /**
     * 查询律师评价
     */
    private void getEvaluation() {
        EasyHttp.post(this)
                .api(new EvaluationApi(id, 1))
                .request(new HttpCallback<HttpData<List<EvaluationModel>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<EvaluationModel>> data) {
                        // Only a non-null empty list hides the evaluation section. A null list
                        // falls through to the else branch, which shows the section and passes
                        // that null to setList.
                        if (data.getData() != null && data.getData().size() == 0) {
                            llEv.setVisibility(View.GONE);

                        } else {
                            llEv.setVisibility(View.VISIBLE);
                            evaluationAdapter.setList(data.getData());
                        }

                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // These six requests are independent and may finish in any order. Only getInfo ends the
        // refresh spinner, whether it succeeds or fails.
        getInfo();
        // These five callbacks do not touch the refresh spinner, so one of them can still change
        // its section after getInfo has already ended the refresh.
        getServiceType();
        getWorks();
        getDocs();
        getClassicCase();
        getEvaluation();
    }
}
