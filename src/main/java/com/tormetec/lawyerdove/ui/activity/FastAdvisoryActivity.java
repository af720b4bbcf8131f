/*
 * Shows a paged, pull-to-refresh list of lawyers that can be filtered by a category, and sends
 * taps on a lawyer either to a detail screen or to a choice of that lawyer's services. The
 * SmartRefreshLayout drives paging. onRefresh resets page to 1 and onLoadMore advances it, and
 * both call getData. Its callback reads the layout's current state to decide whether the results
 * replace the list or extend it. The category choices come from two chained requests, for types 43
 * and then 44, which fill sortTypeList for the popup; picking an entry sets categoryId and
 * triggers a refresh. Tapping a lawyer's consult button fetches that lawyer's service types, then
 * opens a dialog. The chosen service, the stored VIP flag and the order status together pick a
 * pre-consult screen, a phone call, a chat or case creation.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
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
import com.tormetec.lawyerdove.http.response.TypeSortModel;
import com.tormetec.lawyerdove.ui.adapter.LawyerAdapter;
import com.tormetec.lawyerdove.ui.dialog.AdvsoryDialog;
import com.tormetec.lawyerdove.ui.popup.SortTypePop1;
import com.tormetec.lawyerdove.utils.MMKVHelper;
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

/*
 *    @describe : 快速咨询页面
 * */
