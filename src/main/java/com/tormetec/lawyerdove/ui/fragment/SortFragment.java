/*
 * Shows a paged list of questions filtered by category, with pull-to-refresh to reload and
 * load-more to append pages. initView wires the refresh listeners, requests the category list and
 * builds the category strip and the question list. The page and type fields are shared state:
 * refresh resets page to 1, load-more advances it, and a category picked in the popup sets type
 * before a refresh. Each reply goes through setResult, which reads the refresh layout's state to
 * decide whether to replace or append rows.
 */
package com.tormetec.lawyerdove.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyFragment;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.RecommendApi;
import com.tormetec.lawyerdove.http.request.TypeApi;
import com.tormetec.lawyerdove.http.response.QAModel;
import com.tormetec.lawyerdove.http.response.QAModelOut;
import com.tormetec.lawyerdove.http.response.TypeSortModel;
import com.tormetec.lawyerdove.ui.activity.CopyActivity;
import com.tormetec.lawyerdove.ui.activity.QADetailActivity;
import com.tormetec.lawyerdove.ui.adapter.QAAdapter1;
import com.tormetec.lawyerdove.ui.adapter.TypeSortAdapter1;
import com.tormetec.lawyerdove.ui.popup.SortTypePop;
import com.tormetec.lawyerdove.ui.view.SpaceItemDecoration;
import com.hjq.demo.utils.DensityUtil;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public final class SortFragment extends MyFragment<CopyActivity>
                              implements  OnRefreshListener, OnLoadMoreListener {

    public static SortFragment newInstance() {
        return new SortFragment();
    }



    /**
     * One-based page index sent with every request.
     */
    public int page=1;
    public int size=10;
    /**
     * Category id sent as the catalog filter; null means no filter, which is what the prepended
     * "全部" entry selects.
     */
    public Integer type=null;






    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.rec)
    public RecyclerView rec;
    public QAAdapter1 qaAdapter;
    @BindView(R.id.tv_show)
    public AppCompatImageView tvShow;
    /**
     * Built lazily on the first click of tvShow and kept for later clicks.
     */
    public SortTypePop popupView;

    public List<TypeSortModel> sortTypeList;


    @BindView(R.id.type_rec)
    public RecyclerView typeRec;
    public TypeSortAdapter1 typeSortAdapter;

    private void initSort(){

        // Loads the categories for the strip and the popup; on success the list gains a first
        // entry with a null id, marked chosen, before it is shown.
        EasyHttp.post(this)
                .api(new TypeApi(4))
                .request(new HttpCallback<HttpData<List<TypeSortModel>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<TypeSortModel>> data) {
                        sortTypeList=data.getData();
                        TypeSortModel typeSortModel=new TypeSortModel();
                        typeSortModel.setCatId(null);
                        typeSortModel.setName("全部");
                        typeSortModel.setChoose(true);
                        // Inserting at index 0 keeps the null-id entry first, so its position
                        // lines up with the no-filter request in getData.
                        sortTypeList.add(0,typeSortModel);
                        typeSortAdapter.setList(sortTypeList);
                    }
                });




    }


    private void initRec(){
        // 不要聚焦
        typeRec.setHasFixedSize(true);
        typeRec.setFocusableInTouchMode(false);
        typeRec.setNestedScrollingEnabled(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Spacing of 15dp between category items, converted to pixels for the current screen
        // density.
        typeRec.addItemDecoration(new SpaceItemDecoration(DensityUtil.INSTANCE.dip2px(getContext(),15)));
        typeSortAdapter=new TypeSortAdapter1();
        typeRec.setLayoutManager(layoutManager);
        typeRec.setAdapter(typeSortAdapter);



        rec.setHasFixedSize(true);
        rec.setFocusableInTouchMode(false);
        rec.setNestedScrollingEnabled(true);
        LinearLayoutManager layoutManager1=new LinearLayoutManager(getContext());

        qaAdapter=new QAAdapter1();



        rec.setLayoutManager(layoutManager1);
        rec.setAdapter(qaAdapter);

        qaAdapter.addChildClickViewIds(R.id.ll_item);
        qaAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Rows hold QAModel items, and the tapped row's quiz id is passed to the detail
                // screen under the "id" extra.
                QAModel qaModel= (QAModel) adapter.getData().get(position);
                Intent intent=new Intent(getContext(),QADetailActivity.class);
                intent.putExtra("id",qaModel.getQuizId());
                startActivity(intent);
            }
        });



    }

    private void getData(){
        // A null type sends no catalog id, giving the unfiltered list; otherwise the same request
        // also carries the chosen category.
        if (null==type){
            EasyHttp.post(this)
                    .api(new RecommendApi().setType("sort").setPage(page))
                    .request(new HttpCallback<HttpData<QAModelOut>>(this) {
                        @Override
                        public void onSucceed(HttpData<QAModelOut> data) {
                            setResult(data.getData().getRecords());
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // A failed page is asked for again on the next load-more.
                            if (smart.getState().isFooter) {
                                page--;
                            }
                            finishRefresh();
                        }
                    });
        }else{
            EasyHttp.post(this)
                    .api(new RecommendApi().setType("sort").setCatelogId(type).setPage(page))
                    .request(new HttpCallback<HttpData<QAModelOut>>(this) {
                        @Override
                        public void onSucceed(HttpData<QAModelOut> data) {
                            setResult(data.getData().getRecords());
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // A failed page is asked for again on the next load-more.
                            if (smart.getState().isFooter) {
                                page--;
                            }
                            finishRefresh();
                        }
                    });
        }


    }






    @Override
    public int getLayoutId() {
        return R.layout.sort_fragment;
    }



    @Override
    public void initView() {

        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        // Lets the layout start a load-more by itself once the list is scrolled near its end,
        // without a pull.
        smart.setEnableAutoLoadMore(true);
        initSort();
        initRec();

    }

    @Override
    public void autoRefresh() {

        // The layout opens its header and calls onRefresh, so this runs the same path as a manual
        // pull.
        smart.autoRefresh();

    }



    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page is reset and old rows cleared before the request, so the reply for page 1 fills an
        // empty list.
        page=1;
        qaAdapter.setList(null);
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request, so the reply is for the next page; a failed
        // request sets it back.
        page++;
        getData();
    }

    /**
     * The open end of the layout shows which action the reply answers; if neither header nor
     * footer is opening, the reply is dropped and the list is left as is.
     */
    private void setResult(List<QAModel> qaModelList){
        RefreshState state = smart.getState();

        if (state.isOpening&&state.isHeader) {
            // On a refresh with zero records a toast is shown, the header closes with no more
            // data, and the list stays empty because onRefresh already cleared it.
            if (qaModelList.size()==0){
                toast(R.string.no_more_data);
            }

            if (qaModelList.size()<1){
                smart.finishRefreshWithNoMoreData();
            }else{
                // Finish the header while it is still open; finishRefresh reads the same state to
                // know which end to close.
                finishRefresh();
                qaAdapter.setList(qaModelList);
            }

        } else if (state.isOpening&&state.isFooter) {

            // An empty page on load-more closes the footer with no more data, and page stays at
            // the value it was advanced to.
            if (qaModelList.size()<1){
                smart.finishLoadMoreWithNoMoreData();
            }else{
                finishRefresh();
                // Non-empty load-more pages are appended after the existing rows, not swapped in.
                qaAdapter.addData(qaModelList);
            }
        }
    }

    /**
     * Closes whichever end of the layout is opening; when neither is, nothing happens.
     */
    private void finishRefresh() {
        RefreshState state = smart.getState();

        if (state.isOpening && state.isHeader) {
            smart.finishRefresh();
        } else if (state.isOpening && state.isFooter) {
            smart.finishLoadMore();
        }
    }

    @OnClick(R.id.tv_show)
    public void onViewClicked() {
        showPartShadow(tvShow);
    }

    private void showPartShadow(View v) {
        // The popup is built once, on the first click; later clicks reuse it with the current
        // sortTypeList, which is null until the categories have come back.
        if (null==popupView){
            popupView = (SortTypePop) new XPopup.Builder(getContext())
                    .atView(v)
                    .asCustom(new SortTypePop(getContext(),sortTypeList,new SortTypePop.OnListener() {
                        @Override
                        public void onItemClick(int position, TypeSortModel typeSortModel) {
                            // A pick while a page loads is ignored, as the list would not
                            // refresh: the list and the chosen entry stay in step.
                            if (smart.getState() != RefreshState.None) {
                                return;
                            }
                            toast(typeSortModel.getName());
                            // The picked entry's category id becomes the filter; the "all" entry
                            // sets it back to null.
                            type=typeSortModel.getCatId();
                            // The refresh runs onRefresh, which resets page to 1 and reloads with
                            // the new filter.
                            smart.autoRefresh();

                            popupView.dismiss();

                        }
                    }));
        } else {
            // Passes the current category list again, so categories that arrived after the popup
            // was built are shown.
            popupView.setList(sortTypeList);
        }

        popupView.show();






    }
}
