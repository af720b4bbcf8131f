/*
 * Builds the home screen: a pull-to-refresh page with an image banner, a scrolling notice strip, a
 * four-column grid of service categories, a two-column course grid, a lawyer list and the current
 * city. initView registers the refresh listener and creates the three adapters. Each refresh
 * reaches getData through onRefresh, and getData fires independent asynchronous requests whose
 * callbacks fill the widgets and adapters. getIsVip caches the member's VIP flag, VIP type and
 * user type in MMKV, and the category click handler reads those same keys to choose where to go.
 * The city comes from a Baidu LocationClient whose listener, the inner MyLocationListener, shows
 * it once per refresh.
 */
package com.tormetec.lawyerdove.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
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

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyFragment;
import com.tormetec.lawyerdove.helper.ActivityStackManager;
import com.tormetec.lawyerdove.http.model.HttpData;
import com.tormetec.lawyerdove.http.request.CourseApi;
import com.tormetec.lawyerdove.http.request.DynaicApi;
import com.tormetec.lawyerdove.http.request.HomeBannerApi;
import com.tormetec.lawyerdove.http.request.IsVipApi;
import com.tormetec.lawyerdove.http.request.LawyersApi;
import com.tormetec.lawyerdove.http.request.RequsetTypeApi;
import com.tormetec.lawyerdove.http.response.BannerModel;
import com.tormetec.lawyerdove.http.response.CourseInfo;
import com.tormetec.lawyerdove.http.response.CourseModel;
import com.tormetec.lawyerdove.http.response.DynaicModel;
import com.tormetec.lawyerdove.http.response.LawyerInfo;
import com.tormetec.lawyerdove.http.response.TypeModel;
import com.tormetec.lawyerdove.http.response.UserModel;
import com.tormetec.lawyerdove.ui.activity.CourseDetailActivity;
import com.tormetec.lawyerdove.ui.activity.FastAdvisoryActivity;
import com.tormetec.lawyerdove.ui.activity.FindLawyerActivity;
import com.tormetec.lawyerdove.ui.activity.FreeAdvisoryActivity;
import com.tormetec.lawyerdove.ui.activity.HomeActivity;
import com.tormetec.lawyerdove.ui.activity.LawDocActivity;
import com.tormetec.lawyerdove.ui.activity.LawyerDetailActivity;
import com.tormetec.lawyerdove.ui.activity.LawyerHouseActivity;
import com.tormetec.lawyerdove.ui.activity.OpenMemberActivity;
import com.tormetec.lawyerdove.ui.activity.PuFaActivity;
import com.tormetec.lawyerdove.ui.activity.SearchTypeActivity;
import com.tormetec.lawyerdove.ui.activity.VipTypeActivity;
import com.tormetec.lawyerdove.ui.adapter.BannerAdapter;
import com.tormetec.lawyerdove.ui.adapter.CourseAdapter;
import com.tormetec.lawyerdove.ui.adapter.LawyerAdapter;
import com.tormetec.lawyerdove.ui.adapter.TypeAdapter;
import com.tormetec.lawyerdove.ui.view.GraidSpackItemDecoration1;
import com.tormetec.lawyerdove.ui.widget.banner.TextBannerView;
import com.tormetec.lawyerdove.utils.MMKVHelper;
import com.hjq.demo.utils.DensityUtil;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;

import java.util.List;

/**
 * 主页
 */
