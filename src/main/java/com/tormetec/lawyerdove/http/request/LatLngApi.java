package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;
import com.tormetec.lawyerdove.other.AppConfig;

/**
 * Geocoding request sent to the map host (Baidu's by default, see AppConfig) instead of the app's own host.
 */
public final class LatLngApi implements IRequestApi, IRequestHost {

    public String address;
    public String ak = "YOUR_BAIDU_MAP_AK";
    public String output = "json";
    public String mcode = "YOUR_BAIDU_MAP_MCODE";

    public LatLngApi(String address) {
        this.address = address;
    }

    @Override
    public String getApi() {
        // Empty path, since the whole endpoint comes from getHost.
        return "";
    }

    @Override
    public String getHost() {
        // The host ends in "?", so the query follows it directly.
        return AppConfig.getMapHostUrl() + "geocoding/v3/?";
    }
}
