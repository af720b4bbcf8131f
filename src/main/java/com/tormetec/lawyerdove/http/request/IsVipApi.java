/*
 * Request for the stored member's record; the memberId comes from the default MMKV store.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public final class IsVipApi implements IRequestApi {

    @Override
    public String getApi() {
        // The store is read on every call, so the path follows whichever memberId is saved at send
        // time.
        return  "ums/member/get/" + MMKV.defaultMMKV().getString("memberId", "");
    }
}
