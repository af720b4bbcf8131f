/*
 * Lists the courses of one category id, optionally filtered by a subtype picked from a horizontal
 * chip row or from a popup, with pull-to-refresh and paged load-more. initSort fetches the
 * subtypes through TypeApi and puts a synthetic "全部" entry, with catId -1, at the front; choosing
 * it sets the filter to null. Each pick rewrites type and the choose flags in sortTypeList, which
 * the chip adapter and the popup share, then calls autoRefresh. onRefresh resets page to 1 and
 * onLoadMore increments it, and both call getData. setResult then uses the SmartRefreshLayout
 * state to decide whether the records replace the grid or are appended to it.
 */
package com.tormetec.lawyerdove.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyFragment;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.CourseTypeApi;
import com.tormetec.lawyerdove.http.request.TypeApi;
import com.tormetec.lawyerdove.http.response.CourseInfo;
import com.tormetec.lawyerdove.http.response.CourseModel;
import com.tormetec.lawyerdove.http.response.TypeSortModel;
import com.tormetec.lawyerdove.ui.activity.CopyActivity;
import com.tormetec.lawyerdove.ui.activity.CourseDetailActivity;
import com.tormetec.lawyerdove.ui.adapter.CourseAdapter;
import com.tormetec.lawyerdove.ui.adapter.TypeSortAdapter1;
import com.tormetec.lawyerdove.ui.popup.SortTypePop;
import com.tormetec.lawyerdove.ui.view.GraidSpackItemDecoration1;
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

