/*
 * Turns a SuggestionSearchOption into query parameters by passing key/value pairs to a.a: keyword,
 * region, an optional location, city limit, and fixed source and output fields. a(c_2) returns
 * param.d() unchanged.
 */
package com.baidu.platform.core.f;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.mapsdkplatform.comapi.util.CoordTrans;
import com.baidu.platform.base.e_2;

/**
 * 
 * 此类用于url的拼装
 */
public class d extends e_2 {
	
    public d(SuggestionSearchOption option) {
        super();
        a(option);
    }
	
	private void a(SuggestionSearchOption option){
		a.a("q", option.mKeyword);
		a.a("region", option.mCity);
		// A missing location leaves the location parameter out entirely.
		if(option.mLocation != null){
			LatLng latlng = new LatLng(option.mLocation.latitude, option.mLocation.longitude);
            // Under GCJ02 the point is converted to Baidu coordinates first; other coordinate
            // types are sent as given.
            if (SDKInitializer.getCoordType() == CoordType.GCJ02) {
                latlng = CoordTrans.gcjToBaidu(latlng);
            }
			// Sent as "lat,lng", so 39.9 and 116.4 become "39.9,116.4".
			a.a("location", latlng.latitude + "," + latlng.longitude);
		}
		// The flag is sent as the literal text "true" or "false".
		a.a("city_limit", option.mCityLimit ? "true" : "false");
		a.a("from", "android_map_sdk");
		
		a.a("output","json");
	}

	@Override
	public String a(com.baidu.platform.domain.c_2 param) {
		return param.d();
	}

}