public final class HomeFragment extends MyFragment<HomeActivity> implements OnRefreshListener {

    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.iv_msg)
    public ImageView ivMsg;
    @BindView(R.id.tv_search)
    public AppCompatTextView tvSearch;
    @BindView(R.id.sortRecyclerView)
    public RecyclerView sortRecyclerView;
    @BindView(R.id.lawyerRecyclerView)
    public RecyclerView lawyerRecyclerView;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    @BindView(R.id.courseRecyclerView)
    public RecyclerView courseRecyclerView;
    @BindView(R.id.zx)
    public AppCompatImageView zx;
    @BindView(R.id.iv_ask)
    public AppCompatImageView ivAsk;
    @BindView(R.id.tv_ask_an)
    public AppCompatTextView tvAskAn;
    @BindView(R.id.tv_notice)
    public TextBannerView tvNotice;
    @BindView(R.id.tv_lawyer)
    public AppCompatTextView tvLawyer;
    @BindView(R.id.tv_lawyer_more)
    public AppCompatTextView tvLawyerMore;
    @BindView(R.id.tv_loc)
    public AppCompatTextView tvLoc;
    @BindView(R.id.tv_more)
    public AppCompatTextView tvMore;

    /**
     * The three adapters are created in initRec during initView; the request callbacks in getData
     * call setList on them, so they must exist before the first refresh.
     */
    public LawyerAdapter lawyerAdapter;
    public CourseAdapter courseAdapter;
    public TypeAdapter typeAdapter;
    /**
     * A new client replaces this one on every getLocCity call, and onDestroy stops the last one.
     */
    public LocationClient mLocClient;
    /**
     * One listener instance is registered on each new client, so all clients share the isFirstLoc
     * flag below.
     */
    public MyLocationListener myListener = new MyLocationListener();
    /**
     * getLocCity sets this back to true and the listener clears it after the first report that
     * carries a city.
     */
    public boolean isFirstLoc = true; // 是否首次定位
    public String city;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment;
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }


    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of MyFragment's default, so this page flips whatever status-bar
        // handling the base class enables.
        return !super.isStatusBarEnabled();
    }

    /**
     * A new BannerAdapter is built from the records on every call, so a refresh replaces all
     * slides. The indicator is centred with 12dp margins and spacing, corners are rounded by 6dp,
     * and start() begins auto-play.
     */
    private void setBanner(BannerModel bannerModel) {
        banner.setAdapter(new BannerAdapter(bannerModel.getRecords()));
        banner.setIndicator(new CircleIndicator(getAttachActivity()));
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, (int) BannerUtils.dp2px(12), (int) BannerUtils.dp2px(12)));
        banner.setIndicatorSpace((int) BannerUtils.dp2px(12));
        banner.setBannerRound(BannerUtils.dp2px(6));
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {

            }
        });
        banner.start();
    }

    /**
     * The requests run asynchronously, so their call order does not fix the order in which the
     * callbacks land. The VIP status is only re-fetched for a logged-in user; otherwise the
     * category handler keeps reading whatever MMKV already holds.
     */
    public void getData() {
        if (ActivityStackManager.getInstance().isLogin())
            getIsVip();//刷新状态
        getNotices();
        getLocCity();//定位城市
        getBanner();
        getTypes();//设置行业分类
        getCourse();
        getLawyers();
    }


    /**
     * Only a successful banner response closes the refresh header here, so the spinner ends when
     * the banner arrives whether or not the other requests have finished.
     */
    private void getBanner() {
        EasyHttp.post(this)
                .api(new HomeBannerApi())
                .request(new HttpCallback<HttpData<BannerModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<BannerModel> data) {
                        setBanner(data.getData());
                        smart.finishRefresh();
                    }
                });
    }

    /**
     * setList replaces the whole course grid with the returned records on each refresh.
     */
    private void getCourse() {
        EasyHttp.post(this)
                .api(new CourseApi())
                .request(new HttpCallback<HttpData<CourseModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<CourseModel> data) {
                        courseAdapter.setList(data.getData().getRecords());
                    }
                });
    }

    /**
     * A null or empty notice list leaves the strip showing the notices from the previous
     * successful load.
     */
    private void getNotices() {
        EasyHttp.post(this)
                .api(new DynaicApi())
                .request(new HttpCallback<HttpData<List<DynaicModel>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<DynaicModel>> data) {
                        if (data.getData() != null && data.getData().size() > 0) {
                            tvNotice.setDatas(data.getData());
                        }
                    }
                });
    }

    /**
     * Stores the member fields under MMKV keys. "isVIP" is true only when getIsVip() returns 1, so
     * a value such as 0 or 2 is stored as false. The category click handler later reads "isVIP",
     * "VIP_TPYE" and "user_type".
     */
    private void getIsVip() {
        EasyHttp.post(this)
                .api(new IsVipApi())
                .request(new HttpCallback<HttpData<UserModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserModel> data) {
                        UserModel userModel = data.getData();
                        MMKVHelper.INSTANCE.encode("isVIP", userModel.getIsVip() == 1);
                        MMKVHelper.INSTANCE.encode("VIP_TPYE", userModel.getVipType());
                        MMKVHelper.INSTANCE.encode("VIP_END_TIME", userModel.getVipEndTime());
                        MMKVHelper.INSTANCE.encode("logo", userModel.getLogo());
                        MMKVHelper.INSTANCE.encode("nick_name", userModel.getMemberName());
                        MMKVHelper.INSTANCE.encode("real_name", userModel.getRealName());
                        MMKVHelper.INSTANCE.encode("phone", userModel.getMobile());
                        MMKVHelper.INSTANCE.encode("user_type", userModel.getGroupType());
                    }
                });
    }

    /**
     * setList replaces the lawyer list with the returned items on each refresh.
     */
    private void getLawyers() {
        EasyHttp.post(this)
                .api(new LawyersApi())
                .request(new HttpCallback<HttpData<List<LawyerInfo>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LawyerInfo>> data) {
                        lawyerAdapter.setList(data.getData());
                    }
                });
    }

    /**
     * Each call builds and starts a fresh client, and resetting isFirstLoc lets the city toast
     * appear once more after every refresh.
     */
    private void getLocCity() {

        isFirstLoc = true;
        // The previous refresh's client stops before a new one takes its place.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        // 定位初始化
        mLocClient = new LocationClient(getContext());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setIsNeedAddress(true);//需要地址信息
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A scan span of 1000 ms makes the client report about once a second until it is stopped;
        // isFirstLoc makes the listener ignore every report after the first one that has a city.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();

    }


    /**
     * Reports that are null or carry no city are skipped. The first report with a city shows a
     * toast and writes the city into tvLoc, and later reports change nothing until getLocCity
     * resets the flag.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null)
                return;

            if (location.getCity() != null && isFirstLoc) {
                isFirstLoc = false;
                toast("当前的定位城市为" + location.getCity());
                tvLoc.setText(location.getCity());
            }

        }

    }

    /**
     * setList replaces the category grid with the returned types on each refresh.
     */
    private void getTypes() {
        EasyHttp.post(this)
                .api(new RequsetTypeApi("1"))
                .request(new HttpCallback<HttpData<List<TypeModel>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<TypeModel>> data) {
                        typeAdapter.setList(data.getData());
                    }
                });
    }

    @Override
    public void initView() {
        // The refresh listener and adapters are wired before any refresh runs, so request
        // callbacks always find non-null adapters.
        smart.setOnRefreshListener(this);
        initRec();
    }

    private void initRec() {

        sortRecyclerView.setHasFixedSize(true);
        sortRecyclerView.setFocusableInTouchMode(false);
        sortRecyclerView.setNestedScrollingEnabled(true);

        // Categories are laid out four per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        typeAdapter = new TypeAdapter();
        sortRecyclerView.setLayoutManager(gridLayoutManager);
        sortRecyclerView.setAdapter(typeAdapter);
        typeAdapter.addChildClickViewIds(R.id.ll_item);
        typeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                TypeModel typeModel = (TypeModel) adapter.getData().get(position);
                // These values come from the last successful getIsVip response cached in MMKV, not
                // from a fresh request.
                boolean isVip = MMKVHelper.INSTANCE.decodeBoolean("isVIP");
                Intent intent;
                int vip_type = MMKVHelper.INSTANCE.decodeInt("VIP_TPYE");
                int user_type = MMKVHelper.INSTANCE.decodeInt("user_type");
                // Routing goes by the category's display name, so a name the server sends that is
                // not listed here falls to default and the tap does nothing.
                switch (typeModel.getName()) {
                    case "找律师":
                        startActivity(FindLawyerActivity.class);
                        break;
                    case "企业顾问":
                    case "私人律师":
                        // Non-VIP users of type 0 or 2 go to the membership page with type 1 (the
                        // private-lawyer plan), and all other users with type 2. VIP users always
                        // go to VipTypeActivity with their stored VIP type.
                        if (user_type == 0 || user_type == 2) {
                            if (isVip) {
                                intent = new Intent(getContext(), VipTypeActivity.class);
                                intent.putExtra("type", vip_type);
                                checkActivity(intent);
                            } else {
                                intent = new Intent(getContext(), OpenMemberActivity.class);
                                intent.putExtra("type", 1);
                                checkActivity(intent);
                            }
                        } else {
                            if (isVip) {
                                intent = new Intent(getContext(), VipTypeActivity.class);
                                intent.putExtra("type", vip_type);
                                checkActivity(intent);
                            } else {
                                intent = new Intent(getContext(), OpenMemberActivity.class);
                                intent.putExtra("type", 2);
                                checkActivity(intent);
                            }
                        }
                        break;
                    case "无人律所":
                        startActivity(LawyerHouseActivity.class);
                        break;
                    case "普法专区":
                        startActivity(PuFaActivity.class);
                        break;
                    case "直播专区":
                        // This category only shows a "not yet open" toast and opens no page.
                        toast("暂未开放");
                        break;
                    case "极速咨询":
                        startActivity(FastAdvisoryActivity.class);
                        break;
                    case "法律文库":
                        startActivity(LawDocActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });


        courseRecyclerView.setHasFixedSize(true);
        courseRecyclerView.setFocusableInTouchMode(false);
        courseRecyclerView.setNestedScrollingEnabled(true);
        //设置间距
        courseRecyclerView.addItemDecoration(
                new GraidSpackItemDecoration1(DensityUtil.INSTANCE.dip2px(courseRecyclerView.getContext(), 12f), DensityUtil.INSTANCE.dip2px(courseRecyclerView.getContext(), 24f))
        );
        // Courses are laid out two per row.
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getContext(), 2);
        courseAdapter = new CourseAdapter();
        courseRecyclerView.setLayoutManager(gridLayoutManager2);
        courseRecyclerView.setAdapter(courseAdapter);
        courseAdapter.addChildClickViewIds(R.id.ll_item);
        courseAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CourseInfo courseInfo = (CourseInfo) adapter.getData().get(position);
                Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                // The course's getVidoId value is passed to CourseDetailActivity under the "id"
                // extra.
                intent.putExtra("id", courseInfo.getVidoId());
                checkActivity(intent);
            }
        });


        lawyerRecyclerView.setHasFixedSize(true);
        lawyerRecyclerView.setFocusableInTouchMode(false);
        lawyerRecyclerView.setNestedScrollingEnabled(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        lawyerAdapter = new LawyerAdapter();
        lawyerRecyclerView.setLayoutManager(linearLayoutManager);
        lawyerRecyclerView.setAdapter(lawyerAdapter);
        lawyerAdapter.addChildClickViewIds(R.id.ll_item, R.id.tv_zxw);
        lawyerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                LawyerInfo lawyerInfo = (LawyerInfo) adapter.getData().get(position);
                // A tap on the row container opens LawyerDetailActivity with the lawyer's id.
                switch (view.getId()) {
                    case R.id.ll_item:
                        Intent intent = new Intent(getContext(), LawyerDetailActivity.class);
                        intent.putExtra("id", lawyerInfo.getId());
                        checkActivity(intent);
                        break;
                }
            }
        });

    }


    @OnClick({2131297302, 2131297135, 2131296655, 2131296751, 2131297154, 2131297146, 2131297127, 2131296617})
    public void onViewClicked(View view) {
        // The search bar opens SearchTypeActivity with type 1, the "more" links open the lawyer
        // finder or PuFaActivity, and the advisory icon goes through checkActivity.
        switch (view.getId()) {
            case R.id.tv_lawyer_more:
                startActivity(FindLawyerActivity.class);
                break;
            case R.id.ll_search:
                Intent intent = new Intent();
                intent.setClass(getAttachActivity(), SearchTypeActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.zx:
                checkActivity(FreeAdvisoryActivity.class);
                break;
            case R.id.tv_more:
                startActivity(PuFaActivity.class);
                break;
        }
    }


    @Override
    public void autoRefresh() {
        // SmartRefreshLayout plays its header animation and then calls onRefresh, which runs
        // getData.
        smart.autoRefresh();
    }


    @Override
    public void onFail(Exception e) {
        // Closes whichever of the header or footer is open before handing the error to MyFragment.
        finishRefresh();
        super.onFail(e);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner auto-play resumes when the fragment becomes visible; the null check covers the
        // case where the view is not bound.
        if (banner != null) {
            banner.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Banner auto-play pauses while the fragment is not visible.
        if (banner != null) {
            banner.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the last location client so it stops sending reports after the fragment is gone.
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getData();
    }

    /**
     * Reads the layout state so that only the open part closes: an open header finishes the
     * refresh, an open footer finishes load-more, and an idle layout is left as it is.
     */
    private void finishRefresh() {
        RefreshState refreshState = smart.getState();
        if (refreshState.isOpening && refreshState.isHeader) {
            smart.finishRefresh();
        } else if (refreshState.isOpening && refreshState.isFooter) {
            smart.finishLoadMore();
        }
    }


}
