/*
 * Shows a paged list of lawyers that can be narrowed by three filters (a ranking choice, a
 * work-years range and a category) and loads each page from FastLawyersApi. Each filter pick
 * stores its value in a shared string field (smarts, times or categoryId) and calls
 * smart.autoRefresh(), which leads to onRefresh, so every request reads the latest filters and
 * starts again from page 1. Pull-up loading increments page and appends, and setResult uses the
 * refresh layout's header or footer state to decide whether to replace or append. Tapping a
 * lawyer's consult button fetches that lawyer's service types and opens a dialog that routes the
 * user by VIP flag and order status.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.FastLawyersApi;
import com.tormetec.lawyerdove.http.request.LawyerServiceTypeApi;
import com.tormetec.lawyerdove.http.request.TypeApi;
import com.tormetec.lawyerdove.http.response.LawyerInfo;
import com.tormetec.lawyerdove.http.response.LawyerServiceType;
import com.tormetec.lawyerdove.http.response.SearchModel;
import com.tormetec.lawyerdove.http.response.TypeSortModel;
import com.tormetec.lawyerdove.ui.adapter.LawyerAdapter;
import com.tormetec.lawyerdove.ui.dialog.AdvsoryDialog;
import com.tormetec.lawyerdove.ui.popup.SearchTypePOP;
import com.tormetec.lawyerdove.ui.popup.SortTypePop;
import com.tormetec.lawyerdove.utils.MMKVHelper;
import com.google.android.material.textview.MaterialTextView;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public final class FindLawyerActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_search)
    public AppCompatTextView tvSearch;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.tv_fl)
    public MaterialTextView tvFl;
    @BindView(R.id.iv_fl)
    public ImageView ivFl;
    @BindView(R.id.ll_fl)
    public LinearLayout llFl;
    @BindView(R.id.tv_nx)
    public MaterialTextView tvNx;
    @BindView(R.id.iv_time)
    public ImageView ivTime;
    @BindView(R.id.ll_time)
    public LinearLayout llTime;
    @BindView(R.id.iv_ly)
    public ImageView ivLy;
    @BindView(R.id.ll_ly)
    public LinearLayout llLy;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.ll_fj)
    public LinearLayout llFj;
    public int type = 1;
    @Override
    public int getLayoutId() {
        return R.layout.find_lawyer_activity;
    }

    public LawyerAdapter adapter;
    public View mNotDataView;


    public ArrayList<SearchModel> tjList = new ArrayList<>();
    public ArrayList<SearchModel> timeList = new ArrayList<>();
    public List<TypeSortModel> sortTypeList = new ArrayList<>();
    public SortTypePop popupView;
    public boolean defaultSort = true;
    public boolean isOpen = false;
    public SearchTypePOP sortPopup;
    public SearchTypePOP yearsPopup;

    /**
     * Closes whichever animation is running, header or footer, so callers such as the failure path
     * need not know whether a refresh or a load-more started the request; when nothing is opening
     * it does nothing.
     */
    private void finishRefresh() {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            smart.finishRefresh();
        } else if (state.isOpening && state.isFooter) {
            smart.finishLoadMore();
        }
    }

    @Override
    public void initView() {
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        // Auto load-more makes the footer fire onLoadMore when the list is scrolled to its end,
        // without a separate pull.
        smart.setEnableAutoLoadMore(true);
        initRec();
        initType();
        initList();

    }

    /**
     * The int in each SearchModel is what the popups' click handlers test, and 0 marks the entry
     * that clears its filter; only the first entry of each list starts out chosen.
     */
    private void initList() {
        tjList.add(new SearchModel("智能分类", 0, true));
        tjList.add(new SearchModel("热门排序", 1, false));
        tjList.add(new SearchModel("价格排序", 2, false));

        timeList.add(new SearchModel("全部", 0, true));
        timeList.add(new SearchModel("1-2", 1, false));
        timeList.add(new SearchModel("3-5", 2, false));
        timeList.add(new SearchModel("5-8", 3, false));
        timeList.add(new SearchModel("8-10", 4, false));
        timeList.add(new SearchModel("10-15", 5, false));
        timeList.add(new SearchModel("15-20", 6, false));
    }

    private void initType() {
    }

    private void initRec() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        adapter = new LawyerAdapter();
        rec.setLayoutManager(manager);
        rec.setAdapter(adapter);
        // Inflated with the RecyclerView as parent but not attached, so it can be handed to the
        // adapter as its empty view after a refresh returns nothing.
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);
        adapter.addChildClickViewIds(R.id.ll_item, R.id.tv_zxw);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // The adapter's data holds only LawyerInfo items, added by setResult, so the cast
                // matches what was loaded.
                LawyerInfo item = (LawyerInfo) baseQuickAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ll_item:
                        Intent intent = new Intent(getContext(), LawyerDetailActivity.class);
                        intent.putExtra("id", item.getId());
                        checkActivity(intent);
                        break;
                    case R.id.tv_zxw:

                        // The service types are fetched fresh on each tap and are not cached per
                        // lawyer.
                        getLawyerServiceType(item.getId(), item);
                        break;
                }
            }
        });

    }


    @Override
    public void initData() {
        smart.autoRefresh();
    }

    public String categoryId = "";

    @OnClick({R.id.iv_back, R.id.ll_fl, R.id.ll_ly, R.id.ll_search, R.id.ll_time, R.id.ll_fj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                Intent intent = new Intent(this, SearchTypeActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_fl:
                showMyDialog(view);
                break;
            case R.id.ll_time:
                showTimeDialog(view);
                break;
            case R.id.ll_ly:
                // The category list is requested once: after a successful response it holds at
                // least the added "全部" entry, so later taps only reopen the popup; if the request
                // fails the list stays empty and the next tap asks again.
                if (sortTypeList.size() == 0) {
                    get44Type();
                } else {
                    showPartShadow(ivLy);
                }
                break;
        }
    }

    private void get44Type() {
        EasyHttp.post(this)
                .api(new TypeApi(44))
                .request(new HttpCallback<HttpData<List<TypeSortModel>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<TypeSortModel>> listHttpData) {
                        // A leading entry with cat id -1 lets the user clear the category; its
                        // click is recognised by name, not by this id.
                        TypeSortModel typeSortModel = new TypeSortModel("全部", -1, 1);
                        sortTypeList.add(typeSortModel);
                        sortTypeList.addAll(listHttpData.getData());
                        showPartShadow(llLy);
                    }
                });
    }

    /**
     * The popup is built once and kept, so the anchor view and list passed the first time stay in
     * use; later calls only show it again and rotate the arrow.
     */
    private void showPartShadow(View view) {
        makeRotate();
        if (popupView == null) {
            popupView = (SortTypePop) new XPopup.Builder(getContext())
                    .atView(view)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            // Every close, by a pick, a tap outside or Back, turns the arrow back.
                            makeRotate();
                        }
                    })
                    .asCustom(new SortTypePop(getContext(), sortTypeList, new SortTypePop.OnListener() {
                        @Override
                        public void onItemClick(int position, TypeSortModel model) {
                            toast(model.getName());

                            // Choosing the "全部" entry empties categoryId, so FastLawyersApi gets
                            // no category; any other entry sends its cat id as text, e.g. cat id
                            // 12 becomes "12".
                            if (model.getName().equals("全部")) {
                                categoryId = "";
                            } else {
                                categoryId = String.valueOf(model.getCatId());
                            }
                            smart.autoRefresh();
                            popupView.dismiss();

                        }
                    }));
        }

        popupView.show();

    }

    /**
     * Alternates the category arrow between two rest angles, pivoting on its centre, and
     * setFillAfter keeps the final angle after the animation ends. With isOpen false it turns 360
     * to 180 (pointing the other way) and sets isOpen; the next call turns 180 to 0, back to the
     * start. Opening and dismissing the popup each call it once, so the arrow matches the popup.
     */
    private void makeRotate() {
        RotateAnimation rotate = new RotateAnimation(isOpen ? 180 : 360, isOpen ? 0 : 180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(500);
        rotate.setFillAfter(true);

        ivLy.startAnimation(rotate);

        isOpen = !isOpen;
    }

    public String smarts = "";
    public String times = "";

    private void showMyDialog(View view) {
        // The first call builds the popup over tjList, and later calls hand the same list back
        // through setList so the popup shows the current choose flags.
        if (sortPopup == null) {
            sortPopup = (SearchTypePOP) new XPopup.Builder(getContext())
                    .atView(view)
                    .asCustom(new SearchTypePOP(getContext(), tjList, new SearchTypePOP.OnListener() {
                        @Override
                        public void onItemClick(int position, SearchModel item) {
                            for (int i = 0; i < tjList.size(); i++) {
                                // Marks only the clicked row as chosen, e.g. a click at position 2
                                // leaves flags false, false, true.
                                tjList.get(i).setChoose(i == position);
                            }
                            tvFl.setText(item.getName());
                            if (item.getType() == 0) {
                                smarts = "";
                            }else {
                                // The entry's int goes into the request as text, so "热门排序" sends
                                // "1" and "价格排序" sends "2", while type 0 sends an empty string.
                                smarts = ""+item.getType();
                            }
                            smart.autoRefresh();
                            sortPopup.dismiss();
                        }
                    }));
        } else {
            sortPopup.setList(tjList);
        }
        sortPopup.show();
    }

    private void showTimeDialog(View view) {
        if (yearsPopup == null) {
            yearsPopup = (SearchTypePOP) new XPopup.Builder(getContext())
                    .atView(view)
                    .asCustom(new SearchTypePOP(getContext(), timeList, new SearchTypePOP.OnListener() {
                        @Override
                        public void onItemClick(int position, SearchModel item) {
                            for (int i = 0; i < timeList.size(); i++) {
                                timeList.get(i).setChoose(i == position);
                            }
                            tvNx.setText(item.getName());
                            // the chosen range text itself is sent as the work-years filter
                            if (item.getType() == 0) {
                                times = "";
                            }else {
                                // E.g. picking "3-5" sends "3-5"; the "全部" entry, type 0, sends an
                                // empty string.
                                times = ""+item.getName();
                            }
                            smart.autoRefresh();
                            yearsPopup.dismiss();
                        }
                    }));
        } else {
            yearsPopup.setList(timeList);
        }
        yearsPopup.show();
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The list is cleared before the request so a new filter never shows rows from the old one
        // while the first page loads.
        page = 1;
        adapter.setList(null);
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page goes up before the request and is set back if the request fails.
        page++;
        getData();
    }

    /**
     * page is the 1-based page sent with each request; onRefresh resets it, onLoadMore raises it,
     * and a failed load-more lowers it again.
     */
    public int page = 1, size = 10;

    private void getData() {
        EasyHttp.post(this)
                .api(new FastLawyersApi(page, categoryId).setSmart(smarts).setWork(times))
                .request(new HttpCallback<HttpData<List<LawyerInfo>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LawyerInfo>> listHttpData) {
                        setResult(listHttpData.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Only a load-more advanced page, so only a request made while the footer
                        // is active steps it back.
                        if (smart.getState().isFooter) {
                            page--;
                        }
                        finishRefresh();
                    }
                });
    }

    /**
     * The header branch answers onRefresh and replaces the list; the footer branch answers
     * onLoadMore and appends. An empty first page shows the empty view and marks no more data,
     * which stops further load-more; an empty later page only marks no more data and keeps the
     * rows already shown.
     */
    private void setResult(List<LawyerInfo> datas) {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            if (datas.size() == 0) {
                toast(R.string.no_more_data);
            }
            if (datas.size() < 1) {
                adapter.setList(null);
                adapter.setEmptyView(mNotDataView);
                smart.finishRefreshWithNoMoreData();
            } else {
                finishRefresh();
                adapter.setList(datas);
            }
        } else if (state.isOpening && state.isFooter) {
            if (datas.size() < 1) {
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finishRefresh();
                adapter.addData(datas);
            }
        }

    }

    /**
     * The dialog opens only when the lawyer offers at least one service type; an empty list only
     * shows a toast.
     */
    private void getLawyerServiceType(int lawyerId, LawyerInfo info) {
        EasyHttp.post(this)
                .api(new LawyerServiceTypeApi(lawyerId))
                .request(new HttpCallback<HttpData<List<LawyerServiceType>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LawyerServiceType>> listHttpData) {
                        if (listHttpData.getData().size() == 0) {
                            toast("暂不支持服务");
                        } else {
                            showTypeDialog(listHttpData.getData(), info);
                        }
                    }
                });
    }

    //设置服务类型
    private void showTypeDialog(List<LawyerServiceType> data, LawyerInfo info) {

        AdvsoryDialog.Builder builder = new AdvsoryDialog.Builder(getContext())
                .setListener(new AdvsoryDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, LawyerServiceType model) {
                        //1电话，2视频，3图文，4案件
                        int serviceType = model.getServiceType();
                        Intent intent = new Intent();
                        // The VIP flag is read from MMKV storage on every pick, so a change stored
                        // elsewhere applies at the next selection.
                        Boolean isVip = MMKVHelper.INSTANCE.decodeBoolean("isVIP");
                        EasyLog.print("isvip=" + isVip);
                        // A non-VIP user whose service is not yet ordered (isOrder other than 1)
                        // goes to an entry page; a VIP user, or one whose isOrder is 1, reaches
                        // the service directly through a call, a chat or case creation.
                        if (!isVip && model.getIsOrder() != 1) {
                            switch (serviceType) {
                                case 1:
                                    intent.setClass(getActivity(), BeforAdvisoryActivity.class);
                                    intent.putExtra("price", "" + model.getMoney());
                                    intent.putExtra("name", "电话咨询");
                                    intent.putExtra("id", "" + model.getId());
                                    intent.putExtra("lawyer", info);
                                    break;
                                case 2:
                                    intent.putExtra("name", "视频咨询");

                                    break;
                                case 3:
                                    intent.setClass(getActivity(), BeforAdvisoryActivity.class);
                                    intent.putExtra("price", "" + model.getMoney());
                                    intent.putExtra("name", "图文咨询");
                                    intent.putExtra("id", "" + model.getId());
                                    intent.putExtra("lawyer", info);
                                    break;
                                case 4:
                                    intent.setClass(getActivity(), CreateCaseActivity.class);
                                    break;
                            }
                            intent.putExtra("type", 3);
                            // Builds the usage text from the service: times 0 gives "不限次数",
                            // otherwise unit and times join around the fixed characters, e.g. unit
                            // 7 and times 3 give "7天3次".
                            intent.putExtra("desc", (model.getTimes() == 0 ? "不限次数" : (model.getUnit() + "天" + model.getTimes() + "次")) + (model.getServiceType() == 0 ? ",不限时长" : ""));
                            intent.putExtra("lawyer", info);
                            checkActivity(intent);
                        } else {
                            switch (serviceType) {
                                case 1:
                                    goTelephone(info.getMobile());
                                    break;
                                case 2:
                                    intent.putExtra("name", "视频咨询");

                                    break;
                                case 3:
                                    // Chat needs the lawyer's Hyphenate account id, so without one
                                    // only a busy toast is shown.
                                    if (TextUtils.isEmpty(info.getHuanxinId())) {
                                        toast("律师忙");
                                    } else {
                                        Intent chatIntent = new Intent(getContext(), ChatActivity1.class);
                                        chatIntent.putExtra("userId", info.getHuanxinId());
                                        chatIntent.putExtra("name", info.getName());
                                        checkActivity(chatIntent);
                                    }

                                    break;
                                case 4:
                                    intent.setClass(getActivity(), CreateCaseActivity.class);

                                    checkActivity(intent);
                                    break;
                            }
                        }

                        // Runs after every branch, so the dialog closes whichever service was
                        // picked.
                        dialog.dismiss();

                    }

                });
        builder.setData(data).show();

    }

}
