/*
 * Supplies the course tab of the collections screen to CollectListFragment. It provides the course
 * adapter, the detail screen opened for a row, and the request that loads one page. Paging,
 * refresh state and the empty view stay in the base class.
 */
package com.tormetec.lawyerdove.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.CollectApi;
import com.tormetec.lawyerdove.http.response.CourseInfo;
import com.tormetec.lawyerdove.ui.activity.CourseDetailActivity;
import com.tormetec.lawyerdove.ui.adapter.CourseAdapter1;

import java.util.List;

/**
 * @Description: 收藏的课程
 */
public final class CollectCourseFragment extends CollectListFragment<CourseInfo> {

    /**
     * The "type" argument is read by the base class's initView and sent with each CollectApi page
     * request.
     */
    public static CollectCourseFragment newInstance(int type) {
        CollectCourseFragment fragment = new CollectCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    BaseQuickAdapter<CourseInfo, BaseViewHolder> createAdapter() {
        return new CourseAdapter1();
    }

    @Override
    Intent detail(CourseInfo item) {
        // Opens the course detail screen with the item's getVidoId value under the "id" extra.
        return new Intent(getContext(), CourseDetailActivity.class).putExtra("id", item.getVidoId());
    }

    @Override
    void request(CollectApi api) {
        // Only success is handled here. setResult decides from the refresh layout's state whether
        // the list replaces the rows (refresh) or is appended (load more).
        EasyHttp.post(this).api(api).request(new HttpCallback<HttpData<List<CourseInfo>>>(this) {
            @Override
            public void onSucceed(HttpData<List<CourseInfo>> data) {
                setResult(data.getData());
            }
        });
    }
}
