/*
 * Share-URL search entry point that keeps one result listener and starts location, POI-detail and
 * route share requests. The listener is set or cleared only while holding the inherited lock a.
 * Each request method builds a request object from its option and a parser tagged with a
 * SearchType, then passes both with the current listener to the inherited three-argument a(...)
 * and returns its boolean.
 */
package com.baidu.platform.core.e;

import com.baidu.mapapi.search.share.LocationShareURLOption;
import com.baidu.mapapi.search.share.OnGetShareUrlResultListener;
import com.baidu.mapapi.search.share.PoiDetailShareURLOption;
import com.baidu.mapapi.search.share.RouteShareURLOption;
import com.baidu.platform.base.SearchType;

/**
 * 
 * 外部分享检索入口类
 */
public class h extends com.baidu.platform.base.a implements a{

	/**
	 * Current result listener; null until set, and null again after a() clears it.
	 */
	public OnGetShareUrlResultListener b = null;
	
	@Override
	public void a(){
		a.lock();
		b = null;
		a.unlock();
	}

	@Override
	public void a(OnGetShareUrlResultListener listener) {
		a.lock();
		b = listener;
		a.unlock();
		
	}

	/**
	 * Each request method passes whatever listener is set at the moment of the call.
	 */
	@Override
	public boolean a(LocationShareURLOption option) {
		com.baidu.platform.base.d parser = new f_2();
		parser.a(SearchType.LOCATION_SEARCH_SHARE);
		return a
				(new b(option),b,parser);
	}

	@Override
	public boolean a(PoiDetailShareURLOption option) {
		com.baidu.platform.base.d parser = new f_2();
		parser.a(SearchType.POI_DETAIL_SHARE);
		return a
				(new c_2(option), b ,parser);
	}

	@Override
	public boolean a(RouteShareURLOption option) {
		// Route sharing uses parser class d, while location and POI-detail sharing both use f_2.
		com.baidu.platform.base.d parser = new d();
		parser.a(SearchType.ROUTE_PLAN_SHARE);
		return a
				(new e_2(option), b ,parser);
	}
}