public final class FastAdvisoryActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.tv_type)
    AppCompatTextView tvType;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.tv_advsory)
    AppCompatTextView tvAdvsory;
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;

    /**
     * Category entries in display order: for each of the two groups, a heading, an "all" entry,
     * then the server's entries; handed to the popup when it is first built.
     */
    private List<TypeSortModel> sortTypeList = new ArrayList<>();
    /**
     * Flipped by makeRotate on every open and dismiss, so the arrow turns one way on opening and
     * back on closing.
     */
    private boolean isOpen = false;//是否打开分类
    /**
     * One-based page number sent with FastLawyersApi.
     */
    private int page = 1;
    private int size = 10;
    /**
     * An empty string means no category filter; otherwise it holds the chosen entry's catId as
     * text.
     */
    private String categoryId ="";

    private LawyerAdapter adapter;
    /**
     * Set as the adapter's empty view only when a refresh returns no lawyers.
     */
    private View mNotDataView;

    @Override
    public int getLayoutId() {
        return R.layout.fast_advsory_activity;
    }

    @Override
    public void initView() {
        // The activity handles both gestures itself, and auto load more calls onLoadMore when the
        // list nears its end without a pull.
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        initRec();
        initType();
    }

    @Override
    public void initData() {
        // autoRefresh opens the header and calls onRefresh, so the first page loads through the
        // same path as a manual pull.
        smart.autoRefresh();
    }

    @OnClick({R.id.ll_type, R.id.tv_advsory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_type:
                // Categories are loaded lazily on the first tap and the popup opens only after
                // both requests finish. While the chain runs the list is not empty and there is no
                // popup yet, so the tap is ignored; a failed request empties the list again.
                if (sortTypeList.isEmpty()) {
                    get43Type();
                }else if (popupView != null){
                    showPartShadow(view);
                }
                break;
            case R.id.tv_advsory:
                // The consult button at the bottom opens case creation directly, with no lawyer
                // chosen.
                startActivity(CreateCaseActivity.class);
                break;
        }
    }

    /**
     * Built lazily on the first show and reused afterwards; onViewClicked uses its null check to
     * know whether categories have finished loading.
     */
    private SortTypePop1 popupView;

    /*选择案件分类*/
    private void showPartShadow(View view) {

        // Rotates the arrow to open; the dismiss callback rotates it back, so each show must end
        // in a dismiss to keep isOpen in step.
        makeRotate();
        if (popupView == null){
            popupView = (SortTypePop1) new XPopup.Builder(getContext())
                    .atView(view)
                    .setPopupCallback(new SimpleCallback(){
                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            makeRotate();
                        }
                    })
                    .asCustom(new SortTypePop1(getContext(), sortTypeList, new SortTypePop1.OnListener() {
                        @Override
                        public void onItemClick(int position, TypeSortModel typeSortModel) {
                            toast(typeSortModel.getName());
                            // An "all" entry is recognised by its name and clears the filter; any
                            // other entry filters by its catId, so an entry with catId 12 gives
                            // categoryId "12".
                            if(typeSortModel.getName().equals("全部")){
                                categoryId = "";
                            }else {
                                categoryId = String.valueOf(typeSortModel.getCatId());
                            }
                            tvType.setText(typeSortModel.getName());
                            // The refresh goes through onRefresh, which resets page to 1, so the
                            // new filter applies from the first page.
                            smart.autoRefresh();
                            popupView.dismiss();
                        }
                    }));
        }

        popupView.show();
    }

    /*旋转动画*/
    private void makeRotate() {
        Animation anim;
        // When closed the arrow turns from 360 to 180 degrees, and when open from 180 to 0;
        // setFillAfter keeps the final angle once the 200 ms animation ends.
        anim = new RotateAnimation(isOpen ? 180f : 360f, isOpen ? 0f : 180f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        anim.setDuration(200);
        anim.setFillAfter(true);
        ivType.startAnimation(anim);
        isOpen = !isOpen;
    }

    private void getData() {
        // Sends the current page and categoryId; one callback serves both refresh and load more.
        EasyHttp.post(this)
                .api(new FastLawyersApi(page,categoryId))
                .request(new HttpCallback<HttpData<List<LawyerInfo>>>(FastAdvisoryActivity.this) {
                    @Override
                    public void onSucceed(HttpData<List<LawyerInfo>> data) {
                        setResult(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed load more undoes the increment from onLoadMore, so the next
                        // attempt asks for the same page again.
                        if (smart.getState().isFooter) {
                            page--;
                        }
                        finishRefresh();
                    }
                });
    }

    /*设置数据*/
    private void setResult(List<LawyerInfo> data) {
        // The branch depends on which indicator is open. If neither header nor footer is opening,
        // the data is dropped.
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            // An empty first page shows a toast and the empty view, and
            // finishRefreshWithNoMoreData also stops further load more until the next refresh.
            if (data.size() == 0) {
                toast(R.string.no_more_data);
            }
            if (data.size() < 1) {
                adapter.setList(null);
                adapter.setEmptyView(mNotDataView);
                smart.finishRefreshWithNoMoreData();
            } else {
                finishRefresh();
                adapter.setList(data);
            }
        } else if (state.isOpening && state.isFooter) {
            // An empty page while loading more marks the end of the list; otherwise the rows are
            // appended after the ones already shown.
            if (data.size() < 1) {
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finishRefresh();
                adapter.addData(data);
            }
        }
    }


    /**
     * Closes whichever indicator is open and does nothing when neither is opening, so both success
     * and failure paths can call it safely.
     */
    private void finishRefresh() {
        RefreshState state = smart.getState();
        if(state.isOpening && state.isHeader){
            smart.finishRefresh();
        }else if(state.isOpening && state.isFooter){
            smart.finishLoadMore();
        }
    }

    private void initRec() {
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        adapter = new LawyerAdapter();
        rec.setLayoutManager(lm);
        rec.setAdapter(adapter);
        // Inflated with rec as parent but not attached, so it gets proper layout params while the
        // adapter decides when to show it.
        mNotDataView = getLayoutInflater().inflate(R.layout.empty_view, rec, false);

        // Only these two child views report clicks: the row body opens details and tv_zxw starts a
        // consultation.
        adapter.addChildClickViewIds(R.id.ll_item,R.id.tv_zxw);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // position indexes the adapter's current data, which refreshes and load more keep
                // in list order.
                LawyerInfo lawyerInfo = (LawyerInfo) adapter.getData().get(position);
                switch (view.getId()){
                    case R.id.ll_item:
                        Intent intent = new Intent(getContext(), LawyerDetailActivity.class);
                        intent.putExtra("id", lawyerInfo.getId());
                        checkActivity(intent);
                        break;
                    case R.id.tv_zxw:
                        getLawyerServiceType(lawyerInfo.getId(),lawyerInfo);
                        break;
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing the list before the request stops results for the old filter from showing while
        // page 1 loads.
        page = 1;
        adapter.setList(null);
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is incremented before the request and rolled back if the request fails.
        page++;
        getData();
    }

    /*获取分类*/
    private void get43Type() {
        // The non-litigation heading is added before its request, so it sits above that group's
        // entries.
        sortTypeList.add(new TypeSortModel("非诉讼类业务", 1, 3));
        EasyHttp.post(this)
                .api(new TypeApi(43))
                .request(new HttpCallback<HttpData<List<TypeSortModel>>>(FastAdvisoryActivity.this) {
                    private TypeSortModel typeSortModel;

                    @Override
                    public void onSucceed(HttpData<List<TypeSortModel>> data) {
                        // Each group gets its own "all" entry; picking it clears the filter by
                        // matching its name, not its id.
                        typeSortModel = new TypeSortModel("全部",-1,1);
                        sortTypeList.add(typeSortModel);
                        sortTypeList.addAll(data.getData());
                        // The litigation group is requested only after this one succeeds, which
                        // keeps the two groups in order in the list.
                        get44Type();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Clearing the list lets the next tap on ll_type start the whole chain
                        // again.
                        sortTypeList.clear();
                    }
                });
    }

    private void initType() {
    }

    /*获取44分类*/
    private void get44Type() {
        // The litigation heading goes in after the first group's entries and before its own
        // request.
        sortTypeList.add(new TypeSortModel("诉讼类业务", 1, 3));
        EasyHttp.post(this)
                .api(new TypeApi(44))
                .request(new HttpCallback<HttpData<List<TypeSortModel>>>(FastAdvisoryActivity.this) {
                    @Override
                    public void onSucceed(HttpData<List<TypeSortModel>> data) {
                        TypeSortModel typeSortModel = new TypeSortModel("全部",-1,1);
                        sortTypeList.add(typeSortModel);
                        sortTypeList.addAll(data.getData());
                       // The popup is opened, anchored on the type bar, only once both groups are
                       // in the list.
                       showPartShadow(llType);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The first group's entries are cleared too, so a retry rebuilds the full
                        // list from the start.
                        sortTypeList.clear();
                    }
                });
    }

    private void showTypeDialog(List<LawyerServiceType> data,LawyerInfo lawyer) {

        new AdvsoryDialog.Builder(getContext())
                .setListener(new AdvsoryDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, LawyerServiceType model) {
                        Intent intent = new Intent();
                        Boolean isVIP = MMKVHelper.INSTANCE.decodeBoolean("isVIP");
                        EasyLog.print("isvip=" + isVIP);
                        // Users without the VIP flag, choosing a service they have not ordered
                        // (isOrder not 1), go through a pre-consultation or case screen; everyone
                        // else gets the service directly.
                        if(!isVIP && model.getIsOrder() != 1){
                            switch (model.getServiceType()){
                                case 1:
                                    // Phone and text consultations both go to the pre-consultation
                                    // screen with the price, a label, the service id and the
                                    // lawyer.
                                    intent.setClass(getActivity(), BeforAdvisoryActivity.class);
                                    intent.putExtra("price",""+model.getMoney());
                                    intent.putExtra("name","电话咨询");
                                    intent.putExtra("id",""+model.getId());
                                    intent.putExtra("lawyer",lawyer);
                                    break;
                                case 2:
                                    intent.putExtra("name","视频咨询");
                                    break;
                                case 3:
                                    intent.setClass(getActivity(), BeforAdvisoryActivity.class);
                                    intent.putExtra("price",""+model.getMoney());
                                    intent.putExtra("name","图文咨询");
                                    intent.putExtra("id",""+model.getId());
                                    intent.putExtra("lawyer",lawyer);
                                    break;
                                case 4:
                                    intent.setClass(getActivity(), CreateCaseActivity.class);
                                    break;
                            }
                            intent.putExtra("type",3);
                            // With times 0 the text is "不限次数"; with unit 30 and times 5 it is
                            // "30天5次". A serviceType of 0 appends ",不限时长".
                            intent.putExtra("desc",(model.getTimes() == 0 ? "不限次数" : model.getUnit()+"天"+model.getTimes()+"次") + (model.getServiceType() == 0 ? ",不限时长" : ""));
                            intent.putExtra("lawyer",lawyer);
                            checkActivity(intent);
                        }else {
                            switch (model.getServiceType()){
                                case 1:
                                    // Dials the lawyer's own mobile number directly.
                                    goTelephone(lawyer.getMobile());
                                    break;
                                case 2:
                                    intent.putExtra("name","视频咨询");
                                    break;
                                case 3:
                                    // A chat needs the lawyer's chat id; without one a busy toast
                                    // is shown and no screen opens.
                                    if (TextUtils.isEmpty(lawyer.getHuanxinId())){
                                        toast("律师忙");
                                    }else {
                                        Intent chatIntent = new Intent(getContext(), ChatActivity1.class);
                                        chatIntent.putExtra("userId", lawyer.getHuanxinId());
                                        chatIntent.putExtra("name", lawyer.getName());
                                        checkActivity(chatIntent);
                                    }
                                    break;
                                case 4:
                                    intent.setClass(getActivity(), CreateCaseActivity.class);
                                    checkActivity(intent);
                                    break;
                            }
                        }

                        // The dialog closes after any selection, including ones that only show a
                        // toast.
                        dialog.dismiss();
                    }
                })
                .setData(data)
                .show();
    }

    /**
     * Only success is handled here, so failures get the HttpCallback default handling. An empty
     * service list shows a toast instead of an empty dialog.
     */
    private void getLawyerServiceType(int id,LawyerInfo lawyer) {
        EasyHttp.post(this)
                .api(new LawyerServiceTypeApi(id))
                .request(new HttpCallback<HttpData<List<LawyerServiceType>>>(FastAdvisoryActivity.this) {
                    @Override
                    public void onSucceed(HttpData<List<LawyerServiceType>> data) {
                        if(data.getData().size() == 0){
                            toast("暂不支持服务");
                            return;
                        }
                        showTypeDialog(data.getData(),lawyer);
                    }
                });
    }
}
