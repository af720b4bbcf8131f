/*
 * Shows a map that follows the device's position and pins a fixed list of addresses, and lets the
 * user start navigation to any pin. initMap sets up the map and starts a location client. That
 * client's listener keeps mCurrentLat and mCurrentLon up to date. initData geocodes each address
 * over HTTP, and addMark pins each result. Tapping a pin opens an info window whose go button
 * passes the pin position, the pin title and the latest fix to Baidu Map navigation, with an
 * install prompt shown when that app cannot navigate.
 */
package com.tormetec.lawyerdove.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.tormetec.lawyerdove.R;
import com.tormetec.lawyerdove.common.MyActivity;
import com.tormetec.lawyerdove.http.model.BaiduLat;
import com.tormetec.lawyerdove.http.request.LatLngApi;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

public class LawyerHouseActivity extends MyActivity {
    /**
     * Cleared by the first location callback, so the camera moves to the user only once and later
     * fixes only move the location dot.
     */
    public boolean isFirstLoc = true; // 是否首次定位
    @BindView(R.id.map)
    public TextureMapView map;
    public BaiduMap mBaiduMap;

    public static final String GAODE_PACKAGENAME = "com.autonavi.minimap";
    public static final String BAIDU_PACKAGENAME = "com.baidu.BaiduMap";


    // 定位相关
    public LocationClient mLocClient;
    /**
     * Registered with mLocClient in initMap; its callbacks write mCurrentLat, mCurrentLon and
     * myLocationData.
     */
    public MyLocationListener myListener = new MyLocationListener();
    public MyLocationData myLocationData;
    /**
     * One icon descriptor shared by every marker added in addMark.
     */
    public BitmapDescriptor mBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.map_ic);
    public InfoWindow mInfoWindow;
    /**
     * Each entry is geocoded once in initData, and the same text becomes the marker title and the
     * navigation end name.
     */
    public String[] address = {"示例省示例市示例大道100号示例中心1001室",
            "示例省示例市示例区示例大街和示例路十字路口北", "示例省示例市示例广场A座"};
    /**
     * Navigation start point; stays 0.0, 0.0 until the first location callback arrives, so
     * navigating before a fix starts from those coordinates.
     */
    public double mCurrentLat = 0.0;
    public double mCurrentLon = 0.0;

    @Override
    public int getLayoutId() {
        return R.layout.lawyer_house_activity;
    }

    @Override
    public void initView() {
        initMap();
    }

    private void initMap() {
        // mBaiduMap is set here and then used by the marker listener, addMark and the location
        // listener.
        mBaiduMap = map.getMap();

        mBaiduMap.setMyLocationEnabled(true); // 开启定位图层

        map.showScaleControl(false);
        map.showZoomControls(false);

        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(false);//旋转
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setEnlargeCenterWithDoubleClickEnable(false);//屏蔽双击

        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix about every 1000 ms, so onReceiveLocation keeps firing while the client
        // runs, not just once.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        // Periodic updates continue until onDestroy calls stop.
        mLocClient.start();

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // A fresh view is inflated on every tap, so the go listener below captures the
                // marker that was tapped.
                View view = View.inflate(getContext(), R.layout.mark_item, null);
                TextView tvName = view.findViewById(R.id.tv_name);
                TextView tvGo = view.findViewById(R.id.tv_go);
                tvName.setText(marker.getTitle());

                // The -120 y offset places the window above the marker's anchor rather than on top
                // of it.
                mInfoWindow = new InfoWindow(view, marker.getPosition(), -120);
                mBaiduMap.showInfoWindow(mInfoWindow);

                tvGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBaiduMap.hideInfoWindow();
                        // The marker title holds the address set in addMark, reused here as the
                        // destination name.
                        goToLatLng(marker.getPosition(), marker.getTitle());
                    }
                });
                // Returning true marks the tap as handled.
                return true;
            }
        });
    }

    /**
     * 获取经纬度
     */
    private void getLatLng(String address) {
        // The request is asynchronous, so the marker is added later, when the response arrives.
        EasyHttp.get(this)
                .api(new LatLngApi(address))
                .request(new HttpCallback<BaiduLat>(this) {
                    @Override
                    public void onSucceed(BaiduLat data) {
                        // Only status 0 adds a marker; any other status is dropped without a
                        // message, so that address gets no pin.
                        if (data.getStatus()==0){
                            addMark(new LatLng(data.getResult().getLocation().getLat(),data.getResult().getLocation().getLng()),address);
                        }
                    }
                });
    }

    /**
     * 去导航
     */
    private void goToLatLng(LatLng endPoint, String address) {
        final LatLng startPoint = new LatLng(mCurrentLat, mCurrentLon);//起点经纬度

        // 构建 导航参数
        NaviParaOption para = new NaviParaOption().startPoint(startPoint).endPoint(endPoint)
                .startName("当前位置").endName(address);
        // When the external map app throws because it is missing or cannot navigate, the install
        // dialog is shown instead.
        try {
            BaiduMapNavigation.openBaiduMapNavi(para, this);
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            showInstallMapAppDialog();
        }
    }

    public void showInstallMapAppDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Hands off to OpenClientUtil to fetch the latest map app.
                OpenClientUtil.getLatestBaiduMapApp(getActivity());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void addMark(LatLng latLng, String address) {
        MarkerOptions markerOptions =
                new MarkerOptions().position(latLng)  //设置位置
                        .title(address)  //设置标题
                        .animateType(MarkerOptions.MarkerAnimateType.none)  //设置动画
                        .icon(mBitmap)  //设置图标样式
                        .draggable(false);  //设置是否可以拖动
        // Each successful geocode adds one marker; nothing here removes markers.
        mBaiduMap.addOverlay(markerOptions); //调用百度地图的方法添加点
    }

    @Override
    public void initData() {
        // Sends one geocode request per address; each response is handled on its own, so pins can
        // appear in any order.
        for (int i = 0; i < address.length; i++) {
            getLatLng(address[i]);
        }
    }

    /**
     * Receives periodic fixes from mLocClient and drives both the location dot and the stored
     * navigation start point.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || map == null) {
                return;
            }

            // Stored for goToLatLng, which reads them when the go button is pressed.
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();

            // Direction is fixed at 0, so the dot never shows a heading; accuracy uses the fix
            // radius.
            myLocationData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(0).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(myLocationData);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                // Example: the first fix centres the camera on itself at zoom 18; every later fix
                // skips this block.
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // Called after mLocClient.stop(), so periodic fixes stop before the map view is torn down.
        map.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view is given the activity's resume and pause calls; onPause below mirrors this
        // one.
        map.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        map.onPause();
    }
}
