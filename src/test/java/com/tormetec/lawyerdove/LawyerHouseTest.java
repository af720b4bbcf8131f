/*
 * Exercises the map screen of unmanned law firms and two map-SDK search pieces. The first test
 * waits for geocoded addresses to become markers and checks how the map centres on the location
 * fix. It then follows a marker tap through its info window to the install prompt and the
 * app-store intent. The other two tests call SDK classes directly. One reads the suggestion URL's
 * query, including the coordinate conversion when the SDK coordinate type is GCJ-02. The other
 * collects share URLs through a listener and expects no more after the no-argument call.
 */
package com.tormetec.lawyerdove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.share.LocationShareURLOption;
import com.baidu.mapapi.search.share.OnGetShareUrlResultListener;
import com.baidu.mapapi.search.share.PoiDetailShareURLOption;
import com.baidu.mapapi.search.share.RouteShareURLOption;
import com.baidu.mapapi.search.share.ShareUrlResult;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.platform.core.e.h;
import com.baidu.platform.core.f.d;
import com.baidu.platform.domain.c_2;
import com.hjq.http.EasyHttp;
import com.tormetec.lawyerdove.ui.activity.LawyerHouseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.HttpUrl;

/**
 * The map of unmanned law firms against the stand-in server's geocoding, and the two Baidu search
 * classes of the first commit: the suggestion request and the share-URL search.
 */
@RunWith(RobolectricTestRunner.class)
public class LawyerHouseTest extends AppTest {

    @Test
    public void marksTheGeocodedFirmsAndOffersTheMapAppForNavigation() {
        LawyerHouseActivity house = Robolectric.buildActivity(LawyerHouseActivity.class).setup().get();
        BaiduMap map = house.mBaiduMap;
        // Two markers alone are not enough to wait for. The dispatcher must also be idle so the
        // third address's geocode has finished; otherwise a late marker could still arrive after
        // the count is checked.
        waitFor(() -> map.getMarkers().size() == 2 && EasyHttp.getClient().dispatcher().runningCallsCount() == 0);
        // Idling the main looper runs callbacks posted by those finished requests before the
        // assertions read the map.
        ShadowLooper.shadowMainLooper().idle();
        // The third address is unknown to the geocoder: it gets no marker.
        assertEquals(2, map.getMarkers().size());
        // The ternary keeps the earlier choice for every other title, so firm ends as the marker
        // titled address[2], or null if there is none.
        Set<String> titles = new HashSet<>();
        Marker firm = null;
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
            firm = marker.getTitle().equals(house.address[2]) ? marker : firm;
        }
        // Titles are compared as a set so the order in which markers were added does not matter.
        assertEquals(new HashSet<>(Arrays.asList(house.address[0], house.address[2])), titles);
        assertEquals(31.812903, firm.getPosition().latitude, 1e-9);
        assertEquals(117.219634, firm.getPosition().longitude, 1e-9);
        // The first fix centres the map on the location.
        assertEquals(31.820567, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(18f, map.getMapStatus().zoom, 0f);
        assertEquals(117.227267, house.myLocationData.longitude, 1e-9);

        // performMarkerClick returns true when a listener handled the click; here that click adds
        // the info window as a child of the map view.
        assertTrue(map.performMarkerClick(firm));
        // The info window shown is the map view's only child.
        assertEquals(1, house.map.getChildCount());
        View window = house.map.getChildAt(0);
        assertEquals(house.address[2], ((TextView) window.findViewById(R.id.tv_name)).getText().toString());
        // The tap on tv_go takes the window off the map view again. With no map app installed
        // under Robolectric, it leads to the install prompt.
        click(window.findViewById(R.id.tv_go));
        assertEquals(0, house.map.getChildCount());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您尚未安装百度地图app或app版本过低，点击确认安装？", shadowOf(dialog).getMessage().toString());
        // Confirming starts a market: intent for the map app's package, and getNextStartedActivity
        // consumes that intent.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent store = shadowOf(house).getNextStartedActivity();
        assertEquals("market://details?id=com.baidu.BaiduMap", store.getDataString());
    }

