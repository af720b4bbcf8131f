/*
 * Request that records a like, attention or collect action on one item.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public final class LikeApi implements IRequestApi {
    public int actionType;
    public int spuId;
    public int spuType;

    /**
     * The three int parameters are in the order actionType, spuId, spuType; swapping two of them
     * still compiles.
     */
    public LikeApi(int actionType, int spuId, int spuType) {
        this.actionType = actionType;
        this.spuId = spuId;
        this.spuType = spuType;
    }

    @Override
    public String getApi() {
        return "ums/memberCollect/likeAttentionCollect";
    }
}
