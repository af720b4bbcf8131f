/*
 * Request that creates an order, with its type code chosen from the list above the first
 * constructor. sourceType and payType default to "1" unless a caller overwrites the public fields.
 * One constructor builds a commodity purchase; the other builds a reward order.
 */
package com.tormetec.lawyerdove.http.request;

import com.hjq.http.config.IRequestApi;

public class CreateOrderApi implements IRequestApi {

    public int orderType;
    public String commodityId;
    public String commodityName;
    /**
     * Stays "1" because neither constructor sets it.
     */
    public String sourceType = "1";
    public String payType = "1";
    public String rewards;

    /**
     *  orderType	int	订单类型(1-常规订单,2-悬赏问答,3-快聊,4-电话预约,5-问答，6：视频课程, 7: 文档)
     *  commodityId string  商品ID（套餐ID，可能是positionInServeId）
     *  commodityName	string	商品名称
     *  sourceType	int	订单来源类型(1-小程序,2-app,3-pc端)
     *  payType	    int	支付方式(1-微信, 2-余额，3，支付宝)
     */
    public CreateOrderApi(int orderType, String commodityId, String commodityName) {
        this.orderType = orderType;
        this.commodityId = commodityId;
        this.commodityName = commodityName;
    }

    /**
     * Takes the String first, so its signature differs from the (int, String, String) constructor.
     * It leaves commodityId null and sets rewards instead.
     */
    public CreateOrderApi(String rewards, int orderType, String commodityName) {
        this.orderType = orderType;
        this.rewards = rewards;
        this.commodityName = commodityName;
    }

    @Override
    public String getApi() {
        return "oms/order/createOrder";
    }

}