    @Test
    public void suggestionRequestCarriesTheOptionInBaiduCoordinates() {
        // Only the keyword and city limit are set at first, so region is sent empty and no
        // location parameter appears. queryParameterNames keeps first-insertion order, which the
        // list assertion relies on.
        SuggestionSearchOption option = new SuggestionSearchOption();
        option.mKeyword = "律师事务所";
        option.mCityLimit = true;
        HttpUrl url = HttpUrl.get(new d(option).url(new c_2()));
        // Clearing the query leaves scheme, host and path to be compared on their own.
        assertEquals("https://api.map.baidu.com/place/v2/suggestion", url.newBuilder().query(null).build().toString());
        assertEquals(Arrays.asList("q", "region", "city_limit", "from", "output"), new ArrayList<>(url.queryParameterNames()));
        assertEquals("律师事务所", url.queryParameter("q"));
        assertEquals("", url.queryParameter("region"));
        assertEquals("true", url.queryParameter("city_limit"));
        assertEquals("android_map_sdk", url.queryParameter("from"));
        assertEquals("json", url.queryParameter("output"));

        // With a city and a point set, region carries the city and location is sent as
        // latitude,longitude. The values are unchanged because the coordinate type is still BD09LL
        // here.
        option.mCity = "合肥市";
        option.mCityLimit = false;
        option.mLocation = new LatLng(31.820567, 117.227267);
        url = HttpUrl.get(new d(option).url(new c_2()));
        assertEquals("合肥市", url.queryParameter("region"));
        assertEquals("false", url.queryParameter("city_limit"));
        assertEquals("31.820567,117.227267", url.queryParameter("location"));

        // A point given in GCJ-02 is sent in BD-09.
        SDKInitializer.setCoordType(CoordType.GCJ02);
        // The coordinate type is static SDK state, so the finally block restores BD09LL even when
        // an assertion here fails, keeping later tests unaffected.
        try {
            option.mLocation = new LatLng(39.90865, 116.39751);
            // Worked example: the GCJ-02 point 39.90865,116.39751 is expected as
            // 39.914993,116.403883, a shift of about +0.00634 in latitude and +0.00637 in
            // longitude, checked to within 1e-6.
            String[] location = HttpUrl.get(new d(option).url(new c_2())).queryParameter("location").split(",");
            assertEquals(39.914993, Double.parseDouble(location[0]), 1e-6);
            assertEquals(116.403883, Double.parseDouble(location[1]), 1e-6);
        } finally {
            SDKInitializer.setCoordType(CoordType.BD09LL);
        }
    }

    @Test
    public void shareSearchHandsEachUrlToTheListenerUntilReleased() {
        // Each callback prefixes its kind, so the list records which callback fired and in what
        // order.
        List<String> got = new ArrayList<>();
        h search = new h();
        search.a(new OnGetShareUrlResultListener() {
            @Override
            public void onGetPoiDetailShareUrlResult(ShareUrlResult result) {
                got.add("poi " + result.getUrl());
            }

            @Override
            public void onGetLocationShareUrlResult(ShareUrlResult result) {
                got.add("location " + result.getUrl());
            }

            @Override
            public void onGetRouteShareUrlResult(ShareUrlResult result) {
                got.add("route " + result.getUrl());
            }
        });
        LocationShareURLOption location = new LocationShareURLOption();
        location.mLocation = new LatLng(31.82, 117.22);
        location.mName = "Office";
        location.mSnippet = "open";
        PoiDetailShareURLOption poi = new PoiDetailShareURLOption();
        poi.mUid = "a1b2";
        RouteShareURLOption route = new RouteShareURLOption();
        route.mFrom = new LatLng(31.82, 117.22);
        route.mTo = new LatLng(31.81, 117.21);
        // Each request returns true. The expected list below follows the order of the requests,
        // and it is only read after the main looper has been idled.
        assertTrue(search.a(location));
        assertTrue(search.a(poi));
        assertTrue(search.a(route));
        ShadowLooper.shadowMainLooper().idle();
        // Coordinates appear with the comma percent-encoded as %2C, and each URL ends with
        // output=html and src=android_map_sdk.
        assertEquals(Arrays.asList(
                "location https://api.map.baidu.com/marker?location=31.82%2C117.22&title=Office&content=open&output=html&src=android_map_sdk",
                "poi https://api.map.baidu.com/place/detail?uid=a1b2&output=html&src=android_map_sdk",
                "route https://api.map.baidu.com/direction?origin=31.82%2C117.22&destination=31.81%2C117.21&mode=driving&output=html&src=android_map_sdk"),
                got);

        // After the no-argument call a new request returns false, and idling delivers nothing, so
        // only the three earlier results remain.
        search.a();
        assertFalse(search.a(location));
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(3, got.size());
    }
}
