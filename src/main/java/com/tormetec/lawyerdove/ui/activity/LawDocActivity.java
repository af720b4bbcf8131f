/*
 * Shows a grid of document categories above a paged list of documents for the chosen category.
 * initView wires pull-to-refresh and load-more, sets up both lists, and fetches the top categories
 * for docType. The first category is then preselected and handled by its name: a subcategory
 * popup, a two-column popup, or a direct refresh. Every path that settles on a category stores its
 * id in secondType and then triggers a refresh. Refresh and load-more send page and secondType to
 * LawDocApi, and setResult replaces or appends items according to which side of the refresh layout
 * is open. Tapping a document opens DocDetailActivity with its book id.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.LawDocApi;
import com.tormetec.lawyerdove.http.request.TypeApi;
import com.tormetec.lawyerdove.http.response.LawDoc;
import com.tormetec.lawyerdove.http.response.TypeSortModel;
import com.tormetec.lawyerdove.ui.adapter.LawDocAdapter;
import com.tormetec.lawyerdove.ui.adapter.LawDocTypeAdapter;
import com.tormetec.lawyerdove.ui.popup.DoubleSortTypePop;
import com.tormetec.lawyerdove.ui.popup.SortTypePop;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 法律法规
 */
public final class LawDocActivity extends MyActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.tv_search)
    public AppCompatTextView tvSearch;
    @BindView(R.id.type_rec)
    public RecyclerView typeRec;


    public int questType = 1;
    public LawDocAdapter adapter;
    public LawDocTypeAdapter typeAdapter;
    /**
     * Category level passed to the first TypeApi request in initView.
     */
    public int docType = 1;
    /**
     * Category id sent with every document request. It stays -1 until the first category response
     * arrives.
     */
    public int secondType = -1;
    /**
     * Subcategory list from the latest getSubType response, shown in the single-column popup.
     */
    public List<TypeSortModel> sortModelList = new ArrayList<>();
    /**
     * Built on first use and reused afterwards; later calls only replace its list.
     */
    public SortTypePop popupView;


    /**
     * Left and right columns of the two-column popup. Each TypeApi response replaces the matching
     * list.
     */
    public List<TypeSortModel> leftSortList = new ArrayList<>();
    public List<TypeSortModel> rightSortList = new ArrayList<>();
    public DoubleSortTypePop doubleSortTypePop;

    /**
     * 1-based page number for LawDocApi. A refresh resets it to 1 and load-more advances it.
     */
    public int page = 1;
    public int size = 10;

    @Override
    public int getLayoutId() {
        return R.layout.lawyer_lib_activity;
    }

    @Override
    public void initView() {

        // Load-more fires automatically when the list is scrolled to its end.
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);

        initRec();

        // Fetches the top categories; their response starts the first document load.
        getType(docType);
    }


    @Override
    public void initData() {
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The list is cleared before the request, so a refresh that returns nothing leaves an
        // empty list rather than stale items.
        page = 1;
        adapter.setList(null);
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request and rolled back if it fails, so a retry asks
        // for the same page.
        page++;
        getData();
    }

    private void finishRefresh() {
        // Closes only the side that is currently open (header for a refresh, footer for
        // load-more). In any other state nothing happens.
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            smart.finishRefresh();
        } else if (state.isOpening && state.isFooter) {
            smart.finishLoadMore();
        }
    }


    private void initRec() {
        // The category grid has 4 columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        typeAdapter = new LawDocTypeAdapter();
        typeRec.setLayoutManager(gridLayoutManager);
        typeRec.setAdapter(typeAdapter);
        typeAdapter.addChildClickViewIds(R.id.ll_item);
        typeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Marks only the tapped item as chosen, then picks the next step by the category
                // name: a single-level popup, a two-level popup, or a direct list refresh. Names
                // outside these three cases do nothing.
                // A pick while a page loads is ignored, as the list would not
                // refresh: the list and the chosen entry stay in step.
                if (smart.getState() != RefreshState.None) {
                    return;
                }
                TypeSortModel typeSortModel = (TypeSortModel) adapter.getData().get(position);
                List data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        ((TypeSortModel) data.get(i)).setChoose(true);
                    } else {
                        ((TypeSortModel) data.get(i)).setChoose(false);
                    }
                }
                // The same list is set again so the adapter redraws the changed chosen flags.
                typeAdapter.setList(data);
                // For categories that refresh directly, this id is the one queried. For the popup
                // cases, it is the parent whose subcategories are fetched next.
                secondType = typeSortModel.getCatId();
                String name = typeSortModel.getName();
                switch (name) {
                    case "合同文书":
                        getSubType(secondType);
                        break;
                    case "经典案例":
                    case "裁判文书":
                        getLeftType(secondType);
                        break;
                    case "法律法规":
                        smart.autoRefresh();
                        break;
                }

            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        adapter = new LawDocAdapter();
        rec.setLayoutManager(linearLayoutManager);
        rec.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LawDoc lawDoc = (LawDoc) adapter.getData().get(position);
                Intent intent = new Intent();
                // The document's book id is passed under the extra key "id".
                intent.putExtra("id", lawDoc.getBookId());
                intent.setClass(getContext(), DocDetailActivity.class);
                checkActivity(intent);
            }
        });
    }


    private void setResult(List<LawDoc> list) {
        // The result is applied according to the open side; if neither header nor footer is open,
        // it is dropped.
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            // An empty first page shows a "no more data" toast and closes the refresh in
            // no-more-data mode, leaving the list empty.
            if (list.size() == 0) {
                toast(R.string.no_more_data);
            }
            if (list.size() < 1) {
                smart.finishRefreshWithNoMoreData();
            } else {
                finishRefresh();
                adapter.setList(list);
            }
        } else if (state.isOpening && state.isFooter) {
            // An empty later page ends loading in no-more-data mode. For example, if page 3
            // returns 0 items, the footer stops offering more; otherwise the items are appended
            // after the earlier pages.
            if (list.size() < 1) {
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finishRefresh();
                adapter.addData(list);
            }
        }
    }


    private void getData() {
        EasyHttp.post(this).api(new LawDocApi(secondType).setPage(page)).request(new HttpCallback<HttpData<List<LawDoc>>>(this) {
            @Override
            public void onSucceed(HttpData<List<LawDoc>> data) {
                setResult(data.getData());
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // A failed page is asked for again on the next load-more.
                if (smart.getState().isFooter) {
                    page--;
                }
                // Whichever side is open is closed, so the spinner does not keep running after an
                // error.
                finishRefresh();
            }
        });
    }


    private void showPartShadow(View view) {
        if (popupView == null) {
            // Anchored below the given view and shown with no animation. It is created only once,
            // so its listener stays bound to this activity's fields.
            popupView = (SortTypePop) new XPopup.Builder(getContext())
                    .atView(view)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .asCustom(new SortTypePop(getContext(), sortModelList, new SortTypePop.OnListener() {
                        @Override
                        public void onItemClick(int position, TypeSortModel otherType) {
                            // A pick while a page loads is ignored, as the list would not
                            // refresh: the list and the chosen entry stay in step.
                            if (smart.getState() != RefreshState.None) {
                                return;
                            }
                            toast(otherType.getName());
                            // The chosen subcategory becomes the query id. The refresh then resets
                            // page to 1 and reloads.
                            secondType = otherType.getCatId();
                            smart.autoRefresh();
                            popupView.dismiss();
                        }
                    }));
        } else {
            // The popup is reused, so only the list from the latest getSubType is pushed into it.
            popupView.setList(sortModelList);
        }
        popupView.show();
    }

    private void showDoublePartType(View view) {
        if (doubleSortTypePop == null) {
            doubleSortTypePop = (DoubleSortTypePop) new XPopup.Builder(getContext())
                    .atView(view)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .asCustom(new DoubleSortTypePop(getContext(), leftSortList, rightSortList, new DoubleSortTypePop.OnListener() {
                        @Override
                        public void onLeftClick(int position, List<TypeSortModel> list) {
                            // Only the tapped left entry is marked as chosen.
                            for (int i = 0; i < list.size(); i++) {
                                if (i == position) {
                                    list.get(i).setChoose(true);
                                } else {
                                    list.get(i).setChoose(false);
                                }
                            }
                            doubleSortTypePop.setLeftList(list);
                            // Fetches that entry's children. getRightType then calls this method
                            // again, which refreshes both columns of the existing popup and shows
                            // it.
                            getRightType(list.get(position).getCatId());
                        }

                        @Override
                        public void onRightClick(int position, TypeSortModel rightType) {
                            // A pick while a page loads is ignored, as the list would not
                            // refresh: the list and the chosen entry stay in step.
                            if (smart.getState() != RefreshState.None) {
                                return;
                            }
                            // Only a right-column pick sets the query id and reloads the
                            // documents; a left pick only changes the right column.
                            secondType = rightType.getCatId();
                            smart.autoRefresh();
                            doubleSortTypePop.dismiss();
                        }
                    }));
        } else {
            // The reused popup takes the current left and right lists from the latest responses.
            doubleSortTypePop.setLeftList(leftSortList);
            doubleSortTypePop.setRightList(rightSortList);
        }
        doubleSortTypePop.show();
    }

    private void getType(int type) {
        EasyHttp.post(this).api(new TypeApi(type)).request(new HttpCallback<HttpData<List<TypeSortModel>>>(this) {
            @Override
            public void onSucceed(HttpData<List<TypeSortModel>> data) {
                // The first category is chosen by default and its id becomes the query id before
                // the name-based choice below.
                secondType = data.getData().get(0).getCatId();
                data.getData().get(0).setChoose(true);
                typeAdapter.setList(data.getData());
                String name = data.getData().get(0).getName();
                // Same three-way choice by name as in the grid's click handler, so the first load
                // follows the same path as a tap.
                switch (name) {
                    case "合同文书":
                        getSubType(secondType);
                        break;
                    case "经典案例":
                    case "裁判文书":
                        getLeftType(secondType);
                        break;
                    case "法律法规":
                        smart.autoRefresh();
                        break;
                }
            }
        });
    }


    private void getSubType(int type) {
        EasyHttp.post(this).api(new TypeApi(type)).request(new HttpCallback<HttpData<List<TypeSortModel>>>(this) {
            @Override
            public void onSucceed(HttpData<List<TypeSortModel>> data) {
                // With no subcategories, the documents of the parent category are loaded directly,
                // using the id already stored in secondType; otherwise the popup opens under the
                // grid.
                sortModelList = data.getData();
                if (sortModelList.size() == 0) {
                    smart.autoRefresh();
                } else {
                    showPartShadow(typeRec);
                }
            }
        });
    }


    private void getLeftType(int type) {
        EasyHttp.post(this).api(new TypeApi(type)).request(new HttpCallback<HttpData<List<TypeSortModel>>>(this) {
            @Override
            public void onSucceed(HttpData<List<TypeSortModel>> data) {
                leftSortList = data.getData();
                // The first left category is preselected and its children are fetched right away,
                // so the popup opens with both columns filled. With no subcategories, the parent
                // category's list is loaded directly, as in getSubType.
                if (leftSortList.size() == 0) {
                    smart.autoRefresh();
                } else {
                    leftSortList.get(0).setChoose(true);
                    getRightType(leftSortList.get(0).getCatId());
                }
            }
        });
    }


    private void getRightType(int type) {
        EasyHttp.post(this).api(new TypeApi(type)).request(new HttpCallback<HttpData<List<TypeSortModel>>>(this) {
            @Override
            public void onSucceed(HttpData<List<TypeSortModel>> data) {
                // Each response replaces the right column and opens or updates the two-column
                // popup, both for the preselected first left entry and for later left taps.
                rightSortList = data.getData();
                showDoublePartType(typeRec);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_search:
                Intent intent = new Intent();
                intent.setClass(this, SearchTypeActivity.class);
                // The search screen is opened with type 3.
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
        }
    }
}