public final class CourseTypeFragment extends MyFragment<CopyActivity> implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.top_rec)
    public RecyclerView topRec;
    @BindView(R.id.tv_show)
    public AppCompatImageView tvShow;
    @BindView(R.id.bottom_rec)
    public RecyclerView bottomRec;
    /**
     * id is the category from the arguments. page is 1-based and is reset by onRefresh.
     */
    public int id, page = 1, size = 10;
    /**
     * null means no subtype filter. Otherwise this holds the chosen entry's catId as a string,
     * such as "7".
     */
    public String type = null;
    public TypeSortAdapter1 typeSortAdapter;
    /**
     * Stays null until TypeApi succeeds. The same list object goes to typeSortAdapter and to the
     * popup, so both see the same choose flags.
     */
    public List<TypeSortModel> sortTypeList;
    public SortTypePop popupView;
    public CourseAdapter courseAdapter;

    public static CourseTypeFragment newInstance(int id) {
        Bundle arg = new Bundle();
        CourseTypeFragment fragment = new CourseTypeFragment();
        arg.putInt("id", id);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_type_fragment;
    }

    @Override
    public void initView() {
        Bundle arguments = getArguments();
        // -1 is used when no "id" argument was given.
        id = arguments.getInt("id", -1);
        smart.setOnRefreshListener(this);
        smart.setOnLoadMoreListener(this);
        smart.setEnableAutoLoadMore(true);
        // initSort is asynchronous, so the chip row starts empty and fills when the response
        // arrives.
        initSort();
        initRec();
    }

    private void initRec() {
        topRec.setHasFixedSize(true);
        topRec.setFocusableInTouchMode(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        topRec.addItemDecoration(new SpaceItemDecoration(DensityUtil.INSTANCE.dip2px(getContext(), 15)));
        typeSortAdapter = new TypeSortAdapter1();
        topRec.setLayoutManager(linearLayoutManager);
        topRec.setAdapter(typeSortAdapter);
        typeSortAdapter.addChildClickViewIds(R.id.ll_item);
        typeSortAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // A pick while a page loads is ignored, as the list would not
                // refresh: the list and the chosen entry stay in step.
                if (smart.getState() != RefreshState.None) {
                    return;
                }
                TypeSortModel typeSortModel = (TypeSortModel) adapter.getData().get(position);
                // The synthetic entry is recognised by its name, not by its catId. Any other entry
                // filters by its catId.
                if (typeSortModel.getName().equals("全部")) {
                    type = null;
                } else {
                    type = String.valueOf(typeSortModel.getCatId());
                }
                // Only the tapped index is flagged. Example: tapping position 2 in a list of 4
                // leaves the flags as false, false, true, false.
                for (int i = 0; i < sortTypeList.size(); i++) {
                    if (i == position) {
                        sortTypeList.get(i).setChoose(true);

                    } else {
                        sortTypeList.get(i).setChoose(false);

                    }
                }
                // The same list is set again so that the adapter redraws the changed flags.
                typeSortAdapter.setList(sortTypeList);

                // autoRefresh ends up in onRefresh, so the new filter is applied starting from
                // page 1.
                smart.autoRefresh();
            }
        });
        bottomRec.setHasFixedSize(true);
        // Nested scrolling is turned off for the course grid.
        bottomRec.setNestedScrollingEnabled(false);
        int width = DensityUtil.INSTANCE.dip2px(getContext(), 12);
        int height = DensityUtil.INSTANCE.dip2px(getContext(), 24);
        bottomRec.addItemDecoration(new GraidSpackItemDecoration1(width, height));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        courseAdapter = new CourseAdapter();
        bottomRec.setLayoutManager(gridLayoutManager);
        bottomRec.setAdapter(courseAdapter);
        courseAdapter.addChildClickViewIds(R.id.ll_item);
        courseAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                CourseInfo courseInfo = (CourseInfo) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                intent.putExtra("id", courseInfo.getVidoId());
                checkActivity(intent);
            }
        });

    }

    private void initSort() {
        EasyHttp.post(this)
                .api(new TypeApi(id))
                .request(new HttpCallback<HttpData<List<TypeSortModel>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<TypeSortModel>> data) {
                        // The synthetic entry is added at index 0 of the list the server returned
                        // and starts out chosen, matching the initial null type.
                        sortTypeList = data.getData();
                        TypeSortModel typeSortModel = new TypeSortModel();
                        typeSortModel.setCatId(-1);
                        typeSortModel.setName("全部");
                        typeSortModel.setChoose(true);
                        sortTypeList.add(0, typeSortModel);
                        typeSortAdapter.setList(sortTypeList);

                    }
                });

    }

    @Override
    public void loadData() {
        // The first page is loaded through the refresh header, which also runs onRefresh.
        smart.autoRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page goes up before the request and is rolled back if the request fails.
        page++;
        getData();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // The grid is cleared before the request, so it stays empty if the refresh fails.
        courseAdapter.setList(null);
        getData();
    }

    private void getData() {
        EasyHttp.post(this)
                .api(new CourseTypeApi().setPage(page).setType(type))
                .request(new HttpCallback<HttpData<CourseModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<CourseModel> data) {
                        setResult(data.getData().getRecords());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed page is asked for again on the next load-more.
                        if (smart.getState().isFooter) {
                            page--;
                        }
                        // Closes whichever indicator is open, so a failed request does not leave
                        // it spinning.
                        finishRefresh();
                    }
                });

    }

    /**
     * Records are used only while a header refresh or a footer load is open. In any other state
     * they are dropped.
     */
    private void setResult(List<CourseInfo> records) {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            // An empty first page shows the no-more-data toast and closes the header in its
            // no-more-data state, leaving the grid empty.
            if (records.size() == 0) {
                toast(R.string.no_more_data);
            }
            if (records.size() < 1) {
                smart.finishRefreshWithNoMoreData();
            } else {
                finishRefresh();
                courseAdapter.setList(records);
            }
        } else if (state.isOpening && state.isFooter) {
            // An empty later page marks the footer as having no more data, and the existing items
            // stay.
            if (records.size() < 1) {
                smart.finishLoadMoreWithNoMoreData();
            } else {
                finishRefresh();
                courseAdapter.addData(records);

            }
        }
    }

    /**
     * Closes only the open header or footer. If neither is open, it does nothing.
     */
    private void finishRefresh() {
        RefreshState state = smart.getState();
        if (state.isOpening && state.isHeader) {
            smart.finishRefresh();
        } else if (state.isOpening && state.isFooter) {
            smart.finishLoadMore();

        }
    }

    @OnClick({R.id.tv_show})
    public void onViewClicked() {
        showPartShadow(tvShow);
    }

    /**
     * The popup is built once, anchored at the given view. Later calls pass it the current
     * sortTypeList, which may still have been null when the popup was first built.
     */
    private void showPartShadow(View view) {
        if (popupView == null) {
            popupView = (SortTypePop) new XPopup.Builder(getContext())
                    .atView(view)
                    .asCustom(new SortTypePop(getContext(), sortTypeList, new SortTypePop.OnListener() {
                        @Override
                        public void onItemClick(int position, TypeSortModel data) {
                            // A pick while a page loads is ignored, as the list would not
                            // refresh: the list and the chosen entry stay in step.
                            if (smart.getState() != RefreshState.None) {
                                return;
                            }
                            // The chosen name is shown as a toast before the filter is applied.
                            toast(data.getName());
                            if (data.getName().equals("全部")) {
                                type = null;
                            } else {
                                type = String.valueOf(data.getCatId());
                            }
                            for (int i = 0; i < sortTypeList.size(); i++) {
                                if (i == position) {
                                    sortTypeList.get(i).setChoose(true);

                                } else {
                                    sortTypeList.get(i).setChoose(false);

                                }
                            }
                            typeSortAdapter.setList(sortTypeList);
                            smart.autoRefresh();
                            // The popup is dismissed only after the new filter and flags are in
                            // place and the refresh has started.
                            popupView.dismiss();
                        }
                    }));
        } else {
            popupView.setList(sortTypeList);

        }
        popupView.show();

    }
}
