/*
 * Builds a screen with a promotional banner above one tab per category type. When data is
 * initialised, two independent POST requests run: one for the banner records and one for the type
 * list. The banner response fills and starts the banner. The type response builds one
 * CourseTypeFragment per type in a ViewPager linked to the TabLayout, and an empty list closes the
 * screen. Banner autoplay follows the activity's visibility through onStart and onStop. The header
 * offers back and a jump to the search screen.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.common.MyFragment;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.HomeBannerApi;
import com.tormetec.lawyerdove.http.request.TypeApi;
import com.tormetec.lawyerdove.http.response.BannerModel;
import com.tormetec.lawyerdove.http.response.TypeSortModel;
import com.tormetec.lawyerdove.ui.adapter.BannerAdapter;
import com.tormetec.lawyerdove.ui.fragment.CourseTypeFragment;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public final class PuFaActivity extends MyActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.tl_home_tab)
    public TabLayout tlHomeTab;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    /**
     * Stays null until a non-empty type list arrives, and is replaced by a new adapter each time
     * setViewPager gets one.
     */
    public BaseFragmentAdapter<MyFragment> mPagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.pufa_activity;
    }

    @Override
    public void initView() {

    }


    @Override
    public void initData() {
        // The two requests do not depend on each other and may finish in either order, since each
        // one fills only its own views.
        initBanner();
        initType();
    }

    private void initBanner() {
        EasyHttp.post(this)
                .api(new HomeBannerApi())
                .request(new HttpCallback<HttpData<BannerModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<BannerModel> data) {
                        setBanner(data.getData());
                    }

                });
    }

    private void initType() {
        EasyHttp.post(this)
                .api(new TypeApi(2))
                .request(new HttpCallback<HttpData<List<TypeSortModel>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<TypeSortModel>> data) {
                        // The list is passed on unchecked, and setViewPager calls size() on it, so
                        // a null list would throw there.
                        setViewPager(data.getData());
                    }
                });
    }

    private void setBanner(BannerModel result) {
        // Each record from the response becomes one banner page.
        banner.setAdapter(new BannerAdapter(result.getRecords()));
        banner.setIndicator(new CircleIndicator(getContext()));
        // The indicator is centred, with equal right and bottom margins of 12dp; 12dp is converted
        // to pixels before casting to int.
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, (int) BannerUtils.dp2px(12), (int) BannerUtils.dp2px(12)));
        // Sets the gap between indicator dots to 12dp and rounds the banner corners by 6dp, both
        // converted to pixels first.
        banner.setIndicatorSpace((int) BannerUtils.dp2px(12));
        banner.setBannerRound(BannerUtils.dp2px(6f));
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
            }
        });
        // Autoplay starts as soon as data is bound; onStart restarts it later whenever the
        // activity becomes visible again.
        banner.start();
    }

    private void setViewPager(List<TypeSortModel> result) {
        // An empty type list leaves nothing to show, so the activity finishes instead of showing
        // an empty pager.
        if (result.size() > 0) {
            // Fragment 集合
            mPagerAdapter = new BaseFragmentAdapter<>(this);
            for (int i = 0; i < result.size(); i++) {
                // Fragments are created in list order, so tab i always shows the category of
                // result.get(i); intValue() on a null catId would throw.
                CourseTypeFragment fragment = CourseTypeFragment.newInstance(result.get(i).getCatId().intValue());
                // The type name is stored as the page title that the tab labels are built from.
                mPagerAdapter.addFragment(fragment, result.get(i).getName());
            }
            viewPager.setAdapter(mPagerAdapter);
            // Must come after setAdapter, because the tabs are created from the adapter's pages
            // and titles; with the order swapped the TabLayout would have no pages.
            tlHomeTab.setupWithViewPager(viewPager);
        } else {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check keeps start and stop from failing when the banner field is not bound, so
        // autoplay runs only while the activity is visible.
        if (null != banner) {
            banner.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != banner) {
            banner.stop();
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_search:
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchTypeActivity.class);
                // Passes 2 as the "type" extra, matching the TypeApi(2) argument used for the tab
                // list.
                intent.putExtra("type", 2);// 搜索普法
                startActivity(intent);
                break;
        }
    }

}
